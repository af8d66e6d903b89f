/*
 * Holds one loan statement row with getters only: no constructor or setter here assigns a field,
 * so each getter returns null unless the fields are filled from outside the class.
 */
package com.dalbetra.cit.gprs.model;

/**
 * Loan transaction row; every row also carries the account totals (outstanding balance, interest
 * receivable, receivable amount, excess amount). Amounts are kept as strings, and tranType is "CR"
 * or "DR".
 */
public class LoanMiniStatement {

    private String valueDate;
    private String detailDesc;
    private String tranType;
    private String debit;
    /**
     * Amounts are strings, so a caller that sums or compares them must parse them first;
     * NumberUtils.isNumeric separates a plain decimal such as "27.7" from text it cannot parse.
     */
    private String credit;
    private String balance;
    private String totalAmount;
    private String interestPaid;
    private String incomeReversed;
    /**
     * Every row repeats these four totals, so a screen can read them from any one row, such as the
     * first, rather than adding up the rows.
     */
    private String totalOutStandingBalance;
    private String totalInterestReceivable;
    private String totalReceivableAmount;
    private String excessAmount;

    public String getValueDate() {
        return valueDate;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public String getTranType() {
        return tranType;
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

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getInterestPaid() {
        return interestPaid;
    }

    public String getIncomeReversed() {
        return incomeReversed;
    }

    public String getTotalOutStandingBalance() {
        return totalOutStandingBalance;
    }

    public String getTotalInterestReceivable() {
        return totalInterestReceivable;
    }

    public String getTotalReceivableAmount() {
        return totalReceivableAmount;
    }

    public String getExcessAmount() {
        return excessAmount;
    }
}
