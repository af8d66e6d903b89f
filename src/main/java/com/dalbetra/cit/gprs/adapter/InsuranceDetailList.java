package com.dalbetra.cit.gprs.adapter;

/**
 * A scheme offered for online registration, as sent in "insuranceDetailList": its name, its name
 * in Nepali script, and its insurance group (NORMAL, NARC, APF_POLICE or CIT_FUND).
 */
public class InsuranceDetailList {

    private String name;
    private String unicodeName;
    private String insuranceGroup;

    /**
     * There are no setters, so an instance built with new has all three fields null.
     */
    public String getName() {
        return name;
    }

    public String getUnicodeName() {
        return unicodeName;
    }

    public String getInsuranceGroup() {
        return insuranceGroup;
    }
}
