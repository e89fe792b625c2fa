/*
 * Looks up a user's account by registered mobile number and date of birth, then asks the server to
 * email the username to that account's address. Tapping the DOB field opens a date picker that
 * fills both the visible text and the dob field. Submit checks the inputs and runs
 * GetEmailForUserDataResult, which stores userId and email and shows the masked-email line and the
 * Send Email button. That button runs SentEmailForUserDataResult with the stored pair. Both tasks
 * check the network through hasNetwork first and share the one progress dialog.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Recovers a forgotten username: the registered mobile number and the student's date of birth
 * find the account and its email (GetEmailForUserData_App), then the username is sent to that
 * email (SentEmailForUserData_App). Started from LoginActivity.
 */
public class ForgotUsernameActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mMobile, mDob;
    private Button mSubmit, mSendEmail;
    private TextView mEmailInfo;

    /**
     * One spinner dialog shared by both tasks: each shows it in onPreExecute and dismisses it at
     * the start of onPostExecute.
     */
    private TransparentProgressDialog mProgressbar;

    /**
     * Holds the last picked date, so reopening the picker starts on it; before any pick it is the
     * current date and time.
     */
    private Calendar myCalendar = Calendar.getInstance();

    /**
     * The inputs of the last Submit tap. The DOB goes to the server as MM/dd/yyyy.
     */
    String mobileNo = "", dob = "";

    /**
     * The account found by the last lookup; the send request uses them.
     */
    String email = "";
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_username);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Username");

        // Loaded from assets once and applied to all five views below.
        Typeface fontMuseo = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");

        mMobile = (EditText) findViewById(R.id.edt_mobile);
        mDob = (EditText) findViewById(R.id.edt_dob);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mEmailInfo = (TextView) findViewById(R.id.txv_email_info);
        mSendEmail = (Button) findViewById(R.id.btn_send_email);

        mMobile.setTypeface(fontMuseo);
        mDob.setTypeface(fontMuseo);
        mSubmit.setTypeface(fontMuseo);
        mEmailInfo.setTypeface(fontMuseo);
        mSendEmail.setTypeface(fontMuseo);

        // The activity handles all three clicks itself, and onClick tells them apart by comparing
        // view identity.
        mDob.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mSendEmail.setOnClickListener(this);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
    }

    @Override
    public void onClick(View v) {
        if (v == mDob) {
            // The picker opens on myCalendar's year, month and day, which is the previous pick or
            // today.
            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Two formats of the same date: picking 5 March 2010 (monthOfYear 2) shows "05
                    // Mar 2010" in the field and stores "03/05/2010" for the request; Locale.US
                    // keeps the month name in English.
                    mDob.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(myCalendar.getTime()));
                    dob = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(myCalendar.getTime());
                }
            }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
            // The maximum is the current moment, so a future birth date can't be picked.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        } else if (v == mSubmit) {
            // The mobile number is re-read and trimmed on every Submit, but dob only changes when
            // a date is picked.
            mobileNo = mMobile.getText().toString().trim();
            if (!Constants.isValidPhoneNum(mobileNo)) {
                Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
            } else if (dob.length() <= 0) {
                Toast.makeText(getApplicationContext(), "Select Date of Birth", Toast.LENGTH_LONG).show();
            } else {
                // Hidden before the new lookup so that an earlier lookup's email and send button
                // aren't left showing for a different number or date.
                mEmailInfo.setVisibility(View.GONE);
                mSendEmail.setVisibility(View.GONE);
                // With no network, hasNetwork has already shown a toast and no request is made.
                if (hasNetwork())
                    new GetEmailForUserDataResult().execute();
            }
        } else if (v == mSendEmail) {
            // The send uses email and userId from the last lookup, not from the fields as they are
            // now typed.
            if (hasNetwork())
                new SentEmailForUserDataResult().execute();
        }
    }

    /**
     * True only when an active network exists and is both available and connected; otherwise it
     * also shows the toast, so callers just skip the request.
     */
    private boolean hasNetwork() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * A message whose OK closes the screen.
     */
    private void showFinishDialog(String message) {
        // Not cancellable, so the back key can't dismiss it without the OK that closes the screen.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow only finishes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * GetEmailForUserData_App answers a JSON array of the matching accounts, each with "UserID"
     * and "Email"; the first one is used. An empty array or "0" means no account matched.
     */
    public class GetEmailForUserDataResult extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread and read in onPostExecute; it stays null when the call
         * throws, and the post step then shows the generic alert.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Sends the mobileNo and dob captured at the last Submit.
                soapObject = SoapObjectProvider.CheckForgotUserCredentials(getApplicationContext(), mobileNo, dob);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so every outcome below runs with the spinner gone.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetEmailForUserData_AppResult") != null) {
                        String emailForUserDataResult = soapObject.getProperty("GetEmailForUserData_AppResult").toString();
                        // "0" is turned into an empty array so it reaches the no-match branch
                        // instead of failing to parse; an array whose first object has UserID 12
                        // sets userId to 12.
                        JSONArray users = emailForUserDataResult.equals("0") ? new JSONArray() : new JSONArray(emailForUserDataResult);
                        if (users.length() > 0) {
                            JSONObject user = users.getJSONObject(0);
                            userId = user.getInt("UserID");
                            email = user.getString("Email");
                            // An empty string and the text "null" (in any case) both count as no
                            // email, so the send button is not offered.
                            if (email.length() > 0 && !email.equalsIgnoreCase("null")) {
                                mEmailInfo.setText("Your username will be sent to " + Utility.maskEmail(email));
                                mEmailInfo.setVisibility(View.VISIBLE);
                                mSendEmail.setVisibility(View.VISIBLE);
                            } else {
                                Utility.showInfoDialog(ForgotUsernameActivity.this, "No email id is registered for this account. Please contact the school.");
                            }
                        } else {
                            Utility.showInfoDialog(ForgotUsernameActivity.this, "No account was found for this mobile number and date of birth.");
                        }
                    } else {
                        // A reply without the result property gets the same generic alert as a
                        // failed call.
                        Utility.showAlertDialog(ForgotUsernameActivity.this);
                    }
                } catch (Exception e) {
                    // A reply that isn't a JSON array, or whose first object lacks UserID or
                    // Email, ends up here.
                    e.printStackTrace();
                    Utility.showAlertDialog(ForgotUsernameActivity.this);
                }
            } else {
                Utility.showAlertDialog(ForgotUsernameActivity.this);
            }
        }
    }

    /**
     * SentEmailForUserData_App answers the text to show, or "0" when the mail could not be sent.
     */
    public class SentEmailForUserDataResult extends AsyncTask<String, String, String> {

        /**
         * Null when the call throws, which leads to the generic alert below.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Uses the email and userId stored by the last lookup that found an account.
                soapObject = SoapObjectProvider.SentEmailForUserData(getApplicationContext(), email, userId);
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
                    if (soapObject.getProperty("SentEmailForUserData_AppResult") != null) {
                        String sentEmailResult = soapObject.getProperty("SentEmailForUserData_AppResult").toString();
                        // Any reply other than "0" is shown as is, and its OK closes the screen;
                        // "0" keeps the screen open so the user can tap send again.
                        if (!sentEmailResult.equals("0"))
                            showFinishDialog(sentEmailResult);
                        else
                            Utility.showInfoDialog(ForgotUsernameActivity.this, "The email could not be sent. Please try again!");
                    } else {
                        Utility.showAlertDialog(ForgotUsernameActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(ForgotUsernameActivity.this);
                }
            } else {
                Utility.showAlertDialog(ForgotUsernameActivity.this);
            }
        }
    }
}
