/*
 * Shows the parent a pull-to-refresh list of class and subject teachers fetched from a SOAP
 * service, lets them filter it with the toolbar search box, and opens a reply screen for the
 * tapped teacher. Stored preference IDs feed a background task whose JSON result fills two static
 * lists: the full copy and the shown copy that search narrows. A fetch runs in onActivityCreated,
 * on every onResume and on each pull-down. Each new fetch cancels the previous one, and onPause
 * cancels the running one.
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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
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
import com.dalbenia.parentOrchids.activity.DetailReplyMessageActivity;
import com.dalbenia.parentOrchids.adapter.StaffAdapter;
import com.dalbenia.parentOrchids.model.StaffModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own list click, search text and menu item listener, so the callbacks below share
 * this fragment's fields and lists.
 */
public class ParentChatFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {
    public static final String TAG = ParentChatFragment.class.getName();
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    PullToRefreshListView mPullRefreshListView;
    ListView mListView;
    private TextView mShowNodataText;
    private ConnectivityManager conMgr;
    String mClassId;
    String mUserID;
    String mSectionid;
    String academicyearId;
    String orgnizationId;
    private Typeface mMuseoSlab500;
    SearchView searchView;
    private StaffAdapter mAdapter;
    /**
     * Holds the latest fetch task so a new fetch or onPause can cancel it before another result
     * arrives.
     */
    private GeClassTeacherAndSubjectTeachersResult mTask;
    /**
     * Static, so the lists outlive a single fragment instance. mStaffList is what the adapter
     * shows and may be a filtered subset; mStaffListDup keeps the full last server result that
     * search filters from.
     */
    public static ArrayList<StaffModelClass> mStaffList = new ArrayList<StaffModelClass>();
    public static ArrayList<StaffModelClass> mStaffListDup = new ArrayList<StaffModelClass>();

    MyClassBoardDB db;

    String locationid;
    String branchid;

    Activity activity;

    Context context;

    FirebaseAnalytics mFirebaseAnalytics;

