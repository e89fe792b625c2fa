/*
 * Shows the transport notifications for the student whose enrollment id is saved in preferences.
 * onCreate reads that id, sets up the list and the no-data label, and starts
 * GetTransportNotificationsGPS only when a connected network is found. The task calls the SOAP
 * service on a background thread and keeps the reply in its own field. onPostExecute runs on the
 * UI thread and turns the reply's JSON into model objects with Gson. It then binds them to the
 * list, or shows the no-data label or an alert dialog. onResume logs the screen and the stored
 * user name to Firebase Analytics.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.TransportNotificationsAdapter;
import com.dalbenia.parentOrchids.model.TransportNotificationsModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class TransportNotificationsActivity extends AppCompatActivity {
    /**
     * Starts as "0" and keeps that value when the preference is missing; the background task
     * parses it with Integer.parseInt.
     */
    String studentEnrollmentId = "0";
    SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    ListView mNotifications;
    private Typeface fontFace;
    TextView mNoData;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onResume() {
        super.onResume();
        // mFirebaseAnalytics is assigned in onCreate, which always runs before onResume, so it is
        // set here.
        mFirebaseAnalytics.setCurrentScreen(this, "Transport Notification Screen", null);

        Bundle params = new Bundle();
        params.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_TRANSPORT_NOTIFICATIONS", params);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_notifications);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // The font has to be loaded before initializations() runs, because that method applies it
        // to mNoData.
        fontFace=Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");

        getSupportActionBar().setTitle("Transport Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        // The stored id replaces the "0" default only when the key exists.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        initializations();
    }

    private void initializations() {
        // The dialog is created before the task starts, because the task's onPreExecute shows it.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mNotifications = (ListView)findViewById(R.id.lst_notification);
        mNoData = (TextView)findViewById(R.id.txv_no_data);

        mNotifications.setDividerHeight(0);
        mNoData.setTypeface(fontFace);

        // The fetch starts straight from onCreate, so each time the activity is created a new
        // request is sent.
        getTransportNotificationsGPS();
    }

    private void getTransportNotificationsGPS() {
        conMgr = (ConnectivityManager) this.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Active network info must be non-null, available and connected. If any check fails, only
        // a toast appears and the list is never filled.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTransportNotificationsGPS().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow goes through onBackPressed, so Up and Back both close the screen the
            // same way.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity directly.
        finish();
    }

    /**
     * doInBackground writes soapObject and onPostExecute reads it on the UI thread. The String
     * result is not used to pass data between them.
     */
    public class GetTransportNotificationsGPS extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // If the stored id is not numeric, parseInt throws here. The catch leaves
                // soapObject null, and onPostExecute then shows the alert dialog.
                soapObject= SoapObjectProvider.GetTransportNotificationsGPS(getApplicationContext(), Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            // The dialog is dismissed first, so it closes on every outcome below.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    // A reply without this property is treated like no reply and shows the same
                    // alert dialog.
                    if (soapObject.getProperty("GetTransportNotifications_GPSResult") != null) {
                        String GetTransportNotificationsResult = soapObject.getProperty("GetTransportNotifications_GPSResult").toString();
                        Log.v("GetTransportNotifications_GPSResult", GetTransportNotificationsResult);

                        ArrayList<TransportNotificationsModelClass> transportNotificationsModelClassArrayList = new ArrayList<>();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // builds TransportNotificationsModelClass objects instead of generic maps.
                        Type listType = new TypeToken<ArrayList<TransportNotificationsModelClass>>() {
                        }.getType();
                        ArrayList<TransportNotificationsModelClass> notifications = gson.fromJson(GetTransportNotificationsResult, listType);

                        TransportNotificationsAdapter transportNotificationsAdapter = new TransportNotificationsAdapter(getApplicationContext(), notifications);
                        mNotifications.setAdapter(transportNotificationsAdapter);

                        // For example, a result of "[]" gives size 0, which hides the list and
                        // shows the no-data label.
                        if(notifications.size() > 0) {
                            mNotifications.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mNotifications.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Constants.showAlertDialog(TransportNotificationsActivity.this);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or binding shows a toast and closes the screen.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Constants.showAlertDialog(TransportNotificationsActivity.this);
            }
        }
    }
}
