/*
 * Lets a logged-in user change their password. onCreate reads ids from shared preferences,
 * setUpIds wires the views and one reusable result dialog, and then GetChangePasswordSettings
 * fetches the organisation's rules (complexity, minimum and maximum length). On submit, onClick
 * checks the inputs against those rules, and GetChangePasswordResult sends the change. The reply
 * text is shown in the dialog and kept in resultStr. When the dialog's OK is tapped and the reply
 * equals the exact success text, the logged-in flag is cleared and the login screen starts in a
 * fresh task. The tasks share fields with the UI thread: onClick fills the four inputs before the
 * change task reads them, and the settings task writes the rule fields.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Captured from the inputs on submit and read by GetChangePasswordResult in the background;
     * username is also sent to analytics.
     */
    private String username, oldpassword, newpassword, confirmpassword;
    private TextView userName_et;
    private ShowHidePasswordEditText oldPassword_et, newPassword_et, confirmNewPassword_et;
    private Button submit;
    /**
     * Last server reply, compared against the success text when the dialog's OK is tapped.
     */
    private String resultStr = "";
    /**
     * Complexity rule from the settings call; until it loads, and for any value other than the
     * three known ones, any characters are allowed.
     */
    private String passwordComplex = "";
    /**
     * Length bounds from the settings call; both stay 0 until it succeeds, so until then the
     * length check rejects every non-empty new password.
     */
    private int maxLength;
    private int minLength;

    SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private String userId, studentEnrollmentId;
    private MyClassBoardDB db;
    private Context context;
    private Typeface mMuseoSlab500;
    private AppCompatActivity myActivity;
    private TransparentProgressDialog mProgressbar;
    private Dialog mDialogAlert;
    private TextView mAlertText;
    private TextView mDialogeAlertYes;
    /**
     * Username shown in the username field, read from "usernamekey" with an empty default.
     */
    private String usernameStr;

    /**
     * Both 0 unless preferences hold a value; they are passed to the settings call.
     */
    private int userTypeId = 0;
    private int orgId = 0;

    private static final String TAG = ChangePasswordActivity.class.getName();

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onResume() {
        super.onResume();
        //Log Firebase analytics
        mFirebaseAnalytics.setCurrentScreen(this, "Change Password Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        mFirebaseAnalytics.logEvent("PAGE_CHANGE_PASSWORD", bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        context = getApplicationContext();
        myActivity = this;

        // The editor made here is kept so the logged-in flag can be cleared after a successful
        // change.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The fields are still null here, so each falls back to null when its key is missing.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        db = new MyClassBoardDB(context);

        orgId = mSharedPref.getInt("MainOrganisationId", orgId);
        userTypeId = mSharedPref.getInt("MainUserTypeId", userTypeId);

        // One typeface from assets, applied to every input and the submit button in setUpIds.
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Utility utility = new Utility();
        utility.loadLogo(context, this);

        setUpIds();
    }

    private void setUpIds() {
        // Must run before the username text is set below, since it fills usernameStr.
        getProfileData();
        userName_et = (TextView) findViewById(R.id.username_et);
        oldPassword_et = (ShowHidePasswordEditText) findViewById(R.id.old_password_et);
        newPassword_et = (ShowHidePasswordEditText) findViewById(R.id.new_password_et);
        confirmNewPassword_et = (ShowHidePasswordEditText) findViewById(R.id.confirm_password_et);
        submit = (Button) findViewById(R.id.submit_tv);

        userName_et.setText(usernameStr);

        userName_et.setTypeface(mMuseoSlab500);
        oldPassword_et.setTypeface(mMuseoSlab500);
        newPassword_et.setTypeface(mMuseoSlab500);
        confirmNewPassword_et.setTypeface(mMuseoSlab500);
        submit.setTypeface(mMuseoSlab500);

        submit.setOnClickListener(this);
        // Created here, before getChangePasswordSettings shows it at the end of this method.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // One dialog is reused for every server reply; its OK view routes back into onClick
        // through the listener set below.
        mDialogAlert = new Dialog(new ContextThemeWrapper(this, R.style.MyDialogTheme));

        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;

        mDialogAlert.getWindow().setAttributes(lp);
        // This flag turns on dimming behind the dialog, using the dim amount set above.
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);

        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);

        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);

        mDialogeAlertYes.setOnClickListener(this);

        // Runs last so every view and the progress dialog exist before the task starts.
        getChangePasswordSettings();
    }

    private void getChangePasswordSettings() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network the rules never load, so minLength and maxLength stay 0.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetChangePasswordSettings().execute();
        } else {
            Utility.showInfoDialog(myActivity, "Please check your internet connection");
        }
    }

    /**
     * Validation runs in this order, stopping at the first failure. Each field must be non-empty
     * and not the literal "null". Old and new must differ, ignoring case. New and confirm must
     * match exactly. The new length must lie in [minLength, maxLength], inclusive. Last
     * comes the complexity rule. Example: with min 6 and max 10, "abc12" is rejected for length
     * and "abc123" passes on to the complexity check.
     */
    @Override
    public void onClick(View v) {
        // Submit and the dialog's OK are checked in separate ifs; a given view matches at most
        // one.
        if (v == submit) {
            username = userName_et.getText().toString();
            oldpassword = oldPassword_et.getText().toString();
            newpassword = newPassword_et.getText().toString();
            confirmpassword = confirmNewPassword_et.getText().toString();
            // The raw text is checked without trimming, so spaces count as content and toward the
            // length.
            if (username.length() > 0 && username != null && !username.equals("") && !username.equals("null")) {
                if (oldpassword.length() > 0 && oldpassword != null && !oldpassword.equals("") && !oldpassword.equals("null")) {
                    if (newpassword.length() > 0 && newpassword != null && !newpassword.equals("") && !newpassword.equals("null")) {
                        if (confirmpassword.length() > 0 && confirmpassword != null && !confirmpassword.equals("") && !confirmpassword.equals("null")) {
                            // The comparison ignores case, so "Abc123" as the old password and
                            // "abc123" as the new one is rejected.
                            if (oldpassword.equalsIgnoreCase(newpassword)) {
                                Utility.showInfoDialog(this, "Old password and new password should not be same.");
                            } else {
                                if (newpassword.equals(confirmpassword)) {

                                    // Both bounds are inclusive: with min 8 and max 8, only an
                                    // 8-character password passes.
                                    if (newpassword.length() >= minLength && newpassword.length() <= maxLength) {

                                        // Rule names match ignoring case; each known rule hands
                                        // off to a Constants check, and an unknown or empty rule
                                        // goes straight to sending.
                                        if (passwordComplex.equalsIgnoreCase("Only Numerics")) {
                                            if (Constants.isValidNumber(newpassword)) {
                                                loadChangePasswordData();
                                            } else {
                                                Utility.showInfoDialog(myActivity, "Please enter numbers only");
                                            }

                                        } else if (passwordComplex.equalsIgnoreCase("Only Alphabets")) {
                                            if (Constants.isValidAlphabets(newpassword)) {
                                                loadChangePasswordData();
                                            } else {
                                                Utility.showInfoDialog(myActivity, "Please enter alphabets only");
                                            }
                                        } else if (passwordComplex.equalsIgnoreCase("Alphabets and Numerics")) {
                                            if (Constants.isValidNumChar(newpassword)) {
                                                loadChangePasswordData();
                                            } else {
                                                Utility.showInfoDialog(myActivity, "Please enter alphanumeric characters only");
                                            }
                                        } else {
                                            loadChangePasswordData();
                                        }
                                    } else {
                                        Utility.showInfoDialog(myActivity, "Your new password must have at least minimum " + minLength + " and maximum " + maxLength + " characters");
                                    }
                                } else {
                                    Utility.showInfoDialog(myActivity, "New password and confirm password should be the same.");
                                }
                            }
                        } else {
                            Utility.showInfoDialog(myActivity, "Enter Confirm New Password");
                        }
                    } else {
                        Utility.showInfoDialog(myActivity, "Enter New Password");
                    }
                } else {
                    Utility.showInfoDialog(myActivity, "Enter Old Password");

                }
            } else {
                Utility.showInfoDialog(myActivity, "Enter Valid Username");

            }

        }

        if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing())
                mDialogAlert.dismiss();

            String response = "Password Changed Successfully. Please Login with your new Password and Password sent to registered email.";
            // Only this exact text, ignoring case, counts as success; any other reply just closes
            // the dialog so the user can try again.
            if (resultStr.equalsIgnoreCase(response)) {

                mEditor.putBoolean("isloggedin", false);
                // commit writes synchronously, so the flag is stored before the activity switch.
                mEditor.commit();

                //Log Firebase analytics
                Bundle bundle = new Bundle();
                bundle.putString("user_name", username);
                mFirebaseAnalytics.logEvent("EVENT_CHANGE_PASSWORD", bundle);

                Intent i = new Intent(context, LoginActivity.class);
                i.putExtra("From", "FromSplash");
                // NEW_TASK with CLEAR_TASK drops the whole back stack, so back cannot return to
                // screens from the old session.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        }
    }

    /**
     * Sends the four captured fields; the confirm value goes to the service even though it was
     * already matched on the device.
     */
    public class GetChangePasswordResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Any exception leaves soapObject null, which onPostExecute reports with a retry
                // toast.
                soapObject = SoapObjectProvider.GetChangePassword(context, username, oldpassword, newpassword, confirmpassword);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed first, so every path below ends with it closed.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    // A missing result property gives the "Enter Valid Details" toast; otherwise
                    // the reply is shown word for word and kept for the OK check.
                    if (soapObject.getProperty("ChangepasswordRequestResult") != null) {
                        String ForgotpasswordRequestResult = soapObject.getProperty("ChangepasswordRequestResult").toString();
                        resultStr = ForgotpasswordRequestResult;
                        Log.v(TAG, ForgotpasswordRequestResult);
                        mAlertText.setText(ForgotpasswordRequestResult);
                        mDialogAlert.show();
                    } else {
                        Toast.makeText(context, "Enter Valid Details", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Unable to change password. Please try again.", Toast.LENGTH_LONG).show();
            }

        }
    }

    private void loadChangePasswordData() {

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is checked again at submit time, since it can change after the settings
        // load.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetChangePasswordResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getProfileData() {
        usernameStr = mSharedPref.getString("usernamekey", "");

    }

    /**
     * Loads the password rules; on any failure it stays silent and the current values are kept.
     */
    public class GetChangePasswordSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                soapObject = SoapObjectProvider.GetChangePasswordSettings(context, orgId, userTypeId);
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
                    if (soapObject.getProperty("Get_ChangePassword_SettingsResult") != null) {
                        String getChangePasswordSettingsResult = soapObject.getProperty("Get_ChangePassword_SettingsResult").toString();
                        // Keys are read in order, and getString or getInt throws on a missing key;
                        // for example, if "MinLegth" is absent, passwordComplex is already set but
                        // both lengths stay 0.
                        JSONObject jsonObject = new JSONObject(getChangePasswordSettingsResult);
                        passwordComplex = jsonObject.getString("Passwordcomplex");
                        minLength = jsonObject.getInt("MinLegth");
                        maxLength = jsonObject.getInt("Maxlength");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onPause() {
        // Dismissed here so the dialog window is not left attached when the screen is left while a
        // task is still running.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like back.
                super.onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
