package com.dalbetra.cit.gprs.model;

/**
 * CIT full statement row; every row also carries the statement totals (closing balance, interest
 * payable, total amount), all kept as strings.
 */
public class CitFullStatement {

    private String valueDate;
    private String description;
    private String debit;
    private String credit;
    private String balance;
    private String closingBalance;
    private String interestPayable;
    private String totalAmount;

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
