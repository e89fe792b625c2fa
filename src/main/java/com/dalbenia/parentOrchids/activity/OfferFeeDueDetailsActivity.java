/*
 * Shows a student's offer fee dues and walks the user through terms acceptance into payment. Each
 * time the screen becomes visible, a SOAP call fetches the dues as a JSON array; the rows fill
 * offerFeeDuesList, the list view and the pay total, and each row's payable is its balance minus
 * its concession, plus GST. The pay button first fetches branch settings to get the terms URL and
 * opens a dialog. Only when its checkbox is ticked does Continue build the payment JSON from the
 * same list and hand it, with payingAmount, to the gateway screen. offerFeeDuesList, payingAmount
 * and url are the state these steps share, so the fetches must finish before a payment is built.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.OfferFeeDuesAdapter;
import com.dalbenia.parentOrchids.model.FeeDueDetailsModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class OfferFeeDueDetailsActivity extends AppCompatActivity {
    private static final String TAG = OfferFeeDueDetailsActivity.class.getName();
    /**
     * Filled only by GetStudentFeeTypeOfferDetails, which clears it first, so it always mirrors
     * the latest fetch; payOfferFee and the pay button read it directly.
     */
    ArrayList<FeeDueDetailsModelClass> offerFeeDuesList = new ArrayList<>();
    /**
     * payingAmount holds the last total, GST included, set by setPayAmount; url stays empty until
     * GetBranchSettings stores the terms link, and the dialog that uses it is shown only after
     * that.
     */
    String mUserId, mStudentEnrollmentID,studentEnrollmentCode,branchId,organisationId, payingAmount = "0", url = "";
    SharedPreferences mSharedPref;
    int mAcademicYearId, mClassId;
    /**
     * Static typeface loaded once in onCreate and applied to the pay label and the total label in
     * setUpIds, so it must be assigned before setUpIds runs.
     */
    public static Typeface mMuseoSlab500;
    TextView mAccept, mCancel, mContinue, mPay, payingTotalAmount_tv, mShowNodataText;
    ListView mFeePaidDetails;
    Button proceedToPay;
    Context context;
    CheckBox mAcceptChk;
    /**
     * Built once in setUpIds and reused; it cannot be dismissed by back or outside taps, only by
     * Cancel or a valid Continue.
     */
    Dialog mTermsConditionsDialog;
    Activity activity;
    TableRow mOfferFeeDuesHeader;
    /**
     * One progress dialog shared by both background tasks; each shows it before its call and
     * dismisses it first in onPostExecute.
     */
    private TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_fee_due_details);
        activity = this;
        context = activity.getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        /** Shared Preferences */
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The fallback passed to each read is the field's current value, which is still null for
        // the strings and 0 for the ints, so a missing key leaves null or 0. A null enrollment ID
        // later makes Integer.parseInt throw inside the background task, which ends in the generic
        // alert.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("enrollmentcode", studentEnrollmentCode);
        branchId=mSharedPref.getString("branchid",branchId);
        organisationId=mSharedPref.getString("orgnizationIdKey",organisationId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);
        // The typeface must exist before setUpIds applies it to the labels.
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        setUpIds();
    }
    /**
     * Wires the terms dialog and the main views once per activity; it runs from onCreate, before
     * onResume starts the first fetch that needs these views.
     */
    private void setUpIds(){
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // Built here but shown only by GetBranchSettings after it has loaded the terms URL.
        mTermsConditionsDialog = new Dialog(this);
        mTermsConditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTermsConditionsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
        mTermsConditionsDialog.setCancelable(false);
        mAcceptChk = (CheckBox) mTermsConditionsDialog.findViewById(R.id.chk_accept_terms_conditions);
        mAccept = (TextView) mTermsConditionsDialog.findViewById(R.id.txv_accept_terms_conditions);
        mCancel = (TextView) mTermsConditionsDialog.findViewById(R.id.btn_cancel);
        mContinue = (TextView) mTermsConditionsDialog.findViewById(R.id.btn_continue);
        // Starts unchecked with a gray Continue; GetBranchSettings repeats this reset before every
        // showing, so earlier acceptance never carries over.
        mAcceptChk.setChecked(false);
        mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
        // The colour only signals the state; Continue still checks isChecked itself, so tapping a
        // gray button shows the toast instead of paying.
        mAcceptChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }else{
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                }
            }
        });
        // Opens the terms link in an external viewer through ACTION_VIEW, using the url set by
        // GetBranchSettings.
        mAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(url));
                startActivity(in);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()){
                    mTermsConditionsDialog.dismiss();
                }
            }
        });
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment starts only with the box ticked; the dialog is closed and an analytics
                // event logged before payOfferFee builds the request.
                if(mAcceptChk.isChecked()) {
                    if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()){
                        mTermsConditionsDialog.dismiss();
                    }
                    Bundle bundle=new Bundle();
                    bundle.putString("student_enrollment_id",mStudentEnrollmentID);
                    mFirebaseAnalytics.logEvent("Offer_Fee_Dues_Proceed_To_Pay",bundle);
                    payOfferFee();
                }else{
                    Toast.makeText(context,"Please accept terms and conditions",Toast.LENGTH_SHORT).show();
                }
            }
        });
        mPay = (TextView) findViewById(R.id.txv_pay);
        payingTotalAmount_tv = (TextView) findViewById(R.id.payingTotalAmount_tv);
        mFeePaidDetails = (ListView) findViewById(R.id.list_feepaiddetails);
        proceedToPay = (Button) findViewById(R.id.proceed_pay_tv);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mPay.setTypeface(mMuseoSlab500);
        payingTotalAmount_tv.setTypeface(mMuseoSlab500);
        mOfferFeeDuesHeader = (TableRow) findViewById(R.id.table_headers_offer);
        // Both the list and the "No Data Available" text stay hidden until the first fetch decides
        // which one to show.
        mShowNodataText.setVisibility(View.GONE);
        mFeePaidDetails.setVisibility(View.GONE);
        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The terms step is reached only if the last fetch produced at least one due;
                // otherwise an alert is shown and no network call is made.
                if (offerFeeDuesList != null && offerFeeDuesList.size() > 0) {
                    getBranchSettings();
                }else {
                    Constants.showAlertDialog(activity, "Payment", "No dues are there");
                }
            }
        });
    }


    /**
     * Turns offerFeeDuesList into two JSON arrays: jsonarray holds the payment lines and array
     * holds a per-due summary with GST. Both go as strings, with the academic year and
     * payingAmount, to SelectPaymentGateWayActivity. It assumes the list still holds the dues that
     * setPayAmount totalled.
     */
    private void payOfferFee() {
        if (offerFeeDuesList != null && offerFeeDuesList.size() > 0) {
            JSONArray jsonarray = new JSONArray();
            JSONArray array = new JSONArray();
            // A due may add two payment lines, its fee and a separate GST line, so jsonarray can
            // be up to twice as long as the list.
            for (int i = 0; i < offerFeeDuesList.size(); i++) {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("FeeAccountID", offerFeeDuesList.get(i).getFeeAccountId());
                    jsonObj.put("FineAmount",offerFeeDuesList.get(i).getFineAmount());
                    jsonObj.put("PaymentTypeID", offerFeeDuesList.get(i).getPaymentTypeId());
                    jsonObj.put("AssignFeeTypeID", offerFeeDuesList.get(i).getAssignFeeTypeId());
                    jsonObj.put("FeeInstallmentID", offerFeeDuesList.get(i).getFeeInstallmentStudentID());
                    // The amount paid is balance minus concession, sent as a string. For balance
                    // "1000" and concession "100" this sends "900.0".
                    jsonObj.put("PaidAmount",String.valueOf((Double.parseDouble(offerFeeDuesList.get(i).getBalance())-Double.parseDouble(offerFeeDuesList.get(i).getConcession()))));
                    jsonObj.put("Quantity", 0);
                    jsonObj.put("IsGroupWise", 0);
                    jsonObj.put("StudentMiscFeeDetailsID", offerFeeDuesList.get(i).getFeePlanFeeTypeID());
                    jsonarray.put(jsonObj);
                    // GST is a percentage of the discounted amount: with the numbers above and 18
                    // percent, 900 * 18 / 100 gives 162. A rate of 0 or a missing rate gives 0 and
                    // no GST line.
                    double gstAmount=(Double.parseDouble(offerFeeDuesList.get(i).getBalance())-Double.parseDouble(offerFeeDuesList.get(i).getConcession()))*(offerFeeDuesList.get(i).getGstPercentage()/100);
                    if(gstAmount>0){
                        // The GST line keeps the fee's account and installment IDs, but it takes
                        // AssignFeeTypeID from the fee type ID, sets its fine to 0 and a fixed
                        // payment type, and puts the row's pType into Quantity.
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("FeeAccountID", offerFeeDuesList.get(i).getFeeAccountId());
                        jsonObj1.put("FineAmount",0);
                        jsonObj1.put("PaymentTypeID",10);
                        jsonObj1.put("AssignFeeTypeID", offerFeeDuesList.get(i).getFeeTypeId());
                        jsonObj1.put("FeeInstallmentID", offerFeeDuesList.get(i).getFeeInstallmentStudentID());
                        jsonObj1.put("PaidAmount",gstAmount);
                        jsonObj1.put("Quantity", offerFeeDuesList.get(i).getpType());
                        jsonObj1.put("IsGroupWise", 0);
                        jsonObj1.put("StudentMiscFeeDetailsID", offerFeeDuesList.get(i).getFeePlanFeeTypeID());
                        jsonarray.put(jsonObj1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A second pass builds the summary array: one object per due with the discounted
            // balance, the raw concession and its GST, worked out as above.
            for (int j = 0; j < offerFeeDuesList.size(); j++) {
                try{
                    JSONObject obj=new JSONObject();
                    obj.put("FeeType",offerFeeDuesList.get(j).getFeeType());
                    obj.put("InstallmentName", offerFeeDuesList.get(j).getInstallmentName());
                    obj.put("Balance", String.valueOf((Double.parseDouble(offerFeeDuesList.get(j).getBalance())-Double.parseDouble(offerFeeDuesList.get(j).getConcession()))));
                    obj.put("FeeInstallmentID", offerFeeDuesList.get(j).getFeeInstallmentStudentID());
                    obj.put("Concession", offerFeeDuesList.get(j).getConcession());
                    double gstAmount=(Double.parseDouble(offerFeeDuesList.get(j).getBalance())-Double.parseDouble(offerFeeDuesList.get(j).getConcession()))*(offerFeeDuesList.get(j).getGstPercentage()/100);
                    obj.put("GST",gstAmount);
                    array.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The gateway screen receives payingAmount as shown in the total, so the per-line
            // amounts and the total come from the same list and the same formula.
            Intent intent = new Intent(activity, SelectPaymentGateWayActivity.class);
            intent.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
            intent.putExtra("jsonarray", jsonarray.toString());
            intent.putExtra("array", array.toString());
            intent.putExtra("payingAmount", payingAmount);
            startActivity(intent);
            Log.e("JSON PAYONLINE2:", jsonarray.toString());
        } else {
            // The list can be empty here only if a refetch cleared it after the dialog was opened.
            Constants.showFeeAlertDialog(activity, "Payment", "No dues are there");

        }

    }

    /**
     * Checks that a network is active, available and connected before starting the branch settings
     * task; otherwise it shows a toast and the terms dialog never opens.
     */
    private void getBranchSettings(){
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetBranchSettings().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same connectivity check as getBranchSettings before fetching the offer dues. With
     * no network, the earlier list and total stay as they were.
     */
    private void getStudentFeeTypeOfferDetails() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentFeeTypeOfferDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the full amount, GST included, in payingAmount, and fills the labels. With paidAmount
     * 900 and GST 162, payingAmount is "1062.0", the pay label reads "Pay" then "(900+GST(162))"
     * on a second line, and the total reads "1062".
     */
    public void setPayAmount(Double paidAmount, double totalGSTAmount) {
        payingAmount = String.valueOf(paidAmount + totalGSTAmount);
        // The "###.##" pattern drops trailing zeros and keeps at most two decimals, so 900.0 shows
        // as "900" and 12.345 rounds to two places.
        DecimalFormat df = new DecimalFormat("###.##");
        // A zero amount blanks both labels. payingAmount is still set, as "0.0" when GST is also
        // zero.
        if (paidAmount == 0) {
            payingTotalAmount_tv.setText("");
            mPay.setText("");
        } else {
            mPay.setText("Pay");
            payingTotalAmount_tv.setText(df.format(paidAmount));
            // With no GST the total shows the bare amount and the label just "Pay"; the HTML form
            // is used only when GST is positive, so the line break renders.
            if(totalGSTAmount > 0){
                String text = "Pay <br>("+df.format(paidAmount)+"+GST("+df.format(totalGSTAmount)+"))";
                mPay.setText(Html.fromHtml(text));
                payingTotalAmount_tv.setText(df.format(paidAmount + totalGSTAmount));
            }
        }
    }

    /**
     * Refetches the dues on every resume, including a return from the payment screen, so the list
     * and total show what the server now reports.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The total is blanked with a space until the fetch sets a new value.
        payingTotalAmount_tv.setText(" ");
        getStudentFeeTypeOfferDetails();
        mFirebaseAnalytics.setCurrentScreen(this,"Offer Fee Due Screen", null);
        Bundle bundle=new Bundle();
        bundle.putString("user_name",mSharedPref.getString("usernamekey",""));
        mFirebaseAnalytics.logEvent("PAGE_OFFER_FEE_DUES",bundle);
    }

    /**
     * Fetches the offer dues for the stored enrollment, academic year and class. The call runs in
     * the background, and on the UI thread the result is parsed into offerFeeDuesList, the total
     * and the list view.
     */
    public class GetStudentFeeTypeOfferDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure, including a null or non-numeric enrollment ID, is printed and
                // leaves soapObject null; onPostExecute then shows the generic alert.
                soapObject = SoapObjectProvider.GetStudentFeeTypeOfferDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId);
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress dialog is dismissed first, so it never stays on screen whatever branch
            // follows.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    // The payload is the JSON text inside the Get_StudentFeeTypeOfferDetailsResult
                    // property; a missing property gets the same alert as a failed call.
                    if (soapObject.getProperty("Get_StudentFeeTypeOfferDetailsResult") != null) {
                        String result = soapObject.getProperty("Get_StudentFeeTypeOfferDetailsResult").toString();
                        try {
                            JSONArray jArray = new JSONArray(result);
                            // Cleared only after the JSON has parsed, so a malformed response
                            // leaves the previous list intact before the screen closes.
                            offerFeeDuesList.clear();
                            int feeAccountID=0,pType=0;
                            // The totals build up across all rows; gstAmount holds each row's GST
                            // percentage, not an amount.
                            double paidAmount=0.0,gstAmount=0.0,totalGstAmount=0.0;
                            String feeAccountName = "", assignFeeTypeID = "", balance = "",feePlanName="",
                                    concession = "", dueDate = "", effectEndDate = "", effectStartDate = "",
                                    feeInstallmentStudentID = "", feeType = "", feetypemmount = "", feeTypeID = "",
                                    fineAmount = "", installmentName = "",paid="",feePlanFeeTypeID="";
                            // The field variables are reset at the start of each row, so a row
                            // that lacks a key gets "", 0 or 0.0.
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jsonObj = jArray.getJSONObject(i);
                                feeAccountID = pType = 0;
                                gstAmount = 0.0;
                                feeAccountName = assignFeeTypeID = balance = feePlanName = concession = dueDate = effectEndDate =
                                        effectStartDate = feeInstallmentStudentID = feeType = feetypemmount = feeTypeID =
                                        fineAmount = installmentName = paid = feePlanFeeTypeID = "";
                                if (jsonObj.has("FeeAccountName")) {
                                    feeAccountName = jsonObj.getString("FeeAccountName");
                                }
                                if (jsonObj.has("FeeAccountID")) {
                                    feeAccountID= jsonObj.getInt("FeeAccountID");
                                }
                                if (jsonObj.has("AssignFeeTypeID")) {
                                    assignFeeTypeID = jsonObj.getString("AssignFeeTypeID");
                                }
                                if (jsonObj.has("Balance")) {
                                    balance = jsonObj.getString("Balance");
                                }
                                if (jsonObj.has("OfferConcessionAmount")) {
                                    concession = jsonObj.getString("OfferConcessionAmount");
                                }
                                if (jsonObj.has("DueDate")) {
                                    dueDate = jsonObj.getString("DueDate");
                                }
                                if (jsonObj.has("EffectEndDate")) {
                                    effectEndDate = jsonObj.getString("EffectEndDate");
                                }
                                if (jsonObj.has("EffectStartDate")) {
                                    effectStartDate = jsonObj.getString("EffectStartDate");
                                }
                                if (jsonObj.has("FeeInstallmentStudentID")) {
                                    feeInstallmentStudentID = jsonObj.getString("FeeInstallmentStudentID");
                                }
                                if (jsonObj.has("FeePlanName")) {
                                    feePlanName = jsonObj.getString("FeePlanName");
                                }
                                if (jsonObj.has("FeeType")) {
                                    feeType = jsonObj.getString("FeeType");
                                }
                                if (jsonObj.has("FeeTypeAmmount")) {
                                    feetypemmount = jsonObj.getString("FeeTypeAmmount");
                                }
                                if (jsonObj.has("FeeTypeID")) {
                                    feeTypeID = jsonObj.getString("FeeTypeID");
                                }
                                if (jsonObj.has("FineAmount")) {
                                    fineAmount = jsonObj.getString("FineAmount");
                                }
                                if (jsonObj.has("InstallmentName")) {
                                    installmentName = jsonObj.getString("InstallmentName");
                                }
                                if(jsonObj.has("IsAllowPartialPayment")){
                                    String IsAllowPartialPayment = jsonObj.getString("IsAllowPartialPayment");
                                }
                                if (jsonObj.has("IsServiceBased")){
                                    String IsServiceBased = jsonObj.getString("IsServiceBased");
                                }
                                if (jsonObj.has("Paid")){
                                    paid = jsonObj.getString("Paid");
                                }
                                if (jsonObj.has("StudentEnrollmentCode")){
                                    String StudentEnrollmentCode = jsonObj.getString("StudentEnrollmentCode");
                                }
                                if (jsonObj.has("StudentEnrollmentID")){
                                    String StudentEnrollmentID = jsonObj.getString("StudentEnrollmentID");
                                }
                                if (jsonObj.has("StudentName")){
                                    String StudentName = jsonObj.getString("StudentName");
                                }
                                if(jsonObj.has("PType")){
                                    pType= jsonObj.getInt("PType");
                                }
                                if(jsonObj.has("FeePlanFeeTypeID")){
                                    feePlanFeeTypeID= jsonObj.getString("FeePlanFeeTypeID");
                                }
                                // The percentage is stored as given, so 18 means 18 percent; the
                                // division by 100 happens when amounts are computed.
                                if(jsonObj.has("GST_Percentage")){
                                    gstAmount= jsonObj.getDouble("GST_Percentage");
                                }

                                FeeDueDetailsModelClass beenClass = new FeeDueDetailsModelClass();
                                beenClass.setFeeAccountId(String.valueOf(feeAccountID));
                                beenClass.setFeeAccountName(feeAccountName);
                                beenClass.setAssignFeeTypeId(assignFeeTypeID);
                                beenClass.setBalance(balance);
                                beenClass.setConcession(concession);
                                beenClass.setDueDate(dueDate);
                                beenClass.setFeeInstallmentStudentID(feeInstallmentStudentID);
                                beenClass.setPaymentTypeId(String.valueOf(pType));
                                beenClass.setFeeType(feeType);
                                beenClass.setFeeTypeAmmount(feetypemmount);
                                // The fee type ID is parsed as an integer, so a row without it, or
                                // with a non-numeric value, throws. The outer catch then shows the
                                // toast and closes the screen.
                                beenClass.setFeeTypeId(Integer.parseInt(feeTypeID));
                                beenClass.setFineAmount(fineAmount);
                                beenClass.setInstallmentName(installmentName);
                                beenClass.setAmountPaid(paid);
                                beenClass.setGstPercentage(gstAmount);
                                beenClass.setFeePlanFeeTypeID(feePlanFeeTypeID);
                                offerFeeDuesList.add(beenClass);
                                // Same formula as payOfferFee: balance minus concession. Every row
                                // needs numeric Balance and OfferConcessionAmount, or the whole
                                // result fails through the outer catch.
                                paidAmount = paidAmount + (Double.parseDouble(balance)-Double.parseDouble(concession));
                                // Each row's GST uses its own rate, so mixed rates add up
                                // correctly. Rows of 900 at 18 percent and 500 at 0 percent give
                                // paidAmount 1400 and GST 162.
                                totalGstAmount = totalGstAmount + (Double.parseDouble(balance)-Double.parseDouble(concession))*(gstAmount/100);
                            }
                            // The total is passed with its GST, matching the GST rows payOfferFee sends.
                            setPayAmount(paidAmount,totalGstAmount);
                            // A new adapter is set on every fetch, so the list always reflects the
                            // cleared and refilled offerFeeDuesList.
                            OfferFeeDuesAdapter mFeeDueAdapter = new OfferFeeDuesAdapter(context, offerFeeDuesList);
                            mFeePaidDetails.setAdapter(mFeeDueAdapter);
                            // An empty array still runs up to here. The list is hidden, "No Data
                            // Available" is shown, and the blanked total from setPayAmount stays.
                            if (offerFeeDuesList.size() > 0) {
                                mFeePaidDetails.setVisibility(View.VISIBLE);
                                mShowNodataText.setVisibility(View.GONE);
                            } else {
                                mFeePaidDetails.setVisibility(View.GONE);
                                mShowNodataText.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // Invalid JSON closes the screen after a toast rather than leaving a
                            // half-filled list.
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        // Shown when the call returned but without the expected result property;
                        // the screen stays open with its earlier contents.
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads branch settings for the stored branch ID to get the terms URL, then resets and shows
     * the terms dialog. It is run only from the pay button, once dues exist.
     */
    public class GetBranchSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try{
                // A null or non-numeric branchId makes parseInt throw here. The exception is
                // printed, soapObject stays null and the generic alert appears instead of the
                // dialog.
                soapObject = SoapObjectProvider.GetBranchSettings(context, Integer.parseInt(branchId));
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // As in the dues task, the spinner is closed before the result is examined.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_BranchSettingsResult") != null) {
                        String result = soapObject.getProperty("Get_BranchSettingsResult").toString();
                        try {
                            JSONObject obj=new JSONObject(result);
                            // A response without TermsAndConditionsUrl throws JSONException, which
                            // closes the screen; url is assigned only when the key exists.
                            url=obj.getString("TermsAndConditionsUrl");
                            // Resets acceptance and the gray Continue colour on each showing, so
                            // the user must tick the box again every time they try to pay.
                            mAcceptChk.setChecked(false);
                            mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                            // The dialog is shown only when not already visible, so repeated taps
                            // on pay never stack a second copy.
                            if (mTermsConditionsDialog != null && !mTermsConditionsDialog.isShowing())
                                mTermsConditionsDialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    }
                    else
                        Constants.showAlertDialog(activity);
                }
                else
                    Constants.showAlertDialog(activity);
            }
            catch (Exception e) {
                // Any other failure while reading the result closes the screen after a toast, the
                // same as a JSON error.
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }

    }
}
