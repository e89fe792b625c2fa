/*
 * Shows each TermsModelClass term name, rendered from HTML, in a list_item_term row. A row is
 * inflated and given the Roboto typeface only when no recycled view is offered; otherwise the
 * ViewHolder stored in the view's tag is reused.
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
import com.dalbenia.parentOrchids.model.TermsModelClass;

import java.util.ArrayList;

public class TermsAdapter extends BaseAdapter {
    ArrayList<TermsModelClass> mTermsList = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface mLatoFont;

    /**
     * Holds the position from the latest getView call; it is only meaningful inside that call.
     */
    int pos;

    public TermsAdapter(Context context, ArrayList<TermsModelClass> termsList) {

        this.mContext = context;
        mTermsList = termsList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mLatoFont = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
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

        // pos is overwritten on every call, so it always equals the position being bound while
        // this method runs.
        pos = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_term, null);
            holder.termName = (TextView) convertView.findViewById(R.id.txv_term_name);
            holder.termName.setTypeface(mLatoFont);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Markup in the term name is rendered rather than shown as raw tags; for example, "<b>Term
        // 1</b>" appears bold.
        holder.termName.setText(Html.fromHtml(mTermsList.get(pos).getTermName()));
        return convertView;
    }

    public static class ViewHolder {
        TextView termName;

    }

}
