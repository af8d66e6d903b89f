package com.dalbetra.cit.gprs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbetra.cit.gprs.activities.StatementListFragment;

/**
 * Pager with three mini statement pages, All, Credit and Debit; the position is passed to the fragment
 * as its type.
 */
public class StatementPagerAdapter extends FragmentStatePagerAdapter {

    public StatementPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0, 1 and 2 become types for All, Credit and Debit, matching getPageTitle.
        return StatementListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Three pages, one per title below; a fourth page would get an empty title.
        return 3;
    }

    /**
     * The pages read the statements from AppController when they are created, so every page is
     * created again after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "All";
            case 1:
                return "Credit";
            case 2:
                return "Debit";
        }
        // Any position outside 0 to 2 gets an empty title.
        return "";
    }
}
