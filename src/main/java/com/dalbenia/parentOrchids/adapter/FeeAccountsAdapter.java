/*
 * Shows each fee account as a row with its name, balance, any immediate amount due with its due
 * date, a make-payment action and a nested, non-scrolling list of its fee types. Rows are recycled
 * through a ViewHolder. The payment click listener is attached once per inflated row and reads the
 * account from the button's tag, which every bind resets, so a recycled row opens the account it
 * currently shows. A new fee types adapter is built on every bind for the nested list.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.FeeDueDetailsActivity;
import com.dalbenia.parentOrchids.model.FeeAccountsModelClass;
import com.dalbenia.parentOrchids.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeAccountsAdapter extends BaseAdapter {
    ArrayList<FeeAccountsModelClass> feeAccounts = new ArrayList<FeeAccountsModelClass>();
    Context context;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Prints at most two fractional digits and drops trailing zeros: 1250.0 becomes "1250", 1250.5
     * becomes "1250.5" and 1250.456 becomes "1250.46".
     */
    DecimalFormat df = new DecimalFormat("###.##");
    /**
     * Static, so all instances share one typeface, and each new adapter replaces it.
     */
    private static Typeface font;

    public FeeAccountsAdapter(Context context, Activity activity, ArrayList<FeeAccountsModelClass> feeAccounts) {
        this.context = context;
        this.activity = activity;
        this.feeAccounts = feeAccounts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return feeAccounts.size();
    }

    @Override
    public FeeAccountsModelClass getItem(int i) {
        return feeAccounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_fee_account, null);

            holder = new ViewHolder();
            holder.mFeeAccountName = (TextView) view.findViewById(R.id.txv_fee_account_name);
            holder.mFeeAccountBalance = (TextView) view.findViewById(R.id.txv_fee_account_balance);
            holder.mImmediateBalance = (TextView) view.findViewById(R.id.txv_immediate_balance);
            holder.mMakePayment = (TextView) view.findViewById(R.id.txv_make_payment);
            holder.mFeeTypes = (NonScrollListView) view.findViewById(R.id.lst_fee_types);

            holder.mFeeAccountName.setTypeface(font, Typeface.BOLD);
            holder.mFeeAccountBalance.setTypeface(font);
            holder.mImmediateBalance.setTypeface(font);
            holder.mMakePayment.setTypeface(font, Typeface.BOLD);


            holder.mMakePayment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is set during binding below, so this reads the account the row shows
                    // at tap time, not the one it was first inflated for.
                    FeeAccountsModelClass model = (FeeAccountsModelClass) v.getTag();

                    Intent in = new Intent(context, FeeDueDetailsActivity.class);
                    // NEW_TASK is added because the start goes through a Context that need not be
                    // an Activity.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("FeeAccountId", model.getFeeAccountId());
                    context.startActivity(in);
                }
            });

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        FeeAccountsModelClass model = getItem(pos);
        // Reset on each bind because the listener above is attached only when the row is first
        // inflated.
        holder.mMakePayment.setTag(model);

        holder.mFeeAccountName.setText(model.getFeeAccount());
        holder.mFeeAccountBalance.setText("Rs." + df.format(model.getFeeAccountBalance()));

        // A zero or negative immediate balance hides the due line with GONE, so the row collapses
        // around it.
        if (model.getImmediateBalance() > 0) {

            holder.mImmediateBalance.setText("Due(" + model.getDueDate() + ")" + "\nRs." + df.format(model.getImmediateBalance()));
            holder.mImmediateBalance.setVisibility(View.VISIBLE);
        } else {

            holder.mImmediateBalance.setVisibility(View.GONE);
        }

        // The nested list gets a fresh adapter per bind, since a recycled row would otherwise keep
        // the previous account's fee types.
        FeeTypesAdapter adapter = new FeeTypesAdapter(context, activity, model.getFeeTypes());
        holder.mFeeTypes.setAdapter(adapter);

        return view;
    }

    class ViewHolder {
        TextView mFeeAccountName;
        TextView mFeeAccountBalance;
        TextView mImmediateBalance;
        TextView mMakePayment;
        NonScrollListView mFeeTypes;
    }
}
