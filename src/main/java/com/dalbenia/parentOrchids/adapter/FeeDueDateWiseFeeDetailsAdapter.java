/*
 * Lists fee installments by due date, each row showing the date, the amount to be paid, the amount
 * paid, the remaining balance and a nested, non-scrolling list of per-fee-type details. Rows are
 * recycled through a holder stored in the row's tag. The holder looks up its views and applies the
 * adapter's font once, when the row is inflated, and each bind then refills the text and builds a
 * fresh nested adapter.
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
import com.dalbenia.parentOrchids.model.DueDateWiseFeeDetailsModelClass;
import com.dalbenia.parentOrchids.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeDueDateWiseFeeDetailsAdapter extends BaseAdapter {

    private static final String TAG = FeeDueDateWiseFeeDetailsAdapter.class.getName();

    ArrayList<DueDateWiseFeeDetailsModelClass> feeDetailsArrayList;
    LayoutInflater inflater;
    Context context;
    /**
     * Up to two decimal places with trailing zeros dropped: 500.0 prints "500" and 499.999 rounds
     * to "500".
     */
    DecimalFormat df = new DecimalFormat("###.##");

    private final Typeface mFont;

    public FeeDueDateWiseFeeDetailsAdapter(Context context, ArrayList<DueDateWiseFeeDetailsModelClass> feeDetailsArrayList) {
        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mFont = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return feeDetailsArrayList.size();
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

        MyViewHolder mViewHolder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the row layout parameters from
            // the layout file.
            convertView = inflater.inflate(R.layout.list_item_fee_installment_wise_fee_details, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        // The item is read from the list directly, so binding does not depend on getItem.
        DueDateWiseFeeDetailsModelClass feeDetails = feeDetailsArrayList.get(position);

        mViewHolder.mFeeInstallment.setText(feeDetails.getDueDate());
        mViewHolder.mTotalFee.setText("Amount To Be Paid: Rs." + df.format(feeDetails.getAmountToBePaid()));
        mViewHolder.mPaid.setText("Paid: Rs." + df.format(feeDetails.getPaid()));
        mViewHolder.mBalance.setText("Rs." + df.format(feeDetails.getBalance()));

        // A new adapter per bind replaces the nested rows, so a recycled row never shows the fee
        // types of the installment it held before.
        FeeTypeWiseFeeDetailsAdapter mFeeDetailsAdapter = new FeeTypeWiseFeeDetailsAdapter(context, feeDetails.getFeeTypeWiseFeeDetails());
        mViewHolder.mFeeTypes.setAdapter(mFeeDetailsAdapter);

        return convertView;
    }

    /**
     * A non-static inner class, so its constructor can reach the outer adapter's font.
     */
    private class MyViewHolder {
        TextView mFeeInstallment;
        TextView mBalance;
        TextView mTotalFee;
        TextView mPaid;
        TextView mBalanceText;
        NonScrollListView mFeeTypes;

        public MyViewHolder(View item) {
            mFeeInstallment = (TextView) item.findViewById(R.id.txv_installment);
            mBalance = (TextView) item.findViewById(R.id.txv_balance);
            mTotalFee = (TextView) item.findViewById(R.id.txv_total_fee);
            mPaid = (TextView) item.findViewById(R.id.txv_paid_amount);
            // This label only receives the font; its text comes from the layout and is never
            // changed here.
            mBalanceText = (TextView) item.findViewById(R.id.txv_balance_text);
            mFeeTypes = (NonScrollListView) item.findViewById(R.id.lst_fee_types);

            mFeeInstallment.setTypeface(mFont);
            mBalance.setTypeface(mFont);
            mTotalFee.setTypeface(mFont);
            mPaid.setTypeface(mFont);
            mBalanceText.setTypeface(mFont);

        }
    }
}
