/*
 * Shows a student's announcements for one academic year, with a year picker, pull-to-refresh,
 * load-more paging and a text filter. The flow is chained: onActivityCreated fetches the academic
 * years, and filling the spinner causes a year selection. That selection resets paging and runs
 * GetAnnouncementResult, which builds the list and sets minId and maxId. Load More then runs
 * GetOldAnnouncementResult with minId, and the search box filters the kept full list. Two lists
 * are shared: mAnnounsmentsListDup holds everything fetched so far, while mAnnounsmentsList holds
 * what the adapter shows after filtering and date sorting.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.AnnouncementsRecyclerAdapter;
import com.dalbenia.parentOrchids.model.AcademicYearsClassesModel;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.model.MessagesModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The options menu must be created before Load More or pull-to-refresh is used, because both
 * handlers dereference searchView, which only onCreateOptionsMenu assigns.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AlertsFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {

    Activity activity;
    Context context;
    SearchView searchView;
    private static final String TAG = AlertsFragment.class.getName();

    private TextView mShowNodataText;
    /**
     * The rows the adapter shows. Each network response or search query rebuilds this list from
     * mAnnounsmentsListDup, filtering it and sorting it by date, newest first.
     */
    private ArrayList<MessagesModelClass> mAnnounsmentsList = new ArrayList<MessagesModelClass>();
    /**
     * Every announcement fetched for the current year, unfiltered. Search filters from here, and
     * each page response is appended to copies of these entries. It is emptied only on a fresh
     * start or a year change.
     */
    private ArrayList<MessagesModelClass> mAnnounsmentsListDup = new ArrayList<MessagesModelClass>();
    private RecyclerView mAnnouncements;
    private TransparentProgressDialog mProgressbar;
    AnnouncementsRecyclerAdapter mMessageAdapter;
    private ConnectivityManager conMgr;
    String mUserId;
    private Typeface fontMuseo;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TextView mLoadMore;
    String heading;
    String date;
    /**
     * Smallest announcement id seen. Load More sends it so the next page can be requested, and
     * each load-more response recomputes it.
     */
    long minId = 0;
    /**
     * Largest announcement id in the list. The announcements request sends it, and it is reset to
     * 0 after the years load and on each year selection, so a fresh request sends 0.
     */
    long maxId = 0;
    /**
     * Set in onActivityCreated and on each year selection, and cleared after the next announcements
     * response. minId is taken from GetAnnouncementResult only while it is true; otherwise it is
     * changed only by load-more.
     */
    private boolean isFirstHit = false;
    int academicYearId;
    String mStudentEnrollmentID;
    Spinner mAcademicYearsSp;
    private List<AcademicYearsClassesModel> academicYearList = new ArrayList<AcademicYearsClassesModel>();
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    Calendar myCalendar;
    private RelativeLayout mDataRL;
    /**
     * Holds the dy of the last scroll event that triggered resetVideos, not a list position.
     */
    int lastScrollPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alerts, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);

        myCalendar = Calendar.getInstance();

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // A missing key falls back to the field's current value, which is still null at this
        // point.
        mUserId = mSharedPref.getString("UseridKey", mUserId);

        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // The year id is stored as a string, so it is parsed here. Without a stored value it
        // becomes 0, which makes getCurrentAcademicYearPos fall back to the first spinner entry
        // unless a year actually has id 0.
        academicYearId = Integer.parseInt(mSharedPref.getString("academicyearIdKey", "0"));

        setUpIds();

        // Lets the first announcements response set minId. The announcements request itself starts
        // only after the academic years arrive and the spinner reports a selection.
        isFirstHit = true;
        mAnnounsmentsList.clear();
        mAnnounsmentsListDup.clear();
        loadAcademicYearClasses();

    }

    private void loadAcademicYearClasses() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicYearClassesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Maps the stored year id to a spinner position. For example, with years whose ids are 3, 5
     * and 8 and academicYearId 5, it returns 1; if no id matches, it returns 0.
     */
    private int getCurrentAcademicYearPos(List<AcademicYearsClassesModel> academicYearList) {

        for (int i = 0; i < academicYearList.size(); i++) {
            if (academicYearId == academicYearList.get(i).getAcademicYearID()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the same preferences file as onActivityCreated, so the logged username matches the
        // signed-in account.
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_ANNOUNCEMENTS", bundle);
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAnnouncements = (RecyclerView) getView().findViewById(R.id.listview_announcements);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mAnnouncements.setLayoutManager(linearLayoutManager);

        mAcademicYearsSp = (Spinner) getView().findViewById(R.id.spn_academic_years);
        mDataRL = (RelativeLayout) getView().findViewById(R.id.rl_data);
        mLoadMore = (TextView) getView().findViewById(R.id.txv_load_more);

        // Fires when the years adapter is set and setSelection runs, as well as on user picks. So
        // this listener, not onActivityCreated, starts the first announcements load.
        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The guard keeps academicYearId unchanged if the list is empty, so the load still
                // goes out with the previous year.
                if (academicYearList.size() > 0) {
                    academicYearId = academicYearList.get(position).getAcademicYearID();
                }
                // Resets paging so the request starts from maxId 0 and the response recomputes
                // both bounds for the new year.
                maxId = 0;
                isFirstHit = true;
                mAnnounsmentsList.clear();
                mAnnounsmentsListDup.clear();
                loadAlertsData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The query is cleared before paging so the list shown after the response isn't
                // mixed with a stale filter.
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                loadOldAlertsData();
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                // A refresh keeps the current lists and sends the current maxId. The response is
                // appended to the copies of mAnnounsmentsListDup, and nothing removes duplicate
                // ids.
                loadAlertsData();

            }
        });
        // Show no data available text
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_alert);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);

        // Stop playing videos once the list has scrolled noticeably
        mAnnouncements.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is the scroll step of this event, so diff measures how much the step changed
                // compared with the stored step. For example, with the stored value 0, a dy of 15
                // gives diff 15 and triggers a reset; a later dy of 20 gives diff 5 and does not.
                int scrollPosition = dy;
                int diff = 0;
                if (lastScrollPosition > scrollPosition) {
                    diff = lastScrollPosition - scrollPosition;
                }
                if (scrollPosition > lastScrollPosition) {
                    diff = scrollPosition - lastScrollPosition;
                }

                if (diff > 10) {
                    lastScrollPosition = scrollPosition;
                    resetVideos();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Shows the list view and starts a load-more request, or shows a toast when there is no
     * connected network. Unlike loadAlertsData, it has no refresh spinner to stop.
     */
    private void loadOldAlertsData() {
        mShowNodataText.setVisibility(View.GONE);
        mAnnouncements.setVisibility(View.VISIBLE);

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetOldAnnouncementResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The connectivity check needs an active network that is both available and connected.
     * Otherwise the request is skipped, and the refresh spinner is stopped here because no
     * onPostExecute will run to stop it.
     */
    private void loadAlertsData() {
        mShowNodataText.setVisibility(View.GONE);
        mAnnouncements.setVisibility(View.VISIBLE);

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAnnouncementResult().execute();
        } else {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Loads announcements for the current year with the current maxId, merges them with the stored
     * ones, recomputes the id bounds and swaps in a new adapter.
     */
    public class GetAnnouncementResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // The arguments are user id, 0 and maxId, then the year. Any exception here leaves
                // soapObject null, and onPostExecute then shows Utility's alert dialog.
                soapObject = SoapObjectProvider.GetAnnouncementDetailsNew(context, Integer.parseInt(mUserId), 0, maxId, academicYearId);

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
            // The refresh spinner stops whatever the outcome.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (soapObject != null) {
                try {

                    if (soapObject.getProperty("Get_StudentAnnouncementsResult") != null) {
                        String GetAnnouncementResult = soapObject.getProperty("Get_StudentAnnouncementsResult").toString();
                        try {
                            JSONArray jsonArray = new JSONArray(GetAnnouncementResult);

                            // The shown list is rebuilt from fresh copies of the stored entries. A
                            // copy carries only the id, heading and duration, so any media list on
                            // the old objects is not carried over.
                            mAnnounsmentsList.clear();
                            for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
                                MessagesModelClass beenclass1 = new MessagesModelClass();
                                beenclass1.setIDs(mAnnounsmentsListDup.get(i).getIds());
                                beenclass1.setHeading(mAnnounsmentsListDup.get(i).getHeading());
                                beenclass1.setDuration(mAnnounsmentsListDup.get(i).getDuration());
                                mAnnounsmentsList.add(beenclass1);
                            }

                            // A JSON entry without a key keeps an empty string for that field. An
                            // empty id later fails Integer.parseInt, and the outer catch then
                            // shows a toast and finishes the activity.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                String id = "";
                                String title = "";
                                String startDate = "";


                                if (jsonObj.has("AnnouncementID")) {
                                    id = jsonObj.getString("AnnouncementID");

                                }
                                if (jsonObj.has("Title")) {
                                    title = jsonObj.getString("Title");

                                }

                                if (jsonObj.has("sdate")) {
                                    startDate = jsonObj.getString("sdate");
                                }

                                MessagesModelClass beenclass = new MessagesModelClass();
                                beenclass.setIDs(id);
                                beenclass.setHeading(title);
                                beenclass.setDuration(startDate);
                                mAnnounsmentsList.add(beenclass);

                            }

                            // The full set is saved before sorting and filtering, so search and
                            // the next page build on every entry.
                            mAnnounsmentsListDup.clear();
                            mAnnounsmentsListDup.addAll(mAnnounsmentsList);

                            if (mAnnounsmentsList.size() > 0) {

                                // This id sort exists only to find the bounds. For example, ids
                                // 12, 7 and 30 sort to 30, 12, 7, giving maxId 30 and, on a first
                                // hit, minId 7.
                                Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {

                                    public int compare(MessagesModelClass p1, MessagesModelClass p2) {
                                        return (Integer.parseInt(p2.getIds()) - (Integer.parseInt(p1.getIds())));// Descending
                                    }
                                });

                                maxId = Integer.parseInt(mAnnounsmentsList.get(0).getIds());

                                // Only the first response after a reset or year change sets minId.
                                // Later refreshes keep the paging floor where Load More left it.
                                if (isFirstHit) {
                                    minId = Integer.parseInt(mAnnounsmentsList.get(mAnnounsmentsList.size() - 1).getIds());
                                }

                                // sort
                                Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
                                    // Dates must match this US-locale pattern. A row that fails
                                    // parsing throws an IllegalArgumentException out of the sort,
                                    // which the outer catch turns into a toast and
                                    // activity.finish().
                                    SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);

                                    public int compare(MessagesModelClass o1, MessagesModelClass o2) {
                                        try {
                                            return f.parse(o2.getDuration()).compareTo(f.parse(o1.getDuration()));
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });

                                if (mProgressbar != null && mProgressbar.isShowing()) {
                                    mProgressbar.dismiss();
                                }

                                // A new adapter is built on every response, so any scroll position
                                // in the old adapter is lost.
                                mMessageAdapter = new AnnouncementsRecyclerAdapter(context, activity, mAnnounsmentsList);
                                mAnnouncements.setAdapter(mMessageAdapter);
                                mLoadMore.setVisibility(View.VISIBLE);
                                mShowNodataText.setVisibility(View.GONE);
                                mDataRL.setVisibility(View.VISIBLE);

                            } else {

                                // With no stored or returned entries, the data area is hidden and
                                // the no-data text is shown, leaving Load More unchanged.
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mDataRL.setVisibility(View.GONE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // The response lacks the expected result property, which is handled the
                        // same way as a failed call.
                        Utility.showAlertDialog(activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
            // Cleared whatever the outcome, so a failed first request leaves minId unset until a
            // year is selected again.
            if (isFirstHit) {
                isFirstHit = false;
            }

        }
    }

    /**
     * Fetches the page older than minId, appends it to the stored entries, lowers minId and keeps
     * the adapter built by GetAnnouncementResult.
     */
    public class GetOldAnnouncementResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // The arguments are user id, minId and 0, then the year, which mirrors the refresh
                // call with the two bounds swapped.
                soapObject = SoapObjectProvider.GetAnnouncementDetailsNew(context, Integer.parseInt(mUserId), minId, 0, academicYearId);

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
                    if (soapObject.getProperty("Get_StudentAnnouncementsResult") != null) {
                        String GetAnnouncementResult = soapObject.getProperty("Get_StudentAnnouncementsResult").toString();
                        try {
                            JSONArray jsonArray = new JSONArray(GetAnnouncementResult);

                            // The merge, copy and parse steps match GetAnnouncementResult, so
                            // entries fetched here also land in mAnnounsmentsListDup for search
                            // and later pages.
                            mAnnounsmentsList.clear();
                            for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
                                MessagesModelClass beenclass1 = new MessagesModelClass();
                                beenclass1.setIDs(mAnnounsmentsListDup.get(i).getIds());
                                beenclass1.setHeading(mAnnounsmentsListDup.get(i).getHeading());
                                beenclass1.setDuration(mAnnounsmentsListDup.get(i).getDuration());
                                mAnnounsmentsList.add(beenclass1);

                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                String id = "";
                                String title = "";
                                String startDate = "";

                                if (jsonObj.has("AnnouncementID")) {
                                    id = jsonObj.getString("AnnouncementID");

                                }
                                if (jsonObj.has("Title")) {
                                    title = jsonObj.getString("Title");

                                }

                                if (jsonObj.has("sdate")) {
                                    startDate = jsonObj.getString("sdate");
                                }

                                MessagesModelClass beenclass = new MessagesModelClass();
                                beenclass.setIDs(id);
                                beenclass.setHeading(title);
                                beenclass.setDuration(startDate);
                                mAnnounsmentsList.add(beenclass);

                            }

                            mAnnounsmentsListDup.clear();
                            mAnnounsmentsListDup.addAll(mAnnounsmentsList);

                            if (mAnnounsmentsList.size() > 0) {

                                Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {

                                    public int compare(MessagesModelClass p1, MessagesModelClass p2) {
                                        return (Integer.parseInt(p2.getIds()) - (Integer.parseInt(p1.getIds())));
                                    }
                                });

                                // After the descending id sort, the last element has the smallest
                                // id. For example, stored ids 30, 12 and 7 plus new ids 5 and 3
                                // give minId 3.
                                minId = Integer.parseInt(mAnnounsmentsList.get(mAnnounsmentsList.size() - 1).getIds());

                                Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
                                    SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);

                                    public int compare(MessagesModelClass o1, MessagesModelClass o2) {
                                        try {
                                            return f.parse(o2.getDuration()).compareTo(f.parse(o1.getDuration()));
                                        } catch (ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });

                                // This only notifies the adapter created by the last
                                // GetAnnouncementResult or search. No new adapter is set here, so
                                // it depends on that adapter still holding mAnnounsmentsList.
                                mMessageAdapter.notifyDataSetChanged();
                                // Scrolls to the first position past the previously stored count.
                                // For example, 20 stored plus 10 returned gives position 20.
                                mAnnouncements.scrollToPosition(mAnnounsmentsList.size() - jsonArray.length());

                                // An empty page hides Load More; any returned entry keeps it
                                // visible.
                                if (jsonArray.length() == 0) {
                                    mLoadMore.setVisibility(View.GONE);
                                } else {
                                    mLoadMore.setVisibility(View.VISIBLE);
                                }

                                mShowNodataText.setVisibility(View.GONE);
                                mDataRL.setVisibility(View.VISIBLE);
                            } else {

                                mShowNodataText.setVisibility(View.VISIBLE);
                                mDataRL.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onPause() {
        // mProgressbar is created in setUpIds, so this relies on onActivityCreated having run
        // before the first pause.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search item must already be in the menu passed in, since this method only looks it
        // up and inflates nothing.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);

        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);

    }

    @Override
    public boolean onQueryTextChange(String text) {

        // The match is case-insensitive and checks the heading or the date string. It filters
        // mAnnounsmentsListDup, so narrowing and widening a query both work from all fetched
        // entries.
        if (text.length() > 0) {
            ArrayList<MessagesModelClass> temp = new ArrayList();
            for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
                MessagesModelClass obj = mAnnounsmentsListDup.get(i);
                String heading = obj.getHeading();
                String date = obj.getDuration();

                if (heading.toLowerCase().contains(text.toLowerCase()) || date.toLowerCase().contains(text.toLowerCase())) {
                    temp.add(obj);
                }

            }

            mAnnounsmentsList.clear();
            mAnnounsmentsList.addAll(temp);

        } else {
            // An empty query restores every stored entry.
            mAnnounsmentsList.clear();
            mAnnounsmentsList.addAll(mAnnounsmentsListDup);
        }
        if (mAnnounsmentsList.size() > 0) {
            // sort
            Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
                // The same date pattern and newest-first order as the network handlers. Here an
                // unparsable date throws from the listener, because there is no surrounding catch.
                SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);

                public int compare(MessagesModelClass o1, MessagesModelClass o2) {
                    try {
                        return f.parse(o2.getDuration()).compareTo(f.parse(o1.getDuration()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });

            // The filtered list gets a fresh adapter, which is why Load More's
            // notifyDataSetChanged acts on whatever adapter the last search left.
            mMessageAdapter = new AnnouncementsRecyclerAdapter(context, activity, mAnnounsmentsList);
            mAnnouncements.setAdapter(mMessageAdapter);
            mDataRL.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
        } else {
            mDataRL.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }

        // Returning false leaves the SearchView's own default handling of the text change in
        // place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        return false;
    }


    /**
     * Loads the student's academic years into the spinner and selects the stored year. That
     * selection is what starts the announcements load.
     */
    public class GetAcademicYearClassesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // The enrollment id comes from preferences. If it is missing, parseInt throws,
                // soapObject stays null and Constants' alert dialog is shown.
                soapObject = SoapObjectProvider.getAcademicYears(context, Integer.parseInt(mStudentEnrollmentID));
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
            try {
                if (soapObject != null) {
                    try {
                        if (soapObject.getProperty("Get_Student_AcademicYearsResult") != null) {
                            String academiYearClassestResult = soapObject.getProperty("Get_Student_AcademicYearsResult").toString();
                            JSONArray jsonArray = new JSONArray(academiYearClassestResult);
                            // The list is cleared even when the response is empty. In that case no
                            // adapter is set and no selection fires, so no announcements load
                            // starts.
                            academicYearList.clear();

                            if (jsonArray.length() > 0) {
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    String academicYear = "";
                                    // A local that shadows the field, so parsing a row does not
                                    // change the selected year.
                                    int academicYearId = 0;
                                    int academicClassId = 0;
                                    JSONObject obj = jsonArray.getJSONObject(index);
                                    AcademicYearsClassesModel academicYearsClassesModel = new AcademicYearsClassesModel();
                                    if (obj.has("AcademicYearName")) {
                                        academicYear = obj.getString("AcademicYearName");
                                    }
                                    if (obj.has("AcademicYearID")) {
                                        academicYearId = obj.getInt("AcademicYearID");
                                    }
                                    if (obj.has("ClassID")) {
                                        academicClassId = obj.getInt("ClassID");
                                    }


                                    academicYearsClassesModel.setAcademicYear(academicYear);
                                    academicYearsClassesModel.setAcademicYearID(academicYearId);
                                    academicYearsClassesModel.setClassID(academicClassId);
                                    academicYearList.add(academicYearsClassesModel);
                                }

                                // ArrayAdapter shows each model through its toString, so the
                                // spinner text depends on AcademicYearsClassesModel's toString.
                                ArrayAdapter aAdpt = new ArrayAdapter(context, R.layout.custom_textview, academicYearList);
                                mAcademicYearsSp.setAdapter(aAdpt);
                                if (academicYearList.size() > 0) {
                                    // Setting the selection to the stored year's position is what
                                    // triggers onItemSelected and the first announcements request.
                                    mAcademicYearsSp.setSelection(getCurrentAcademicYearPos(academicYearList));
                                }
                                // Reset again here as well as in onItemSelected, so the request
                                // sends 0 for maxId.
                                maxId = 0;
                            }
                        } else {
                            Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        getActivity().finish();

                    }
                } else {
                    // Reached when doInBackground failed or threw, since soapObject then stays
                    // null.
                    Constants.showAlertDialog(activity);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops any playing media before the fragment goes away.
        resetVideos();
        super.onDestroy();
    }

    /**
     * Stops each player attached to an announcement's media and switches its views back to the
     * image and download icon. Entries without a media list or player are skipped.
     */
    private void resetVideos() {
        for (MessagesModelClass beenclass : mAnnounsmentsList) {
            ArrayList<FilePathModelClass> videoOrImgList = beenclass.getVideoOrImgList();
            if (videoOrImgList != null) {
                for (FilePathModelClass model : videoOrImgList) {
                    if (model.getPlayerView() != null) {
                        if (model.getPlayerView().getPlayer() != null) {
                            model.getPlayerView().getPlayer().stop();
                            // The visibility swap happens only when a player exists, so views that
                            // were never played keep their current state.
                            model.getDownloadImage().setVisibility(View.VISIBLE);
                            model.getImage().setVisibility(View.VISIBLE);
                            model.getVideoView().setVisibility(View.GONE);
                            model.getPlayerView().setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

}
