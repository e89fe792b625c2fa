/*
 * Lists the school store notifications sent to the enrolled student. onCreate binds the layout and
 * reads the enrollment id from shared preferences. It then checks connectivity and starts
 * GetStudentNotifications, once per creation rather than on each resume. That task calls the SOAP
 * service in the background and deserialises the returned JSON with Gson into NotificationsModel
 * objects. It then hands them to the list adapter and switches between the list and the no-data
 * text.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.SchoolStoreNotificationsAdapter;
import com.dalbenia.parentOrchids.databinding.ActivitySchoolStoreNotificationsBinding;
import com.dalbenia.parentOrchids.model.NotificationsModel;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class SchoolStoreNotificationsActivity extends AppCompatActivity {
    private ActivitySchoolStoreNotificationsBinding binding;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    /**
     * Kept as a string and parsed in the background task; a value that is not a number makes the
     * request fail there and leaves soapObject null.
     */
    private String studentEnrollmentId = "0";
    /**
     * Instance field referring to this activity; it is used as the dialog owner, while context
     * holds the application context.
     */
    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_school_store_notifications);

        activity = SchoolStoreNotificationsActivity.this;
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = Utility.getSharedPrefs(context);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        // A divider height of zero removes the gap the list view draws between rows.
        binding.lstNotifications.setDividerHeight(0);
        getSupportActionBar().setTitle("School Store Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getStudentNotifications();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish closes the screen, and the break still falls through to the superclass
                // call, whose result is returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void getStudentNotifications() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connected active network, no task starts, so the list and the no-data text keep
        // their layout defaults.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentNotifications().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetStudentNotifications extends AsyncTask<String, String, String> {
        /**
         * Set by doInBackground and read in onPostExecute; it stays null when the service call
         * throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreNotifications(context, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before any parsing so that the spinner closes whatever the outcome.
            if (mProgressbar != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SMSToStudent_SchoolStoreResult") != null) {
                        String notificationsStr = soapObject.getProperty("GET_SMSToStudent_SchoolStoreResult").toString();
                        ArrayList<NotificationsModel> notifications = new ArrayList<>();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds NotificationsModel objects instead of untyped maps.
                        Type listType = new TypeToken<ArrayList<NotificationsModel>>() {
                        }.getType();
                        // Malformed JSON makes fromJson throw, which lands in the catch block and
                        // shows the error toast.
                        notifications = gson.fromJson(notificationsStr, listType);
                        SchoolStoreNotificationsAdapter adapter = new SchoolStoreNotificationsAdapter(context, notifications);
                        binding.lstNotifications.setAdapter(adapter);
                        // An empty array [] gives size 0, which hides the list and shows the
                        // no-data text.
                        if (notifications.size() > 0) {
                            binding.lstNotifications.setVisibility(View.VISIBLE);
                            binding.txvNoData.setVisibility(View.GONE);
                        } else {
                            binding.lstNotifications.setVisibility(View.GONE);
                            binding.txvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null soapObject means the call failed, so a generic alert is shown on this
                    // activity.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }

        }
    }
}
