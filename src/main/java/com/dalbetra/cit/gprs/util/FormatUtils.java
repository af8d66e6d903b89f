/*
 * Formats a numeric string as an amount with two decimals and comma groups of three digits and
 * then two, as in 10,00,000.00. formatAmount strips leading zeros, getFormat splits off the
 * decimals and pads or cuts them, and getFirstPart inserts the commas into the whole-number part.
 */
package com.dalbetra.cit.gprs.util;

public class FormatUtils {
    public FormatUtils() {

    }

    /**
     * Drops trailing newline and tab characters one at a time by recursion, so "ab\n\t" becomes
     * "ab". Other whitespace stays.
     */
    public  String removeTrail(String stringToBeRemoved) {
        if (stringToBeRemoved.endsWith("\n") || stringToBeRemoved.endsWith("\t")) {
            return removeTrail(stringToBeRemoved.substring(0, stringToBeRemoved.length() - 1));
        }

        return stringToBeRemoved;
    }

    public static String formatAmount(String initialVal) {
        initialVal = Utility.removeFirstZero(initialVal);
        return getFormat(initialVal);
    }

    /**
     * Keeps the last three digits together and groups the rest in pairs from the right. For
     * "1000000" it takes "000", then "00" and "10", giving "10,00,000".
     */
    private static String getFirstPart(String part) {
        String formattedString = "";

        if (part.length() > 5) {
            String last3Digit = part.substring(part.length() - 3);
            part = part.substring(0, part.length() - 3);

            boolean moreDigits = true;
            while (moreDigits) {
                if (part.length() > 1) {
                    String lastTwoDigits = part.substring(part.length() - 2);
                    if (!formattedString.equals("")) {
                        formattedString = lastTwoDigits + "," + formattedString;
                    } else
                        formattedString = lastTwoDigits;
                    part = part.substring(0, part.length() - 2);
                } else {
                    if (!formattedString.equals("")) {
                        // An even number of leading digits leaves part empty here, so no extra
                        // comma is added.
                        if (part.length() > 0)
                            formattedString = part + "," + formattedString;
                    } else
                        formattedString = part;
                    moreDigits = false;
                }
            }
            formattedString += ",";
            formattedString += last3Digit;
        } else if (part.length() > 3) {
            String last3Digit = part.substring(part.length() - 3);

            formattedString = part.substring(0, part.length() - 3);
            formattedString += ",";
            formattedString = formattedString + last3Digit;

        } else
            formattedString = part;

        return formattedString;
    }

    private static String getFormat(String intVal) {

        String firstPart = "";
        String decimalPart = "00";


        if (intVal.contains(".")) {
            // The split is on a literal dot. ".1123423" gives an empty whole part, shown as "0",
            // and decimals cut to "11". A single decimal digit is padded, so "5.5" becomes "5.50".
            // Two or more dots give "invalid amount".
            String[] val = intVal.split("[.]");

            if (val.length > 2)
                return "invalid amount";
            else if (val.length == 2)
                decimalPart = val[1];

            intVal = val[0];
            if (decimalPart.length() >= 2)
                decimalPart = decimalPart.substring(0, 2);
            else if (decimalPart.length() < 2)
                decimalPart += "0";

            if (!"".equals(intVal))
                firstPart = getFirstPart(intVal);
            else
                firstPart = "0";
        } else
            firstPart = getFirstPart(intVal);

        return firstPart + "." + decimalPart;
    }

    public static void main(String[] args) {
        System.out.println(formatAmount(".1123423"));
        System.out.println(formatAmount("0.994234"));
        System.out.println(formatAmount("10"));
        System.out.println(formatAmount("100"));
        System.out.println(formatAmount("1000"));
        System.out.println(formatAmount("10000"));
        System.out.println(formatAmount("100000"));
        System.out.println(formatAmount("1000000"));
        System.out.println(formatAmount("10000000"));
        System.out.println(formatAmount("100000000"));
        System.out.println(formatAmount("1000000000.99"));
    }
}
