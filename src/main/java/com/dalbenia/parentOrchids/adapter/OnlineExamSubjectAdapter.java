/*
 * Fills a list with one row per online-exam subject, showing its name, exam date, question count,
 * minimum and maximum marks, duration and, when present, its timings. getView reuses recycled rows
 * through a ViewHolder stored in the row's tag, so views are looked up and given the typeface only
 * when a row is first inflated. Every field is then rebound from subjectList for the current
 * position, on both new and recycled rows.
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
import com.dalbenia.parentOrchids.model.OnlineExamSubjectModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OnlineExamSubjectAdapter  extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    ArrayList<OnlineExamSubjectModelClass> subjectList = new ArrayList<OnlineExamSubjectModelClass>();

    public OnlineExamSubjectAdapter(Context contxt, ArrayList<OnlineExamSubjectModelClass> subjectList) {
        mContext = contxt;
        this.subjectList = subjectList;

        inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The typeface is loaded from assets once per adapter and shared by all of its rows.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return subjectList.size();
    }

    /**
     * No item lookup is offered through the adapter: getItem gives null and getItemId gives 0 for
     * every position.
     */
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
        // check if it's recycled
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_online_exam_subject, null);
            holder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject_name);
            holder.mSubjectDate = (TextView) convertView.findViewById(R.id.txv_subject_date);
            holder.mNoOfQuestions = (TextView) convertView.findViewById(R.id.txv_no_of_questions);
            holder.mMinMarks = (TextView) convertView.findViewById(R.id.txv_min_marks);
            holder.mMaxMarks = (TextView) convertView.findViewById(R.id.txv_max_marks);
            holder.mExamDuration = (TextView) convertView.findViewById(R.id.txv_exam_duration);
            holder.mExamTiming = (TextView) convertView.findViewById(R.id.txv_exam_timing);

            holder.mSubject.setTypeface(fontMuseo);
            holder.mSubjectDate.setTypeface(fontMuseo);
            holder.mNoOfQuestions.setTypeface(fontMuseo);
            holder.mMinMarks.setTypeface(fontMuseo);
            holder.mMaxMarks.setTypeface(fontMuseo);
            holder.mExamDuration.setTypeface(fontMuseo);
            holder.mExamTiming.setTypeface(fontMuseo);


            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
            // Despite the indentation, only the previous line belongs to the else; binding from
            // here on runs for every row, new or recycled.
            holder.mSubject.setText(Utility.fromHtml(subjectList.get(position).getSubjectName()));
            // Exam dates arrive as month/day/year with a 12-hour time and AM/PM marker, and are
            // shown as day, abbreviated month name and year. Locale.US keeps month names and AM/PM
            // parsing independent of the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US) ;
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy", Locale.US) ;
            try {
                holder.mSubjectDate.setText(sdf1.format(sdf.parse(subjectList.get(position).getSubjectExamDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.mNoOfQuestions.setText(Utility.fromHtml("Number Of Questions: " + subjectList.get(position).getNumberOfQuestions()));
            holder.mMinMarks.setText(Utility.fromHtml("Min Marks: " +subjectList.get(position).getMinMarks()));
            holder.mMaxMarks.setText(Utility.fromHtml("Max Marks: " +subjectList.get(position).getMaxMarks()));
            holder.mExamDuration.setText(Utility.fromHtml("Exam Duration : " +subjectList.get(position).getExamDurationInMinutes()) + " min");
            // Visibility is set in both branches because a recycled row may still carry the state
            // of the row it showed before; empty timings hide the line.
            if(subjectList.get(position).getExamTimings().length()>0){
                holder.mExamTiming.setText(Utility.fromHtml("Exam Timings : "+subjectList.get(position).getExamTimings()));
                holder.mExamTiming.setVisibility(View.VISIBLE);
            }else {
                holder.mExamTiming.setVisibility(View.GONE);

            }



        return convertView;
    }

    /**
     * Caches a row's text views so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView mSubject;
        TextView mSubjectDate;
        TextView mNoOfQuestions;
        TextView mMinMarks;
        TextView mMaxMarks;
        TextView mExamDuration;
        TextView mExamTiming;

    }
}
