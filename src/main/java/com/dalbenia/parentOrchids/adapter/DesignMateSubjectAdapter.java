/*
 * Binds each DesignMateSubjectsModel into a recycled grid_item_design_mate_subjects cell, showing
 * the subject name and a topic-count line through a ViewHolder. The chapter-count view of that
 * layout is hidden once, when the cell is inflated.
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
import com.dalbenia.parentOrchids.model.DesignMateSubjectsModel;

import java.util.ArrayList;

/**
 * List of a course pack's subjects with their topic counts, in the subject cell of
 * DesignMateLearningSubjectsAdapter. Row clicks are handled by DesignMateSubjectsActivity.
 */
public class DesignMateSubjectAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor's argument, so the adapter reads the caller's
     * list object.
     */
    ArrayList<DesignMateSubjectsModel> subjects = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public DesignMateSubjectAdapter(Context contxt, ArrayList<DesignMateSubjectsModel> subjects) {
        this.mContext = contxt;
        this.subjects = subjects;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The serif font is read from assets once per adapter and shared by every cell.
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Assigned exactly once on either branch, so it can be final.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_design_mate_subjects, null);
            holder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject);
            holder.mChapterCount = (TextView) convertView.findViewById(R.id.txv_no_of_chapters);
            holder.mTopicCount = (TextView) convertView.findViewById(R.id.txv_no_of_topics);
            holder.mSubject.setTypeface(fontMuseo);
            // The chapter count gets no font because it is hidden below and never shown.
            holder.mTopicCount.setTypeface(fontMuseo);
            // A subject of a course pack has topics only, no chapter count.
            holder.mChapterCount.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DesignMateSubjectsModel model = subjects.get(position);
        // Both texts are set on every bind, so a recycled cell never keeps the previous subject's
        // values.
        holder.mSubject.setText(model.getSubjectName());
        // The count is turned into text by concatenation, so a count of 5 shows as "5 Topics".
        holder.mTopicCount.setText(model.getTopicsCount() + " Topics");
        return convertView;
    }
}
