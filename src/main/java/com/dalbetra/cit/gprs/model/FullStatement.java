package com.dalbetra.cit.gprs.model;

import java.util.List;

/**
 * One fiscal year of a fund full statement: its opening and closing balance, kept as strings, and
 * the year's statement rows.
 */
public class FullStatement {

    private String fiscalYear;
    private String openingBalance;
    private String closingBalance;
    /**
     * This has no initialiser, so it is null until filled. The balances are strings, so parse them
     * only after NumberUtils.isNumeric.
     */
    private List<MiniStatement> statementList;

    public String getFiscalYear() {
        return fiscalYear;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public List<MiniStatement> getStatementList() {
        return statementList;
    }
}
