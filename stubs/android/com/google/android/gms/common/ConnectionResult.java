// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services is a device app, absent here): the result codes of a services check or connection.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    /**
     * There is no services app to resolve a failure with.
     */
    public boolean hasResolution() {
        return false;
    }

    /**
     * Always throws; Play services starts the resolution intent instead.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("No resolution for this result");
    }
}
