package com.dalbetra.cit.gprs.util;

public class NumberUtils {

    /**
     * True for a plain decimal number with an optional minus sign, such as "27.7" or "-85";
     * null, "" and text such as "N/A" give false.
     */
    public static boolean isNumeric(String value) {
        // Text with an exponent, a leading plus, comma grouping, or a bare ".5" or "5." gives
        // false.
        return value != null && value.matches("-?\\d+(\\.\\d+)?");
    }
}
