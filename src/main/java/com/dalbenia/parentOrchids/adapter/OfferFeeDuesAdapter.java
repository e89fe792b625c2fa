/*
 * Lists fee dues, one row per installment and fee type, showing the outstanding balance and the
 * amount payable after concession. Rows reuse their views through a ViewHolder stored in the
 * view's tag.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.FeeDueDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OfferFeeDuesAdapter extends BaseAdapter {

    Context context;
    ArrayList<FeeDueDetailsModelClass> offerFeeDuesList = new ArrayList<>();
    LayoutInflater inflater;

    public OfferFeeDuesAdapter(Context context, ArrayList<FeeDueDetailsModelClass> offerFeeDuesList) {
        this.context = context;
        this.offerFeeDuesList = offerFeeDuesList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return offerFeeDuesList.size();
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
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null) {
            view = inflater.inflate(R.layout.list_item_offer_fee_dues, null);
            holder = new ViewHolder();
            holder.mFeeType = (TextView) view.findViewById(R.id.txv_fee_type);
            holder.mBalance = (TextView) view.findViewById(R.id.txv_balance);
            holder.mPayableAmount = (TextView) view.findViewById(R.id.txv_payable_amount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FeeDueDetailsModelClass modelClass = offerFeeDuesList.get(pos);

        holder.mFeeType.setText(modelClass.getInstallmentName() + "-" + modelClass.getFeeType());
        // Balance and concession arrive as strings, and Double.parseDouble throws if either is
        // null or not numeric. The ##.## pattern keeps at most two decimals and drops trailing
        // zeros, e.g. "1500.50" shows as Rs.1500.5.
        holder.mBalance.setText("Rs." + new DecimalFormat("##.##").format(Double.parseDouble(modelClass.getBalance())));
        // Payable is balance minus concession, e.g. balance "1500.50" and concession "200" give
        // Rs.1300.5. A concession above the balance yields a negative amount.
        holder.mPayableAmount.setText("Rs." + new DecimalFormat("##.##").format(
                Double.parseDouble(modelClass.getBalance()) - Double.parseDouble(
                        modelClass.getConcession()))
        );

        return view;
    }

    /**
     * Non-static inner class holding the three text views of one row.
     */
    class ViewHolder {
        TextView mFeeType;
        TextView mBalance;
        TextView mPayableAmount;
    }
}
