/*
 * Supplies view pager pages as statement list fragments, creating each page with its position as
 * the fragment's type.
 */
package com.dalbetra.cit.gprs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalbetra.cit.gprs.activities.AbakashStatementListFragment;

public class AbakashPagerAdapter extends FragmentPagerAdapter {

    public AbakashPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return AbakashStatementListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // With a count of 1, only position 0 exists, so only the Current Year title can show.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Current Year";
            case 1:
                return "Previous Year";
        }
        return "";
    }
}
