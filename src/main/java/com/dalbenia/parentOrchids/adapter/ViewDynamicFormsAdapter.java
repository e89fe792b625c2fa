/*
 * Renders one form field per row: the column name, plus either a text value or an image, depending
 * on the model's data type. Image values are loaded with Glide. A value containing "~" is stripped
 * of tildes and appended to the payonline_url string resource; other values are used as the full
 * address. Each bind sets the visibility of both the image and the text view, so recycled rows
 * switch cleanly between the two kinds.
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

import com.bumptech.glide.Glide;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.ViewDynamicFormModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class ViewDynamicFormsAdapter extends BaseAdapter {
    ArrayList<ViewDynamicFormModelClass> formList = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;

    Typeface fontMuseo;

    /**
     * Despite its name, the notifications parameter holds the form field rows.
     */
    public ViewDynamicFormsAdapter(Context contxt, ArrayList<ViewDynamicFormModelClass> notifications) {
        this.mContext = contxt;
        this.formList = notifications;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return formList.size();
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
            convertView = inflater.inflate(R.layout.list_item_view_dynamic_forms, null);
            holder.mColumnName = (TextView) convertView.findViewById(R.id.txv_column_name);
            holder.mColumnValue = (TextView) convertView.findViewById(R.id.txv_column_value);
            holder.mImg = (ImageView)convertView.findViewById(R.id.img);
            // The column name is drawn in the bold style of the shared typeface; the value uses
            // the regular style.
            holder.mColumnName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mColumnValue.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewDynamicFormModelClass modelClass = formList.get(position);
        holder.mColumnName.setText(Utility.fromHtml(modelClass.getColumnName()));
        String value = modelClass.getColumnData();

        // The type is matched case-insensitively, so "image" and "IMAGE" both take the image
        // branch. getDataType must not return null.
        if (modelClass.getDataType().equalsIgnoreCase("Image")) {
            // Clearing cancels any Glide load still targeting this recycled ImageView, so an
            // earlier row's image cannot arrive after this bind.
            Glide.with(mContext).clear(holder.mImg);
            if (value != null && value.length() > 0 && !value.equalsIgnoreCase("null")) {
                if (value.contains("~")) {
                    String imgUrl = value.replace("~", "").replace("\\", "//");
                    // A value that is only "~" becomes empty after stripping and falls back to
                    // default_image.
                    if (imgUrl == null || imgUrl.length() <= 0 || imgUrl.equalsIgnoreCase("null")) {
                        holder.mImg.setImageResource(R.drawable.default_image);
                    } else {
                        Glide.with(mContext).load(mContext.getString(R.string.payonline_url)+imgUrl).into(holder.mImg);
                    }
                } else {
                    // Without a tilde, the value is treated as a complete address after the same
                    // backslash replacement.
                    String imgUrl = value.replace("\\", "//");
                    if (imgUrl == null || imgUrl.length() <= 0 || imgUrl.equalsIgnoreCase("null")) {
                        holder.mImg.setImageResource(R.drawable.default_image);
                    } else {
                        Glide.with(mContext).load(imgUrl).into(holder.mImg);
                    }
                }
            } else {
                // no image value: avoid showing a recycled row's image
                holder.mImg.setImageResource(R.drawable.default_image);
            }
            // The image is shown and the text view collapsed, undoing whatever the previous use of
            // this row set.
            holder.mImg.setVisibility(View.VISIBLE);
            holder.mColumnValue.setVisibility(View.GONE);
        } else {
            // The text value is rendered through the shared HTML helper, and the image view is
            // collapsed so a recycled image row shows no stale picture.
            holder.mColumnValue.setText(Utility.fromHtml(value));
            holder.mImg.setVisibility(View.GONE);
            holder.mColumnValue.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView mColumnName, mColumnValue;
        ImageView mImg;
    }
}
