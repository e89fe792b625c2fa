/*
 * Binds each AnecdotalDetailModelClass into a recycled list_item_anecdotal_details row, using a
 * ViewHolder so that view lookups and font setup happen only on inflation. Every text value passes
 * through Html.fromHtml, so markup inside the values is rendered rather than shown as text. The
 * student, remarks and recorder lines each get a bold label prefix. The picture is loaded by
 * Picasso from the model's URL.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.AnecdotalDetailModelClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List adapter showing one anecdote per row: its name, date, student, remarks, who recorded it,
 * and its picture when there is one. Each field is hidden when its value is missing.
 */
public class AnecdotalDetailsAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Activity activity;
    Typeface fontMuseo;
    ArrayList<AnecdotalDetailModelClass> mAnecdotesList = new ArrayList<AnecdotalDetailModelClass>();

    public AnecdotalDetailsAdapter(Context mContext, Activity activity, ArrayList<AnecdotalDetailModelClass> mAnecdotesList) {
        this.mContext = mContext;
        this.activity = activity;
        this.mAnecdotesList = mAnecdotesList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The font is loaded once per adapter from the app's assets, not once per row. If the
        // asset file is missing, this constructor fails.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
    }

    @Override
    public int getCount() {
        return mAnecdotesList.size();
    }

    /**
     * Returns null and a zero id; this adapter does not expose rows through getItem.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {

        // Assigned on both branches below, so the null initial value is never used.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.list_item_anecdotal_details, null);

            holder.mAnecdoteName = (TextView) view.findViewById(R.id.txv_anecdote_name);
            holder.mDate = (TextView) view.findViewById(R.id.txv_date);
            holder.mStudentName = (TextView) view.findViewById(R.id.txv_student_name);
            holder.mRemarks = (TextView) view.findViewById(R.id.txv_remarks);
            holder.mAppliedBy = (TextView) view.findViewById(R.id.txv_applied_by);
            holder.mImage = (ImageView) view.findViewById(R.id.img_anecdote);

            // Typefaces are set only on inflation because they are the same for every anecdote,
            // and a recycled row keeps them.
            holder.mAnecdoteName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mDate.setTypeface(fontMuseo);
            holder.mStudentName.setTypeface(fontMuseo);
            holder.mRemarks.setTypeface(fontMuseo);
            holder.mAppliedBy.setTypeface(fontMuseo);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The position indexes mAnecdotesList directly.
        AnecdotalDetailModelClass model = mAnecdotesList.get(pos);
        String name = model.getAnecdotesName();
        String date = model.getDate();
        String studentName = model.getStudentName();
        String remarks = model.getRemaks();
        String appliedBy = model.getAppliedBy();
        String imageURL = model.getImageURL();

        // Present means non-null, non-empty and not "null" in any case. Every branch sets the
        // visibility, because a recycled row may come from an anecdote with other fields.
        if ((name != null) && (name.length() > 0) && !(name.equalsIgnoreCase("null"))) {
            // Html.fromHtml turns markup into styled text, so an entity such as "&amp;" in the
            // name shows as "&".
            holder.mAnecdoteName.setText(Html.fromHtml(name));
            holder.mAnecdoteName.setVisibility(View.VISIBLE);
        } else {
            holder.mAnecdoteName.setVisibility(View.GONE);
        }
        if ((date != null) && (date.length() > 0) && !(date.equalsIgnoreCase("null"))) {
            holder.mDate.setText(Html.fromHtml(date));
            holder.mDate.setVisibility(View.VISIBLE);
        } else {
            holder.mDate.setVisibility(View.GONE);
        }
        if ((studentName != null) && (studentName.length() > 0) && !(studentName.equalsIgnoreCase("null"))) {
            // The label is concatenated before parsing so that its <b> tag takes effect. For
            // example, "Ravi" shows as a bold "Student: " followed by Ravi.
            holder.mStudentName.setText(Html.fromHtml("<b>Student: </b>" + studentName));
            holder.mStudentName.setVisibility(View.VISIBLE);
        } else {
            holder.mStudentName.setVisibility(View.GONE);
        }
        if ((remarks != null) && (remarks.length() > 0) && !(remarks.equalsIgnoreCase("null"))) {
            holder.mRemarks.setText(Html.fromHtml("<b>Remarks: </b>" + remarks));
            holder.mRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.mRemarks.setVisibility(View.GONE);
        }
        if ((appliedBy != null) && (appliedBy.length() > 0) && !(appliedBy.equalsIgnoreCase("null"))) {
            holder.mAppliedBy.setText(Html.fromHtml("<b>By: </b>" + appliedBy));
            holder.mAppliedBy.setVisibility(View.VISIBLE);
        } else {
            holder.mAppliedBy.setVisibility(View.GONE);
        }
        if ((imageURL != null) && (imageURL.length() > 0) && !(imageURL.equalsIgnoreCase("null"))) {
            // The ImageView is made visible before the load starts, because a recycled row may
            // have hidden it.
            holder.mImage.setVisibility(View.VISIBLE);
            // Picasso cancels an earlier load into the same ImageView, so a recycled row does not
            // show another anecdote's picture.
            Picasso.with(mContext).load(imageURL).into(holder.mImage);
        } else {
            holder.mImage.setVisibility(View.GONE);
        }

        return view;
    }

    public static class ViewHolder {
        TextView mAnecdoteName, mDate, mStudentName, mRemarks, mAppliedBy;
        ImageView mImage;
    }
}
