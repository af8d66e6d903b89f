package com.dalbetra.cit.gprs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dalbetra.cit.gprs.activities.LoanMiniStatementListFragment;

/**
 * The same three pages, All, Credit and Debit, for the loan mini statement.
 */
public class LoanMiniStatementPagerAdapter extends StatementPagerAdapter {

    public LoanMiniStatementPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Count, titles and POSITION_NONE come from StatementPagerAdapter; only the page fragment
        // differs.
        return LoanMiniStatementListFragment.newInstance(position);
    }
}
