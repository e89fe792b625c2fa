/*
 * Shows a student's fee payment transactions as a list fetched from a SOAP service. onCreate reads
 * stored identifiers from shared preferences, wires the views in setUpIds, then calls
 * loadFeeTransactionDetails, which checks connectivity and starts a GetFeeDetailsResult task;
 * onResume calls it too, so a fresh start triggers the load from both. The task fetches in the
 * background and, on the main thread, turns the JSON result into FeeTransactionDetailsModelClass
 * items, each holding FeeChequeModelClass rows. It puts them in the static mFeeDetailsList, hands
 * that list to a FeeTransactionAdapter and sorts it newest first. A missing response shows an
 * alert dialog, while parse or other errors show a toast and close the screen.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.FeeTransactionAdapter;
import com.dalbenia.parentOrchids.model.FeeChequeModelClass;
import com.dalbenia.parentOrchids.model.FeeTransactionDetailsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FeeTransactionDetailsActivity extends AppCompatActivity {

    /**
     * Log tag, the fully qualified class name.
     */
    public String TAG = FeeTransactionDetailsActivity.class.getName();

    Context context;
    Activity activity;
    /**
     * Filled from shared preferences in onCreate; mStudentEnrollmentID and mBranchId are later
     * parsed as integers for the service call.
     */
    String mUserId, mStudentEnrollmentID, mBranchGuid, mStudentGuid;

    int mAcademicYearId;

    String mBranchId;
    private ConnectivityManager conMgr;

    /**
     * Static, so one list is shared by every instance and outlives the activity; each successful
     * response clears and refills it.
     */
    public static ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();

    private FeeTransactionAdapter mFeeTransactionAdapter;

    private TransparentProgressDialog mProgressbar;

    PullToRefreshListView mPullRefreshListView;
    ListView mListView;

    /**
     * Static font loaded in onCreate before setUpIds, which applies it to the no-data text.
     */
    public static Typeface mLatoFont;
    TextView mShowNodataText;
    int mClassId;
    String datePaid;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feetransactiondetails);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        activity = this;
        context = activity.getApplicationContext();

        getSupportActionBar().setTitle("Fee Transactions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Each getString/getInt passes the field's own current value as the default, which is
        // still null or 0 here, so an absent key leaves the field null or 0.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("branchid", mBranchId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        // The GUID lookups fall back to mUserId, so they must come after mUserId is read.
        mBranchGuid = mSharedPref.getString("BranchGUID", mUserId);
        mStudentGuid = mSharedPref.getString("StudentGUID", mUserId);

        Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);

        // Must run before setUpIds because setUpIds calls setTypeface with mLatoFont.
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        // Views must be bound first because loadFeeTransactionDetails immediately touches
        // mShowNodataText.
        setUpIds();
        loadFeeTransactionDetails();
    }


    /** To load fee details*/

    private void loadFeeTransactionDetails() {
        // Hides any earlier no-data message before a new attempt.
        mShowNodataText.setVisibility(View.GONE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first and guards the other two calls.
        if ((conMgr.getActiveNetworkInfo() != null)
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // A new task is created on each call because an AsyncTask instance can run only once.
            new GetFeeDetailsResult().execute();
        } else {
            // Offline, nothing is fetched and whatever the list already shows stays as it is.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /** To setup ids */
    private void setUpIds() {
        // Shown in the task's onPreExecute and dismissed at the start of onPostExecute.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.tl_feepaiddetails);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);

        // The listener only stamps a "last updated" label with the current date and time; it
        // starts no reload.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });

        // Pull gestures are switched off here, so neither refresh callback fires from user pulls.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The inner ListView wrapped by the pull-to-refresh widget.
        mListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Set screen name.
        mFirebaseAnalytics.setCurrentScreen(this, "Fee Transaction Details Screen", null /* class override */);
        // Logs a page-view event tagged with the stored user name, or an empty string if none is
        // saved.
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_FEE_TRANSACTIONS", bundle);
        // Runs on every resume, so returning to this screen refetches the list.
        loadFeeTransactionDetails();
    }

    /**
     *  **********************************  *
     * *********** Fee Details *************  *
     * ***********************************   */

    public class GetFeeDetailsResult extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        SoapObject soapObject;

        @Override
        protected String doInBackground(String... params) {
            try {
                // Logged at error level only so the identifiers show up in logs.
                Log.e(TAG, "mUserId:: " + mUserId + " mClassId:: " + mClassId + " mStudentEnrollmentID:: " + mStudentEnrollmentID);

                // Integer.parseInt throws if the enrollment or branch id is null or not numeric;
                // the catch below swallows it, soapObject stays null and onPostExecute shows the
                // alert dialog.
                soapObject = SoapObjectProvider.GetFeePaidDetails(context,Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId, Integer.parseInt(mBranchId));

                Log.v(TAG, "soapObject ::" + soapObject);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // Dismissing first means the spinner is gone whichever branch follows, including
                // the exception handlers.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (soapObject != null) {

                    // Ends any refresh animation on the pull-to-refresh widget.
                    mPullRefreshListView.onRefreshComplete();
                    if (soapObject.getProperty("GetStudentFeeTransactions_AppResult") != null) {
                        String GetFeeDetailsResult = soapObject.getProperty("GetStudentFeeTransactions_AppResult").toString();
                        Log.e(TAG, "GetStudentFeeTransactions_AppResult:: " + GetFeeDetailsResult);

                        // The property holds a JSON string; a missing "StudentFeeTransactionsData"
                        // array throws JSONException, which closes the screen.
                        JSONObject jsonObject = new JSONObject(GetFeeDetailsResult);
                        JSONArray jsonArray = jsonObject.getJSONArray("StudentFeeTransactionsData");

                        // Cleared before refilling so repeated loads (onCreate, then onResume) do
                        // not duplicate rows.
                        mFeeDetailsList.clear();

                        // An empty array hides the list and shows "No Data Available"; the list
                        // has already been cleared but no new adapter is set.
                        if (jsonArray.length() > 0)
                        {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                // Every key read with getString or getInt is required: one missing
                                // key throws JSONException, aborts the whole load and finishes the
                                // activity.
                                String mcbTransactionID = jsonObj.getString("MCBTransactionID");
                                String paymentMode = jsonObj.getString("PaymentMode");
                                String paidDate = jsonObj.getString("PaidDate");
                                String receiptNo = jsonObj.getString("ReceiptNo");
                                String paidAmount = jsonObj.getString("PaidAmmount");
                                int pType = jsonObj.getInt("PType");
                                int paymentModeID = jsonObj.getInt("PaymentModeID");
                                String BankName = jsonObj.getString("BankName");
                                String chequeNo = jsonObj.getString("ChequeNo");
                                String chequeDate = jsonObj.getString("Date");
                                String SWBankName = jsonObj.getString("SWBankName");
                                String MID = jsonObj.getString("MID");
                                // The "TID" value is stored through setaCode.
                                String aCode = jsonObj.getString("TID");
                                String SWDate = jsonObj.getString("SWDate");

                                String NetDate = jsonObj.getString("NetDate");
                                String NetRemarks = jsonObj.getString("NetRemarks");
                                String TransactionID = jsonObj.getString("TransactionID");

                                FeeTransactionDetailsModelClass modelClass = new FeeTransactionDetailsModelClass();
                                modelClass.setMcbTransactionID(mcbTransactionID);
                                modelClass.setPaymentMode(paymentMode);
                                modelClass.setPaidDate(paidDate);
                                modelClass.setReceiptNo(receiptNo);
                                modelClass.setPaidAmount(paidAmount);
                                modelClass.setpType(pType);
                                modelClass.setPaymentModeID(paymentModeID);
                                modelClass.setBankName(BankName);
                                // The "ChequeNo" value is stored through setDdNo.
                                modelClass.setDdNo(chequeNo);
                                modelClass.setChequeDate(chequeDate);
                                modelClass.setSWBankName(SWBankName);
                                modelClass.setMID(MID);
                                modelClass.setaCode(aCode);
                                modelClass.setSWDate(SWDate);
                                modelClass.setNetDate(NetDate);
                                modelClass.setNetRemarks(NetRemarks);
                                modelClass.setTransactionID(TransactionID);
                                // Each transaction carries its own nested rows, one
                                // FeeChequeModelClass per entry; an empty nested array yields an
                                // empty list.
                                JSONArray jArray = jsonObj.getJSONArray("TransactionDetailsData");
                                ArrayList<FeeChequeModelClass> arrayList = new ArrayList<FeeChequeModelClass>();

                                for (int j = 0; j < jArray.length(); j++) {
                                    JSONObject Obj = jArray.getJSONObject(j);
                                    String FeePeriod = Obj.getString("FeePeriod");
                                    String FeeType = Obj.getString("FeeType");
                                    String InstallmentAmount = Obj.getString("InstallmentAmount");

                                    FeeChequeModelClass chequeModelClass = new FeeChequeModelClass();
                                    chequeModelClass.setFeePeriod(FeePeriod);
                                    chequeModelClass.setFeeType(FeeType);
                                    chequeModelClass.setInstallmentAmount(InstallmentAmount);

                                    arrayList.add(chequeModelClass);
                                }

                                modelClass.setChequeModelClasses(arrayList);
                                mFeeDetailsList.add(modelClass);
                                // Logs the entire accumulated list on every iteration.
                                Log.e(TAG, "----" + mFeeDetailsList.toString());
                            }

                            // A fresh adapter is built on every successful load over the same
                            // static list.
                            mFeeTransactionAdapter = new FeeTransactionAdapter(context, mFeeDetailsList);
                            mPullRefreshListView.setAdapter(mFeeTransactionAdapter);
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);

                            //for sorting the list of Transaction Details Based on date, newest first

                            Collections.sort(mFeeDetailsList
                                    , new Comparator<FeeTransactionDetailsModelClass>() {
                                        // Expects PaidDate as a two-digit day, an abbreviated
                                        // English month name and a four-digit year; Locale.US
                                        // fixes the month names regardless of device language.
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                                        @Override
                                        public int compare(FeeTransactionDetailsModelClass first,
                                                FeeTransactionDetailsModelClass second) {
                                            try {
                                                // Comparing second to first reverses natural date
                                                // order, so later dates come first: of two
                                                // transactions, the one with the later PaidDate
                                                // sorts ahead.
                                                return dateFormat.parse(second.getPaidDate())
                                                        .compareTo(dateFormat.parse(first.getPaidDate()));
                                            } catch (ParseException e) {
                                                // An unparsable PaidDate aborts the sort; the
                                                // IllegalArgumentException reaches the generic catch
                                                // below, which toasts and finishes the activity.
                                                throw new IllegalArgumentException(e);
                                            }
                                        }
                                    });

                        }

                        else {
                            // Empty result: hide the list and show the no-data text instead.
                            mPullRefreshListView.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // The response came back without the result property.
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    // A null soapObject means the service call failed or threw in doInBackground.
                    Utility.showAlertDialog(activity);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // Malformed or incomplete JSON closes this screen after the toast.
                activity.finish();
            }

            catch (Exception e)
            {
                // Catches any other runtime failure, including the date sort's
                // IllegalArgumentException.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean return_val = true;

        switch (id) {
            // The action bar's up button behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Any other item is left to the superclass, whose return value is passed back.
                return_val = super.onOptionsItemSelected(item);
                break;

        }
        return return_val;
    }
}
