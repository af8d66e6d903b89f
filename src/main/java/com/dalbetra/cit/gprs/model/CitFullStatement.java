package com.dalbetra.cit.gprs.model;

/**
 * CIT full statement row: a fund statement row that also carries the statement totals (closing
 * balance, interest payable, total amount), all kept as strings.
 */
public class CitFullStatement extends AbakashMiniStatement {

    /**
     * These are statement-wide totals. This row's date, description, debit, credit and balance
     * come from the parent class.
     */
    private String closingBalance;
    private String interestPayable;
    private String totalAmount;

    public String getClosingBalance() {
        return closingBalance;
    }

    public String getInterestPayable() {
        return interestPayable;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
