/*
 * Shows one parent concern ticket passed in through intent extras, with at most one attached file,
 * and for a closed ticket that is neither satisfied nor zonal lets the parent answer whether they
 * are satisfied. onCreate reads the extras, then setUpIds fills the views and wires the yes/no
 * group and reason spinner, getFileDetails builds the attachment list, and getServiceReasons
 * starts an AsyncTask that loads the reasons into the spinner. Submit or close-concern runs
 * UpdateServiceRequestResult, which sends the user id, ticket id, satisfied flag, reason and
 * remarks, then shows the server's reply and reopens the request list. The static myActivity
 * reference is shared with both tasks for error dialogs and is cleared in onDestroy.
 */
package com.dalbenia.parentOrchids.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.DetailAnnouncementAdapter;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.model.NotSatisfactoryReasonsModelClass;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Handles clicks on its own submit and close-concern buttons through onClick, so setUpIds
 * registers the activity itself as their listener.
 */
public class ParentConcernsDetailsActivity extends PermissionsActivity implements View.OnClickListener {

    private String userId;
    SharedPreferences mSharedPref;

    /**
     * Filled once from the launching intent's extras in onCreate and only read afterwards, except
     * filepath, which getFileDetails rewrites in place.
     */
    private String date, referenceNo, concernCategory, concernDetails, filepath, remarks, status;
    TextView mConcernCategory, mConcernDetails, mRemarks, mSatisfiedMsg, mReason;
    private Typeface mLatoFont;
    EditText mRemarksEdt;
    RadioGroup mYesNo;
    RadioButton mYes, mNo;
    Spinner mReasonSpn;
    Button mCloseConcern, mSubmit;
    LinearLayout mSatisfactoryLL;

    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    /**
     * Replaced wholesale by the Gson result in GetServiceReasonsResult; the spinner listener
     * indexes it by position, so it must be the same list the spinner's adapter holds.
     */
    ArrayList<NotSatisfactoryReasonsModelClass> reasons = new ArrayList<>();
    private String reason, enteredRemarks;
    boolean isSatisfied, isZonal;
    /**
     * satisfied is 1 while Yes is checked and 0 while No is checked; it is sent to the server as
     * is.
     */
    int satisfied, serviceRequestTicketId;

    /**
     * Points at the live instance so the tasks and other screens can reach it; onDestroy clears it
     * only when it still refers to this instance, so a newer instance is not cleared by an older
     * one being destroyed.
     */
    public static AppCompatActivity myActivity;

