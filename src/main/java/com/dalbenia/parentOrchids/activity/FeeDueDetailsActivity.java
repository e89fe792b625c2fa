/*
 * Shows the dues of one fee account and turns the installments the user selects into a payment
 * request. Each onResume checks the network and runs GetFeeDueDetailsResult, which parses the SOAP
 * reply into the static mFeeInstallmentList and gives that list to a FeeDuesAdapter. Tapping
 * proceed runs payNormalFee, which reads each installment's selected flag and builds two JSON
 * arrays, payment lines and a summary, then runs GetBranchSettings. That task stores the terms URL
 * and opens the terms dialog. Continue passes both arrays and payingAmount, the last value given
 * to setPayAmount, to SelectPaymentGateWayActivity.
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
import android.view.MenuItem;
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
import com.dalbenia.parentOrchids.adapter.FeeDuesAdapter;
import com.dalbenia.parentOrchids.model.FeeDueDetailsModelClass;
import com.dalbenia.parentOrchids.model.FeeDueInstallmentModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FeeDueDetailsActivity extends AppCompatActivity {

    private static final String TAG = FeeDueDetailsActivity.class.getName();

    ListView mFeePaidDetails;
    /**
     * This holds the activity most recently created, set in onCreate and cleared in onDestroy.
     */
    public static FeeDueDetailsActivity instance;
    /**
     * Loaded in onCreate from a bundled font asset and applied to the two pay labels in setUpIds;
     * being static, it stays set after the activity is destroyed.
     */
    public static Typeface mMuseoSlab500;
    /**
     * Static, so the list survives activity instances; it is cleared and refilled by each
     * successful load, and payNormalFee reads each installment's selected flag from it.
     */
    public static ArrayList<FeeDueInstallmentModelClass> mFeeInstallmentList = new ArrayList<>();
    Activity activity;
    Context context;
    SharedPreferences mSharedPref;
    TextView mPay,payingTotalAmount_tv;
    /**
     * payingAmount starts as "0" and changes only in setPayAmount; url stays empty until branch
     * settings load, so the accept link does nothing before then.
     */
    String payingAmount = "0", studentEnrollmentCode, branchId, organisationId, mUserId,
            mStudentEnrollmentID, url = "";
    TextView mShowNodataText;
    int  mAcademicYearId, mClassId, feeAccountId;
    TableRow mFeeDuesHeader;
    /**
     * jsonarray holds one payment line per selected fee detail plus any GST line; array holds one
     * summary object per selected detail; payNormalFee rebuilds both on each tap.
     */
    JSONArray jsonarray = new JSONArray();
    JSONArray array = new JSONArray();
    FirebaseAnalytics mFirebaseAnalytics;
    private TransparentProgressDialog mProgressbar;
    Dialog mTermsConditionsDialog;
    CheckBox mAcceptChk;
    TextView mAccept, mContinue, mCancel;
    Button proceedToPay;
    /**
     * Set while scanning selections in payNormalFee; decides between building the summary and
     * showing the "select installment" alert.
     */
    private boolean isInstallmentChecked;

    /**
     * Returns null before any onCreate and after the latest instance is destroyed, so callers must
     * check for null.
     */
    public static FeeDueDetailsActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only when it still points here, so an old instance destroyed after
        // a newer one was created leaves the newer one reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_due_details);
        activity = FeeDueDetailsActivity.this;
        // The application context is what the toasts, preference reads, colour lookups and SOAP
        // calls in this class receive.
        context = activity.getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        instance = this;
        getSupportActionBar().setTitle("Fee Due Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each default is the field's current value, which is still null for these strings; a
        // missing key leaves the field null, and parsing it later throws inside the background
        // task, so the user sees the generic alert.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("enrollmentcode", studentEnrollmentCode);
        branchId = mSharedPref.getString("branchid", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);

        // Missing int keys keep the field's initial 0, which is then sent as-is to the fee
        // service.
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        // getExtras() returns null when the intent carries no extras, so this line needs the
        // starting intent to have at least one extra; a missing FeeAccountId gives 0.
        feeAccountId = getIntent().getExtras().getInt("FeeAccountId", 0);

        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),"DroidSerif-Regular.ttf");

        // Must run after the typeface is created, because setUpIds applies mMuseoSlab500 to the
        // pay labels.
        setUpIds();
    }

    /**
     * Builds the terms dialog once per activity and wires all click handlers; the dialog is only
     * shown later, from GetBranchSettings.
     */
    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mTermsConditionsDialog = new Dialog(FeeDueDetailsActivity.this);
        mTermsConditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTermsConditionsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
        // Not cancelable, so the back key and outside touches leave it open; only Cancel or an
        // accepted Continue close it.
        mTermsConditionsDialog.setCancelable(false);
        mAcceptChk = (CheckBox) mTermsConditionsDialog.findViewById(R.id.chk_accept_terms_conditions);
        mAccept = (TextView) mTermsConditionsDialog.findViewById(R.id.txv_accept_terms_conditions);
        mCancel = (TextView) mTermsConditionsDialog.findViewById(R.id.btn_cancel);
        mContinue = (TextView) mTermsConditionsDialog.findViewById(R.id.btn_continue);
        // The box starts unchecked and Continue starts grey, matching the listener below.
        mAcceptChk.setChecked(false);
        mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
        // The colour only mirrors the box state; Continue itself checks the box again when
        // clicked, so a grey button still responds with a toast.
        mAcceptChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                } else {
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                }
            }
        });
        mAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips an empty URL and the text "null", which org.json's getString returns when
                // the settings carry a JSON null.
                if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")) {
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(url));
                    startActivity(in); // this will open an web browser to view the given url
                }

            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                    mTermsConditionsDialog.dismiss();
                }
            }
        });
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the box checked, the dialog stays open and only a toast appears.
                if (mAcceptChk.isChecked()) {
                    if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                        mTermsConditionsDialog.dismiss();
                    }
                    // The academic year goes out as a String although it is held as an int; both
                    // arrays are sent as their JSON text.
                    Intent intent = new Intent(activity, SelectPaymentGateWayActivity.class);
                    intent.putExtra("AcademicYearId",  String.valueOf(mAcademicYearId));
                    intent.putExtra("jsonarray", jsonarray.toString());
                    intent.putExtra("array", array.toString());
                    // payingAmount is not recomputed from the selection here; it is whatever
                    // setPayAmount last stored, or "0".
                    intent.putExtra("payingAmount", payingAmount);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });


        mPay = (TextView) findViewById(R.id.txv_pay);
        payingTotalAmount_tv = (TextView)findViewById(R.id.payingTotalAmount_tv);
        mFeePaidDetails = (ListView) findViewById(R.id.list_feepaiddetails);
        proceedToPay = (Button) findViewById(R.id.proceed_pay_tv);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        // The text is set now but stays hidden until a load returns zero installments.
        mShowNodataText.setText("No Data Available");
        mPay.setTypeface(mMuseoSlab500);
        payingTotalAmount_tv.setTypeface(mMuseoSlab500);
        mFeeDuesHeader = (TableRow) findViewById(R.id.table_headers);
        // Both the empty message and the list stay hidden until the first load result decides
        // which one to show.
        mShowNodataText.setVisibility(View.GONE);
        mFeePaidDetails.setVisibility(View.GONE);
        // Logs the analytics event on every tap, before the selection is checked, then builds the
        // payment arrays.
        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("student_enrollment_id", mStudentEnrollmentID);
                mFirebaseAnalytics.logEvent("Fee_Dues_Proceed_To_Pay", bundle);
                payNormalFee();

            }
        });
    }

    /**
     * Makes two passes over the same selected installments: the first builds payment lines, the
     * second builds display summaries. Branch settings are fetched only when at least one
     * installment is selected. An empty or missing list shows the alert instead.
     */
    private void payNormalFee() {
        // Fresh arrays on each call, so repeated taps do not add up lines from earlier selections.
        jsonarray = new JSONArray();
        array = new JSONArray();
        isInstallmentChecked = false;
        if (mFeeInstallmentList != null && mFeeInstallmentList.size() > 0) {
            for (int i=0 ;i< mFeeInstallmentList.size(); i++){
                if(mFeeInstallmentList.get(i).isSelected()){
                    isInstallmentChecked = true;
                    for (int j=0;j<mFeeInstallmentList.get(i).getFeeDuesDetails().size(); j++){
                        try {
                            FeeDueDetailsModelClass modelClass = mFeeInstallmentList.get(i).getFeeDuesDetails().get(j);
                            // The parsed values are thrown away; these calls only make a
                            // non-numeric balance or fine, such as "" when the key was absent,
                            // throw before anything is added.
                            Double.parseDouble(modelClass.getBalance());
                            Double.parseDouble(modelClass.getFineAmount());
                            JSONObject jsonObj = new JSONObject();
                            // The balance string becomes PaidAmount as-is, so each line pays the
                            // whole outstanding balance; the fine is sent separately.
                            jsonObj.put("FeeAccountID", modelClass.getFeeAccountId());
                            jsonObj.put("FineAmount", modelClass.getFineAmount());
                            jsonObj.put("PaymentTypeID", modelClass.getpType());
                            jsonObj.put("AssignFeeTypeID", modelClass.getAssignFeeTypeId());
                            jsonObj.put("FeeInstallmentID", modelClass.getFeeInstallmentStudentID());
                            jsonObj.put("PaidAmount", modelClass.getBalance());
                            jsonObj.put("Quantity", 0);
                            jsonObj.put("IsGroupWise", 0);
                            jsonObj.put("StudentMiscFeeDetailsID", modelClass.getFeePlanFeeTypeID());
                            jsonarray.put(jsonObj);
                            // The GST share is the balance times the percentage over 100, so a
                            // balance of "1000" at 18 percent gives 180. A detail whose balance or
                            // fine is not a number adds no lines, matching the summary below.
                            double gstAmount = Double.valueOf(modelClass.getBalance()) * ((modelClass.getGstPercentage()/100));
                            // A zero GST percentage, or a zero or negative balance, adds no GST
                            // line.
                            if(gstAmount > 0 ){
                                JSONObject jsonObj1 = new JSONObject();
                                // The GST line differs from the main line: the fine is 0, the
                                // payment type is fixed at 10, AssignFeeTypeID takes the fee type
                                // id, and Quantity carries pType.
                                jsonObj1.put("FeeAccountID", modelClass.getFeeAccountId());
                                jsonObj1.put("FineAmount", 0);
                                jsonObj1.put("PaymentTypeID", 10);
                                jsonObj1.put("AssignFeeTypeID", modelClass.getFeeTypeId());
                                jsonObj1.put("FeeInstallmentID", modelClass.getFeeInstallmentStudentID());
                                jsonObj1.put("PaidAmount", gstAmount);
                                jsonObj1.put("Quantity", modelClass.getpType());
                                jsonObj1.put("IsGroupWise", 0);
                                jsonObj1.put("StudentMiscFeeDetailsID", modelClass.getFeePlanFeeTypeID());
                                jsonarray.put(jsonObj1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The second pass resets the flag and sets it again over the same selection, so after
            // the loop it is still true.
            if (isInstallmentChecked ) {
                isInstallmentChecked = false;
                for (int j=0 ;j< mFeeInstallmentList.size(); j++){
                if (mFeeInstallmentList.get(j).isSelected()) {
                    isInstallmentChecked = true;
                    for (int k = 0; k < mFeeInstallmentList.get(j).getFeeDuesDetails().size(); k++) {
                        try {
                            FeeDueDetailsModelClass modelClass = mFeeInstallmentList.get(j).getFeeDuesDetails().get(k);
                            JSONObject obj = new JSONObject();
                            obj.put("FeeType", modelClass.getFeeType());
                            obj.put("InstallmentName", modelClass.getInstallmentName());
                            // Balance here includes the fine: a balance of "1000" with a fine of
                            // "50" gives 1050.0, while GST at 18 percent is taken on 1000 alone,
                            // giving 180.
                            obj.put("Balance", Double.parseDouble(modelClass.getBalance()) + Double.parseDouble(modelClass.getFineAmount()));
                            obj.put("FeeInstallmentID", modelClass.getFeeInstallmentStudentID());
                            double gstAmount = Double.valueOf(modelClass.getBalance()) * ((modelClass.getGstPercentage()/100));
                            obj.put("GST", gstAmount);
                            array.put(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
                // The arrays are read later, when Continue is pressed in the terms dialog, not by
                // this call.
                getBranchSettings();
            } else {
                Constants.showFeeAlertDialog(activity ,"Payment","Please select installment to pay");
            }

            // Logged on every path that reaches it, so with nothing selected it prints an empty
            // array.
            Log.e("JSON PAYONLINE2:", jsonarray.toString());
        } else {
            Constants.showFeeAlertDialog(activity ,"Payment","Please select installment to pay");
        }
    }

    /**
     * Runs the branch-settings task only when an active network is both available and connected;
     * otherwise it only shows a toast.
     */
    private void getBranchSettings() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetBranchSettings().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches branch settings off the main thread, then on the main thread stores the terms URL
     * and opens the terms dialog. The soapObject field carries the reply from doInBackground to
     * onPostExecute.
     */
    public class GetBranchSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric branchId makes parseInt throw; the catch leaves soapObject
                // null, which leads to the generic alert.
                soapObject = SoapObjectProvider.GetBranchSettings(context, Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned result is never used; data reaches onPostExecute only through the
            // soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before the reply is checked, so every outcome below leaves
            // it closed.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_BranchSettingsResult") != null) {
                        String branchSettings = soapObject.getProperty("Get_BranchSettingsResult").toString();
                        try {
                            JSONObject obj = new JSONObject(branchSettings);
                            // getString throws JSONException when the key is absent, which leads
                            // to the toast and finishes the activity.
                            url = obj.getString("TermsAndConditionsUrl");
                            // Clears any earlier acceptance, so each opening of the dialog needs a
                            // fresh tick.
                            mAcceptChk.setChecked(false);
                            mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                            if (mTermsConditionsDialog != null && !mTermsConditionsDialog.isShowing()) {
                                mTermsConditionsDialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }

                    } else {
                        // A reply without the result property shows the generic alert and keeps
                        // the activity open.
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Any other failure while handling the reply finishes the activity after the
                // toast.
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Same connectivity check as getBranchSettings; onResume calls this on every resume, so the
     * dues reload each time the screen returns.
     */
    private void loadFeeDetails() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetFeeDueDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores amount plus GST as text, so 1000.0 and 180.0 give "1180.0". The "###.##" format shows
     * at most two decimals and drops trailing zeros, so 1180.0 is shown as "1180". A null amount
     * throws NullPointerException when it is unboxed for the addition.
     */
    public void setPayAmount(Double amount , double totalGStAmt) {
        payingAmount = String.valueOf(amount + totalGStAmt);
        DecimalFormat df = new DecimalFormat("###.##");
        // With a zero amount both labels are blanked even when GST is non-zero, but payingAmount
        // still holds the sum, for example "0.0".
        if (0 == amount) {
            payingTotalAmount_tv.setText("");
            mPay.setText("");
        } else {
            mPay.setText("Pay");
            payingTotalAmount_tv.setText(df.format(amount));
            // With GST the label becomes HTML, for example "Pay", a line break, then
            // "(1000+GST(180))", and the total shows 1180.
            if(totalGStAmt > 0) {
                String text = "Pay <br>(" + df.format(amount) + "+GST("+ df.format(totalGStAmt) + "))";
                mPay.setText(Html.fromHtml(text));
                payingTotalAmount_tv.setText(df.format(amount + totalGStAmt));
            }
        }
    }
    /**
     * Returns the text last stored by setPayAmount, or "0" if it was never called.
     */
    public String getPayAmount(){
        return payingAmount;
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, "Fee Due Details Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey",""));
        mFirebaseAnalytics.logEvent("PAGE_FEE_DUES", bundle);
        payingTotalAmount_tv.setText(" ");
        loadFeeDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the dues for this enrollment, year, class and fee account off the main thread. On the
     * main thread it rebuilds the shared installment list, attaches a new adapter, and picks the
     * list or the empty message. The soapObject field carries the reply between the two threads.
     */
    public class GetFeeDueDetailsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric enrollment id makes parseInt throw; the catch leaves
                // soapObject null, which leads to the generic alert.
                soapObject = SoapObjectProvider.GetStudentFeeDueDetailsFeeAccountWise(context,
                        Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId, feeAccountId);
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_StudentFee_FeeAccountwiseResult") != null) {
                        String getStudentFeeDueDetailsResult = soapObject.getProperty("Get_StudentFee_FeeAccountwiseResult").toString();
                        try {
                            // Cleared before parsing, so a parse failure part way through leaves
                            // the list empty or partial just before the activity finishes.
                            mFeeInstallmentList.clear();
                            // The reply is an array of installments; each one may carry DueDate1,
                            // InstallmentName and freezebit, and must carry a "data" array of fee
                            // details.
                            JSONArray jsonArray = new JSONArray(getStudentFeeDueDetailsResult);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String mainDueDate = "", mainInstallmentName= "";
                                int freezeBit = 0;
                                JSONObject obj = jsonArray.getJSONObject(i);
                                if (obj.has("DueDate1")) {
                                    mainDueDate = (obj.getString("DueDate1"));
                                }
                                if (obj.has("InstallmentName")) {
                                    mainInstallmentName = (obj.getString("InstallmentName"));
                                }
                                if (obj.has("freezebit")) {
                                    freezeBit = (obj.getInt("freezebit"));
                                }

                                FeeDueInstallmentModelClass  installmentModelClass = new FeeDueInstallmentModelClass();
                                installmentModelClass.setDueDate1(mainDueDate);
                                installmentModelClass.setInstallmentName(mainInstallmentName);
                                installmentModelClass.setFreezeBit(freezeBit);
                                // getJSONArray throws when "data" is absent, which goes to the
                                // JSONException handler, shows the toast and finishes the
                                // activity.
                                JSONArray jArray = obj.getJSONArray("data");
                                ArrayList<FeeDueDetailsModelClass> arrayList = new ArrayList<>();
                                // These values are declared inside this loop, so a detail that
                                // lacks a key gets the default value.
                                for (int j = 0; j < jArray.length(); j++) {
                                    String feeType = "", dueDate = "", installmentName = "",
                                            feeAccountId = "", balance = "", fineAmount = "", installmentId = "",
                                            assignFeeTypeId = "", feetypemmount = "", concession = "", paid = "",
                                            feePlanFeeTypeID = "", feeInstallmentStudentID = "", occuranceID = "",
                                            postponedDate = "", fineStatus = "", feeAccountName = "";
                                    int pType = 0, isTransport = 0;
                                    int feeTypeId = 0;
                                    double gstPercentage = 0;
                                    JSONObject jsonObj = jArray.getJSONObject(j);
                                    // getString also returns numbers as text, so numeric ids and
                                    // amounts come through as strings such as "1000".
                                    if (jsonObj.has("DueDate")) {
                                        dueDate = (jsonObj.getString("DueDate"));
                                    }

                                    if (jsonObj.has("FeeType")) {
                                        feeType = (jsonObj.getString("FeeType"));
                                    }
                                    if (jsonObj.has("InstallmentName")) {
                                        installmentName = (jsonObj.getString("InstallmentName"));
                                    }
                                    if (jsonObj.has("FeeAccountID")) {
                                        feeAccountId = (jsonObj.getString("FeeAccountID"));
                                    }
                                    if (jsonObj.has("Balance")) {
                                        balance = (jsonObj.getString("Balance"));
                                    }
                                    if (jsonObj.has("FineAmount")) {
                                        fineAmount = (jsonObj.getString("FineAmount"));
                                    }
                                    if (jsonObj.has("AssignFeeTypeID")) {
                                        assignFeeTypeId = (jsonObj.getString("AssignFeeTypeID"));
                                    }
                                    if (jsonObj.has("FeeTypeID")) {
                                        // getInt accepts a number or a numeric string and throws
                                        // JSONException on any other text, which ends the whole
                                        // load.
                                        feeTypeId = (jsonObj.getInt("FeeTypeID"));
                                    }
                                    if (jsonObj.has("InstallmentID")) {
                                        installmentId = (jsonObj.getString("InstallmentID"));
                                    }
                                    if (jsonObj.has("FeeTypeAmmount")) {
                                        feetypemmount = (jsonObj.getString("FeeTypeAmmount"));
                                    }
                                    if (jsonObj.has("Concession")) {
                                        concession = (jsonObj.getString("Concession"));
                                    }
                                    if (jsonObj.has("Paid")) {
                                        paid = (jsonObj.getString("Paid"));
                                    }
                                    if (jsonObj.has("FeePlanFeeTypeID")) {
                                        feePlanFeeTypeID = (jsonObj.getString("FeePlanFeeTypeID"));
                                    }
                                    if (jsonObj.has("FeeInstallmentStudentID")) {
                                        feeInstallmentStudentID = (jsonObj.getString("FeeInstallmentStudentID"));
                                    }
                                    if (jsonObj.has("OccuranceID")) {
                                        occuranceID = (jsonObj.getString("OccuranceID"));
                                    }
                                    if (jsonObj.has("FineStatus")) {
                                        fineStatus = (jsonObj.getString("FineStatus"));
                                    }
                                    if (jsonObj.has("PostponedDate")) {
                                        postponedDate = (jsonObj.getString("PostponedDate"));
                                    }
                                    if (jsonObj.has("FeeAccountName")) {
                                        feeAccountName = (jsonObj.getString("FeeAccountName"));
                                    }
                                    if (jsonObj.has("PType")) {
                                        pType = (jsonObj.getInt("PType"));
                                    }
                                    // getBoolean accepts true, false or those words as strings;
                                    // the result is stored as 1 or 0.
                                    if (jsonObj.has("IsTransportFee")) {
                                        boolean transport = jsonObj.getBoolean("IsTransportFee");
                                        if (transport) {
                                            isTransport = 1;
                                        } else {
                                            isTransport = 0;
                                        }
                                    }
                                    // GST_Percentage is read as a double, so 18 means eighteen
                                    // percent in the GST lines built by payNormalFee.
                                    if (jsonObj.has("GST_Percentage")) {
                                        gstPercentage = (jsonObj.getDouble("GST_Percentage"));
                                    }

                                    FeeDueDetailsModelClass beenClass = new FeeDueDetailsModelClass();
                                    beenClass.setDueDate(dueDate);
                                    beenClass.setFeeType(feeType);
                                    beenClass.setInstallmentName(installmentName);
                                    beenClass.setFeeAccountId(feeAccountId);
                                    beenClass.setBalance(balance);
                                    beenClass.setFineAmount(fineAmount);
                                    beenClass.setAssignFeeTypeId(assignFeeTypeId);
                                    beenClass.setFeeTypeId(feeTypeId);
                                    beenClass.setInstallmentId(installmentId);
                                    // pType is stored twice, here as text and again as an int
                                    // further down.
                                    beenClass.setPaymentTypeId(String.valueOf(pType));
                                    // FeeTypeAmmount is kept as the amount to be paid, Concession
                                    // as the discount and Paid as the amount already paid.
                                    beenClass.setAmountToBePaid(feetypemmount);
                                    beenClass.setDiscount(concession);
                                    beenClass.setAmountPaid(paid);
                                    beenClass.setFeePlanFeeTypeID(feePlanFeeTypeID);
                                    beenClass.setFeeInstallmentStudentID(feeInstallmentStudentID);
                                    beenClass.setOccuranceID(occuranceID);
                                    beenClass.setFineStatus(fineStatus);
                                    beenClass.setPostponedDate(postponedDate);
                                    beenClass.setFeeAccountName(feeAccountName);
                                    beenClass.setpType(pType);
                                    beenClass.setIsTransportFee(isTransport);
                                    beenClass.setGstPercentage(gstPercentage);
                                    arrayList.add(beenClass);
                                }
                                installmentModelClass.setFeeDuesDetails(arrayList);
                                mFeeInstallmentList.add(installmentModelClass);
                            }
                            // A new adapter is built on each load and given the shared static
                            // list.
                            FeeDuesAdapter mFeeDueAdapter = new FeeDuesAdapter(context, mFeeInstallmentList);
                            mFeePaidDetails.setAdapter(mFeeDueAdapter);
                            // An empty top-level array shows the no-data message in place of the
                            // list.
                            if (mFeeInstallmentList.size() == 0) {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mFeePaidDetails.setVisibility(View.GONE);
                            } else {
                                mShowNodataText.setVisibility(View.GONE);
                                mFeePaidDetails.setVisibility(View.VISIBLE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        // A reply without the result property shows the generic alert and leaves
                        // the previous list on screen.
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Any other failure while handling the reply shows the toast and finishes the
                // activity.
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }


        }
    }

}
