/*
 * Binds a list of fee installments to rows that show the installment name, the amount due, the
 * amount paid and the balance, each amount in rupees. Each row also holds a NonScrollListView of
 * that installment's fee types, filled through a FeeTypeWiseFeeDetailsAdapter. getView reuses
 * recycled rows through the MyViewHolder kept in the view tag. The shared serif typeface is loaded
 * once in the constructor and applied when each holder is built.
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
import com.dalbenia.parentOrchids.model.InstallmentWiseFeeDetailsModelClass;
import com.dalbenia.parentOrchids.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeInstallmentWiseFeeDetailsAdapter extends BaseAdapter {
    private static final String TAG = FeeInstallmentWiseFeeDetailsAdapter.class.getName();
    Context context;
    LayoutInflater inflater;
    ArrayList<InstallmentWiseFeeDetailsModelClass> feeDetailsArrayList;
    /**
     * Keeps at most two fraction digits and adds no grouping separators, so 1250.0 prints as
     * "1250" and 1250.5 as "1250.5".
     */
    DecimalFormat df = new DecimalFormat("###.##");
    /**
     * Read by the inner MyViewHolder when it is built, so the constructor must assign it before
     * any row is inflated.
     */
    private final Typeface mFont;

    public FeeInstallmentWiseFeeDetailsAdapter(Context context, ArrayList<InstallmentWiseFeeDetailsModelClass> feeDetailsArrayList) {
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
        // Returns null for every position, so rows are bound from feeDetailsArrayList directly and
        // not through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder = null;
        if(convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row to it; ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.list_item_fee_installment_wise_fee_details, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row already holds its MyViewHolder, so the findViewById lookups and
            // typeface setup are skipped.
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        InstallmentWiseFeeDetailsModelClass feeDetails = feeDetailsArrayList.get(position);
        mViewHolder.mFeeInstallment.setText(feeDetails.getInstallmentName());
        mViewHolder.mTotalFee.setText("Amount To Be Paid: Rs." + df.format(feeDetails.getAmountToBePaid()));
        mViewHolder.mPaid.setText("Paid: Rs." + df.format(feeDetails.getPaid()));
        mViewHolder.mBalance.setText("Rs." + df.format(feeDetails.getBalance()));
        // A new inner adapter is built on every bind so that a recycled row lists the current
        // installment's fee types and not those of the row it last showed.
        FeeTypeWiseFeeDetailsAdapter mFeeDetailsAdapter = new FeeTypeWiseFeeDetailsAdapter(context, feeDetails.getFeeTypeWiseFeeDetails());
        mViewHolder.mFeeTypes.setAdapter(mFeeDetailsAdapter);
        return convertView;
    }

    /**
     * Non-static inner class, so it can read the outer mFont; the typeface is set only once per
     * inflated row, at construction.
     */
    private class MyViewHolder {
        TextView mTotalFee,  mPaid, mBalanceText, mBalance, mFeeInstallment;
        NonScrollListView mFeeTypes;
        public MyViewHolder(View item) {
            mFeeInstallment = (TextView) item.findViewById(R.id.txv_installment);
            mBalance = (TextView) item.findViewById(R.id.txv_balance);
            mTotalFee = (TextView) item.findViewById(R.id.txv_total_fee);
            mPaid = (TextView) item.findViewById(R.id.txv_paid_amount);
            // Only the typeface is set on this label; its text comes from the layout.
            mBalanceText = (TextView) item.findViewById(R.id.txv_balance_text);
            mFeeTypes = (NonScrollListView) item.findViewById(R.id.lst_fee_types);
            mFeeInstallment.setTypeface(mFont, Typeface.BOLD);
            mBalance.setTypeface(mFont);
            mTotalFee.setTypeface(mFont);
            mPaid.setTypeface(mFont);
            mBalanceText.setTypeface(mFont);
        }
    }
}
