/*
 * Binds a list of DiaryModelClass entries to card rows in a RecyclerView. Each bind fills the
 * subject and toggles an attachment indicator. For six text fields it shows a section only when
 * that field's text is non-empty, and it renders HTML, with inline images through
 * PicassoImageGetter, only when the text contains a tag. Holders are recycled, so every bind sets
 * each section's visibility and heading in both branches. Row clicks go out through the public
 * onItemClickListener, and each row's two attachment lists get new DetailAdapter instances on
 * every bind.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.DiaryModelClass;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;
import com.dalbenia.parentOrchids.utils.PicassoImageGetter;

import java.util.ArrayList;

public class ClassDiaryRecyclerAdapter extends RecyclerView.Adapter<ClassDiaryRecyclerAdapter.DiaryViewHolder> {

    /**
     * The constructor replaces this with the caller's list by reference, so later changes to that
     * list affect both getItemCount and the rows that are bound.
     */
    ArrayList<DiaryModelClass> diaryList = new ArrayList<>();
    Context mContext;
    Activity activity;
    /**
     * Holds the DroidSerif-Regular.ttf typeface loaded in the constructor; every holder applies it
     * to all of its text views.
     */
    Typeface mLatoFont;
    /**
     * Set from outside; each row click calls it with a null AdapterView and the row position
     * passed as both position and id.
     */
    public AdapterView.OnItemClickListener onItemClickListener;


    /**
     * An inner, non-static class so it can read the adapter's mLatoFont, which the adapter
     * constructor loads before the layout manager asks for any holder.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {
        CardView mCV;
        ImageView mAttachmentAvailable;
        TextView mSubject, mClassWorkHeading, mClassWork, mHomeWorkHeading, mHomeWork, mProjectWorkHeading, mProjectWork, mAssignmentHeading,
                mAssignment, mRemarksHeading, mRemarks, mDescHeading, mDesc;
        RelativeLayout mClassWorkLL, mHomeWorkLL, mProjectWorkLL, mAssignmentLL, mRemarksLL, mDescLL;
        /**
         * Lists for the file attachments and for the video or image attachments; onBindViewHolder
         * sets their adapters on every bind.
         */
        ExpandedListViewCustom mListViewFilePath, mVideoOrImgListView;

        public DiaryViewHolder(View convertView) {

            super(convertView);
            mCV = (CardView) convertView.findViewById(R.id.cv);

            mAttachmentAvailable = (ImageView) convertView.findViewById(R.id.img_attachment_available);

            mSubject = (TextView) convertView.findViewById(R.id.txv_subject);

            mClassWorkHeading = (TextView) convertView.findViewById(R.id.txv_class_work_heading);
            mClassWork = (TextView) convertView.findViewById(R.id.txv_class_work);

            mHomeWorkHeading = (TextView) convertView.findViewById(R.id.txv_home_work_heading);
            mHomeWork = (TextView) convertView.findViewById(R.id.txv_home_work);

            mProjectWorkHeading = (TextView) convertView.findViewById(R.id.txv_project_work_heading);
            mProjectWork = (TextView) convertView.findViewById(R.id.txv_project_work);

            mAssignmentHeading = (TextView) convertView.findViewById(R.id.txv_assignment_work_heading);
            mAssignment = (TextView) convertView.findViewById(R.id.txv_assignment_work);

            mRemarksHeading = (TextView) convertView.findViewById(R.id.txv_general_work_heading);
            mRemarks = (TextView) convertView.findViewById(R.id.txv_general_work);

            mDescHeading = (TextView) convertView.findViewById(R.id.txv_desc_heading);
            mDesc = (TextView) convertView.findViewById(R.id.txv_desc);

            mClassWorkLL = (RelativeLayout) convertView.findViewById(R.id.ll_class_work);
            mHomeWorkLL = (RelativeLayout) convertView.findViewById(R.id.ll_home_work);
            mProjectWorkLL = (RelativeLayout) convertView.findViewById(R.id.ll_project_work);
            mAssignmentLL = (RelativeLayout) convertView.findViewById(R.id.ll_assignment_work);
            mRemarksLL = (RelativeLayout) convertView.findViewById(R.id.ll_general_work);
            mDescLL = (RelativeLayout) convertView.findViewById(R.id.ll_desc);

            mListViewFilePath = (ExpandedListViewCustom) convertView.findViewById(R.id.lst_dairy_attachments);
            mVideoOrImgListView = (ExpandedListViewCustom) convertView.findViewById(R.id.lst_dairy_video_attachments);

            // The subject is the only bold text. Fonts are set once per holder here, not on every
            // bind.
            mSubject.setTypeface(mLatoFont, Typeface.BOLD);

            mClassWorkHeading.setTypeface(mLatoFont);
            mClassWork.setTypeface(mLatoFont);

            mHomeWorkHeading.setTypeface(mLatoFont);
            mHomeWork.setTypeface(mLatoFont);

            mProjectWorkHeading.setTypeface(mLatoFont);
            mProjectWork.setTypeface(mLatoFont);

            mAssignmentHeading.setTypeface(mLatoFont);
            mAssignment.setTypeface(mLatoFont);

            mRemarksHeading.setTypeface(mLatoFont);
            mRemarks.setTypeface(mLatoFont);

            mDescHeading.setTypeface(mLatoFont);
            mDesc.setTypeface(mLatoFont);

        }

    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ClassDiaryRecyclerAdapter(Context context, Activity activity, ArrayList<DiaryModelClass> diaryList) {
        this.mContext = context;
        this.activity = activity;
        this.diaryList = diaryList;
        // Loaded here, before any holder exists, because DiaryViewHolder reads this field in its
        // constructor.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ClassDiaryRecyclerAdapter.DiaryViewHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {


        // create a new view
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_classdairy, parent, false);

        return new DiaryViewHolder(convertView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DiaryViewHolder holder, final int position) {
        // A new listener is attached on every bind so that the captured position matches the row
        // now shown; position is final so the anonymous class can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(null, v, position, position);
            }
        });
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        DiaryModelClass model = diaryList.get(position);


        // The subject name always goes through Html.fromHtml, so entities and tags in it are
        // rendered rather than shown raw.
        holder.mSubject.setText(Html.fromHtml(model.getSubjectName()));

        // Only a file status of 1 shows the attachment indicator; any other value, including 0,
        // hides it with GONE so it takes no space.
        if (model.getFileStatus() == 1) {
            holder.mAttachmentAvailable.setVisibility(View.VISIBLE);
        } else {
            holder.mAttachmentAvailable.setVisibility(View.GONE);
        }

        String classWork = model.getClassWork();
        String homeWork = model.getHomeWork();
        String projectWork = model.getProjectWork();
        String assignment = model.getAssignment();
        String title = model.getTitle();
        String desc = model.getDescription();

        // Set on every text view so that link spans produced by Html.fromHtml can be tapped.
        holder.mClassWork.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mHomeWork.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mProjectWork.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mAssignment.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mRemarks.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mDesc.setMovementMethod(LinkMovementMethod.getInstance());


        // Null and empty text both hide the whole class work section. The home work, project work,
        // assignment, title and description sections below follow the same pattern.
        if (classWork != null && classWork.length() > 0) {
            holder.mClassWorkLL.setVisibility(View.VISIBLE);

            // The image getter is bound to this TextView and resolves any img tags while the text
            // is parsed.
            PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.mClassWork);
            Spannable html;

            // From Android N the overload that takes flags is used; older versions have only the
            // overload without flags, and both parse in legacy mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = (Spannable) Html.fromHtml(classWork, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {
                html = (Spannable) Html.fromHtml(classWork, imageGetter, null);
            }

            // The regex needs a '<', then at least one character that is not '>', then '>',
            // anywhere in the text, and (?s) lets '.' cross line breaks so multi-line text still
            // matches. For example "Read <b>page 4</b>" matches and is shown parsed, while "2 < 3"
            // does not match and is shown as typed.
            boolean containsHTMLTag = classWork.matches("(?s).*\\<[^>]+>.*");

            if (containsHTMLTag) {
                holder.mClassWork.setText(html);
            } else {
                // Plain text is set unparsed, which keeps the line breaks that Html.fromHtml would
                // collapse into spaces.
                holder.mClassWork.setText(classWork);
            }

        } else {
            holder.mClassWorkLL.setVisibility(View.GONE);
        }


        if (homeWork != null && homeWork.length() > 0) {
            holder.mHomeWorkLL.setVisibility(View.VISIBLE);

            PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.mHomeWork);
            Spannable html;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = (Spannable) Html.fromHtml(homeWork, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {
                html = (Spannable) Html.fromHtml(homeWork, imageGetter, null);
            }


            boolean containsHTMLTag = homeWork.matches("(?s).*\\<[^>]+>.*");

            if (containsHTMLTag) {
                holder.mHomeWork.setText(html);
            } else {
                holder.mHomeWork.setText(homeWork);
            }


        } else {
            holder.mHomeWorkLL.setVisibility(View.GONE);
        }


        if (projectWork != null && projectWork.length() > 0) {
            holder.mProjectWorkLL.setVisibility(View.VISIBLE);

            PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.mProjectWork);
            Spannable html;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = (Spannable) Html.fromHtml(projectWork, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {
                html = (Spannable) Html.fromHtml(projectWork, imageGetter, null);
            }

            boolean containsHTMLTag = projectWork.matches("(?s).*\\<[^>]+>.*");

            if (containsHTMLTag) {
                holder.mProjectWork.setText(html);
            } else {
                holder.mProjectWork.setText(projectWork);
            }

        } else {
            holder.mProjectWorkLL.setVisibility(View.GONE);
        }


        if (assignment != null && assignment.length() > 0) {
            holder.mAssignmentLL.setVisibility(View.VISIBLE);

            PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.mAssignment);
            Spannable html;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = (Spannable) Html.fromHtml(assignment, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {
                html = (Spannable) Html.fromHtml(assignment, imageGetter, null);
            }

            boolean containsHTMLTag = assignment.matches("(?s).*\\<[^>]+>.*");

            if (containsHTMLTag) {
                holder.mAssignment.setText(html);
            } else {
                holder.mAssignment.setText(assignment);
            }


        } else {
            holder.mAssignmentLL.setVisibility(View.GONE);
        }


        // The title field fills the remarks section (mRemarksLL and mRemarks).
        if (title != null && title.length() > 0) {
            holder.mRemarksLL.setVisibility(View.VISIBLE);

            PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.mRemarks);
            Spannable html;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = (Spannable) Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {
                html = (Spannable) Html.fromHtml(title, imageGetter, null);
            }

            boolean containsHTMLTag = title.matches("(?s).*\\<[^>]+>.*");

            if (containsHTMLTag) {
                holder.mRemarks.setText(html);
            } else {
                holder.mRemarks.setText(title);
            }

        } else {
            holder.mRemarksLL.setVisibility(View.GONE);
        }


        if (desc != null && desc.length() > 0) {
            holder.mDescLL.setVisibility(View.VISIBLE);
            // The heading is reset here because a recycled holder may still carry the Attachments
            // heading set in the branch below.
            holder.mDescHeading.setText("Description");


            PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.mDesc);
            Spannable html;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = (Spannable) Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {
                html = (Spannable) Html.fromHtml(desc, imageGetter, null);
            }


            boolean containsHTMLTag = desc.matches("(?s).*\\<[^>]+>.*");

            if (containsHTMLTag) {
                holder.mDesc.setText(html);
            } else {
                holder.mDesc.setText(desc);

            }


        } else if (model.getFileList().size() > 0 || model.getVideoOrImgList().size() > 0) {
            // With no description but at least one file or video/image attachment, the section
            // stays visible as an Attachments header, and its text is cleared so that old text
            // from a recycled row does not remain.
            holder.mDesc.setText("");
            holder.mDescHeading.setText("Attachments");
            holder.mDescLL.setVisibility(View.VISIBLE);

        } else {
            // No description and no attachments hide the section entirely.
            holder.mDescLL.setVisibility(View.GONE);
        }


        // New DetailAdapter objects are built on every bind for both attachment lists, each given
        // the string "ClassDiary"; an empty list still gets an adapter.
        DetailAdapter mDetailAdapterFilePath = new DetailAdapter(mContext, activity
                , model.getFileList(), "ClassDiary");
        holder.mListViewFilePath.setAdapter(mDetailAdapterFilePath);


        DetailAdapter adapter = new DetailAdapter(mContext, activity,
                model.getVideoOrImgList(), "ClassDiary");
        holder.mVideoOrImgListView.setAdapter(adapter);


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Reads the list that is held by reference, so its current size is returned.
        return diaryList.size();
    }
}
