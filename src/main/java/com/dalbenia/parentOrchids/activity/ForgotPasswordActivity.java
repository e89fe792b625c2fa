/*
 * Collects a username plus either an email or a mobile number, checks them locally, and calls a
 * SOAP forgot-password service in the background. The radio group sets searchBy (0 for email, 1
 * for mobile) and shows the matching input field. onClick validates the input and starts
 * GetForgotPAsswordResult only when a network is connected. The task parses the JSON string in the
 * GetForgotUserInfo_AppResult property, stores its "bit" value, and shows its "msg" in a reusable
 * custom dialog; tapping OK closes the screen only when bit is 1. Firebase Analytics records the
 * screen and events along with the entered username.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mUsername, mMobile, mEmail;

    private TextInputLayout mMobileTIL, mEmailTIL;

    private TransparentProgressDialog mProgressbar;

    private RadioGroup mSearchBy;

    private RadioButton mSearchByEmail, mSearchByMobile;

    private Dialog mDialogAlert;
    private TextView mAlertText, mDialogeAlertYes;

    /**
     * Trimmed input captured on each request click, read later by the background task and the
     * analytics events.
     */
    String username = "", mobileNo = "", email = "";

    /**
     * 0 means email and 1 means mobile; the value is also sent to the service.
     */
    int searchBy = 0;


    private Button mRequestForNewPWTV, mBacktoLoginTV;
    private Typeface mMuseoSlab500;

    /**
     * Flag from the last server reply; 1 makes the dialog's OK button close the screen. It stays 0
     * until a reply arrives.
     */
    int bit;

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume; username is empty until a request has been made.
        mFirebaseAnalytics.setCurrentScreen(this, "Forgot Password Screen",
                null /* class override */);

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        mFirebaseAnalytics.logEvent("PAGE_FORGOT_PASSWORD", bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());

        // Keeps the keyboard closed when the screen first opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setLogo(R.drawable.appicon);
        this.getSupportActionBar().setDisplayUseLogoEnabled(true);
		this.getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("    Forgot Password");
        Utility utility = new Utility();
        utility.loadLogo(this.getApplicationContext(), this);

        // Must be loaded before setUpUI, which applies it to every button, input and radio button.
        mMuseoSlab500 = Typeface.createFromAsset(getAssets(),
                "DroidSerif-Regular.ttf");

        setUpUI();

    }

    private void setUpUI() {

        mRequestForNewPWTV = (Button) findViewById(R.id.request_new_pw_textview);
        mBacktoLoginTV = (Button) findViewById(R.id.backto_login_textview);
        mUsername = (EditText) findViewById(R.id.emailid_edit);
        mMobile = (EditText) findViewById(R.id.edt_mobile);
        mEmail = (EditText) findViewById(R.id.edt_email);

        mMobileTIL = (TextInputLayout) findViewById(R.id.til_mobile);
        mEmailTIL = (TextInputLayout) findViewById(R.id.til_email);

        mSearchBy = (RadioGroup) findViewById(R.id.rgrp_search_by);
        mSearchByEmail = (RadioButton) findViewById(R.id.rbtn_search_by_email);
        mSearchByMobile = (RadioButton) findViewById(R.id.rbtn_search_by_mobile);

        mSearchByEmail.isChecked();
        // The fields start in the email state, matching searchBy's default of 0.
        mEmailTIL.setVisibility(View.VISIBLE);
        mMobileTIL.setVisibility(View.GONE);

        mRequestForNewPWTV.setOnClickListener(this);
        mBacktoLoginTV.setOnClickListener(this);

        mRequestForNewPWTV.setTypeface(mMuseoSlab500);
        mBacktoLoginTV.setTypeface(mMuseoSlab500);
        mUsername.setTypeface(mMuseoSlab500);
        mMobile.setTypeface(mMuseoSlab500);
        mEmail.setTypeface(mMuseoSlab500);
        mSearchByEmail.setTypeface(mMuseoSlab500);
        mSearchByMobile.setTypeface(mMuseoSlab500);

        mSearchBy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Reads the email button's state instead of checkedId, so any state other than
                // email checked selects mobile mode.
                if (mSearchByEmail.isChecked()) {
                    searchBy = 0;
                    mEmailTIL.setVisibility(View.VISIBLE);
                    mMobileTIL.setVisibility(View.GONE);
                } else {
                    searchBy = 1;
                    mEmailTIL.setVisibility(View.GONE);
                    mMobileTIL.setVisibility(View.VISIBLE);
                }
            }
        });

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // Built once and reused; mAlertText is refilled for each server reply.
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow()
                .getAttributes();
        lp.dimAmount = 5f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);

        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        // The OK button is routed to onClick, which handles dismissal and the bit check.
        mDialogeAlertYes.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == mRequestForNewPWTV) {
            username = mUsername.getText().toString().trim();
            mobileNo = mMobile.getText().toString().trim();
            email = mEmail.getText().toString().trim();

            // The literal text "null" is rejected the same as empty input; getText().toString()
            // never returns null.
            if (username == null || username.length() <= 0 || username.equalsIgnoreCase("null"))
                Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_LONG).show();
            else {
                boolean isValid = false;
                if (searchBy == 0) {
                    // The email must be non-empty, not "null", and also pass
                    // Constants.isValidEmail.
                    if (email == null || email.length() <= 0 || email.equalsIgnoreCase("null") || !Constants.isValidEmail(email))
                        isValid = false;
                    else
                        isValid = true;
                } else {
                    if (mobileNo == null || mobileNo.length() <= 0 || mobileNo.equalsIgnoreCase("null") || !Constants.isValidPhoneNum(mobileNo))
                        isValid = false;
                    else
                        isValid = true;
                }
                if (isValid)
                    loadForgotPasswordData();
                else {
                    // The toast names the field for the current mode.
                    if (searchBy == 0)
                        Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            }

        }

        if (v == mBacktoLoginTV) {

            Intent i = new Intent();
            // Result code 565 tells the caller the user chose to return to login; the slide
            // transition runs after finish.
            setResult(565, i);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
        if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing())
                mDialogAlert.dismiss();
            // Only bit 1 logs the event and closes the screen; any other value leaves the form
            // open for another try.
            if (bit == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", username);
                mFirebaseAnalytics.logEvent("EVENT_FORGOT_PASSWORD", bundle);
                finish();
            }

        }
    }

    private void loadForgotPasswordData() {
        ConnectivityManager conMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request starts only if an active network is both available and connected; otherwise
        // a toast is shown.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetForgotPAsswordResult().execute();
        } else {
            Toast toast = Toast
                    .makeText(getApplicationContext(), "Check your Network Connection",
                            Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Non-cancelable alert whose button also finishes the activity, so a network error closes the
     * screen.
     */
    private void showAlertDialog(String message) {


        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                })
                .show();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button acts as back.
                super.onBackPressed();
                retval = true;
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }

    public class GetForgotPAsswordResult extends AsyncTask<String, String, String> {

        /**
         * Stays null if the SOAP call throws, and onPostExecute treats null as a network error.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                String mailOrMobile;
                // Sends the mobile number or the email according to searchBy, along with searchBy
                // itself.
                if (searchBy == 1)
                    mailOrMobile = mobileNo;
                else
                    mailOrMobile = email;
                soapObject = SoapObjectProvider.GetForgotPassword(getApplicationContext(), username, mailOrMobile, searchBy);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {

                    // A missing or null result property is reported as an invalid username.
                    if (soapObject.hasProperty("GetForgotUserInfo_AppResult")
                            && soapObject.getProperty("GetForgotUserInfo_AppResult") != null) {
                        String ForgotpasswordRequestResult = soapObject
                                .getProperty("GetForgotUserInfo_AppResult").toString();

                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", username);
                        // Logged before parsing, so it fires even when the JSON turns out to be
                        // malformed.
                        mFirebaseAnalytics.logEvent("Forgot_Password", bundle);

                        // A reply such as {"bit":1,"msg":"Sent"} sets bit to 1 and shows "Sent". A
                        // missing key throws, is caught below, and no dialog appears.
                        JSONObject jsonObject = new JSONObject(ForgotpasswordRequestResult);
                        bit = jsonObject.getInt("bit");
                        mAlertText.setText(jsonObject.getString("msg"));

                        mDialogAlert.show();

                    } else
                        Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the SOAP call produced nothing; the alert's button closes the
                // screen.
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

}
