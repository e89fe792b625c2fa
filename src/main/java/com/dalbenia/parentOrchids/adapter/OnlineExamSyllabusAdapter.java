/*
 * Fills a list with one row per syllabus subject, each row holding the subject name above a nested
 * list of that subject's chapters. getView recycles rows through a ViewHolder. On every call it
 * then builds a fresh OnlineExamSyllabusChaptersAdapter from the subject's chapter list and sets
 * it on the nested list, so chapter and topic rendering lives in that second adapter.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.SyllabusChaptersModelClass;
import com.dalbenia.parentOrchids.model.SyllabusSubjectsModelClass;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class OnlineExamSyllabusAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    ArrayList<SyllabusSubjectsModelClass> subjectList = new ArrayList<SyllabusSubjectsModelClass>();


    public OnlineExamSyllabusAdapter(Context contxt, ArrayList<SyllabusSubjectsModelClass> subjectList) {
        mContext = contxt;
        this.subjectList = subjectList;

        inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return subjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The typeface lookup and bold style happen only when a row is first inflated; recycled
        // rows keep them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_online_exam_syllabus, null);
            holder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject_name);
            holder.mChapters = (ExpandedListViewCustom) convertView.findViewById(R.id.lst_chapters);


            holder.mSubject.setTypeface(fontMuseo, Typeface.BOLD);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

            holder.mSubject.setText(Utility.fromHtml(subjectList.get(position).getSubjectName()));


            // A new chapters adapter is created on each bind, recycled rows included. This makes
            // the nested list show the chapters of the current position rather than those of the
            // row it was recycled from.
            ArrayList<SyllabusChaptersModelClass> onlineSyllabusChapters = subjectList.get(position).getOnlineSyllabusChapters();
            OnlineExamSyllabusChaptersAdapter adapter = new OnlineExamSyllabusChaptersAdapter(mContext,onlineSyllabusChapters);
            holder.mChapters.setAdapter(adapter);



        return convertView;
    }

    /**
     * Kept in the row tag so both views are looked up once per inflated row.
     */
    public static class ViewHolder {
        TextView mSubject;
        ExpandedListViewCustom mChapters;
    }
}
