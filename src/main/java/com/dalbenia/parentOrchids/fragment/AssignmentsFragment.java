/*
 * Shows a student's assignments in a pull-to-refresh list, filling it from a local database cache
 * when rows exist and otherwise from a SOAP call whose result property holds a JSON array. Pulling
 * down runs GetAssignmentResult, which sends maxId and writes each returned row to the database;
 * pulling up runs GetOldAssignmentResult, which sends minId and merges rows in memory only. Both
 * tasks rebuild the static mAssignmentList from copies of mAssignmentListdup plus the new rows,
 * sort by descending numeric id, and then point both fields at the same list. The search box
 * filters mAssignmentListdup into mAssignmentList, and a long press opens a contextual bar that
 * copies or shares the row recorded by the click handlers.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.MenuHomeActivity;
import com.dalbenia.parentOrchids.activity.NavigationActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.adapter.AssignmentsAdapter;
import com.dalbenia.parentOrchids.model.AssignmentModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own search, item click, long-click and menu item listener; the list listeners are
 * wired in setUpIds and the search listener in onCreateOptionsMenu.
 */
public class AssignmentsFragment extends Fragment implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MenuItem.OnMenuItemClickListener {

    private static final String TAG = AssignmentsFragment.class.getName();
    /**
     * Rows the adapter currently shows, and the list that click positions index into. Because it
     * is static, it outlives this fragment instance and is shared by every instance.
     */
    public static ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<>();
    /**
     * Unfiltered set that search filters from and that each fetch copies before adding new rows.
     * After a fetch or a cache load it refers to the same object as mAssignmentList.
     */
    public static ArrayList<AssignmentModelClass> mAssignmentListdup = new ArrayList<>();
    private ConnectivityManager conMgr;
    MyClassBoardDB db = null;
    /**
     * Paging bounds: maxId is the highest id held and is sent by pull-down fetches, and minId is
     * the lowest id held and is sent by pull-up fetches. Both start at zero.
     */
    long minId = 0, maxId = 0;
    /**
     * Fields of the last clicked or long-pressed row, read later by the copy and share actions of
     * the contextual bar.
     */
    String status, due, ids, heading, description, subject, start, maxmarks, category, fileStatus, mStudentEnrollmentId, mUserId;
    AssignmentsAdapter mAssignmentAdapter;
    TextView mShowNodataText;
    private ListView mListView;
    private PullToRefreshListView mPullRefreshListView;
    private TransparentProgressDialog mProgressbar;
    Activity activity;
    Context context;
    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;
    private SearchView searchView;
    private Typeface fontMuseo;
    /**
     * True for a first load with an empty cache. It makes GetAssignmentResult show the spinner and
     * set minId, and that task clears it when it finishes.
     */
    private boolean isFirstHit = false;
    /**
     * mActionMode is non-null while the contextual bar is open; mView is the row view highlighted
     * by the long press that opened it.
     */
    ActionMode mActionMode;
    View mView;
    FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. View lookups wait for onActivityCreated.
        View rootview = inflater.inflate(R.layout.fragment_assignments, container, false);
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mFirebaseAnalytics is set in onCreate and mSharedPref in onActivityCreated, and both run
        // before onResume, so neither is null here.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Assignments Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_ANNOUNCEMENTS", bundle);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, and that method is where searchView gets
        // assigned.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The fallback is the field's current value, which is null on a fresh instance, so a
        // missing key leaves the id null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentId);
        // setUpIds must run before any load, because both load paths use mShowNodataText,
        // mPullRefreshListView and mProgressbar.
        setUpIds();
        db = new MyClassBoardDB(context);
        // Only the row count is needed here to choose between cache and network. The cursor is
        // closed at once, and getAssignmentData queries again.
        Cursor cursor = db.getAssignmentsDataBasedOnId(mUserId, mStudentEnrollmentId);
        int cachedCount = cursor.getCount();
        cursor.close();
        // With cached rows the list is shown without a request. With none, the static lists are
        // emptied so that rows left by an earlier instance are not merged into the first fetch,
        // and isFirstHit turns on the spinner.
        if (cachedCount > 0) {
            getAssignmentData();
        } else {
            isFirstHit = true;
            mAssignmentList.clear();
            mAssignmentListdup.clear();
            loadAssignmentData();
        }
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mPullRefreshListView = (PullToRefreshListView) activity.findViewById(R.id.listview_assignments);
        // Pull-down asks with maxId and pull-up asks with minId, and both reset the search box
        // first. searchView is only assigned in onCreateOptionsMenu, so these handlers depend on
        // the options menu having been created.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current time is formatted with date and time abbreviated and set as the
                // header's last-updated label.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                loadAssignmentData();
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                loadOldAssignmentData();
            }
        });


        // BOTH enables pulling in either direction, so both callbacks above can fire.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullRefreshListView.getRefreshableView();
        // Item listeners go on the inner ListView, whose positions are what the click handlers
        // receive.
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_assignment);
        mShowNodataText.setText("No Data Available");
        // Starts with the no-data text hidden and the list visible. Each load path then sets these
        // two views to opposite states.
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.VISIBLE);

        mShowNodataText.setTypeface(fontMuseo);
    }

    private void loadAssignmentData() {
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No request is started without an active, connected network. The user gets a toast,
        // and the refresh header is completed on this path.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAssignmentResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();

        }
    }

    /**
     * Uses the same connectivity gate as loadAssignmentData but starts the pull-up task. Without a
     * network the pull-up indicator is closed here, because no task will close it.
     */
    private void loadOldAssignmentData() {
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetOldAssignmentResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Sends minId with a zero last argument and merges the returned rows into memory only. Unlike
     * GetAssignmentResult, it writes nothing to the database and never shows the spinner itself.
     */
    public class GetOldAssignmentResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        Dialog dia;


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric enrollment id makes parseInt throw. The catch leaves
                // soapObject null, which onPostExecute handles like a failed call by showing the
                // alert dialog.
                soapObject = SoapObjectProvider.GetAssignmentDetails(context, Integer.parseInt(mStudentEnrollmentId), minId, 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the spinner if another load left it showing; this task never shows it.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    // The refresh indicator is closed before parsing, so it stops even when
                    // parsing fails and the activity is finished.
                    mPullRefreshListView.onRefreshComplete();
                    // A missing result property shows the shared alert dialog and leaves the list
                    // unchanged.
                    if (soapObject.getProperty("Parent_get_assignmentsResult") != null) {
                        String GetAssignmentResult = soapObject.getProperty("Parent_get_assignmentsResult").toString();
                        Log.e(TAG, "OLD GetAssignmentResult:: " + GetAssignmentResult);

                        try {
                            JSONArray jsonArray = new JSONArray(GetAssignmentResult);
                            // An empty array leaves both lists and minId untouched, so repeated
                            // pull-ups past the end of the data change nothing.
                            if (jsonArray.length() > 0) {
                                // The list is rebuilt from field-by-field copies of every row in
                                // mAssignmentListdup. A search filter is therefore replaced by the
                                // full set before the new rows are appended.
                                mAssignmentList = null;
                                mAssignmentList = new ArrayList<AssignmentModelClass>();
                                for (int i = 0; i < mAssignmentListdup.size(); i++) {
                                    AssignmentModelClass beenclass = new AssignmentModelClass();
                                    beenclass.setIDs(mAssignmentListdup.get(i).getIds());
                                    beenclass.setHeading(mAssignmentListdup.get(i).getHeading());
                                    beenclass.setDescription(mAssignmentListdup.get(i).getDescription());
                                    beenclass.setDue(mAssignmentListdup.get(i).getDue());
                                    beenclass.setSubject(mAssignmentListdup.get(i).getSubject());
                                    beenclass.setAssgnmentStart(mAssignmentListdup.get(i).getAssgnmentStart());
                                    beenclass.setAssgnmentStatus(mAssignmentListdup.get(i).getAssgnmentStatus());
                                    beenclass.setMaxMarks(mAssignmentListdup.get(i).getMaxMarks());
                                    beenclass.setAssgnmentCategory(mAssignmentListdup.get(i).getAssgnmentCategory());
                                    beenclass.setFileStatus(mAssignmentListdup.get(i).getFileStatus());
                                    mAssignmentList.add(beenclass);
                                }
                                // Each key is read only when present, so a missing key leaves that
                                // field as an empty string. Rows are appended without checking
                                // ids, so a returned id already held appears twice.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    // Getting mAssignmentList values
                                    String Assignmentid = "", AssignmentTitle = "", AssignmentDescrp = "", AssignmentDue = "", AssignmentSubject = "", AssignmentStart = "", AssignmentStatus = "", AssignmentMaxmarks = "", AssignmentCategory = "", mFileStatus = "";

                                    if (jsonObj.has("AssignmentID"))
                                        Assignmentid = jsonObj.getString("AssignmentID");
                                    if (jsonObj.has("Title") && jsonObj.getString("Title") != null)
                                        AssignmentTitle = jsonObj.getString("Title");
                                    if (jsonObj.has("Description"))
                                        AssignmentDescrp = jsonObj.getString("Description");
                                    if (jsonObj.has("D"))
                                        AssignmentDue = jsonObj.getString("D");
                                    if (jsonObj.has("SubjectName"))
                                        AssignmentSubject = jsonObj.getString("SubjectName");
                                    if (jsonObj.has("A"))
                                        AssignmentStart = jsonObj.getString("A");
                                    if (jsonObj.has("Status1"))
                                        AssignmentStatus = jsonObj.getString("Status1");
                                    if (jsonObj.has("MaxMarks"))
                                        AssignmentMaxmarks = jsonObj.getString("MaxMarks");
                                    if (jsonObj.has("AssignmentCategoryName"))
                                        AssignmentCategory = jsonObj.getString("AssignmentCategoryName");
                                    if (jsonObj.has("FileStatus") && jsonObj.getString("FileStatus") != null)
                                        mFileStatus = jsonObj.getString("FileStatus");

                                    AssignmentModelClass beenclass = new AssignmentModelClass();
                                    beenclass.setIDs(Assignmentid);
                                    beenclass.setHeading(AssignmentTitle);
                                    beenclass.setDescription(AssignmentDescrp);
                                    beenclass.setDue(AssignmentDue);
                                    beenclass.setSubject(AssignmentSubject);
                                    beenclass.setAssgnmentStart(AssignmentStart);
                                    beenclass.setAssgnmentStatus(AssignmentStatus);
                                    beenclass.setMaxMarks(AssignmentMaxmarks);
                                    beenclass.setAssgnmentCategory(AssignmentCategory);
                                    beenclass.setFileStatus(mFileStatus);

                                    mAssignmentList.add(beenclass);
                                }
                                // This is true here because at least one row was appended.
                                // Afterwards both static fields name this one list.
                                if (mAssignmentList.size() > 0) {
                                    mAssignmentListdup = mAssignmentList;
                                    // Sorts by numeric id, highest first. For ids 7 and 12,
                                    // compare(7, 12) returns 12 - 7 = 5, so 12 goes first. A
                                    // non-numeric id throws, and the outer catch turns that into a
                                    // toast and finishes the activity.
                                    Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
                                        @Override
                                        public int compare(AssignmentModelClass p1, AssignmentModelClass p2) {
                                            return (Integer.parseInt(p2.getIds()) - Integer.parseInt(p1.getIds())); // Descending(latest to old)
                                        }
                                    });
                                    // After the descending sort the last row holds the lowest id,
                                    // so minId moves to it for the next pull-up. For example, ids
                                    // 30, 25, 18, 11 give minId 11.
                                    minId = Integer.parseInt(mAssignmentList.get(mAssignmentList.size() - 1).getIds());
                                    mAssignmentAdapter = new AssignmentsAdapter(context, mAssignmentList);
                                    mListView.setAdapter(mAssignmentAdapter);
                                    mShowNodataText.setVisibility(View.GONE);
                                    mPullRefreshListView.setVisibility(View.VISIBLE);
                                } else {
                                    mShowNodataText.setVisibility(View.VISIBLE);
                                    mPullRefreshListView.setVisibility(View.GONE);
                                }
                            }
                            // Scrolls to the first appended row. With 20 rows held and 5 returned,
                            // the list has 25 rows and the selection is 20, which is where the new
                            // rows begin after the sort when their ids are below all earlier ones.
                            if (mAssignmentList != null && mAssignmentList.size() > 0) {
                                mListView.setSelection(mAssignmentList.size() - jsonArray.length());
                            }

                        } catch (JSONException e) {
                            // Malformed JSON ends the screen: a toast is shown and the host
                            // activity is finished.
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                // A null soapObject, from a failed call or an unparsable enrollment id, still
                // closes the indicator before the alert is shown.
                mPullRefreshListView.onRefreshComplete();
                Constants.showAlertDialog(activity);
            }
        }
    }

    /**
     * Sends zero with maxId as the last argument, merges the returned rows into memory, and stores
     * each row in the database under the current user and enrollment ids. Those stored rows are
     * what later lets onActivityCreated load from the cache.
     */
    public class GetAssignmentResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;


        @Override
        protected void onPreExecute() {
            // The blocking spinner is only shown for a first load with an empty cache; ordinary
            // pull-downs show only the pull header.
            if (isFirstHit)
                mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the main thread. Any exception, including parseInt on the enrollment
                // id, is only printed and leaves soapObject null.
                soapObject = SoapObjectProvider.GetAssignmentDetails(context, Integer.parseInt(mStudentEnrollmentId), 0L, maxId);

                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (soapObject != null) {
                try {
                    mPullRefreshListView.onRefreshComplete();
                    if (soapObject.getProperty("Parent_get_assignmentsResult") != null) {
                        String GetAssignmentResult = soapObject.getProperty("Parent_get_assignmentsResult").toString();
                        Log.e(TAG, "GetAssignmentResult:: " + GetAssignmentResult);
                        try {
                            JSONArray jsonArray = new JSONArray(GetAssignmentResult);
                            // As in GetOldAssignmentResult, an empty array changes neither list,
                            // but the visibility check below still runs.
                            if (jsonArray.length() > 0) {
                                mAssignmentList = null;
                                mAssignmentList = new ArrayList<AssignmentModelClass>();
                                // Starts from copies of the full unfiltered set, so the new rows
                                // are added alongside everything already held.
                                for (int i = 0; i < mAssignmentListdup.size(); i++) {
                                    AssignmentModelClass beenclass = new AssignmentModelClass();
                                    beenclass.setIDs(mAssignmentListdup.get(i).getIds());
                                    beenclass.setHeading(mAssignmentListdup.get(i).getHeading());
                                    beenclass.setDescription(mAssignmentListdup.get(i).getDescription());
                                    beenclass.setDue(mAssignmentListdup.get(i).getDue());
                                    beenclass.setSubject(mAssignmentListdup.get(i).getSubject());
                                    beenclass.setAssgnmentStart(mAssignmentListdup.get(i).getAssgnmentStart());
                                    beenclass.setAssgnmentStatus(mAssignmentListdup.get(i).getAssgnmentStatus());
                                    beenclass.setMaxMarks(mAssignmentListdup.get(i).getMaxMarks());
                                    beenclass.setAssgnmentCategory(mAssignmentListdup.get(i).getAssgnmentCategory());
                                    beenclass.setFileStatus(mAssignmentListdup.get(i).getFileStatus());
                                    mAssignmentList.add(beenclass);
                                }
                                // Missing keys leave empty strings in both the model and the
                                // stored row. Ids are not compared, so a row returned again is
                                // added again in memory.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    // Getting mAssignmentList values
                                    String Assignmentid = "", AssignmentTitle = "", AssignmentDescrp = "", AssignmentDue = "", AssignmentSubject = "", AssignmentStart = "", AssignmentStatus = "", AssignmentMaxmarks = "", AssignmentCategory = "", mFileStatus = "";

                                    if (jsonObj.has("AssignmentID") && Assignmentid != null)
                                        Assignmentid = jsonObj.getString("AssignmentID");
                                    if (jsonObj.has("Title") && jsonObj.getString("Title") != null)
                                        AssignmentTitle = jsonObj.getString("Title");
                                    if (jsonObj.has("Description"))
                                        AssignmentDescrp = jsonObj.getString("Description");
                                    if (jsonObj.has("D"))
                                        AssignmentDue = jsonObj.getString("D");
                                    if (jsonObj.has("SubjectName"))
                                        AssignmentSubject = jsonObj.getString("SubjectName");
                                    if (jsonObj.has("A"))
                                        AssignmentStart = jsonObj.getString("A");
                                    if (jsonObj.has("Status1"))
                                        AssignmentStatus = jsonObj.getString("Status1");
                                    if (jsonObj.has("MaxMarks"))
                                        AssignmentMaxmarks = jsonObj.getString("MaxMarks");
                                    if (jsonObj.has("AssignmentCategoryName"))
                                        AssignmentCategory = jsonObj.getString("AssignmentCategoryName");
                                    if (jsonObj.has("FileStatus") && jsonObj.getString("FileStatus") != null)
                                        mFileStatus = jsonObj.getString("FileStatus");

                                    AssignmentModelClass beenclass = new AssignmentModelClass();
                                    beenclass.setIDs(Assignmentid);
                                    beenclass.setHeading(AssignmentTitle);
                                    beenclass.setDescription(AssignmentDescrp);
                                    beenclass.setDue(AssignmentDue);
                                    beenclass.setSubject(AssignmentSubject);
                                    beenclass.setAssgnmentStart(AssignmentStart);
                                    beenclass.setAssgnmentStatus(AssignmentStatus);
                                    beenclass.setMaxMarks(AssignmentMaxmarks);
                                    beenclass.setAssgnmentCategory(AssignmentCategory);
                                    beenclass.setFileStatus(mFileStatus);

                                    mAssignmentList.add(beenclass);
                                    // Each parsed row is written to the cache right away, before
                                    // sorting, under mUserId and mStudentEnrollmentId, so
                                    // getAssignmentsDataBasedOnId can find it again.
                                    db.addAssignmentsData(Assignmentid, AssignmentTitle, AssignmentDescrp, AssignmentDue, AssignmentSubject, AssignmentStart, AssignmentStatus, AssignmentMaxmarks, AssignmentCategory, mFileStatus, mUserId, mStudentEnrollmentId);

                                }
                                if (mAssignmentList.size() > 0) {
                                    mAssignmentListdup = mAssignmentList;
                                    // Uses the same descending numeric-id order as the other task;
                                    // a non-numeric id throws into the outer catch.
                                    Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
                                        @Override
                                        public int compare(AssignmentModelClass p1, AssignmentModelClass p2) {
                                            return (Integer.parseInt(p2.getIds()) - Integer.parseInt(p1.getIds())); // Descending(latest to old)
                                        }
                                    });
                                    // The first row now has the highest id, so maxId becomes that
                                    // id. For example, ids 41, 40, 33 give maxId 41, which the
                                    // next pull-down sends.
                                    maxId = Integer.parseInt(mAssignmentList.get(0).getIds());
                                    // minId is only taken from the response on the first load.
                                    // Otherwise it keeps the value set by the cache load or by
                                    // GetOldAssignmentResult.
                                    if (isFirstHit)
                                        minId = Integer.parseInt(mAssignmentList.get(mAssignmentList.size() - 1).getIds());
                                    mAssignmentAdapter = new AssignmentsAdapter(context, mAssignmentList);
                                    mListView.setAdapter(mAssignmentAdapter);
                                    mShowNodataText.setVisibility(View.GONE);
                                    mPullRefreshListView.setVisibility(View.VISIBLE);
                                } else {
                                    mShowNodataText.setVisibility(View.VISIBLE);
                                    mPullRefreshListView.setVisibility(View.GONE);
                                }
                            }
                            // Scrolls back to the top, where the highest ids are, and sets the
                            // empty state from the final list size, including when the array was
                            // empty.
                            if (mAssignmentList != null && mAssignmentList.size() > 0) {
                                mListView.setSelection(0);
                                mShowNodataText.setVisibility(View.GONE);
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mPullRefreshListView.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                mPullRefreshListView.onRefreshComplete();
                Constants.showAlertDialog(activity);
            }
            // Cleared after every outcome (success, error or null response), so later pull-downs
            // never show the spinner or reset minId.
            if (isFirstHit)
                isFirstHit = false;
            // The spinner is closed last, after the list or the alert is in place.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
        }
    }

    /**
     * Loads the cached rows for the current user and enrollment, sets both paging bounds from
     * their ids, orders the rows by start date and shows them. If no rows load, it starts a
     * network load instead.
     */
    private void getAssignmentData() {
        Cursor c = db.getAssignmentsDataBasedOnId(mUserId, mStudentEnrollmentId);
        try {
            // With no rows, mAssignmentList is not reset and keeps whatever the static field held.
            // That list decides the branch taken after the cursor is closed.
            if (c.getCount() != 0) {
                mAssignmentList = null;
                mAssignmentList = new ArrayList<>();
                if (c.moveToFirst()) {
                    // Ids are gathered separately from the models so the paging bounds come from
                    // numeric order, independent of the date order the list is shown in.
                    ArrayList<Long> ranks = new ArrayList<>();
                    do {
                        ranks.add(Long.parseLong(c.getString(c.getColumnIndex("Assignments_id"))));
                        AssignmentModelClass beenclass = new AssignmentModelClass();
                        beenclass.setIDs(c.getString(c.getColumnIndex("Assignments_id")));
                        beenclass.setHeading(c.getString(c.getColumnIndex("Assignments_Heading")));
                        beenclass.setDescription(c.getString(c.getColumnIndex("Assignments_Description")));
                        beenclass.setDue(c.getString(c.getColumnIndex("Assignments_Due")));
                        beenclass.setSubject(c.getString(c.getColumnIndex("Assignments_Subject")));
                        beenclass.setAssgnmentStart(c.getString(c.getColumnIndex("Assignments_Start")));
                        beenclass.setAssgnmentStatus(c.getString(c.getColumnIndex("Assignments_Status")));
                        beenclass.setMaxMarks(c.getString(c.getColumnIndex("Assignments_MaxMarks")));
                        beenclass.setAssgnmentCategory(c.getString(c.getColumnIndex("Assignments_Category")));
                        beenclass.setFileStatus(c.getString(c.getColumnIndex("Assignments_FileStatus")));
                        mAssignmentList.add(beenclass);
                    } while (c.moveToNext());

                    // The ascending sort puts the lowest id first. For cached ids 7, 3, 9 the
                    // sorted list is 3, 7, 9, giving minId 3 and maxId 9.
                    Collections.sort(ranks);
                    maxId = ranks.get(ranks.size() - 1);
                    minId = ranks.get(0);

                    // Cached rows are ordered by start date, newest first, not by id as the
                    // network tasks order them. A start text that does not fit the day,
                    // short-month, year pattern throws IllegalArgumentException, and the outer
                    // catch turns that into the no-data state.
                    Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
                        // The US locale makes English month abbreviations parse whatever the
                        // device language is.
                        final SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                        @Override
                        public int compare(AssignmentModelClass o1,
                                           AssignmentModelClass o2) {
                            try {
                                return f.parse(o2.getAssgnmentStart()).compareTo(
                                        f.parse(o1.getAssgnmentStart()));
                            } catch (ParseException e) {
                                throw new IllegalArgumentException(e);
                            }
                        }
                    });
                    mShowNodataText.setVisibility(View.GONE);
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                }
            } else {
                mShowNodataText.setVisibility(View.VISIBLE);
                mPullRefreshListView.setVisibility(View.GONE);
            }
            // The cursor and database are closed before the adapter is set. The finally block
            // closes the cursor again only if an exception skipped this line.
            c.close();
            db.close();
            // When rows loaded, both static fields name the same list. When none did, the fetch
            // runs with isFirstHit set, so the spinner shows and minId is taken from the response.
            if (mAssignmentList.size() > 0) {
                mAssignmentListdup = mAssignmentList;
                mAssignmentAdapter = new AssignmentsAdapter(activity, mAssignmentList);
                mListView.setAdapter(mAssignmentAdapter);
            } else {
                isFirstHit = true;
                loadAssignmentData();
            }

        } catch (Exception e) {
            // Any failure, such as an id or date that cannot be parsed, shows the no-data text and
            // hides the list without trying the network.
            mShowNodataText.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        db.close();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Records the tapped row's fields for the contextual actions. The model index is position
     * minus one, so list position 1 maps to the first model. A tap while the bar is open removes
     * the highlight from the long-pressed row held in mView and closes the bar.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AssignmentModelClass beenclass = mAssignmentList.get(position - 1);
        ids = beenclass.getIds();
        due = beenclass.getDue();
        heading = beenclass.getHeading();
        description = beenclass.getDescription();
        subject = beenclass.getSubject();
        start = beenclass.getAssgnmentStart();
        status = beenclass.getAssgnmentStatus();
        maxmarks = beenclass.getMaxMarks();
        category = beenclass.getAssgnmentCategory();
        fileStatus = beenclass.getFileStatus();
        if (mActionMode != null) {
            mView.setBackgroundColor(Color.TRANSPARENT);
            mActionMode.finish();
        }
    }
    /**
     * Clears the highlight from any view a model holds, records the pressed row as onItemClick
     * does, then opens the contextual bar. If a bar is already open, it leaves the row
     * unhighlighted and returns false without starting another. Otherwise it returns true to mark
     * the long press as handled.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long arg3) {
        for (int i = 0; i < mAssignmentList.size(); i++) {
            if (mAssignmentList.get(i).getView() != null)
                mAssignmentList.get(i).getView().setBackgroundColor(Color.TRANSPARENT);
        }
        // mView is replaced before the check below, so later highlight clearing acts on this
        // newest pressed view.
        mView = view;
        AssignmentModelClass beenclass = mAssignmentList.get(position - 1);
        ids = beenclass.getIds();
        due = beenclass.getDue();
        heading = beenclass.getHeading();
        description = beenclass.getDescription();
        subject = beenclass.getSubject();
        start = beenclass.getAssgnmentStart();
        status = beenclass.getAssgnmentStatus();
        maxmarks = beenclass.getMaxMarks();
        category = beenclass.getAssgnmentCategory();
        fileStatus = beenclass.getFileStatus();
        if (mActionMode != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
            return false;
        }
        // The highlight uses the primary color; onDestroyActionMode and the copy action reset it
        // to transparent.
        view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The callback below drives the bar. mActionMode stays set until onDestroyActionMode nulls
        // it.
        mActionMode = activity.startActionMode(mActionModeCallback);
        view.setSelected(true);
        return true;
    }

    /**
     * Contextual bar for the long-pressed row. Its actions use heading, due and description as
     * last recorded by the click handlers, and the copy action also checks ids.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.contextual_menu, menu);
            return true; // Return true if the action mode was created
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            mode.setTitle("Selected");
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.item_copy:
                    // Nothing is copied when the recorded id is empty, yet the toast below still
                    // appears.
                    if (ids.length() > 0) {
                        // Devices below Honeycomb only have the older text clipboard service, so
                        // the copy branches on SDK level. Both branches copy the same text.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager clipboardMgr = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Html.fromHtml strips markup from each field, and the three fields
                            // are joined with newlines.
                            clipboardMgr.setText(Html.fromHtml(heading) + "\n" + Html.fromHtml(due) + "\n" + Html.fromHtml(description));
                        } else {
                            android.content.ClipboardManager clipboardMgr = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied text", Html.fromHtml(heading) + "\n" + Html.fromHtml(due) + "\n" + Html.fromHtml(description));
                            clipboardMgr.setPrimaryClip(clip);
                        }
                    }
                    Toast.makeText(activity, "Assignment Copied", Toast.LENGTH_SHORT).show();
                    mView.setBackgroundColor(Color.TRANSPARENT);
                    mode.finish(); // Action picked, so close the CAB
                    return true;

                // Share sends the same three fields inside fixed text, plus a store link built
                // from a string resource and the package name, through a chooser. Unlike copy, it
                // does not finish the mode, so the bar stays open.
                case R.id.item_share:
                    try {
                        Intent textShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        textShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n Using Brightpath :Maple Grove Academy  Parent Portal Mobile App \n" + Html.fromHtml(heading) + "\n" + Html.fromHtml(due) + "\n" + Html.fromHtml(description) + "\n App available at \n " + getResources().getString(R.string.playstore_url) + activity.getPackageName());
                        textShareIntent.setType("text/plain");
                        textShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Using Brightpath : Maple Grove Academy Parent Portal Mobile App");
                        Intent chooser = Intent.createChooser(textShareIntent, "Share via..");
                        startActivity(chooser);
                    } catch (Exception e) {
                        // Failures while building or starting the chooser are only printed.
                        e.printStackTrace();
                    }
                    return true;
                default:
                    return false;
            }
        }


        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the bar closes. Nulling mActionMode lets the next long press open a new
            // bar.
            mView.setBackgroundColor(Color.TRANSPARENT);
            mActionMode = null;
        }
    };
    @Override
    public void onPause() {
        // Closes the spinner when the fragment leaves the foreground. mProgressbar is created in
        // setUpIds, so this relies on onActivityCreated having run.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Nothing is inflated here; this relies on a menu inflated elsewhere already holding
        // R.id.action_search. This is the only place searchView is assigned, and the pull handlers
        // depend on it.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // The search text field is reached by its appcompat id so its typed and hint text can be
        // made white.
        EditText searchEditText = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Filters on every keystroke, starting from the unfiltered mAssignmentListdup and matching the
     * text case-insensitively anywhere in the heading, description, subject or start text. For
     * example, "alg" keeps a row whose subject is "Algebra".
     */
    @Override
    public boolean onQueryTextChange(String text) {
        if (text.length() > 0) {
            ArrayList<AssignmentModelClass> temp = new ArrayList<AssignmentModelClass>();
            for (int i = 0; i < mAssignmentListdup.size(); i++) {
                AssignmentModelClass obj = mAssignmentListdup.get(i);
                String heading = obj.getHeading();
                String desc = obj.getDescription();
                String subject = obj.getSubject();
                String date = obj.getAssgnmentStart();
                if (heading.toLowerCase().contains(text.toLowerCase()) || desc.toLowerCase().contains(text.toString().toLowerCase()) || subject.toLowerCase().contains(text.toLowerCase()) || date.toLowerCase().contains(text.toLowerCase())) {
                    temp.add(obj);
                }
            }
            // The filter result becomes the shown list, so click positions now index the filtered
            // rows.
            mAssignmentList = temp;
        } else {
            // Here mAssignmentList becomes the same object as mAssignmentListdup, so the sort in
            // addAssignmentsToView also reorders the unfiltered set.
            mAssignmentList = mAssignmentListdup;
        }
        addAssignmentsToView();
        // Returning false leaves SearchView to apply its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Shows the current mAssignmentList, sorted by descending numeric id, through a new adapter.
     * An empty result hides only the inner ListView and leaves the no-data text as it was.
     */
    private void addAssignmentsToView() {
        if (mAssignmentList.size() > 0) {
            Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
                @Override
                public int compare(AssignmentModelClass p1, AssignmentModelClass p2) {
                    return (Integer.parseInt(p2.getIds()) - Integer.parseInt(p1.getIds())); // Descending(latest to old)
                }
            });
            mListView.setVisibility(View.VISIBLE);
            mAssignmentAdapter = new AssignmentsAdapter(context, mAssignmentList);
            mAssignmentAdapter.notifyDataSetChanged();
            mListView.setAdapter(mAssignmentAdapter);
        } else {
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Undo finishes the activity, first opening ProfileActivity when MenuHomeActivity.myActivity
     * is null. Notification swaps AlertsFragment into R.id.content_navigation and sets the title
     * through NavigationActivity.mActivityObj. The result is whatever the fragment's default
     * onOptionsItemSelected returns for the item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_undo:
                if (MenuHomeActivity.myActivity == null) {
                    Intent i = new Intent(context, ProfileActivity.class);
                    startActivity(i);
                }
                activity.finish();
                break;
            case R.id.notification:
                AlertsFragment alert = new AlertsFragment();
                NavigationActivity.mActivityObj.setTitle("Announcements");
                FragmentManager fm = getFragmentManager();
                // replace removes this fragment from the container, and no back-stack entry is
                // added, so Back does not return here.
                fm.beginTransaction().replace(R.id.content_navigation, alert).commit();

                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }



}
