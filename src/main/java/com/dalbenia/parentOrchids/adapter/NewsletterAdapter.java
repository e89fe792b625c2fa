/*
 * Lists newsletter entries, each row showing the HTML-decoded title, the created date as given,
 * and a download icon only when the entry has a file path. Rows are recycled through a ViewHolder
 * stored as the view's tag, so each bind must reset every view it touches.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.EventModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class NewsletterAdapter extends BaseAdapter {

    ArrayList<EventModelClass> mList = new ArrayList<EventModelClass>();
    public LayoutInflater inflater;
    public Context mContext;
    Typeface fontMuseo;

    public NewsletterAdapter(Context contxt, ArrayList<EventModelClass> list) {
        mContext = contxt;
        mList = list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The serif font is loaded from assets once per adapter and applied to each new row's
        // heading.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(int position, View view, ViewGroup parent) {

        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_newsletter, null);
            holder.heading = (TextView) view.findViewById(R.id.heading_messages);
            holder.date = (TextView) view.findViewById(R.id.time_duration);
            holder.mFileStatusImage = (ImageView) view.findViewById(R.id.filestatus_image);
            holder.heading.setTypeface(fontMuseo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.heading.setText(Utility.fromHtml(mList.get(position).getEventName()));
        // The date string is shown without reformatting.
        holder.date.setText(mList.get(position).getCreatedDate());
        holder.mFileStatusImage.setVisibility(View.VISIBLE);
        // A null or empty file path hides the icon. Visibility is set on each bind because a
        // recycled row may carry the previous entry's state.
        if(mList.get(position).getFilePath() != null && mList.get(position).getFilePath().length() > 0) {
            holder.mFileStatusImage.setVisibility(View.VISIBLE);

        } else {
            holder.mFileStatusImage.setVisibility(View.GONE);
        }
        // The icon drawable is reapplied on every bind, whether or not the icon is visible.
        holder.mFileStatusImage.setBackgroundResource(R.drawable.downloadnew);

        return view;
    }

    /**
     * Holds the three views of one row so rebinding avoids repeated findViewById calls.
     */
    public static class ViewHolder {
        TextView heading;
        TextView date;
        ImageView mFileStatusImage;
    }

}
