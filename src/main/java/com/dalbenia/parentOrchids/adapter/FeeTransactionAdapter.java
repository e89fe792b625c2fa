/*
 * Binds paid fee transactions to rows that show receipt number, transaction number, date, amount,
 * payment mode, mode-specific bank details and one table row per fee-type amount. The constructor
 * reads the branch, student and academic-year values from a private SharedPreferences file. Those
 * values are later joined into the receipt URL when a row's receipt link is tapped. Rows are
 * recycled through ViewHolder, and the tapped row is found from a position stored in the link's
 * tag on every bind.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.FeeTransactionReceiptActivity;
import com.dalbenia.parentOrchids.model.FeeChequeModelClass;
import com.dalbenia.parentOrchids.model.FeeTransactionDetailsModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTransactionAdapter extends BaseAdapter {

    ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface mLatoFont ;
    /**
     * Filled once in the constructor from SharedPreferences. mBranchGuid and mStudentGuid fall
     * back to "0", while the other strings fall back to their own initial null.
     */
    String mUserId, mStudentEnrollmentID, mBranchId, mBranchGuid, mStudentGuid;
    SharedPreferences mSharedPref;
    int mAcademicYearId, mClassId, pos;

    /**
     * Keeps at most one fraction digit, so 1500.0 shows as "1500" and 1500.47 as "1500.5".
     */
    DecimalFormat df = new DecimalFormat("###.#");

    public FeeTransactionAdapter(Context attendanceList,
                                 ArrayList<FeeTransactionDetailsModelClass> feeList) {
        mContext = attendanceList;
        mFeeDetailsList = feeList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
        // Opens the preferences file whose name is the empty string, so it sees only keys that
        // were written to that same file.
        mSharedPref = attendanceList.getSharedPreferences("",  Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey",mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("branchid", mBranchId);
        // The int fields start at 0, so a missing key leaves the academic year and class id at 0.
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        mBranchGuid = mSharedPref.getString("BranchGUID", "0");
        mStudentGuid = mSharedPref.getString("StudentGUID", "0");
    }

    @Override
    public int getCount() {

        return mFeeDetailsList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        pos=position;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // The layout is inflated with no parent, so the root's layout attributes in the XML
            // are not applied.
            convertView = inflater.inflate(R.layout.list_item_transaction, null);
            holder.receipt = (TextView) convertView.findViewById(R.id.receipt_no);
            holder.transaction = (TextView) convertView.findViewById(R.id.trans_no);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.mode = (TextView) convertView.findViewById(R.id.paymentmode);
            holder.bankDetails = (TextView) convertView.findViewById(R.id.bankdetails);
            holder.mReceipt = (TextView) convertView.findViewById(R.id.txv_receipt);
            holder.installments = (TableLayout) convertView.findViewById(R.id.installments);
            // The listener is attached only once, when the row is created; it finds its row from
            // the view tag and not from the captured position, which would go stale after
            // recycling.
            holder.mReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is an Integer set at each bind, so toString then parseInt gives back
                    // the current row index.
                    int index = Integer.parseInt(view.getTag().toString());
                    FeeTransactionDetailsModelClass feeTransactionDetailsModelClass = mFeeDetailsList.get(index);
                    // The receipt URL starts from the payonline_url string resource, then adds the
                    // branch GUID, transaction id, student GUID, academic year and payment mode id
                    // as query parameters.
                    String url = mContext.getResources().getString(R.string.payonline_url) + "/Receipt/PrintReceipt_NewWeb?bid="+mBranchGuid +
                            "&mcbtransactionid=" + feeTransactionDetailsModelClass.getMcbTransactionID() + "&" +  "sid=" + mStudentGuid +
                            "&receipttype=1&aid=" + mAcademicYearId + "&iscancel=false&PaymentModeID=" + feeTransactionDetailsModelClass.getPaymentModeID() + "&" +  "MainReceiptType=1&ismapp=1";
                    Intent in = new Intent(mContext, FeeTransactionReceiptActivity.class);
                    // Starting an Activity from a Context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, and mContext may be any Context.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("PaymentReceiptDownloadUrl", url);
                    in.putExtra("TransactionId", feeTransactionDetailsModelClass.getMcbTransactionID());
                    mContext.startActivity(in);
                }
            });
            convertView.setTag(holder);

        }

        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must run on every bind, including recycled rows, so that the click handler reads this
        // row's index.
        holder.mReceipt.setTag(position);
        holder.receipt.setText("Receipt No: "+mFeeDetailsList.get(position).getReceiptNo());
        holder.transaction.setText("Transaction No: "+mFeeDetailsList.get(position).getMcbTransactionID());
        holder.date.setText(mFeeDetailsList.get(position).getPaidDate());

        // Throws NumberFormatException if the paid amount is not numeric, and NullPointerException
        // if it is null.
        float balance = Float.parseFloat(mFeeDetailsList.get(position).getPaidAmount());
        holder.amount.setText("Rs."+df.format(balance));

        holder.mode.setText(mFeeDetailsList.get(position).getPaymentMode());

        holder.receipt.setTypeface(mLatoFont);
        holder.transaction.setTypeface(mLatoFont);
        holder.date.setTypeface(mLatoFont);
        holder.amount.setTypeface(mLatoFont);
        holder.mode.setTypeface(mLatoFont);

        // The branches below pick which bank details to show: mode 3 joins bank name, DD number
        // and cheque date, and mode 7 joins SWBankName, MID, aCode and SWDate. Modes 5 and 6 hide
        // and clear the line.
        int paymentModeID   = mFeeDetailsList.get(position).getPaymentModeID();

        String BankName   = mFeeDetailsList.get(position).getBankName();

        String ddNo       = mFeeDetailsList.get(position).getDdNo();
        String chequeDate = mFeeDetailsList.get(position).getChequeDate();
        String tid        = mFeeDetailsList.get(position).getTransactionID();
        String remarks    = mFeeDetailsList.get(position).getNetRemarks();
        String netDate    = mFeeDetailsList.get(position).getNetDate();
        String SWBankName = mFeeDetailsList.get(position).getSWBankName();
        String MID        = mFeeDetailsList.get(position).getMID();
        String TID        = mFeeDetailsList.get(position).getaCode();
        String SWDate     = mFeeDetailsList.get(position).getSWDate();


        if(paymentModeID==3)
        {
            holder.bankDetails.setVisibility(View.VISIBLE);
            holder.bankDetails.setText(BankName+"/"+ddNo+"/"+chequeDate);
        }
        else if(paymentModeID==5)
        {
            holder.bankDetails.setText("");
            holder.bankDetails.setVisibility(View.GONE);

        }
        else if(paymentModeID==6)
        {
            holder.bankDetails.setVisibility(View.GONE);
            holder.bankDetails.setText("");

        }

        else if(paymentModeID==7)
        {

            holder.bankDetails.setVisibility(View.VISIBLE);
            holder.bankDetails.setText(SWBankName+"/"+MID+"/"+TID+"/"+SWDate);

        }
        else {
            holder.bankDetails.setVisibility(View.GONE);
        }
        // A recycled row still holds the table rows of the item it last showed, so they are
        // cleared before this item's rows are added.
        holder.installments.removeAllViews();
        ArrayList<FeeChequeModelClass> mInstallmentList = new ArrayList<>();
        mInstallmentList = mFeeDetailsList.get(position).getChequeModelClasses();
        // Each cheque entry becomes one row such as "Tuition-1500"; an amount that is not numeric
        // makes parseFloat throw and stops the whole row from binding.
        for(int i = 0 ; i < mInstallmentList.size() ; i++) {
            String feeType = mInstallmentList.get(i).getFeeType();
            String instAmount = mInstallmentList.get(i).getInstallmentAmount();
            float instBalance = Float.parseFloat(instAmount);
            TableRow installment = new TableRow(mContext);
            TextView txtInstallment = getElementTextView(feeType+"-"+df.format(instBalance), 1.0f);
            installment.addView(txtInstallment);
            holder.installments.addView(installment);
        }

        return convertView;
    }

    /**
     * Builds one table cell with zero width and weight wt, so cells share the row width in
     * proportion to their weights; with a single cell of weight 1.0 it fills the row.
     */
    TextView getElementTextView(String text, float wt) {
        TextView txvTableData = new TextView(mContext);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, wt);
        txvTableData.setLayoutParams(params);
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTypeface(mLatoFont);
        txvTableData.setTextColor(mContext.getResources().getColor(R.color.grey));
        txvTableData.setGravity(Gravity.LEFT);
        txvTableData.setPadding(10,10,10,10);
        return txvTableData;
    }


    public static class ViewHolder {
        TextView receipt, transaction, date, amount, mode, bankDetails, mReceipt;
        TableLayout installments;
    }
}
