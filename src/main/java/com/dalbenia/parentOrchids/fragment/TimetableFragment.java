/*
 * Shows a class timetable for one weekday, chosen in a day spinner. When the activity is created,
 * the fragment reads the branch-section and academic-year IDs from shared preferences and, if a
 * network is connected, starts an AsyncTask that fetches the timetable through a SOAP call. The
 * JSON array in the reply becomes model objects in the static list mTimetableList. getTable
 * rebuilds the table from the entries whose day code matches the spinner's day. Both a spinner
 * selection and the end of the download call getTable, so the table is redrawn by whichever
 * happens later. A failed download shows a dialog that closes the host activity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.MenuHomeActivity;
import com.dalbenia.parentOrchids.activity.NavigationActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.model.TimeTableModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fragment class used to holds information about Timetable such as
 * loadTimeTableData from the services
 */

public class TimetableFragment extends Fragment implements MenuItem.OnMenuItemClickListener{
    private Activity activity;
    public static final String TAG = TimetableFragment.class.getName();
    /**
     * MonthYear, twps, pwps and percentages are only read from preferences and logged here.
     * modifiedspinnerdayStr holds the day code that getTable compares with each entry's day.
     */
    String MonthYear, twps, pwps, percentages, BranchSectionID, AcedamicYearID,spinnerdayStr,modifiedspinnerdayStr;
    /**
     * Static, so it outlives this fragment instance. Until a new download finishes, getTable draws
     * from whatever an earlier load left here, or from an empty list.
     */
    public static ArrayList<TimeTableModelClass> mTimetableList = new ArrayList<TimeTableModelClass>();
    private TransparentProgressDialog mProgressbar;
    public static SharedPreferences mSharedPref;
    TextView nodata;
    Context context;
    FirebaseAnalytics mFirebaseAnalytics;
    TableLayout attendanceTable;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views inside this layout are looked up later in SetUpUI through getView, which only
        // works after this method has returned.
        return inflater.inflate(R.layout.fragment_timetable, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it exists before onResume uses it.
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs the screen and the event again.
        mFirebaseAnalytics.setCurrentScreen(getActivity(),"Time Table Screen",null);
        mFirebaseAnalytics.logEvent("PAGE_TIMETABLE",new Bundle());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context is used for views, toasts and preferences. The activity itself
        // is kept for the dialog and for finish().
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each key falls back to the field's current value, which is null on a new fragment, so a
        // missing key leaves the ID null.
        BranchSectionID = mSharedPref.getString("BranchSectionIDKey", BranchSectionID);
        AcedamicYearID = mSharedPref.getString("academicyearIdKey", AcedamicYearID);
        MonthYear = mSharedPref.getString("MonthYear", MonthYear);
        twps = mSharedPref.getString("twps", twps);
        pwps = mSharedPref.getString("pwps", pwps);
        percentages = mSharedPref.getString("percentages", percentages);
        Log.v(TAG, "MonthYear:" + MonthYear);
        Log.v(TAG, "twps:" + twps);
        Log.v(TAG, "pwps:" + pwps);
        Log.v(TAG, "percentages:" + percentages);
        Log.v(TAG, "BranchSectionId:" + BranchSectionID);
        Log.v(TAG, "acedamicYearId:" + AcedamicYearID);
        // Must run before loadTimeTableData, because onPreExecute shows mProgressbar and getTable
        // needs attendanceTable and nodata, all of which are created in SetUpUI.
        SetUpUI();
        // Monday's code serves as the default until the spinner listener reports a selection.
        modifiedspinnerdayStr="1";
        loadTimeTableData();
    }


