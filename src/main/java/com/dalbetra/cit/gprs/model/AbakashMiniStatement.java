package com.dalbetra.cit.gprs.model;

/**
 * Fund statement row as the server sends it; amounts, balance and date are kept as strings.
 */
public class AbakashMiniStatement {

    /**
     * Amounts and dates are strings exactly as sent. Check them with NumberUtils.isNumeric before
     * parsing, because nothing here enforces a format.
     */
    private String valueDate;
    private String description;
    private String debit;
    private String credit;
    private String balance;

    public String getValueDate() {
        return valueDate;
    }

    public String getDescription() {
        return description;
    }

    public String getDebit() {
        return debit;
    }

    public String getCredit() {
        return credit;
    }

    public String getBalance() {
        return balance;
    }
}
