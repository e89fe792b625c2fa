/*
 * Shows notification messages, each with an optional image that Picasso loads from the item's
 * path. The holder lives in an instance field that each getView call overwrites with the current
 * row's holder, reused from the view's tag when the row is recycled. The image's visibility is
 * decided by the outcome of the load, or the image is hidden outright when there is no usable
 * path.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.NotificationsModelClass;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotificationsAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Activity activity;
    Typeface fontMuseo;
    ArrayList<NotificationsModelClass> data = new ArrayList<>();
    /**
     * Reassigned at the start of every getView; it only points at the row being bound during that
     * call.
     */
    ViewHolder holder ;

    public NotificationsAdapter(Context mContext, Activity activity, ArrayList<NotificationsModelClass> topics) {
        this.mContext = mContext;
        this.activity = activity;
        this.data = topics;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_notifications, null);
            holder.mNotification = (TextView) view.findViewById(R.id.txv_topic);
            holder.mNotificationImg = (ImageView) view.findViewById(R.id.img_notification);
            holder.mNotification.setTypeface(fontMuseo);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        String path = data.get(position).getPath();

        // A path counts as usable only when it is non-null, non-empty and not the text "null" in
        // any letter case.
        if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {

            // The callback runs later, so it must refer to this row's holder, not the shared field
            final ViewHolder rowHolder = holder;
            Picasso.with(mContext)
                    .load(path)
                    .into(rowHolder.mNotificationImg, new Callback() {
                        @Override
                        public void onSuccess() {
                            rowHolder.mNotificationImg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            rowHolder.mNotificationImg.setVisibility(View.GONE);
                        }
                    });

        } else {
            // Cancels any load still pending for this recycled ImageView, so its callback cannot
            // later show an image on a row that has none.
            Picasso.with(mContext).cancelRequest(holder.mNotificationImg);
            holder.mNotificationImg.setVisibility(View.GONE);
        }

        holder.mNotification.setText(data.get(position).getMessage());

        return view;
    }

    public static class ViewHolder{
        TextView mNotification;
        ImageView mNotificationImg;
    }
}
