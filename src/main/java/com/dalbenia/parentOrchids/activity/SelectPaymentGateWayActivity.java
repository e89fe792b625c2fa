/*
 * Shows a summary of the amounts being paid and the branch's payment gateways as radio buttons,
 * then starts the payment through the chosen gateway. onCreate reads the login values from
 * preferences and the amounts from the extras, then takes the fee account from the first payment
 * line. Only after that does it start GetPaymentGateWays, whose call needs that account id. Each
 * gateway button keeps its gateway id in its tag; Pay reads the checked button's tag and runs
 * PayOnlineResult. PayOnlineResult calls the store or the fee service, chosen by whether a
 * transaction id extra was given, and opens OnlinePaymentActivity with the returned post data in a
 * URL.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Lets the parent pick one of the branch's payment gateways (GetPaymentGateWays) for the amount
 * chosen on the previous screen, asks the server for the payment (PayOnline_New_AllFee for fees,
 * PayOnline_SchoolStore for a store order, which is the case when the caller sends
 * "transactionId") and opens the gateway's page in OnlinePaymentActivity. Extras: "AcademicYearId",
 * "jsonarray" (the payment lines sent as dtfeejson), "array" (the lines shown here),
 * "payingAmount" and, from the store, "transactionId". TransactionCancelActivity closes this
 * screen through mActivityObj.
 */
