/*
 * Shows a student's hand book entries for a chosen academic year, with search, pull-to-refresh and
 * inline media. After the activity exists it reads the enrollment and current academic year from
 * shared preferences, wires the views, and starts a SOAP call in an AsyncTask that fills the year
 * spinner. The spinner's selection listener then starts a second SOAP call that loads the hand
 * books for that year. Each entry is parsed from JSON into a HandBookDetailsModel, and its
 * attachments are split into media files and other files. Two lists hold the entries: one has the
 * full server result and the other has what the adapter shows, so search filters without fetching
 * again.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.dalbenia.parentOrchids.activity.MenuHomeActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.adapter.HandBookRecyclerAdapter;
import com.dalbenia.parentOrchids.model.AcademicYearsModelClass;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.model.HandBookDetailsModel;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.Filename;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own search listener and menu click listener. mHandBookList is the list shown on
 * screen, and search narrows it. mHandBookListDup keeps the full result of the last load, and
 * search always filters from that copy.
 */
public class HandBookFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {
    private static final String TAG = HandBookFragment.class.getName();
    SharedPreferences mSharedPref;
    /**
     * Both values come from shared preferences. mStudentEnrollmentID is passed through
     * Integer.parseInt in both SOAP tasks, so a missing or non-numeric value throws inside
     * doInBackground, where it is caught; soapObject then stays null and onPostExecute shows an
     * alert.
     */
    String mUserId, mStudentEnrollmentID;
    private Spinner year_sp;
    private RecyclerView mAnnouncements;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private TextView mShowNodataText;
    private RelativeLayout mDataRL;
    Activity activity;
    Context context;
    Calendar myCalendar;
    String date, heading;
    SearchView searchView;
    private Typeface fontMuseo;
    HandBookRecyclerAdapter mAdapter;
    /**
     * This is the list the adapter is built on. onQueryTextChange clears and refills it in place,
     * and resetVideos walks it.
     */
    private ArrayList<HandBookDetailsModel> mHandBookList = new ArrayList<>();
    /**
     * Holds the full result of the last hand book load. It is the source for every search, and it
     * is restored into mHandBookList when the query is empty.
     */
    private ArrayList<HandBookDetailsModel> mHandBookListDup = new ArrayList<>();
    // default selected academic year
    String academicYearStr = "", academicYearId, currentAcademicYearId = "0";
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Backs the year spinner in server order. Spinner position i maps directly to element i, which
     * is how the selection listener finds the year id.
     */
    private ArrayList<AcademicYearsModelClass> yearsModelClassList = new ArrayList<>();
    /**
     * Holds the dy value that last triggered a video reset. It is compared with each new per-event
     * dy, not with a running total.
     */
    int lastScrollPosition;
    SharedPreferences.Editor mEditor;

    FirebaseAnalytics mFirebaseAnalytics;

    public HandBookFragment() {
        // Required empty public constructor
    }


    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hand_book, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // The application context is used for preferences, system services, toasts and the
        // adapter. The activity reference is kept separately because dialogs and finish() need an
        // Activity.
        context = activity.getApplicationContext();
        // This is needed so that onCreateOptionsMenu is called. That callback is the only place
        // searchView is assigned.
        setHasOptionsMenu(true);
        myCalendar = Calendar.getInstance();

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        // get sharedPref values
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Each default is the field's current value: null for the two ids, an empty string for the
        // year name, and "0" for the current year id.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        academicYearStr = mSharedPref.getString("Academicyear", academicYearStr);
        // This id is sent to the academic-years service. The stored year name is later matched
        // against the returned names to pick the initial spinner entry.
        currentAcademicYearId = mSharedPref.getString("academicyearIdKey", currentAcademicYearId);

