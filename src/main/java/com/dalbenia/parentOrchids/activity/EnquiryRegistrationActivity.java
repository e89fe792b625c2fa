/*
 * Collects a name and a mobile number, checks for a network, then sends them with the device type,
 * the device id and the stored regId through a SOAP call run on a background AsyncTask. The task's
 * result decides the next screen: a non-empty JSON array saves the enquiry to shared preferences,
 * logs an analytics event, and opens PreAdmissionActivity or PromoCodeActivity depending on
 * IsMobileValidated. onCreate must fill the device fields, the typeface and the progress dialog
 * before initializations wires the button, because the click path and the task read them. Back and
 * home both clear the saved enquiry and restart LoginActivity as a fresh task.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class EnquiryRegistrationActivity extends AppCompatActivity {
    /**
     * Bound in initializations and read by the Proceed click listener on each tap.
     */
    TextInputEditText mName, mMobileNumber;
    TextView mProceed;
    private TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled once in onCreate and read by the background task; each starts as "" so the SOAP call
     * gets an empty value if it is not set.
     */
    String regId = "", deviceId = "", deviceType = "";

    Typeface typeface;

    @Override
    protected void onResume() {
        super.onResume();
        // mFirebaseAnalytics is assigned in onCreate, which runs before onResume, so it is set by
        // the time this line is reached.
        mFirebaseAnalytics.setCurrentScreen(this, "Enquiry Registration Screen",
                null /* class override */);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_registration);
        // Keeps the soft keyboard closed when the screen opens, even though the first views are
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Utility utility = new Utility();
        utility.loadLogo(getApplicationContext(), EnquiryRegistrationActivity.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());

        deviceId = Utility.getDeviceId(this);
        // The same preferences file is written after a successful registration and cleared again
        // in goBack.
        SharedPreferences mPrefs = getSharedPreferences("", MODE_PRIVATE);
        regId = mPrefs.getString("regId", "");
        // Produces a comma-joined string such as "Android,<manufacturer>,<model>".
        deviceType = "Android," + Build.MANUFACTURER + "," + Build.MODEL;
        typeface = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        // Created before initializations so that onPreExecute can show it as soon as the first
        // task starts.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        initializations();

    }

    private void initializations() {
        mName = (TextInputEditText) findViewById(R.id.edt_name);
        mMobileNumber = (TextInputEditText) findViewById(R.id.edt_mobile_number);
        mProceed = (TextView) findViewById(R.id.txv_validate);
        mProceed.setTypeface(typeface);
        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mName.getText().toString().trim();
                String mobileNo = mMobileNumber.getText().toString().trim();
                // Only checks that the trimmed name is non-empty and the trimmed number is exactly
                // 10 characters; digits are not checked. The else-if order reports one problem per
                // tap, name first: with both fields empty only "Please enter name" appears, and
                // "98765 43210" trims to 11 characters and gets the valid-number message.
                if (name.length() > 0 && mobileNo.length() == 10)
                    saveEnquiryRegistrations(name, mobileNo);
                else if (name.length() == 0)
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_SHORT).show();
                else if (mobileNo.length() == 0)
                    Toast.makeText(getApplicationContext(), "Please enter mobile number", Toast.LENGTH_SHORT).show();
                else if (mobileNo.length() != 10)
                    Toast.makeText(getApplicationContext(), "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveEnquiryRegistrations(String name, String mobileNo) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no active network, so that test comes first and
        // stops the later calls from being made on null.
        if ((conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())) {
            new SaveEnquiryRegistrations(name, mobileNo).execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The varargs parameters and the String result are not used; inputs come in through the
     * constructor and the outcome is passed to onPostExecute through the soapObject field.
     */
    public class SaveEnquiryRegistrations extends AsyncTask<String, String, String> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order.
         */
        SoapObject soapObject;
        String name, mobileNo;

        SaveEnquiryRegistrations(String name, String mobileNo) {
            this.name = name;
            this.mobileNo = mobileNo;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider
                        .saveEnquiryRegistrations(getApplicationContext(),name,mobileNo,deviceType,deviceId,regId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the response is checked, so every path below, including the
            // exception path, leaves the spinner closed.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                {
                    try {
                        // If the response has no result property, nothing is shown and the user
                        // stays on the form.
                        if (soapObject.getProperty("Save_EnquiryRegistrationsResult") != null) {
                            String saveEnquiryRegistrationsResult = soapObject.getProperty("Save_EnquiryRegistrationsResult").toString();
                            if (saveEnquiryRegistrationsResult.equals("0")) {
                                Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any result other than "0" is parsed as a JSON array; text that
                                // is not a valid array throws and is handled by the catch below.
                                JSONArray jsonArray = new JSONArray(saveEnquiryRegistrationsResult);
                                if (jsonArray.length() > 0) {
                                    SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
                                    SharedPreferences.Editor mEditor = mSharedPref.edit();
                                    mEditor.putString("EnquiryName", name);
                                    mEditor.putString("EnquiryMobileNo", mobileNo);
                                    // commit writes synchronously, so the values are stored before
                                    // the next activity starts.
                                    mEditor.commit();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("enquiry_name", name);
                                    bundle.putString("enquiry_mobile_no", mobileNo);
                                    mFirebaseAnalytics.logEvent("Enquiry_Registration", bundle);

                                    // Only the first array element is read.
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    // getInt throws if the key is missing, which sends control to
                                    // the catch block.
                                    int mIsMobileValidated = jsonObject.getInt("IsMobileValidated");
                                    // A value of 1 skips the OTP step; any other value sends the
                                    // returned OTP and the number to PromoCodeActivity.
                                    if (mIsMobileValidated == 1) {
                                        Intent in = new Intent(EnquiryRegistrationActivity.this, PreAdmissionActivity.class);
                                        in.putExtra("FacebookURL", "");
                                        startActivity(in);
                                        finish();
                                    } else {
                                        String mOTP = jsonObject.getString("OTP");
                                        Intent in = new Intent(EnquiryRegistrationActivity.this, PromoCodeActivity.class);
                                        in.putExtra("OTP", mOTP);
                                        in.putExtra("MobileNumber", mobileNo);
                                        startActivity(in);
                                        finish();
                                    }

                                } else {
                                    // An empty array shows this toast but keeps the screen open so
                                    // the user can retry.
                                    Toast.makeText(EnquiryRegistrationActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(EnquiryRegistrationActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                        // Unlike the empty-array case, a parse or key error also closes the
                        // screen.
                        finish();
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached when the SOAP call returned nothing or threw; the dialog's button closes
                // the screen.
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }

        }
    }

    /**
     * Not cancelable, so the only way out is the button, which also finishes the activity.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(EnquiryRegistrationActivity.this, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The toolbar up button is consumed here and handled like the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so that the saved enquiry is cleared and the login
        // screen is shown.
        goBack();
    }

    private void goBack() {
        // Overwrites the enquiry name and number stored after a successful registration with empty
        // strings.
        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        mEditor.putString("EnquiryName", "");
        mEditor.putString("EnquiryMobileNo", "");
        mEditor.commit();
        Intent in=new Intent (this, LoginActivity.class);
        in.putExtra("From","FromSplash");
        // NEW_TASK with CLEAR_TASK removes the activities already in the task, so LoginActivity
        // becomes its root; "From" tells it which path opened it.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
    }
}
