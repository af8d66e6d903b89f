/*
 * Reads, writes and removes string and boolean values in the app's default shared preferences.
 * Keys are names supplied by the caller, such as the two constants here.
 */
package com.dalbetra.cit.gprs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefUtils {

    public static final String SMS_NOTIFICATION = "smsNotification";
    public static final String USERNAME = "userName";

    public static void saveToPrefs(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPrefs(context).edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply();
    }

    public static void saveToPrefs(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        SharedPreferences prefs = getSharedPrefs(context);
        // getString throws ClassCastException when the key holds a value that is not a string.
        // That case, and any other exception, returns defaultValue.
        try {
            return prefs.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Missing keys read as false.
     */
    public static boolean getFromPrefs(Context context, String key) {
        SharedPreferences prefs = getSharedPrefs(context);
        return prefs.getBoolean(key, false);
    }

    public static void removeFromPrefs(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPrefs(context).edit();
        editor.remove(key);
        editor.apply();
    }

    private static SharedPreferences getSharedPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);

    }
}
