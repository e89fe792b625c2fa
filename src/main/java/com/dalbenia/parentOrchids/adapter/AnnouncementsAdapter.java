/*
 * Builds the rows of an announcements list, one row per element of the given list. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. It shows the heading, description and
 * date, and hides any of them that is null, empty or the text "null". The "more" link carries the
 * row's current model in its tag, and its one click listener reads that model to open
 * DetailAnnouncementActivity with the model's fields.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.DetailAnnouncementActivity;
import com.dalbenia.parentOrchids.model.MessagesModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class AnnouncementsAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    Context context;
    private Typeface fontMuseo;
    /**
     * The constructor replaces this empty list with the caller's list, and getCount reads its
     * size, so the list passed in must not be null.
     */
    private ArrayList<MessagesModelClass> mMessagesList = new ArrayList<>();

    public AnnouncementsAdapter(Context mContext, ArrayList<MessagesModelClass> msgList) {
        this.context = mContext;
        this.mMessagesList = msgList;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from the app assets once per adapter and shared by every row.
        this.fontMuseo=Typeface.createFromAsset(mContext.getAssets(),"DroidSerif-Regular.ttf");

    }

    @Override
    public int getCount() {
        return mMessagesList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available. Finding views, setting fonts and
        // adding the listener happen only here, once per row view, and recycled rows reach them
        // again through the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_announcements, null);
            holder.mDate = (TextView) convertView.findViewById(R.id.txv_date);
            holder.mHeading = (TextView) convertView.findViewById(R.id.txv_heading);
            holder.mDescription = (TextView) convertView.findViewById(R.id.txv_desc);
            holder.mMore = (TextView) convertView.findViewById(R.id.txv_more);
            holder.mFileStatusImage=(ImageView) convertView.findViewById(R.id.img_file_status);


            holder.mDate.setTypeface(fontMuseo);
            holder.mHeading.setTypeface(fontMuseo);
            holder.mDescription.setTypeface(fontMuseo);
            holder.mMore.setTypeface(fontMuseo, Typeface.BOLD);
            // This sets underline as the only paint flag on the link.
            holder.mMore.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            holder.mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is reset on every bind, so a click on a recycled row reads the model
                    // that row shows now, not the one it was first built for.
                    MessagesModelClass model = (MessagesModelClass) v.getTag();
                    String id = model.getIds();
                    String date = model.getDuration();
                    String heading = model.getHeading();
                    String description = model.getDescription();
                    String filepath=model.getFilePath();
                    String filename=model.getFileName();
                    String announcefrom=model.getAnnounceFrom();
                    String fileStatus=model.getFileStatus();

                    Intent i = new Intent(context, DetailAnnouncementActivity.class);
                    // NEW_TASK lets the activity start from a Context that may not be an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // These keys are lower-case and cover eight fields, unlike the capitalised
                    // three-field keys set by AnnouncementsRecyclerAdapter.
                    i.putExtra("id", id);
                    i.putExtra("heading", heading);
                    i.putExtra("date", date);
                    i.putExtra("description", description);
                    i.putExtra("filepath", filepath);
                    i.putExtra("filename", filename);
                    i.putExtra("announcefrom", announcefrom);
                    i.putExtra("filestatus",fileStatus);
                    context.startActivity(i);
                }
            });

            // The holder is stored on the row so the else branch can get it back without calling
            // findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessagesModelClass model = mMessagesList.get(position);

        holder.mMore.setTag(model);
        String heading = model.getHeading();
        String desc = model.getDescription();
        String date = model.getDuration();

        // A field is shown only if it is non-null, non-empty and not the word "null" in any case.
        // For example, "NULL" hides the heading and "Exam" shows it.
        if (heading != null && heading.length() > 0 && !heading.equalsIgnoreCase("null")) {
            holder.mHeading.setText(Utility.fromHtml(heading));
            holder.mHeading.setVisibility(View.VISIBLE);
        } else {
            holder.mHeading.setVisibility(View.GONE);
        }

        if (desc != null && desc.length() > 0 && !desc.equalsIgnoreCase("null")) {
            holder.mDescription.setText(Utility.fromHtml(desc));
            holder.mDescription.setVisibility(View.VISIBLE);
        } else {
            holder.mDescription.setVisibility(View.GONE);
        }

        if (date != null && date.length() > 0 && !date.equalsIgnoreCase("null")) {
            holder.mDate.setText(Utility.fromHtml(date));
            holder.mDate.setVisibility(View.VISIBLE);
        } else {
            holder.mDate.setVisibility(View.GONE);
        }


        // The match is case-sensitive, so "yes" hides the icon. File status must not be null.
        // INVISIBLE keeps the icon's space in the row, where GONE would remove it.
        if (mMessagesList.get(position).getFileStatus().equals("Yes"))
        {
            holder.mFileStatusImage.setVisibility(View.VISIBLE);
            holder.mFileStatusImage.setBackgroundResource(R.drawable.downloadnew);
        }else{
            holder.mFileStatusImage.setVisibility(View.INVISIBLE);
        }




        return convertView;
    }

    /**
     * Holds the row's views so rebinding a recycled row skips the lookups.
     */
    public static class ViewHolder {
        TextView mHeading, mDate, mDescription, mMore;
       ImageView mFileStatusImage;
    }


}
