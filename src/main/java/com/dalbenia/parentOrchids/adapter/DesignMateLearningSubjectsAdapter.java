/*
 * Fills a grid with one cell per subject name and reuses a ViewHolder kept in each cell's tag.
 * Views are looked up and given the DroidSerif-Regular.ttf font only when a cell is first
 * inflated. Each bind sets the subject text, while the chapter and topic lines are fixed strings
 * that are the same for every subject.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;

import java.util.ArrayList;

public class DesignMateLearningSubjectsAdapter extends BaseAdapter {

    ArrayList<String> subjects = new ArrayList<>();
    public Context mContext;
    Activity activity;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public DesignMateLearningSubjectsAdapter(Context contxt, Activity activity, ArrayList<String> subjects) {
        this.mContext = contxt;
        this.activity = activity;
        this.subjects = subjects;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    public static class ViewHolder {
        TextView mSubject, mChapterCount, mTopicCount;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0, so callers can work only from positions.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_design_mate_subjects, null);
            holder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject);
            holder.mChapterCount = (TextView) convertView.findViewById(R.id.txv_no_of_chapters);
            holder.mTopicCount = (TextView) convertView.findViewById(R.id.txv_no_of_topics);
            holder.mSubject.setTypeface(fontMuseo);
            holder.mChapterCount.setTypeface(fontMuseo);
            holder.mTopicCount.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call so that a recycled cell shows the subject for its new position.
        holder.mSubject.setText(subjects.get(position));
        holder.mChapterCount.setText("10 Chapters");
        holder.mTopicCount.setText("20 Topics");
        return convertView;
    }
}
