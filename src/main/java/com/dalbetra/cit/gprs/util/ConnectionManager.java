/*
 * Two checks for network access. One looks only at the active network. The other scans every
 * network the connectivity service reports and accepts a connected Wi-Fi or mobile one.
 */
package com.dalbetra.cit.gprs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionManager {
    public static boolean isConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // All three conditions must hold. A null NetworkInfo means there is no active network, so
        // the method returns false.
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable())
            return true;
        else
            return false;

    }

    /***
     * The Method Checks The Network Connections
     * Checks Be it the connection is of Mobile or WIFI or else
     */
    public static boolean haveNetworkConnection(Context con) {

        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {
            // Type names are compared without regard to case, and any number of matching entries
            // just set the same flag again.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected()) {
                    HaveConnectedWifi = true;
                }

            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected()) {
                    HaveConnectedMobile = true;
                }
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }

}
