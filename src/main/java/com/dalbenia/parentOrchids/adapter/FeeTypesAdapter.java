/*
 * Lists fee types with their total balance and lets the user tap a fee type name to see its
 * installments in a dialog. The constructor builds one dialog that all rows share. Each tap
 * rewrites the dialog's text with the tapped fee type's installment names and balances, then shows
 * the dialog if it isn't already showing. getView stores each row's current model as a tag on the
 * name view at every bind, so the single click listener attached at inflation always reads the
 * record the row now shows.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.FeeInstallmentModelClass;
import com.dalbenia.parentOrchids.model.FeeTypeModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class FeeTypesAdapter extends BaseAdapter {
    ArrayList<FeeTypeModelClass> feeTypes = new ArrayList<FeeTypeModelClass>();
    LayoutInflater inflater;
    Context context;
    /**
     * Rounds to at most one decimal and drops trailing zeros: 1500.0 shows as "1500" and 99.96 as
     * "100".
     */
    DecimalFormat df = new DecimalFormat("###.#");
    /**
     * Static, so each new adapter replaces the typeface that every instance reads.
     */
    private static Typeface font;
    Dialog mInstallmentsDialog;
    TextView mInstallments, mOk;
    Activity activity;

    public FeeTypesAdapter(Context context, Activity activity, ArrayList<FeeTypeModelClass> feeTypes) {
        this.context = context;
        this.activity = activity;
        this.feeTypes = feeTypes;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(context.getAssets(),
                "DroidSerif-Regular.ttf");

        // The dialog and its text views have to exist before any row is bound, since row click
        // handlers write into mInstallments and show mInstallmentsDialog.
        createInstallmentDialog();
    }

    private void createInstallmentDialog() {
        // Built on the Activity because a dialog needs an activity window to show in. Since it
        // cannot be cancelled, the OK view is the way to close it.
        mInstallmentsDialog = new Dialog(activity);
        mInstallmentsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mInstallmentsDialog.setContentView(R.layout.dialog_fee_installments);
        mInstallmentsDialog.setCancelable(false);

        mInstallments = (TextView) mInstallmentsDialog.findViewById(R.id.txv_installments);
        mOk = (TextView) mInstallmentsDialog.findViewById(R.id.txv_ok);

        mInstallments.setTypeface(font);
        mOk.setTypeface(font, Typeface.BOLD);

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only a dialog that is currently showing.
                if (mInstallmentsDialog != null && mInstallmentsDialog.isShowing()) {
                    mInstallmentsDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return feeTypes.size();
    }

    @Override
    public FeeTypeModelClass getItem(int i) {
        return feeTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // check if view is null then inflate
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_fee_type, null);

            holder = new ViewHolder();

            // get view ID
            holder.mFeeTypeName = (TextView) view.findViewById(R.id.txv_fee_type);
            holder.mFeeTypeBalance = (TextView) view.findViewById(R.id.txv_fee_type_balance);

            holder.mFeeTypeName.setTypeface(font);
            holder.mFeeTypeBalance.setTypeface(font);

            // underline the text
            holder.mFeeTypeName.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            holder.mFeeTypeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model comes from the tag getView set on this view at its latest bind,
                    // not from the position the row had when the listener was created.
                    FeeTypeModelClass feeTypeModelClass = (FeeTypeModelClass) v.getTag();
                    ArrayList<FeeInstallmentModelClass> feeInstallmentModelClasses = feeTypeModelClass.getFeeInstallments();

                    // prepare installment balance list
                    String installmentsStr = "";
                    for (FeeInstallmentModelClass feeInstallmentModelClass : feeInstallmentModelClasses) {
                        // Each installment adds "<br><b>Name - </b>Rs.amount<br>", so two
                        // installments give two bold names with their balances on separate lines.
                        // An empty installment list leaves the dialog text empty.
                        installmentsStr += "<br>" +
                                "<b>" + feeInstallmentModelClass.getFeeInstallmentName() + " - " + "</b>" +
                                "Rs." + df.format(feeInstallmentModelClass.getTotalBalance()) + "<br>";
                    }

                    // show dialog
                    mInstallments.setText(Html.fromHtml(installmentsStr));
                    if (mInstallmentsDialog != null && !mInstallmentsDialog.isShowing()) {
                        mInstallmentsDialog.show();
                    }
                }
            });

            // set Tag
            view.setTag(holder);
        } else {
            // A recycled row already has its views, font, underline and click listener, so only
            // the per-record fields below change.
            holder = (ViewHolder) view.getTag();
        }

        // get the POJO corresponds to this index
        final FeeTypeModelClass model = getItem(pos);

        // keep the model on the name view for the click handler
        holder.mFeeTypeName.setTag(model);

        String label = model.getFeeType();
        // The due date is appended in parentheses only when it is non-empty and the fee type
        // amount is positive. For example, fee type "Bus" with due date D becomes "Bus(D)";
        // otherwise only the fee type shows.
        if (model.getDueDate() != null && model.getDueDate().length() > 0
                && model.getFeeTypeAmount() > 0) {
            label = model.getFeeType() + "(" + model.getDueDate() + ")";
        }

        holder.mFeeTypeName.setText(label);
        // The balance uses the one-decimal format above, for example 2400.0 shows as "Rs.2400".
        holder.mFeeTypeBalance.setText("Rs." + df.format(model.getTotalBalance()));

        return view;
    }

    class ViewHolder {
        TextView mFeeTypeName, mFeeTypeBalance;
    }
}
