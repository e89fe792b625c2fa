/*
 * Shows a parent's class diary for one chosen day. A week strip and month arrows pick a date,
 * which is formatted as MM/dd/yyyy and sent through a background SOAP call; the JSON array that
 * comes back is parsed into diary entries and listed. onActivityCreated reads the user and
 * academic-year ids from shared preferences before setUpIds wires the views and starts the first
 * load for today. Two static lists hold the entries: the full copy is refilled on each fetch, and
 * the shown list is narrowed from it by the search box, whose positions a row tap uses to open the
 * detail screen.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.DetailDairyActivity;
import com.dalbenia.parentOrchids.activity.MenuHomeActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.adapter.ClassDairyAdapter;
import com.dalbenia.parentOrchids.model.DiaryModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

public class ClassDiaryFragmentOld extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {

    private SearchView searchView;
    Activity activity;
    Context context;
    TextView mMonthYear, mNoDataTxv;
    ImageView mLeftArrow, mRightArrow;
    /**
     * Filled from shared preferences in onActivityCreated; mUserId and mAcademicYearId are later
     * parsed as integers for the diary request.
     */
    String mUserId, mStudentEnrollmentID, mAcademicYearId, mOrganizationId;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    LinearLayout mNoDataLL;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * Taken when the fragment is created and used as "today", both for the first load and for the
     * today check in date clicks.
     */
    Calendar myCalendar = Calendar.getInstance();
    public static final String TAG = ClassDiaryFragmentOld.class.getName();
    MyClassBoardDB db = null;
    private Typeface mLatoFont;
    private ListView mListView;
    ClassDairyAdapter mDairyAdapter;
    String mBranchID = "";
    /**
     * Entries currently shown, indexed by list position in onItemClick; static, so it is shared by
     * every instance of this fragment.
     */
    public static ArrayList<DiaryModelClass> mDairyList = new ArrayList<>();
    /**
     * Full result of the last fetch, the source that search filtering narrows from.
     */
    public static ArrayList<DiaryModelClass> mDairyListDup = new ArrayList<>();
    private WeekCalendar weekCalendar;
    String year;
    String monthName;
    /**
     * monthInt is zero-based like Calendar.MONTH (0 to 11) and, with yearInt, is the month the
     * arrows step from.
     */
    int monthInt;
    int yearInt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_classdairy_old, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each lookup passes the field's current value as default, so a missing key leaves that
        // field as it was.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcademicYearId = mSharedPref.getString("academicyearIdKey", mAcademicYearId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mBranchID = mSharedPref.getString("branchid", mBranchID);

        db = new MyClassBoardDB(context);

        // Runs here because setUpIds needs getView(), which exists once onCreateView has returned;
        // it also issues the first fetch.
        setUpIds();
    }

    //Method to get data from server while click on date
    private void loadDairyData(String date) {

        // List is made visible before the request; onPostExecute later decides between the list
        // and the no-data panel.
        mNoDataLL.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request is sent only when an active network is both available and connected;
        // otherwise a toast is shown and the list keeps its old rows.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            // The date reaches the task through its constructor, not through execute parameters.
            new GetDairyResult(date).execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

    }

    private void setUpIds() {
        mListView = (ListView) getView().findViewById(R.id.listview_dairy);
        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(this);
        mNoDataLL = (LinearLayout) getView().findViewById(R.id.ll_no_data);
        mNoDataTxv = (TextView) getView().findViewById(R.id.txv_no_data);

        mNoDataTxv.setTypeface(mLatoFont);
        mNoDataTxv.setText("No Diary Data");

        mMonthYear = (TextView) getView().findViewById(R.id.txv_month_year);
        mLeftArrow = (ImageView) getView().findViewById(R.id.img_left_arrow);
        mRightArrow = (ImageView) getView().findViewById(R.id.img_right_arrow);

        mMonthYear.setTypeface(mLatoFont);
        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);

        // Created once here; every fetch shows it, and onPostExecute or onPause dismisses it.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mNoDataLL.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        weekCalendar = getView().findViewById(R.id.weekCalendar);
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateTime.getMillis());

                // Stores the clicked day's month and year so the arrows step from that month
                // afterwards.
                monthInt = calendar.get(Calendar.MONTH);
                yearInt = calendar.get(Calendar.YEAR);

                int dateInt = calendar.get(Calendar.DATE);

                // A click on today's date (matched by day, month and year against myCalendar)
                // resets the strip to start at today; any other date is only marked selected.
                if (dateInt == myCalendar.get(Calendar.DATE)
                        && monthInt == myCalendar.get(Calendar.MONTH)
                        && yearInt == myCalendar.get(Calendar.YEAR)) {
                    weekCalendar.setStartDate(new DateTime(calendar));
                } else {
                    weekCalendar.setSelectedDate(new DateTime(calendar));
                }

                loadData(calendar);
            }
        });

        weekCalendar.setOnWeekChangeListener(new OnWeekChangeListener() {
            @Override
            public void onWeekChange(DateTime firstDayOfTheWeek, boolean forward) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(firstDayOfTheWeek.getMillis());

                // The header follows the first day of the visible week; monthInt and yearInt are
                // left alone, so the arrows still step from the last loaded month.
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM", java.util.Locale.US);
                String monthName = month_date.format(calendar.getTime());
                String year = String.valueOf(calendar.get(Calendar.YEAR));

                mMonthYear.setText(monthName + " " + year);
            }
        });

        // Initial state: today's month and year, with the strip starting at today.
        monthInt = myCalendar.get(Calendar.MONTH);
        yearInt = myCalendar.get(Calendar.YEAR);
        weekCalendar.setStartDate(new DateTime(myCalendar));

        loadData(myCalendar);
    }

    private void loadData(Calendar calendar) {

        // The month name comes from the passed calendar but the year from yearInt; every caller
        // sets yearInt to that calendar's year first, so the two agree.
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM", java.util.Locale.US);
        monthName = month_date.format(calendar.getTime());
        year = String.valueOf(yearInt);

        mMonthYear.setText(monthName + " " + year);

        // Server date format: day 5 of month index 2 becomes "03/05/" followed by the four-digit
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US);
        String strDate = sdf.format(calendar.getTime());

        loadDairyData(strDate);
    }

    @SuppressLint("RestrictedApi")
    private void showAlertDialog(String msg) {
        // Not cancelable; its only button cancels it and finishes the host activity, so a failed
        // fetch closes the screen.
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        activity.finish();
                    }
                });
        alert.show();
    }

    @Override
    public void onClick(View view) {

        // Starts from the current moment; only year, month and day are replaced below.
        Calendar cal = Calendar.getInstance();

        if (view == mLeftArrow) {
            //Need to decrement month
            monthInt = monthInt - 1;
            // Wraps the year: stepping back from month 0 of year Y gives month 11 of Y-1.
            if (monthInt == -1) {
                monthInt = 11;
                yearInt = yearInt - 1;
            }
        } else if (view == mRightArrow) {
            //Need to increment month
            monthInt = monthInt + 1;
            // Stepping forward from month 11 of year Y gives month 0 of Y+1.
            if (monthInt == 12) {
                monthInt = 0;
                yearInt = yearInt + 1;
            }
        }

        // Always selects and loads the first day of the resulting month.
        cal.set(yearInt, monthInt, 1);

        weekCalendar.setSelectedDate(new DateTime(cal));

        loadData(cal);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position indexes mDairyList, which after a search is the filtered list, matching the
        // rows the adapter shows.
        DiaryModelClass model = mDairyList.get(position);
        Intent i = new Intent(activity, DetailDairyActivity.class);
        i.putExtra("Assignment", model.getAssignment());
        i.putExtra("ClassWork", model.getClassWork());
        i.putExtra("HomeWork", model.getHomeWork());
        i.putExtra("ProjectWork", model.getProjectWork());
        i.putExtra("SubjectName", model.getSubjectName());
        i.putExtra("Title", model.getTitle());
        i.putExtra("Description", model.getDescription());
        i.putExtra("CreatedDate", model.getCreatedDate());
        i.putExtra("DairyId", model.getDairyId());
        startActivity(i);

    }

    /**
     * Fetches one day's diary: doInBackground makes the SOAP call off the UI thread and keeps the
     * reply in soapObject, then onPostExecute on the UI thread parses it and fills the lists and
     * view.
     */
    public class GetDairyResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        String date;

        GetDairyResult(String date) {
            this.date = date;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
            mNoDataLL.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // parseInt throws if either id is null or not numeric; the catch swallows that,
                // leaving soapObject null, which onPostExecute reports with the error dialog.
                soapObject = SoapObjectProvider.GetDairyByDate(context, Integer.parseInt(mUserId), Integer.parseInt(mAcademicYearId), date);

                Log.e(TAG, "soapObject:: " + soapObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {

            // Dismissed first so every outcome below clears the spinner.
            if (null != mProgressbar && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (null != soapObject) {

                    // Both lists are emptied before parsing, so a reply without the result
                    // property leaves nothing to show or search.
                    mDairyList.clear();
                    mDairyListDup.clear();

                    if (null != soapObject.getProperty("GetStudentDairyByDateResult")) {

                        String GetDairyResult = soapObject.getProperty("GetStudentDairyByDateResult").toString();

                        Log.e(TAG, "GetStudentDairyByDateResult:: " + GetDairyResult);

                        // The result property must be a JSON array string; anything else throws
                        // JSONException, handled below with a toast and finishing the activity.
                        JSONArray dairyArray = new JSONArray(GetDairyResult);

                        mDairyList = null;
                        mDairyList = new ArrayList<DiaryModelClass>();

                        // An empty array leaves a fresh empty list, so addDiaryToView shows the
                        // no-data panel; otherwise Gson maps each array object to DiaryModelClass,
                        // with the TypeToken supplying the generic list type.
                        if (dairyArray.length() > 0) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<DiaryModelClass>>() {
                            }.getType();
                            mDairyList = gson.fromJson(GetDairyResult, type);
                        }

                        // Keeps the full result for search to filter from.
                        mDairyListDup.addAll(mDairyList);
                        addDiaryToView();

                    } else {
                        showAlertDialog("Error while fetching data from server.Please try again later.");
                    }

                } else {
                    showAlertDialog("Error while fetching data from server.Please try again later.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissed here so the dialog does not stay up after the fragment leaves the foreground.
        if (null != mProgressbar && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.search_menu, menu);

        SearchManager searchManager =
                (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        // Get the search text field
        EditText searchEditText = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        Utility.setCursorColor(searchEditText, ContextCompat.getColor(context, R.color.white));

        // Typing is routed to onQueryTextChange, and the undo and notification items to
        // onMenuItemClick.
        searchView.setOnQueryTextListener(this);
        final MenuItem item1 = menu.findItem(R.id.action_undo);
        item1.setOnMenuItemClickListener(this);

        final MenuItem item2 = menu.findItem(R.id.notification);
        item2.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Case-insensitive substring match on subject, class work, homework, project work and
        // assignment (title and description are not searched); "math" matches subject
        // "Mathematics". Empty text restores the full list.
        if (newText.length() > 0) {
            ArrayList<DiaryModelClass> tempArray = new ArrayList<>();
            for (int j = 0; j < mDairyListDup.size(); j++) {
                DiaryModelClass object = mDairyListDup.get(j);
                String heading = object.getSubjectName();
                String body = object.getClassWork();
                String homework = object.getHomeWork();
                String projectwork = object.getProjectWork();
                String assignment = object.getAssignment();
                if (heading.toLowerCase().contains(newText.toLowerCase())
                        || body.toLowerCase().contains(newText.toLowerCase())
                        || homework.toLowerCase().contains(newText.toLowerCase())
                        || projectwork.toLowerCase().contains(newText.toLowerCase())
                        || assignment.toLowerCase().contains(newText.toLowerCase()))
                    tempArray.add(object);
            }
            mDairyList = tempArray;
        } else
            mDairyList = mDairyListDup;
        // The view is rebuilt after every keystroke.
        addDiaryToView();
        return false;
    }

    private void addDiaryToView() {

        // A new adapter is built on every refresh instead of updating the previous one.
        if(mDairyList.size()>0) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataLL.setVisibility(View.GONE);
            mDairyAdapter = new ClassDairyAdapter(context, activity, mDairyList);
            mDairyAdapter.notifyDataSetChanged();
            mListView.setAdapter(mDairyAdapter);
        }else{
            mListView.setVisibility(View.GONE);
            mNoDataLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_undo:
                // When MenuHomeActivity.myActivity is null the profile screen is started first; in
                // both cases this activity is then finished.
                if (null == MenuHomeActivity.myActivity) {
                    Intent intent = new Intent(context, ProfileActivity.class);
                    startActivity(intent);
                }
                activity.finish();
                break;
            case R.id.notification:
                // Swaps the content_navigation container to AlertsFragment without adding the
                // transaction to the back stack.
                AlertsFragment alert = new AlertsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_navigation, alert)
                        .commit();
                break;
        }
        // The return value comes from the base onOptionsItemSelected for the clicked item.
        return super.onOptionsItemSelected(item);
    }
}
