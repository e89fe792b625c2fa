/*
 * Lists the student's feedback forms. onActivityCreated reads the enrollment and organisation ids
 * from shared preferences and prepares the views, both hidden. Because it runs before onResume,
 * context, ids and views are set by the time onResume logs the page to Firebase Analytics and
 * calls getFeedbackForms. The GetFeedbackForms task starts only when a connected network is found.
 * It shows the spinner, calls the SOAP service off the main thread, parses the JSON result with
 * Gson into DynamicFormsModelClass rows for DynamicFormsAdapter, and then shows either the list or
 * the no-data text.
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
import android.view.Menu;
import android.view.MenuInflater;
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
import com.dalbenia.parentOrchids.adapter.DynamicFormsAdapter;
import com.dalbenia.parentOrchids.model.DynamicFormsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Feedback forms section (menu "feedbackforms"), where ProfileActivity and AddAccountActivity send
 * the parent while a feedback form is pending. It lists the student's forms from
 * Get_StudentDynamicForms; a row fills a form (FillDynamicFormActivity) or shows the filled one
 * (ViewDynamicFormActivity). The list reloads on every resume, so a form sent shows as filled.
 */
public class FeedbackFormsFragment extends Fragment {

    private Typeface font;

    ListView mFeedbackForms;
    TextView mNoData;
    private TransparentProgressDialog mProgressbar;

    private Activity activity;
    private Context context;
    /**
     * The "0" defaults keep Integer.parseInt working when no id has been stored.
     */
    private String studentEnrollmentId = "0";
    private String organisationId = "0";

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container only supplies layout parameters; the system attaches the view itself.
        return inflater.inflate(R.layout.fragment_feedback_forms, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user name only tags the page-view event; if none is stored, an empty string
        // is sent.
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Feedback Forms Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_FEEDBACK_FORMS", bundle);
        getFeedbackForms();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        font = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The stored ids stay strings here and are parsed only in the background task.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);

        mFeedbackForms = (ListView) getView().findViewById(R.id.lst_feedback_forms);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mNoData.setText("No Data Available");
        mNoData.setTypeface(font);
        // Both views start hidden, and the first result decides which one becomes visible.
        mFeedbackForms.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        // A divider height of 0 removes the gaps between rows.
        mFeedbackForms.setDividerHeight(0);
    }

    private void getFeedbackForms() {
        // All three checks must pass. With no network, only a toast is shown and the list keeps
        // whatever it showed before.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetFeedbackForms().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.findItem(R.id.action_search).setVisible(false);
    }

    public class GetFeedbackForms extends AsyncTask<String, String, String> {
        /**
         * Set in doInBackground and read in onPostExecute. It stays null if the call throws, which
         * sends onPostExecute to the alert dialog.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // A non-numeric stored id makes parseInt throw here; the exception is printed and
                // soapObject stays null.
                soapObject = SoapObjectProvider.GetStudentDynamicForms(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(organisationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            // The spinner is dismissed before any branch runs, so it never stays on screen after
            // the task.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_StudentDynamicFormsResult") != null) {
                        // The result property holds a JSON array. The TypeToken keeps the element
                        // type, so Gson builds DynamicFormsModelClass objects rather than maps.
                        String getStudentDynamicFormsResult = soapObject.getProperty("Get_StudentDynamicFormsResult").toString();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<DynamicFormsModelClass>>() {
                        }.getType();
                        ArrayList<DynamicFormsModelClass> formList = gson.fromJson(getStudentDynamicFormsResult, listType);

                        DynamicFormsAdapter adapter = new DynamicFormsAdapter(context, formList);
                        mFeedbackForms.setAdapter(adapter);

                        // Example: an empty array gives size 0, so the list is hidden and the
                        // no-data text shown. The adapter has still been replaced, so any old rows
                        // are gone.
                        if (formList.size() > 0) {
                            mFeedbackForms.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mFeedbackForms.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A reply without the result property is handled like a failed call.
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    // Malformed JSON, or any other failure while building the list, falls back to
                    // the no-data text.
                    e.printStackTrace();
                    mFeedbackForms.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
