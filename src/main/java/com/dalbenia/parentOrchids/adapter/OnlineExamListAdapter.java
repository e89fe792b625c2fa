/*
 * Shows online exams as animated cards in a RecyclerView, each with name, reformatted date, a
 * syllabus link, a status action and an expandable list of subjects. onBindViewHolder fills a
 * card, tags its clickable views with the position, and installs listeners that read that tag to
 * look up the exam. Those listeners launch the questions, results or syllabus screen with the
 * exam's id, name and date. Each exam model holds its expanded flag plus references to the card's
 * arrow and subject list, which the arrow listener uses to toggle the subjects; rebinding restores
 * the card from the flag. A scroll listener added on attach ends the staggered entrance animation.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.OnlineExamQuestionsActivity;
import com.dalbenia.parentOrchids.activity.OnlineExamResultActivity;
import com.dalbenia.parentOrchids.activity.OnlineExamSyllabusActivity;
import com.dalbenia.parentOrchids.model.OnlineExamModelClass;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OnlineExamListAdapter extends RecyclerView.Adapter<OnlineExamListAdapter.StudentListViewHolder> {
    Context mContext;
    ArrayList<OnlineExamModelClass> examList = new ArrayList<>();
    Typeface fontMuseo;
    /**
     * Set once the list leaves the idle scroll state and never cleared, so the staggered start
     * delay applies only to cards shown before the first scroll.
     */
    private boolean mScrolled;
    public OnlineExamListAdapter(Context context, ArrayList<OnlineExamModelClass> examList) {
        this.mContext = context;
        this.examList = examList;
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Dragging and settling both count as scrolling; returning to idle leaves the flag
                // set.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    mScrolled = true;
                }
            }
        });
    }

    @Override
    public StudentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, because RecyclerView attaches the
        // item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_online_exam, parent, false);
        return new StudentListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StudentListViewHolder holder, final int position) {

        // Cards start staggered by 300 ms per position, e.g. position 3 starts after 900 ms, until
        // the list is first scrolled; cards bound after that animate without delay.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.materialdesignlistview);
        animation.setStartOffset(mScrolled ? 0 : position * 300);
        holder.mExamCV.startAnimation(animation);

        final OnlineExamModelClass modelClass = examList.get(position);


        // Exam dates arrive as month/day/year with 12-hour time and an AM/PM marker, and are shown
        // as day, abbreviated month name and year. Locale.US fixes the month names and AM/PM
        // parsing.
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        final SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        holder.mExamName.setText(modelClass.getExamName());
        // If the date fails to parse, the exception is only logged and the date text keeps
        // whatever the recycled card held before.
        try {
            holder.mExamDate.setText(sdf1.format(sdf.parse(modelClass.getExamDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Positions are stored as Integer tags and unboxed in the click listeners, which index
        // examList with them.
        holder.mExamCV.setTag(position);
        holder.mStartExam.setTag(position);
        holder.mViewResults.setTag(position);
        holder.mArrow.setTag(position);
        holder.mSyllabus.setTag(position);
        // Gives the model the current card's arrow and subject list, so a later arrow tap changes
        // the views of the card now showing this exam.
        modelClass.setArrowImg(holder.mArrow);
        modelClass.setSubjectsView(holder.mSubjects);
        holder.mStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int)v.getTag();
                OnlineExamModelClass model = examList.get(pos);

                Intent in = new Intent(mContext, OnlineExamQuestionsActivity.class);
                // Needed because mContext may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.putExtra("OnlineExaminationId", model.getOnlineExaminationId());
                in.putExtra("ExamName", model.getExamName());

                // On a parse failure the intent is still sent, only without the ExamDate extra.
                try {
                    in.putExtra("ExamDate", sdf1.format(sdf.parse(model.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mContext.startActivity(in);
            }
        });

        holder.mViewResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                OnlineExamModelClass model = examList.get(pos);

                Intent in = new Intent(mContext, OnlineExamResultActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.putExtra("OnlineExaminationId", model.getOnlineExaminationId());
                in.putExtra("ExamName", model.getExamName());
                try {
                    in.putExtra("ExamDate", sdf1.format(sdf.parse(model.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mContext.startActivity(in);
            }
        });

        holder.mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                OnlineExamModelClass model = examList.get(pos);
                boolean isExpanded = model.isExpanded();
                if (isExpanded) {
                    model.getSubjectsView().setVisibility(View.GONE);
                    model.getArrowImg().setImageResource(R.drawable.right_arrow);
                } else {
                    // Expanding builds a fresh OnlineExamSubjectAdapter from the exam's subjects
                    // each time. Collapsing only hides the list and turns the arrow right.
                    OnlineExamSubjectAdapter adapter = new OnlineExamSubjectAdapter(mContext, model.getOnlineExamSubjects());
                    model.getSubjectsView().setAdapter(adapter);
                    model.getSubjectsView().setVisibility(View.VISIBLE);
                    model.getArrowImg().setImageResource(R.drawable.down_arrow);
                }
                // The flipped flag is what onBindViewHolder reads to restore the card when it is
                // rebound.
                model.setExpanded(!isExpanded);
            }
        });

        holder.mSyllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = (int) v.getTag();
                OnlineExamModelClass model = examList.get(pos);

                Intent in = new Intent(mContext, OnlineExamSyllabusActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.putExtra("OnlineExaminationId", model.getOnlineExaminationId());
                in.putExtra("ExamName", model.getExamName());
                try {
                    in.putExtra("ExamDate", sdf1.format(sdf.parse(model.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                mContext.startActivity(in);
            }
        });

        // All three status views are hidden first so a recycled card never keeps a previous exam's
        // status.
        holder.mStartExam.setVisibility(View.GONE);
        holder.mViewResults.setVisibility(View.GONE);
        holder.mDueDateExpired.setVisibility(View.GONE);

        // A finished exam (IsExamDone 1) shows results regardless of date. Otherwise
        // IsValidExamDate 0 shows the expired notice, and any other value offers Start Exam.
        if(modelClass.getIsExamDone() == 1) {
            holder.mViewResults.setVisibility(View.VISIBLE);
        } else if(modelClass.getIsValidExamDate() == 0) {
            holder.mDueDateExpired.setVisibility(View.VISIBLE);
        } else {
            holder.mStartExam.setVisibility(View.VISIBLE);
        }

        // Restores the expand state kept in the model, since the holder may have displayed a
        // different exam before.
        if (modelClass.isExpanded()) {
            OnlineExamSubjectAdapter adapter = new OnlineExamSubjectAdapter(mContext, modelClass.getOnlineExamSubjects());
            holder.mSubjects.setAdapter(adapter);
            holder.mSubjects.setVisibility(View.VISIBLE);
            holder.mArrow.setImageResource(R.drawable.down_arrow);
        } else {
            holder.mSubjects.setVisibility(View.GONE);
            holder.mArrow.setImageResource(R.drawable.right_arrow);
        }
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    /**
     * Inner rather than static, so the constructor can reach the adapter's fontMuseo. Fonts are
     * applied once per holder, not on each bind.
     */
    class StudentListViewHolder extends RecyclerView.ViewHolder {
        TextView mExamName, mExamDate, mStartExam, mViewResults, mDueDateExpired, mSyllabus;
        ImageView mArrow;
        CardView mExamCV;
        ExpandedListViewCustom mSubjects;
        public StudentListViewHolder(View itemView) {
            super(itemView);
            mExamName = (TextView) itemView.findViewById(R.id.txv_exam_name);
            mExamDate = (TextView) itemView.findViewById(R.id.txv_date);
            mStartExam = (TextView) itemView.findViewById(R.id.txv_start_exam);
            mViewResults = (TextView) itemView.findViewById(R.id.txv_view_results);
            mDueDateExpired = (TextView) itemView.findViewById(R.id.txv_due_date_expired);
            mSyllabus = (TextView) itemView.findViewById(R.id.txv_syllabus);
            mArrow = (ImageView) itemView.findViewById(R.id.txv_arrow);
            mExamCV = (CardView) itemView.findViewById(R.id.cv);
            mSubjects = (ExpandedListViewCustom) itemView.findViewById(R.id.lst_subjects);

            mExamName.setTypeface(fontMuseo);
            mExamDate.setTypeface(fontMuseo);
            mStartExam.setTypeface(fontMuseo, Typeface.BOLD);
            mViewResults.setTypeface(fontMuseo, Typeface.BOLD);
            mDueDateExpired.setTypeface(fontMuseo, Typeface.BOLD);
            mSyllabus.setTypeface(fontMuseo, Typeface.BOLD);
        }
    }
}
