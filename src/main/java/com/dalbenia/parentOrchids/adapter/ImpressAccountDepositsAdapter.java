/*
 * Lists deposit records, with one row per DepositsModelClass showing date, amount, receipt,
 * category name and fee account name. getView inflates list_item_impress_account_deposits only
 * when no recycled row is given, caches the row's TextViews in a ViewHolder tag, and then writes
 * every field from the deposit at that position.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.DepositsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImpressAccountDepositsAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    Context context;
    /**
     * The constructor replaces this with the caller's list, which getCount and getView then read
     * directly.
     */
    ArrayList<DepositsModelClass> depositList = new ArrayList<DepositsModelClass>();

    public ImpressAccountDepositsAdapter(Context context, ArrayList<DepositsModelClass> depositList) {
        this.context = context;
        this.depositList = depositList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return depositList.size();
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
    public View getView(final int pos, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A new row is inflated and its views looked up only when none is offered for reuse;
        // otherwise the holder saved in the tag is used.
        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.list_item_impress_account_deposits, null);

            holder.mDate = (TextView) view.findViewById(R.id.txv_date);
            holder.mAmount = (TextView) view.findViewById(R.id.txv_amount);
            holder.mReceipt = (TextView) view.findViewById(R.id.txv_receipt);
            holder.mCategoryName = (TextView) view.findViewById(R.id.txv_category_name);
            holder.mFeeAccountName = (TextView) view.findViewById(R.id.txv_fee_account_name);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // All five fields are rewritten on every bind, so a recycled row carries nothing over from
        // its earlier position.
        holder.mDate.setText(depositList.get(pos).getDate());
        // "##.##" gives at most two fraction digits, drops trailing zeros and adds no grouping:
        // 1250.5 becomes "Rs.1250.5" and 100.0 becomes "Rs.100". A new formatter is built on each
        // bind.
        holder.mAmount.setText("Rs."+new DecimalFormat("##.##").format(depositList.get(pos).getAmount()));
        holder.mReceipt.setText(depositList.get(pos).getReceipt());
        holder.mCategoryName.setText(depositList.get(pos).getCategoryName());
        holder.mFeeAccountName.setText(depositList.get(pos).getFeeAccountName());


        return view;
    }

    /**
     * Caches one row's TextViews so findViewById runs once per inflated row.
     */
    public static class ViewHolder {
        TextView mDate, mAmount, mReceipt, mCategoryName, mFeeAccountName;
    }


}
