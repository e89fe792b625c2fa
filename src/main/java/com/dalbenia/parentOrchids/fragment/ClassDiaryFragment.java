/*
 * Shows a student's class diary for one chosen day: the header shows that day with an ordinal
 * suffix and weekday, plus the days before and after, and the list shows entries fetched from a
 * SOAP service. The arrows, the side dates and a date picker change myCalendar, and each change
 * goes through loadData, which refreshes the labels and, when a network is connected, starts
 * GetDairyResult. That task parses the JSON reply into DiaryModelClass items, splitting attached
 * files into media and other files, fills the two static lists and calls addDiaryToView. The
 * search box filters the full list into the displayed one, and scrolling or destruction stops any
 * video players the loaded items hold.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.DetailDairyActivity;
import com.dalbenia.parentOrchids.adapter.ClassDiaryRecyclerAdapter;
import com.dalbenia.parentOrchids.model.DiaryModelClass;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.Filename;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ClassDiaryFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Log tag used by GetDairyResult when it writes the raw SOAP object and result string.
     */
    public static final String TAG = ClassDiaryFragment.class.getName();
    private Activity activity;
    private RecyclerView mListView;
    private TextView mNoDataTxv, mPrevDate, mCurrentDate, mCurrentDay, mNextDate;
    private ImageView mLeftArrow, mRightArrow,mCalenderIv;
    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    private SearchView searchView;
    ConnectivityManager conMgr;
    /**
     * The list the adapter shows: either every entry for the day or the subset matching the
     * current search text. Being static, it is shared by every instance of this fragment and
     * outlives any one of them.
     */
    public static ArrayList<DiaryModelClass> mDairyList = new ArrayList<DiaryModelClass>();
    /**
     * Full result set for the selected day, kept apart from mDairyList so that a search filters
     * from all entries and clearing the search restores them all.
     */
    public static ArrayList<DiaryModelClass> mDairyListDup = new ArrayList<DiaryModelClass>();

    private Typeface mLatoFont;
    Context context;
    /**
     * Read from shared preferences in onActivityCreated; mUserId and mAcademicYearId are parsed as
     * integers for the diary request.
     */
    String mUserId, mStudentEnrollmentID, mAcademicYearId, mOrganizationId;
    MyClassBoardDB db = null;
    String mBranchID = "";
    /**
     * Holds the dy value of the last scroll event that triggered resetVideos, not an absolute list
     * position.
     */
    int lastScrollPosition;
    private DatePickerDialog dateDialog;

    /**
     * The day whose diary is shown; it starts at the current date and time, and only its year,
     * month and day are changed afterwards.
     */
    Calendar myCalendar=Calendar.getInstance();
    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classdairy, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics instance is created here so that onResume can use it on every return to
        // the screen.
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        // mSharedPref is set in onActivityCreated, which the fragment lifecycle runs before
        // onResume, so it is ready here.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Class Diary Screen", null);
        Bundle bundle=new Bundle();
        bundle.putString("user_name",mSharedPref.getString("usernamekey",""));
        mFirebaseAnalytics.logEvent("PAGE_CLASS_DIARY",bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets onCreateOptionsMenu run so the search item is shown and wired to this fragment.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        mLatoFont = Typeface.createFromAsset(context.getAssets(),
                "DroidSerif-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Each default is the field's current value, null on first creation, so a missing key
        // leaves the field null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcademicYearId = mSharedPref.getString("academicyearIdKey", mAcademicYearId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mBranchID = mSharedPref.getString("branchid", mBranchID);
        db = new MyClassBoardDB(context);
        // setUpIds ends by calling loadData, so the first fetch, for today, starts here.
        setUpIds();
    }
    /**
     * Binds views, sets fonts and listeners, and must run after the preference values are read
     * because it ends by loading data.
     */
    private void setUpIds() {
        mListView = (RecyclerView) getView().findViewById(R.id.listview_dairy);
        mListView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(llm);
        mNoDataTxv = (TextView) getView().findViewById(R.id.txv_no_data);
        mNoDataTxv.setTypeface(mLatoFont);
        mNoDataTxv.setText("No Diary Data");
        mPrevDate = (TextView) getView().findViewById(R.id.txv_prev_date);
        mCurrentDate = (TextView) getView().findViewById(R.id.txv_current_date);
        mCurrentDay = (TextView) getView().findViewById(R.id.txv_current_day);
        mNextDate = (TextView) getView().findViewById(R.id.txv_next_date);
        mLeftArrow = (ImageView) getView().findViewById(R.id.img_left_arrow);
        mRightArrow = (ImageView) getView().findViewById(R.id.img_right_arrow);
        mCalenderIv=(ImageView)getView().findViewById(R.id.calender_iv);


        mPrevDate.setTypeface(mLatoFont);
        mCurrentDate.setTypeface(mLatoFont);
        mCurrentDay.setTypeface(mLatoFont);
        mNextDate.setTypeface(mLatoFont);



        // Only these four views use this fragment as click listener; the calendar icon has its own
        // listener below.
        mPrevDate.setOnClickListener(this);
        mNextDate.setOnClickListener(this);
        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);

        mProgressbar = new TransparentProgressDialog(
                activity, R.drawable.spinner_loading_imag);
        mNoDataTxv.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        mCalenderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        // Stop playing videos once the list has scrolled noticeably
        mListView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // dy is the change for this one event. A reset happens only when it differs from the
            // stored value by more than 10, e.g. stored 0 and dy 15 gives diff 15, so videos stop
            // and 15 is stored; a next dy of 12 gives diff 3 and nothing happens.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int currentScrollPosition = dy;
                int diff = 0;
                if(lastScrollPosition > currentScrollPosition){
                    diff = lastScrollPosition - currentScrollPosition;
                }
                if(currentScrollPosition > lastScrollPosition){
                    diff = currentScrollPosition - lastScrollPosition;
                }
                if(diff > 10){
                    lastScrollPosition = currentScrollPosition;
                    resetVideos();
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        loadData();
    }

    /**
     * Opens the picker preset to the year, month and day in myCalendar; the result comes back
     * through onDateSet because this fragment is passed as the listener.
     */
    private void showDateDialog()
    {
        dateDialog = DatePickerDialog.newInstance(
                this,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH ),
                myCalendar.get(Calendar.DAY_OF_MONTH )
        );
        dateDialog.setThemeDark(false);
        dateDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // The picker is shown through the activity's platform fragment manager, not the support
        // one.
        dateDialog.show(activity.getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, matching Calendar.MONTH, so it is stored unchanged; the time
        // of day in myCalendar is kept.
        myCalendar.set(Calendar.YEAR,year);
        myCalendar.set( Calendar.MONTH,monthOfYear);
        myCalendar.set( Calendar.DAY_OF_MONTH,dayOfMonth);
        loadData();
    }
    /**
     * Refreshes all header labels for myCalendar and then requests that day's diary; every date
     * change funnels through here.
     */
    private void loadData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
        String dayOfTheWeek = simpleDateFormat.format(myCalendar.getTime());
        mCurrentDate.setText(getDateStr(myCalendar));
        mCurrentDay.setText(dayOfTheWeek);
        // Copies are used for the neighbours so that moving them by a day leaves myCalendar
        // unchanged; Calendar.add rolls over month and year ends.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(myCalendar.getTimeInMillis());
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(myCalendar.getTimeInMillis());

        cal1.add(Calendar.DAY_OF_MONTH, -1);
        cal2.add(Calendar.DAY_OF_MONTH, 1);
        mPrevDate.setText(getDateStr(cal1));
        mNextDate.setText(getDateStr(cal2));

        // The request date is formatted as zero-padded month, day and four-digit year with US
        // digits, whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        loadDairyData(sdf.format(myCalendar.getTime()));
    }
    /**
     * Builds a label such as "21st" or "3rd" followed by the short month and year. The suffix
     * follows the last digit of the day number, with 11, 12 and 13 excluded, so 22 becomes "22nd"
     * but 12 becomes "12th".
     */
    private String getDateStr(Calendar calendar) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("d");
        String date = simpledateformat.format(calendar.getTime());
        SimpleDateFormat sdf = null;
        if (date.endsWith("1") && !date.endsWith("11"))
            sdf = new SimpleDateFormat("d'st' MMM, yyyy");
        else if (date.endsWith("2") && !date.endsWith("12"))
            sdf = new SimpleDateFormat("d'nd' MMM, yyyy");
        else if (date.endsWith("3") && !date.endsWith("13"))
            sdf = new SimpleDateFormat("d'rd' MMM, yyyy");
        else
            sdf = new SimpleDateFormat("d'th' MMM, yyyy");
        return sdf.format(calendar.getTime());
    }

    /**
     * Starts the fetch only when the active network reports available and connected; otherwise a
     * toast is shown and the list keeps its previous content.
     */
    private void loadDairyData(String date) {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetDairyResult(date).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The dialog cannot be dismissed by back or outside touch, and its only button closes the host
     * activity, so a failed fetch leaves the screen.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                activity.finish();
                            }
                        }).show();

    }
    @Override
    public void onClick(View v) {
        // Left arrow and previous date move back a day, right arrow and next date move forward;
        // the data is then reloaded for the new day.
        if (v == mLeftArrow || v == mPrevDate) {
            myCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }  else if (v == mRightArrow || v == mNextDate) {
            myCalendar.add(Calendar.DAY_OF_MONTH,1);
        }
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The position indexes mDairyList, the displayed list, so a tap during a search opens the
        // matching filtered entry.
        DiaryModelClass mDairyModel = mDairyList.get(arg2);
        Intent i = new Intent(activity, DetailDairyActivity.class);
        i.putExtra("Assignment", mDairyModel.getAssignment());
        i.putExtra("ClassWork", mDairyModel.getClassWork());
        i.putExtra("HomeWork", mDairyModel.getHomeWork());
        i.putExtra("ProjectWork", mDairyModel.getProjectWork());
        i.putExtra("SubjectName", mDairyModel.getSubjectName());
        i.putExtra("Title", mDairyModel.getTitle());
        i.putExtra("Description", mDairyModel.getDescription());
        i.putExtra("CreatedDate", mDairyModel.getCreatedDate());
        i.putExtra("DairyId", mDairyModel.getDairyId());
        startActivity(i);
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the progress dialog from staying up while the fragment is paused;
        // onPostExecute checks isShowing before dismissing again.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Expects the menu to already contain the action_search item; this method only makes it
        // visible, whitens its text, hint and cursor, and registers this fragment for query
        // changes.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (android.support.v7.widget.SearchView) MenuItemCompat
                .getActionView(searchItem);

        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring test on subject, class work, homework, project
        // work and assignment, so "math" matches a subject of "Mathematics".
        if (newText.length() > 0) {
            ArrayList<DiaryModelClass> tempList = new ArrayList<DiaryModelClass>();
            for (int i = 0; i < mDairyListDup.size(); i++) {
                DiaryModelClass obj = mDairyListDup.get(i);
                String heading = obj.getSubjectName();
                String classWork = obj.getClassWork();
                String homeWork = obj.getHomeWork();
                String projectWork = obj.getProjectWork();
                String assignment = obj.getAssignment();
                if (heading.toLowerCase().contains(newText.toLowerCase())
                        || classWork.toLowerCase().contains(newText.toLowerCase())
                        || homeWork.toLowerCase().contains(newText.toLowerCase())
                        || projectWork.toLowerCase().contains(newText.toLowerCase())
                        || assignment.toLowerCase().contains(newText.toLowerCase())) {
                    tempList.add(obj);
                }
            }
            // mDairyList now refers to a new list while mDairyListDup keeps every entry for the
            // day.
            mDairyList = tempList;
        } else {
            // Copy so that mDairyList and mDairyListDup never share one list
            mDairyList = new ArrayList<DiaryModelClass>(mDairyListDup);
        }
        // Rebuilds the adapter on each keystroke so the list and the no-data label follow the
        // filtered result.
        addDiaryToView();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens as
        // the text changes.
        return false;
    }

    /**
     * Loads one day's diary: onPreExecute shows the progress dialog on the main thread,
     * doInBackground makes the SOAP call off it, and onPostExecute parses the reply and updates
     * the lists and views on the main thread.
     */
    public class GetDairyResult extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the call throws,
         * including when the user or academic year id cannot be parsed as an integer.
         */
        SoapObject soapObject;
        String date = "";

        GetDairyResult(String date) {
            this.date = date;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        protected String doInBackground(String... args) {
            try {
                soapObject = SoapObjectProvider
                        .GetDairyByDate(context, Integer.parseInt(mUserId),
                                Integer.parseInt(mAcademicYearId), date);
                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute works only from soapObject.
            return null;
        }

        protected void onPostExecute(String sResponse) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // Both lists are emptied before parsing, so entries from the previous day
                    // never mix with the new ones.
                    mDairyList.clear();
                    mDairyListDup.clear();
                    if (soapObject
                            .getProperty("Get_StudentDairyResult") != null) {
                        String dairyResultStr = soapObject
                                .getProperty("Get_StudentDairyResult")
                                .toString();
                        Log.e(TAG, "Get_StudentDairyResult:: "
                                + dairyResultStr);
                        // Any missing key or malformed JSON from here on throws into the catch
                        // below, which closes the activity.
                        JSONArray jsonArray = new JSONArray(dairyResultStr);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            DiaryModelClass model = new DiaryModelClass();
                            model.setDairyId(json.getInt("StaffDairyID"));
                            model.setCreatedDate(json.getString("CreatedDate")
                                    .trim());
                            model.setDate1(json.getString("date1")
                                    .trim());
                            model.setClassWork(json.getString("ClassWork")
                                    .trim());
                            model.setHomeWork(json.getString("HomeWork")
                                    .trim());
                            model.setAssignment(json.getString("Assignment")
                                    .trim());
                            model.setProjectWork(json.getString("ProjectWork")
                                    .trim());
                            model.setSubjectName(json.getString("SubjectName")
                                    .trim());
                            model.setTitle(json.getString("Title")
                                    .trim());
                            model.setDescription(json.getString("Description")
                                    .trim());
                            model.setFileStatus(json.getInt("FileStatus"));
                            ArrayList<FilePathModelClass> fileList = new ArrayList<>();
                            ArrayList<FilePathModelClass> videoOrImgList = new ArrayList<>();
                            // org.json returns the text "null" for a JSON null, which is why that
                            // value is rejected below along with empty text.
                            String filesStr = json.getString("dairyfiles");

                            if (filesStr != null && filesStr.length() > 0 && !filesStr.equalsIgnoreCase("null")) {
                                JSONArray fileArray = new JSONArray(filesStr);
                                for (int j = 0; j < fileArray.length(); j++) {
                                    JSONObject fileObj = fileArray.getJSONObject(j);
                                    String filepath = fileObj.getString("FilePath");
                                    // Backslashes become slashes and spaces become %20, so a path
                                    // like "Uploads\\My File.mp4" becomes "Uploads/My%20File.mp4"
                                    // with file name "My%20File.mp4".
                                    filepath = filepath.replace("\\","/");
                                    filepath = filepath.replace(" ","%20");
                                    String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
                                    FilePathModelClass fileModel = new FilePathModelClass();
                                    fileModel.setFileName(filename);
                                    fileModel.setFilePath(filepath);
                                    // The extension from Filename is matched case-insensitively
                                    // against a fixed set of video and image types; matches go to
                                    // videoOrImgList and every other file goes to fileList.
                                    String extension = new Filename(filepath, '/', '.').extension();
                                    if (extension.equalsIgnoreCase("AVI") ||
                                            extension.equalsIgnoreCase("MP4") ||
                                            extension.equalsIgnoreCase("M4P") ||
                                            extension.equalsIgnoreCase("M4V") ||
                                            extension.equalsIgnoreCase("WMV") ||
                                            extension.equalsIgnoreCase("MOV") ||
                                            extension.equalsIgnoreCase("WEBM") ||
                                            extension.equalsIgnoreCase("MPG") ||
                                            extension.equalsIgnoreCase("MP2") ||
                                            extension.equalsIgnoreCase("MPEG") ||
                                            extension.equalsIgnoreCase("MPE") ||
                                            extension.equalsIgnoreCase("MPV") ||
                                            extension.equalsIgnoreCase("OGG") ||
                                            extension.equalsIgnoreCase("FLV") ||
                                            extension.equalsIgnoreCase("MKV") ||
                                            extension.equalsIgnoreCase("png") ||
                                            extension.equalsIgnoreCase("jpg") ||
                                            extension.equalsIgnoreCase("jpeg")) {
                                        videoOrImgList.add(fileModel);
                                    }else {
                                        fileList.add(fileModel);
                                    }

                                }
                            }
                            model.setFileList(fileList);
                            model.setVideoOrImgList(videoOrImgList);
                            mDairyList.add(model);
                        }
                        // The backup list is filled only after every item has parsed, and both
                        // lists then hold the same entries.
                        mDairyListDup.addAll(mDairyList);
                        addDiaryToView();
                    } else {
                        // A reply without the result property is treated like a failed call and
                        // ends in the closing dialog.
                        showAlertDialog("Error while fetching data"
                                + " from server."
                                + "Please try again later.");
                    }

                } else {
                    showAlertDialog("Error while fetching data"
                            + " from server."
                            + "Please try again later.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /**
     * Each call builds a new adapter over the current mDairyList and assigns this fragment as its
     * item click listener, so clicks reach onItemClick.
     */
    private void addDiaryToView() {
        ClassDiaryRecyclerAdapter mDairyAdapter = new ClassDiaryRecyclerAdapter(context, activity,
                mDairyList);
        mDairyAdapter.onItemClickListener = this;
        mListView.setAdapter(mDairyAdapter);
        mDairyAdapter.notifyDataSetChanged();
        // An empty list hides the RecyclerView and shows the "No Diary Data" label instead.
        if (mDairyList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataTxv.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mNoDataTxv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Stops any running players before the fragment is destroyed.
        resetVideos();
        super.onDestroy();
    }

    /**
     * For each media entry that has a player view with a player, stops playback, shows the
     * download icon and preview image, and hides the video and player views; the image and video
     * views must then be set, or this throws.
     */
    private void resetVideos() {
        // Walks mDairyList, so during a search only the entries in the filtered list are reset.
        for (DiaryModelClass beenclass : mDairyList) {
            ArrayList<FilePathModelClass> videoOrImgList = beenclass.getVideoOrImgList();
            if (videoOrImgList != null)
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
