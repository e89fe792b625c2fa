/*
 * Checks a one-time code typed by the user against the code passed in the launching Intent. On a
 * match, it tells the server the mobile number is validated and opens PreAdmissionActivity. The
 * number and the expected code come from the "MobileNumber" and "OTP" extras. A successful resend
 * replaces the stored otp with the code the server returns, so later Verify taps compare against
 * the newest code. Both server calls run in AsyncTask subclasses that share one progress dialog,
 * showing it in onPreExecute and dismissing it in onPostExecute. Back and Up clear the stored
 * enquiry values and return to EnquiryRegistrationActivity.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class PromoCodeActivity extends AppCompatActivity implements View.OnClickListener {
    FirebaseAnalytics mFirebaseAnalytics;

    private TransparentProgressDialog mProgressbar;

    LinearLayout mShowMobileNumberLL, mEnterCodeLL;
    TextView mMobileNumber, mVerifyMe, mResendOTP;
    EditText mEdtCode;
    Typeface typeface;
    /**
     * Uptime in milliseconds of the last accepted tap in onClick; starting at 0 lets the first tap
     * through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    /**
     * mobileNumber and otp are overwritten from the Intent extras in initialization, and otp is
     * overwritten again after each successful resend; enteredOTP keeps the last trimmed input that
     * was checked.
     */
    String mobileNumber = "", enteredOTP = "", otp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promocode);

        // Keeps the soft keyboard closed when the screen opens, until the user taps the code
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Enables the Up arrow, whose android.R.id.home selection is routed to goBack in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Utility utility = new Utility();
        utility.loadLogo(getApplicationContext(), this);

        // This single dialog is shown and dismissed by both background tasks.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        typeface = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");

        // Must run after typeface is loaded, because initialization applies typeface to the views.
        initialization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Promo Codes Screen", null);
    }

    private void initialization() {
        mShowMobileNumberLL = findViewById(R.id.ll_showmobileno);
        mEnterCodeLL = findViewById(R.id.ll_entercode);

        mMobileNumber = findViewById(R.id.txv_mobilenumber);
        mEdtCode = findViewById(R.id.edt_code);
        mVerifyMe = findViewById(R.id.txv_verifyme);
        mVerifyMe.setOnClickListener(this);
        mResendOTP = findViewById(R.id.txv_resend_otp);
        mResendOTP.setOnClickListener(this);

        // Both values are read from the launching Intent's extras, so the caller has to supply
        // "MobileNumber" and "OTP".
        mobileNumber = getIntent().getExtras().getString("MobileNumber");
        otp = getIntent().getExtras().getString("OTP");

        mMobileNumber.setTypeface(typeface);
        mEdtCode.setTypeface(typeface);
        mVerifyMe.setTypeface(typeface, Typeface.BOLD);
        mResendOTP.setTypeface(typeface, Typeface.BOLD);
        // setPaintFlags replaces the whole flag set, so the resend label keeps only the underline
        // flag.
        mResendOTP.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        mShowMobileNumberLL.setVisibility(View.VISIBLE);

        mEnterCodeLL.setVisibility(View.VISIBLE);
        // The "+91 " prefix is for display only; the server calls receive mobileNumber without it.
        mMobileNumber.setText("+91 " + mobileNumber);
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The timestamp moves only on accepted taps; for example, with a tap accepted at 5000 ms,
        // a tap at 5800 ms is ignored and one at 6000 ms goes through.
        mLastClickTime = SystemClock.elapsedRealtime();

        if (v == mVerifyMe) {
            enteredOTP = mEdtCode.getText().toString().trim();

            // The comparison is local and case-insensitive on trimmed input, so an expected "ab12"
            // matches " AB12 "; the server is contacted only after a match.
            if (otp.equalsIgnoreCase(enteredOTP)) {
                updateMobileValidateStatus();
            } else {
                Toast.makeText(getApplicationContext(), "Please enter valid OTP",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v == mResendOTP) {
            resendOTP();
        }
    }

    private void resendOTP() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request starts only when an active network exists and is both available and connected;
        // otherwise the user gets a toast and nothing is sent.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new ResendOTP().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateMobileValidateStatus() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new UpdateMobileValidateStatus().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void showAlertDialog(String msg) {
        // The dialog cannot be cancelled by Back or an outside touch, and its only button also
        // finishes the activity, so a failed server call closes the screen.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(msg)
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
        // Up is reported as consumed; every other menu item is passed to the superclass, and its
        // result is returned.
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        // Clears the stored enquiry name and mobile number, and commit writes them synchronously
        // before the registration screen starts.
        mEditor.putString("EnquiryName", "");
        mEditor.putString("EnquiryMobileNo", "");
        mEditor.commit();

        Intent in = new Intent(this, EnquiryRegistrationActivity.class);
        startActivity(in);
        // Finishing removes this screen from the back stack, so Back from the registration screen
        // does not return here.
        finish();
    }

    /**
     * Asks the server for a new code; soapObject stays null if the call throws, and onPostExecute
     * reports that case as a network error.
     */
    public class ResendOTP extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.resendOTP(getApplicationContext(), mobileNumber);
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
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_ResendOTP_EnquiryRegistrationResult") != null) {
                        String resendResult = soapObject.getProperty("Get_ResendOTP_EnquiryRegistrationResult").toString();
                        // A result of "0" is shown as an invalid API key; any other value is
                        // parsed as a JSON array.
                        if (resendResult.equals("0")) {
                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray jsonArray = new JSONArray(resendResult);
                            // Only the first object's "OTP" is used; an empty array leaves otp
                            // unchanged and logs no analytics event.
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                otp = jsonObject.getString("OTP");

                                Bundle bundle = new Bundle();
                                bundle.putString("mobile_no", mobileNumber);
                                mFirebaseAnalytics.logEvent("ReSend_OTP", bundle);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse or lookup failure shows a long toast and closes the screen, while a
                    // null response shows the dialog instead.
                    Toast.makeText(PromoCodeActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * Tells the server the number is validated; any result other than "0" counts as success.
     */
    public class UpdateMobileValidateStatus extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.updateMobileValidateStatus(getApplicationContext(), mobileNumber);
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
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("UpdateMobileValidateStatusResult") != null) {
                        if (soapObject.getProperty("UpdateMobileValidateStatusResult").toString().equals("0")) {
                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();
                        } else {
                            // Opens the next screen with an empty "FacebookURL" extra and finishes
                            // this one, so Back does not return to code entry.
                            Intent in = new Intent(PromoCodeActivity.this, PreAdmissionActivity.class);
                            in.putExtra("FacebookURL","");
                            startActivity(in);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(PromoCodeActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }
}
