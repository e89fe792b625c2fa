/*
 * Shows a student's fee payment history in a pull-to-refresh list. When the host activity is
 * created, it reads the user, enrollment, branch, academic year and class ids from shared
 * preferences, binds the views and starts a load, and every resume starts another load. A load
 * checks network state, then runs an AsyncTask whose background step fetches a SOAP response. Its
 * UI-thread step parses the JSON into transaction models, each with a nested list of fee lines,
 * fills the static list and hands it to the adapter. Empty data shows a no-data text, a missing
 * response shows an alert, and a parse failure shows a toast and finishes the host activity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FeeTransactionDetailsFragment extends Fragment {

    public String TAG = FeeTransactionDetailsFragment.class.getName();
    /**
     * Static, so one list is shared by all instances of this fragment; it is cleared at the start
     * of each parse, refilled, and then handed to the adapter as the same list object.
     */
    public static ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<>();
    public static ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsListDup = new ArrayList<>();
    /**
     * Static typeface loaded in onActivityCreated before setUpIds runs, because setUpIds applies
     * it to the no-data text.
     */
    public static Typeface mLatoFont;
    /**
     * Ids sent with the fee request; they are filled from shared preferences in onActivityCreated.
     */
    int mAcademicYearId,mClassId;
    String mUserId,mBranchId,mStudentEnrollmentID,datePaid;
    /**
     * Looked up again on every load.
     */
    private ConnectivityManager conMgr;
    private FeeTransactionAdapter mFeeTransactionAdapter;
    /**
     * Created in setUpIds, so the task and onPause rely on setUpIds having already run.
     */
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Context context;
    Activity activity;
    TextView mShowNodataText;
    PullToRefreshListView mPullRefreshListView;
    ListView mListView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; views are looked up later in setUpIds
        // through getView, which only returns this view after this method has returned.
        return inflater.inflate(R.layout.fragment_feetransactiondetails, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context is used for preferences, assets, toasts and the adapter, while
        // the activity is kept for the progress dialog and for finish on error.
        activity = getActivity();
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each read passes the current field as its default, so an absent key leaves a string id
        // null and an int id 0.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("branchid", mBranchId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);
        // Assign Font
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        // setUpIds must run first, because loading touches mShowNodataText and the task shows
        // mProgressbar.
        setUpIds();
        loadFeeTransactionDetails();
    }


    /**
     * Starts a fetch only when an active network is both available and connected; otherwise it
     * shows a toast and leaves the current list unchanged.
     */
    private void loadFeeTransactionDetails() {
        // Assign view
        mShowNodataText.setVisibility(View.GONE);
        // Check Connectivity
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check for network connections
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // Start Async task
            new GetFeeDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Params and the returned string are unused; the response reaches onPostExecute through the
     * soapObject field.
     */
    public class GetFeeDetailsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Log.e(TAG, "mUserId:: " + mUserId + " mClassId:: " + mClassId + " mStudentEnrollmentID:: " + mStudentEnrollmentID);
                // Both string ids go through Integer.parseInt, so a null or non-numeric value
                // throws. The catch below prints the error, soapObject stays null, and
                // onPostExecute then shows the alert dialog.
                soapObject = SoapObjectProvider.GetFeePaidDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId,mClassId,Integer.parseInt(mBranchId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The spinner is dismissed first so that it goes away on every path, including the
                // error ones.
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (soapObject != null) {
                    // Ends the refresh indicator only when a response arrived.
                    mPullRefreshListView.onRefreshComplete();
                    if (soapObject.getProperty("GetStudentFeeTransactions_AppResult") != null) {
                        String feeDetailsResult = soapObject.getProperty("GetStudentFeeTransactions_AppResult").toString();
                        Log.e(TAG, "GetStudentFeeTransactions_AppResult:: " + feeDetailsResult);

                        // Expects an object holding a "StudentFeeTransactionsData" array.
                        // getJSONArray and every getString or getInt below throw JSONException on
                        // a missing key or a wrong type, and that exception goes to the handler
                        // that shows a toast and finishes the activity.
                        JSONObject jsonObject = new JSONObject(feeDetailsResult);
                        JSONArray jsonArray = jsonObject.getJSONArray("StudentFeeTransactionsData");
                        // Cleared before adding, so each load, including the one on every resume,
                        // replaces the entries rather than appending to them.
                        mFeeDetailsList.clear();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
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
                                // The "TID" value is stored as aCode.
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
                                // ChequeNo is stored through setDdNo.
                                modelClass.setDdNo(chequeNo);
                                modelClass.setChequeDate(chequeDate);
                                modelClass.setSWBankName(SWBankName);
                                modelClass.setMID(MID);
                                modelClass.setaCode(aCode);
                                modelClass.setSWDate(SWDate);
                                modelClass.setNetDate(NetDate);
                                modelClass.setNetRemarks(NetRemarks);
                                modelClass.setTransactionID(TransactionID);
                                // Each transaction carries its own "TransactionDetailsData" array.
                                // Every entry becomes one FeeChequeModelClass holding the period,
                                // type and installment amount, and an empty array gives an empty
                                // list.
                                JSONArray jArray = jsonObj.getJSONArray("TransactionDetailsData");
                                ArrayList<FeeChequeModelClass> arrayList = new ArrayList<>();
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
                                Log.e(TAG, "----" + mFeeDetailsList.toString());
                            }
                            // A new adapter is built on the shared list on each load with data.
                            mFeeTransactionAdapter = new FeeTransactionAdapter(context, mFeeDetailsList);
                            mPullRefreshListView.setAdapter(mFeeTransactionAdapter);
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                            // Sorts by paid date, latest first. The comparator parses both dates
                            // as "dd MMM yyyy" with US month names and compares rhs to lhs, so a
                            // later rhs gives a positive result and moves ahead of lhs. A date
                            // that fails to parse is rethrown as IllegalArgumentException and
                            // reaches the generic handler below.
                            Collections.sort(mFeeDetailsList, new Comparator<FeeTransactionDetailsModelClass>() {
                                // One formatter is held per comparator and used only during this
                                // sort on the UI thread.
                                SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                                @Override
                                public int compare(FeeTransactionDetailsModelClass lhs, FeeTransactionDetailsModelClass rhs) {
                                    try {
                                        return f.parse(rhs.getPaidDate()).compareTo(f.parse(lhs.getPaidDate()));
                                    } catch (ParseException e) {
                                        throw new IllegalArgumentException(e);
                                    }
                                }
                            });

                        } else {
                            // The response held an empty array, so the list is hidden and the
                            // no-data text is shown instead.
                            mPullRefreshListView.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // The response arrived but lacks the result property.
                        Utility.showAlertDialog(getActivity());
                    }
                } else {
                    Utility.showAlertDialog(getActivity());
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // Both handlers close the host activity after the toast, so a bad response ends
                // the screen instead of leaving a partial list.
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }

        }
    }

    private void setUpIds() {
        // Depends on the layout inflated in onCreateView, because getView returns null before
        // that.
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.tl_feepaiddetails);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down only sets the last-updated label to the current date and time in
                // abbreviated form; no reload is started here.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // With the mode DISABLED, the library turns off both pull gestures that would invoke the
        // listener above.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen refreshes the list, and the screen
        // name is reported to Firebase Analytics each time.
        loadFeeTransactionDetails();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Fee Transaction Details Screen", null /* class override */);
    }

    @Override
    public void onPause() {
        // Dismisses the dialog so it does not stay shown over a paused screen.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

}
