/*
 * Reads the ids of the school, section, year, branch and user from the shared preferences, and
 * sends the typed subject and message to the server. A click on Send checks both fields and the
 * network, then runs ComposePTAMessageResult. That task parses the ids, calls
 * SoapObjectProvider.composePTAMessage off the main thread, and afterwards shows the server's text
 * and closes the screen, or shows an error and keeps the text the user typed. subject and message
 * are copied into fields before the task starts, because doInBackground reads them from there.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import org.ksoap2.serialization.SoapObject;

/**
 * Writes a new PTA message (subject and text) for the open child's section. Started from
 * PTACommunicationFragment's compose icon; sends ComposePTAMessages, shows the server's answer
 * and closes.
 */
public class PTAComposeActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mSubject, mMessage;
    private Button mSend;
    private TransparentProgressDialog mProgressbar;

    /**
     * The "0" defaults are used when a key is absent; each value is parsed with Integer.parseInt
     * in doInBackground.
     */
    String orgId = "0", branchSectionId = "0", academicYearId = "0", branchId = "0", userId = "0";
    String subject = "", message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pta_compose);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("PTA Communication");

        // This is the same unnamed preferences file that ServerUtilities writes "regId" to.
        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        branchId = mSharedPref.getString("branchid", branchId);
        userId = mSharedPref.getString("UseridKey", userId);

        Typeface fontMuseo = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        mSubject = (EditText) findViewById(R.id.edt_subject);
        mMessage = (EditText) findViewById(R.id.edt_message);
        mSend = (Button) findViewById(R.id.btn_send);
        mSubject.setTypeface(fontMuseo);
        mMessage.setTypeface(fontMuseo);
        mSend.setTypeface(fontMuseo);
        mSend.setOnClickListener(this);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
    }

    @Override
    public void onClick(View v) {
        if (v == mSend) {
            // Trimming means whitespace-only input counts as empty; the subject is checked before
            // the message, so only one toast shows at a time.
            subject = mSubject.getText().toString().trim();
            message = mMessage.getText().toString().trim();
            if (subject.length() <= 0) {
                Toast.makeText(getApplicationContext(), "Enter Subject", Toast.LENGTH_SHORT).show();
            } else if (message.length() <= 0) {
                Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
            } else {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    // A new task is started on each valid click.
                    new ComposePTAMessageResult().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * ComposePTAMessagesResult is the text to show; "0" means the message was not saved.
     */
    public class ComposePTAMessageResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The dialog covers the screen while the request runs.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric id makes parseInt throw NumberFormatException, which the catch
                // below swallows, leaving soapObject null so onPostExecute shows the alert.
                soapObject = SoapObjectProvider.composePTAMessage(getApplicationContext(),
                        Integer.parseInt(orgId), Integer.parseInt(branchSectionId),
                        Integer.parseInt(academicYearId), Integer.parseInt(branchId),
                        Integer.parseInt(userId), subject, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Guarded so a dialog that is already gone is not dismissed again.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("ComposePTAMessagesResult") != null) {
                        String composeResult = soapObject.getProperty("ComposePTAMessagesResult").toString();
                        // Any answer other than "0" is taken as the server's confirmation text: it
                        // is shown as a toast and the screen closes, while "0" keeps the typed
                        // text so the user can send again.
                        if (!composeResult.equals("0")) {
                            Toast.makeText(getApplicationContext(), composeResult, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A reply without the result property is handled like a failed request.
                        Utility.showAlertDialog(PTAComposeActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error while reading the reply ends in the same alert as a failed
                    // request.
                    Utility.showAlertDialog(PTAComposeActivity.this);
                }
            } else {
                // soapObject is null when the call threw or the ids could not be parsed.
                Utility.showAlertDialog(PTAComposeActivity.this);
            }
        }
    }
}