    private void SetUpUI() {
        // Shown in onPreExecute and dismissed in onPostExecute of the download task.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);
        Spinner staticSpinner = (Spinner) getView().findViewById(R.id.timetable_spinner);
        // Application of the Array to the Spinner
        ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter
                .createFromResource(activity, R.array.Days,
                        android.R.layout.simple_spinner_item);
        staticAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        staticSpinner.setAdapter(staticAdapter);
        String[] days = getResources().getStringArray(R.array.Days);
        // Locale.US keeps the weekday name in English on any device, so it can match the English
        // names in R.array.Days. On a Sunday, which the array does not offer, indexOf returns -1
        // and the spinner stays on Monday.
        staticSpinner.setSelection(Arrays.asList(days).indexOf(dayOfTheWeek));

        staticSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // The item text comes from R.array.Days, so it is an English weekday name.
                        spinnerdayStr = parent.getItemAtPosition(position).toString();
                        Log.v("spinnerdayStr",spinnerdayStr);
                        // These codes must equal the OnDay strings from the service exactly,
                        // because getTable compares them with equals. Monday to Saturday map to
                        // "1" to "6", the days that R.array.Days offers.
                        if (spinnerdayStr.equalsIgnoreCase("Monday")){
                            modifiedspinnerdayStr="1";
                        }
                        else if (spinnerdayStr.equalsIgnoreCase("Tuesday")){
                            modifiedspinnerdayStr="2";
                        }
                        else if (spinnerdayStr.equalsIgnoreCase("Wednesday")){
                            modifiedspinnerdayStr="3";
                        }
                        else if (spinnerdayStr.equalsIgnoreCase("Thursday")){
                            modifiedspinnerdayStr="4";
                        }
                        else if (spinnerdayStr.equalsIgnoreCase("Friday")){
                            modifiedspinnerdayStr="5";
                        }
                        else if (spinnerdayStr.equalsIgnoreCase("Saturday")){
                            modifiedspinnerdayStr="6";

                        }
                        Log.v(TAG, "modifiedspinnerdayStr::" + modifiedspinnerdayStr);
                        // Only redraws from the list already held. Changing the day never starts a
                        // new download.
                        getTable();

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        // These lookups finish after the listener is set, but the listener's first callback comes
        // later, after layout, so getTable finds them ready.
        attendanceTable=(TableLayout)getView().findViewById(R.id.tl_attendance);
        nodata=(TextView)getView().findViewById(R.id.nodata_text);
        nodata.setVisibility(View.GONE);
    }