    public ParentChatFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parentchat, container, false);
    }

    /**
     * Runs after onCreateView, so getView() in setUpId is non-null here. It must finish before
     * onResume, which reads mSharedPref.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity=getActivity();
        context=activity.getApplicationContext();
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each field is still null when used as its own default, so a missing key leaves it null
        // and the later Integer.parseInt fails inside the task.
        mUserID = mSharedPref.getString("UseridKey", mUserID);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mSectionid = mSharedPref.getString("BranchSectionIDKey", mSectionid);
        academicyearId = mSharedPref.getString("academicyearIdKey", academicyearId);
        orgnizationId = mSharedPref.getString("orgnizationIdKey", orgnizationId);

        locationid = mSharedPref.getString("locationid", locationid);
        branchid = mSharedPref.getString("branchid", branchid);

        db = new MyClassBoardDB(context);

        // Views and the progress dialog must exist before the fetch, because its callbacks touch
        // them.
        setUpId();
        GeClassTeacherAndSubjectTeachers();

    }


    private void setUpId() {
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mMuseoSlab500);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);
        // A pull-down stamps the current date and time on the header, then runs the same fetch as
        // screen entry.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                GeClassTeacherAndSubjectTeachers();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        // Only pull-down is enabled, which is why the pull-up callback can stay empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mListView = mPullRefreshListView.getRefreshableView();
        // The listener is set on the pull-to-refresh wrapper, whose positions count the refresh
        // header as the first row.
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the tapped row back to mStaffList by subtracting the header. Position 1 is index 0.
     * Because mStaffList holds the currently filtered entries, the index matches what is on screen
     * after a search.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The pull-to-refresh header occupies the first position
        StaffModelClass modeslClassObj = mStaffList.get(position - 1);
        String StaffName = modeslClassObj.getStaffname();
        String StaffCode1 = modeslClassObj.getStaffCode1();
        String StaffCode = modeslClassObj.getStaffCode();
        String SubjectName = modeslClassObj.getSubjectName();
        String Type = modeslClassObj.getType();
        int userId = modeslClassObj.getUserID();
        int branchsectionId = modeslClassObj.getBranchSectionID();

        // The extras carry the chosen teacher's name, codes, subject, section ID, user ID and type
        // to the reply screen.
        Intent intobj = new Intent(activity, DetailReplyMessageActivity.class);
        intobj.putExtra("StaffName", StaffName);
        intobj.putExtra("StaffCode", StaffCode);
        intobj.putExtra("StaffCode1", StaffCode1);
        intobj.putExtra("SubjectName", SubjectName);
        intobj.putExtra("BranchSectionID", branchsectionId);
        intobj.putExtra("UserID", userId);
        intobj.putExtra("Type", Type);

        Log.e("ParentOnClick", "StaffName-" + StaffName + "StaffCode1-" + StaffCode1 + "SubjectName-" + SubjectName
                + "BranchSectionID-" + Integer.toString(branchsectionId) + "StaffUserID-" + Integer.toString(userId) + "type-" + Type);
        startActivity(intobj);

    }

    /**
     * With an active, available and connected network, it replaces any running task with a new
     * one. Otherwise it shows a toast and ends the pull-down spinner so the header does not stay
     * stuck in its loading state.
     */
    private void GeClassTeacherAndSubjectTeachers() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // On first display onActivityCreated and onResume both call this in turn. Cancelling
            // the earlier task means only the newest one should reach onPostExecute, because a
            // cancelled AsyncTask calls onCancelled instead.
            if (mTask != null) {
                mTask.cancel(true);
            }
            mTask = new GeClassTeacherAndSubjectTeachersResult();
            mTask.execute();
        } else {
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * The String result is always null. The SOAP reply is handed from the background thread to
     * onPostExecute through the response field instead.
     */
    private class GeClassTeacherAndSubjectTeachersResult extends	AsyncTask<String, String, String> {
        SoapObject response;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Log.e("Staff::","acadmicid" + academicyearId+ "sec"+mSectionid );
                // A null or non-numeric section, year or user ID throws here. The catch leaves
                // response null, which onPostExecute reports as a network error.
                response = SoapObjectProvider.GeClassTeacherAndSubjectTeachers(context, Integer.parseInt(mSectionid), Integer.parseInt(academicyearId), Integer.parseInt(mUserID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes on every outcome, including
            // failures.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (response != null) {
                    mPullRefreshListView.onRefreshComplete();
                    // A reply without this property counts as a network error even though the call
                    // returned.
                    if (response.getProperty("GeClassTeacherAndSubjectTeachersResult") != null) {
                        String GeClassTeacherAndSubjectTeachersResult = response.getProperty("GeClassTeacherAndSubjectTeachersResult").toString();
                        Log.e(TAG, "GeClassTeacherAndSubjectTeachersResult:: " + GeClassTeacherAndSubjectTeachersResult);
                        // Malformed JSON or a missing key in any element throws and lands in the
                        // catch below, showing the same network error dialog.
                        JSONArray jsonAray = new JSONArray(GeClassTeacherAndSubjectTeachersResult);
                        // An empty array clears the old list and swaps the list for the no-data
                        // text. The code below still runs, resetting the copy and the adapter with
                        // the empty list.
                        if (jsonAray.length() == 0) {
                            mStaffList.clear();
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        } else if (jsonAray.length() > 0) {
                            mStaffList.clear();
                            for (int i = 0; i < jsonAray.length(); i++) {
                                JSONObject jsonobj = jsonAray.getJSONObject(i);
                                String staffname = jsonobj.getString("staffname");
                                String SubjectName = jsonobj.getString("SubjectName");
                                String Type = jsonobj.getString("Type");
                                String StaffCode1 = jsonobj.getString("StaffCode1");
                                String StaffCode = jsonobj.getString("StaffCode");
                                int BranchSectionID = jsonobj.getInt("BranchSectionID");
                                int UserID = jsonobj.getInt("UserID");
                                String photo_url = jsonobj.getString("photo_url");
                                // Normalises the photo path for use as a URL. For example, "a\b
                                // c.jpg" becomes "a/b%20c.jpg".
                                photo_url = photo_url.replace("\\", "/");
                                photo_url = photo_url.replace(" ", "%20");
                                // The message count is kept as a string, exactly as sent.
                                String strCount = jsonobj.getString("MessagesCount");
                                StaffModelClass modelObj = new StaffModelClass();
                                modelObj.setStaffname(staffname);
                                modelObj.setSubjectName(SubjectName);
                                modelObj.setType(Type);
                                modelObj.setStaffCode(StaffCode);
                                modelObj.setStaffCode1(StaffCode1);
                                modelObj.setBranchSectionID(BranchSectionID);
                                modelObj.setUserID(UserID);
                                modelObj.setPhotoUpload(photo_url);
                                modelObj.setMessageCount(strCount);
                                mStaffList.add(modelObj);
                            }

                        }
                        // The full result is copied before any search, so clearing the search box
                        // can restore every entry.
                        mStaffListDup.clear();
                        mStaffListDup.addAll(mStaffList);
                        mAdapter = new StaffAdapter(context, mStaffList);
                        mPullRefreshListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        if (mStaffList != null && mStaffList.size() > 0) {
                            // mStaffList was just refilled with exactly one entry per array
                            // element, so this is size minus length. For example, 5 - 5 = 0, which
                            // scrolls to the top.
                            mListView.setSelection(mStaffList.size() - jsonAray.length());
                            mShowNodataText.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        }

                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } else {
                    mPullRefreshListView.onRefreshComplete();
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                }
            } catch (Exception e) {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Only its positive button closes
     * it.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.MyDialogTheme)).setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics is created here because onResume, which runs later, uses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume logs the screen and a PAGE_CHAT event with the stored user name, or an
        // empty string if none is stored, then refetches the list.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Parent Chat Screen", null);
        Bundle payload = new Bundle();
        payload.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_CHAT", payload);
        GeClassTeacherAndSubjectTeachers();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops a late result from updating views while paused. onResume starts a fresh
        // fetch.
        if (mTask != null) {
            mTask.cancel(true);
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This fragment inflates no menu of its own. It reveals the existing search item and wires
        // its SearchView to this fragment.
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // Finds the SearchView's inner text field so its typed text and hint can be coloured
        // white.
        EditText edtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        edtSearch.setTextColor(getResources().getColor(R.color.white));
        edtSearch.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Passes the item on to the fragment's standard option handling.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submit to the SearchView's default handling. All filtering
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Non-empty text keeps entries whose staff name, subject or staff code contains it,
        // ignoring case. For example, "mat" keeps a subject of "Mathematics". Empty text restores
        // the full copy.
        if (newText.length() > 0) {
            ArrayList<StaffModelClass> filteredModelList = new ArrayList<StaffModelClass>();
            for (int i = 0; i < mStaffListDup.size(); i++) {
                StaffModelClass modelObj = mStaffListDup.get(i);
                String staffName = modelObj.getStaffname();
                String subjectName = modelObj.getSubjectName();
                String staffCode = modelObj.getStaffCode();
                if (staffName.toLowerCase().contains(newText.toLowerCase()) || subjectName.toLowerCase().contains(newText.toLowerCase()) ||
                        staffCode.toLowerCase().contains(newText.toLowerCase())) {
                    filteredModelList.add(modelObj);
                }
            }
            // Filtering rewrites mStaffList in place, which is what onItemClick indexes into, so
            // taps resolve to the filtered entries.
            mStaffList.clear();
            mStaffList.addAll(filteredModelList);
        } else {
            mStaffList.clear();
            mStaffList.addAll(mStaffListDup);
        }
        // A new adapter is bound over the updated list on every keystroke.
        mAdapter = new StaffAdapter(context, mStaffList);
        mPullRefreshListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return false;
    }
}
