/*
 * Shows a student's lunch menu for one academic month at a time, pulling the month list and the
 * menu entries from SOAP web services and keeping menu entries in a local database cache. When the
 * activity is created it reads the user, organization, branch, academic year and enrollment ids
 * from shared preferences, wires the views and the month spinner, then runs
 * GetAcademicMonthsResult, which fills the spinner and selects its last month. Each spinner
 * selection sets mMonthStr and yearInt, then either runs GetLunchMenuResult or rebuilds the list
 * from cached rows in getMenuData. The static lists mLunchMenuDup (full month) and mLunchMenuList
 * (what is displayed) are shared by loading, search filtering and display.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.LunchMenuAdapter;
import com.dalbenia.parentOrchids.model.AcademicMonthsModelClass;
import com.dalbenia.parentOrchids.model.MessagesModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class LunchMenuFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {
    public static final String TAG = LunchMenuFragment.class.getName();
    /**
     * Entries the list view shows; replaced by cache loads, server results and search filtering,
     * and often the same object as mLunchMenuDup after an assignment.
     */
    public static ArrayList<MessagesModelClass> mLunchMenuList = new ArrayList<>();
    /**
     * Full set of entries for the selected month; search filters against it and an empty query
     * restores it.
     */
    public static ArrayList<MessagesModelClass> mLunchMenuDup = new ArrayList<>();
    /**
     * Academic months in the same order as the spinner labels, so a spinner position indexes the
     * matching month number here.
     */
    public static ArrayList<AcademicMonthsModelClass> mMonthsList = new ArrayList<>();
    String mUserId;
    String mOrganizationId;
    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;
    Activity activity;
    SearchView searchView;
    Context context;
    FirebaseAnalytics mFirebaseAnalytics;
    TextView mShowNodataText;
    private ConnectivityManager conMgr;
    private ListView mListView;
    private TransparentProgressDialog mProgressbar;
    private Typeface fontMuseo;
    LunchMenuAdapter mMenuAdapter;
    /**
     * SpinnerdateStr is today's day of month, a space, then the selected spinner label; Date holds
     * the first day entry of the selected month.
     */
    String duration, Date, SpinnerdateStr,
            Year;
    String monthName, monthDb;
    ArrayList<String> monthYears = new ArrayList<>();
    ArrayList<String> Academicmonths = new ArrayList<String>();
    ArrayList<String> NewArrayList = new ArrayList<>();
    Spinner staticSpinner;
    Spinner dateSpinner;
    MyClassBoardDB db = null;
    String mBranchID = "";
    String mStudentName;
    String mAcademicYearId;
    String monthStr = "";
    String AcademicYear;
    String AStartdate;
    String mStudentEnrollmentID;
    /**
     * mMonthStr and yearInt are the month number (1 to 12) and year of the selected spinner entry;
     * they key both the web service call and the cache rows.
     */
    int yearInt, mMonthStr, mYearStr, monthCompare;
    int mCurrentPageNo = 1, dayinCalender;
    int yearCompare;
    Calendar myCalendar = Calendar.getInstance();
    /**
     * isFirstHit is set when a cache load finds no entries; isRefresh is only read, never set, in
     * this class.
     */
    private boolean isFirstHit = false, isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so onResume can log the screen view every time the fragment returns to the
        // foreground.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lunchmenu, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Lunch Menu Screen", null);
        mFirebaseAnalytics.logEvent("PAGE_LUNCH_MENU", new Bundle());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the search action is shown for this screen.
        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context is used for preferences, toasts, adapters, fonts and the
        // database, so none of them hold the activity.
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each read passes the field's current value as the default, so a missing key leaves the
        // field as it was (null for most, empty for mBranchID).
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mAcademicYearId = mSharedPref.getString("academicyearIdKey", mAcademicYearId);
        Log.v("mAcademicYearId", mAcademicYearId + " ");
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        Log.v("mOrganizationId", mOrganizationId + " ");
        mBranchID = mSharedPref.getString("branchid", mBranchID);
        Log.v("mBranchID", mBranchID);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // setUpIds must run first: loadAcademicYearData touches mShowNodataText and mListView, and
        // its task uses mProgressbar and staticSpinner.
        setUpIds();
        loadAcademicYearData();

        // The database is opened after the month task starts; it is first used from the spinner
        // listener and the menu task, which run on the main thread after this method returns.
        db = new MyClassBoardDB(context);

    }


    /**
     * Starts the menu download only when an active network is available and connected; otherwise a
     * toast is shown and the list keeps whatever it held.
     */
    private void loadLunchMenuData() {
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetLunchMenuResult().execute();
        } else {
            if (isRefresh) {
            }
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same connectivity check as loadLunchMenuData, but starts the academic month download that
     * fills the spinner.
     */
    private void loadAcademicYearData() {
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicMonthsResult().execute();
        } else {
            if (isRefresh) {
            }
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Finds views through getView, so it can only run once onCreateView has returned the layout;
     * it also records the current month as a full English name and as a number.
     */
    private void setUpIds() {
        mListView = (ListView) getView().findViewById(R.id.listview_lunch);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mShowNodataText.setTypeface(fontMuseo);

        SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.US);
        monthName = month_date.format(myCalendar.getTime());

        SimpleDateFormat date = new SimpleDateFormat("MM", Locale.US);
        // Two-digit month text such as "03", which parseInt below turns into 3 as the starting
        // mMonthStr.
        monthDb = date.format(myCalendar.getTime());

        mMonthStr = Integer.parseInt(monthDb);

        Calendar c = Calendar.getInstance();
        yearCompare = c.get(Calendar.YEAR);
        monthCompare = c.get(Calendar.MONTH);
        Log.v("mMonthStr", String.valueOf(mMonthStr));
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        Year = String.valueOf(year);
        Log.v("dayofmonth", String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        Log.v("monthDb", monthDb);
        Log.v("CurrentMonth", monthName);
        Log.v("CurrentYear", Year);

        int i = 0;
        String[] months = getResources().getStringArray(R.array.brew_array);
        ArrayList<String> selectedMonths = new ArrayList<>();
        for (i = 0; i < months.length; i++) {
            selectedMonths.add(months[i]);
            if (months[i].equalsIgnoreCase(monthName)) {
                break;
            }
        }


        staticSpinner = (Spinner) getView().findViewById(R.id.static_spinner);
        // Spinner labels have the form month name, one space, year; the listener splits them and
        // decides whether to fetch or read the cache.
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                monthStr = parent.getItemAtPosition(pos).toString();
                Log.v("monthStr1", monthStr);
                // Text after the first space is the year; a label without a space gives the whole
                // label, and parseInt then throws inside this callback.
                String year = monthStr.substring(monthStr.indexOf(" ") + 1);
                yearInt = Integer.parseInt(year);
                String spinnerMonth = monthStr.substring(0, monthStr.indexOf(" "));
                // The month number comes from mMonthsList at the same position, which relies on
                // Academicmonths and mMonthsList having been filled in lockstep.
                mMonthStr = mMonthsList.get(pos).getMonth();
                Log.v("Monthposition", String.valueOf(mMonthStr));
                // GregorianCalendar months are zero-based, hence the minus one; getActualMaximum
                // then gives 30 for April and 28 or 29 for February depending on the year.
                Calendar myCalendar = new GregorianCalendar(Integer.parseInt(year), mMonthsList.get(pos).getMonth() - 1, 1);
                int numDays = myCalendar.getActualMaximum(Calendar.DATE);
                NewArrayList.clear();

                // Fills NewArrayList with "1" up to the day count, e.g. 30 entries for April, so
                // Date below is always "1".
                for (int i = 1; i <= numDays; i++)
                    NewArrayList.add(String.valueOf(i));
                ArrayAdapter<String> numbersAdapter = new ArrayAdapter<String>(context, R.layout.customlayout, NewArrayList);
                Date = NewArrayList.get(0);

                Calendar calen = Calendar.getInstance();
                dayinCalender = calen.get(Calendar.DAY_OF_MONTH);

                // Uses today's day even when a different month is selected, so the day part does
                // not follow the spinner.
                SpinnerdateStr = dayinCalender + " " + monthStr;
                Log.v("SpinnerdateatMonthSpin", SpinnerdateStr);
                Log.v("Month Position", String.valueOf(pos));
                Log.v("monthCompare", String.valueOf(monthCompare));

                Log.d(TAG, "in spinner selction mMonthStr, yearInt:: " + mMonthStr + ", " + yearInt);
                // The current month is always fetched from the server; other months use the local cache when present
                if (spinnerMonth.equalsIgnoreCase(monthName) && year.equalsIgnoreCase(Year)) {
                    loadLunchMenuData();
                } else if (hasCachedMenu()) {
                    mLunchMenuList.clear();
                    getMenuData();
                } else {
                    // No cached rows for this month and year, so the stale list is cleared and the
                    // server is asked.
                    mLunchMenuList.clear();
                    loadLunchMenuData();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }

        });
    }

    /**
     * Queries the cache with the same user, enrollment, month and year keys that
     * GetLunchMenuResult writes rows under, and closes the cursor before returning.
     */
    private boolean hasCachedMenu() {
        Cursor c = db.getMenuDataBasedOnId(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), String.valueOf(yearInt));
        boolean hasRows = c.getCount() > 0;
        c.close();
        return hasRows;
    }

    /**
     * Rebuilds mLunchMenuList from cached rows for mMonthStr and yearInt, then sorts and displays
     * them; any exception, including an unparsable date, ends in the no-data view.
     */
    private void getMenuData() {
        try {
            Cursor c = db.getMenuDataBasedOnId(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), String.valueOf(yearInt));
            if (c.getCount() != 0) {
                // A fresh list object is created so the earlier list, which mLunchMenuDup may
                // still point to, is not appended to.
                mLunchMenuList = null;
                mLunchMenuList = new ArrayList<MessagesModelClass>();
                if (c.moveToFirst()) {
                    do {
                        MessagesModelClass beenclass = new MessagesModelClass();
                        beenclass.setIDs(c.getString(c.getColumnIndex("Menu_id")));
                        beenclass.setHeading(c.getString(c.getColumnIndex("Menu_Heading")));
                        beenclass.setDescription(c.getString(c.getColumnIndex("Menu_Description")));
                        beenclass.setDuration(c.getString(c.getColumnIndex("Menu_Duration")));
                        beenclass.setMonth(c.getString(c.getColumnIndex("Menu_Month")));
                        beenclass.setYear(c.getString(c.getColumnIndex("Menu_Year")));
                        mLunchMenuList.add(beenclass);


                    } while (c.moveToNext());

                    mShowNodataText.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            } else {
                mShowNodataText.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

            // Both the cursor and the database are closed once the rows are copied out.
            c.close();
            db.close();

            if (mLunchMenuList.size() != 20) {
            }

            if (mLunchMenuList.size() > 0) {
                mCurrentPageNo = 2;
                // mLunchMenuDup becomes the same object, so search filters against exactly the
                // loaded rows.
                mLunchMenuDup = mLunchMenuList;

                // Sorts newest first by parsing the leading "dd MMM yyyy" part of each duration;
                // an unparsable value throws IllegalArgumentException, which the outer catch turns
                // into the no-data view.
                Collections.sort(mLunchMenuList, new Comparator<MessagesModelClass>() {
                    SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                    @Override
                    public int compare(MessagesModelClass o1, MessagesModelClass o2) {
                        try {
                            return f.parse(o2.getDuration()).compareTo(f.parse(o1.getDuration()));
                        } catch (Exception e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                });


                mMenuAdapter = new LunchMenuAdapter(context, mLunchMenuList);
                mListView.setAdapter(mMenuAdapter);
            } else {
                // Reached only when the cursor had no rows; marks the state and falls back to the
                // server.
                isFirstHit = true;
                loadLunchMenuData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mShowNodataText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }


    }

    /**
     * When a month label is set, copies every entry of mLunchMenuDup into a new list while logging
     * each duration; otherwise reuses mLunchMenuDup directly. Both paths then go through
     * addMenuToView, which sorts and shows them.
     */
    private void getListBasedOnDate() {

        if (monthStr.length() > 0) {
            ArrayList<MessagesModelClass> tempList = new ArrayList<>();
            MessagesModelClass obj = null;

            String duration = "";

            for (int i = 0; i < mLunchMenuDup.size(); i++) {
                obj = mLunchMenuDup.get(i);
                duration = obj.getDuration();
                Log.v("Duration", duration);
                Log.v("SpinnerdateStr", SpinnerdateStr);
                tempList.add(obj);
            }

            mLunchMenuList = tempList;
        } else {
            mLunchMenuList = mLunchMenuDup;
        }

        addMenuToView();

    }

    /**
     * Dismisses the loading dialog when the fragment leaves the screen; a running task still
     * completes and updates the views in onPostExecute.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onPause();
    }

    /**
     * Expects the menu to already contain action_search; findItem would return null otherwise and
     * setVisible would throw.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // The inner text field of the support SearchView is looked up so its text and hint can be
        // coloured white.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Case-insensitive substring match of the query against each entry's heading, description and
     * date in mLunchMenuDup, e.g. "rice" matches a description containing "Fried Rice"; an empty
     * query restores the full set. Returning false leaves the SearchView's default handling in
     * place.
     */
    @Override
    public boolean onQueryTextChange(String text) {
        if (text.length() > 0) {
            ArrayList<MessagesModelClass> tempList = new ArrayList<>();
            MessagesModelClass obj = null;

            String heading = "", desc = "";

            for (int i = 0; i < mLunchMenuDup.size(); i++) {
                obj = mLunchMenuDup.get(i);
                heading = obj.getHeading();
                desc = obj.getDescription();
                String date = obj.getDuration();
                if (heading.toLowerCase().contains(text.toLowerCase())
                        || desc.toLowerCase().contains(text.toString().toLowerCase())
                        || date.toLowerCase().contains(text.toLowerCase())) {
                    tempList.add(obj);
                }
            }

            mLunchMenuList = tempList;
        } else {
            mLunchMenuList = mLunchMenuDup;
        }

        addMenuToView();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        return false;
    }

    /**
     * Sorts mLunchMenuList oldest first in place and attaches a new adapter; when it is the same
     * object as mLunchMenuDup that list is reordered too. An empty list switches to the no-data
     * text.
     */
    private void addMenuToView() {
        if (mLunchMenuList.size() > 0) {


            // Ascending order, the reverse of the sort in getMenuData; an unparsable date throws
            // IllegalArgumentException out of this method.
            Collections.sort(mLunchMenuList, new Comparator<MessagesModelClass>() {
                SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                @Override
                public int compare(MessagesModelClass o1, MessagesModelClass o2) {
                    try {
                        return f.parse(o1.getDuration()).compareTo(f.parse(o2.getDuration()));
                    } catch (Exception e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });

            mListView.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
            mMenuAdapter = new LunchMenuAdapter(context, mLunchMenuList);
            mMenuAdapter.notifyDataSetChanged();
            mListView.setAdapter(mMenuAdapter);
        } else {
            mListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Downloads the academic months for the stored academic year, organization and branch; the
     * spinner and the first menu load depend on its result.
     */
    public class GetAcademicMonthsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... paramas) {
            try {
                // The ids are parsed as integers here; a null or non-numeric value throws, is
                // caught below, and leaves soapObject null so onPostExecute shows the alert
                // dialog.
                Log.e(TAG, "mAcadamicYearId:: " + Integer.parseInt(mAcademicYearId) + " mOrganizationID:: " + Integer.parseInt(mOrganizationId) + " mBranchId:: " + Integer.parseInt(mBranchID));
                soapObject = SoapObjectProvider.AcademicMonths(context, Integer.parseInt(mAcademicYearId), Integer.parseInt(mOrganizationId),
                        Integer.parseInt(mBranchID));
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
                    if (soapObject.getProperty("get_AcademicMonthsResult") != null) {
                        String GetStudentAttendanceResult = soapObject.getProperty("get_AcademicMonthsResult").toString();
                        Log.e(TAG, "get_AcademicMonthsResult ::" + GetStudentAttendanceResult);
                        mMonthsList.clear();
                        Academicmonths.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(GetStudentAttendanceResult);
                            if (jsonArray.length() > 0) {
                                // Collect academic months up to and including the current month
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    String monthname = jsonObj.getString("MonthName");
                                    String year = jsonObj.getString("Year");
                                    int Month = jsonObj.getInt("Month");
                                    AcademicYear = monthname + " " + year;
                                    Academicmonths.add(AcademicYear);
                                    Calendar c = Calendar.getInstance();
                                    Log.v("AcademicYear", AcademicYear);

                                    AcademicMonthsModelClass beenclass = new AcademicMonthsModelClass();
                                    beenclass.setMonthName(monthname);
                                    beenclass.setYear(year);
                                    beenclass.setMonth(Month);
                                    mMonthsList.add(beenclass);

                                    // Stops after adding the current month, so the spinner ends
                                    // with it; if the current month never appears, every returned
                                    // month is kept.
                                    if (monthname.equalsIgnoreCase(monthName) && Year.equalsIgnoreCase(year)) {
                                        break;
                                    }


                                }
                                ArrayAdapter<String> monthsAdapter = new ArrayAdapter<String>(context, R.layout.customlayout, Academicmonths);
                                staticSpinner.setAdapter(monthsAdapter);
                                // Selecting the last entry, the current month, is what leads the
                                // spinner listener to load its menu; an empty JSON array skips
                                // this block and leaves the spinner empty.
                                staticSpinner.setSelection(Academicmonths.size() - 1);
                                monthStr = Academicmonths.get(Academicmonths.size() - 1);
                                Calendar calen = Calendar.getInstance();
                                dayinCalender = calen.get(Calendar.DAY_OF_MONTH);

                                SpinnerdateStr = dayinCalender + " " + monthStr;
                                Log.e("SpinnerdateStratAsynctask::", SpinnerdateStr);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            // A malformed month response closes the host activity after the toast.
                            activity.finish();

                        }
                    } else
                        Constants.showAlertDialog(activity);
                } else {
                    Constants.showAlertDialog(activity);

                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }

        }
    }

    /**
     * Downloads the menu for the branch, enrollment, mMonthStr and yearInt chosen in the spinner,
     * replaces that month's cached rows and shows the result.
     */
    public class GetLunchMenuResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
            mShowNodataText.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... paramas) {
            try {
                // Branch and enrollment ids are parsed here; a parse failure is caught and leaves
                // soapObject null, which leads to the alert dialog.
                soapObject = SoapObjectProvider.GetLunchMenu(context, Integer.parseInt(mBranchID), Integer.parseInt(mStudentEnrollmentID), mMonthStr, yearInt);
                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (soapObject != null) {
                    // Both lists are cleared before parsing, so an empty or missing result leaves
                    // nothing from the previous month on screen.
                    mLunchMenuList.clear();
                    mLunchMenuDup.clear();
                    if (soapObject.getProperty("GetStudentLunchDetails_AppResult") != null) {
                        String GetLunchMenuResult = soapObject.getProperty("GetStudentLunchDetails_AppResult").toString();
                        Log.e(TAG, "GetStudentLunchDetails_AppResult:: " + GetLunchMenuResult);
                        try {
                            JSONArray jsonArray = new JSONArray(GetLunchMenuResult);
                            if (jsonArray.length() > 0) {
                                mLunchMenuList = null;
                                mLunchMenuList = new ArrayList<MessagesModelClass>();
                                if (mLunchMenuDup != null) {
                                    for (int j = 0; j < mLunchMenuDup.size(); j++) {
                                        MessagesModelClass beenclass = new MessagesModelClass();
                                        beenclass.setIDs(mLunchMenuDup.get(j).getIds());
                                        beenclass.setHeading(mLunchMenuDup.get(j).getHeading());
                                        beenclass.setDescription(mLunchMenuDup.get(j).getDescription());
                                        beenclass.setDuration(mLunchMenuDup.get(j).getDuration());
                                        mLunchMenuList.add(beenclass);
                                    }
                                }
                                // Replace the cached menu for this month and year with the fresh result
                                db.deleteMenuTable(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), String.valueOf(yearInt));
                                monthYears.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    String Amsg = (jsonObj.getString("Message"));
                                    String Aid = (jsonObj.getString("RNo"));
                                    // Every entry gets the same fixed heading; only the message
                                    // and date vary.
                                    String ATitle = ("Staff Dairy");
                                    AStartdate = (jsonObj.getString("CreatedDate"));
                                    // Keeps the text after the first space of CreatedDate; with no
                                    // space, indexOf gives -1 and substring(0) keeps the whole
                                    // value.
                                    duration = AStartdate.substring(AStartdate.indexOf(" ") + 1);
                                    monthYears.add(duration);
                                    // Each row is stored under the selected month and year so
                                    // hasCachedMenu and getMenuData find it on a later selection.
                                    db.addMenuData(Aid, ATitle, Amsg, AStartdate,
                                            mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), String.valueOf(yearInt));
                                    MessagesModelClass beenclass = new MessagesModelClass();
                                    beenclass.setIDs(Aid);
                                    beenclass.setHeading(ATitle);
                                    beenclass.setDescription(Amsg);
                                    beenclass.setDuration(AStartdate);
                                    beenclass.setMonth(String.valueOf(mMonthStr));
                                    beenclass.setYear(String.valueOf(yearInt));
                                    mLunchMenuList.add(beenclass);

                                    Log.v("mLunchMenuList",mLunchMenuList.toString());
                                }

                                if (mLunchMenuList.size() > 0) {
                                    // From here mLunchMenuDup and mLunchMenuList are the same list
                                    // object.
                                    mLunchMenuDup = mLunchMenuList;
                                }

                            }

                            if (mLunchMenuList != null && mLunchMenuList.size() > 0) {
                                mListView.setSelection(mLunchMenuList.size() - jsonArray.length());
                                mShowNodataText.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }

                            // Routes the fresh entries through addMenuToView, which sorts them
                            // oldest first and rebuilds the adapter.
                            getListBasedOnDate();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        // With the result property missing, the lists were already cleared above,
                        // so this shows the no-data text before the alert.
                        addMenuToView();
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }

            // The dialog is dismissed only after the views are updated, unlike the month task,
            // which dismisses it first.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }

}
