/*
 * Shows a student's anecdotal records in a list fetched from a SOAP service. Once the host
 * activity is created, it reads the user, enrollment, branch section and academic year ids from
 * shared preferences and finds the list and empty-message views. It then starts a background fetch
 * if a network connection is up, or shows a toast if not. The task calls the service with the ids
 * parsed as integers, then on the UI thread parses the JSON array result into models and binds
 * them to the list adapter. It shows either the list or a "No Data Available" message, and the
 * options menu offers a way back and a way to open announcements.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.MenuHomeActivity;
import com.dalbenia.parentOrchids.activity.NavigationActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.adapter.AnecdotalDetailsAdapter;
import com.dalbenia.parentOrchids.model.AnecdotalDetailModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class AnecdotesFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
    public static final String TAG = AnecdotesFragment.class.getName();
    /**
     * Refilled on each successful response; every adapter created below is handed this same list
     * instance.
     */
    ArrayList<AnecdotalDetailModelClass> mAnecdotalDetailsList = new ArrayList<>();
    /**
     * Each id defaults to "0" and is replaced by the stored preference when one exists. The three
     * ids used by the fetch must parse as integers.
     */
    String mUserId = "0";
    String mStudentEnrollmentID = "0";
    String branchSectionId = "0";
    String mAcadamicYearId = "0";
    AnecdotalDetailsAdapter anecdotalDetailsAdapter = null;
    Activity activity;
    Context context;
    FirebaseAnalytics mFirebaseAnalytics;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    MyClassBoardDB db = null;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private ListView mListView;
    private TextView mShowNodataText;
    private Typeface fontMuseo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }


    /**
     * Logs the screen and a page event with the stored user name. It reads mSharedPref, which
     * onActivityCreated assigns, so it relies on that having run first.
     */
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Anecdotes Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_ANECDOTES", bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anecdotes, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: the font must exist before setUpIds applies it, and the ids must be
        // read before the fetch uses them. The views must also be found before the task's
        // callbacks touch them.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = getActivity().getApplicationContext();

        // Picks a bundled font asset by API level: Jelly Bean and later use one font, and older
        // versions use another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        Log.v(TAG, "UserID ::" + mUserId);
        setUpIds();
        db = new MyClassBoardDB(context);
        getStudentAnecdotesDetails();
    }

    /**
     * Creates the loading dialog and hides both the list and the empty message, so neither appears
     * until a response decides which one to display.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_anecdotal_details);
        mListView.setDividerHeight(0);

        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);

        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    private void getStudentAnecdotesDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires active network info that is both available and connected. Otherwise only a
        // toast appears and both views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentsAnecdotesDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        // Dismisses a visible loading dialog so it does not outlive the paused screen.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the search menu but hides its search item, and routes the undo and notification
        // items to onMenuItemClick.
        inflater.inflate(R.menu.search_menu, menu);
        menu.findItem(R.id.action_search).setVisible(false);

        MenuItem refreshItem = menu.findItem(R.id.action_undo);
        refreshItem.setOnMenuItemClickListener(this);

        MenuItem alertsItem = menu.findItem(R.id.notification);
        alertsItem.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_undo: {
                // When MenuHomeActivity.myActivity is null, ProfileActivity is started first; in
                // both cases the current activity then finishes.
                if (MenuHomeActivity.myActivity == null) {
                    // activity is not running
                    Intent i = new Intent(context, ProfileActivity.class);
                    startActivity(i);
                }
                activity.finish();
            }
            break;
            case R.id.notification: {
                // Swaps this fragment for AlertsFragment in the navigation container and sets the
                // host title to "Announcements".
                AlertsFragment alert = new AlertsFragment();
                NavigationActivity.mActivityObj.setTitle("Announcements");
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_navigation, alert).commit();
            }
            break;
        }

        // After handling the item, returns whatever the inherited onOptionsItemSelected reports
        // for it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the service call off the main thread. The response travels to onPostExecute through the
     * soapObject field, not through the returned string.
     */
    public class GetStudentsAnecdotesDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure here, including an id that is not numeric, is caught and leaves
                // soapObject null, which onPostExecute turns into an alert dialog.
                soapObject = SoapObjectProvider.GetStudentAnecdotes(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(branchSectionId), Integer.parseInt(mAcadamicYearId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (soapObject != null) {
                // A response without the Get_StudentAnecdotesResult property also shows the alert
                // dialog instead of updating the list.
                if (soapObject.getProperty("Get_StudentAnecdotesResult") != null) {

                    String getStudentAnecdotesdetailsByStudentIDResult = soapObject.getProperty("Get_StudentAnecdotesResult").toString();
                    Log.e(TAG, "Get_StudentAnecdotesResult ::" + getStudentAnecdotesdetailsByStudentIDResult);

                    try {
                        // A malformed string, or an element missing any of the eight keys read
                        // below, throws a JSONException that is caught below. In that case the
                        // adapter is not replaced and the visibility of the views does not change.
                        JSONArray jsonArray = new JSONArray(getStudentAnecdotesdetailsByStudentIDResult);
                        // Cleared only after the string parses as an array, so old rows are
                        // dropped just before the new ones are added.
                        mAnecdotalDetailsList.clear();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String anecdotesName, remaks, appliedBy, studentName, date, imageURL;
                                int studentEnrollmentId, anecdotesId;
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                anecdotesName = jsonObject.getString("AnecdotesName");
                                studentEnrollmentId = jsonObject.getInt("StudentEnrollmentID");
                                anecdotesId = jsonObject.getInt("ID");
                                remaks = jsonObject.getString("Remarks");
                                appliedBy = jsonObject.getString("UserName");
                                studentName = jsonObject.getString("FullName");
                                date = jsonObject.getString("Date");
                                imageURL = jsonObject.getString("ImageURL");

                                // An empty FullName is shown as "whole class"; for example,
                                // {"FullName": ""} yields a row naming the whole class.
                                if (studentName.length() == 0) {
                                    studentName = "whole class";
                                }
                                AnecdotalDetailModelClass model = new AnecdotalDetailModelClass();
                                model.setAnecdotesId(anecdotesId);
                                model.setAnecdotesName(anecdotesName);
                                model.setAppliedBy(appliedBy);
                                model.setDate(date);
                                model.setImageURL(imageURL);
                                model.setRemaks(remaks);
                                model.setStudentEnrollmentId(studentEnrollmentId);
                                model.setStudentName(studentName);

                                mAnecdotalDetailsList.add(model);
                            }
                        }
                        // A new adapter is built on each response over the same list.
                        anecdotalDetailsAdapter = new AnecdotalDetailsAdapter(context, activity, mAnecdotalDetailsList);
                        mListView.setAdapter(anecdotalDetailsAdapter);

                        // One or more rows show the list, and an empty array shows the "No Data
                        // Available" message instead, so only one of the two is visible.
                        if (mAnecdotalDetailsList.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }

            // Reached on each of the paths above, including the alert and JSON failure paths, so
            // the dialog opened in onPreExecute is closed.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

        }
    }
}
