/*
 * Fetches and lists pre-admission items from a SOAP service; the "Type" intent extra selects
 * announcements, photo gallery or newsletters. onCreate picks the title from that type and builds
 * the progress dialog, then initializations() wires the RecyclerView and calls getAnnouncements().
 * That method checks connectivity and starts GetAnnouncements, which fetches in the background
 * and, in onPostExecute, parses the JSON reply into model objects. It then shows either the list
 * or the no-data text. The task and progress dialog are kept in fields so onDestroy can cancel and
 * dismiss them.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.PreAdmissionAnnouncementsAdapter;
import com.dalbenia.parentOrchids.model.PreAdmissionAnnouncementsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class PreAdmissionAnnouncementsActivity extends AppCompatActivity {
    RecyclerView mAnnouncements;
    TextView mNoData;
    Typeface typeface;
    private TransparentProgressDialog mProgressbar;
    private GetAnnouncements mGetAnnouncementsTask;
    /**
     * Screen type read from the intent in onCreate and sent to the service as the query type; "A"
     * when the extra is absent.
     */
    String type = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_admission_announcements);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle("  ORCHIDS");

        Utility utility = new Utility();
        utility.loadLogo(getApplicationContext(), PreAdmissionAnnouncementsActivity.this);

        // Only "A", "P" and "N" (case-insensitive) replace the title; any other value keeps the "
        // ORCHIDS" title set above but is still sent to the service.
        type = getIntent().getExtras().getString("Type", "A");

        if (type.equalsIgnoreCase("A")) {
            getSupportActionBar().setTitle("  ANNOUNCEMENTS");
        } else if (type.equalsIgnoreCase("P")) {
            getSupportActionBar().setTitle("  PHOTO GALLERY");
        } else if (type.equalsIgnoreCase("N")) {
            getSupportActionBar().setTitle("  NEWS LETTERS");

        }

        typeface = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        // Created before initializations() because the task started from there shows this dialog
        // in onPreExecute.
        mProgressbar = new TransparentProgressDialog(PreAdmissionAnnouncementsActivity.this, R.drawable.spinner_loading_imag);

        initializations();

    }

    private void initializations() {
        mAnnouncements = (RecyclerView) findViewById(R.id.rcv_announcements);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mNoData.setTypeface(typeface);
        // Both views start hidden and stay hidden unless a parsed reply arrives, so a failed or
        // skipped load leaves a blank screen.
        mAnnouncements.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        LinearLayoutManager llm = new LinearLayoutManager(PreAdmissionAnnouncementsActivity.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mAnnouncements.setLayoutManager(llm);
        // The load runs once per onCreate; nothing else in this class starts it again.
        getAnnouncements();
    }


    private void getAnnouncements() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network must exist, be available and be connected; otherwise only a toast is shown and
        // no task starts.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            mGetAnnouncementsTask = new GetAnnouncements();
            mGetAnnouncementsTask.execute();
        } else {

            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Pre Admission Announcements Screen", null);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the background call, and AsyncTask does not run onPostExecute
        // for a cancelled task, so no views are touched after the activity is gone.
        if (mGetAnnouncementsTask != null) {
            mGetAnnouncementsTask.cancel(true);
            mGetAnnouncementsTask = null;
        }
        // Dismissing here stops the dialog's window from outliving the activity.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }

    private void showAlertDialog(String message) {
        // Not cancelable, so the only way out is the button, which closes the screen.
        new AlertDialog.Builder(new ContextThemeWrapper(PreAdmissionAnnouncementsActivity.this, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                finish();
                            }
                        })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up/Home behaves like the back button; action_home just finishes this activity.
                super.onBackPressed();
                return true;
            case R.id.action_home:
                finish();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }


    public class GetAnnouncements extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread and read in onPostExecute; it stays null if the call
         * throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... str) {
            try {
                // Reads the mobile number saved as "EnquiryMobileNo", defaulting to empty when
                // absent.
                SharedPreferences sh = getSharedPreferences("", MODE_PRIVATE);
                final String mobileNo = sh.getString("EnquiryMobileNo", "");

                soapObject = SoapObjectProvider.getEnquiryAnnouncements(getApplicationContext(), mobileNo, type);

            } catch (Exception e) {
                // Exceptions are swallowed here; onPostExecute sees soapObject as null and shows
                // the network-error dialog.
                e.printStackTrace();
            }

            // The result is unused; the reply is passed through the soapObject field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            String getEnquiryAnnouncementsResult;

            if (soapObject != null) {
                try {
                    // If this property is null, nothing further happens and both views remain
                    // hidden.
                    if (soapObject.getProperty("Get_PreAdmissionAnnouncementsResult") != null) {
                        getEnquiryAnnouncementsResult = soapObject.getProperty("Get_PreAdmissionAnnouncementsResult").toString();
                        // A reply of exactly "0" is treated as a rejected API key, and no list is
                        // built.
                        if (getEnquiryAnnouncementsResult.equals("0")) {

                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();
                        } else {
                            ArrayList<PreAdmissionAnnouncementsModelClass> ar = new ArrayList<>();
                            Gson gson = new Gson();
                            if (getEnquiryAnnouncementsResult != null) {
                                // TypeToken captures the generic ArrayList type so Gson builds
                                // model objects rather than untyped maps.
                                Type type = new TypeToken<ArrayList<PreAdmissionAnnouncementsModelClass>>() {
                                }.getType();
                                ar = gson.fromJson(getEnquiryAnnouncementsResult, type);
                            }
                            final PreAdmissionAnnouncementsAdapter myAdapter = new PreAdmissionAnnouncementsAdapter(getApplicationContext(), ar, type);
                            mAnnouncements.setAdapter(myAdapter);
                            // For example, a JSON array with three items shows the list, while
                            // "[]" gives size 0 and shows the no-data text instead.
                            if (ar.size() > 0) {
                                mAnnouncements.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                            }else{
                                mAnnouncements.setVisibility(View.GONE);
                                mNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing the reply lands here, shows a long
                    // toast and closes the screen.
                    Toast.makeText(PreAdmissionAnnouncementsActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }
            } else {
                // No SOAP object at all means the call failed or threw, so a blocking dialog is
                // shown that finishes the activity when dismissed.
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }
}
