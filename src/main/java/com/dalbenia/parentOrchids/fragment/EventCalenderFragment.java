/*
 * Shows a list of school calendar events that can be filtered by a month spinner, a year spinner
 * and a search query. onActivityCreated reads organization, enrollment and academic-year values
 * from shared preferences, builds the spinners in SetUpUI, then starts GetEventCalendarResult if a
 * network is connected. The task reads a SOAP property holding a JSON array, turns each element
 * into a CalenderModelClass and stores the full set in the static mCalenderListDup. The spinner
 * listeners and onQueryTextChange rebuild mCalenderList from that master list and show it, or show
 * a no-data message when it is empty. A null SOAP result or a missing result property shows a
 * dialog that finishes the host activity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.ContextThemeWrapper;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.CalenderAdapter;
import com.dalbenia.parentOrchids.model.CalenderModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as the SearchView query listener (registered in onCreateOptionsMenu) and keeps the filter
 * state in the String fields below.
 */
public class EventCalenderFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {
    Context context;
    private Activity activity;

    /**
     * Each value is read from preferences in onActivityCreated, with the current field value as
     * the fallback, so a missing key leaves the default (for example "0" for acedamicYearID, which
     * is later parsed as an int for the service call).
     */
    String OrganizationId, BranchId, BranchSectionID = "", ClassId, academicYear
            , studentEnrollmentID = "", acedamicYearID = "0";
    /**
     * SpinnerdateStr is the "month year" key that event dates are compared against; monthStr and
     * yearStr are set by the two spinner listeners; holiday holds the label from the most recently
     * parsed event.
     */
    String holiday, SpinnerdateStr, monthStr, yearStr;
    /**
     * Pieces of academicYear split on "-", used as the year spinner's entries; a value of the form
     * "X-Y" gives the two entries X and Y.
     */
    private String[] academicYearsArray;
    SharedPreferences mSharedPref;
    public static final String TAG = EventCalenderFragment.class.getName();
    private TransparentProgressDialog mProgressbar;
    TextView mShowNodataText;
    private Typeface fontMuseo;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    /**
     * Static, so these lists are shared by every instance of this fragment; mCalenderListDup holds
     * every parsed event and mCalenderList holds the subset currently shown.
     */
    public static ArrayList<CalenderModelClass> mCalenderList = new ArrayList<CalenderModelClass>();
    public static ArrayList<CalenderModelClass> mCalenderListDup = new ArrayList<CalenderModelClass>();
    CalenderAdapter mCalenderAdapter;
    private ConnectivityManager conMgr;
    SearchView searchView;
    private ArrayList<String> academicyearslist = new ArrayList<>();
    FirebaseAnalytics mFirebaseAnalytics;

