/*
 * Logs the package name of the app's installer, or "null vendor" when none is reported, and
 * returns true in every case. Any error thrown while reading it is printed and ignored.
 */
package com.dalbetra.cit.gprs.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils {
    public static boolean isStoreVersion(Context context) {

        try {
            final PackageManager pm = context.getPackageManager();
            String installer = pm.getInstallerPackageName(context.getPackageName());

            if (TextUtils.isEmpty(installer)) {
                //sideloaded app
            }
            AppLogger.showDebugLog("installer :::: " + (installer == null ? "null vendor" : installer));

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }
}
