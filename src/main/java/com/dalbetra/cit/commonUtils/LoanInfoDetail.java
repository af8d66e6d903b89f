/*
 * Holds one loan account's details as eight plain strings, set through setters and read back by
 * LoanInfoDetailAdapter to fill a row. No field is checked or converted, so amounts, rate and date
 * stay exactly as given.
 */
package com.dalbetra.cit.commonUtils;

public class LoanInfoDetail {

	private String accountNumber;
	/**
	 * The adapter prefixes this with "Rs. "; a null value would display as "Rs. null".
	 */
	private String interestDueAmount;
	/**
	 * Shown with "%" appended, so "9.5" displays as "9.5%" and the value itself should carry no
	 * percent sign.
	 */
	private String interestRate;
	private String ledgerBalance;
	private String openingDate;
	private String principalDueAmount;
	private String totalDueAmount;
	/**
	 * Displayed in the row's account-name view, not accountNumber.
	 */
	private String accountGroupName;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getInterestDueAmount() {
		return interestDueAmount;
	}

	public void setInterestDueAmount(String interestDueAmount) {
		this.interestDueAmount = interestDueAmount;
	}

	public String getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public String getLedgerBalance() {
		return ledgerBalance;
	}

	public void setLedgerBalance(String ledgerBalance) {
		this.ledgerBalance = ledgerBalance;
	}

	public String getOpeningDate() {
		return openingDate;
	}

	public void setOpeningDate(String openingDate) {
		this.openingDate = openingDate;
	}

	public String getPrincipalDueAmount() {
		return principalDueAmount;
	}

	public void setPrincipalDueAmount(String principalDueAmount) {
		this.principalDueAmount = principalDueAmount;
	}

	public String getTotalDueAmount() {
		return totalDueAmount;
	}

	public void setTotalDueAmount(String totalDueAmount) {
		this.totalDueAmount = totalDueAmount;
	}

	public String getAccountGroupName() {
		return accountGroupName;
	}

	public void setAccountGroupName(String accountGroupName) {
		this.accountGroupName = accountGroupName;
	}
	
	

}
