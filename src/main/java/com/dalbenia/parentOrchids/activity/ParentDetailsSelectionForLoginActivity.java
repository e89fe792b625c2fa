/*
 * Lets a parent choose which parent's contact details a one-time password is sent to during login.
 * onCreate copies the names, phones, emails, IDs and masking flags from the launching intent into
 * fields. setParentData then cleans those fields and fills and preselects the two radio buttons,
 * or hides them when neither parent has a contact. The send button's onClick reads the checked
 * button's raw phone and email, checks connectivity and runs SendOTPForParentLogin. On a usable
 * reply, that task opens OTPActivity with the returned value and the same IDs and flags.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import org.ksoap2.serialization.SoapObject;

public class ParentDetailsSelectionForLoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static handle to the live instance, set in onCreate. onDestroy clears it only while it still
     * points to this instance, so a newer instance's handle survives an older one's destruction.
     */
    public static Activity activity;
    private RadioGroup mParentDetails;
    private RadioButton mFatherDetails, mMotherDetails;
    private Button mSendOTP;
    private TextView mText;

    private TransparentProgressDialog mProgressbar;
    private Typeface typeface;

    /**
     * Raw contact values. After setParentData each one is either a usable value or an empty
     * string, never null or the literal text null.
     */
    private String fatherName = "", fatherPhone = "", fatherEmail = "";
    private String motherName = "",motherPhone = "", motherEmail = "";
    private int userId, studentEnrollmentId, orgId, isChangePassword;
    /**
     * When true, only the on-screen text is masked; the unmasked field values are still what gets
     * sent to the server.
     */
    private boolean maskEmail, maskMobile;
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_details_selection_for_login);
        activity = this;
        typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        // The launching intent must carry extras; each absent key falls back to an empty string, 0
        // or false.
        Bundle extras = getIntent().getExtras();
        fatherName = extras.getString("FatherName", "");
        fatherPhone = extras.getString("FatherPhone", "");
        fatherEmail = extras.getString("FatherEmail", "");
        motherName = extras.getString("MotherName", "");
        motherPhone = extras.getString("MotherPhone", "");
        motherEmail = extras.getString("MotherEmail", "");
        userId = extras.getInt("UserId", 0);
        studentEnrollmentId = extras.getInt("StudentEnrollmentId", 0);
        orgId = extras.getInt("OrgId", 0);
        isChangePassword = extras.getInt("IsChangePassword", 0);
        maskEmail = extras.getBoolean("MaskEmail", false);
        maskMobile = extras.getBoolean("MaskMobile", false);
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        initializations();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void initializations() {
        mText = (TextView) findViewById(R.id.txv_text);
        mParentDetails = (RadioGroup) findViewById(R.id.rgp_parent_details);
        mFatherDetails = (RadioButton) findViewById(R.id.rbtn_father_details);
        mMotherDetails = (RadioButton) findViewById(R.id.rbtn_mother_details);
        mSendOTP = (Button) findViewById(R.id.btn_send_otp);
        mSendOTP.setOnClickListener(this);
        // Must run after the views are looked up, because it writes into them.
        setParentData();
    }

    @Override
    public void onClick(View view) {
        // If neither button is checked, both values stay empty and the info dialog is shown.
        String mobileNo = "", emailId = "";
        if (mFatherDetails.isChecked()) {
            mobileNo = fatherPhone;
            emailId = fatherEmail;
        } else if (mMotherDetails.isChecked()) {
            mobileNo = motherPhone;
            emailId = motherEmail;
        }
        // Either a phone or an email is enough. For example, a father with only an email still
        // gets an OTP request with an empty mobile number.
        if ((mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) ||
                (emailId != null && emailId.length() > 0 && !emailId.equalsIgnoreCase("null"))) {
            sendOTPForParentLogin(mobileNo, emailId);
        } else {
            Utility.showInfoDialog(ParentDetailsSelectionForLoginActivity.this, "Please select any parent details to validate with OTP");
        }
    }

    private void setParentData() {
        String fatherDetails = "", motherDetails = "";
        // A blank name or the literal text null, in any case, becomes empty so the label never
        // shows it.
        if (fatherName == null || fatherName.length() <= 0 || fatherName.equalsIgnoreCase("null")) {
            fatherName = "";
        }
        // Only phone and email add lines to the details string. A name alone leaves it empty,
        // which later hides that parent's button.
        if (fatherPhone != null && fatherPhone.length() > 0 && !fatherPhone.equalsIgnoreCase("null")) {
            String phone = fatherPhone;
            // Masking changes only the displayed copy; fatherPhone keeps the full number for
            // onClick.
            if (maskMobile) {
                phone = Utility.maskPhoneNo(fatherPhone);
            }
            fatherDetails += phone + "<br>";
        } else {
            // Clearing invalid values here lets onClick treat them as empty.
            fatherPhone = "";
        }
        if (fatherEmail != null && fatherEmail.length() > 0 && !fatherEmail.equalsIgnoreCase("null")) {
            String mail = fatherEmail;
            if (maskEmail) {
                mail = Utility.maskEmail(fatherEmail);
            }
            fatherDetails += mail + "<br>";
        } else {
            fatherEmail = "";
        }
        if (motherName == null || motherName.length() <= 0 || motherName.equalsIgnoreCase("null")) {
            motherName = "";
        }
        if (motherPhone != null && motherPhone.length() > 0 && !motherPhone.equalsIgnoreCase("null")) {
            String phone = motherPhone;
            if (maskMobile) {
                phone = Utility.maskPhoneNo(motherPhone);
            }
            motherDetails += phone + "<br>";
        } else {
            motherPhone = "";
        }
        if (motherEmail != null && motherEmail.length() > 0 && !motherEmail.equalsIgnoreCase("null")) {
            String mail = motherEmail;
            if (maskEmail) {
                mail = Utility.maskEmail(motherEmail);
            }
            motherDetails += mail + "<br>";
        } else {
            motherEmail = "";
        }
        // Html.fromHtml turns the br tags into line breaks and bolds the heading. The label reads
        // Father:, then the name, then one line for each phone and email present.
        mFatherDetails.setText(Html.fromHtml("<b>Father: </b><br>" + fatherName + "<br>" + fatherDetails));
        mMotherDetails.setText(Html.fromHtml("<b>Mother: </b><br>" + motherName + "<br>" + motherDetails));
        // Clearing first keeps a stale selection off a button that may be about to be hidden.
        mParentDetails.clearCheck();
        // Father is preselected whenever he has contact details. Mother is preselected only when
        // father has none, so at most one button starts checked.
        if (fatherDetails.length() > 0) {
            mFatherDetails.setChecked(true);
            mFatherDetails.setVisibility(View.VISIBLE);
        } else {
            mFatherDetails.setVisibility(View.GONE);
        }
        if (motherDetails.length() > 0) {
            mMotherDetails.setVisibility(View.VISIBLE);
            if (fatherDetails.length() == 0) {
                mMotherDetails.setChecked(true);
            }
        } else {
            mMotherDetails.setVisibility(View.GONE);
        }

        String text = "Dear Parent, \ndue to security reasons OTP will be sent to your mobile no and email. " +
                "It is observed that your email id/mobile no not updated in school records, please contact school administration to update your details";
        // With no contact for either parent, the radio group and button are hidden and only the
        // plain-styled explanation remains, so no request can be sent.
        if (fatherDetails.length() == 0 && motherDetails.length() == 0) {
            mText.setText(text);
            mParentDetails.setVisibility(View.GONE);
            mSendOTP.setVisibility(View.GONE);
            mText.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            mText.setTypeface(typeface);
        } else {
            mText.setText("Select parent details to send OTP");
            mParentDetails.setVisibility(View.VISIBLE);
            mSendOTP.setVisibility(View.VISIBLE);
            mText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            mText.setTypeface(typeface, Typeface.BOLD);
        }
    }

    private void sendOTPForParentLogin(String mobileNo, String emailId) {
        // The task starts only when an active network exists, is available and is connected.
        // Otherwise the user gets an info dialog and nothing is sent.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SendOTPForParentLogin(mobileNo, emailId).execute();
        } else {
            Utility.showInfoDialog(ParentDetailsSelectionForLoginActivity.this, "Please check your internet connection");
        }
    }

    /**
     * Runs the OTP request off the main thread. The chosen contact values travel in its own fields
     * rather than as execute arguments.
     */
    public class SendOTPForParentLogin extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String mobileNo, emailId;

        public SendOTPForParentLogin(String mobileNo, String emailId) {
            this.mobileNo = mobileNo;
            this.emailId = emailId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Any failure is only logged, leaving soapObject null so onPostExecute shows the
            // generic alert.
            try {
                soapObject = SoapObjectProvider.SendOTPForParentLogin(getApplicationContext(), userId, emailId, mobileNo, orgId, studentEnrollmentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread. The spinner is dismissed before any branch, so it never
            // stays up after a result or an error.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Send_OTP_ParentLoginResult") != null) {
                        // The server reply string is forwarded unchanged as the OTP extra, along
                        // with the selected raw contact, the IDs and the masking flags. orgId is
                        // used only for the request.
                        String otpResult = soapObject.getProperty("Send_OTP_ParentLoginResult").toString();
                        Intent in = new Intent(ParentDetailsSelectionForLoginActivity.this, OTPActivity.class);
                        in.putExtra("MobileNo", mobileNo);
                        in.putExtra("EmailId", emailId);
                        in.putExtra("OTP", otpResult);
                        in.putExtra("UserId", userId);
                        in.putExtra("StudentEnrollmentId", studentEnrollmentId);
                        in.putExtra("IsChangePassword", isChangePassword);
                        in.putExtra("MaskEmail", maskEmail);
                        in.putExtra("MaskMobile", maskMobile);
                        // This screen is not finished, so going back from the OTP screen returns
                        // here.
                        startActivity(in);
                    } else {
                        Utility.showAlertDialog(ParentDetailsSelectionForLoginActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(ParentDetailsSelectionForLoginActivity.this);
                }
            } else {
                Utility.showAlertDialog(ParentDetailsSelectionForLoginActivity.this);
            }
        }
    }
}
