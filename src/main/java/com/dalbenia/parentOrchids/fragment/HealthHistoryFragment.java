/*
 * Shows a student's health history as a list fetched from a SOAP service. onActivityCreated loads
 * the enrolment, academic year and organisation ids from shared preferences, prepares the views in
 * SetUpUI, and then loadHealthDetails runs GetHealthResult if the device has a connected network.
 * The task fetches GET_StudentHealthHistoryResult in the background. It decodes that JSON text
 * with Gson into GeneralHealthModelClass items for HealthHistoryAdapter, then shows either the
 * list or the no-data text. onResume reports the screen and a PAGE_HEALTH_HISTORY event to
 * Firebase Analytics.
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
import com.dalbenia.parentOrchids.adapter.HealthHistoryAdapter;
import com.dalbenia.parentOrchids.model.GeneralHealthModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class HealthHistoryFragment extends Fragment {

    public static final String TAG = HealthHistoryFragment.class.getName();
    /**
     * Each id stays "0" when its preference key is absent, and doInBackground then sends 0 for it.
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // onResume depends on this instance, and onCreate always precedes onResume.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The layout must provide lst_health_history and txv_no_data, looked up in SetUpUI.
        return inflater.inflate(R.layout.fragment_health_history,
                container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mSharedPref.edit();
        // This is logged on every resume, so returning to this page records another event;
        // user_name falls back to an empty string.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Health History Screen", null /* class override */);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_HEALTH_HISTORY", bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        // Toasts, the connectivity service and the database take the application context; the
        // activity is kept for the adapter, the alert dialog and finish().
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
        // SetUpUI must come first: the task shows mProgressbar before running and fills mListView
        // afterwards, and both are created there.
        SetUpUI();
        loadHealthDetails();
    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_health_history);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        // The list and the no-data text stay hidden while loading; only onPostExecute makes one of
        // them visible.
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
    }

    private void loadHealthDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass to start the request; otherwise only a toast appears and
        // nothing is loaded or retried.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetHealthResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The worker thread stores the response in soapObject, and onPostExecute reads it on the UI
     * thread; the String result is unused and always null.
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
                // A non-numeric id makes parseInt throw; the exception is caught, soapObject
                // remains null, and onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetStudentHealthHistory(context,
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
            // The dismiss comes first so the spinner is removed whatever branch follows.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // The result property carries a JSON array as text; without it, and likewise
                    // without any response, the user sees Constants.showAlertDialog.
                    if (soapObject.getProperty("GET_StudentHealthHistoryResult") != null) {
                        String GetHealthMedicalResult = soapObject.getProperty("GET_StudentHealthHistoryResult").toString();
                        Log.e(TAG, "GET_StudentHealthHistoryResult:: " + GetHealthMedicalResult);
                        ArrayList<GeneralHealthModelClass> mMedicalList = new ArrayList<>();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<GeneralHealthModelClass>>() {
                        }.getType();
                        // Gson yields null for empty input, so size() below would throw; the catch
                        // then shows a toast and closes the activity.
                        mMedicalList = gson.fromJson(GetHealthMedicalResult, type);
                        HealthHistoryAdapter mAdapter = new HealthHistoryAdapter(activity, mMedicalList);
                        mListView.setAdapter(mAdapter);
                        // For example, "[]" parses to zero items, so the adapter is set but the
                        // no-data text replaces the list.
                        if (mMedicalList.size() > 0) {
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
                // This ends the whole host activity, not only this page.
                activity.finish();
            }

        }

    }

    @Override
    public void onPause() {
        // mProgressbar exists by now because onActivityCreated runs before onPause; a later
        // onPostExecute checks isShowing before dismissing again.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This only hides action_search, which must already exist in the host's menu; no items are
        // added here.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

}
