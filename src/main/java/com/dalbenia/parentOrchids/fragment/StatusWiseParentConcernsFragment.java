/*
 * Lists the parent's concerns for one status, as one page of a pager. The status id is kept in the
 * fragment arguments. onActivityCreated reads the user and enrollment ids from shared preferences
 * and sets up the views. Every onResume logs the screen and calls getConcerns, which checks the
 * network and runs GetConcernsResult. That task fetches the concerns off the main thread, and its
 * onPostExecute decodes them with Gson into a new list behind a new ParentConcernsAdapter, so each
 * load replaces the rows instead of adding to them.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.ParentConcernsAdapter;
import com.dalbenia.parentOrchids.model.ParentConcernsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * One page of ParentConcernRequestsActivity: the parent's concerns of one status (0 is the "All"
 * page), loaded with Get_ServiceTicketsRaisings. Each row's link opens the concern through
 * ParentConcernsAdapter.
 */
public class StatusWiseParentConcernsFragment extends Fragment {

    /**
     * The arguments key written by the one-argument constructor and read back by the background
     * task.
     */
    private static final String STATUS_ID = "StatusId";

    Activity activity;
    Context context;
    ListView mConcernsList;
    TextView mShowNodataText;
    private ConnectivityManager conMgr;
    private Typeface mLatoFont;
    private TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;
    SharedPreferences mSharedPref;

    /**
     * Each stays "0" when its preference key is missing, and both are parsed as integers before
     * the call.
     */
    String userId = "0", studentEnrollmentId = "0";
    ArrayList<ParentConcernsModelClass> concerns = new ArrayList<>();

    /**
     * The framework uses a public no-argument constructor to recreate a fragment; the saved
     * arguments bundle then still supplies the status.
     */
    public StatusWiseParentConcernsFragment() {
    }

    /**
     * The status id is kept in the arguments, so the page keeps it when the pager recreates it.
     */
    public StatusWiseParentConcernsFragment(int statusId) {
        Bundle args = new Bundle();
        args.putInt(STATUS_ID, statusId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_status_wise_parent_concerns, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // Created here, before the first onResume, because getConcerns starts a task whose
        // onPreExecute shows it.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        mConcernsList = (ListView) getView().findViewById(R.id.lst_parent_concerns);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        mShowNodataText.setText("No Concerns");
        mShowNodataText.setTypeface(mLatoFont);
        // Both views stay hidden until the first answer decides which one to show.
        mConcernsList.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Status Wise Parent Concerns Screen", null);
        Bundle bundle = new Bundle();
        // mSharedPref is already set here, because onActivityCreated runs before onResume.
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_STATUS_WISE_CONCERN_FORM", bundle);
        // Reloaded on every resume, so a concern closed in the details screen moves to its new
        // status page on return.
        getConcerns();
    }

    private void getConcerns() {
        // Without an active, available and connected network, only a toast is shown and the
        // current rows stay as they are.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetConcernsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetConcernsResult extends AsyncTask<String, String, String> {
        /**
         * Stays null when the call throws, which onPostExecute turns into the alert dialog.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // getInt returns 0 when no status was stored, which is the All page. A non-numeric
                // user or enrollment id is caught below and leaves soapObject null.
                soapObject = SoapObjectProvider.GetServiceTicketsRaisings(context, Integer.parseInt(userId),
                        Integer.parseInt(studentEnrollmentId), getArguments().getInt(STATUS_ID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed first, so it goes away on every path, parse errors
            // included.
            if (mProgressbar.isShowing()) mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_ServiceTicketsRaisingsResult") != null) {
                        String getServiceTicketsResult = soapObject.getProperty("Get_ServiceTicketsRaisingsResult").toString();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds ParentConcernsModelClass objects rather than generic maps.
                        Type type = new TypeToken<ArrayList<ParentConcernsModelClass>>() {
                        }.getType();
                        concerns = gson.fromJson(getServiceTicketsResult, type);
                        // A fresh adapter on each load, so a reload on resume shows only the rows
                        // from the newest answer.
                        ParentConcernsAdapter adapter = new ParentConcernsAdapter(context, concerns);
                        mConcernsList.setAdapter(adapter);
                        if (concerns.size() > 0) {
                            mConcernsList.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                        } else {
                            mConcernsList.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A missing result property is handled the same way as a failed call.
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the spinner from staying on screen when the page is paused while a
        // load is still running.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
