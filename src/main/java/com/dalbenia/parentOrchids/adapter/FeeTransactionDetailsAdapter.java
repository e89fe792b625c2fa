/*
 * Binds fee transaction records to rows that show receipt number, transaction number, paid date,
 * payment mode and paid amount. The labels carry bold tags and are passed through
 * Utility.fromHtml. getView reuses recycled rows through ViewHolder, and the typeface is applied
 * only when a row is first inflated. The amount prints with no decimal part when it is a whole
 * number.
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
import com.dalbenia.parentOrchids.model.FeeTransactionDetailsModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class FeeTransactionDetailsAdapter extends BaseAdapter {

    ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public FeeTransactionDetailsAdapter(Context contxt,
                                        ArrayList<FeeTransactionDetailsModelClass> feeList) {
        mContext = contxt;
        mFeeDetailsList = feeList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {

        return mFeeDetailsList.size();
    }

    @Override
    public Object getItem(int position) {

        // Unlike the other fee adapters here, this returns the real model object at the position.
        return mFeeDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            // Typefaces are set only on this first-inflation path, because a recycled row keeps
            // the ones it already has.
            convertView = inflater.inflate(R.layout.list_item_fee_transaction_details, null);
            holder.mReceiptNo = (TextView) convertView.findViewById(R.id.txv_receiptno);
            holder.mTransactionNo = (TextView) convertView.findViewById(R.id.txv_transactionno);
            holder.mPaidDate = (TextView) convertView.findViewById(R.id.txv_paiddate);
            holder.mPaymentMode = (TextView) convertView.findViewById(R.id.txv_paymentmode);
            holder.mAmount = (TextView) convertView.findViewById(R.id.txv_amount);
            holder.mReceiptNo.setTypeface(fontMuseo);
            holder.mTransactionNo.setTypeface(fontMuseo);
            holder.mPaidDate.setTypeface(fontMuseo);
            holder.mPaymentMode.setTypeface(fontMuseo);
            holder.mAmount.setTypeface(fontMuseo);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Throws NumberFormatException if the paid amount is not numeric.
        double balance = Double.parseDouble(mFeeDetailsList.get(position).getPaidAmount());
        holder.mReceiptNo.setText(Utility.fromHtml("<b>Receipt No: " + mFeeDetailsList.get(position).getReceiptNo() + "</b>"));
        holder.mTransactionNo.setText(Utility.fromHtml("<b>Transaction No: " +mFeeDetailsList.get(position).getMcbTransactionID()+"</b>"));
        holder.mPaidDate.setText(Utility.fromHtml(mFeeDetailsList.get(position).getPaidDate()));
        holder.mPaymentMode.setText(Utility.fromHtml("<b>Payment Mode: </b> "+mFeeDetailsList.get(position).getPaymentMode()));
        // The fractional part is found by taking away the truncated long: 1500.0 gives 0.0 and
        // prints "1500", while 1500.5 gives 0.5 and prints the double's own text, "1500.5".
        double balancef = balance - (long)balance;
        String balances = "";
        if(balancef != 0.0) {
            balances += balance;
        } else {
            balances += (long)balance;
        }

        holder.mAmount.setText(Utility.fromHtml("<b>Amount: </b> "+ mContext.getResources().getString(R.string.rs)+" "+balances));
        return convertView;
    }

    public static class ViewHolder {
        TextView mReceiptNo, mTransactionNo, mPaidDate, mPaymentMode, mAmount;
    }
}
