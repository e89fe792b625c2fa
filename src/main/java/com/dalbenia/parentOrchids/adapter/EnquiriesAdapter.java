/*
 * Binds enquiry records into recycler cards that show the enquiry details and, depending on which
 * fee ids and fees are present, either receipt details or pay buttons for the application and
 * registration fees. A pay tap stores the chosen enquiry, its formatted amount and a fee-kind flag
 * in adapter fields, checks connectivity, and runs a background task that sends those values
 * through SoapObjectProvider.PayOnline. When the reply carries a PayOnline_ApplnResult property,
 * its text is appended to the payment URL prefix built in the constructor, and the online payment
 * screen is opened with that URL. The click handlers and the task share these fields, so the task
 * sends whatever the most recent tap stored.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.OnlinePaymentActivity;
import com.dalbenia.parentOrchids.model.EnquiryModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class EnquiriesAdapter extends RecyclerView.Adapter<EnquiriesAdapter.ViewHolder> {

    ArrayList<EnquiryModelClass> enquiries = new ArrayList<>();
    Context context;

    /**
     * Prefix ending in "postData=", to which the service result is appended before the payment
     * screen is opened.
     */
    String payOnLineUrl;

    Typeface typeface;
    Activity activity;
    private TransparentProgressDialog mProgressbar;
    /**
     * Set only by the pay click handlers and read by the background task; the local of the same
     * name in onBindViewHolder shadows it, so binding a row never changes which enquiry is paid
     * for.
     */
    EnquiryModelClass enquiryModelClass;

    /**
     * Fee text produced by DecimalFormat "##.##" with the default locale: 1500.0 becomes "1500",
     * 1250.5 becomes "1250.5" and 1250.456 rounds to "1250.46".
     */
    String amount;
    /**
     * Overwritten on every bind with the bound row's value and used only inside that bind; the
     * task reads the form id from the stored enquiry instead.
     */
    int applicationFormId;
    /**
     * Fee kind sent to the service: 1 after an application-fee tap, 0 after a registration-fee
     * tap.
     */
    int isAppln = 0;

    public EnquiriesAdapter(Context context, Activity activity, ArrayList<EnquiryModelClass> enquiries) {
        this.enquiries = enquiries;
        this.context = context;
        this.activity = activity;
        payOnLineUrl = context.getString(R.string.payonline_url) + "/OnlinePayment_App.aspx?postData=";
        typeface = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        // Built on the activity and shown for the duration of each payment request.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching applies the parent's layout params, while
        // RecyclerView adds the view itself later.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_enquiry, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // The listeners below read the position back from these tags, so both pay buttons carry
        // the position of the row currently bound.
        viewHolder.mPayApplicationFee.setTag(position);
        viewHolder.mPayRegistrationFee.setTag(position);

        viewHolder.mPayApplicationFee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Integer tag is converted through its text, trimmed and parsed back to an int
                // position.
                int pos = Integer.parseInt(v.getTag().toString().trim());
                enquiryModelClass = enquiries.get(pos);
                // Stored in the shared fields before payOnline runs, because the background task
                // reads the enquiry, amount and fee kind from here rather than from arguments.
                amount = new DecimalFormat("##.##").format(enquiryModelClass.getApplicationFee());
                isAppln = 1;
                payOnline();

            }
        });

        viewHolder.mPayRegistrationFee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString().trim());
                enquiryModelClass = enquiries.get(pos);
                amount = new DecimalFormat("##.##").format(enquiryModelClass.getRegistrationFee());
                isAppln = 0;
                payOnline();
            }
        });

        // This local shadows the field, so everything below reads the bound row's enquiry.
        EnquiryModelClass enquiryModelClass = enquiries.get(position);
        viewHolder.mEnquiryCode.setText(enquiryModelClass.getEnquiryCode());
        viewHolder.mEnquiryStatus.setText(enquiryModelClass.getAdmStatus());
        viewHolder.mDate.setText(enquiryModelClass.getEnquiryDate());
        viewHolder.mBranch.setText(enquiryModelClass.getBranchName());
        viewHolder.mAcademicYear.setText(enquiryModelClass.getAcademicYear());
        viewHolder.mStudentName.setText("Student Name: " + enquiryModelClass.getStudentFullName());
        viewHolder.mClass.setText("Class: " + enquiryModelClass.getClassName());
        viewHolder.mDOB.setText("DOB: " + enquiryModelClass.getDob());

        String address = enquiryModelClass.getResidentialAddress();
        // A null or empty address hides the address line, so the card does not show a bare
        // "Address: ".
        if(address != null && address.length() > 0){
            viewHolder.mAddress.setText("Address: " + enquiryModelClass.getResidentialAddress());
            viewHolder.mAddress.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mAddress.setVisibility(View.GONE);
        }

        // The card starts hidden in the holder constructor and is shown once data is bound.
        viewHolder.mDetailsCV.setVisibility(View.VISIBLE);

        // A form id above zero means the application fee is settled: its receipt details replace
        // its pay button, and the registration section is then chosen by the registration fee id
        // in the same way. A form id of 0 or less shows only the application pay button and hides
        // both registration sections.
        applicationFormId = enquiryModelClass.getApplicationFormId();
        if(applicationFormId > 0){
            viewHolder.mApplicationFeeDetailsLL.setVisibility(View.VISIBLE);
            viewHolder.mPayApplicationFeeLL.setVisibility(View.GONE);
            viewHolder.mApplicationNo.setText(enquiryModelClass.getApplicationNo());
            viewHolder.mApplicationAmount.setText("Rs." + new DecimalFormat("##.##").format(enquiryModelClass.getApplicationAmount()));
            viewHolder.mApplicationPaymentMode.setText(enquiryModelClass.getApplicationPaymentMode());
            viewHolder.mApplicationReceiptNo.setText(enquiryModelClass.getApplicationReceiptNo());

            if(enquiryModelClass.getRegistrationFeeId() > 0) {
                viewHolder.mRegistrationFeeDetailsLL.setVisibility(View.VISIBLE);
                viewHolder.mPayRegistrationFeeLL.setVisibility(View.GONE);
                viewHolder.mRegistrationPaymentMode.setText(enquiryModelClass.getRegistrationPaymentMode());
                viewHolder.mRegistrationReceiptNo.setText(enquiryModelClass.getRegistrationReceiptNo());
                viewHolder.mRegistrationAmount.setText("Rs." + new DecimalFormat("##.##").format(enquiryModelClass.getRegistrationAmount()));
            }else{
                viewHolder.mRegistrationFeeDetailsLL.setVisibility(View.GONE);
                viewHolder.mPayRegistrationFeeLL.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.mApplicationFeeDetailsLL.setVisibility(View.GONE);
            viewHolder.mPayApplicationFeeLL.setVisibility(View.VISIBLE);
            viewHolder.mRegistrationFeeDetailsLL.setVisibility(View.GONE);
            viewHolder.mPayRegistrationFeeLL.setVisibility(View.GONE);
        }

        // This check runs after the branches above and overrides them: if either fee is 0 or less,
        // for example application 500 and registration 0, all four fee sections are hidden. The
        // fee texts are set only when both fees are positive.
        if(enquiryModelClass.getApplicationFee() > 0 && enquiryModelClass.getRegistrationFee() > 0){
            viewHolder.mRegistrationFee.setText("Registration Fee : Rs." + new DecimalFormat("##.##").format(enquiryModelClass.getRegistrationFee()));
            viewHolder.mApplicationFee.setText("Application Fee : Rs." + new DecimalFormat("##.##").format(enquiryModelClass.getApplicationFee()));
        }else{
            viewHolder.mApplicationFeeDetailsLL.setVisibility(View.GONE);
            viewHolder.mPayApplicationFeeLL.setVisibility(View.GONE);
            viewHolder.mRegistrationFeeDetailsLL.setVisibility(View.GONE);
            viewHolder.mPayRegistrationFeeLL.setVisibility(View.GONE);
        }

        viewHolder.mEnquiryStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // One card per enquiry in the list passed to the constructor.
        return enquiries.size();
    }

    /**
     * ViewHolder class
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mEnquiryHeading;
        TextView mApplicationHeading;
        TextView mRegistrationHeading;
        TextView mEnquiryCode;
        TextView mEnquiryStatus;
        TextView mDate;
        TextView mAcademicYear;
        TextView mBranch;
        TextView mClass;
        TextView mStudentName;
        TextView mDOB;
        TextView mAddress;
        TextView mApplicationFee;
        TextView mPayApplicationFee;
        TextView mRegistrationFee;
        TextView mPayRegistrationFee;
        TextView mApplicationNoText;
        TextView mApplicationNo;
        TextView mApplicationAmountText;
        TextView mApplicationAmount;
        TextView mApplicationPaymentModeText;
        TextView mApplicationPaymentMode;
        TextView mApplicationReceiptNoText;
        TextView mApplicationReceiptNo;
        TextView mRegistrationAmountText;
        TextView mRegistrationAmount;
        TextView mRegistrationPaymentModeText;
        TextView mRegistrationPaymentMode;
        TextView mRegistrationReceiptNoText;
        TextView mRegistrationReceiptNo;
        CardView mDetailsCV;
        LinearLayout mApplicationFeeDetailsLL;
        LinearLayout mPayApplicationFeeLL;
        LinearLayout mRegistrationFeeDetailsLL;
        LinearLayout mPayRegistrationFeeLL;

        /**
         * Looks up every view once per inflated card, hides the card until it is bound, and
         * applies the shared typeface, with bold for headings and values and underlining for the
         * three section headings.
         */
        public ViewHolder(View view) {
            super(view);

            mEnquiryHeading = (TextView) view.findViewById(R.id.txv_enquiry_heading);
            mApplicationHeading = (TextView) view.findViewById(R.id.txv_application_heading);
            mRegistrationHeading = (TextView) view.findViewById(R.id.txv_registration_heading);
            mEnquiryCode = (TextView) view.findViewById(R.id.txv_enquiry_code);
            mEnquiryStatus = (TextView) view.findViewById(R.id.txv_enquiry_status);
            mDate = (TextView) view.findViewById(R.id.txv_enquiry_date);
            mAcademicYear = (TextView) view.findViewById(R.id.txv_academic_year);
            mBranch = (TextView) view.findViewById(R.id.txv_branch);
            mClass = (TextView) view.findViewById(R.id.txv_class);
            mStudentName = (TextView) view.findViewById(R.id.txv_student_name);
            mDOB = (TextView) view.findViewById(R.id.txv_dob);
            mAddress = (TextView) view.findViewById(R.id.txv_address);
            mApplicationFee = (TextView) view.findViewById(R.id.txv_application_fee);
            mPayApplicationFee = (TextView) view.findViewById(R.id.txv_pay_application_fee);
            mRegistrationFee = (TextView) view.findViewById(R.id.txv_registration_fee);
            mPayRegistrationFee = (TextView) view.findViewById(R.id.txv_pay_registration_fee);
            mApplicationNoText = (TextView) view.findViewById(R.id.txv_application_no_text);
            mApplicationNo = (TextView) view.findViewById(R.id.txv_application_no);
            mApplicationAmountText = (TextView) view.findViewById(R.id.txv_application_amount_text);
            mApplicationAmount = (TextView) view.findViewById(R.id.txv_application_amount);
            mApplicationPaymentModeText = (TextView) view.findViewById(R.id.txv_application_payment_mode_text);
            mApplicationPaymentMode = (TextView) view.findViewById(R.id.txv_application_payment_mode);
            mApplicationReceiptNoText = (TextView) view.findViewById(R.id.txv_application_receipt_no_text);
            mApplicationReceiptNo = (TextView) view.findViewById(R.id.txv_application_receipt_no);
            mRegistrationAmountText = (TextView) view.findViewById(R.id.txv_registration_amount_text);
            mRegistrationAmount = (TextView) view.findViewById(R.id.txv_registration_amount);
            mRegistrationPaymentModeText = (TextView) view.findViewById(R.id.txv_registration_payment_mode_text);
            mRegistrationPaymentMode = (TextView) view.findViewById(R.id.txv_registration_payment_mode);
            mRegistrationReceiptNoText = (TextView) view.findViewById(R.id.txv_registration_receipt_no_text);
            mRegistrationReceiptNo = (TextView) view.findViewById(R.id.txv_registration_receipt_no);
            mDetailsCV = (CardView) view.findViewById(R.id.cv);
            mDetailsCV.setVisibility(View.GONE);
            mApplicationFeeDetailsLL = (LinearLayout) view.findViewById(R.id.ll_application_fee_details);
            mPayApplicationFeeLL = (LinearLayout) view.findViewById(R.id.ll_pay_application_fee);
            mRegistrationFeeDetailsLL = (LinearLayout) view.findViewById(R.id.ll_registration_fee_details);
            mPayRegistrationFeeLL = (LinearLayout) view.findViewById(R.id.ll_pay_registration_fee);
            mEnquiryHeading.setTypeface(typeface, Typeface.BOLD);
            mApplicationHeading.setTypeface(typeface, Typeface.BOLD);
            mRegistrationHeading.setTypeface(typeface, Typeface.BOLD);
            mEnquiryHeading.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            mApplicationHeading.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            mRegistrationHeading.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            mEnquiryCode.setTypeface(typeface, Typeface.BOLD);
            mEnquiryStatus.setTypeface(typeface, Typeface.BOLD);
            mDate.setTypeface(typeface, Typeface.BOLD);
            mAcademicYear.setTypeface(typeface);
            mBranch.setTypeface(typeface);
            mClass.setTypeface(typeface);
            mStudentName.setTypeface(typeface);
            mDOB.setTypeface(typeface);
            mAddress.setTypeface(typeface);
            mApplicationFee.setTypeface(typeface, Typeface.BOLD);
            mPayApplicationFee.setTypeface(typeface, Typeface.BOLD);
            mRegistrationFee.setTypeface(typeface, Typeface.BOLD);
            mPayRegistrationFee.setTypeface(typeface, Typeface.BOLD);
            mApplicationNoText.setTypeface(typeface);
            mApplicationAmountText.setTypeface(typeface);
            mApplicationPaymentModeText.setTypeface(typeface);
            mApplicationReceiptNoText.setTypeface(typeface);
            mRegistrationAmountText.setTypeface(typeface);
            mRegistrationPaymentModeText.setTypeface(typeface);
            mRegistrationReceiptNoText.setTypeface(typeface);
            mApplicationNo.setTypeface(typeface, Typeface.BOLD);
            mApplicationAmount.setTypeface(typeface, Typeface.BOLD);
            mApplicationPaymentMode.setTypeface(typeface, Typeface.BOLD);
            mApplicationReceiptNo.setTypeface(typeface, Typeface.BOLD);
            mRegistrationAmount.setTypeface(typeface, Typeface.BOLD);
            mRegistrationPaymentMode.setTypeface(typeface, Typeface.BOLD);
            mRegistrationReceiptNo.setTypeface(typeface, Typeface.BOLD);
        }
    }

    /**
     * A request is made only when there is an active network that is both available and connected;
     * otherwise a toast is shown and nothing is sent. Each call creates a new task, since an
     * AsyncTask instance runs only once.
     */
    private void payOnline(){
        ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetPayOnlineResult().execute();
        } else {
            Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For PayOnline_Appln
     *
     */
    public class GetPayOnlineResult extends AsyncTask<String, String, String> {

        /**
         * Stays null if the service call throws, in which case onPostExecute only dismisses the
         * progress dialog.
         */
        SoapObject soapObject1;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request, so the spinner covers the whole network
            // call.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Calling Webservice method
            try {
                // Every argument comes from the shared fields set by the most recent pay tap,
                // including the fee-kind flag and the enquiry's form id.
                soapObject1 = SoapObjectProvider.PayOnline(context, enquiryModelClass.getBranchId(),
                        enquiryModelClass.getAcademicYearId(), enquiryModelClass.getClassId(), amount,
                        enquiryModelClass.getQueryId(), isAppln, enquiryModelClass.getApplicationFormId());

                Log.v("PayOnline", "PayOnline soapObject ::" + soapObject1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The reply is passed to onPostExecute through soapObject1 rather than through this
            // return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before the reply is examined, so the spinner closes whether the request
            // succeeded or not.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject1 != null) {
                try {
                    // Navigation happens only when this property is present; any exception while
                    // reading the reply is caught and logged, leaving the user on the list.
                    if (soapObject1.getProperty("PayOnline_ApplnResult") != null) {
                        String payOnlineResult = soapObject1.getProperty("PayOnline_ApplnResult").toString();
                        Log.v("payOnlineResult", payOnlineResult);
                        Intent intent = new Intent(context, OnlinePaymentActivity.class);
                        // The final URL is the constructor's prefix plus the result text, so a
                        // result "X" gives a URL ending in "OnlinePayment_App.aspx?postData=X".
                        intent.putExtra("PayOnlineUrl", payOnLineUrl + payOnlineResult);
                        Log.v("PayUrl", payOnLineUrl + payOnlineResult);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
