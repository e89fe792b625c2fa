/*
 * Shows the settings screen with links to system notification settings, the privacy policy page, a
 * feedback email, notification help, password change and a review-and-rating screen, plus the
 * installed version name. onCreate sets up the action bar and progress dialog. initializations
 * then binds the views, routes their clicks to this activity's onClick and starts
 * GetParentAppSettings. That task calls the SOAP settings service and uses only the Visibility
 * flag of the first returned record to show or hide the review-and-rating row. Each onResume logs
 * a page-view analytics event with the stored user name, reading the preferences field set during
 * onCreate.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mNotificationSettings, mPrivacyPolicy,mSendFeedback,mVersion, mNotificationHelp, mChangePassword,mReviewAndRating;
    private Context context;
    private AppCompatActivity activity;
    /**
     * Set in initializations and reused in the feedback body, so onClick depends on
     * initializations having run.
     */
    private String versionStr;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private LinearLayout mReviewAndRatingLL;
    private TransparentProgressDialog mProgressbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        activity = SettingsActivity.this;
        context = getApplicationContext();
        /**
         * Set Action bar title
         */
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Created before initializations because that method ends by starting the task whose
        // onPreExecute shows this dialog.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void initializations() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mNotificationSettings = (TextView) findViewById(R.id.txv_notification_settings);
        mPrivacyPolicy = (TextView) findViewById(R.id.txv_privacy_policy);
        mSendFeedback = (TextView) findViewById(R.id.txv_send_feedback);
        mVersion = (TextView) findViewById(R.id.txv_app_version);
        mNotificationHelp = (TextView) findViewById(R.id.txv_notification_help);
        mChangePassword = (TextView) findViewById(R.id.txv_change_password);
        mReviewAndRatingLL = (LinearLayout) findViewById(R.id.ll_review_rating);
        mReviewAndRating = (TextView) findViewById(R.id.txv_review_and_rating);

        // All listeners go to onClick, which tells views apart by reference. The review row and
        // its text view are both registered, and both open the same screen.
        mNotificationSettings.setOnClickListener(this);
        mPrivacyPolicy.setOnClickListener(this);
        mSendFeedback.setOnClickListener(this);
        mNotificationHelp.setOnClickListener(this);
        mChangePassword.setOnClickListener(this);
        mReviewAndRatingLL.setOnClickListener(this);
        mReviewAndRating.setOnClickListener(this);

        // setPaintFlags replaces the whole flag set, so only the underline flag remains on this
        // text view.
        mNotificationHelp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        versionStr = "V " + getAppCurrentVersion(getApplicationContext());
        mVersion.setText(versionStr);
        getParentAppSettings();
    }

    /**
     * Looks up this app's own package and returns its versionName. It returns null if the lookup
     * throws NameNotFoundException. It is static, so any context can be passed.
     */
    public static String getAppCurrentVersion(Context mContext) {
        String version = null;
        try {
            String packageName = mContext.getPackageName();
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Builds a plain-text ACTION_SEND intent carrying the addresses, subject and body. If a
     * matching mail client is found, the intent is pointed at it explicitly; otherwise it is
     * started unchanged and the system picks a handler.
     */
    public void sendFeedback(String[] emailAddresses, String subject, String content) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailAddresses);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);

        // Prefer a Gmail client when one is installed
        List<ResolveInfo> matches = getApplicationContext().getPackageManager().queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        // The loop keeps overwriting best, so the last activity whose package ends in .gm or whose
        // class name contains gmail is chosen.
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        }
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        startActivity(emailIntent);
    }


    private void loadPrivacy() {
        // The URL comes from a string resource and is opened with ACTION_VIEW, so any installed
        // app that handles the link can show it.
        String mPrivacyStr = getResources().getString(R.string.mcb_privacy_url);
        Uri uri = Uri.parse(mPrivacyStr);
        Intent in = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(in);
    }


    @Override
    public void onClick(View v) {
        if (v == mNotificationSettings) {

            Intent in = new Intent();
            // The app_package and app_uid extras are the keys older Android versions read for this
            // screen, and EXTRA_APP_PACKAGE serves newer ones, so all are sent.
            in.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            in.putExtra("app_package", getPackageName());
            in.putExtra("app_uid", getApplicationInfo().uid);
            in.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(in);

        } else if (v == mPrivacyPolicy) {
            loadPrivacy();
        } else if (v == mSendFeedback) {
            SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
            mSharedPref.getString("OrganisationNameKey", "");
            String branch = mSharedPref.getString("branchnameKey", "");

            String app = context.getResources().getString(R.string.app_name) + " App Feedback";
            String name = Build.MODEL;
            String name1 = Build.MANUFACTURER;
            // The leading blank lines leave room for the user's message above a separator line.
            // Below it come the branch name, the app version, the device model and the
            // manufacturer, and the branch is empty if it is not stored.
            String text = "\n\n\n\n -------------------------------------------\n" +
                    "Branch : " + branch + "\n" +
                    "Android App Version : " + versionStr + "\n" +
                    " Model : " + name + "\n" +
                    " Manufacturer : " + name1;

            String[] email = {"feedback@support.example"};
            sendFeedback(email, app, text);
        } else if (v == mNotificationHelp) {
            // The help URL is read from a string resource and passed under the URL extra to the
            // help screen.
            Intent in = new Intent(getApplicationContext(), NotificationHelpActivity.class);
            String url = getString(R.string.notification_help_url);
            in.putExtra("URL", url);
            startActivity(in);

        } else if (v == mChangePassword) {
            Intent in = new Intent(getApplicationContext(), ChangePasswordActivity.class);
            startActivity(in);
        } else if (v == mReviewAndRating || v == mReviewAndRatingLL) {
            Intent in = new Intent(getApplicationContext(), ReviewAndRatingActivity.class);
            startActivity(in);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mSharedPref is assigned in initializations during onCreate, which runs before onResume,
        // so it is non-null here. A missing user name is logged as an empty string.
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        //Log the event
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SETTINGS", params);

    }

    private void getParentAppSettings() {
        // Without a connection, an info dialog is shown and the review row keeps the visibility
        // from the layout.
        if (Utility.hasNetworkConnection(context)) {
            new GetParentAppSettings().execute();
        } else {
            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }

    public class GetParentAppSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            // The dialog is shown only when it is not already visible, so a second run does not
            // call show on an open dialog.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... voids) {
            try {
                // Every id defaults to "0", so a missing key still parses. A non-numeric stored
                // value throws, leaving soapObject null and leading to the alert in onPostExecute.
                SharedPreferences mSharedPref = Utility.getSharedPrefs(context);
                String orgId = mSharedPref.getString("orgnizationIdKey", "0");
                String branchId = mSharedPref.getString("branchid", "0");
                String userId = mSharedPref.getString("UseridKey", "0");
                String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");

                soapObject = SoapObjectProvider.GetParentAppSettings(context, Integer.parseInt(orgId),Integer.parseInt(branchId), Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId));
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
                    if (soapObject.getProperty("Get_ParentApp_SettingsResult") != null) {
                        String getParentAppSettingsResult = soapObject.getProperty("Get_ParentApp_SettingsResult").toString();
                        // A result of exactly "0" is treated as "no settings" and skipped before
                        // any JSON parsing, leaving the row as it is.
                        if (!getParentAppSettingsResult.equals("0")) {
                            JSONArray jsonArray = new JSONArray(getParentAppSettingsResult);
                            if (jsonArray.length() > 0) {
                                // Only the first record is read. For example,
                                // [{"Visibility":false}] hides the review row, while a record
                                // without Visibility leaves it as it was.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                boolean reviewRatingVisibility;
                                if (jsonObject.has("Visibility")) {
                                    reviewRatingVisibility = jsonObject.getBoolean("Visibility");
                                    if (reviewRatingVisibility)
                                        mReviewAndRatingLL.setVisibility(View.VISIBLE);
                                    else
                                        mReviewAndRatingLL.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse error, such as a result that is not a JSON array, ends here and
                    // shows the generic alert dialog instead of changing the row.
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
