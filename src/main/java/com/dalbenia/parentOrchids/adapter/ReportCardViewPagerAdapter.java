/*
 * Supplies the report card pager's pages, building a new fragment each time the pager asks for
 * one. The number of pages comes from the constructor argument.
 */
package com.dalbenia.parentOrchids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.parentOrchids.fragment.CoscholasticFragment;
import com.dalbenia.parentOrchids.fragment.ScholasticFragment;

public class ReportCardViewPagerAdapter extends FragmentStatePagerAdapter {
    int NumbOfTabs;

    public ReportCardViewPagerAdapter(FragmentManager fm, int NumbOfTabs) {
        super(fm);
        this.NumbOfTabs = NumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                ScholasticFragment cs = new ScholasticFragment();
                return cs;
            // Every position other than 0 builds a co-scholastic fragment; with a count of 3,
            // positions 1 and 2 both show it.
            default:
                CoscholasticFragment cp = new CoscholasticFragment();
                return cp;
        }
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
