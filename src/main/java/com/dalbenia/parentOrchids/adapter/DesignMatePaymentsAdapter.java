/*
 * Turns a list of course-pack payment records into list-view rows, one row per record in the list
 * given to the constructor. getView inflates the row layout only when no recycled view is offered,
 * caches its text views in a ViewHolder stored as the view's tag, and then fills them from the
 * record at that position. Every text field except the amount goes through Html.fromHtml, so
 * markup in a record is rendered rather than shown as tags.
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
import com.dalbenia.parentOrchids.model.DesignMateCoursePacksModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DesignMatePaymentsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private Typeface font;
    private ArrayList<DesignMateCoursePacksModel> coursePacks = new ArrayList<>();
    private int pos;

    public DesignMatePaymentsAdapter(Context context, ArrayList<DesignMateCoursePacksModel> coursePacks) {
        mContext = context;
        this.coursePacks = coursePacks;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once here and applied only when a row is first inflated, because recycled rows
        // keep the typeface already set on their views.
        font = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        // The count follows the caller's list, which is held by reference, so changes to that list
        // show only after notifyDataSetChanged.
        return coursePacks.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read their record straight from the list inside getView, so this returns null and
        // getItemId returns 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;
        final ViewHolder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // views are looked up once; otherwise the holder saved in the tag avoids repeating the
        // findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_design_mate_payments, null);
            holder.mGrade = (TextView) convertView.findViewById(R.id.txv_grade);
            holder.mSubjects = (TextView) convertView.findViewById(R.id.txv_subjects);
            holder.mAmount = (TextView) convertView.findViewById(R.id.txv_amount);
            holder.mPaidDate = (TextView) convertView.findViewById(R.id.txv_paid_date);
            holder.mActivationDate = (TextView) convertView.findViewById(R.id.txv_activation_date);
            holder.mExpiryDate = (TextView) convertView.findViewById(R.id.txv_expiry_date);
            holder.mTransactionId = (TextView) convertView.findViewById(R.id.txv_transaction_id);
            holder.mCoursePack = (TextView) convertView.findViewById(R.id.txv_course_pack);

            holder.mGrade.setTypeface(font);
            holder.mSubjects.setTypeface(font);
            holder.mAmount.setTypeface(font, Typeface.BOLD);
            holder.mPaidDate.setTypeface(font);
            holder.mActivationDate.setTypeface(font);
            holder.mExpiryDate.setTypeface(font);
            holder.mTransactionId.setTypeface(font);
            holder.mCoursePack.setTypeface(font);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DesignMateCoursePacksModel coursePacksModel = coursePacks.get(pos);

        holder.mTransactionId.setText(Html.fromHtml(coursePacksModel.getMcbTransactionId()));
        holder.mCoursePack.setText(Html.fromHtml(coursePacksModel.getCoursePack()));
        holder.mGrade.setText(Html.fromHtml(coursePacksModel.getGrade()));
        holder.mSubjects.setText(Html.fromHtml(coursePacksModel.getSubjects()));
        // The amount is formatted, not parsed as HTML; the pattern keeps up to two decimals and
        // drops trailing zeros, so 1500.0 shows as Rs.1500 and 10.256 as Rs.10.26.
        holder.mAmount.setText("Rs." + new DecimalFormat("##.##").format(coursePacksModel.getPaidAmount()));
        holder.mPaidDate.setText(Html.fromHtml(coursePacksModel.getPaidDate()));
        holder.mActivationDate.setText(Html.fromHtml("Subscription Date: " + coursePacksModel.getActivationDate()));
        holder.mExpiryDate.setText(Html.fromHtml("Valid Till: " + coursePacksModel.getExpiryDate()));

        // Both dates get their labelled text above and are then hidden in every row.
        holder.mActivationDate.setVisibility(View.GONE);
        holder.mExpiryDate.setVisibility(View.GONE);

        return convertView;
    }

    public static class ViewHolder {
        TextView mGrade;
        TextView mSubjects;
        TextView mAmount;
        TextView mPaidDate;
        TextView mActivationDate;
        TextView mExpiryDate;
        TextView mTransactionId;
        TextView mCoursePack;
    }
}
