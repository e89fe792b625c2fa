package com.dalbenia.parentOrchids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.parentOrchids.fragment.HealthDetailsFragment;
import com.dalbenia.parentOrchids.fragment.HealthHistoryFragment;

/**
 * Two-tab pager. The tab count comes from the caller, not from the fragments below.
 */
public class HealthViewPagerAdapter extends FragmentStatePagerAdapter {

    //Integer to count number of tabs
    int NumbOfTabs;

    //Constructor to the class
    public HealthViewPagerAdapter(FragmentManager fm, int mNumbOfTabsumb) {
        super(fm);
        this.NumbOfTabs = mNumbOfTabsumb;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {

        // Position 0 gives the details tab. Every other position, including any beyond 1, gives
        // the history tab.
        if (position == 0) {
            HealthDetailsFragment fragmentTab1 = new HealthDetailsFragment();
            return fragmentTab1;
        } else {
            HealthHistoryFragment fragmentTab2 = new HealthHistoryFragment();
            return fragmentTab2;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
