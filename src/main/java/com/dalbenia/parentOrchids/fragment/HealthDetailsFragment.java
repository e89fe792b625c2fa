/*
 * Shows a student's health details as a list fetched from a SOAP service. onActivityCreated reads
 * the student, academic year and organisation ids from shared preferences, binds the views in
 * SetUpUI, and then loadHealthDetails starts GetHealthResult if a network is connected. The task
 * calls SoapObjectProvider off the UI thread. onPostExecute then parses the returned JSON text
 * with Gson into HealthDetailsModelClass items, hands them to HealthDetailsAdapter, and shows
 * either the list or the "No Data Available" text. onResume logs a screen view to Firebase
 * Analytics with the stored user name.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.HealthDetailsAdapter;
import com.dalbenia.parentOrchids.model.HealthDetailsModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class HealthDetailsFragment extends Fragment {


    public static final String TAG = HealthDetailsFragment.class.getName();
    /**
     * Ids are kept as strings and parsed only in doInBackground; a key missing from preferences
     * leaves "0", which the request then sends as the number 0.
     */
    String branchId = "0", branchSectionId = "0", studentEnrollmentId = "0", acadamicYearId = "0",
            userId = "0", orgId = "0";
    MyClassBoardDB db;
    Activity activity;
    Context context;
    private ConnectivityManager conMgr;
    ListView mListView;
    TextView mShowNodataText;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Typeface fontMuseo;
    TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The inflated layout must contain lst_health_details and txv_no_data, since SetUpUI looks
        // both up through getView().
        return inflater.inflate(R.layout.fragment_health_details,
                container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The Analytics instance is created here because onResume uses it, and onCreate always
        // runs before onResume.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mSharedPref.edit();
        // This runs on every resume, including a return from another screen, so the event is
        // logged each time; user_name is sent empty when usernamekey is unset.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Health Details Screen", null /* class override */);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_HEALTH_DETAILS", bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context is used for system services, toasts and the database, while the
        // activity itself is kept for the adapter, the alert dialog and finish().
        context = activity.getApplicationContext();
        db = new MyClassBoardDB(context);
        fontMuseo = Typeface.createFromAsset(activity.getApplicationContext().getAssets(),
                "museo_sans_500.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        branchId = mSharedPref.getString("branchid", branchId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        acadamicYearId = mSharedPref.getString("academicyearIdKey", acadamicYearId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        // Order matters: SetUpUI creates mProgressbar and the views that the task's onPreExecute
        // and onPostExecute use, so it must run before loadHealthDetails.
        SetUpUI();
        loadHealthDetails();
    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_health_details);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        // Both views start hidden, and only the parsed response decides which one becomes visible.
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
    }

    private void loadHealthDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active, connected network only a toast is shown; both views stay hidden and
        // nothing retries until the fragment is created again.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetHealthResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
     * the response travels between them through the soapObject field, not through the String
     * result, which is always null.
     */
    public class GetHealthResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // A non-numeric id makes parseInt throw; the catch leaves soapObject null, so
                // onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetStudentHealthDetails(context,
                        Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(acadamicYearId),
                        Integer.parseInt(orgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before any branch, so it goes away on success, on a missing
            // response and on the exception path alike.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // The property holds a JSON array as text; a missing property and a null
                    // soapObject both end in Constants.showAlertDialog.
                    if (soapObject.getProperty("GET_StudentHealthDetailsResult") != null) {
                        String GetHealthMedicalResult = soapObject.getProperty("GET_StudentHealthDetailsResult").toString();
                        Log.e(TAG, "GET_StudentHealthDetailsResult:: " + GetHealthMedicalResult);
                        ArrayList<HealthDetailsModelClass> healthDetails = new ArrayList<>();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<HealthDetailsModelClass>>() {
                        }.getType();
                        // Gson returns null for empty input, and then size() below throws into the
                        // catch, which shows a toast and closes the activity.
                        healthDetails = gson.fromJson(GetHealthMedicalResult, type);
                        HealthDetailsAdapter mAdapter = new HealthDetailsAdapter(activity, healthDetails);
                        mListView.setAdapter(mAdapter);
                        // For example, a response of "[]" gives an empty list: the adapter is
                        // still set, but the no-data text is shown and the list stays hidden.
                        if (healthDetails.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // finish() closes the whole host activity, not just this fragment.
                activity.finish();
            }
        }

    }

    @Override
    public void onPause() {
        // mProgressbar is created in onActivityCreated, which precedes onPause; if the request is
        // still running, onPostExecute's isShowing check skips a second dismiss.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This fragment adds no menu items of its own; it only hides action_search, which must
        // already be in the menu built by the host.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }
}
