/*
 * Turns a list of DiaryModelClass entries into card rows for a list view. getView inflates
 * list_item_classdairy only when it gets no recycled view, caches the child views in a ViewHolder
 * stored as the row's tag, and then binds the entry to them: subject, attachment icon, six
 * optional text sections, and two nested DetailAdapter lists for the entry's files and its videos
 * or images. A section is hidden when its string is null or empty. Five sections render their HTML
 * through a PicassoImageGetter tied to their own TextView, while the title section uses plain
 * Html.fromHtml. getItem and getItemId return constants, so entries can be reached only through
 * mMessagesList.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.DiaryModelClass;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;
import com.dalbenia.parentOrchids.utils.PicassoImageGetter;

import java.util.ArrayList;

public class ClassDairyAdapter extends BaseAdapter {

   /**
    * Replaced in the constructor by the caller's list, which is held by reference and not copied,
    * so getCount and getView read whatever that list holds at call time.
    */
   ArrayList<DiaryModelClass> mMessagesList = new ArrayList<DiaryModelClass>();
   public Context mContext;
   public LayoutInflater inflater;
   /**
    * Kept only to be handed to each nested DetailAdapter built in getView.
    */
   Activity activity ;

   /**
    * Shared scratch field that every getView call overwrites, so it refers to the current row only
    * during that call.
    */
   ViewHolder holder;

   public ClassDairyAdapter(final Context contxt, Activity activity, ArrayList<DiaryModelClass> msgList) {
      this.mContext = contxt;
      this.activity=activity;
      this.mMessagesList = msgList;
      inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      // The typeface is loaded once here and shared by every row, so the asset is read once rather
      // than on each inflation.
      mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
   }

   public int getCount() {
      return mMessagesList.size();
   }

   /**
    * Returns null for every position, so anything that needs the entry has to index mMessagesList
    * itself.
    */
   public Object getItem(int position) {
      return null;
   }

   /**
    * Every row reports id 0.
    */
   public long getItemId(int position) {
      return 0;
   }

/**
 * A copy of the position being bound, set at the start of getView and used for the tag and the
 * list lookup.
 */
