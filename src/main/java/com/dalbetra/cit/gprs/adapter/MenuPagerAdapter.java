/*
 * Supplies the menu pages of a swipeable pager, choosing fragments from the insurance-group flags
 * in Utility. getCount and getItem read the same flags on each call, so the number of pages and
 * the fragment built for each position stay in step.
 */
package com.dalbetra.cit.gprs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalbetra.cit.gprs.fragments.CitFundMenuFragment;
import com.dalbetra.cit.gprs.fragments.OthersMenuFragment;
import com.dalbetra.cit.gprs.util.Utility;

public class MenuPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public MenuPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        // With multiple groups, position 0 is the CIT fund menu and any other position is the
        // others menu. getCount keeps positions to 0 and 1.
        if (Utility.isMultipleInsuranceGroup()) {
            switch (i) {
                case 0:
                    fragment = CitFundMenuFragment.newInstance();
                    break;
                case 1:
                    fragment = OthersMenuFragment.newInstance();
                    break;
                default:
                    fragment = OthersMenuFragment.newInstance();
            }
        } else {
            // A single page shows the CIT fund menu only when that is the sole group, and the
            // others menu otherwise.
            if (Utility.isOnlyCitFund()) {
                fragment = CitFundMenuFragment.newInstance();
            } else {
                fragment = OthersMenuFragment.newInstance();
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return Utility.isMultipleInsuranceGroup() ? 2 : 1;
    }
}
