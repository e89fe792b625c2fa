/*
 * Fetches and lists the online fee payment attempts for the stored student and academic year. The
 * query runs on every onResume through loadTransactionsStatus, which checks the connection and
 * starts GetTransactionsStatusResult. That task calls the service in the background, then on the
 * UI thread parses the reply with Gson into FeeTransactionStatusModelClass rows for the ListView.
 * The task and onPause share the one progress dialog, and onPause closes it when the screen leaves
 * the foreground.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.FeeTransactionStatusAdapter;
import com.dalbenia.parentOrchids.model.FeeTransactionStatusModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Status of the online fee payments tried for the academic year chosen on the fee screen
 * (GetViewTransactionsStatusForPayOnline_App). Started from FeeActivity without extras; the year
 * is the "AcademicYearId" that FeeActivity stores.
 */
public class FeeTransactionStatusActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    /**
     * Kept as the string stored in preferences and parsed to an int only when the request is made;
     * "0" is used when nothing was saved.
     */
    String mStudentEnrollmentID = "0";
    /**
     * Stays 0 when no year has been saved.
     */
    int mAcademicYearId;
    ListView mTransactions;
    TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_transaction_status);
        activity = this;
        context = getApplicationContext();

        getSupportActionBar().setTitle("Online Transactions Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mTransactions = (ListView) findViewById(R.id.lst_transactions_status);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setTypeface(Utility.getFontStyle(context));
        mShowNodataText.setVisibility(View.GONE);
        // Both start hidden; onPostExecute reveals exactly one of them after a reply has been
        // parsed.
        mTransactions.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list each time the user comes
        // back to this screen, for example from another app.
        loadTransactionsStatus();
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

    private void loadTransactionsStatus() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTransactionsStatusResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetTransactionsStatusResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric stored enrollment id makes parseInt throw. The catch then leaves
                // soapObject null, and onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetViewTransactionsStatus(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId);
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
                    // When the reply has no result property, nothing below runs: no adapter is set
                    // and both views stay hidden.
                    if (soapObject.getProperty("GetViewTransactionsStatusForPayOnline_AppResult") != null) {
                        String statusResult = soapObject.getProperty("GetViewTransactionsStatusForPayOnline_AppResult").toString();
                        ArrayList<FeeTransactionStatusModelClass> statusList = new ArrayList<FeeTransactionStatusModelClass>();
                        // "0" is the server's answer for no data.
                        if (!statusResult.equals("0")) {
                            Type type = new TypeToken<ArrayList<FeeTransactionStatusModelClass>>() {
                            }.getType();
                            // Gson maps each JSON object's keys onto the model's fields. The
                            // TypeToken carries the list's element type, which is erased at
                            // runtime.
                            statusList = new Gson().fromJson(statusResult, type);
                        }
                        // The adapter is set even for an empty list, which replaces any list shown
                        // after an earlier resume.
                        mTransactions.setAdapter(new FeeTransactionStatusAdapter(context, statusList));
                        if (statusList.size() > 0) {
                            mTransactions.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                        } else {
                            mTransactions.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Malformed JSON from Gson lands here and gives a toast, not the alert dialog used
                // when there is no reply.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // Closes the spinner if the screen is left while a request is running. onPostExecute
        // checks isShowing, so its later dismiss is skipped.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
