/*
 * Sends messages to Android's log under the tag CIT_LOG, and splits long debug text into several
 * pieces.
 */
package com.dalbetra.cit.gprs.util;

import android.util.Log;

public class AppLogger {
    public static void showLog(String log) {
        Log.v("CIT_LOG", log);
    }

    public static void showErrorLog(String log) {
        Log.e("CIT_LOG", log);
    }

    public static void showDebugLog(String log) {
        printAll(log);

    }

    /**
     * Logs at most 4000 characters per call and recurses on the rest, so 9000 characters are
     * logged as 4000, 4000 and 1000.
     */
    public static void printAll(String log) {
        int chunkSize = 4000;
        if (log.length() > chunkSize) {
            Log.d("CIT_LOG", log.substring(0, chunkSize));
            printAll(log.substring(chunkSize));
        } else {
            Log.d("CIT_LOG", log);
        }
    }
}
