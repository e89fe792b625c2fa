/*
 * Lists gallery events, each row with a heading, a description, a date and up to six images. An
 * event's images come from one comma-separated path string. getView splits that string, rewrites
 * each path and loads the paths into six fixed image views through Glide, leaving as many views
 * visible as there are paths, up to six. The heading, description and date pass through
 * Utility.fromHtml, so they may carry markup. Rows are recycled through a ViewHolder kept in the
 * row tag, and every bind resets text and image visibility.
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

import com.bumptech.glide.Glide;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.GalleryModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

/**
 * This class is an adapter which shows gallery events with up to six images each
 */
public class GalleryAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    /**
     * Replaced by the list passed to the constructor, which is stored by reference.
     */
    ArrayList<GalleryModelClass> mEventsList = new ArrayList<GalleryModelClass>();

    /**
     * Constructor is used to get details of list like image path and text etc
     */
    public GalleryAdapter(Context contxt,
                          ArrayList<GalleryModelClass> assgnmtList) {
        mContext = contxt;
        mEventsList = assgnmtList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                "DroidSerif-Regular.ttf");
        Log.v("Galleries", mEventsList.toString());
    }

    @Override
    public int getCount() {
        return mEventsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEventsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        ViewHolder holder;
        // With no row to reuse, one is inflated, its nine views are looked up once and cached in
        // the holder, and the typeface is applied to the three text views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_gallery_grid,
                    null);

            holder.headingEvent = (TextView) convertView
                    .findViewById(R.id.image_heading);

            holder.mImageView1 = (ImageView) convertView
                    .findViewById(R.id.image_view1);

            holder.mImageView2 = (ImageView) convertView
                    .findViewById(R.id.image_view2);

            holder.mImageView3 = (ImageView) convertView
                    .findViewById(R.id.image_view3);

            holder.mImageView4 = (ImageView) convertView
                    .findViewById(R.id.image_view4);

            holder.mImageView5 = (ImageView) convertView
                    .findViewById(R.id.image_view5);

            holder.mImageView6 = (ImageView) convertView
                    .findViewById(R.id.image_view6);

            holder.descriptionEvent = (TextView) convertView
                    .findViewById(R.id.image_desc);
            holder.dateEvent = (TextView) convertView
                    .findViewById(R.id.event_date);

            holder.headingEvent.setTypeface(fontMuseo);
            holder.descriptionEvent.setTypeface(fontMuseo);
            holder.dateEvent.setTypeface(fontMuseo);

            convertView.setTag(holder);
        } else {
            // A recycled row keeps its cached views; everything below rewrites their content for
            // the new position.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.headingEvent.setText(Utility.fromHtml(mEventsList.get(position)
                .getTitle()));

        //getting path of image
        String aar = mEventsList.get(position).getFilePath();
        Log.e("filePath", aar);
        // Paths are separated by commas, for example "img\a b.jpg,img\c.jpg" gives two entries.
        String[] FilePth = aar.split(",");
        ArrayList<String> strList = new ArrayList<>();

        //look for image size
        int count = 0;
        for (int i = 0; i < FilePth.length; i++) {
            Log.e("Count", FilePth[i]);
            // Backslashes become forward slashes and spaces become %20, so "img\a b.jpg" turns
            // into "img/a%20b.jpg". The rewritten value is stored back into FilePth, which the
            // loading loop reads, and strList receives the same values.
            FilePth[i] = FilePth[i].replace("\\", "/");
            FilePth[i] = FilePth[i].replace(" ", "%20");
            strList.add(FilePth[i]);
            // After the loop, count equals the number of comma-separated pieces.
            count++;
        }

        //set visible or not
        if (count == 3) {
            holder.mImageView1.setVisibility(View.VISIBLE);
            holder.mImageView2.setVisibility(View.VISIBLE);
            holder.mImageView3.setVisibility(View.VISIBLE);
            holder.mImageView4.setVisibility(View.GONE);
            holder.mImageView5.setVisibility(View.GONE);
            holder.mImageView6.setVisibility(View.GONE);
        } else {
            holder.mImageView1.setVisibility(View.VISIBLE);
            holder.mImageView2.setVisibility(View.VISIBLE);
            holder.mImageView3.setVisibility(View.VISIBLE);
            holder.mImageView4.setVisibility(View.VISIBLE);
            holder.mImageView5.setVisibility(View.VISIBLE);
            holder.mImageView6.setVisibility(View.VISIBLE);
        }

        //set image views
        if (FilePth != null) {

            try {
                // Index i loads path i into image view i+1, shows views 1 through i+1 and hides
                // the rest, so the last index processed decides the layout. Two paths leave views
                // 1 and 2 visible, and six or more leave all six visible. Paths beyond the sixth
                // match no branch and are not loaded.
                for (int i = 0; i < FilePth.length; i++) {
                    if (i == 0) {
                        // thumbnail(0.01f) first shows a copy at one percent of full size while
                        // the full image loads, which keeps scrolling light for large photos.
                        Glide.with(mContext).load(FilePth[0]).thumbnail(0.01f).into(holder.mImageView1);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.GONE);
                        holder.mImageView3.setVisibility(View.GONE);
                        holder.mImageView4.setVisibility(View.GONE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }

                    if (i == 1) {
                        Glide.with(mContext).load(FilePth[1]).thumbnail(0.01f).into(holder.mImageView2);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.GONE);
                        holder.mImageView4.setVisibility(View.GONE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if (i == 2) {
                        Glide.with(mContext).load(FilePth[2]).thumbnail(0.01f).into(holder.mImageView3);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.GONE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if (i == 3) {
                        Glide.with(mContext).load(FilePth[3]).thumbnail(0.01f).into(holder.mImageView4);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.VISIBLE);
                        holder.mImageView5.setVisibility(View.GONE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if (i == 4) {
                        Glide.with(mContext).load(FilePth[4]).thumbnail(0.01f).into(holder.mImageView5);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.VISIBLE);
                        holder.mImageView5.setVisibility(View.VISIBLE);
                        holder.mImageView6.setVisibility(View.GONE);
                    }
                    if (i == 5) {
                        Glide.with(mContext).load(FilePth[5]).thumbnail(0.01f).into(holder.mImageView6);
                        holder.mImageView1.setVisibility(View.VISIBLE);
                        holder.mImageView2.setVisibility(View.VISIBLE);
                        holder.mImageView3.setVisibility(View.VISIBLE);
                        holder.mImageView4.setVisibility(View.VISIBLE);
                        holder.mImageView5.setVisibility(View.VISIBLE);
                        holder.mImageView6.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // If starting a load throws, the stack trace is printed and the remaining paths of
                // that row are skipped, leaving visibility as the last completed index set it.
                e.printStackTrace();
            }
        }

        // A description equal to the text "null" in any case shows as empty; any other value is
        // rendered as HTML. Setting the text on both branches clears a recycled row's old
        // description.
        if (mEventsList.get(position).getDescription()
                .equalsIgnoreCase("null")) {
            holder.descriptionEvent.setText("");
        } else {
            holder.descriptionEvent.setText(Utility.fromHtml(mEventsList.get(
                    position).getDescription()));
        }
        // Date
        holder.dateEvent.setText(Utility.fromHtml(mEventsList.get(position)
                .getDate()));
        return convertView;
    }

    /**
     * Holds the views of one gallery row
     */
    public static class ViewHolder {
        TextView headingEvent;
        TextView descriptionEvent;
        ImageView mImageView1, mImageView2, mImageView3, mImageView4, mImageView5, mImageView6;
        TextView dateEvent;
    }

}
