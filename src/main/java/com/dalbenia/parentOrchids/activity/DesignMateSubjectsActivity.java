/*
 * Shows the subjects of one grade as a list and opens the topic screen for a tapped subject.
 * onCreate reads stored ids and the launch extras. initializations then wires the list's click
 * handler and, when the device is online, starts one of two asynchronous Retrofit calls chosen by
 * the IsDemo flag. Each callback dismisses the progress dialog and then calls setData, shows the
 * no-data message or shows the alert dialog; setData switches between the list and the no-data
 * message. A tap reads subjectList by position and forwards grade, license id, subject id and the
 * demo flag to DesignMateTopicsActivity.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.adapter.DesignMateSubjectAdapter;
import com.dalbenia.parentOrchids.model.ApiResponse;
import com.dalbenia.parentOrchids.model.DesignMateSubjectsModel;
import com.dalbenia.parentOrchids.model.DesignMateTopicsModel;
import com.dalbenia.parentOrchids.network.ApiClient;
import com.dalbenia.parentOrchids.network.ApiInterface;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesignMateSubjectsActivity extends AppCompatActivity {

    private Activity activity;
    private Context context;

    private SharedPreferences mSharedPref;
    /**
     * Both ids keep their "0" default when the stored key is absent.
     */
    private String studentEnrollmentId = "0", academicYearId = "0";
    private ListView mSubjects;

    /**
     * Backs the adapter and the click lookup; the course pack callback replaces it with the list
     * from the response.
     */
    private ArrayList<DesignMateSubjectsModel> subjectList = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;

    private TextView mNoData;

    /**
     * masterClassId keys the demo request and coursePackId the regular one; each stays 0 when its
     * extra is absent.
     */
    private int masterClassId, coursePackId;
    private String grade = "", subjects = "";

    /**
     * Selects the request in initializations and is passed on unchanged to the topics screen.
     */
    private boolean isDemo;
    private int designmateLicenseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designmate_subjects);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Topics");
        activity = DesignMateSubjectsActivity.this;
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity,R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        // Each getter falls back to the field's current value or a literal default when a key is
        // missing; for example, with no MasterClassId extra, masterClassId stays 0.
        Bundle b = getIntent().getExtras();
        masterClassId = b.getInt("MasterClassId", masterClassId);
        grade = b.getString("Grade", grade);
        subjects = b.getString("Subjects", subjects);
        isDemo = b.getBoolean("IsDemo", false);
        designmateLicenseId = b.getInt("DesignmateLicenseId", 0);
        coursePackId = b.getInt("CoursePackId", coursePackId);
        // The grade replaces the placeholder "Topics" title once the extras are read.
        getSupportActionBar().setTitle(grade);
        initializations();
    }

    private void initializations() {
        mSubjects = (ListView) findViewById(R.id.lst_subjects);
        mNoData = (TextView)findViewById(R.id.alert_message_text);
        mSubjects.setDividerHeight(0);
        mSubjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes subjectList directly, so it has to be the same list the current
                // adapter shows.
                DesignMateSubjectsModel model = subjectList.get(pos);
                // Only subjects with at least one topic open the next screen; a count of 0 shows a
                // toast instead.
                if (model.getTopicsCount() > 0) {
                    Intent in = new Intent(context, DesignMateTopicsActivity.class);
                    in.putExtra("MasterClassId", masterClassId);
                    in.putExtra("Grade", grade);
                    // The tapped subject's name becomes the Subjects extra, which the topics
                    // screen shows as its subtitle.
                    in.putExtra("Subjects", model.getSubjectName());
                    in.putExtra("DesignmateLicenseId", designmateLicenseId);
                    in.putExtra("SubjectId", model.getSubjectId());
                    in.putExtra("IsDemo", isDemo);
                    startActivity(in);
                } else {
                    Toast.makeText(context, "Topics not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Both views start hidden so that neither the list nor the message appears until a
        // response decides which one.
        mSubjects.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        // Demo mode fetches by masterClassId and otherwise by coursePackId; when offline, only a
        // toast appears and both views stay hidden.
        if(isDemo) {
            if(Utility.hasNetworkConnection(context))
                getDesignMateDemo();
            else
                Toast.makeText(context,"Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
        else {
            if(Utility.hasNetworkConnection(context))
                getDesginmateCoursePackSubjects();
            else
                Toast.makeText(context,"Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's Up arrow acts like the Back key.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getDesignMateDemo(){
        // Checked before showing so a dialog already on screen is not shown a second time.
        if(mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateTopicsModel>> call = apiService.getDesignMateDemo(masterClassId);
        call.enqueue(new Callback<ApiResponse<DesignMateTopicsModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateTopicsModel>> call, Response<ApiResponse<DesignMateTopicsModel>> response) {
                // Dismissed first in both callbacks so the spinner goes away whatever the outcome.
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response.body() != null) {
                    // Status 1 counts as success; any other status shows the no-data message.
                    if (response.body().getStatus() == 1) {
                        subjectList.clear();
                        setData();
                    } else {
                        mSubjects.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Retrofit leaves body null for unsuccessful HTTP responses, and these end up
                    // as the alert dialog.
                    Utility.showAlertDialog(activity);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse<DesignMateTopicsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // Network and conversion errors reach onFailure and get the same alert as a null
                // body.
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getDesginmateCoursePackSubjects(){
        if(mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateSubjectsModel>> call = apiService.getDesginmateCoursePackSubjects(coursePackId);
        call.enqueue(new Callback<ApiResponse<DesignMateSubjectsModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateSubjectsModel>> call, Response<ApiResponse<DesignMateSubjectsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response.body() != null) {
                    if (response.body().getStatus() == 1) {
                        subjectList.clear();
                        // The field now points to the list from the response, which setData hands
                        // to the adapter and the click handler indexes.
                        subjectList = response.body().getResult();
                        setData();
                    } else {
                        mSubjects.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }else {
                    Utility.showAlertDialog(activity);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse<DesignMateSubjectsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void setData() {
        // An empty list (size 0) shows the message instead of an empty list view.
        if (subjectList.size() > 0) {
            // A new adapter is built on every call, so the view reflects whatever list subjectList
            // holds at that moment.
            DesignMateSubjectAdapter adapter = new DesignMateSubjectAdapter(context, subjectList);
            mSubjects.setAdapter(adapter);
            mSubjects.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mSubjects.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a page-view analytics event on every resume, tagged with the stored username or an
        // empty string if none is stored.
        String username = mSharedPref.getString("usernamekey","");
        Bundle bundle = new Bundle();
        bundle.putString("user_name",username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DESIGNMATE_SUBJECTS",bundle);
    }
}
