package com.dalbenia.parentOrchids.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.MessagesModelClass;
import com.dalbenia.parentOrchids.utils.PicassoImageGetter;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class MessagesAdapter extends BaseAdapter {
    public Context mContext;
    ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
    public LayoutInflater inflater;
    Typeface fontMuseo;

    /**
     * The list is held by reference, not copied.
     */
    public MessagesAdapter(Context contxt, ArrayList<MessagesModelClass> msgList) {
        mContext = contxt;
        mMessagesList = msgList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mMessagesList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.list_item, null);
            holder.description = (TextView) convertView.findViewById(R.id.description_messages);
            holder.duration = (TextView) convertView.findViewById(R.id.time_duration);
            holder.messageIcon = (ImageView) convertView.findViewById(R.id.message_icon);

            holder.description.setTypeface(fontMuseo);
            holder.duration.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Status 0 shows the unread icon and black text, and any other value shows the read style.
        // Both branches set the icon and both colours, so a recycled row never keeps the previous
        // row's look.
        if (mMessagesList.get(position).getStatus() == 0) {
            holder.messageIcon.setImageResource(R.drawable.unread);
            holder.description.setTextColor(Color.BLACK);
            holder.duration.setTextColor(Color.BLACK);
        } else {
            holder.messageIcon.setImageResource(R.drawable.read_message);
            holder.description.setTextColor(Utility.getColor(mContext, R.color.textcolor_gray));
            holder.duration.setTextColor(Utility.getColor(mContext, R.color.textcolor_gray));
        }
        // A new getter is made for each bind so that loaded images go to this row's TextView.
        PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.description);
        Spannable html;
        // From API 24 the two-argument fromHtml is deprecated. FROM_HTML_MODE_LEGACY gives the
        // same parsing as the older call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            html = (Spannable) Html.fromHtml(mMessagesList.get(position).getDescription(), Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            html = (Spannable) Html.fromHtml(mMessagesList.get(position).getDescription(), imageGetter, null);
        }


        // matches() must cover the whole string, hence the leading and trailing ".*"; (?s) lets "."
        // cross line breaks.
        boolean containsHTMLTag = mMessagesList.get(position).getDescription().matches("(?s).*\\<[^>]+>.*");

        if (containsHTMLTag) {
            holder.description.setText(html);
        } else {
            // The parsed html is unused here, so entities such as &amp; appear literally.
            holder.description.setText("" + mMessagesList.get(position).getDescription());
        }

        holder.duration.setText(Utility.fromHtml(mMessagesList.get(position).getDuration()));


        return convertView;

    }

    public static class ViewHolder {
        TextView description;
        TextView duration;
        ImageView messageIcon;
    }
}
