/*
 * Collects a parent's written concern, an optional single attachment and a notify flag, and sends
 * them as a service ticket through a SOAP call. onCreate loads the user, enrolment, organisation
 * and branch ids from shared preferences and the service request id and name from the launching
 * intent. onClick either opens FilePickerActivity or checks the text and starts the upload. The
 * picked path comes back through onActivityResult into getFileNameByPath, which fills or clears
 * filePath and fileName. SaveServiceTicketResult later reads those same fields on a background
 * thread, so a file is attached only if fileName is still non-empty at submit time.
 */
package com.dalbenia.parentOrchids.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class SubmitParentConcernFormActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private Typeface mLatoFont;
    FirebaseAnalytics mFirebaseAnalytics;
	SharedPreferences mSharedPref;
    TextView mDetailsOfConcernHeading,mAttachFile,mAttachedFileName;
    CheckBox mNotifyUser;
    EditText mDetailsOfConcern;
    Button mSubmit;
    int serviceRequestId,notifyUser;
    /**
     * filePath and fileName start empty and are reset to empty whenever a picked file is rejected;
     * doInBackground treats an empty fileName as no attachment. The four id strings stay strings
     * here and are parsed to ints only at upload time.
     */
    String serviceRequest,detailsOfConcern,filePath = "",fileName = "",fileExtension = "",branchId,userId,studentEnrollmentId,organisationId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_parent_concern_form);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mLatoFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        activity = this;
		mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        // The default passed is the field's own current value, which is still null on creation. A
        // missing key therefore leaves the id null, and the later Integer.parseInt fails inside
        // doInBackground, which ends in Utility.showAlertDialog.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        branchId = mSharedPref.getString("branchid", branchId);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // getExtras() is used without a null check, so the launching intent must carry extras.
        // ServiceName serves both as the action bar title and as the serviceRequest value sent to
        // the server.
        Bundle b = getIntent().getExtras();
        serviceRequestId = b.getInt("ServiceRequestId");
        serviceRequest = b.getString("ServiceName");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(serviceRequest);
        initializations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the file picker logs the page event again with
        // the stored user name.
        mFirebaseAnalytics.setCurrentScreen(this, "Submit Parent Concern Form Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey",""));
        mFirebaseAnalytics.logEvent("PAGE_SUBMIT_PARENT_CONCERN_FORM", bundle);
    }

    private void initializations() {
        mDetailsOfConcernHeading = (TextView) findViewById(R.id.txv_details_of_concern);
        mAttachFile = (TextView) findViewById(R.id.txv_attach_file);
        mAttachedFileName = (TextView) findViewById(R.id.txv_attached_file_name);
        mNotifyUser = (CheckBox) findViewById(R.id.chk_notify_user);
        mDetailsOfConcern = (EditText) findViewById(R.id.edt_details_of_concern);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mDetailsOfConcernHeading.setTypeface(mLatoFont);
        mAttachFile.setTypeface(mLatoFont, Typeface.BOLD);
        mAttachedFileName.setTypeface(mLatoFont);
        mNotifyUser.setTypeface(mLatoFont);
        mDetailsOfConcern.setTypeface(mLatoFont);
        mSubmit.setTypeface(mLatoFont);
        mAttachFile.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mAttachedFileName.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId())
        {
            case android.R.id.home:
                super.onBackPressed();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void onClick(View view) {
        if (view == mAttachFile)
        {
            // The current attachment, if any, is handed to the picker as already selected. The
            // picker is limited to one file, and its answer is matched by request code 100 in
            // onActivityResult.
            ArrayList<String> pathList = new ArrayList<String>();
            if(filePath != null && filePath.length()>0) {
                pathList.add(filePath);
            }
            Intent in = new Intent(getApplicationContext(),
                    FilePickerActivity.class);
            in.putStringArrayListExtra("AlreadySelectedFilePaths",pathList);
            in.putExtra("ALLOW_MULTIPLE", false);
            startActivityForResult(in, 100);
        }
        else if (view == mSubmit)
        {
            detailsOfConcern = mDetailsOfConcern.getText().toString().trim();
            // The checkbox is sent to the server as an int flag: 1 when checked, 0 otherwise. Only
            // empty or whitespace-only text is refused; anything else goes on to the network
            // check.
            notifyUser = mNotifyUser.isChecked() ? 1 : 0;
            if(detailsOfConcern.length()>0)
            {
                saveServiceTicket();
            }
            else
                {
                Toast.makeText(getApplicationContext(),"Please enter details of concern",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 100; any other outcome leaves the
        // previous attachment untouched. Only the first returned path is used. An empty list keeps
        // the old filePath, which is then checked again.
        if (requestCode == 100 && resultCode == 100 && data != null)
        {
            ArrayList<String> pathList = data.getStringArrayListExtra("FilePaths");
            if (pathList.size() > 0)
            {
                filePath = pathList.get(0);
            }
            if (filePath != null && filePath.length() > 0)
            {
                getFileNameByPath();
            }
        }
    }

    public void getFileNameByPath()
    {
        try
        {
            // The name is everything after the last slash, and the extension is everything after
            // the last dot, lower-cased: /storage/docs/Report.PDF gives Report.PDF and pdf. With
            // no dot, lastIndexOf returns -1, so the extension becomes the whole lower-cased path.
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
            mAttachedFileName.setText(fileName);
            // The test uses contains, not equality, so an extension such as docx also passes.
            if (fileExtension.contains("doc") || fileExtension.contains("pdf") || fileExtension.contains("png") || fileExtension.contains("jpg") || fileExtension.contains("jpeg")) {
                File file = new File(filePath);
                // The size is counted in whole KiB by integer division, and the limit is 2048 KiB.
                // A 2,097,152-byte file gives 2048 and is kept. A 2,100,000-byte file gives 2050
                // and is rejected, which clears filePath and fileName so nothing is uploaded.
                int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                if (fileName != null) {
                    if (file_size > 2048) {
                        mAttachedFileName.setVisibility(View.GONE);
                        filePath = "";
                        fileName = "";
                        Utility.showInfoDialog(activity, "File size exceeds allowed limit of 2MB");
                    } else {
                        mAttachedFileName.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAttachedFileName.setVisibility(View.GONE);
                }
            }
            else {
                // Drop the rejected file so it is not uploaded on submit
                filePath = "";
                fileName = "";
                Utility.showInfoDialog(activity, "Only files with extension .doc,.pdf,.jpg,.png are allowed");
                mAttachedFileName.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
            // Any exception here is reported with the same size-limit message, and fields assigned
            // before the failure are not reset.
            ex.printStackTrace();
            Utility.showInfoDialog(activity, "File size exceeds allowed limit of 2MB");
        }
    }

    /**
     * Applies the same name, extension and 2048 KiB checks as getFileNameByPath, but starts from a
     * URI resolved to a path by Constants.getPath. It reports problems as toasts instead of
     * dialogs.
     */
    @TargetApi(19)
    public void getFileNameByUri(Uri uri)
    {
        /**Get file name and extension from URI.
         *
         */
        if(uri!=null) {
            try {
                filePath = Constants.getPath(this, uri);
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                fileExtension =  filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
                mAttachedFileName.setText(fileName);
                Log.e("FilePath", filePath);
                Log.e("fileName", fileName);

                if (fileExtension.contains("doc") || fileExtension.contains("pdf") || fileExtension.contains("png") || fileExtension.contains("jpg") || fileExtension.contains("jpeg")) {
                    File file = new File(filePath);
                    int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                    if (fileName != null) {
                        if (file_size > 2048) {
                            mAttachedFileName.setVisibility(View.GONE);
                            filePath = "";
                            fileName = "";
                            Toast.makeText(getApplicationContext(), "File size exceeds allowed limit of 2MB", Toast.LENGTH_SHORT).show();
                        } else {
                            mAttachedFileName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mAttachedFileName.setVisibility(View.GONE);
                    }
                }
                else {
                    // Drop the rejected file so it is not uploaded on submit
                    filePath = "";
                    fileName = "";
                    Toast.makeText(getApplicationContext(),"Only files with extension .doc,.pdf,.jpg,.png are allowed",Toast.LENGTH_SHORT).show();
                    mAttachedFileName.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                // A null path from Constants.getPath fails at substring and lands here, as does
                // any other failure.
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "File not supported!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void saveServiceTicket() {
        /**Check network connection.
         * If connected calls SaveServiceTicketResult asynctask.
         */
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network. That case is tested
        // first so the later calls on it cannot throw.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {
            new SaveServiceTicketResult().execute();
        } else {
            Toast.makeText(this.getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the upload. onPreExecute shows the spinner, doInBackground encodes the attachment and
     * calls SoapObjectProvider.SaveServiceTicket, and onPostExecute reports the outcome. The reply
     * travels through the soapObject field rather than the String result, which is always null. As
     * an inner class, it reads the activity's fields directly.
     */
    public class SaveServiceTicketResult extends AsyncTask<String, String, String>
    {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String mFileBase64 = "";

                    // An empty fileName means no file was picked or the pick was rejected, so an
                    // empty Base64 string is sent instead.
                    if (fileName.length() > 0)
                    {
                        File attachedFile = new File(filePath);
                        FileInputStream fileInputStream = new FileInputStream(attachedFile);
                        try {
                            // The whole file is read; its size was already checked against the 2MB limit.
                            int bufferSize = (int) attachedFile.length();
                            byte[] buffer = new byte[bufferSize];
                            int offset = 0, count;
                            // read may return fewer bytes than asked for, so the loop keeps
                            // filling from offset until the buffer is full or read signals end of
                            // stream. Only the first offset bytes are encoded.
                            while (offset < bufferSize && (count = fileInputStream.read(buffer, offset, bufferSize - offset)) > 0) {
                                offset += count;
                            }
                            mFileBase64 = Base64.encodeToString(buffer, 0, offset, Base64.DEFAULT);
                            System.out.println("mFileBase64::  "+mFileBase64);
                        } finally {
                            fileInputStream.close();
                        }
                    }

                // Each id string goes through Integer.parseInt. A null or non-numeric value throws
                // here, as does a failed file read or SOAP call; the exception is caught below and
                // leaves soapObject null, which onPostExecute reports through
                // Utility.showAlertDialog.
                soapObject = SoapObjectProvider.SaveServiceTicket(getApplicationContext(), Integer.parseInt(userId),Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(organisationId),Integer.parseInt(branchId),serviceRequestId,serviceRequest,detailsOfConcern,notifyUser,fileName,mFileBase64);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if(soapObject != null) {
                    // Only a present Save_ServiceTicketResult property counts as a reply. Its text
                    // is shown as is in a dialog that cannot be cancelled, and its OK button
                    // finishes the activity.
                    if(soapObject.getProperty("Save_ServiceTicketResult") != null) {
                        String getServiceTicketStatusResult = soapObject.getProperty("Save_ServiceTicketResult").toString();

                        AlertDialog.Builder builder = new AlertDialog.Builder(SubmitParentConcernFormActivity.this);
                        builder.setMessage(getServiceTicketStatusResult).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else {
                        Utility.showAlertDialog(SubmitParentConcernFormActivity.this);
                    }
                }
                else
                {
                    Utility.showAlertDialog(SubmitParentConcernFormActivity.this);
                }
            }
            catch (Exception e){
                // Any exception while handling the reply shows a toast and closes the screen,
                // which discards the typed concern.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Something went wrong, Try again",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
