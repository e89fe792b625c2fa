/*
 * Turns a list of SchoolStoreLanguagesModelClass entries into list rows that each show one
 * language type name. The constructor caches the inflater and a typeface loaded from assets.
 * getView reuses recycled rows through a ViewHolder kept in each row's tag, so view lookup and
 * font setup run only for newly inflated rows.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.SchoolStoreLanguagesModelClass;

import java.util.ArrayList;

public class LanguageSubjectAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    ArrayList<SchoolStoreLanguagesModelClass> mTermsList = new ArrayList<>();
    int pos;
    Typeface mLatoFont;

    public LanguageSubjectAdapter(Context context, ArrayList<SchoolStoreLanguagesModelClass> termsList) {
        this.mContext = context;
        this.mTermsList = termsList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once here so every row shares one Typeface instead of reading the asset again for
        // each row.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    public static class ViewHolder {
        TextView termName;
    }

    @Override
    public int getCount() {
        return mTermsList.size();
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
        pos = position;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // holder is built and stored.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_language_subject, null);
            holder.termName = (TextView) convertView.findViewById(R.id.txv_term_name);
            holder.termName.setTypeface(mLatoFont);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, because a recycled row still shows the text of the item it held
        // before.
        holder.termName.setText(mTermsList.get(position).getLanguageTypeName());
        return convertView;
    }

}
