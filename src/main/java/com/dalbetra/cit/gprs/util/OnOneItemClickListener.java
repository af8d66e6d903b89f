/*
 * An item click listener that forwards a click to onOneItemClick only if more than one second has
 * passed since the last forwarded click, measured on the elapsed clock.
 */
package com.dalbetra.cit.gprs.util;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

public abstract class OnOneItemClickListener implements AdapterView.OnItemClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;//we set 1sec as minimum click interval

    private long lastClickTime = 0;

    public abstract void onOneItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;

        // Ignored clicks leave lastClickTime unchanged. With a click accepted at 5000 ms, a click
        // at 5600 is dropped and one at 6100 passes.
        if (elapsedTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentClickTime;
            onOneItemClick(parent, view, position, id);
        }
    }

}
