/*
 * Shows learning content for one class: an action-bar dropdown lists subjects, and each chapter of
 * the chosen subject becomes a tab with a matching ViewPager page. Subjects first come from the
 * intent's JSON, and selecting one in the dropdown runs GetDesignMateSubjectChapters. That task
 * rebuilds the tabs and sets a fresh pager adapter. ChkLearningContentSubscription reloads the
 * class id and credentials from a SOAP call, then starts GetDesignMateSubjects, which rebuilds the
 * dropdown and selects its first subject. All three tasks share one progress dialog and read the
 * activity's fields (masterClassId, isFullContent, credentials, selectedSubject) when they run.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.DesignMateChaptersPagerAdapter;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DesignMateLearningActivity extends AppCompatActivity implements ActionBar.OnNavigationListener {

    private static final String TAG = DesignMateLearningActivity.class.getName();
    /**
     * Read from preferences as strings and parsed to int only inside
     * ChkLearningContentSubscription. They stay null when the keys are missing.
     */
    String studentEnrollmentId, academicYearId;
    Context context;
    Activity activity;
    TabLayout tabLayout;
    ViewPager viewPager;
    private TransparentProgressDialog mProgressbar;
    /**
     * Class id sent with both web requests and passed to the pager adapter, first taken from the
     * intent and possibly replaced by the subscription result.
     */
    int masterClassId;
    String designMateUserId, designMatePassword;

    /**
     * Set by each dropdown selection and read on the background thread to build the chapters
     * request.
     */
    String selectedSubject = "";
    /**
     * Either 0 or 1, sent as the IsFullContent query value. It is 1 only when both the user id and
     * the password are non-empty.
     */
    int isFullContent = 0;

    /**
     * Backs the dropdown adapter directly, so position n in the dropdown is subjects.get(n).
     */
    ArrayList<String> subjects = new ArrayList<>();
    ArrayList<String> chapters = new ArrayList<>();
    /**
     * Kept so the previous listener can be removed before a new one is added on every chapter
     * load. Without that, listeners would pile up.
     */
    TabLayout.TabLayoutOnPageChangeListener pageChangeListener;

    @Override
    protected void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Design Mate Learning Screen", null /* class override */);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_mate_learning);
        activity = this;
        context = activity.getApplicationContext();
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);

        // One dialog shared by all three tasks. Each shows it before its work and dismisses it in
        // onPostExecute.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        initializations();
    }

    private void initializations() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        Bundle bundle = getIntent().getExtras();
        // Index of the subject to preselect, defaulting to the first.
        int subjectPos = bundle.getInt("SubjectPos", 0);
        String subjectJson = bundle.getString("SubjectsJson", "");
        masterClassId = bundle.getInt("MasterClassId", 0);
        designMateUserId = bundle.getString("DesignMateUserId", "");
        designMatePassword = bundle.getString("DesignMatePassword", "");

        // Full content needs both credentials. For example, a user id with an empty password still
        // gives 0.
        if (designMateUserId.length() > 0 && designMatePassword.length() > 0) {
            isFullContent = 1;
        } else {
            isFullContent = 0;
        }

        subjects.clear();
        // If SubjectsJson is missing or malformed, the catch keeps whatever subjects were parsed
        // before the failure, possibly none.
        try {
            JSONArray jsonArray = new JSONArray(subjectJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                subjects.add(json.getString("Subject"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayUseLogoEnabled(false);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) activity).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // The adapter wraps the subjects list itself. Selecting subjectPos goes through
        // onNavigationItemSelected, which loads that subject's chapters.
        ArrayAdapter<String> aAdpt = new ArrayAdapter<>(context, R.layout.navigation_drop_list, R.id.text1, subjects);
        ((AppCompatActivity) activity).getSupportActionBar().setListNavigationCallbacks(aAdpt, this);
        ((AppCompatActivity) activity).getSupportActionBar().setSelectedNavigationItem(subjectPos);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back. Other items fall through to the default handling.
        boolean id = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                id = super.onOptionsItemSelected(item);
        }
        return id;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // The position indexes subjects directly. Chapters are fetched only when a network
        // connection is reported, and otherwise a toast is shown and nothing reloads.
        selectedSubject = subjects.get(itemPosition);
        if (Utility.hasNetworkConnection(context)) {
            new GetDesignMateSubjectChapters().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Fetches the student's learning-content subscription over SOAP, then refreshes the class id
     * and credentials before reloading subjects.
     */
    public class ChkLearningContentSubscription extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // parseInt throws on a null or non-numeric id. The catch then leaves soapObject
                // null, and onPostExecute shows the alert.
                soapObject = SoapObjectProvider.ChkLearningContentSubscription(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A missing result property shows the same alert as a failed call.
                    if (soapObject.getProperty("ChkLearningContentSubscriptionResult") != null) {
                        String subscriptionResult = soapObject.getProperty("ChkLearningContentSubscriptionResult").toString();
                        Log.e(TAG, "ChkLearningContentSubscriptionResult" + subscriptionResult);
                        JSONArray jsonArray = new JSONArray(subscriptionResult);

                        // Only the first row is used. An empty array keeps the intent's class id
                        // and credentials.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            masterClassId = jsonObject.getInt("MasterClassID");
                            designMateUserId = jsonObject.getString("user_id");
                            designMatePassword = jsonObject.getString("Password");
                        }

                        // Recomputed after the credentials may have changed, so the subjects
                        // request asks for the matching content level.
                        if (designMateUserId.length() > 0 && designMatePassword.length() > 0) {
                            isFullContent = 1;
                        } else {
                            isFullContent = 0;
                        }
                        if (Utility.hasNetworkConnection(context)) {
                            new GetDesignMateSubjects().execute();
                        } else {
                            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Fetches the subject list for masterClassId and rebuilds the dropdown from the response's
     * "Result" array.
     */
    public class GetDesignMateSubjects extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // masterClassId goes through String.valueOf because MessageFormat would insert
                // grouping separators into an int, e.g. 1234 as "1,234". isFullContent is only 0
                // or 1, so it can pass as a number.
                String url = MessageFormat.format("http://api.school-service.example/Communication/GetDesignMateSubjects?MasterClassID={0}&IsFullContent={1}", String.valueOf(masterClassId), isFullContent);
                result = Utility.getRequest(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (result != null) {
                try {
                    // A null result or a result equal to "TimeOut", ignoring case, is treated as a
                    // failed request and shows the alert.
                    if (result.equalsIgnoreCase("TimeOut")) {
                        Utility.showAlertDialog(activity);
                    } else {
                        JSONObject object = new JSONObject(result);
                        JSONArray jsonArray = object.getJSONArray("Result");

                        // The list is replaced in place. The adapter is then rebuilt over it, and
                        // the first subject is selected, which triggers a chapter fetch.
                        subjects.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            subjects.add(json.getString("Subject"));
                        }

                        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        ((AppCompatActivity) activity).getSupportActionBar().setDisplayUseLogoEnabled(false);
                        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
                        ((AppCompatActivity) activity).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                        ArrayAdapter<String> aAdpt = new ArrayAdapter<>(context, R.layout.navigation_drop_list, R.id.text1, subjects);
                        ((AppCompatActivity) activity).getSupportActionBar().setListNavigationCallbacks(aAdpt, DesignMateLearningActivity.this);
                        ((AppCompatActivity) activity).getSupportActionBar().setSelectedNavigationItem(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Fetches the chapters of selectedSubject and turns them into tabs and pager pages.
     */
    public class GetDesignMateSubjectChapters extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // URLEncoder writes spaces as "+", which are swapped for "%20". For example,
                // "Social Science" becomes "Social%20Science".
                String url = MessageFormat.format("http://api.school-service.example/Communication/GetDesignMateChapters?MasterClassID={0}&Subject={1}&IsFullContent={2}", String.valueOf(masterClassId), URLEncoder.encode(selectedSubject, "UTF-8").replace("+", "%20"), isFullContent);
                // Encodes any spaces still in the URL before the request is sent.
                result = Utility.getRequest(url.replaceAll(" ", "%20"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (result != null) {
                try {
                    if (result.equalsIgnoreCase("TimeOut")) {
                        Utility.showAlertDialog(activity);
                    } else {
                        JSONObject object = new JSONObject(result);
                        JSONArray jsonArray = object.getJSONArray("Result");

                        // Cleared before refilling, because the same list goes to the new pager
                        // adapter.
                        chapters.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String chapter = json.getString("Chapter");
                            chapters.add(chapter);

                            // Add chapters as Tabs with tab title as chapter names
                            TabLayout.Tab tab = tabLayout.newTab().setText(chapter);
                            // One tab per chapter, in response order, so tab i matches
                            // chapters.get(i).
                            tabLayout.addTab(tab);
                        }

                        // Set TabLayout properties
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme_color));
                        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.theme_color));

                        // Detaches the listener from the previous load before attaching a new one.
                        if (pageChangeListener != null) {
                            viewPager.removeOnPageChangeListener(pageChangeListener);
                        }
                        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
                        viewPager.addOnPageChangeListener(pageChangeListener);
                        // Links tabs and pager both ways. The explicit selection listener below
                        // also moves the pager when a tab is tapped.
                        tabLayout.setupWithViewPager(viewPager);
                        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                viewPager.setCurrentItem(tab.getPosition());
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });

                        // The adapter gets the chapters list plus the current class id,
                        // credentials and subject, so every page loads content for this selection.
                        DesignMateChaptersPagerAdapter adapter = new DesignMateChaptersPagerAdapter(getSupportFragmentManager(), chapters, masterClassId, designMateUserId, designMatePassword, selectedSubject);
                        viewPager.setAdapter(adapter);
                        // Each new chapter load starts on the first chapter.
                        viewPager.setCurrentItem(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
