/*
 * Binds online payment attempts to rows that show the created date, amount, transaction status and
 * online transaction id. getView inflates a row only when no recycled view is given, and otherwise
 * reuses the MyViewHolder from the tag. On every bind it sets each field's text and typeface, with
 * the status in bold.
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
import com.dalbenia.parentOrchids.model.FeeTransactionStatusModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTransactionStatusAdapter extends BaseAdapter {
    private static final String TAG = FeeTypeWiseFeeDetailsAdapter.class.getSimpleName();
    Context context;
    LayoutInflater inflater;
    ArrayList<FeeTransactionStatusModelClass> feeDetailsArrayList;
    /**
     * Keeps at most one fraction digit with no grouping, so an amount of 2000.0 shows as
     * "Rs.2000".
     */
    DecimalFormat df = new DecimalFormat("###.#");
    private final Typeface mLatoFont;

    public FeeTransactionStatusAdapter(Context context, ArrayList<FeeTransactionStatusModelClass> feeDetailsArrayList) {
        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return feeDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers cannot get a model object through the
        // adapter.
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
            // The parent is passed with attachToRoot false, so the row gets the parent's layout
            // params but is not added to it here.
            convertView = inflater.inflate(R.layout.list_item_fee_transaction_status, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        FeeTransactionStatusModelClass feeDetails = feeDetailsArrayList.get(position);
        mViewHolder.mDateTime.setText(feeDetails.getCreatedDate());
        mViewHolder.mAmount.setText("Amount: "+"Rs."+df.format(feeDetails.getAmount()));
        mViewHolder.mStatus.setText(feeDetails.getTransactionStatus());
        mViewHolder.mTransactionId.setText("Online Transaction Id: " + feeDetails.getOpTransactionId());
        // Typefaces are set on every bind, not only when the holder is created, so a recycled row
        // has them reapplied each time.
        mViewHolder.mDateTime.setTypeface(mLatoFont);
        mViewHolder.mStatus.setTypeface(mLatoFont, Typeface.BOLD);
        mViewHolder.mTransactionId.setTypeface(mLatoFont);
        mViewHolder.mAmount.setTypeface(mLatoFont);
        return convertView;
    }
    private class MyViewHolder {
        TextView mDateTime, mAmount, mStatus, mTransactionId;
        public MyViewHolder(View item) {
            mDateTime = (TextView) item.findViewById(R.id.txv_date_time);
            mAmount = (TextView) item.findViewById(R.id.txv_amount);
            mStatus = (TextView) item.findViewById(R.id.txv_status);
            mTransactionId = (TextView) item.findViewById(R.id.txv_online_transaction_id);
        }
    }
}