    public EventCalenderFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up later through getView() in SetUpUI, which
        // therefore must run after this method.
        View rootView = inflater.inflate(R.layout.fragment_eventcalender, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that onResume, which runs after onCreate, can log to it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();

        // Records the screen name and a page event with an empty bundle on every resume, not only
        // on first display.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Event Calender Screen", null /* class override */);

        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("PAGE_EVENT_CALENDAR", bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call the fragment would not receive onCreateOptionsMenu, and the search
        // view would never get its listener.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        OrganizationId = mSharedPref.getString("orgnizationIdKey", OrganizationId);
        BranchId = mSharedPref.getString("branchid", BranchId);
        BranchSectionID = mSharedPref.getString("BranchSectionIDKey", BranchSectionID);
        ClassId = mSharedPref.getString("ClassidKey", ClassId);
        academicYear = mSharedPref.getString("Academicyear", academicYear);
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
        acedamicYearID = mSharedPref.getString("academicyearIdKey", acedamicYearID);
        // academicYear must be non-null here, so the Academicyear preference has to be present
        // when this screen opens.
        academicYearsArray=academicYear.split("-");

        // Copies the split pieces into a list field.
        for (String we: academicYearsArray) {
            academicyearslist.add(we);
        }

        // SetUpUI must come first because the task shows mProgressbar in onPreExecute and uses
        // mPullRefreshListView in onPostExecute.
        SetUpUI();
        loadEventCalendarData();
    }

    private void SetUpUI() {

        // Shown and dismissed by GetEventCalendarResult around the network call.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // Show No Data Avalilable message
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);

        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_eventcalender);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        // Pull gestures are off; onRefreshComplete is still called after each load.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullRefreshListView.getRefreshableView();
        // Formats today as a short US month name, for example "Mar", which is then looked up in
        // brew_array1 to preselect the month spinner.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.US);
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);
        // monthStr and yearStr are still null at this point, so this gives "null null" until the
        // spinner listeners overwrite them.
        SpinnerdateStr = (String.valueOf(monthStr + " " + yearStr));
        Spinner staticSpinner = (Spinner) getView().findViewById(R.id.static_spinner);
        ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter
                .createFromResource(activity, R.array.brew_array1,
                        android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        staticAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        staticSpinner.setAdapter(staticAdapter);
        String[] value = getResources().getStringArray(R.array.brew_array1);
        // Selects the month spinner entry whose text equals the short month name.
        staticSpinner.setSelection(Arrays.asList(value).indexOf(dayOfTheWeek));
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The spinner text must match the month spelling inside event dates, because it is
                // compared case-insensitively with them.
                monthStr = parent.getItemAtPosition(position).toString();
                SpinnerdateStr = (String.valueOf(monthStr+" "+yearStr));
                // Spinners report their initial selection after layout, so this can run before any
                // data has arrived; with an empty master list the no-data message appears until
                // the task finishes.
                getListBasedOnDate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // date spinner

        final Spinner dateSpinner = (Spinner) getView().findViewById(R.id.date_spinner);
        ArrayAdapter<CharSequence> dateAdapter = ArrayAdapter
                .createFromResource(activity, R.array.yearevents,
                        android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        dateAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        ArrayAdapter<String> referalAdapter = new ArrayAdapter<String>(context,R.layout.customlayout
                ,academicYearsArray);
        // The year spinner lists the pieces of the academic-year string rather than a resource
        // array.
        dateSpinner.setAdapter(referalAdapter);
        Calendar now = Calendar.getInstance();
        int mm = now.get(Calendar.MONTH);
        int yy = now.get(Calendar.YEAR);
        // Selects the month spinner again, this time by the zero-based Calendar.MONTH position (2
        // in March); because it comes after the name lookup, this position is the one that takes
        // effect.
        staticSpinner.setSelection(mm);

        // Preselects the year entry equal to the current year; if no piece matches, the spinner
        // keeps its default first entry.
        for (int i = 0; i <academicYearsArray.length; i++) {
          if ((String.valueOf(yy)).equalsIgnoreCase(academicYearsArray[i])) {
                dateSpinner.setSelection(i);
                break;
            }


        }

        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // If this listener fires after the month listener, the earlier key may have held
                // "null" as its year part, so the list is filtered again here with both parts set.
                yearStr = parent.getItemAtPosition(position).toString();
                SpinnerdateStr = String.valueOf(monthStr+" "+yearStr);
                getListBasedOnDate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Keeps the events whose date, with everything up to and including the first space removed,
     * equals SpinnerdateStr, ignoring case; a date "dd Mar yyyy" becomes "Mar yyyy". A date
     * without a space is compared whole, because indexOf returns -1 and substring(0) keeps the
     * full string.
     */
    private void getListBasedOnDate() {
        if (SpinnerdateStr.length() > 0) {
            ArrayList<CalenderModelClass> eventlist = new ArrayList<CalenderModelClass>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass obj = mCalenderListDup.get(i);
                String modeldateStr = obj.getdate();
                String NewDate = modeldateStr.substring(modeldateStr.indexOf(" ") + 1);
                if ((SpinnerdateStr).equalsIgnoreCase(NewDate)) {
                    eventlist.add(obj);

                }

            }
            // Replaces the reference instead of changing the shared list, so mCalenderListDup
            // keeps every event.
            mCalenderList = eventlist;
        } else {
            // This branch makes mCalenderList the same object as mCalenderListDup rather than a
            // copy.
            mCalenderList = (mCalenderListDup);
        }
        addDiaryToView();
    }

    /**
     * Builds a new adapter on each call instead of updating the old one; an empty list hides the
     * list view and shows the no-data text.
     */
    private void addDiaryToView() {
        if(mCalenderList.size()>0){
            mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
            mPullRefreshListView.setAdapter(mCalenderAdapter);
            mCalenderAdapter.notifyDataSetChanged();
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
        }else{
            mPullRefreshListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }

    }

    private void loadEventCalendarData() {
        // Loads only when there is an active network that is both available and connected;
        // otherwise it shows a toast, and the list and master list keep whatever they already
        // held.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetEventCalendarResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Does not inflate a menu itself, so the menu passed in must already contain
        // action_search.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        // search_src_text is the SearchView's own text field, which is recoloured white here.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    /**
     * A non-empty query keeps events whose full date text or title contains the query, ignoring
     * case, and that also match the selected month and year; for example "mar" matches dates
     * containing "Mar". An empty query falls back to the month and year filter alone. Returning
     * false leaves the SearchView's default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (query.length() > 0) {
            ArrayList<CalenderModelClass> tempList = new ArrayList<CalenderModelClass>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass obj = mCalenderListDup.get(i);
                String date = obj.getdate();
                String titles = obj.gettitles();
                String NewDate = date.substring(date.indexOf(" ") + 1);

                if (((date.toLowerCase()).contains(query.toLowerCase()) || (titles.toLowerCase())
                        .contains(query.toLowerCase()))
                        && SpinnerdateStr.equalsIgnoreCase(NewDate)) {
                    tempList.add(obj);
                }

            }
            mCalenderList = (tempList);
        } else {
            ArrayList<CalenderModelClass> eventlist = new ArrayList<CalenderModelClass>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass obj = mCalenderListDup.get(i);
                String modeldateStr = obj.getdate();
                String NewDate = modeldateStr.substring(modeldateStr.indexOf(" ") + 1);
                if ((SpinnerdateStr).equalsIgnoreCase(NewDate)) {
                    eventlist.add(obj);
                }

            }
            mCalenderList = eventlist;
        }
        // Shows the result the same way addDiaryToView does.
        addAnnounsmentsToView();

        return false;
    }




    /**
     * Submitting does nothing extra, because filtering already happens on every change to the
     * text.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    private void addAnnounsmentsToView() {
        if(mCalenderList.size()>0){
            mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
            mPullRefreshListView.setAdapter(mCalenderAdapter);
            mCalenderAdapter.notifyDataSetChanged();
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
        }else{
            mPullRefreshListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes no parameters and always returns null; the fetched result travels to onPostExecute
     * through the soapObject field.
     */
    public class GetEventCalendarResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() { // Showing progress dialog
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // A NumberFormatException from either parseInt, or any failure of the service
                // call, is caught here and leaves soapObject null, which leads to the error
                // dialog.
                soapObject = SoapObjectProvider.EventCalenderNew(context,
                        Integer.parseInt(OrganizationId), studentEnrollmentID,
                        Integer.parseInt(acedamicYearID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String param) { // dismiss progress dialog
            // and update ui

            if (mProgressbar != null
                    && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                mPullRefreshListView.onRefreshComplete();

                 // get result
                if (soapObject.getProperty("Get_EventsListResult") != null) {
                    String GetEventsResult = soapObject.getProperty("Get_EventsListResult")
                            .toString();
                    // parse the JSON array of events
                    try {
                        JSONArray jsonArray = new JSONArray(GetEventsResult);
                        // Clears the shown list before refilling it with the newly parsed events.
                        mCalenderList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            // getString throws JSONException if any of these keys is absent, which
                            // ends parsing for the whole array.
                            String Title = jsonObj.getString("Title");
                            String Description = jsonObj.getString("Description");
                            String ID = jsonObj.getString("MessageID");
                            String Isholiday = jsonObj.getString("IsHoliday");
                            String date = jsonObj.getString("Date");
                            String eventTypeName = jsonObj.getString("EventTypeName");
                            String fileName = jsonObj.getString("FileName");
                            String filePath = jsonObj.getString("FilePath");


                            final SimpleDateFormat sd = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                            Calendar c = Calendar.getInstance();
                            String cd;
                            SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.US);
                            cd = format.format(c.getTime());

                            Date cDate, mydate = null;
                            int currentmonth = 0, currentyear = 0;
                            try {

                                cDate = format.parse(cd);
                                currentmonth = cDate.getMonth() + 1;
                                currentyear = cDate.getYear() + 1900;

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            try {
                                mydate = sd.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Only the exact strings "true" and "false" set the label; any other
                            // value keeps the label from the previous event.
                            if ("true".equals(Isholiday)) {
                                holiday = "Holiday";
                            } else if ("false".equals(Isholiday)) {
                                holiday = "WorkingDay";
                            }

                            CalenderModelClass beenclass = new CalenderModelClass();
                            beenclass.setdate(date);
                            beenclass.setholiday(holiday);
                            beenclass.setEventTypeName(eventTypeName);
                            beenclass.setids(ID);
                            beenclass.setdescriptionss(Description);
                            beenclass.settitles(Title);
                            beenclass.setFileName(fileName);
                            beenclass.setFilePath(filePath);

                            mCalenderList.add(beenclass);

                        }
                        // The master list is refilled only after the whole array has parsed, then
                        // the current month and year filter is applied to it.
                        mCalenderListDup.clear();
                        mCalenderListDup.addAll(mCalenderList);
                        getListBasedOnDate();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                }


            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }

        }
    }


    /**
     * The dialog cannot be dismissed by back or an outside tap, and its only button closes the
     * host activity, so the user leaves this screen.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(message)
                .setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                activity.finish();
            }
        }).show();
    }
}