public class SelectPaymentGateWayActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static handle to the live instance so that another screen can finish it. onDestroy clears it
     * only while it still points at this instance, so destroying an older instance leaves a newer
     * one's handle in place.
     */
    public static Activity mActivityObj = null;

    private Context context;
    private TextView mAmount, mTransactionId, mNoData, mPay;
    private LinearLayout mSummary;
    private RadioGroup mGateways;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private Typeface fontFace;

    private String userId = "0", userName = "", organizationId = "0", branchId = "0", studentEnrollmentId = "0";
    /**
     * Extras stay strings and are parsed to numbers only for display and for the service calls;
     * the two JSON fields default to empty arrays.
     */
    private String academicYearId = "0", jsonArray = "[]", array = "[]", payingAmount = "0", transactionId = "";
    /**
     * True whenever the caller put a transactionId extra, even an empty one; it alone decides
     * which payment service is called.
     */
    private boolean isSchoolStore;
    /**
     * Fee account of the first payment line. It stays 0 when there are no lines or they cannot be
     * parsed, and is then sent as 0 to GetPaymentGateWays.
     */
    private int feeAccountId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment_gate_way);
        mActivityObj = this;
        context = getApplicationContext();

        getSupportActionBar().setTitle("Select Payment Gateway");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        userName = mSharedPref.getString("usernamekey", userName);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("branchid", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        Bundle b = getIntent().getExtras();
        academicYearId = b.getString("AcademicYearId", academicYearId);
        jsonArray = b.getString("jsonarray", jsonArray);
        array = b.getString("array", array);
        payingAmount = b.getString("payingAmount", payingAmount);
        isSchoolStore = b.containsKey("transactionId");
        transactionId = b.getString("transactionId", transactionId);

        fontFace = Utility.getFontStyle(context);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mAmount = (TextView) findViewById(R.id.txv_amount);
        mTransactionId = (TextView) findViewById(R.id.txv_transaction_id);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mPay = (TextView) findViewById(R.id.txv_pay);
        mSummary = (LinearLayout) findViewById(R.id.ll_summary);
        mGateways = (RadioGroup) findViewById(R.id.rg_gateways);

        mAmount.setTypeface(fontFace, Typeface.BOLD);
        mTransactionId.setTypeface(fontFace);
        mNoData.setTypeface(fontFace);
        mPay.setTypeface(fontFace, Typeface.BOLD);
        mNoData.setVisibility(View.GONE);
        mPay.setVisibility(View.GONE);
        mPay.setOnClickListener(this);

        // DecimalFormat "0.##" drops trailing zeros and keeps at most two decimals, so "1500.50"
        // shows as Rs.1500.5 and "1500" as Rs.1500.
        mAmount.setText("Amount to pay: Rs." + new DecimalFormat("0.##").format(Double.parseDouble(payingAmount)));
        // An empty id or the text "null" hides the line. The store-or-fee choice still depends
        // only on whether the key is present.
        if (transactionId != null && transactionId.length() > 0 && !transactionId.equalsIgnoreCase("null")) {
            mTransactionId.setText("Transaction Id: " + transactionId);
            mTransactionId.setVisibility(View.VISIBLE);
        } else {
            mTransactionId.setVisibility(View.GONE);
        }

        try {
            // Every payment line of one screen belongs to the same fee account.
            JSONArray lines = new JSONArray(jsonArray);
            if (lines.length() > 0) {
                feeAccountId = lines.getJSONObject(0).getInt("FeeAccountID");
            }
            // An error in either array skips the rest of this block, but the gateways are still
            // fetched below, with feeAccountId possibly 0.
            showSummary(new JSONArray(array));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must come after feeAccountId is set, because the background call reads that field.
        getPaymentGateWays();
    }

    /**
     * One line per fee and installment being paid: "FeeType - InstallmentName: Rs.Balance", with
     * the GST on a second line when there is any.
     */
    private void showSummary(JSONArray lines) throws Exception {
        // Cleared first, so a second call replaces the lines instead of adding to them.
        mSummary.removeAllViews();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            // FeeType "Tuition", InstallmentName "Term 1", Balance 1200.5 and GST 0 give "Tuition
            // - Term 1: Rs.1200.5"; a GST of 54 would add a second line "GST: Rs.54". A missing
            // key throws, which onCreate catches.
            String text = line.getString("FeeType") + " - " + line.getString("InstallmentName") + ": Rs."
                    + new DecimalFormat("0.##").format(line.getDouble("Balance"));
            if (line.getDouble("GST") > 0) {
                text = text + "\nGST: Rs." + new DecimalFormat("0.##").format(line.getDouble("GST"));
            }
            TextView lineTxv = new TextView(this);
            // setPadding takes pixels, so the spacing is 8 px on every side whatever the screen
            // density.
            lineTxv.setPadding(8, 8, 8, 8);
            lineTxv.setTypeface(fontFace);
            lineTxv.setText(text);
            mSummary.addView(lineTxv);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mPay) {
            int checkedId = mGateways.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when nothing is checked. Gateway buttons get ids
            // from 1 up, so a real choice never equals it.
            if (checkedId == -1) {
                Toast.makeText(context, "Please select payment gateway", Toast.LENGTH_SHORT).show();
            } else {
                // The checked id is a button's position in the answer plus one, as set in
                // GetPaymentGateWays, and its tag holds the server's PaymentGatewayID. Checked id
                // 2, for example, is the second gateway returned.
                int paymentGatewayId = (Integer) mGateways.findViewById(checkedId).getTag();
                conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    // The gateway id is read here on the main thread and handed to the task, which
                    // only makes the call.
                    new PayOnlineResult(paymentGatewayId).execute();
                } else {
                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getPaymentGateWays() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetPaymentGateWays().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetPaymentGateWays extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Uses the feeAccountId set in onCreate before this task started. A failing parse
                // of the ids leaves soapObject null, which leads to the alert dialog.
                soapObject = SoapObjectProvider.GetPaymentGateWays(context, Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), feeAccountId);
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
                    if (soapObject.getProperty("GetPaymentGateWaysResult") != null) {
                        String gateWaysResult = soapObject.getProperty("GetPaymentGateWaysResult").toString();
                        // Removes earlier buttons so that an answer replaces the choices instead
                        // of adding duplicates.
                        mGateways.removeAllViews();
                        if (!gateWaysResult.equals("0")) {
                            JSONArray jsonArray = new JSONArray(gateWaysResult);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                RadioButton gateWay = new RadioButton(SelectPaymentGateWayActivity.this);
                                // Ids from 1 up, so the first gateway gets 1 and the third gets 3.
                                // The RadioGroup tracks the checked button by this id, and
                                // starting at 1 keeps clear of -1.
                                gateWay.setId(i + 1);
                                gateWay.setTag(object.getInt("PaymentGatewayID"));
                                gateWay.setText(object.getString("PaymentGatewayName"));
                                gateWay.setTypeface(fontFace);
                                mGateways.addView(gateWay);
                            }
                        }
                        // Pay is offered only with at least one gateway; a "0" answer leaves the
                        // group empty and shows the no-data text instead.
                        if (mGateways.getChildCount() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mPay.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mPay.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class PayOnlineResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int paymentGatewayId;
        String resultName;

        PayOnlineResult(int paymentGatewayId) {
            this.paymentGatewayId = paymentGatewayId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Both services take the same arguments and differ only in method and result
                // property, so resultName is stored here for onPostExecute.
                if (isSchoolStore) {
                    resultName = "PayOnline_SchoolStoreResult";
                    soapObject = SoapObjectProvider.getPayOnlineWithStatusCheckingSchoolStoreResult(context,
                            Integer.parseInt(organizationId), Integer.parseInt(userId), userName, paymentGatewayId,
                            Integer.parseInt(studentEnrollmentId), Integer.parseInt(branchId),
                            Integer.parseInt(academicYearId), payingAmount, jsonArray);
                } else {
                    resultName = "PayOnline_New_AllFeeResult";
                    soapObject = SoapObjectProvider.getPayonlineWithStatusCheckingResult(context,
                            Integer.parseInt(organizationId), Integer.parseInt(userId), userName, paymentGatewayId,
                            Integer.parseInt(studentEnrollmentId), Integer.parseInt(branchId),
                            Integer.parseInt(academicYearId), payingAmount, jsonArray);
                }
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
                    if (soapObject.getProperty(resultName) != null) {
                        String payOnlineResult = soapObject.getProperty(resultName).toString();
                        // The answer is the payment's post data for the gateway page; "0" means
                        // the server did not start a payment.
                        if (payOnlineResult.length() > 0 && !payOnlineResult.equals("0")) {
                            Intent intent = new Intent(SelectPaymentGateWayActivity.this, OnlinePaymentActivity.class);
                            // The post data is appended as the postData query value after the
                            // payonline_url resource and the fixed page path;
                            // OnlinePaymentActivity receives the whole string as "PayOnlineUrl".
                            intent.putExtra("PayOnlineUrl", getString(R.string.payonline_url) + "/OnlinePayment_App.aspx?postData=" + payOnlineResult);
                            startActivity(intent);
                        } else {
                            Utility.showInfoDialog(SelectPaymentGateWayActivity.this, "Unable to start the payment, please try again");
                        }
                    }
                } else {
                    Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // Keeps the dialog from outliving the screen, for example once OnlinePaymentActivity
        // opens. A running task's onPostExecute checks isShowing before it dismisses.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivityObj == this) mActivityObj = null;
    }
}
