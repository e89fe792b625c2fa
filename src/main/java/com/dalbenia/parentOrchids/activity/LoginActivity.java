/*
 * Login screen for a parent app. It collects a username and password, checks for a network, calls
 * SOAP services on background tasks, and then uses the JSON the server returns to store session
 * values in shared preferences and open the next screen. onCreate restores the remember-me flag
 * and the last typed credentials, setUpUI binds views and listeners, and onClick validates the
 * input before loadLoginData starts GetLoginResult. A tap on the new-user area starts
 * GetEnquiryRegistrations when an enquiry name and mobile number were saved earlier; otherwise it
 * opens the enquiry form. The three AsyncTask inner classes share the activity's fields, progress
 * dialog and preference editor, and most server failures end in a dialog or toast that finishes
 * the activity.
 */
package com.dalbenia.parentOrchids.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.dalbenia.parentOrchids.utils.WakeLocker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as the click listener for the login button, both forgot links and the alert dialog's OK
 * view, so onClick tells those sources apart by reference. It is also the checked-change listener
 * for the remember-me box.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "LoginActivity";
    /**
     * Filled from the input fields in onClick with spaces removed, then read by GetLoginResult on
     * its background thread. Both stay null until the first login tap.
     */
    String username;
    String password;
    /**
     * Push token read from preferences in onCreate; it is empty when none was stored and is sent
     * with every login request.
     */
    String regId;
    Button mLoginTextView;
    Typeface mMuseoSlab500;
    TextView mForgotPWTextView;
    TextView mForgotUsername;
    LinearLayout mNewUserLL;
    private EditText mUsernameET;
    private EditText mPasswordET;
    /**
     * The single editor used by onClick, onCheckedChanged and GetLoginResult. Each batch of writes
     * is followed by commit, so values are written synchronously before the next screen starts.
     */
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Filled in onCreate from the package manager. If the lookup fails, versionName and
     * playstoreURL stay empty and are sent or opened as they are.
     */
    String versionName = "";
    String packageName = "";
    String playstoreURL = "";
    boolean isAllMenus = true;
    MyClassBoardDB db = null;
    private ConnectivityManager conMgr;
    /**
     * Static remember-me flag, loaded from the flaglogin preference in onCreate and kept in step
     * with the checkbox by onCheckedChanged. Because it is static, it is shared with any other
     * code that reads LoginActivity.mFlagLogin.
     */
    public static boolean mFlagLogin = false;
    private TransparentProgressDialog mProgressbar;
    /**
     * Caller tag taken from the From extra. Only the value FromSplash, compared ignoring case,
     * skips the local duplicate-account check.
     */
    String from;
    /**
     * Reusable in-app alert built once in setUpUI. GetLoginResult puts the server message in
     * mAlertText, and the OK view only dismisses the dialog without leaving the screen, unlike
     * showAlertDialog.
     */
    private Dialog mDialogAlert;
    private TextView mAlertText, mDialogeAlertYes;
    String deviceName = "";
    String deviceMan = "";
    /**
     * Device description sent to the login service: platform, manufacturer and model joined by
     * commas.
     */
    String mAboutdeviceTotal = "";
    /**
     * Loaded from the isloggedin preference in onCreate. This class writes that preference during
     * login but never reassigns the field afterwards.
     */
    public static boolean mIsLoggedin = false;
    /**
     * onReceive reads the message extra, then takes the wake lock and drops it straight away.
     * onDestroy unregisters this receiver inside a try that ignores failures.
     */
    private final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String newMessage = intent.getExtras().getString("message");
                    // Waking up mobile if it is sleeping
                    WakeLocker.acquire(getApplicationContext());
                    WakeLocker.release();
                }
            };
    /**
     * Static device ID, set from Utility.getDeviceId in onCreate and passed to ParentLoginNew.
     */
    public static String deviceid = null;
    private int isHavePendingFBForms = 0;
    FirebaseAnalytics mFirebaseAnalytics;
    CheckBox checkb;

    /**
     * The starting intent must carry extras, because getExtras is dereferenced directly to read
     * From; a launch without extras throws. Preferences and the font are loaded before setUpUI
     * because setUpUI reads mFlagLogin and applies mMuseoSlab500.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        deviceid = Utility.getDeviceId(this);
        this.from = getIntent().getExtras().getString("From");
        // Custom Fonts
        mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        // Shared Pref
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The current static value is the default, so a missing key keeps whatever an earlier
        // instance left.
        mFlagLogin = mSharedPref.getBoolean("flaglogin", mFlagLogin);
        mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);
        db = new MyClassBoardDB(this);
        regId = mSharedPref.getString("regId", "");
        Log.e("LoginActivity", "Fcm Token=======" + regId.toString());
        deviceName = Build.MODEL;
        deviceMan = Build.MANUFACTURER;
        mAboutdeviceTotal = "Android," + deviceMan + "," + deviceName;
        //Android,Google,Pixel
        setUpUI();
        // These hold whatever onClick last stored, which happens on every login tap whether or not
        // remember-me is checked. They are shown in the fields only when mFlagLogin is true.
        mUsernameSave = mSharedPref.getString("usernamekey", mUsernameSave);
        mPasswordSave = mSharedPref.getString("passwordkey", mPasswordSave);


        // On NameNotFoundException the stack trace is printed and the screen still opens, with
        // versionName and playstoreURL left empty.
        try {
            packageName = getApplicationContext().getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            Log.v("", "versionName:: " + versionName);
            playstoreURL = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            nnfe.printStackTrace();
        }


        if (mFlagLogin) {
            mUsernameET.setText(mUsernameSave);
            mPasswordET.setText(mPasswordSave);
        } else {
            mUsernameET.setText("");
            mPasswordET.setText("");
        }


    }

    /**
     * Must run after mMuseoSlab500 and mFlagLogin are loaded. It creates the progress dialog
     * shared by all three tasks and builds mDialogAlert once so it can be reused.
     */
    private void setUpUI() {

        mNewUserLL = (LinearLayout) findViewById(R.id.ll_new_user);
        mLoginTextView = (Button) findViewById(R.id.login_textview);
        mForgotPWTextView = (TextView) findViewById(R.id.forgot_password_textview);
        mForgotUsername = (TextView) findViewById(R.id.forgot_username_textview);

        mLoginTextView.setTypeface(mMuseoSlab500);
        mForgotPWTextView.setTypeface(mMuseoSlab500);
        mForgotUsername.setTypeface(mMuseoSlab500);

        mUsernameET = (EditText) findViewById(R.id.username_edit);
        mPasswordET = (EditText) findViewById(R.id.password_edit);
        mUsernameET.setTypeface(mMuseoSlab500);
        mPasswordET.setTypeface(mMuseoSlab500);

        mLoginTextView.setOnClickListener(this);
        mForgotPWTextView.setOnClickListener(this);
        mForgotUsername.setOnClickListener(this);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        TextView mRemembermeTextview = (TextView) findViewById(R.id.rememberme_text);
        mRemembermeTextview.setTypeface(mMuseoSlab500);
        checkb = (CheckBox) findViewById(R.id.checkb);
        // The box is set before its listener is attached below, so this initial state does not
        // write flaglogin back.
        if (mFlagLogin) {
            checkb.setChecked(true);
        } else {
            checkb.setChecked(false);
        }

        checkb.setOnCheckedChangeListener(this);


        // Both the enquiry name and the mobile number must be non-empty to repeat the lookup.
        // GetEnquiryRegistrations saves them after a non-empty result; otherwise the user goes to
        // the enquiry form and this screen closes.
        mNewUserLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
                String name = mSharedPref.getString("EnquiryName", "");
                String mobileNo = mSharedPref.getString("EnquiryMobileNo", "");
                if (name.length() > 0 && mobileNo.length() > 0) {
                    getEnquiryRegistrations(name, mobileNo);
                } else {
                    Intent in = new Intent(LoginActivity.this, EnquiryRegistrationActivity.class);
                    startActivity(in);
                    finish();
                }


            }
        });
        // Dimmed dialog for server messages that can be closed by touching outside it; its OK view
        // routes back to onClick.
        mDialogAlert = new Dialog(LoginActivity.this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);

        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);

        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);

        mDialogeAlertYes.setOnClickListener(this);
    }


    /**
     * Spaces are removed anywhere in the input, so " ab c " becomes "abc". Both values are
     * committed to preferences before they are checked, so even empty input overwrites the saved
     * pair. An empty username is reported before an empty password.
     */
    @Override
    public void onClick(View v) {

        if (v == mLoginTextView) {
            username = mUsernameET.getText().toString();
            username = username.replace(" ", "");
            password = mPasswordET.getText().toString();
            password = password.replace(" ", "");
            mEditor.putString("usernamekey", username);
            mEditor.putString("passwordkey", password);
            mEditor.commit();
            if (username != null && username.length() > 0 && !username.equals("")) {

                if (password != null && password.length() > 0 && !password.equals("")) {


                    // Coming from splash goes straight to the server. From anywhere else, the
                    // local database is asked whether this username and password are already
                    // stored; a match stops with an alert whose OK closes the activity.
                    if (this.from.equalsIgnoreCase("FromSplash")) {
                        loadLoginData();
                    } else {
                        boolean flag = db.checkUserExists(username, password);

                        if (flag) {
                            // Show a alert box
                            showAlertDialog("Account already exists!!");

                        } else {
                            loadLoginData();
                        }


                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_LONG).show();
            }

        } else if (v == mForgotPWTextView) {
            Intent i = new Intent(this, ForgotPasswordActivity.class);
            startActivity(i);
        } else if (v == mForgotUsername) {
            Intent i = new Intent(this, ForgotUsernameActivity.class);
            startActivity(i);
        } else if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();

            }
        }

    }

    /**
     * Starts CheckVersionResult only when an active network is both available and connected;
     * otherwise it shows a toast and sends nothing.
     */
    private void checkVersion() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new CheckVersionResult().execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same connectivity test, then GetLoginResult. The username and password fields must already
     * be set, because the task reads them.
     */
    private void loadLoginData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetLoginResult().execute();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes the name and mobile number into the task's constructor rather than through fields.
     * With no network it shows a short toast and sends nothing.
     */
    private void getEnquiryRegistrations(String name, String mobileNo) {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetEnquiryRegistrations(name, mobileNo).execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * doInBackground only stores the SOAP reply in soapObject, and onPostExecute interprets it on
     * the UI thread. Any exception in the call leaves soapObject null, which leads to the closing
     * alert.
     */
    public class CheckVersionResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                soapObject = SoapObjectProvider.parentVersionCheck(getApplicationContext(), versionName, packageName);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Parent_login_versioncheckResult") != null) {
                        String Getuser_loginResult = soapObject.getProperty("Parent_login_versioncheckResult").toString();
                        Log.v("UserDetails", Getuser_loginResult);
                        // A result of 0 means an upgrade is required: the dialog cannot be
                        // cancelled, and OK opens playstoreURL and finishes. Any other value moves
                        // on to loadLoginData, so a passing check chains into GetLoginResult. If
                        // the property is absent, only the progress dialog is dismissed.
                        if (Getuser_loginResult.equals("0")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.MyDialogTheme));
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @SuppressLint("NewApi")
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
                                    startActivity(browserIntent);
                                    LoginActivity.this.finish();

                                }
                            }).setCancelable(false);

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            loadLoginData();
                        }

                    }
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "A network error occurred while communicating with the server." +
                            " Please try again!!", Toast.LENGTH_LONG).show();
                    LoginActivity.this.finish();

                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }


    }

    // Login User
    public class GetLoginResult extends AsyncTask<String, String, String> {
        /**
         * The reply property holds a JSON string with Status and Message. Status 0 shows Message
         * in mDialogAlert and keeps the user here; -1 asks for an upgrade; any other value treats
         * Message as a second JSON string holding the account data.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                // Reads activity fields from the worker thread; onClick sets them before
                // loadLoginData starts this task.
                soapObject = SoapObjectProvider.ParentLoginNew(getApplicationContext(), username, password, deviceid, regId, mAboutdeviceTotal, versionName, packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("CHK_Parentlogin_LatestResult") != null) {
                        String Getuser_loginResult = soapObject.getProperty("CHK_Parentlogin_LatestResult").toString();
                        // For a reply like
                        // {"Status":1,"Message":"{\"UserID\":\"7\",\"StudentEnrollmentID\":\"21\"}"},
                        // this parse yields status 1 and the inner string, which is parsed again
                        // further down.
                        JSONObject jobj = new JSONObject(Getuser_loginResult);
                        int status = jobj.getInt("Status");
                        String message = jobj.getString("Message");
                        if (status == 0) {
                            mAlertText.setText(message);
                            mDialogAlert.show();
                        } else if (status == -1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.MyDialogTheme));
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @SuppressWarnings("deprecation")
                                @SuppressLint("NewApi")
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
                                    startActivity(browserIntent);
                                    LoginActivity.this.finish();

                                }
                            }).setCancelable(false);

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {


                            Bundle bundle = new Bundle();
                            bundle.putString("user_name", username);
                            mFirebaseAnalytics.logEvent("Users_Login", bundle);

                            // getInt accepts numbers or numeric strings, so "21" is stored both as
                            // the string studentEnrollmentIdKey and as the int
                            // MainStudentEnrollmentId. A missing UserID or StudentEnrollmentID
                            // throws and lands in the catch, which shows a toast and finishes.
                            JSONObject jObj = new JSONObject(message);
                            int studentEnrollmentId = jObj.getInt("StudentEnrollmentID");
                            mEditor.putString("UseridKey", jObj.getString("UserID"));
                            mEditor.putString("studentEnrollmentIdKey", jObj.getString("StudentEnrollmentID"));
                            if (jObj.has("OrganisationName")) {
                                mEditor.putString("OrganisationNameKey", jObj.getString("OrganisationName"));
                            } else {
                                mEditor.putString("OrganisationNameKey", getString(R.string.app_name));
                            }

                            mEditor.putInt("MainStudentEnrollmentId", studentEnrollmentId);

                            // Optional keys default to 0 or false when absent, so a reply without
                            // them still logs in, with organisation and user type 0.
                            int organisationId = 0;
                            int userTypeId = 0;
                            if (jObj.has("OrganisationID")) {
                                organisationId = jObj.getInt("OrganisationID");
                            }
                            if (jObj.has("UserTypeID")) {
                                userTypeId = jObj.getInt("UserTypeID");
                            }
                            mEditor.putInt("MainOrganisationId", organisationId);
                            mEditor.putInt("MainUserTypeId", userTypeId);
                            boolean isOTPSecurityEnabled = false;
                            boolean maskEmail = false;
                            boolean maskMobile = false;
                            if (jObj.has("IsOTPSecurityEnabled")) {
                                isOTPSecurityEnabled = jObj.getBoolean("IsOTPSecurityEnabled");
                            }
                            if (jObj.has("MaskEmail")) {
                                maskEmail = jObj.getBoolean("MaskEmail");
                            }
                            if (jObj.has("MaskMobile")) {
                                maskMobile = jObj.getBoolean("MaskMobile");
                            }
                            // Committed here so the IDs are stored before either next screen
                            // starts.
                            mEditor.commit();
                            int changePassword = 0;
                            if (jObj.has("ischangepwd")) {
                                changePassword = jObj.getInt("ischangepwd");
                            }

                            if (jObj.has("LastDate")) {
                                String lastDate = jObj.getString("LastDate");
                            }
                            // With OTP security, all the parent contact fields are required and
                            // passed on for verification; any missing one throws JSONException,
                            // which is caught below. isloggedin is not written on this path.
                            if (isOTPSecurityEnabled) {
                                Intent in = new Intent(getApplicationContext(), ParentDetailsSelectionForLoginActivity.class);
                                in.putExtra("FatherName", jObj.getString("FatherName"));
                                in.putExtra("FatherPhone", jObj.getString("FatherPhone"));
                                in.putExtra("FatherEmail", jObj.getString("FatherEmailID"));
                                in.putExtra("MotherName", jObj.getString("MotherName"));
                                in.putExtra("MotherPhone", jObj.getString("MotherPhone"));
                                in.putExtra("MotherEmail", jObj.getString("MotherEmailID"));
                                in.putExtra("UserId", jObj.getInt("UserID"));
                                in.putExtra("StudentEnrollmentId", studentEnrollmentId);
                                in.putExtra("OrgId", organisationId);
                                in.putExtra("IsChangePassword", changePassword);
                                in.putExtra("MaskEmail", maskEmail);
                                in.putExtra("MaskMobile", maskMobile);

                                startActivity(in);
                                finish();
                            }
                            else {
                                // Stores the remember-me flag, not a fixed true, as isloggedin, so
                                // with the box unchecked isloggedin is false even after a
                                // successful login.
                                mEditor.putBoolean("isloggedin", mFlagLogin);
                                mEditor.commit();

                                // An ischangepwd value of 1 forces a dialog that cannot be
                                // cancelled and leads to ChangePasswordActivity. Any other value,
                                // or no value, opens ProfileActivity with the user and enrollment
                                // IDs.
                                if (changePassword == 1) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                    builder.setMessage("Your password has expired. Please set a new password.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            Intent browserIntent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                                            startActivity(browserIntent);
                                            finish();

                                        }
                                    }).setCancelable(false);

                                    AlertDialog alert = builder.create();
                                    alert.show();

                                } else {
                                    Intent in = new Intent(LoginActivity.this, ProfileActivity.class);
                                    in.putExtra("UserId", jObj.getInt("UserID"));
                                    in.putExtra("StudentEnrollmentId", studentEnrollmentId);

                                    startActivity(in);
                                    finish();
                                }
                            }

                        }
                    } else {
                        // Reached when the reply lacks the result property; OK on this alert
                        // closes the activity.
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    // Any JSON or key error in the reply ends here with a toast, and the activity
                    // finishes, so the user must reopen the login screen.
                    Toast.makeText(LoginActivity.this, "A network error occurred while communicating with the server." +
                            " Please try again!", Toast.LENGTH_LONG).show();
                    LoginActivity.this.finish();

                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }


    }

    /**
     * Looks up an earlier enquiry by mobile number only; the name is kept just to be saved back
     * alongside it.
     */
    public class GetEnquiryRegistrations extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String name;
        String mobileNo;

        GetEnquiryRegistrations(String name, String mobileNo) {
            super();
            this.name = name;
            this.mobileNo = mobileNo;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                soapObject = SoapObjectProvider.getEnquiryRegistrations(getApplicationContext(), mobileNo);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // If the result property is absent, only the progress dialog is dismissed and
                    // the screen stays as it is.
                    if (soapObject.getProperty("Get_EnquiryRegistrationByMobileResult") != null) {
                        String getEnquiryRegistrationsResult = soapObject.getProperty("Get_EnquiryRegistrationByMobileResult").toString();
                        // A result of 0 is reported as an invalid key and the screen stays open;
                        // any other result is parsed as a JSON array.
                        if (getEnquiryRegistrationsResult.equals("0")) {
                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray jsonArray = new JSONArray(getEnquiryRegistrationsResult);
                            // Only the first element is used. An IsMobileValidated value of 1
                            // opens PreAdmissionActivity with FacebookURL; any other value sends
                            // the OTP and number to PromoCodeActivity. An empty array opens the
                            // registration form.
                            if (jsonArray.length() > 0) {
                                // These locals shadow the activity's mSharedPref and mEditor but
                                // open the same preference file.
                                SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
                                SharedPreferences.Editor mEditor = mSharedPref.edit();
                                // Adding per Admission Status
                                mEditor.putString("EnquiryName", name);
                                mEditor.putString("EnquiryMobileNo", mobileNo);
                                mEditor.commit();

                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                if (jsonObject.getInt("IsMobileValidated") == 1) {
                                    Intent in = new Intent(LoginActivity.this, PreAdmissionActivity.class);
                                    in.putExtra("FacebookURL", jsonObject.getString("FacebookURL"));
                                    startActivity(in);
                                    finish();
                                } else {
                                    String otp = jsonObject.getString("OTP");
                                    Intent in = new Intent(LoginActivity.this, PromoCodeActivity.class);
                                    in.putExtra("OTP", otp);
                                    in.putExtra("MobileNumber", mobileNo);
                                    startActivity(in);
                                    finish();
                                }

                            } else {
                                Intent in = new Intent(LoginActivity.this, EnquiryRegistrationActivity.class);
                                startActivity(in);
                                finish();
                            }

                        }

                    }
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "A network error occurred while communicating with the server." +
                            " Please try again!", Toast.LENGTH_LONG).show();
                    LoginActivity.this.finish();

                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }


    }

    /**
     * Last stored credentials, read in onCreate and used only to prefill the fields when
     * remember-me is on.
     */
    String mUsernameSave;
    String mPasswordSave;

    //GCM

    @Override
    protected void onDestroy() {
        // Both calls share one try with an empty catch. If the GCM call throws, unregistering is
        // skipped, and unregisterReceiver throws IllegalArgumentException when the receiver is not
        // registered. In every case super.onDestroy still runs.
        try {
            GCMRegistrar.onDestroy(this);
            unregisterReceiver(mHandleMessageReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Shared error alert that cannot be cancelled; its only button closes the dialog and finishes
     * the activity, so each caller's path ends the login screen once the user confirms.
     */
    private void showAlertDialog(String text) {
        new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.MyDialogTheme))
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        LoginActivity.this.finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. username is null until a login tap in this instance, so early
        // events carry a null user_name.
        mFirebaseAnalytics.setCurrentScreen(this, "Login Screen", null /* class override */);


        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        mFirebaseAnalytics.logEvent("PAGE_LOGIN", bundle);

    }

    /**
     * Commits the new state at once and reads it back, so mFlagLogin equals b afterwards.
     * Unchecking does not clear the saved credentials; it only stops them being shown on the next
     * start.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


        if (b) {
            mEditor.putBoolean("flaglogin", true);
            mEditor.commit();
        } else {
            mEditor.putBoolean("flaglogin", false);
            mEditor.commit();
        }
        mFlagLogin = mSharedPref.getBoolean("flaglogin", mFlagLogin);
    }
    /**
     * Hides the progress dialog when the screen leaves the foreground. A running task keeps going,
     * and its onPostExecute skips the dismiss because isShowing is then false.
     */
    @Override
    public void onPause() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
