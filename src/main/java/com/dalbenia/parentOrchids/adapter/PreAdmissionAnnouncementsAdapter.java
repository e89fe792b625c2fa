/*
 * Binds pre-admission announcements to a recycler view. Each card shows the date, title, HTML
 * description and the enquiry, student, class, branch, year and father details, with an icon when
 * a file is attached. Tapping a card reads its position back from the card's tag and opens a
 * detail screen. It chooses the gallery screen when the adapter type is "P" and the announcement
 * screen otherwise. The typeface is loaded in the constructor and read by each view holder as it
 * is built.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.DetailPreAdmissionAnnouncementActivity;
import com.dalbenia.parentOrchids.activity.DetailPreAdmissionGalleryActivity;
import com.dalbenia.parentOrchids.model.PreAdmissionAnnouncementsModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class PreAdmissionAnnouncementsAdapter extends RecyclerView.Adapter<PreAdmissionAnnouncementsAdapter.PreAdmissionAnnouncementsViewHolder> {
    ArrayList<PreAdmissionAnnouncementsModelClass> announcements = new ArrayList<>();
    Typeface typeface;
    Context context;
    /**
     * Compared ignoring case against "P" on each tap, so "p" also selects the gallery screen.
     */
    String type;

    public PreAdmissionAnnouncementsAdapter(Context context, ArrayList<PreAdmissionAnnouncementsModelClass> announcements, String type) {
        this.context = context;
        this.announcements = announcements;
        this.type = type;
        // Set before any holder exists, because the inner holder class reads this field while
        // setting up its views.
        typeface = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public PreAdmissionAnnouncementsAdapter.PreAdmissionAnnouncementsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_pre_admission_announcements, viewGroup, false);

        return new PreAdmissionAnnouncementsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PreAdmissionAnnouncementsAdapter.PreAdmissionAnnouncementsViewHolder holder, int position) {
        PreAdmissionAnnouncementsModelClass model = announcements.get(position);

        holder.mDate.setText(model.getDate());
        holder.mTitle.setText(model.getTitle());
        // The description goes through Utility.fromHtml, while the title and date are shown as raw
        // text.
        holder.mDesc.setText(Utility.fromHtml(model.getDescription()));
        holder.mEnquiryCode.setText("Enquiry Code: " + model.getStudentQueryCode());
        holder.mStudentName.setText("Student Name: " + model.getStudentName());
        holder.mClass.setText("Class: " + model.getClassName());
        holder.mBranch.setText("Branch: " + model.getBranchName());
        holder.mAcademicYear.setText("Academic Year: " + model.getAcademicYear());
        holder.mFatherName.setText("Father Name: " + model.getFatherName());

        // Written on every bind so that a recycled card reports its current position when tapped.
        holder.mCV.setTag(position);
        // A fresh listener replaces the previous one on each bind; it reads the index from the
        // tag, so a card bound at position 4 loads announcements.get(4).
        holder.mCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = Integer.parseInt(view.getTag().toString().trim());

                PreAdmissionAnnouncementsModelClass beenclass = announcements.get(index);

                int id = beenclass.getPreAdmissionAnnouncementId();
                String date = beenclass.getDate();
                String heading = beenclass.getTitle();
                String description = beenclass.getDescription();
                String announcefrom = beenclass.getUploadedBy();
                String fileStatus = beenclass.getFileStatus();
                // Both are sent as empty strings; in this intent only the file status carries
                // attachment information.
                String filepath = "";
                String filename = "";

                Log.v("File Status", fileStatus);

                Intent i = new Intent(context, DetailPreAdmissionAnnouncementActivity.class);

                // Any type other than "P" in any case keeps the announcement detail screen built
                // above.
                if (type.equalsIgnoreCase("P")) {
                    i = new Intent(context, DetailPreAdmissionGalleryActivity.class);
                }

                // Needed because the stored context may not be an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("id", id);
                i.putExtra("heading", heading);
                i.putExtra("date", date);
                i.putExtra("description", description);
                i.putExtra("filepath", filepath);
                i.putExtra("filename", filename);
                i.putExtra("announcefrom", announcefrom);
                i.putExtra("filestatus", fileStatus);

                context.startActivity(i);
            }
        });

        // The match is exact and case-sensitive: "Yes" shows the download icon, while "yes" or
        // "No" hides it.
        if (model.getFileStatus().equals("Yes")) {
            holder.mFileStatus.setVisibility(View.VISIBLE);
            holder.mFileStatus.setBackgroundResource(R.drawable.downloadnew);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the card's layout is the same
            // with or without an attachment.
            holder.mFileStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return announcements.size();
    }

    /**
     * Non-static so it can read the adapter's typeface; each holder looks up its views once and
     * applies the font, bold for the title and enquiry code.
     */
    class PreAdmissionAnnouncementsViewHolder extends RecyclerView.ViewHolder {
        TextView mDate, mTitle, mDesc, mEnquiryCode, mStudentName, mClass, mBranch, mAcademicYear, mFatherName;
        CardView mCV;
        ImageView mFileStatus;

        public PreAdmissionAnnouncementsViewHolder(View itemView) {
            super(itemView);

            mDate = (TextView) itemView.findViewById(R.id.txv_date);
            mTitle = (TextView) itemView.findViewById(R.id.txv_title);
            mDesc = (TextView) itemView.findViewById(R.id.txv_desc);
            mEnquiryCode = (TextView) itemView.findViewById(R.id.txv_enquiry_code);
            mStudentName = (TextView) itemView.findViewById(R.id.txv_student_name);
            mClass = (TextView) itemView.findViewById(R.id.txv_class_name);
            mBranch = (TextView) itemView.findViewById(R.id.txv_branch_name);
            mAcademicYear = (TextView) itemView.findViewById(R.id.txv_academic_year);
            mFatherName = (TextView) itemView.findViewById(R.id.txv_father_name);

            mCV = (CardView) itemView.findViewById(R.id.cv);

            mFileStatus = (ImageView) itemView.findViewById(R.id.img_file_status);

            mDate.setTypeface(typeface);
            mTitle.setTypeface(typeface, Typeface.BOLD);
            mDesc.setTypeface(typeface);
            mEnquiryCode.setTypeface(typeface, Typeface.BOLD);
            mStudentName.setTypeface(typeface);
            mClass.setTypeface(typeface);
            mBranch.setTypeface(typeface);
            mAcademicYear.setTypeface(typeface);
            mFatherName.setTypeface(typeface);
        }
    }
}
