/*
 * Lists transport notifications, each row showing a date and a message, both rendered from HTML.
 * The constructor picks one typeface by platform version and applies it to both text views when a
 * row is first inflated. Recycled rows reuse the ViewHolder stored in their tag, so only the text
 * is rebound per position.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.TransportNotificationsModelClass;

import java.util.ArrayList;

public class TransportNotificationsAdapter extends BaseAdapter {
    ArrayList<TransportNotificationsModelClass> notifications = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;

    Typeface fontMuseo;

    /**
     * Records the position of the current getView call; each call overwrites it before reading it.
     */
    int pos;

    public TransportNotificationsAdapter(Context contxt, ArrayList<TransportNotificationsModelClass> notifications) {

        this.mContext = contxt;
        this.notifications = notifications;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // On API 16 (JELLY_BEAN) and above the museo_sans_500 font is used, below that
        // Roboto-Regular. Whichever font is chosen must be present in assets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        }
    }

    @Override
    public int getCount() {
        return notifications.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_transport_notifications, null);
            holder.mDate = (TextView) convertView.findViewById(R.id.txv_date);
            holder.mMessage = (TextView) convertView.findViewById(R.id.txv_message);
            holder.mDate.setTypeface(fontMuseo);
            holder.mMessage.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The date and message are both parsed as HTML, so tags inside either field are formatted
        // instead of printed.
        holder.mDate.setText(Html.fromHtml(notifications.get(pos).getDate()));
        holder.mMessage.setText(Html.fromHtml(notifications.get(pos).getMessage()));
        return convertView;
    }

    public static class ViewHolder {
        TextView mDate, mMessage;
    }
}
