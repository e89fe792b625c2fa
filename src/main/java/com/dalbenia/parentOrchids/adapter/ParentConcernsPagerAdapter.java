/*
 * Supplies one pager page per concern status, in list order, each a status-wise concerns fragment
 * built with that status's id. The page count is the list size, so an empty list gives no pages.
 */
package com.dalbenia.parentOrchids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.parentOrchids.fragment.StatusWiseParentConcernsFragment;
import com.dalbenia.parentOrchids.model.ParentConcernStatusModelClass;

import java.util.ArrayList;

public class ParentConcernsPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<ParentConcernStatusModelClass> concernStatus = new ArrayList<>();

    public ParentConcernsPagerAdapter(FragmentManager fm, ArrayList<ParentConcernStatusModelClass> concernStatus) {
        super(fm);
        this.concernStatus = concernStatus;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by the pager when a page must be created or recreated; a new fragment is built
        // every time.
        return new StatusWiseParentConcernsFragment(concernStatus.get(position).getStatusId());
    }

    @Override
    public int getCount() {
        return concernStatus.size();
    }
}
