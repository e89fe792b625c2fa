/*
 * Binds a list of fee detail records to rows. Each row shows the fee type, an optional date or
 * installment caption, the amount to be paid, the paid amount and the balance. The constructor
 * loads one serif typeface that every row holder applies. getView reuses recycled rows through a
 * holder kept in the row's tag and rewrites every field on each bind, so nothing carries over from
 * the row's previous record.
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
import com.dalbenia.parentOrchids.model.FeeTypeWiseFeeDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTypeWiseFeeDetailsAdapter extends BaseAdapter {
    private static final String TAG = FeeTypeWiseFeeDetailsAdapter.class.getName();
    private final Typeface mFont;
    ArrayList<FeeTypeWiseFeeDetailsModelClass> feeDetailsArrayList;
    LayoutInflater inflater;
    Context context;

    /**
     * Prints amounts with at most two decimals and drops trailing zeros, so 1200.0 shows as "1200"
     * and 1200.5 as "1200.5"; getView adds the Rs. prefix.
     */
    DecimalFormat df = new DecimalFormat("###.##");

    public FeeTypeWiseFeeDetailsAdapter(Context context, ArrayList<FeeTypeWiseFeeDetailsModelClass> feeDetailsArrayList) {
        super();
        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        // Must run in the constructor because every row inflated in getView relies on this
        // inflater.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // set font style
        this.mFont = Typeface.createFromAsset(context.getAssets(),
                "DroidSerif-Regular.ttf");
    }

    /**
     * Caches the six text views of one inflated row and applies the typeface once per inflation.
     * As an inner class it reads the outer mFont, which the constructor has already loaded before
     * any row can exist. The caption view starts hidden until getView finds text for it.
     */
    @SuppressWarnings("ConstantConditions")
    private class MyViewHolder {
        TextView mFeeType, mDueDate, mBalance, mTotalFee, mPaid, mBalanceText;

        public MyViewHolder(View item) {
            mFeeType = (TextView) item.findViewById(R.id.txv_name);
            mDueDate = (TextView) item.findViewById(R.id.txv_name2);
            mBalance = (TextView) item.findViewById(R.id.txv_balance);
            mTotalFee = (TextView) item.findViewById(R.id.txv_total_fee);
            mPaid = (TextView) item.findViewById(R.id.txv_paid_amount);
            mBalanceText = (TextView) item.findViewById(R.id.txv_balance_text);

            mFeeType.setTypeface(mFont);
            mDueDate.setTypeface(mFont);
            mBalance.setTypeface(mFont);
            mTotalFee.setTypeface(mFont);
            mPaid.setTypeface(mFont);
            // mBalanceText only gets the font; this adapter never sets its text, so it keeps
            // whatever the layout gives it.
            mBalanceText.setTypeface(mFont);

            mDueDate.setVisibility(View.GONE);
        }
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

        // With no row to reuse, one is inflated against the parent without attaching it, and its
        // holder is stored as the tag; otherwise the stored holder is read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_fee_type_wise_fee_details, parent,
                    false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        FeeTypeWiseFeeDetailsModelClass feeDetailsModelClass = feeDetailsArrayList.get(position);

        String dueDate = feeDetailsModelClass.getDueDate();
        String installmentName = feeDetailsModelClass.getInstallmentName();

        mViewHolder.mFeeType.setText(feeDetailsModelClass.getFeeType());
        // The caption prefers the due date and falls back to the installment name. A value counts
        // as missing when it is null, empty or the text "null" in any case. Each branch sets
        // visibility because a recycled row may still be showing its previous record's caption.
        if (dueDate != null && dueDate.length() > 0 && !dueDate.equalsIgnoreCase("null")) {
            mViewHolder.mDueDate.setText(dueDate);
            mViewHolder.mDueDate.setVisibility(View.VISIBLE);
        } else if (installmentName != null && installmentName.length() > 0 && !installmentName.equalsIgnoreCase("null")) {
            mViewHolder.mDueDate.setText(installmentName);
            mViewHolder.mDueDate.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mDueDate.setVisibility(View.GONE);
        }

        // Example: an amount to be paid of 1500.0, paid of 500.25 and balance of 999.75 show as
        // "Amount To Be Paid: Rs.1500", "Paid: Rs.500.25" and "Rs.999.75".
        mViewHolder.mTotalFee.setText("Amount To Be Paid: Rs." + df.format((feeDetailsModelClass.getAmountToBePaid())));
        mViewHolder.mPaid.setText("Paid: Rs." + df.format((feeDetailsModelClass.getPaid())));
        mViewHolder.mBalance.setText("Rs." + df.format((feeDetailsModelClass.getBalance())));

        return convertView;
    }
}
