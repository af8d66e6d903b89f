/*
 * Maps an enquiry type string to the default SMS keyword, read from string resources.
 */
package com.dalbetra.cit.sms.utils;

import android.app.Activity;

import com.dalbetra.cit.R;

public class KeywordFinder {

    private String specifiedKeyword;
    private String defaultKeyword;

    /**
     * Each check is a separate if, not else-if. Every matching comparison overwrites the keyword,
     * so the last match wins. When nothing matches, defaultKeyword stays null, and a caller
     * concatenating it gets "null" in the text. enquiryType is dereferenced directly, so a null
     * type throws NullPointerException.
     */
    public KeywordFinder(Activity activity, String enquiryType) {

        System.out.println("Enquiry Type : " + enquiryType);

        // The first three types are compared against string resources. The rest are compared
        // against literal codes such as "CRBAL", ignoring case.
        if (enquiryType.equalsIgnoreCase(activity.getString(R.string.enquiry_flag_balance_enquiry)))
            setDefaultKeyword(activity.getString(R.string.keyword_balance_enquiry_default));
        if (enquiryType.equalsIgnoreCase(activity.getString(R.string.enquiry_flag_mini_statement)))
            setDefaultKeyword(activity.getString(R.string.keyword_mini_statement_default));
        if (enquiryType.equalsIgnoreCase(activity.getString(R.string.enquiry_flag_banking_hour)))
            setDefaultKeyword(activity.getString(R.string.keyword_banking_hour_default));
        if (enquiryType.equalsIgnoreCase("recommendService")){
            setDefaultKeyword(activity.getString(R.string.keyword_recommendService_default));}
        if (enquiryType.equalsIgnoreCase("CRBAL"))
            setDefaultKeyword(activity.getString(R.string.keyword_current_year_abakash_balance));
        if (enquiryType.equalsIgnoreCase("PRBAL"))
            setDefaultKeyword(activity.getString(R.string.keyword_previous_year_abakash_balance));
        if (enquiryType.equalsIgnoreCase("CLT"))
            setDefaultKeyword(activity.getString(R.string.keyword_current_year_abakash_statement));
        if (enquiryType.equalsIgnoreCase("PLT"))
            setDefaultKeyword(activity.getString(R.string.keyword_previous_year_abakash_statement));
        if (enquiryType.equalsIgnoreCase("RLB"))
            setDefaultKeyword(activity.getString(R.string.keyword_abakash_loan_balance));
        if (enquiryType.equalsIgnoreCase("LD"))
            setDefaultKeyword(activity.getString(R.string.keyword_loan_info));
        if (enquiryType.equalsIgnoreCase("LPI"))
            setDefaultKeyword(activity.getString(R.string.keyword_loan_info_with_balance));
        if (enquiryType.equalsIgnoreCase("LLD"))
            setDefaultKeyword(activity.getString(R.string.keyword_loan_statement));
    }

    /**
     * Returns the keyword chosen in the constructor, or whatever setDefaultKeyword last stored.
     */
    public String getDefaultKeyword() {
        return defaultKeyword;
    }

    public void setDefaultKeyword(String defaultKeyword) {
        this.defaultKeyword = defaultKeyword;
    }

}
