/*
 * Holds registration details: name, mobile number, office name, one scheme id and a list of Scheme
 * entries.
 */
package com.dalbetra.cit.gprs.model;

import java.util.List;

public class RegistrationModel {

    private String name;
    private String mobileNumber;
    private String officeName;
    /**
     * A single scheme id kept apart from schemeList; nothing here checks that it matches an entry
     * in that list.
     */
    private String schemedNlkId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getSchemedNlkId() {
        return schemedNlkId;
    }

    public void setSchemedNlkId(String schemedNlkId) {
        this.schemedNlkId = schemedNlkId;
    }

    /**
     * Read and written through getSelectedSchemeName and setSelectedSchemeName, which return and
     * take the whole list even though the names are singular.
     */
    private List<Scheme> schemeList;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public List<Scheme> getSelectedSchemeName() {
        return schemeList;
    }

    public void setSelectedSchemeName(List<Scheme> schemeList) {
        this.schemeList = schemeList;
    }
}
