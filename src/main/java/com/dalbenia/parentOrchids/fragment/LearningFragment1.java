/*
 * Shows a student's learning content by running three AsyncTasks in a chain. After the activity is
 * created, it reads the enrollment and academic-year ids from shared preferences and checks the
 * subscription. That check yields a class id and optional credentials, which set the full-content
 * flag, and then the subject list is fetched. The subjects fill the action bar's list-navigation
 * drop-down, with this fragment as its listener. Picking a subject loads that subject's chapters,
 * which become scrollable tabs and pager pages. The tasks pass data only through the fragment's
 * fields, so each task relies on the one before it having set them.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class LearningFragment1 extends Fragment implements ActionBar.OnNavigationListener {
    private static final String TAG = LearningFragment1.class.getName();
    private TransparentProgressDialog mProgressbar;
    Activity activity; Context context;
    /**
     * selectedSubject is set only by onNavigationItemSelected. The two credential fields stay null
     * until the subscription response supplies them, and they are passed unchanged to the chapter
     * pager adapter.
     */
    String studentEnrollmentId, academicYearId, selectedSubject = "", designMateUserId, designMatePassword;
    /**
     * isFullContent is 1 only when both credentials are non-empty, and 0 otherwise. It goes into
     * the IsFullContent query parameter of both URLs. masterClassId stays 0 until the subscription
     * response sets it.
     */
    int isFullContent = 0, masterClassId;
    /**
     * subjects backs the drop-down adapter, so a navigation position indexes it directly. chapters
     * is handed to the pager adapter.
     */
    ArrayList<String> subjects = new ArrayList<>(), chapters = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the host's action bar take part in this fragment's menu handling, which the subject
        // drop-down relies on.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.activity_design_mate_learning, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        //GA
        FirebaseAnalytics.getInstance(getActivity()).
                setCurrentScreen(getActivity(), "Learning Screen", null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Both lookups fall back to the field's current value, which is null on a first creation.
        // A missing id then makes Integer.parseInt throw in the subscription task, and the user
        // sees the alert dialog.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // getView() is non-null at this point because onCreateView has already returned the
        // inflated layout, and initializations needs it to find the tabs and pager.
        initializations();
    }

    private void initializations() {
        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        if (Utility.hasNetworkConnection(context)) {
            new ChkLearningContentSubscription().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // The drop-down adapter was built from this same list, so itemPosition maps to the tapped
        // subject. This method is the only place that starts the chapter task.
        selectedSubject = subjects.get(itemPosition);
        if (Utility.hasNetworkConnection(context)) {
            new GetDesignMateSubjectChapters().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
        // Returning true marks the selection as handled.
        return true;
    }

    //Check Learning_Content_Subscription Service
    public class ChkLearningContentSubscription extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask runs these in that order,
         * with onPostExecute on the UI thread.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // A null or non-numeric id throws NumberFormatException here. The catch leaves
                // soapObject null, so onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.ChkLearningContentSubscription(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
                // The response carries credentials, so only its presence is logged
                Log.e(TAG, "soapObject received:: " + (soapObject != null));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is carried in soapObject, so the returned string is unused.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before any branch so that the spinner never stays up, even when an alert
            // dialog follows.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("ChkLearningContentSubscriptionResult") != null) {
                        String subscriptionResult = soapObject.getProperty("ChkLearningContentSubscriptionResult").toString();
                        Log.e(TAG, "ChkLearningContentSubscriptionResult length: " + subscriptionResult.length());

                        //Parse JSON here
                        JSONArray jsonArray = new JSONArray(subscriptionResult);
                        // Only the first element is read. An empty array leaves masterClassId and
                        // the credentials at their earlier values, initially 0 and null, which
                        // makes isFullContent 0.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            masterClassId = jsonObject.getInt("MasterClassID");
                            designMateUserId = jsonObject.getString("user_id");
                            designMatePassword = jsonObject.getString("Password");
                        }
                        // Example: user_id "abc" with Password "" fails the length test, so
                        // isFullContent becomes 0 and the limited content is requested.
                        if (designMateUserId != null && designMatePassword != null
                                && designMateUserId.length() > 0 && designMatePassword.length() > 0) {
                            isFullContent = 1;
                        } else {
                            isFullContent = 0;
                        }
                        // The subject request runs only after masterClassId and isFullContent are
                        // set, because its URL is built from them.
                        if (Utility.hasNetworkConnection(context)) {
                            new GetDesignMateSubjects().execute();
                        } else {
                            Toast.makeText(context, "Check your Network Connection",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A response without the result property is treated like a failed call.
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    //Get Design Mate Subjects
    public class GetDesignMateSubjects extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                // masterClassId is passed as a String because MessageFormat groups integers: an
                // int of 12345 would be written as "12,345". isFullContent is only 0 or 1, so
                // formatting it as a number is harmless.
                String url = MessageFormat.format("https://api.schoolportal.example/Communication/GetDesignMateSubjects?MasterClassID={0}&IsFullContent={1}",
                        String.valueOf(masterClassId), isFullContent);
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
                    // The body is compared with the literal "TimeOut", and that case is reported
                    // through the alert dialog instead of being parsed.
                    if (result.equalsIgnoreCase("TimeOut")) {
                        Utility.showAlertDialog(activity);
                    } else {
                        //Parse JSON here
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                        // Cleared first so that a repeated load replaces the subjects instead of
                        // appending duplicates.
                        subjects.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            subjects.add(json.getString("Subject"));
                        }
                        //Action bar subject drop-down
                        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        ((AppCompatActivity) activity).getSupportActionBar().setDisplayUseLogoEnabled(false);
                        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);

                        ((AppCompatActivity) activity).getSupportActionBar().setNavigationMode((ActionBar.NAVIGATION_MODE_LIST));
                        // The adapter reads the subjects list itself. Registering this fragment as
                        // the navigation callback is what routes drop-down selections into
                        // onNavigationItemSelected.
                        ArrayAdapter<String> aAdpt = new ArrayAdapter<String>(context, R.layout.navigation_drop_list, R.id.text1, subjects);
                        ((AppCompatActivity) activity).getSupportActionBar().setListNavigationCallbacks(aAdpt, LearningFragment1.this);
                        ((AppCompatActivity) activity).getSupportActionBar().setSelectedNavigationItem(0);
                    }
                } catch (Exception e) {
                    // A parse failure here is only printed; unlike the subscription task, no alert
                    // dialog is shown.
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    //GetSubject_Chapters
    public class GetDesignMateSubjectChapters extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                // URLEncoder turns spaces into "+", which is then swapped for "%20". For example,
                // "Social Science" becomes "Social%20Science".
                String encodedSubject = URLEncoder.encode(selectedSubject, "UTF-8").replace("+", "%20");
                // masterClassId is passed as a String for the same reason as in the subject URL,
                // so that MessageFormat does not insert digit grouping.
                String url = MessageFormat.format("https://api.schoolportal.example/Communication/GetDesignMateChapters?MasterClassID={0}&Subject={1}&IsFullContent={2}",
                        String.valueOf(masterClassId), encodedSubject, isFullContent).replaceAll(" ", "%20");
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
                    if (result.equalsIgnoreCase("TimeOut")) {
                        Utility.showAlertDialog(activity);
                    } else {
                        //Parse JSON here
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                        // Cleared so that switching subjects starts from an empty chapter list.
                        // The pager adapter below receives this list.
                        chapters.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String chapter = json.getString("Chapter");
                            chapters.add(chapter);
                            // One tab is added per chapter, in response order, so tab positions
                            // match indexes in chapters.
                            tabLayout.addTab(tabLayout.newTab().setText(chapter));
                        }

                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
                        tabLayout.setTabTextColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary));
                        // Keeps the tab indicator following the pager when pages are swiped.
                        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                        tabLayout.setupWithViewPager(viewPager);
                        // Tapping a tab moves the pager to the same position.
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
                        // The child fragment manager is used because the chapter pages are
                        // fragments nested inside this one. The adapter also receives the class
                        // id, the credentials and the subject that the pages need.
                        DesignMateChaptersPagerAdapter adapter = new DesignMateChaptersPagerAdapter
                                (getChildFragmentManager(), chapters, masterClassId, designMateUserId, designMatePassword, selectedSubject);
                        viewPager.setAdapter(adapter);
                        // Always opens on the first chapter after a subject loads.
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
