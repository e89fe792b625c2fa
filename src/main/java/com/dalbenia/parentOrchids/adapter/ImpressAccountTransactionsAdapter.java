/*
 * Lists account transactions, with one row per TransactionsModelClass showing date, amount,
 * transaction id, category name and description. getView reuses a recycled row when one is given.
 * Otherwise it inflates a row and stores its TextViews in a ViewHolder tag, and then it fills
 * every field from the transaction at that position.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.TransactionsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImpressAccountTransactionsAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list; getCount and getView read
     * it directly.
     */
    ArrayList<TransactionsModelClass> transactionList = new ArrayList<TransactionsModelClass>();

    public ImpressAccountTransactionsAdapter(Context context, ArrayList<TransactionsModelClass> transactionList) {
        this.context = context;
        this.transactionList = transactionList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return transactionList.size();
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
        // Views are looked up only for a freshly inflated row; a reused row supplies its holder
        // through getTag.
        if (view == null) {
            holder = new ViewHolder();

            // Reuses the deposits row layout, so its receipt and fee-account-name TextViews carry
            // the transaction id and description here.
            view = inflater.inflate(R.layout.list_item_impress_account_deposits, null);

            holder.mDate = (TextView) view.findViewById(R.id.txv_date);
            holder.mAmount = (TextView) view.findViewById(R.id.txv_amount);
            holder.mTransactionId = (TextView) view.findViewById(R.id.txv_receipt);
            holder.mCategoryName = (TextView) view.findViewById(R.id.txv_category_name);
            holder.mDesc = (TextView) view.findViewById(R.id.txv_fee_account_name);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each bind overwrites all five fields, so a recycled row shows nothing from its earlier
        // position.
        holder.mDate.setText(transactionList.get(pos).getDate());
        // "##.##" keeps up to two fraction digits, drops trailing zeros and adds no grouping:
        // 75.25 becomes "Rs.75.25" and 500.0 becomes "Rs.500".
        holder.mAmount.setText("Rs."+new DecimalFormat("##.##").format(transactionList.get(pos).getAmount()));
        holder.mTransactionId.setText(transactionList.get(pos).getTransactionId());
        holder.mCategoryName.setText(transactionList.get(pos).getCategoryName());
        holder.mDesc.setText(transactionList.get(pos).getDescription());


        return view;
    }

    /**
     * Holds one row's TextViews so reuse skips the findViewById lookups.
     */
    public static class ViewHolder {
        TextView mDate, mAmount, mTransactionId, mCategoryName, mDesc;
    }


}
