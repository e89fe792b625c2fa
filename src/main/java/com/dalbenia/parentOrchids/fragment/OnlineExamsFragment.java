/*
 * Fetches a student's online examinations from a SOAP service and shows them as a vertical list,
 * or a no-data label when the list is empty. The student enrollment id and academic year id are
 * read from shared preferences in onActivityCreated, which also sets up the progress dialog and
 * hides both views. Each onResume logs an analytics event and, when a network connection is up,
 * starts GetStudentOnlineExaminations. That task stores the SOAP response in a field, parses its
 * JSON text into exam models in onPostExecute, and binds them to the RecyclerView. Any failure
 * along the way shows the generic alert dialog from Utility.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.MenuHomeActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.adapter.OnlineExamListAdapter;
import com.dalbenia.parentOrchids.model.OnlineExamModelClass;
import com.dalbenia.parentOrchids.model.OnlineExamSubjectModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The menu handler either leaves the hosting activity or swaps in the alerts screen. Everything
 * else in the class serves loading and showing the exam list.
 */
public class OnlineExamsFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
    Context context;
    Activity myActivity;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    private static final String TAG = OnlineExamsFragment.class.getName();
    /**
     * This dialog is shared with the inner task. It is created in onActivityCreated, shown in
     * onPreExecute and dismissed in onPostExecute.
     */
    private TransparentProgressDialog mProgressbar;
    /**
     * Both ids default to "0" so that Integer.parseInt succeeds when no preference was saved. A
     * non-numeric stored value makes parseInt throw inside the try in doInBackground. The
     * soapObject then stays null and the alert is shown.
     */
    String studentEnrollmentId = "0",academicYearId = "0";
    RecyclerView mExamsList;
    TextView  mNoData;

    /**
     * Only inflates the layout. Child views are looked up later in initializations, because
     * getView() returns null until this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_exams, container, false);
    }

    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the fragment receives no onCreateOptionsMenu callback, so the search
        // item would stay visible.
        this.setHasOptionsMenu(true);
        myActivity = getActivity();
        // The application context is kept so that the toast, the layout manager and the adapter do
        // not depend on the activity's own lifetime.
        context = myActivity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(myActivity,R.drawable.spinner_loading_imag);

        // This local variable shadows the mSharedPref field. The field itself is assigned only in
        // onResume.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey",studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey",academicYearId);

        // Must run after the layout has been inflated and before onResume calls getExams.
        // Otherwise mExamsList and mNoData would still be null when the task posts its result.
        initializations();
    }

    private void initializations() {
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);

        mExamsList = (RecyclerView) getView().findViewById(R.id.rcv_students);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mExamsList.setLayoutManager(llm);

        // Both views start hidden, so that only the spinner is seen until the first response
        // arrives.
        mNoData.setVisibility(View.GONE);
        mExamsList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //....................... Firebase Analytics ................................

        // [START set_current_screen]
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Online Exams Screen", null);
        // [END set_current_screen]

        Bundle bundle = new Bundle();
        mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        String userName = mSharedPref.getString("usernamekey", "");
        bundle.putString("user_name", userName);
        mFirebaseAnalytics.logEvent("PAGE_ONLINE_EXAMS", bundle);
        // The list is fetched again on every resume, for example when the user returns from
        // another screen, and the adapter is replaced each time.
        getExams();
    }

    private void getExams() {
        ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass. When they fail, only a toast appears and the views keep
        // whatever state they had, which is both hidden on the first run.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentOnlineExaminations().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Assumes the menu inflated by the host contains action_search. If it does not, findItem
        // returns null and setVisible throws.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // For action_undo, ProfileActivity is opened first only when MenuHomeActivity has no
        // stored activity. The hosting activity is finished in both cases.
        switch (item.getItemId()) {

            case R.id.action_undo:
                if (MenuHomeActivity.myActivity == null){
                    Intent i = new Intent(context, ProfileActivity.class);
                    startActivity(i);
                }
                myActivity.finish();
                break;
            case R.id.notification:{
                AlertsFragment alert = new AlertsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // Replaces whatever fragment currently fills content_navigation, including this
                // one, with AlertsFragment.
                fragmentManager.beginTransaction().replace(R.id.content_navigation, alert).commit();
            }
            break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The String parameters and the return value are unused. The result is passed from
     * doInBackground to onPostExecute through the soapObject field.
     */
    public class GetStudentOnlineExaminations extends AsyncTask<String, String, String> {
        SoapObject soapObject ;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... s) {
            try {
                soapObject  = SoapObjectProvider.GetStudentOnlineExaminations(
                        context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is closed before the response is checked, so the spinner disappears on
            // success and on every failure path alike.
            if(mProgressbar!=null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null ) {
                try {
                    if (soapObject.getProperty("GET_StudentOnlineExaminationsResult") != null) {
                        String getStudentOnlineExaminationsResult = soapObject.getProperty("GET_StudentOnlineExaminationsResult").toString();
                        Log.e(TAG, "GET_StudentOnlineExaminationsResult"+getStudentOnlineExaminationsResult);

                        // The property is expected to be JSON array text; a missing key or wrong
                        // type throws and leads to the generic alert below, leaving the views as they were.
                        JSONArray jsonArray = new JSONArray(getStudentOnlineExaminationsResult);
                        JSONObject jsonObject;
                        Type type ; Gson gson;
                        ArrayList<OnlineExamModelClass> examList = new ArrayList<>();
                        ArrayList<OnlineExamSubjectModelClass> subjectsList ;

                        // Each element must contain all six keys read below. For example, an
                        // element without "ExamName" throws, the loop stops, and no adapter is
                        // set.
                        for(int i = 0; i < jsonArray.length(); i++){
                            jsonObject = jsonArray.getJSONObject(i);

                            gson = new Gson();
                            type = new TypeToken<ArrayList<OnlineExamSubjectModelClass>>(){}.getType();
                            // The subjects value is taken as text and decoded by Gson into a typed
                            // list. The anonymous TypeToken subclass keeps the generic element
                            // type available at runtime.
                            subjectsList = gson.fromJson(jsonObject.getString("onlineExamSubjects"), type);

                            OnlineExamModelClass model = new OnlineExamModelClass();
                            model.setExamDate(jsonObject.getString("ExamDate"));
                            model.setExamName(jsonObject.getString("ExamName"));
                            model.setIsExamDone(jsonObject.getInt("IsExamDone"));
                            model.setIsValidExamDate(jsonObject.getInt("IsValidExamDate"));
                            model.setOnlineExaminationId(jsonObject.getInt("OnlineExaminationID"));
                            model.setOnlineExamSubjects(subjectsList);

                            examList.add(model);
                        }

                        // The adapter is set even when the list is empty. For the response text
                        // "[]", examList.size() is 0, so the list is hidden and the no-data label
                        // is shown.
                        OnlineExamListAdapter adapter = new OnlineExamListAdapter(context, examList);
                        mExamsList.setAdapter(adapter);
                        if(examList.size()>0) {
                            mExamsList.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        }else{
                            mExamsList.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Reached when the service answered but the result property is null. The
                        // views are left unchanged.
                        Utility.showAlertDialog(myActivity);
                    }
                } catch (Exception e) {
                    // The same dialog is shown as for a null response or a missing result
                    // property.
                    e.printStackTrace();
                    Utility.showAlertDialog(myActivity);
                }
            } else {
                // Reached when doInBackground caught an exception or the call returned no object.
                Utility.showAlertDialog(myActivity);
            }
        }
    }
}
