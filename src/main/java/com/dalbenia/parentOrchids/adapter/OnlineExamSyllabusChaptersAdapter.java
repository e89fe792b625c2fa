/*
 * Fills the nested list inside a syllabus subject row with one row per chapter, showing the
 * chapter title and all of its topics in a second text view. Rows are recycled through a
 * ViewHolder held in the row tag, and each call rebuilds the topic text for the current position.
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
import com.dalbenia.parentOrchids.model.SyllabusTopicsModelClass;

import java.util.ArrayList;

public class OnlineExamSyllabusChaptersAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    ArrayList<SyllabusChaptersModelClass> chaptersList = new ArrayList<SyllabusChaptersModelClass>();

    public OnlineExamSyllabusChaptersAdapter(Context contxt, ArrayList<SyllabusChaptersModelClass> chaptersList) {
        mContext = contxt;
        this.chaptersList = chaptersList;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One typeface per adapter. The syllabus adapter creates a new chapters adapter for each
        // subject row it binds, so this asset is loaded again on every such bind.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return chaptersList.size();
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_online_exam_syllabus_chapters, null);
            holder.mChapters = (TextView) convertView.findViewById(R.id.txv_chapters);
            holder.mTopics = (TextView) convertView.findViewById(R.id.txv_topics);

            holder.mChapters.setTypeface(fontMuseo);
            holder.mTopics.setTypeface(fontMuseo);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        // The first topic seeds the string and each further topic is appended after a carriage
        // return, so topics A, B and C give "A\rB\rC". A chapter needs at least one topic: an
        // empty topic list makes get(0) throw IndexOutOfBoundsException.
        String topicStr;
        ArrayList<SyllabusTopicsModelClass> onlineSyllabusChapters = chaptersList.get(position).getOnlineSyllabusTopics();
        topicStr = onlineSyllabusChapters.get(0).getTopicName();
        for(int i=1;i<onlineSyllabusChapters.size();i++){
            topicStr = topicStr + "\r" + onlineSyllabusChapters.get(i).getTopicName();
        }

        holder.mChapters.setText(chaptersList.get(position).getChapter());
        holder.mTopics.setText(topicStr);


        return convertView;
    }

    public static class ViewHolder {
        TextView mChapters, mTopics;
    }
}