private int pos;


   /**
    * Holds the child views found in one inflated row, so findViewById runs only when a row is
    * first created and not on every rebind.
    */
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
      TextView mDescHeading;
      TextView mDesc;

      ExpandedListViewCustom mListViewFilePath;
      ExpandedListViewCustom mVideoOrImgListView;

      RelativeLayout mClassWorkLL;
      RelativeLayout mHomeWorkLL;
      RelativeLayout mProjectWorkLL;
      RelativeLayout mAssignmentLL;
      RelativeLayout mRemarksLL;
      RelativeLayout mDescLL;

   }

   /**
    * Recycles convertView when one is given, then rebinds every section, because a reused row
    * still shows the previous entry's text and visibility.
    */
   public View getView(final int position, View convertView, ViewGroup parent) {
      pos = position;
      if (convertView == null) {
         holder = new ViewHolder();

         // Inflated without a parent, so the layout's root is not given layout params from the
         // list it will sit in.
         convertView = inflater.inflate(R.layout.list_item_classdairy, null);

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

         holder.mDescHeading = (TextView) convertView.findViewById(R.id.txv_desc_heading);
         holder.mDesc = (TextView) convertView.findViewById(R.id.txv_desc);

         holder.mClassWorkLL = (RelativeLayout) convertView.findViewById(R.id.ll_class_work);
         holder.mHomeWorkLL = (RelativeLayout) convertView.findViewById(R.id.ll_home_work);
         holder.mProjectWorkLL = (RelativeLayout) convertView.findViewById(R.id.ll_project_work);
         holder.mAssignmentLL = (RelativeLayout) convertView.findViewById(R.id.ll_assignment_work);
         holder.mRemarksLL = (RelativeLayout) convertView.findViewById(R.id.ll_general_work);
         holder.mDescLL = (RelativeLayout) convertView.findViewById(R.id.ll_desc);
         holder.mListViewFilePath = (ExpandedListViewCustom) convertView.findViewById(R.id.lst_dairy_attachments);
         holder.mVideoOrImgListView  = (ExpandedListViewCustom) convertView.findViewById(R.id.lst_dairy_video_attachments);

         // Typefaces are applied only when a row is created, and a recycled row keeps them, so
         // this styling need not run again on rebind.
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

         holder.mDescHeading.setTypeface(mLatoFont);
         holder.mDesc.setTypeface(mLatoFont);

         // Storing the holder as the row's tag is what lets the else branch get the cached views
         // back for a recycled row.
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }

      // The card is re-tagged on each bind, because a recycled card may still carry the position
      // of an earlier row.
      holder.mCV.setTag(pos);

      DiaryModelClass model = mMessagesList.get(pos);

      holder.mSubject.setText(Html.fromHtml(model.getSubjectName()));

      // Only a file status of exactly 1 shows the icon. Any other value hides it, and both
      // branches are needed so a recycled row does not keep a stale icon.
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

      // A null or empty string hides the whole section. For example, classWork "" has length 0, so
      // mClassWorkLL is set to GONE and mClassWork keeps its old text unseen.
      if (classWork != null && classWork.length() > 0) {
         holder.mClassWorkLL.setVisibility(View.VISIBLE);

         // Inline images in the HTML are loaded through Picasso
         PicassoImageGetter imageGetter = new PicassoImageGetter(mContext,holder.mClassWork);
         Spannable htmlSpan;
         // API 24 (N) and later use the overload with FROM_HTML_MODE_LEGACY. Older devices fall
         // back to the two-argument image-getter overload, which is the only form they offer.
         if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            htmlSpan = (Spannable) Html.fromHtml(classWork,Html.FROM_HTML_MODE_LEGACY,imageGetter,null);
         } else {
            htmlSpan = (Spannable) Html.fromHtml(classWork,imageGetter,null);
         }

         holder.mClassWork.setText(htmlSpan);
      } else {
         holder.mClassWorkLL.setVisibility(View.GONE);
      }

      if (homeWork != null && homeWork.length() > 0) {
         holder.mHomeWorkLL.setVisibility(View.VISIBLE);

         // Each section gets its own image getter bound to its own TextView, so images in the
         // homework HTML are associated with mHomeWork.
         PicassoImageGetter imageGetter = new PicassoImageGetter(mContext,holder.mHomeWork);
         Spannable htmlSpan;
         if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            htmlSpan = (Spannable) Html.fromHtml(homeWork,Html.FROM_HTML_MODE_LEGACY,imageGetter,null);
         } else {
            htmlSpan = (Spannable) Html.fromHtml(homeWork,imageGetter,null);
         }

         holder.mHomeWork.setText(htmlSpan);

      } else {
         holder.mHomeWorkLL.setVisibility(View.GONE);
      }

      if (projectWork != null && projectWork.length() > 0) {
         holder.mProjectWorkLL.setVisibility(View.VISIBLE);

         // Same HTML rendering as class work, bound to the project work TextView.
         PicassoImageGetter imageGetter = new PicassoImageGetter(mContext,holder.mProjectWork);
         Spannable htmlSpan;
         if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            htmlSpan = (Spannable) Html.fromHtml(projectWork,Html.FROM_HTML_MODE_LEGACY,imageGetter,null);
         } else {
            htmlSpan = (Spannable) Html.fromHtml(projectWork,imageGetter,null);
         }

         holder.mProjectWork.setText(htmlSpan);
      } else {
         holder.mProjectWorkLL.setVisibility(View.GONE);
      }

      if (assignment != null && assignment.length() > 0) {
         holder.mAssignmentLL.setVisibility(View.VISIBLE);

         // Same HTML rendering as class work, bound to the assignment TextView.
         PicassoImageGetter imageGetter = new PicassoImageGetter(mContext,holder.mAssignment);
         Spannable htmlSpan;
         if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            htmlSpan = (Spannable) Html.fromHtml(assignment,Html.FROM_HTML_MODE_LEGACY,imageGetter,null);
         } else {
            htmlSpan = (Spannable) Html.fromHtml(assignment,imageGetter,null);
         }

         holder.mAssignment.setText(htmlSpan);
      } else {
         holder.mAssignmentLL.setVisibility(View.GONE);
      }


      // The title fills the remarks views and is rendered without an image getter, so img tags in
      // it get no fetched picture.
      if (title != null && title.length() > 0) {
         holder.mRemarksLL.setVisibility(View.VISIBLE);
         holder.mRemarks.setText(Html.fromHtml(title));
      } else {
         holder.mRemarksLL.setVisibility(View.GONE);
      }


      if (desc != null && desc.length() > 0) {
         holder.mDescLL.setVisibility(View.VISIBLE);


         // The description is rendered with its own image getter, like the work sections.
         PicassoImageGetter imageGetter = new PicassoImageGetter(mContext,holder.mDesc);
         Spannable htmlSpan;
         if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            htmlSpan = (Spannable) Html.fromHtml(desc,Html.FROM_HTML_MODE_LEGACY,imageGetter,null);
         } else {
            htmlSpan = (Spannable) Html.fromHtml(desc,imageGetter,null);
         }

         holder.mDesc.setText(htmlSpan);
      } else {
         holder.mDescLL.setVisibility(View.GONE);
      }

      // Fresh nested adapters are built on every bind, so a recycled row never shows the previous
      // entry's attachments. Both pass the same "ClassDiary" string.
      DetailAdapter mDetailAdapterFilePath  = new DetailAdapter(mContext,activity,model.getFileList(),"ClassDiary");
      holder.mListViewFilePath.setAdapter(mDetailAdapterFilePath);


      DetailAdapter adapter  = new DetailAdapter(mContext,activity,model.getVideoOrImgList(),"ClassDiary");
      holder.mVideoOrImgListView.setAdapter(adapter);

      return convertView;
   }

   /**
    * Assigned in the constructor before any getView call can read it.
    */
   private Typeface mLatoFont;
}