    // -------------------------------connection to service--------------------------------->
    private void loadTimeTableData() {
        // All three checks must pass. Otherwise only a toast appears, no fetch is made, and the
        // table keeps showing whatever mTimetableList already holds.
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // doInBackground runs off the main thread. onPreExecute and onPostExecute run on the
            // main thread, where they may touch views.
            new GetTimeTableResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // -------------------------------result from url------------------------->
    public class GetTimeTableResult extends AsyncTask<String, String, String> {
        /**
         * Set in the background and read in onPostExecute. It stays null if the call throws, and
         * that leads to the network-error dialog.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // parseInt throws NumberFormatException for a null or non-numeric ID. The catch
                // below only logs it, so soapObject stays null.
                soapObject = SoapObjectProvider.Timetable(context,
                        Integer.parseInt(BranchSectionID),
                        Integer.parseInt(AcedamicYearID));
                            Log.e(TAG, "soapObject:: " + soapObject);
                Log.v(TAG, "BranchSectionId1:" + BranchSectionID);
                Log.v(TAG, "AcedamicYearID1:" + AcedamicYearID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned value is not used. onPostExecute reads the soapObject field instead.
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissing only while the dialog is showing avoids dismissing a dialog that is
            // already gone.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // When the result property is null, the same network-error dialog appears as
                    // when there is no reply. Any other exception in this block is only logged.
                    if (soapObject.getProperty("get_GetClassTimeTableResult") != null) {
                        String GetDairyResult = soapObject.getProperty(
                                "get_GetClassTimeTableResult").toString();
                        Log.e(TAG, "get_GetClassTimeTableResult" + GetDairyResult);
                        try {
                            // A malformed array, or an object that lacks any of the eight keys,
                            // throws JSONException, which is caught below. Entries added before
                            // the failure stay in the list, but the table is not redrawn.
                            JSONArray jsonArray = new JSONArray(GetDairyResult);
                            mTimetableList = null;
                            // Results from an earlier load are discarded rather than merged.
                            mTimetableList = new ArrayList<TimeTableModelClass>();
                            for (int i = 0; i < mTimetableList.size(); i++) {
                                TimeTableModelClass beenclass = new TimeTableModelClass();
                                beenclass.setSubject(mTimetableList.get(i).getSubject());
                                beenclass.setPeriods(mTimetableList.get(i).getPeriods());
                                beenclass.setDuration(mTimetableList.get(i).getDuration());
                                beenclass.setPeriodname(mTimetableList.get(i).getPeriodname());
                                beenclass.setPeriodTime(mTimetableList.get(i).getPeriodTime());
                                beenclass.setCourseName(mTimetableList.get(i).getCourseName());
                                beenclass.setSection(mTimetableList.get(i).getSection());
                                beenclass.setDay(mTimetableList.get(i).getDay());

                                mTimetableList.add(beenclass);
                            }
                            if (jsonArray.length() > 0) {

                            }
                            // Each object becomes one model. OnDay carries the day code that
                            // getTable matches, so an entry with OnDay "3" appears only when
                            // Wednesday is selected.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                String Subject =jsonObj.getString("Subjectshortcode");
                                String Period =   jsonObj.getString("Periods");
                                String Duration =   jsonObj.getString("Duration");
                                String Periodname =   jsonObj.getString("PeriodName");
                                String PeriodTime =   jsonObj.getString("PeriodTime");
                                String CourseName =   jsonObj.getString("CourseName");
                                String Section = jsonObj.getString("Section");
                                String Day =   jsonObj.getString("OnDay");

                                TimeTableModelClass beenclass = new TimeTableModelClass();
                                beenclass.setSubject(Subject);
                                beenclass.setPeriods(Period);
                                beenclass.setDuration(Duration);
                                beenclass.setPeriodname(Periodname);
                                beenclass.setPeriodTime(PeriodTime);
                                beenclass.setCourseName(CourseName);
                                beenclass.setSection(Section);
                                beenclass.setDay(Day);
                                mTimetableList.add(beenclass);
                            }
                            // Redraws for the day the spinner currently has. The spinner may
                            // already have drawn a table from the old list.
                            getTable();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * The dialog cannot be cancelled. Its only button closes it and finishes the host activity, so
     * the user leaves the timetable screen.
     */
    private void showAlertDialog(String msg) {
        // The builder gets the activity wrapped in the dialog theme, because a dialog needs an
        // activity context rather than the application context.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
        builder1.setMessage(msg);
        builder1.setCancelable(false);
        builder1.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        activity.finish();
                    }
                });
        AlertDialog alert = builder1.create();
        alert.show();
    }

    /**
     * Clears every row, then adds one row per matching entry, with Duration in the first column
     * and Subject in the second. The stripe colour depends on the entry's index in the full list,
     * not its visible position. If entries 0, 3 and 4 match, their rows are grey, white and grey.
     */
    private void getTable() {
        attendanceTable.removeAllViews();
        boolean  hasData = false;
        for (int i = 0; i < mTimetableList.size(); i++) {
            TimeTableModelClass model = mTimetableList.get(i);

            String Day=model.getDay();
            Log.d(TAG, Day);
            TableRow tablerow1 = new TableRow(context);
            Log.v(TAG, "modifiedspinnerdayStr::" + modifiedspinnerdayStr);
            // The comparison is exact and case-sensitive, so the service's OnDay value must be
            // exactly "1" to "6".
            if(model.getDay().equals(modifiedspinnerdayStr)){
                hasData = true;
                TextView tv2 = getElementTextView(model.getDuration());
                TextView tv3 = getElementTextView(model.getSubject());
                tablerow1.addView(tv2);
                tablerow1.addView(tv3);
                if (i % 2 == 0) {
                    tablerow1.setBackgroundColor(Color.parseColor("#D8D8D8"));
                } else {
                    tablerow1.setBackgroundColor(Color.WHITE);
                }
                attendanceTable.addView(tablerow1);
            }
        }
        // The no-data text also shows when the list is empty, for example before the first
        // download finishes.
        if(hasData){
            nodata.setVisibility(View.GONE);
        }
        else{
            nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zero width with weight 1 makes every cell in a row take an equal share of the row's width.
     */
    TextView getElementTextView(String title) {
        TextView txvTableData = new TextView(context);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,
                1.0f));
        txvTableData.setText(title);
        txvTableData.setTextSize(14.0f);
        txvTableData.setTextColor(Color.BLACK);
        txvTableData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Padding values are in pixels, not dp, so the spacing scales with screen density.
        txvTableData.setPadding(5, 10, 5, 10);
        return txvTableData;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the host's search action while this fragment supplies the menu.
        menu.findItem(R.id.action_search).setVisible(false);
    }
    /**
     * Called when a menu item is clicked.
     *
     * @param item The menu item selected
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Undo finishes the host activity. When MenuHomeActivity.myActivity is null, it first
        // opens ProfileActivity. Notification swaps this fragment for AlertsFragment inside
        // content_navigation and retitles the navigation activity.
        switch (item.getItemId()) {
            case R.id.action_undo:
                if(MenuHomeActivity.myActivity == null){
                    Intent i = new Intent(context, ProfileActivity.class);
                    startActivity(i);
                }
                activity.finish();
                break;
            case R.id.notification:
                AlertsFragment alert = new AlertsFragment();
                NavigationActivity.mActivityObj.setTitle("Announcements");
                FragmentManager fragmentManager = getFragmentManager();
                // The replace is committed without addToBackStack, so pressing Back does not
                // return to the timetable.
                fragmentManager. beginTransaction()
                        .replace(R.id.content_navigation, alert)
                        .commit();
                break;
        }
        // Both cases break out of the switch, so for each item this returns whatever the base
        // fragment's onOptionsItemSelected returns.
        return super.onOptionsItemSelected(item);
    }

}
