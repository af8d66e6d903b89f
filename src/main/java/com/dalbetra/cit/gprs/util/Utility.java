/*
 * Validates mobile numbers and other strings with regular expressions, strips leading zeros, and
 * answers questions about the insurance list held by AppController. Every insurance check reads
 * that list again and compares group names without regard to case. getInsuranceId builds on the
 * has checks and returns 0 when nothing matches.
 */
package com.dalbetra.cit.gprs.util;

import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.model.Insurance;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
    public static boolean validMobile(String mobile) {
        // matches() requires the whole string to fit: ten characters, made of 9, then 8, then one
        // character from the bracket class, then seven digits.
        Pattern p = Pattern.compile("[9][8]([0|1|2|4|5|6])[0-9]{7}");
        Matcher m = p.matcher(mobile);
        return (m.matches());
    }

    /**
     * Matches the whole string like validMobile, but also prints the input and the outcome to
     * standard output.
     */
    public static boolean validRegex(String regex, String prompt) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(prompt);
        if (m.matches()) {
            System.out.println(prompt + " ::: matched");
            return true;
        } else {
            System.out.println(prompt + " ::: not matched");
            return false;
        }
    }

    /**
     * The checks run in order. "98" gives "mobileLengthShort", an eleven-digit string passes the
     * length test but gives "invalidMobile", and an empty result means the number is valid.
     */
    public static String validateMobile(String mobile) {
        if ((mobile.length()) < 1) {
            return "emptyField";
        } else if (mobile.length() < 10) {
            return "mobileLengthShort";
        } else if (!validMobile(mobile)) {
            return "invalidMobile";
        } else {
            return "";
        }
    }

    /**
     * Removes leading '0' characters by recursion, so "007" becomes "7" and "000" becomes the
     * empty string.
     */
    public static String removeFirstZero(String stringToBeRemoved) {
        if (stringToBeRemoved.length() > 0) {
            if (stringToBeRemoved.charAt(0) != '0')
                return stringToBeRemoved;
            return removeFirstZero(stringToBeRemoved.substring(1));
        }
        return "";
    }

    /**
     * Unlike validRegex, find() succeeds when the pattern occurs anywhere in the prompt.
     */
    public static boolean regexFinder(String regex, String prompt) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(prompt);
        if (m.find()) {
            System.out.println(prompt + " ::: found");
            return true;
        } else {
            System.out.println(prompt + " ::: not found");
            return false;
        }
    }

    public static boolean isMultipleInsuranceGroup() {
        // Any size other than one counts, so an empty list also returns true.
        return AppController.getInstance().getInsurances().size() != 1;
    }

    public static boolean isOnlyCitFund() {
        ArrayList<Insurance> insurances = AppController.getInstance().getInsurances();

        // Both conditions are needed: exactly one insurance, and its group is CIT_FUND.
        return insurances.size() == 1 && insurances.get(0).getInsuranceGroup().equalsIgnoreCase("CIT_FUND");
    }

    /**
     * Returns true on the first NARC group. hasCitFund, hasApfPolice and hasNormal follow the same
     * pattern for their own names.
     */
    public static boolean hasNarc() {
        ArrayList<Insurance> insurances = AppController.getInstance().getInsurances();
        for (Insurance insurance : insurances) {
            if ("NARC".equalsIgnoreCase(insurance.getInsuranceGroup()))
                return true;
        }
        return false;
    }

    public static boolean hasCitFund() {
        ArrayList<Insurance> insurances = AppController.getInstance().getInsurances();
        for (Insurance insurance : insurances) {
            if ("CIT_FUND".equalsIgnoreCase(insurance.getInsuranceGroup()))
                return true;
        }
        return false;
    }

    public static boolean hasApfPolice() {
        ArrayList<Insurance> insurances = AppController.getInstance().getInsurances();
        for (Insurance insurance : insurances) {
            if ("APF_POLICE".equalsIgnoreCase(insurance.getInsuranceGroup()))
                return true;
        }
        return false;
    }

    public static boolean hasNormal() {
        ArrayList<Insurance> insurances = AppController.getInstance().getInsurances();
        for (Insurance insurance : insurances) {
            if ("NORMAL".equalsIgnoreCase(insurance.getInsuranceGroup()))
                return true;
        }
        return false;
    }

    public static int getInsuranceId(String insuranceGroup) {
        ArrayList<Insurance> insurances = AppController.getInstance().getInsurances();

        // The switch matches only the exact uppercase names. Any other spelling, or a group absent
        // from the list, yields 0, and a null argument throws NullPointerException.
        switch (insuranceGroup) {
            case "NORMAL":
                if (!hasNormal()) return 0;
                // Returns the id of the first matching insurance. The has check before it has
                // already confirmed that one exists.
                for (Insurance insurance : insurances) {
                    if ("NORMAL".equalsIgnoreCase(insurance.getInsuranceGroup()))
                        return insurance.getInsuranceId();
                }
                break;
            case "APF_POLICE":
                if (!hasApfPolice()) return 0;
                for (Insurance insurance : insurances) {
                    if ("APF_POLICE".equalsIgnoreCase(insurance.getInsuranceGroup()))
                        return insurance.getInsuranceId();
                }
                break;
            case "NARC":
                if (!hasNarc()) return 0;
                for (Insurance insurance : insurances) {
                    if ("NARC".equalsIgnoreCase(insurance.getInsuranceGroup()))
                        return insurance.getInsuranceId();
                }
                break;
            case "CIT_FUND":
                if (!hasCitFund()) return 0;
                for (Insurance insurance : insurances) {
                    if ("CIT_FUND".equalsIgnoreCase(insurance.getInsuranceGroup()))
                        return insurance.getInsuranceId();
                }
                break;
        }

        return 0;
    }

    /**
     * Returns the first group, in list order, that is not CIT_FUND. It returns the empty string
     * when every entry is CIT_FUND or the list is empty.
     */
    public static String getInsuranceGroup() {
        ArrayList<Insurance> insurances = AppController.getInstance().getInsurances();
        for (Insurance insurance : insurances) {
            if (!"CIT_FUND".equalsIgnoreCase(insurance.getInsuranceGroup()))
                return insurance.getInsuranceGroup();
        }
        return "";
    }
}
