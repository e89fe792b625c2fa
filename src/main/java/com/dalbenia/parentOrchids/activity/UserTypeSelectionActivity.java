/*
 * Entry screen where the user picks "new user" or "login". Tapping login opens LoginActivity and
 * closes this screen. Tapping new user checks for an enquiry name and mobile number saved earlier.
 * With both present it asks the server for the registration on that mobile number. Otherwise it
 * opens the enquiry registration form. The background task's reply decides the next screen:
 * pre-admission for a validated mobile, the promo-code screen with an OTP, or the registration
 * form when no record exists. Every navigation finishes this activity.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.View;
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

public class UserTypeSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    TextView mNewUserText, mLoginText, mOrText;
    TextView mNewUser, mLogin;
    Typeface typeface;
    /**
     * Static, so it holds the instance that most recently ran onCreate for any code that reads
     * UserTypeSelectionActivity.activity.
     */
    public static Activity activity;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onResume() {
        super.onResume();

        // The analytics instance is fetched again on every resume rather than kept in a field.
        FirebaseAnalytics mFirebaseAnalytics =  FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "User Type Selection Screen", null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type_selection);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Utility utility = new Utility();
        utility.loadLogo(getApplicationContext(), this);

        // This assignment happens on every creation, so the static field always points to the
        // latest instance.
        activity = this;

        typeface = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");

        // This must exist before GetEnquiryRegistrations runs, because its onPreExecute shows the
        // dialog.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mNewUserText = (TextView) findViewById(R.id.txv_new_user_text);
        mLoginText = (TextView) findViewById(R.id.txv_login_text);
        mOrText = (TextView) findViewById(R.id.txv_or_text);
        mNewUser = (TextView) findViewById(R.id.txv_new_user);
        mLogin = (TextView) findViewById(R.id.txv_login);

        mNewUserText.setTypeface(typeface);
        mLoginText.setTypeface(typeface);
        mOrText.setTypeface(typeface, Typeface.BOLD);
        mNewUser.setTypeface(typeface, Typeface.BOLD);
        mLogin.setTypeface(typeface, Typeface.BOLD);

        // These two labels act as the clickable choices, and the underline marks them as links.
        mNewUser.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLogin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        mNewUser.setOnClickListener(this);
        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only mNewUser and mLogin register this listener, so any click that is not mNewUser comes
        // from mLogin.
        if (v == mNewUser) {
            SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);

            String name = mSharedPref.getString("EnquiryName", "");
            String mobileNo = mSharedPref.getString("EnquiryMobileNo", "");

            // Both saved values must be non-empty. For example, a saved name with an empty mobile
            // number goes straight to the registration form without any network call.
            if (name.length() > 0 && mobileNo.length() > 0) {
                getEnquiryRegistrations(name, mobileNo);
            } else {
                Intent in = new Intent(this, EnquiryRegistrationActivity.class);
                startActivity(in);
                finish();
            }


        } else {
            Intent in = new Intent(this, LoginActivity.class);
            // The "FromSplash" value in the "From" extra lets LoginActivity tell how it was
            // opened.
            in.putExtra("From", "FromSplash");
            startActivity(in);
            finish();
        }
    }

    private void getEnquiryRegistrations(String name, String mobileNo) {
        ConnectivityManager conMgr = (ConnectivityManager) UserTypeSelectionActivity.this.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Without a connected active network only a toast appears, and the user stays on this
        // screen.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetEnquiryRegistrations(name, mobileNo).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show Alert Dialog
     *
     * @param message
     */
    private void showAlertDialog(String message) {
        // The dialog cannot be cancelled. Its only button closes the dialog and also finishes this
        // activity.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                finish();
                            }
                        }).show();
    }

    /**
     * Only mobileNo is sent to the server. name is kept so that it can be saved back to
     * preferences together with the mobile number on success.
     */
    public class GetEnquiryRegistrations extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String name, mobileNo;

        GetEnquiryRegistrations(String name, String mobileNo) {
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
                // Any exception, including a failed call, leaves soapObject null, so onPostExecute
                // shows the closing alert dialog.
                soapObject = SoapObjectProvider.getEnquiryRegistrations(getApplicationContext(), mobileNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A null reply leads to showAlertDialog, whose button finishes the activity.
            if (soapObject != null) {
                try {
                    // If this property is null, none of the branches runs. The spinner is gone and
                    // the screen stays open with no message.
                    if (soapObject.getProperty("Get_EnquiryRegistrationByMobileResult") != null) {
                        String getEnquiryRegistrationsResult = soapObject.getProperty("Get_EnquiryRegistrationByMobileResult").toString();
                        // A reply of exactly "0" only shows a toast and stays on this screen. Any
                        // other text is parsed as a JSON array.
                        if (getEnquiryRegistrationsResult.equals("0")) {
                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();

                        } else {
                            // Text that is not a JSON array throws here and reaches the catch
                            // below, which shows a toast and finishes.
                            JSONArray jsonArray = new JSONArray(getEnquiryRegistrationsResult);

                            if (jsonArray.length() > 0) {
                                SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
                                SharedPreferences.Editor mEditor = mSharedPref.edit();
                                mEditor.putString("EnquiryName", name);
                                mEditor.putString("EnquiryMobileNo", mobileNo);

                                // commit writes synchronously, so the values are stored before the
                                // next screen starts.
                                mEditor.commit();

                                // Only the first element of the array is read. Any further entries
                                // are ignored.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                // Exactly 1 opens pre-admission with FacebookURL. Any other value
                                // opens the promo-code screen with the OTP and mobile number.
                                if (jsonObject.getInt("IsMobileValidated") == 1) {
                                    Intent in = new Intent(UserTypeSelectionActivity.this, PreAdmissionActivity.class);
                                    in.putExtra("FacebookURL", jsonObject.getString("FacebookURL"));
                                    startActivity(in);
                                    finish();
                                } else {
                                    String otp = jsonObject.getString("OTP");
                                    Intent in = new Intent(UserTypeSelectionActivity.this, PromoCodeActivity.class);
                                    in.putExtra("OTP", otp);
                                    in.putExtra("MobileNumber", mobileNo);
                                    startActivity(in);
                                    finish();
                                }
                            } else {
                                // An empty array means no registration exists for this mobile
                                // number, so the user goes to the registration form.
                                Intent in = new Intent(UserTypeSelectionActivity.this, EnquiryRegistrationActivity.class);
                                startActivity(in);
                                finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    // The error toast is LENGTH_LONG, so it stays visible after finish() closes
                    // this screen.
                    Toast.makeText(UserTypeSelectionActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }            } else
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
        }
    }
}
