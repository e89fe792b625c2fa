/*
 * Supplies the profile pager's pages: position 0 builds a personal fragment and position 1 a
 * parent fragment, each newly created on request. The page count comes from the constructor
 * argument.
 */
package com.dalbenia.parentOrchids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.parentOrchids.fragment.ParentFragment;
import com.dalbenia.parentOrchids.fragment.PersonalFragment;

public class ProfileViewPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public ProfileViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                PersonalFragment cp = new PersonalFragment();
                return cp;

            case 1:
                ParentFragment cs = new ParentFragment();
                return cs;

            default:
                // Any position beyond 1 yields null, so a tab count above 2 would ask for a page
                // this switch cannot build.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