        // Must run after the preference reads above, because setUpIds ends by starting the network
        // load that uses mStudentEnrollmentID and currentAcademicYearId.
        setUpIds();
    }

    /**
     * Binds the views and registers the refresh, spinner and scroll listeners before any data is
     * loaded. It then starts the academic-year request, which in turn drives the hand book
     * request.
     */
    private void setUpIds() {
        // initialize the progress dialog
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // get spinner control
        year_sp = (Spinner) getView().findViewById(R.id.year_spinner);
        //get listview
        mAnnouncements = (RecyclerView) getView().findViewById(R.id.listview_announcements);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mAnnouncements.setLayoutManager(linearLayoutManager);

        // get main relative layout control
        mDataRL = (RelativeLayout) getView().findViewById(R.id.rl_data);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh empties and collapses the search field first, so the search box matches
        // the unfiltered list that the reload puts back on screen.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                     @Override
                                                     public void onRefresh() {
                                                         // clear query from searchview
                                                         searchView.setQuery("", false);
                                                         searchView.clearFocus();
                                                         // Collapses the search action view back to its icon
                                                         // after the query has been cleared.
                                                         searchView.onActionViewCollapsed();

                                                         //call webservice to get hand book details
                                                         getHandBookDetails();
                                                     }
                                                 }
        );

        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_alert);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);
        // load hand books for the selected academic year
        year_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes yearsModelClassList, which is also the adapter's data. The
                // id is stored as a string because GetHandBookDetails parses it back with
                // Integer.parseInt.
                academicYearId = "" + yearsModelClassList.get(i).getAcademicYearId();
                // Runs on every selection, including the initial one made by setSelection in
                // GetAcademicYearsDetails. Loading the year list therefore always triggers a hand
                // book load.
                getHandBookDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // stop playing videos when the list is scrolled
        mAnnouncements.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is the scroll delta of this single event, and diff is its absolute distance
                // from the last recorded delta. For example, with a last value of 0, dy 15 gives
                // diff 15, which is over 10, so 15 is stored and videos reset. A following dy of
                // 12 gives diff 3, so nothing happens.
                int currentScrollPosition = dy;
                int diff = 0;

                if (lastScrollPosition > currentScrollPosition)
                    diff = lastScrollPosition - currentScrollPosition;

                if (currentScrollPosition > lastScrollPosition)
                    diff = currentScrollPosition - lastScrollPosition;

                if (diff > 10) {

                    lastScrollPosition = currentScrollPosition;
                    resetVideos();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Starts the load chain. The year list must arrive before any hand book request can be
        // made, because academicYearId is only set by the spinner.
        loadAcademicYears();
    }

    /**
     * Checks for an active, available and connected network before starting the task. Without one,
     * it only shows a toast: the spinner stays empty, so no hand book request follows.
     */
    private void loadAcademicYears() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetAcademicYearsDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For action_undo, when the static MenuHomeActivity.myActivity is null, ProfileActivity is
     * started before the host activity finishes. Otherwise the host activity just finishes. For
     * the notification item, the content_navigation container is replaced with a new
     * AlertsFragment, and no back stack entry is added.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_undo:
                //onBackPress
                if (MenuHomeActivity.myActivity == null) {
                    Intent i = new Intent(context, ProfileActivity.class);
                    startActivity(i);
                }

                activity.finish();
                break;


            case R.id.notification:

                AlertsFragment alert = new AlertsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_navigation, alert).commit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the academic years for the enrollment. The result travels from doInBackground to
     * onPostExecute through the soapObject field rather than the task's return value.
     */
    public class GetAcademicYearsDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shows the dialog only if it is not already visible, so starting this task never
            // stacks a second show.
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any parse or call failure is caught here and leaves soapObject null.
                // onPostExecute turns that into an alert dialog.
                soapObject = SoapObjectProvider.GetAcademicYearsForHandBook(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(currentAcademicYearId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed before parsing. GetHandBookDetails shows it again when the
            // spinner selection starts the next load.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_AcademicYears_HandBooksResult") != null) {
                        final String academicYearsDetails = soapObject.getProperty("get_AcademicYears_HandBooksResult").toString();
                        try {
                            JSONArray jsonyearsArray = new JSONArray(academicYearsDetails);
                            // Cleared first so that a repeated load replaces the years instead of
                            // appending duplicates.
                            yearsModelClassList.clear();
                            // If no returned name matches the stored year name (trimmed,
                            // case-insensitive), the first entry stays selected. If several match,
                            // the last one wins because index is overwritten on each match.
                            int index = 0;

                            for (int i = 0; i < jsonyearsArray.length(); i++) {
                                JSONObject yearsJsonObject = jsonyearsArray.getJSONObject(i);
                                String academicYear = yearsJsonObject.getString("AcademicYearName").trim();
                                String academicYearId = yearsJsonObject.getString("AcademicYearID");
                                AcademicYearsModelClass beanClass = new AcademicYearsModelClass();
                                beanClass.setAcademicYear(academicYear);
                                // A non-numeric AcademicYearID makes parseInt throw
                                // NumberFormatException. That is not a JSONException, so it
                                // reaches the outer catch and shows the same alert.
                                beanClass.setAcademicYearId(Integer.parseInt(academicYearId));

                                yearsModelClassList.add(beanClass);
                                if (academicYear.equalsIgnoreCase(academicYearStr.trim())) {
                                    index = i;
                                }
                            }
                            // ArrayAdapter shows each AcademicYearsModelClass through its
                            // toString() in the custom_textview layout.
                            ArrayAdapter<AcademicYearsModelClass> yearAdapter = new ArrayAdapter<AcademicYearsModelClass>(context, R.layout.custom_textview, yearsModelClassList);
                            year_sp.setAdapter(yearAdapter);
                            // Setting the selection fires the spinner listener, which stores the
                            // year id and requests that year's hand books.
                            year_sp.setSelection(index);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utility.showAlertDialog(activity);
                        }
                    } else {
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

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        // dismiss progress dialog when this screen is invisible
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Nothing is inflated here. The method looks up action_search in the menu it is given, makes
     * it visible, and keeps its SearchView for the refresh handler.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        //Changing the color of textbox
        EditText searchEditText = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        // Registers this fragment, so every keystroke goes to onQueryTextChange.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Filters by case-insensitive substring over each entry's name, description and date. For
     * example, "fee" keeps an entry whose description is "Fee schedule". An empty query restores
     * every entry from mHandBookListDup.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (query.length() > 0) {
            ArrayList<HandBookDetailsModel> tempList = new ArrayList<>();
            for (int i = 0; i < mHandBookListDup.size(); i++) {
                HandBookDetailsModel obj = mHandBookListDup.get(i);

                String heading = obj.getHandBookName();
                String desc = obj.getHandBookDesc();
                String date = obj.getHandBookDate();

                if (heading.toLowerCase().contains(query.toLowerCase()) || desc.toLowerCase().contains(query.toString().toLowerCase()) || date.toLowerCase().contains(query.toLowerCase())) {
                    tempList.add(obj);
                }
            }
            mHandBookList.clear();
            mHandBookList.addAll(tempList);
        } else {
            mHandBookList.clear();
            mHandBookList.addAll(mHandBookListDup);

        }

        // A new adapter is created for every change rather than notifying the old one. When
        // nothing matches, the list container is hidden and the no-data text is shown.
        if (mHandBookList.size() > 0) {
            mAdapter = new HandBookRecyclerAdapter(context, activity, mHandBookList);
            mAnnouncements.setAdapter(mAdapter);
            mDataRL.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
        } else {
            mDataRL.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }
        // Returning false leaves SearchView's default handling in place; the filtering has already
        // been applied.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Filtering already happens as text changes, so submitting adds nothing and the default
        // handling is kept.
        return false;
    }

    /**
     * Loads the hand books for academicYearId, turns each JSON object into a HandBookDetailsModel,
     * and rebuilds both lists and the adapter. Every outcome path dismisses the progress dialog.
     */
    public class GetHandBookDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Unlike the year task, this shows the dialog without checking, because the year task
            // has already dismissed it.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // academicYearId is only set by the spinner listener, so this task is only meant
                // to run after a year has been selected.
                soapObject = SoapObjectProvider.GetHandBookDetails(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(academicYearId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (soapObject != null) {
                try {
                    // The pull-to-refresh indicator is stopped here when a response object
                    // arrived.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (soapObject.getProperty("GetStudentHandBooks_AppResult") != null) {
                        final String handBookDetailsResult = soapObject.getProperty("GetStudentHandBooks_AppResult").toString();
                        try {
                            JSONArray jsonArray = new JSONArray(handBookDetailsResult);
                            // Both lists are cleared so that a refresh or a year change fully
                            // replaces the previous result.
                            mHandBookList.clear();
                            mHandBookListDup.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                // Keys missing from an object leave these defaults: id 0 and empty
                                // strings. The entry is still added to the list.
                                int id = 0;
                                String name = "", desc = "", date = "", files = "";
                                if (jsonObj.has("StudentHandBookID")) {
                                    id = jsonObj.getInt("StudentHandBookID");
                                }

                                if (jsonObj.has("StudentHandBookName")) {
                                    name = jsonObj.getString("StudentHandBookName");
                                }

                                if (jsonObj.has("Description")) {
                                    desc = jsonObj.getString("Description");
                                }

                                if (jsonObj.has("CreatedDate")) {
                                    date = jsonObj.getString("CreatedDate");
                                }

                                if (jsonObj.has("StudentHandBookImages")) {
                                    files = jsonObj.getString("StudentHandBookImages");
                                }

                                ArrayList<FilePathModelClass> fileList = new ArrayList<>();
                                ArrayList<FilePathModelClass> videoOrImgList = new ArrayList<>();

                                // A JSON null read with getString comes back as the text "null",
                                // so that value is treated like an empty attachment field and no
                                // files are added.
                                if (files != null && files.length() > 0 && !files.equalsIgnoreCase("null")) {
                                    // The field is a comma-separated list of paths. Each path is
                                    // trimmed, backslashes become slashes and spaces become %20,
                                    // and the file name is the part after the last slash. For
                                    // example, "Docs\My File.pdf" becomes "Docs/My%20File.pdf"
                                    // with file name "My%20File.pdf".
                                    String[] fileArray = files.split(",");

                                    for (int j = 0; j < fileArray.length; j++) {
                                        String filepath = fileArray[j];

                                        if (filepath != null) {
                                            filepath = filepath.trim();
                                        }

                                        filepath = filepath.replace("\\", "/");
                                        filepath = filepath.replace(" ", "%20");
                                        String filename = filepath.substring(filepath.lastIndexOf("/") + 1);

                                        FilePathModelClass fileModel = new FilePathModelClass();
                                        fileModel.setFileName(filename);
                                        fileModel.setFilePath(filepath);

                                        //get file extension
                                        Filename filenameType = new Filename(filepath, '/', '.');
                                        // The extension is taken from the normalised path, using
                                        // '/' as the path separator and '.' as the extension
                                        // separator.
                                        String extension = filenameType.extension();

                                        //check for video or image file
                                        if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") ||
                                                extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") ||
                                                extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") ||
                                                extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") ||
                                                extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") ||
                                                extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") ||
                                                extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") ||
                                                extension.equalsIgnoreCase("MKV") ||
                                                extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                                            videoOrImgList.add(fileModel);

                                        } else {
                                            fileList.add(fileModel);
                                        }
                                    }
                                }


                                HandBookDetailsModel beenclass = new HandBookDetailsModel();
                                beenclass.setHandBookId(id);
                                beenclass.setHandBookName(name);
                                beenclass.setHandBookDesc(desc);
                                beenclass.setHandBookDate(date);
                                beenclass.setFileList(fileList);
                                beenclass.setVideoOrImgList(videoOrImgList);


                                mHandBookList.add(beenclass);
                            }

                            // Copied after the loop, so both lists refer to the same model
                            // objects. Search narrows the visible list without duplicating any
                            // entries.
                            mHandBookListDup.clear();
                            mHandBookListDup.addAll(mHandBookList);

                            // When the year has no hand books, the list area is hidden and the
                            // no-data message is shown instead.
                            if (mHandBookList.size() > 0) {
                                mAdapter = new HandBookRecyclerAdapter(context, activity, mHandBookList);
                                mAnnouncements.setAdapter(mAdapter);
                                mShowNodataText.setVisibility(View.GONE);
                                mDataRL.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mDataRL.setVisibility(View.GONE);
                            }
                            // check for loading progress dialog and dismiss if it is visible
                            if (mProgressbar != null && mProgressbar.isShowing()) {
                                mProgressbar.dismiss();
                            }
                        } catch (JSONException e) {
                            // check for loading progress dialog and dismiss if it is visible
                            if (mProgressbar != null && mProgressbar.isShowing()) {
                                mProgressbar.dismiss();
                            }
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        // check for loading progress dialog and dismiss if it is visible
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // A response without the GetStudentHandBooks_AppResult property shows a
                        // dialog, and the current list is left as it was.
                        Constants.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    // check for loading progress dialog and dismiss if it is visible
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                // check for loading progress dialog and dismiss if it is visible
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // The refresh indicator is stopped here as well, because the earlier stop only
                // runs when a response object arrived.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                Constants.showAlertDialog(activity);
            }
        }
    }

    /**
     * Called by both the spinner listener and pull-to-refresh. With no network it also stops the
     * refresh indicator, which would otherwise keep spinning because no task would end it.
     */
    private void getHandBookDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetHandBookDetails().execute();
        } else {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Stops any playing video before the fragment is torn down.
        resetVideos();
        super.onDestroy();
    }

    /**
     * Walks only mHandBookList, so entries currently hidden by a search are not touched. An item
     * is reset only when it has both a player view and a player. Its player is stopped and the
     * view flips back to its thumbnail: the download and image views become visible, and the video
     * and player views are hidden.
     */
    private void resetVideos() {
        for (HandBookDetailsModel beenclass : mHandBookList) {
            ArrayList<FilePathModelClass> videoOrImgList = beenclass.getVideoOrImgList();
            if (videoOrImgList != null) {
                for (FilePathModelClass model : videoOrImgList) {
                    if (model.getPlayerView() != null && model.getPlayerView().getPlayer() != null) {
                        model.getPlayerView().getPlayer().stop();
                        model.getDownloadImage().setVisibility(View.VISIBLE);
                        model.getImage().setVisibility(View.VISIBLE);
                        model.getVideoView().setVisibility(View.GONE);
                        model.getPlayerView().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and records the screen name and a PAGE_HAND_BOOK event with the
        // stored user name. mSharedPref is set in onActivityCreated, which runs before onResume.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Hand Book Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_HAND_BOOK", bundle);
    }

}
