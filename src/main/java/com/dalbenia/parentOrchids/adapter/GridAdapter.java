/*
 * Feeds a grid where each position shows a label and an image taken from two parallel arrays. The
 * count comes from the label array, so the image array must be at least as long. Rows are reused
 * through a tagged ViewHolder, and the custom font is applied only when a row is first created.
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

public class GridAdapter extends BaseAdapter {
    Context context;
    /**
     * Labels and image resource ids are matched by index.
     */
    private final String[] web;
    private final int[] imagesIds;
    public LayoutInflater inflater;
    private Typeface fontMuseo;

    public GridAdapter(Context context , String[] web, int[] imagesIds ) {
        this.context = context;
        this.web = web;
        this.imagesIds = imagesIds;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from assets once per adapter, not once per row.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
    }

    @Override
    public int getCount() {
        return web.length;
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
        View rowView = convertView;
        ViewHolder holder = null;
        if (rowView == null) {
            holder = new ViewHolder();
            // Inflating with a null root drops the layout params from the layout's root element.
            rowView = inflater.inflate(R.layout.custom_horizontal, null);
            holder.title = (TextView) rowView.findViewById(R.id.grid_item_label);
            holder.imageView = (ImageView) rowView.findViewById(R.id.grid_item_image);

            holder.title.setText(web[position]);
            holder.imageView.setImageResource(imagesIds[position]);

            // Recycled rows keep this typeface, so the else branch does not set it again.
            holder.title.setTypeface(fontMuseo);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
            // Recycled view: bind the current item
            holder.title.setText(web[position]);
            holder.imageView.setImageResource(imagesIds[position]);
        }


        return rowView;
    }

    public static class ViewHolder {
        ImageView imageView;
        TextView title;
    }

}
