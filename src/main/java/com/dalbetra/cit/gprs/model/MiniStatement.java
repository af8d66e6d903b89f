/*
 * Holds one row of an account statement, mostly as strings: transaction type and amount, several
 * description variants, balances, interest, day count, dates, fiscal period and identifiers, plus
 * a nested DescriptionDTO. It has only a no-argument constructor and accessors, so every value
 * starts as null until it is set.
 */
package com.dalbetra.cit.gprs.model;

public class MiniStatement {

    /**
     * The kind of transaction, as text; its values are not checked here.
     */
    private String txnType;
    /**
     * The amount is read and written through getTxnAmount and setTxnAmount, so the field name and
     * the accessor names differ.
     */
    private String amount;
    private String desc;

    /**
     * Day count, balances and interest are text, not numbers, so sorting or summing them needs
     * parsing first.
     */
    private String days;
    private String closingBalance;
    private String interest;
    private String fiscalYear;
    private String valueDate;
    private String month;
    private String openingBalance;
    /**
     * Kept by reference; the getter returns the same instance that was set.
     */
    private DescriptionDTO descriptionDTO;
    private String nlkId;
    /**
     * Three separate description strings for credit interest, normal credit and normal debit
     * entries, each independent of desc and of descriptionDTO.
     */
    private String creditInterestDesc;
    private String creditNormalDesc;
    private String debitNormalDesc;
    /**
     * Dates are kept as unparsed strings in whatever format they were supplied.
     */
    private String voucherDate;
    private String formName;
    private String balance;
    /**
     * Fiscal year, month and yearId are stored separately; nothing here keeps them consistent with
     * each other.
     */
    private String yearId;

    /**
     * Leaves every field null.
     */
    public MiniStatement() {

    }


    public String getNlkId() {
        return nlkId;
    }

    public void setNlkId(String nlkId) {
        this.nlkId = nlkId;
    }


    public String getTxnAmount() {
        return amount;
    }

    public void setTxnAmount(String amount) {
        this.amount = amount;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreditInterestDesc() {
        return creditInterestDesc;
    }

    public void setCreditInterestDesc(String creditInterestDesc) {
        this.creditInterestDesc = creditInterestDesc;
    }

    public String getCreditNormalDesc() {
        return creditNormalDesc;
    }

    public void setCreditNormalDesc(String creditNormalDesc) {
        this.creditNormalDesc = creditNormalDesc;
    }

    public String getDebitNormalDesc() {
        return debitNormalDesc;
    }

    public void setDebitNormalDesc(String debitNormalDesc) {
        this.debitNormalDesc = debitNormalDesc;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public DescriptionDTO getDescriptionDTO() {
        return descriptionDTO;
    }

    public void setDescriptionDTO(DescriptionDTO descriptionDTO) {
        this.descriptionDTO = descriptionDTO;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getFiscalYear() {
        return fiscalYear;
    }

    public void setFiscalYear(String fiscalYear) {
        this.fiscalYear = fiscalYear;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalance(String openingBalance) {
        this.openingBalance = openingBalance;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getYearId() {
        return yearId;
    }

    public void setYearId(String yearId) {
        this.yearId = yearId;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(String closingBalance) {
        this.closingBalance = closingBalance;
    }

}
