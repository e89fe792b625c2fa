/*
 * Feeds a pager one LearningTopicsFragment page per chapter, with each page titled by its chapter
 * name. Every page receives the subject name and id given at construction, along with that page's
 * own chapter id.
 */
package com.dalbenia.parentOrchids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.parentOrchids.fragment.LearningTopicsFragment;
import com.dalbenia.parentOrchids.model.LearningChapterModelClass;

import java.util.ArrayList;

public class LearningChaptersPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<LearningChapterModelClass> chapters = new ArrayList<>();
    String subjectName;
    int subjectId;

    public LearningChaptersPagerAdapter(FragmentManager fm, ArrayList<LearningChapterModelClass> chapters, String subjectName, int subjectId) {
        super(fm);
        this.chapters = chapters;
        this.subjectName = subjectName;
        this.subjectId = subjectId;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return chapters.get(position).getChapterName();
    }

    @Override
    public Fragment getItem(int i) {

        // The state adapter may drop pages and call this again later, so a new fragment is built
        // each time from the same list index.
        return new LearningTopicsFragment(chapters.get(i).getChapterId(), subjectName, subjectId);
    }


    @Override
    public int getCount() {
        return chapters.size();
    }
}
