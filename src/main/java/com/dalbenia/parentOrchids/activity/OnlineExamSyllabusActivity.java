/*
 * Shows the syllabus for one online exam. onCreate reads ids from shared preferences and the exam
 * id, name and date from the intent extras, binds and hides the list and the no-data text, then
 * starts the fetch. GetStudentOnlineExaminationSyallabus calls the SOAP service with the exam id
 * only. On the UI thread it turns the returned JSON array into SyllabusSubjectsModelClass items
 * for the list adapter. A non-empty list is shown, while an empty list or a parse failure shows
 * the no-data text instead, and a null response or missing result property shows an alert dialog.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.dalbenia.parentOrchids.adapter.OnlineExamSyllabusAdapter;
import com.dalbenia.parentOrchids.model.SyllabusSubjectsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class OnlineExamSyllabusActivity extends AppCompatActivity {
    private static final String TAG = OnlineExamSyllabusActivity.class.getName();
    Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * examName and examDate only fill the header texts.
     */
    String studentEnrollmentId, userId, academicYearId, examName, examDate;
    /**
     * Read from the intent (0 when absent) and used as the only parameter of the syllabus request.
     */
    int examId;
    ListView mSyllabus;
    TextView mExamName, mExamDate, mNoData;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_syllabus);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        context = getApplicationContext();
        Utility utility = new Utility();
        utility.loadLogo(context, this);
        // Shown in onPreExecute and dismissed in onPostExecute of the fetch task.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The field still holds null when used as the default, so a missing key leaves it null.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);

        Bundle b = getIntent().getExtras();
        examId = b.getInt("OnlineExaminationId", 0);
        examName = b.getString("ExamName", "");
        examDate = b.getString("ExamDate", "");
        mExamName = (TextView) findViewById(R.id.txv_exam_name);
        mExamDate = (TextView) findViewById(R.id.txv_date);
        mSyllabus = (ListView) findViewById(R.id.lst_syllabus);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        // Both are hidden until a response decides which one to show.
        mSyllabus.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mExamName.setText(examName);
        mExamDate.setText(examDate);
        // Started only after the views are bound, since onPostExecute writes into them.
        getExamsSyllabus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen view and page event are logged on every resume.
        mFirebaseAnalytics.setCurrentScreen(this, "Online Exam Syllabus Screen", null);
        final SharedPreferences mSharedPref = getSharedPreferences(
                "", Context.MODE_PRIVATE);
        mSharedPref.edit();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_ONLINE_EXAM_SYLLABUS", bundle);
    }

    private void getExamsSyllabus() {
        ConnectivityManager conMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without a connected network, only a toast appears: no request is made, and both the list
        // and the no-data text stay hidden.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            GetStudentOnlineExaminationSyallabus task = new GetStudentOnlineExaminationSyallabus();
            task.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The AsyncTask result is always null. The response is handed to onPostExecute through the
     * soapObject field.
     */
    public class GetStudentOnlineExaminationSyallabus extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Exceptions are only printed, leaving soapObject null, which onPostExecute
                // reports with an alert.
                soapObject = SoapObjectProvider.GetOnlineExaminationSyllabus(context, examId);
                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (null != mProgressbar && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_OnlineExaminationSyllabusResult") != null) {
                        String getStudentOnlineExaminationsSyllabusResult = soapObject.getProperty("GET_OnlineExaminationSyllabusResult").toString();
                        Log.e(TAG, "GET_OnlineExaminationSyllabusResult" +
                                getStudentOnlineExaminationsSyllabusResult);
                        Gson gson = new Gson();
                        // The anonymous TypeToken keeps the full generic list type, which Gson
                        // needs to build SyllabusSubjectsModelClass elements instead of generic
                        // maps.
                        Type type = new TypeToken<ArrayList<SyllabusSubjectsModelClass>>() {
                        }.getType();
                        ArrayList<SyllabusSubjectsModelClass> syllabusList = gson.fromJson(getStudentOnlineExaminationsSyllabusResult, type);
                        OnlineExamSyllabusAdapter adapter = new OnlineExamSyllabusAdapter(context, syllabusList);
                        // The adapter is attached before the size check, so even an empty result
                        // replaces any earlier data.
                        mSyllabus.setAdapter(adapter);
                        // An empty JSON array shows the no-data text. A JSON null makes
                        // syllabusList null, and the resulting exception reaches the catch below,
                        // which shows the same text.
                        if (syllabusList.size() > 0) {
                            mSyllabus.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mSyllabus.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The response has no result property, so an alert is shown and both views
                        // stay hidden.
                        Utility.showAlertDialog(OnlineExamSyllabusActivity.this);
                    }
                } catch (Exception e) {
                    // Malformed JSON or any other failure while filling the list falls back to the
                    // no-data text.
                    e.printStackTrace();
                    mSyllabus.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            } else {
                // A null soapObject means the background call failed or returned nothing.
                Utility.showAlertDialog(OnlineExamSyllabusActivity.this);
            }
        }
    }
}
