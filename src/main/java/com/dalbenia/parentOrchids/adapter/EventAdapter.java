/*
 * Binds a list of event models to list rows, one row per event, showing the HTML-rendered event
 * name, the class names, and a download icon only for events that carry a file path. getView
 * reuses recycled rows through a ViewHolder stored as the row's tag, so view lookups and font
 * setup happen only when a row is first inflated. getCount, getItem and getView all read the same
 * list passed to the constructor.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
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

public class EventAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter and the
     * caller share one list object.
     */
    ArrayList<EventModelClass> mList = new ArrayList<EventModelClass>();
    /**
     * Holds the item of the row being bound; getView overwrites it at its start, so it only has
     * meaning during that call.
     */
    EventModelClass eventModel = null;
    Typeface fontMuseo;

    public EventAdapter(Context contxt, ArrayList<EventModelClass> list) {
        this.mContext = contxt;
        mList = list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from assets once per adapter and applied to both text views of each
        // newly inflated row.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                "DroidSerif-Regular.ttf");

    }

    @Override
    public int getCount() {
        // Logs the full list contents on every count query.
        Log.v("In Adapter getCount", mList.toString());
        return mList.size();
    }


    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.eventModel = (EventModelClass) getItem(position);
        ViewHolder holder = null;
        // Only a freshly inflated row needs its views looked up and fonts set; a recycled row
        // already carries its holder in its tag.
        if (convertView == null) {
            Log.v("In GetView", mList.toString());
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_events, null);
            holder.heading = (TextView) convertView
                    .findViewById(R.id.heading_messages);
            holder.description = (TextView) convertView
                    .findViewById(R.id.time_duration);
            holder.mFileStatusImage = (ImageView) convertView.findViewById(R.id.filestatus_image);
            holder.heading.setTypeface(fontMuseo);
            holder.description.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.heading.setText(Utility.fromHtml(eventModel
                .getEventName()));
        holder.description.setText(Utility.fromHtml(eventModel
                .getClassNames()));
        // The icon drawable is set on every bind, and the check below decides whether it shows; a
        // null or empty file path hides it with GONE, which also frees its space.
        holder.mFileStatusImage.setBackgroundResource(R.drawable.downloadnew);
        if (eventModel.getFilePath() != null && eventModel.getFilePath().length() > 0) {
            holder.mFileStatusImage.setVisibility(View.VISIBLE);
        } else {
            holder.mFileStatusImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView heading;
        TextView description;
        ImageView mFileStatusImage;
    }

}
