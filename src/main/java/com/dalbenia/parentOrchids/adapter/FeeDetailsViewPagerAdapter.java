/*
 * Supplies the fee detail tabs to a pager: due details first, transaction details second and
 * transaction status for every later position, with the tab count fixed by the caller.
 */
package com.dalbenia.parentOrchids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.parentOrchids.fragment.FeeDueDetailsFragment;
import com.dalbenia.parentOrchids.fragment.FeeTransactionDetailsFragment;
import com.dalbenia.parentOrchids.fragment.FeeTransactionStatusFragment;

public class FeeDetailsViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;

    public FeeDetailsViewPagerAdapter(FragmentManager fm, int mNumbOfTabsumb) {
        super(fm);

        this.NumbOfTabs = mNumbOfTabsumb;
    }

    @Override
    public Fragment getItem(int position) {

        // Any position of 2 or more yields a status fragment, so a count above three repeats that
        // tab.
        return position == 0 ? new FeeDueDetailsFragment() : position == 1 ? new FeeTransactionDetailsFragment() : new FeeTransactionStatusFragment();
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
