/*
 * Debounces clicks: subclasses put their action in onOneClick, which runs only when more than 1000
 * ms have passed since the last accepted click.
 */
package com.dalbetra.cit.commonUtils;

import android.os.SystemClock;
import android.view.View;

public abstract class OnOneClickListener implements View.OnClickListener {
	private static final long MIN_CLICK_INTERVAL = 1000;
	private long lastClickTime = 0;
	
	public final void onClick(View view) {
		long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;
        // Clicks at 5000 and 5800 ms: the second gives 800, is dropped, and leaves lastClickTime
        // at 5000, so clicks are accepted again only after 6000 ms.
        if (elapsedTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentClickTime;
            onOneClick(view);
        }
	}
	
	public abstract void onOneClick(View view);
}
