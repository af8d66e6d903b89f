package com.dalbetra.cit.sms.utils;

public class Base64 {

    /**
     * Standard Base64 of the string's bytes, on one line with no line breaks.
     */
    public static String encode(String value) {
        // getBytes() uses the platform charset, which is UTF-8 on Android.
        return android.util.Base64.encodeToString(value.getBytes(), android.util.Base64.NO_WRAP);
    }
}
