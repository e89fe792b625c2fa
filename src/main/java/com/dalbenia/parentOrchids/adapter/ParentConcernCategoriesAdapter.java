/*
 * Fills a list with one row per parent-concern category, showing its service name and description
 * rendered from HTML in a typeface loaded from assets. Rows are recycled through a ViewHolder in
 * the row tag, and each getView call rebinds both texts for the requested position.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.ParentConcernCategoriesModelClass;

import java.util.ArrayList;

public class ParentConcernCategoriesAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Typeface mLatoFont;
    /**
     * Set at the start of every getView to the position being bound and read back when binding. It
     * holds the current position only during that call, since the next call overwrites it.
     */
    int pos;
    ArrayList<ParentConcernCategoriesModelClass> concernCategories = new ArrayList<ParentConcernCategoriesModelClass>();

    public ParentConcernCategoriesAdapter(Context context, ArrayList<ParentConcernCategoriesModelClass> concernCategories) {
        mContext = context;
        this.concernCategories = concernCategories;

        inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Loaded once per adapter and applied to both text views only when a row is first
        // inflated.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

    }

    @Override
    public int getCount() {
        return concernCategories.size();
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
            convertView = inflater.inflate(R.layout.list_item_parent_concern_categories, null);
            holder.mServiceName = (TextView) convertView.findViewById(R.id.txv_service_name);

            holder.mDescription = (TextView) convertView.findViewById(R.id.txv_description);

            holder.mServiceName.setTypeface(mLatoFont);

            holder.mDescription.setTypeface(mLatoFont);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Html.fromHtml parses the stored strings as HTML, so tags become styling and entities are
        // decoded rather than shown literally.
        holder.mServiceName.setText(Html.fromHtml(concernCategories.get(pos).getServiceName()));
        holder.mDescription.setText(Html.fromHtml(concernCategories.get(pos).getDescription()));

        return convertView;
    }

    public static class ViewHolder {
        TextView mServiceName;
        TextView mDescription;

    }
}
