/*
 * Checks the six-character code typed into an OtpView against the code passed in the intent, and
 * on a match marks the user as logged in and moves on. onCreate reads the contact details, masks
 * them through Utility when asked, and shows them above the input. A match with IsChangePassword
 * equal to 1 opens a dialog that cannot be cancelled and leads to ChangePasswordActivity; any
 * other value opens ProfileActivity with the user and enrollment ids. Both paths finish this
 * screen and, when one is set, the ParentDetailsSelectionForLoginActivity instance.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.utils.Utility;
import com.mukesh.OtpView;

public class OTPActivity extends AppCompatActivity {
    private Activity activity;
    private String TAG = "OTPActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        activity = this;

        // The intent must carry extras; a missing key falls back to its default, such as an empty
        // OTP or 0 for the ids.
        Bundle b = getIntent().getExtras();

        String mobileNo = b.getString("MobileNo", "");
        String email = b.getString("EmailId", "");
        String otp = b.getString("OTP", "");
        final int userId = b.getInt("UserId", 0);
        final int studentEnrollmentId = b.getInt("StudentEnrollmentId", 0);
        final int isChangePassword = b.getInt("IsChangePassword", 0);
        boolean maskEmail = b.getBoolean("MaskEmail", false);
        boolean maskMobile = b.getBoolean("MaskMobile", false);

        TextView view = (TextView) findViewById(R.id.txv_header);

        TextView mText = (TextView) findViewById(R.id.txv_mobile_no_text);
        final OtpView mOtp = (OtpView) findViewById(R.id.otp_view);

        if (maskMobile) {
            mobileNo = Utility.maskPhoneNo(mobileNo);
        }

        if (maskEmail) {
            email = Utility.maskEmail(email);
        }

        mText.setText("Please type the verification code sent to \n" + mobileNo + "\n\n" + email);
        // A final copy is needed so that the anonymous watcher can read the expected code.
        final String OTP = otp;

        mOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The check runs only when the text is exactly six characters long; shorter input
                // is ignored. A wrong code shows the dialog on every change that leaves six
                // characters.
                if (text != null && text.length() == 6) {
                    // The comparison ignores letter case. An absent OTP extra leaves an empty
                    // string, which six typed characters can never match.
                    if (OTP.equalsIgnoreCase(text.toString())) {
                        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = mSharedPref.edit();
                        mEditor.putBoolean("isloggedin", true);
                        // commit writes the logged-in flag synchronously, before any navigation
                        // starts.
                        mEditor.commit();

                        // Only the value 1 forces the password change; every other value,
                        // including the default 0, goes to the profile.
                        if (isChangePassword == 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OTPActivity.this);
                            builder.setMessage("Your password has expired. Please set a new password.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent browserIntent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                                            startActivity(browserIntent);
                                            if (ParentDetailsSelectionForLoginActivity.activity != null) {
                                                ParentDetailsSelectionForLoginActivity.activity.finish();
                                            }
                                            finish();
                                        }
                                    })
                                    .setCancelable(false);

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            Intent in = new Intent(OTPActivity.this, ProfileActivity.class);
                            // The ids are passed on as ints, under the same keys this screen read
                            // them from.
                            in.putExtra("UserId", userId);
                            in.putExtra("StudentEnrollmentId", studentEnrollmentId);
                            startActivity(in);
                            if (ParentDetailsSelectionForLoginActivity.activity != null) {
                                ParentDetailsSelectionForLoginActivity.activity.finish();
                            }
                            finish();
                        }
                    } else {
                        Utility.showInfoDialog(activity, "Please enter valid OTP");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
