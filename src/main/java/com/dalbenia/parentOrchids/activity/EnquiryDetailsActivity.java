/*
 * Loads the admission enquiries once, when the screen is created, and lists them. onCreate checks
 * for an active connection and starts GetEnquiries. Its background step reads the stored mobile
 * number and calls the enquiry-details service. Its onPostExecute runs on the UI thread and turns
 * the returned JSON array into EnquiryModelClass rows for the RecyclerView. The progress dialog is
 * dismissed before any result handling, so it closes whatever the reply was. Without a connection
 * only a toast is shown, and the list has no adapter.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.EnquiriesAdapter;
import com.dalbenia.parentOrchids.model.EnquiryModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The admission enquiries of the registered mobile number (preference "EnquiryMobileNo"), from
 * GetEnquiryDetails_App, listed with EnquiriesAdapter, whose pay buttons lead to the online
 * payment. Started from PreAdmissionActivity and after AdmissionsEnquiryActivity.
 */
public class EnquiryDetailsActivity extends AppCompatActivity {

    /**
     * After a successful load exactly one of these two views is made visible, depending on whether
     * any enquiry came back.
     */
    RecyclerView mEnquiries;
    TextView mNoData;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Enquiries");

        mEnquiries = (RecyclerView) findViewById(R.id.rv_enquiries);
        // The RecyclerView cannot lay out any rows until it has a layout manager, here a vertical
        // list.
        mEnquiries.setLayoutManager(new LinearLayoutManager(this));
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mNoData.setTypeface(Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf"));

        // Created once and shared by the task's pre and post steps.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // The connection is checked only here, and nothing reloads on resume, so a screen opened
        // offline stays empty until it is opened again.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetEnquiries().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow finishes the activity and returns to whichever screen started it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * execute is called with no arguments and the result passed to onPostExecute is always null;
     * the SOAP reply travels through the soapObject field instead.
     */
    public class GetEnquiries extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // If the number was never stored, the default value is passed to the service as it
                // is.
                SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
                String mobileNo = sharedPreferences.getString("EnquiryMobileNo", "");
                soapObject = SoapObjectProvider.getEnquiryDetails(getApplicationContext(), mobileNo);
            } catch (Exception e) {
                // Any failure here leaves soapObject null, and onPostExecute then shows the alert
                // from Utility.showAlertDialog.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetEnquiryDetails_AppResult") != null) {
                        String getEnquiryDetailsResult = soapObject.getProperty("GetEnquiryDetails_AppResult").toString();
                        // The service answers "0" instead of an array when the key is rejected.
                        // Any other text is parsed as a JSON array, and text that is not an array
                        // throws and falls to the catch below.
                        if (getEnquiryDetailsResult.equals("0")) {
                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray enquiryDetails = new JSONArray(getEnquiryDetailsResult);
                            ArrayList<EnquiryModelClass> enquiries = new ArrayList<>();
                            for (int i = 0; i < enquiryDetails.length(); i++) {
                                JSONObject jsonObject = enquiryDetails.getJSONObject(i);
                                EnquiryModelClass model = new EnquiryModelClass();
                                // getInt and getString throw when these keys are missing or cannot
                                // be converted, so one incomplete enquiry makes the whole list
                                // fail with the alert dialog. The fee and payment fields below use
                                // opt methods and fall back to 0 or an empty string instead.
                                model.setQueryId(jsonObject.getInt("QueryID"));
                                model.setEnquiryCode(jsonObject.getString("EnquiryCode"));
                                model.setAdmStatus(jsonObject.getString("AdmStatus"));
                                model.setEnquiryDate(jsonObject.getString("EnquiryDate"));
                                model.setBranchId(jsonObject.getInt("BranchID"));
                                model.setBranchName(jsonObject.getString("BranchName"));
                                model.setAcademicYearId(jsonObject.getInt("AcademicYearID"));
                                model.setAcademicYear(jsonObject.getString("AcademicYear"));
                                model.setClassId(jsonObject.getInt("ClassID"));
                                model.setClassName(jsonObject.getString("ClassName"));
                                model.setStudentFullName(jsonObject.getString("StudentFullName"));
                                model.setDob(jsonObject.getString("DOB"));
                                model.setResidentialAddress(jsonObject.optString("ResidentialAddress", ""));
                                // For example, an enquiry with no ApplicationFee key gets 0.0, and
                                // one with no ApplicationNo gets an empty string.
                                model.setApplicationFee(jsonObject.optDouble("ApplicationFee", 0));
                                model.setRegistrationFee(jsonObject.optDouble("RegistrationFee", 0));
                                model.setApplicationFormId(jsonObject.optInt("ApplicationFormID", 0));
                                model.setApplicationNo(jsonObject.optString("ApplicationNo", ""));
                                model.setApplicationAmount(jsonObject.optDouble("ApplicationAmount", 0));
                                model.setApplicationPaymentMode(jsonObject.optString("ApplicationPaymentMode", ""));
                                model.setApplicationReceiptNo(jsonObject.optString("ApplicationReceiptNo", ""));
                                model.setRegistrationFeeId(jsonObject.optInt("RegistrationFeeID", 0));
                                model.setRegistrationAmount(jsonObject.optDouble("RegistrationAmount", 0));
                                model.setRegistrationPaymentMode(jsonObject.optString("RegistrationPaymentMode", ""));
                                model.setRegistrationReceiptNo(jsonObject.optString("RegistrationReceiptNo", ""));
                                enquiries.add(model);
                            }
                            // The adapter starts the payment screen with its context, so it gets the activity.
                            mEnquiries.setAdapter(new EnquiriesAdapter(EnquiryDetailsActivity.this, EnquiryDetailsActivity.this, enquiries));
                            // An empty array "[]" still sets an adapter, but the list is hidden
                            // and the no-data text is shown.
                            if (enquiries.size() > 0) {
                                mEnquiries.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                            } else {
                                mEnquiries.setVisibility(View.GONE);
                                mNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Reached when the reply has no GetEnquiryDetails_AppResult property.
                        Utility.showAlertDialog(EnquiryDetailsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(EnquiryDetailsActivity.this);
                }
            } else {
                Utility.showAlertDialog(EnquiryDetailsActivity.this);
            }
        }
    }
}
