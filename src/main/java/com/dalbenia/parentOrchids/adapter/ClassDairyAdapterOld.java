/*
 * Binds DiaryModelClass entries to card rows from list_item_classdairy_old using the same
 * ViewHolder recycling and null-or-empty section hiding as the newer adapter. All HTML is rendered
 * with plain Html.fromHtml, with no image getter and no attachment lists. Tapping a card opens
 * DetailDairyActivity with the entry's fields as extras. The click listener is attached once when
 * a row is inflated and finds its entry through the card's tag, which is why getView re-tags the
 * card with the current position on every bind.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.DetailDairyActivity;
import com.dalbenia.parentOrchids.model.DiaryModelClass;

import java.util.ArrayList;

public class ClassDairyAdapterOld extends BaseAdapter {

   /**
    * Holds the caller's list by reference. Both getView and the click listener index into it, so
    * positions must stay valid while the rows are shown.
    */
   ArrayList<DiaryModelClass> mMessagesList = new ArrayList<DiaryModelClass>();
   public Context mContext;
   public LayoutInflater inflater;

   ViewHolder holder;

   public ClassDairyAdapterOld(Context contxt, ArrayList<DiaryModelClass> msgList) {
      this.mContext = contxt;
      this.mMessagesList = msgList;
      inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      // Loaded once per adapter and shared by all rows.
      mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
   }

   public int getCount() {
      return mMessagesList.size();
   }

   /**
    * Always null; the click listener reads mMessagesList directly instead.
    */
   public Object getItem(int position) {
      return null;
   }

   public long getItemId(int position) {
      return 0;
   }

   /**
    * Position currently being bound, copied from the getView argument.
    */
   private int pos;

   public static class ViewHolder {

      CardView mCV;

      ImageView mAttachmentAvailable;

      TextView mSubject;

      TextView mClassWorkHeading;
      TextView mClassWork;

      TextView mHomeWorkHeading;
      TextView mHomeWork;
      TextView mProjectWorkHeading;
      TextView mProjectWork;
      TextView mAssignmentHeading;
      TextView mAssignment;
      TextView mRemarksHeading;
      TextView mRemarks;
      TextView mDesc;

      LinearLayout mClassWorkLL;
      LinearLayout mHomeWorkLL;
      LinearLayout mProjectWorkLL;
      LinearLayout mAssignmentLL;
      LinearLayout mRemarksLL;
      LinearLayout mDescLL;

   }

   /**
    * Creates or recycles a row and then rebinds every field, since a recycled row still carries
    * the previous entry's state.
    */
   public View getView(int position, View convertView, ViewGroup parent) {
      pos = position;
      if (convertView == null) {
         holder = new ViewHolder();

         convertView = inflater.inflate(R.layout.list_item_classdairy_old, null);

         holder.mCV = (CardView) convertView.findViewById(R.id.cv);

         holder.mAttachmentAvailable = (ImageView) convertView.findViewById(R.id.img_attachment_available);

         holder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject);

         holder.mClassWorkHeading = (TextView) convertView.findViewById(R.id.txv_class_work_heading);
         holder.mClassWork = (TextView) convertView.findViewById(R.id.txv_class_work);

         holder.mHomeWorkHeading = (TextView) convertView.findViewById(R.id.txv_home_work_heading);
         holder.mHomeWork = (TextView) convertView.findViewById(R.id.txv_home_work);

         holder.mProjectWorkHeading = (TextView) convertView.findViewById(R.id.txv_project_work_heading);
         holder.mProjectWork = (TextView) convertView.findViewById(R.id.txv_project_work);

         holder.mAssignmentHeading = (TextView) convertView.findViewById(R.id.txv_assignment_work_heading);
         holder.mAssignment = (TextView) convertView.findViewById(R.id.txv_assignment_work);

         holder.mRemarksHeading = (TextView) convertView.findViewById(R.id.txv_general_work_heading);
         holder.mRemarks = (TextView) convertView.findViewById(R.id.txv_general_work);
         holder.mDesc = (TextView) convertView.findViewById(R.id.txv_desc);

         holder.mClassWorkLL = (LinearLayout) convertView.findViewById(R.id.ll_class_work);
         holder.mHomeWorkLL = (LinearLayout) convertView.findViewById(R.id.ll_home_work);
         holder.mProjectWorkLL = (LinearLayout) convertView.findViewById(R.id.ll_project_work);
         holder.mAssignmentLL = (LinearLayout) convertView.findViewById(R.id.ll_assignment_work);
         holder.mRemarksLL = (LinearLayout) convertView.findViewById(R.id.ll_general_work);
         holder.mDescLL = (LinearLayout) convertView.findViewById(R.id.ll_desc);

         holder.mSubject.setTypeface(mLatoFont, Typeface.BOLD);

         holder.mClassWorkHeading.setTypeface(mLatoFont);
         holder.mClassWork.setTypeface(mLatoFont);

         holder.mHomeWorkHeading.setTypeface(mLatoFont);
         holder.mHomeWork.setTypeface(mLatoFont);

         holder.mProjectWorkHeading.setTypeface(mLatoFont);
         holder.mProjectWork.setTypeface(mLatoFont);

         holder.mAssignmentHeading.setTypeface(mLatoFont);
         holder.mAssignment.setTypeface(mLatoFont);

         holder.mRemarksHeading.setTypeface(mLatoFont);
         holder.mRemarks.setTypeface(mLatoFont);
         holder.mDesc.setTypeface(mLatoFont);

         // Set only on newly inflated cards, and reused cards keep it. Because it reads the card's
         // tag at click time rather than a captured position, it still opens the right entry after
         // the row is recycled.
         holder.mCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The card's tag holds the position of its row
               int position = Integer.parseInt(view.getTag().toString().trim());

               DiaryModelClass modelClass = mMessagesList.get(position);

               Intent i = new Intent(mContext, DetailDairyActivity.class);
               i.putExtra("Assignment", modelClass.getAssignment());
               i.putExtra("ClassWork", modelClass.getClassWork());
               i.putExtra("HomeWork", modelClass.getHomeWork());
               i.putExtra("ProjectWork", modelClass.getProjectWork());
               i.putExtra("SubjectName", modelClass.getSubjectName());
               i.putExtra("Title", modelClass.getTitle());
               i.putExtra("Description", modelClass.getDescription());
               i.putExtra("CreatedDate", modelClass.getCreatedDate());
               i.putExtra("DairyId", modelClass.getDairyId());
               // This flag is required to start an activity from a Context that is not an
               // Activity, which mContext may be.
               i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // Extra "From" is always "All" from this adapter.
               i.putExtra("From", "All");
               mContext.startActivity(i);
            }
         });

         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }

      // Every section layout is tagged with the position too. The click listener above reads only
      // the card tag.
      holder.mClassWorkLL.setTag(pos);
      holder.mHomeWorkLL.setTag(pos);
      holder.mProjectWorkLL.setTag(pos);
      holder.mAssignmentLL.setTag(pos);
      holder.mRemarksLL.setTag(pos);
      holder.mDescLL.setTag(pos);
      holder.mCV.setTag(pos);

      // Looked up by pos, which equals the position argument of this call.
      DiaryModelClass model = mMessagesList.get(pos);

      holder.mSubject.setText(Html.fromHtml(model.getSubjectName()));

      // Only a status of 1 shows the attachment icon. The else branch resets recycled rows.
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

      // Null or empty strings hide the section. Otherwise its HTML is rendered without inline
      // images.
      if (classWork != null && classWork.length() > 0) {
         holder.mClassWorkLL.setVisibility(View.VISIBLE);
         holder.mClassWork.setText(Html.fromHtml(classWork));
      } else {
         holder.mClassWorkLL.setVisibility(View.GONE);
      }

      if (homeWork != null && homeWork.length() > 0) {
         holder.mHomeWorkLL.setVisibility(View.VISIBLE);
         holder.mHomeWork.setText(Html.fromHtml(homeWork));
      } else {
         holder.mHomeWorkLL.setVisibility(View.GONE);
      }

      if (projectWork != null && projectWork.length() > 0) {
         holder.mProjectWorkLL.setVisibility(View.VISIBLE);
         holder.mProjectWork.setText(Html.fromHtml(projectWork));
      } else {
         holder.mProjectWorkLL.setVisibility(View.GONE);
      }

      if (assignment != null && assignment.length() > 0) {
         holder.mAssignmentLL.setVisibility(View.VISIBLE);
         holder.mAssignment.setText(Html.fromHtml(assignment));
      } else {
         holder.mAssignmentLL.setVisibility(View.GONE);
      }

      // The title fills the remarks views and is shown only when non-empty.
      if (title != null && title.length() > 0) {
         holder.mRemarksLL.setVisibility(View.VISIBLE);
         holder.mRemarks.setText(Html.fromHtml(title));
      } else {
         holder.mRemarksLL.setVisibility(View.GONE);
      }

      // The description has no separate heading view here, unlike the newer adapter.
      if (desc != null && desc.length() > 0) {
         holder.mDescLL.setVisibility(View.VISIBLE);
         holder.mDesc.setText(Html.fromHtml(desc));
      } else {
         holder.mDescLL.setVisibility(View.GONE);
      }

      return convertView;
   }

   /**
    * Assigned in the constructor, so it is set before the first getView call reads it.
    */
   private Typeface mLatoFont;

}
