/*
 * Supplies one ViewPager page per chapter name and uses that name as the page title. Each page is
 * a new DesignMateTopicsFragment built from its chapter plus the subject, master class id and
 * DesignMate user id and password fixed at construction. The state-saving base class may destroy
 * pages and call getItem again to rebuild them.
 */
package com.dalbenia.parentOrchids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.parentOrchids.fragment.DesignMateTopicsFragment;

import java.util.ArrayList;

public class DesignMateChaptersPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<String> chapters = new ArrayList<>();
    int masterClassId;
    String designMateUserId, designMatePassword, selectedSubject;

    public DesignMateChaptersPagerAdapter(FragmentManager fm, ArrayList<String> chapters, int masterClassId, String designMateUserId,
                                          String designMatePassword,String selectedSubject) {
        super(fm);
        this.chapters = chapters;
        this.masterClassId = masterClassId;
        this.designMateUserId = designMateUserId;
        this.designMatePassword = designMatePassword;
        this.selectedSubject = selectedSubject;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return chapters.get(position);
    }

    @Override
    public Fragment getItem(int position) {

        // Builds a new fragment each time the pager needs this page; position must lie within
        // chapters, whose size getCount reports.
        Fragment fragment = new DesignMateTopicsFragment(selectedSubject,chapters.get(position), masterClassId, designMateUserId, designMatePassword);

        return fragment;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }
}
