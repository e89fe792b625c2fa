/*
 * Fills a RecyclerView with announcement cards that show a subject and a date, and a tap on a card
 * opens DetailAnnouncementActivity. Each ViewHolder finds its views, sets fonts and adds the
 * card's click listener once, when it is created. onBindViewHolder only sets the text and stores
 * the current model in the card's tag, and the listener reads the model back from that tag on a
 * tap.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.DetailAnnouncementActivity;
import com.dalbenia.parentOrchids.model.MessagesModelClass;

import java.util.ArrayList;

public class AnnouncementsRecyclerAdapter extends RecyclerView.Adapter<AnnouncementsRecyclerAdapter.ViewHolder> {

    Context mContext;
    ArrayList<MessagesModelClass> announcementList = new ArrayList<>();
    Activity activity;
    Typeface mLatoFont;

    public AnnouncementsRecyclerAdapter(Context context, Activity activity, ArrayList<MessagesModelClass> announcementList) {
        this.mContext = context;
        this.activity = activity;
        this.announcementList = announcementList;
        // One font is created per adapter, and every holder reads it through the adapter because
        // ViewHolder is an inner class.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_new_announcement, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessagesModelClass model = announcementList.get(position);

        // The heading and date are parsed as HTML with no empty or "null" checks, so a value that
        // is the text "null" is shown as it is.
        holder.mSubject.setText(Html.fromHtml(model.getHeading()));
        holder.mDate.setText(Html.fromHtml(model.getDuration()));

        // Resetting the tag on each bind lets the listener, added only once at creation, open the
        // record the card holds now.
        holder.mCV.setTag(model);
    }

    @Override
    public int getItemCount() {
        return announcementList.size();
    }

    /**
     * Being non-static, the holder reads mContext and mLatoFont from the adapter that made it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mSubject, mDate, mViewMore;
        CardView mCV;

        public ViewHolder(View convertView) {
            super(convertView);

            mSubject = (TextView) convertView.findViewById(R.id.txv_subject);
            mDate = (TextView) convertView.findViewById(R.id.txv_date);
            mViewMore = (TextView) convertView.findViewById(R.id.txv_view_more);
            mCV = (CardView) convertView.findViewById(R.id.cv);

            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mDate.setTypeface(mLatoFont);
            mViewMore.setTypeface(mLatoFont, Typeface.BOLD);

            mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessagesModelClass model = (MessagesModelClass) v.getTag();
                    Intent in = new Intent(mContext, DetailAnnouncementActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only the id, date and heading are sent, under capitalised keys that differ
                    // from the lower-case ones used in AnnouncementsAdapter.
                    in.putExtra("AnnouncementId", model.getIds());
                    in.putExtra("Date", model.getDuration());
                    in.putExtra("Heading", model.getHeading());

                    mContext.startActivity(in);
                }
            });
        }
    }
}
