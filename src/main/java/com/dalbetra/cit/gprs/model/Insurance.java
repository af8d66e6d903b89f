/*
 * Plain holder for one insurance record: an integer id plus name, group, balance, scheme
 * identifiers and current-year deposit, all stored as strings except the id.
 */
package com.dalbetra.cit.gprs.model;

public class Insurance {

    /**
     * A boxed Integer, so it stays null when no id was set.
     */
    private Integer insuranceId;
    private String insuranceName;
    private String insuranceGroup;
    /**
     * Amounts are kept as text, so callers must parse them before doing arithmetic.
     */
    private String availableBalance;
    /**
     * The field is spelled schemeNLKId while its accessors are getSchemeNlkId and setSchemeNlkId,
     * so anything that maps by field name sees the upper-case spelling.
     */
    private String schemeNLKId;
    private String schemeUnicodeName;
    private String currentYearDeposit;

    public Integer getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(Integer insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getInsuranceGroup() {
        return insuranceGroup;
    }

    public void setInsuranceGroup(String insuranceGroup) {
        this.insuranceGroup = insuranceGroup;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getSchemeNlkId() {
        return schemeNLKId;
    }

    public void setSchemeNlkId(String schemeNLKId) {
        this.schemeNLKId = schemeNLKId;
    }

    public String getSchemeUnicodeName() {
        return schemeUnicodeName;
    }

    public void setSchemeUnicodeName(String schemeUnicodeName) {
        this.schemeUnicodeName = schemeUnicodeName;
    }

    public String getCurrentYearDeposit() {
        return currentYearDeposit;
    }

    public void setCurrentYearDeposit(String currentYearDeposit) {
        this.currentYearDeposit = currentYearDeposit;
    }
}