    /**
     * Static list that getFileDetails replaces on every call.
     */
    public static ArrayList<FilePathModelClass> mFilepthList = new ArrayList<>();
    ExpandedListViewCustom mListViewFilePath;
    DetailAnnouncementAdapter mDetailAdapterFilePath;

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_concern_details);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        myActivity = this;

        mLatoFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        mSharedPref = ParentConcernsDetailsActivity.this.getSharedPreferences("", Context.MODE_PRIVATE);
        // The field is still null here, so a missing key leaves userId null.
        userId = mSharedPref.getString("UseridKey", userId);

        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        // Every later step assumes the launching intent carried these extras; a missing string
        // stays null, and a null FileName or Status throws in getFileDetails or setUpIds.
        Bundle extras = getIntent().getExtras();
        date = extras.getString("CreatedDate");
        referenceNo = extras.getString("TicketNumber");
        concernCategory = extras.getString("ServiceName");
        concernDetails = extras.getString("Message");
        filepath = extras.getString("FileName");
        remarks = extras.getString("Remarks");
        isSatisfied = extras.getBoolean("IsSatisfied");
        isZonal = extras.getBoolean("IsZonal");
        status = extras.getString("Status");
        serviceRequestTicketId = extras.getInt("ServiceRequestTicketId");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(date);
        getSupportActionBar().setSubtitle(referenceNo);

        // setUpIds must run first because getFileDetails sets its adapter on the list view found
        // there.
        setUpIds();
        getFileDetails();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
        // Reasons are requested after the views exist because the task's onPostExecute sets the
        // spinner adapter.
        getServiceReasons();
    }

    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, "Parent Concerns Details Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_PARENT_CONCERN_DETAILS", bundle);
    }

    @Override
    protected void onDestroy() {
        if (myActivity == this) {
            myActivity = null;
        }
        super.onDestroy();
    }

    private void setUpIds() {

        mListViewFilePath = (ExpandedListViewCustom) findViewById(R.id.listview_event_filepath);
        mConcernCategory = (TextView) findViewById(R.id.txv_concern_category);
        mConcernDetails = (TextView) findViewById(R.id.txv_details_of_concern);
        mRemarks = (TextView) findViewById(R.id.txv_remarks);
        mSatisfiedMsg = (TextView) findViewById(R.id.txv_are_you_satisfied);
        mReason = (TextView) findViewById(R.id.txv_reason);
        mSatisfactoryLL = (LinearLayout) findViewById(R.id.ll_satisfactory);
        mYesNo = (RadioGroup) findViewById(R.id.rgp_yes_no);
        mYes = (RadioButton) findViewById(R.id.rbtn_yes);
        mNo = (RadioButton) findViewById(R.id.rbtn_no);
        mReasonSpn = (Spinner) findViewById(R.id.spn_reasons);
        mRemarksEdt = (EditText) findViewById(R.id.edt_remarks);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mCloseConcern = (Button) findViewById(R.id.btn_close_concern);

        mConcernCategory.setTypeface(mLatoFont);
        mConcernDetails.setTypeface(mLatoFont);
        mRemarks.setTypeface(mLatoFont);
        mSatisfiedMsg.setTypeface(mLatoFont);
        mReason.setTypeface(mLatoFont);
        mRemarksEdt.setTypeface(mLatoFont);
        mSubmit.setTypeface(mLatoFont);
        mCloseConcern.setTypeface(mLatoFont);

        // Each text block is parsed as HTML and shown only when non-empty; otherwise it is hidden
        // with GONE so it takes no space.
        if (concernCategory != null && concernCategory.length() > 0) {
            mConcernCategory.setText(Html.fromHtml(concernCategory));
            mConcernCategory.setVisibility(View.VISIBLE);
        } else {
            mConcernCategory.setVisibility(View.GONE);
        }

        if (concernDetails != null && concernDetails.length() > 0) {
            mConcernDetails.setText(Html.fromHtml(concernDetails));
            mConcernDetails.setVisibility(View.VISIBLE);
        } else {
            mConcernDetails.setVisibility(View.GONE);
        }

        if (remarks != null && remarks.length() > 0) {
            // Concatenating the parsed HTML with a String turns it into plain text, so any markup
            // formatting in remarks is dropped.
            mRemarks.setText("Remarks:\n" + Html.fromHtml(remarks));
            mRemarks.setVisibility(View.VISIBLE);
        } else {
            mRemarks.setVisibility(View.GONE);
        }

        mSubmit.setOnClickListener(this);
        mCloseConcern.setOnClickListener(this);

        // Every switch clears the remarks and resets the spinner to its first entry, so an answer
        // typed under No does not survive a switch to Yes and back.
        mYesNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkId) {
                mRemarksEdt.setText("");
                mReasonSpn.setSelection(0);
                // Yes shows only the close-concern button; No shows reason, spinner, remarks box
                // and submit.
                if (mYes.isChecked()) {
                    satisfied = 1;
                    mReason.setVisibility(View.GONE);
                    mReasonSpn.setVisibility(View.GONE);
                    mRemarksEdt.setVisibility(View.GONE);
                    mSubmit.setVisibility(View.GONE);
                    mCloseConcern.setVisibility(View.VISIBLE);
                } else {
                    satisfied = 0;
                    mReason.setVisibility(View.VISIBLE);
                    mReasonSpn.setVisibility(View.VISIBLE);
                    mRemarksEdt.setVisibility(View.VISIBLE);
                    mSubmit.setVisibility(View.VISIBLE);
                    mCloseConcern.setVisibility(View.GONE);
                }
            }
        });

        mReasonSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Keeps the chosen reason text for onClick and the update task; a position beyond
                // the list would throw here.
                reason = reasons.get(pos).getReason();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Checked after the listener is registered so that the listener can apply the Yes layout
        // and set satisfied to 1.
        mYes.setChecked(true);

        // For example, status "closed" with isSatisfied false and isZonal false shows the section;
        // the same ticket with isZonal true hides it.
        if (status.equalsIgnoreCase("Closed") && !isSatisfied && !isZonal) {
            mSatisfactoryLL.setVisibility(View.VISIBLE);
        } else {
            mSatisfactoryLL.setVisibility(View.GONE);
        }
    }

    public void getFileDetails() {
        // Rebuilt on every call, so the static list never keeps a file from an earlier ticket.
        mFilepthList = null;
        mFilepthList = new ArrayList<>();

        if (filepath.length() > 0) {

            // Backslashes become slashes and spaces become %20, so "Docs\My File.pdf" turns into
            // "Docs/My%20File.pdf" and the file name taken after the last slash is
            // "My%20File.pdf"; with no slash, lastIndexOf gives -1 and the whole path becomes the
            // name.
            filepath = filepath.replace("\\", "/");
            filepath = filepath.replace(" ", "%20");
            String filename = filepath.substring(filepath.lastIndexOf("/") + 1, filepath.length());

            FilePathModelClass modelclass = new FilePathModelClass();
            modelclass.setFileName(filename);
            modelclass.setFilePath(filepath);

            mFilepthList.add(modelclass);
        }
        // The adapter is attached only when a file exists; with no file the list view keeps
        // whatever adapter it had.
        if (mFilepthList.size() > 0) {
            mDetailAdapterFilePath = new DetailAnnouncementAdapter(this, mFilepthList);
            mListViewFilePath.setAdapter(mDetailAdapterFilePath);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled, so the matching key-up does not finish the
        // activity a second time.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    Intent intent = new Intent();
                    // The caller receives result code 565 with an empty intent, then the screen
                    // slides out with the left-in and right-out animations.
                    setResult(565, intent);
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    return true;
            }
        }
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed directly and does not pass
                // through onKeyDown, so no 565 result is set on this path.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onClick(View v) {
        // A reason is checked before remarks, so with both missing the user sees only the reason
        // prompt.
        if (v == mSubmit) {
            enteredRemarks = mRemarksEdt.getText().toString().trim();
            if (reason != null && reason.length() > 0) {
                if (enteredRemarks.length() > 0) {
                    updateServiceReasons();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter remarks", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please select reason", Toast.LENGTH_SHORT).show();
            }
        } else if (v == mCloseConcern) {
            // Closing sends empty reason and remarks; satisfied is already 1 because this button
            // is visible only while Yes is checked.
            reason = "";
            enteredRemarks = "";
            updateServiceReasons();
        }
    }

    private void getServiceReasons(){
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The task is started only when an active network is both available and connected;
        // otherwise only a toast is shown and nothing is retried.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetServiceReasonsResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateServiceReasons(){
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new UpdateServiceRequestResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the parent's answer for this ticket; the call runs off the main thread and the result
     * is handled back on it in onPostExecute.
     */
    public class UpdateServiceRequestResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        protected void onPreExecute() {
            //display progress dialog.
            mProgressbar.show();
        }

        protected String doInBackground(String... arg0) {

            try {
                // A null or non-numeric userId makes parseInt throw; the exception is caught,
                // soapObject stays null and onPostExecute shows the generic alert.
                soapObject = SoapObjectProvider.UpdateServiceTicket(getApplicationContext(), Integer.parseInt(userId)
                        , serviceRequestTicketId, satisfied, reason, enteredRemarks);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            // dismiss progress dialog and update ui
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {

                    // The reply text is shown verbatim in a dialog; any exception raised while
                    // reading it is caught below, shows a toast and closes the screen.
                    if (soapObject.getProperty("Update_ServiceTicketResult") != null) {
                        String getServiceTicketStatusResult = soapObject.getProperty("Update_ServiceTicketResult").toString();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ParentConcernsDetailsActivity.this);
                        builder.setMessage(getServiceTicketStatusResult)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @SuppressLint("NewApi")
                                    public void onClick(DialogInterface dialog, int id) {

                                        // The old request list is finished before a new one is
                                        // started, so only one copy stays on the back stack and it
                                        // reloads the tickets.
                                        if (ParentConcernRequestsActivity.myActivity != null) {
                                            ParentConcernRequestsActivity.myActivity.finish();
                                        }

                                        Intent in = new Intent(getApplicationContext(), ParentConcernRequestsActivity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                })
                                .setCancelable(false);
                        builder.create().show();
                    } else {
                        Utility.showAlertDialog(myActivity);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    public class GetServiceReasonsResult extends AsyncTask<String, String, String> {

        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the web call
         * throws.
         */
        SoapObject soapObject;

        protected void onPreExecute() {
            //display progress dialog.
            mProgressbar.show();
        }

        protected String doInBackground(String... arg0) {

            try {
                soapObject = SoapObjectProvider.GetServiceRequestReasons(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            // dismiss progress dialog and update ui
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_ServiceRequestReasonsResult") != null) {
                        String getServiceTicketStatusResult = soapObject.getProperty("Get_ServiceRequestReasonsResult").toString();
                        // The cleared list is then dropped and replaced by the parsed list, so the
                        // spinner listener must read the field, not a copy taken earlier.
                        reasons.clear();

                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<NotSatisfactoryReasonsModelClass>>() {
                        }.getType();
                        // The reply string is parsed as a JSON array of reason objects; malformed
                        // JSON throws, which the catch turns into a toast and finishes the screen.
                        reasons = gson.fromJson(getServiceTicketStatusResult, type);

                        // The spinner shows each reason through its toString and uses the
                        // customlayout row layout for items.
                        ArrayAdapter<NotSatisfactoryReasonsModelClass> staticAdapter = new ArrayAdapter<NotSatisfactoryReasonsModelClass>(getApplicationContext(), R.layout.customlayout, reasons);
                        mReasonSpn.setAdapter(staticAdapter);

                    } else {
                        Utility.showAlertDialog(myActivity);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // Finishing here leaves the user without the details screen whenever the reasons
                // cannot be parsed, even if the ticket itself displayed fine.
                finish();
            }
        }
    }
}
