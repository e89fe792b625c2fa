/*
 * Shows a user's PTA messages in a pull-to-refresh list, filled first from the MyClassBoardDB
 * cache and otherwise from the GetPTAMessages SOAP call, whose JSON reply is parsed into
 * MessagesModelClass rows. onActivityCreated wires the views, checks the compose right and picks
 * cache or network, and onResume reloads from the cache each time the screen returns.
 * GetMessagesResult fetches pages of 20; a pull-down resets to page one and the Load More footer
 * asks for the next page. The isFirstHit and isRefresh flags decide whether a fetched page is
 * written to the cache and whether this user's cached rows are deleted first. The two static lists
 * hold the shown rows and the unfiltered rows that the search box filters.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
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
import android.widget.Button;
import android.widget.ImageView;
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
import com.dalbenia.parentOrchids.activity.PTAComposeActivity;
import com.dalbenia.parentOrchids.activity.PTAMessageReplyActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.adapter.MessagesAdapter;
import com.dalbenia.parentOrchids.model.MessagesModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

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

public class PTACommunicationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {
    private Typeface fontMuseo;
    /**
     * Static, so these rows are shared by every instance of the fragment and outlive any one of
     * them. Holds the rows currently given to the adapter, which may be a search-filtered subset.
     */
    public static ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
    /**
     * Unfiltered rows that onQueryTextChange searches, and restores from when the query is
     * emptied.
     */
    public static ArrayList<MessagesModelClass> mMessagesListDup = new ArrayList<MessagesModelClass>();
    private static final String TAG = PTACommunicationFragment.class
            .getName();

    MessagesAdapter mMessageAdapter;
    MyClassBoardDB db = null;
    private ListView mListView;
    private Button mLoadMoreButton;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Page size sent to the server; the checks against 20 below assume this value, and only a full
     * page of 20 keeps the Load More footer.
     */
    int mRecordsCount = 20;
    /**
     * Next page to request: set to 2 after a cache load, reset to 1 on pull-down and raised by one
     * after each full page.
     */
    int mCurrentPageNo = 1;
    TextView mShowNodataText;
    private Activity activity;
    /**
     * Progressbar.
     */
    private TransparentProgressDialog mProgressbar;
    Context context;
    /**
     * isPTAMember is read from the cached profile, and only the value "1" shows the compose icon.
     */
    String mUserId, mStudentEnrollmentID, isPTAMember;
    SharedPreferences mSharedPref;
    SearchView searchView;
    private ImageView ptaComposeImg;
    /**
     * isFirstHit makes GetMessagesResult store fetched rows in the cache; isRefresh makes it
     * delete this user's cached rows first and also ends the refresh animation when offline.
     */
    private boolean isFirstHit=false,isRefresh=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up later in setUpIds, once getView() returns
        // this layout.
        return inflater.inflate(R.layout.fragment_messages, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the search, action_undo and notification items
        // get their listeners.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        // The current field values are the defaults, so a missing key leaves the user id or
        // enrollment id null.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        Log.v(TAG, "StudentEnrollmentID :: " + mStudentEnrollmentID);
        // setUpIds must run before getProfileData and the list loads, because they use the compose
        // icon, list view and no-data text it finds.
        setUpIds();
        db = new MyClassBoardDB(context);
        getProfileData();
        // Only the row count is needed to choose between cache and network; the cursor is closed
        // at once and getPTAMessagesData queries again.
        Cursor c = db.getPTAMessagesDataBasedOnId(mUserId, mStudentEnrollmentID);
        int cachedCount = c.getCount();
        c.close();
        if (cachedCount > 0) {
            getPTAMessagesData();
        }
        else {
            // With nothing cached, the first server page should be written to the cache, so
            // isFirstHit is set and both lists are emptied before the fetch.
            isFirstHit=true;
            mMessagesList.clear();
            mMessagesListDup.clear();
            loadMessagesData();
        }
    }

    /**
     * Rebuilds mMessagesList from the cached rows for this user and enrollment, sorts them newest
     * first and binds them to the list. An empty cache falls back to a network fetch with
     * isFirstHit set, so the fetched page gets cached. Any exception, including a cached date that
     * does not parse, closes the cursor and shows the no-data text instead.
     */
    private void getPTAMessagesData() {
        Cursor c = null;
        try {
            c = db.getPTAMessagesDataBasedOnId(mUserId, mStudentEnrollmentID);
            mMessagesList.clear();
            if (c.getCount() != 0) {
                if (c.moveToFirst()) {
                    ArrayList<Long> idList = new ArrayList<Long>();
                    do {
                        idList.add(Long.parseLong(c.getString(c.getColumnIndex("PTAMessage_id"))));
                        MessagesModelClass beenclass = new MessagesModelClass();
                        beenclass.setIDs(c.getString(c.getColumnIndex("PTAMessage_id")));
                        beenclass.setHeading(c.getString(c.getColumnIndex("PTAMessage_Heading")));
                        beenclass.setDescription(c.getString(c.getColumnIndex("PTAMessage_Description")));
                        beenclass.setDuration(c.getString(c.getColumnIndex("PTAMessage_Duration")));
                        beenclass.setStatus(c.getInt(c.getColumnIndex("PTAMessage_Status")));
                        beenclass.setFromId(c.getString(c.getColumnIndex("PTAMessage_FromId")));
                        beenclass.setToId(c.getString(c.getColumnIndex("PTAMessage_ToId")));
                        mMessagesList.add(beenclass);
                    } while (c.moveToNext());
                    Collections.sort(idList);
                    // Collections.sort is stable, so after the second sort the rows are ordered by
                    // date, newest first, and rows with the same date keep this id order, highest
                    // first. For example, ids 7, 12 and 9 on one day end up as 12, 9, 7.
                    Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                        @Override
                        public int compare(MessagesModelClass p1, MessagesModelClass p2) {
                            return Integer.parseInt(p2.getIds()) - Integer.parseInt(p1.getIds());
                        }
                    });
                    Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                        // Dates must match dd MMM yyyy with English month abbreviations; a value
                        // that does not parse becomes an IllegalArgumentException, which the outer
                        // catch turns into the no-data view.
                        SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                        @Override
                        public int compare(MessagesModelClass o1, MessagesModelClass o2) {
                            try {
                                return f.parse(o2.getDuration()).compareTo(f.parse(o1.getDuration()));
                            } catch (ParseException e) {
                                throw new IllegalArgumentException(e);
                            }
                        }
                    });
                }
            } else {
                mShowNodataText.setVisibility(View.VISIBLE);
                mPullRefreshListView.setVisibility(View.GONE);
            }
            c.close();
            db.close();
            // A cache of exactly 20 rows keeps the Load More footer, matching a full server page;
            // any other count removes it.
            if (mMessagesList.size() != 20) {
                mListView.removeFooterView(mLoadMoreButton);
            }
            if (mMessagesList.size() > 0) {
                // The cache stands for page 1, so the next Load More asks the server for page 2.
                mCurrentPageNo = 2;
                mMessagesListDup = mMessagesList;
                mMessageAdapter = new MessagesAdapter(context, mMessagesList);
                mListView.setAdapter(mMessageAdapter);
            }else {
                // An empty cursor from the branch above also lands here: the footer is removed and
                // a server fetch is started whose rows will be cached.
                mListView.removeFooterView(mLoadMoreButton);
                isFirstHit = true;
                loadMessagesData();
            }
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            mShowNodataText.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts GetMessagesResult only when the active network reports both available and connected.
     * Otherwise it shows a toast and, for a pull-down, ends the refresh animation, since no task
     * will end it. On both paths the list is shown and the no-data text hidden first.
     */
    private void loadMessagesData() {
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetMessagesResult().execute();
        } else {
            if(isRefresh){
                mPullRefreshListView.onRefreshComplete();
            }
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the views and builds the Load More button as a list footer in code, so
     * removeFooterView can drop it once the last page is reached. Must run after onCreateView,
     * since it calls getView().
     */
    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        ptaComposeImg = (ImageView) getView().findViewById(R.id.pta_compose);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);
        mLoadMoreButton = new Button(context);
        mLoadMoreButton.setText("Load More");
        mLoadMoreButton.setOnClickListener(this);
        mLoadMoreButton.setBackgroundColor(Utility.getColor(context, R.color.gray_light));
        // This second call wins, so the button background is transparent.
        mLoadMoreButton.setBackgroundColor(Color.TRANSPARENT);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                mCurrentPageNo=1;
                // Page 1 is requested, and isRefresh makes the parsed reply replace the cached
                // rows.
                isRefresh=true;
                loadMessagesData();
            }

            // Left empty because the mode set below allows pull-down only.
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });

        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mListView = mPullRefreshListView.getRefreshableView();
        // The footer is added before any setAdapter call, which ListView requires on older Android
        // releases.
        mListView.addFooterView(mLoadMoreButton);
        mListView.setOnItemClickListener(this);
        ptaComposeImg.setOnClickListener(this);
        mPullRefreshListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        // Dismisses the progress dialog so it is not left showing while a fetch is still running;
        // onPostExecute checks isShowing before dismissing it again.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // search_menu must contain action_search, action_undo and notification, because each found
        // item is used at once and a missing one would throw here.
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        MenuItem refreshItem = menu.findItem(R.id.action_undo);
        refreshItem.setOnMenuItemClickListener(this);
        searchView.setOnQueryTextListener(this);
        MenuItem alertsItem = menu.findItem(R.id.notification);
        alertsItem.setOnMenuItemClickListener(this);
    }

    // Method to fire the intent of profile or homepage when back button is
    // pressed on action bar
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // action_undo starts ProfileActivity only when MenuHomeActivity.myActivity is null, then
        // finishes this activity either way; notification swaps AlertsFragment into
        // frame_container. The result comes from Fragment.onOptionsItemSelected, which returns
        // false unless it is overridden.
        switch (item.getItemId()) {
            case (R.id.action_undo):
                if (MenuHomeActivity.myActivity == null) {
                    Intent i = new Intent(context, ProfileActivity.class);
                    startActivity(i);
                }
                activity.finish();
                break;
            case (R.id.notification):
                AlertsFragment alert = new AlertsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, alert).commit();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Matches the query, ignoring case, as a substring of each unfiltered row's heading,
        // description or date; "exam" matches a heading "Exam schedule". Each row needs a non-null
        // heading, description and date.
        if (text.length() > 0) {
            ArrayList<MessagesModelClass> tempList = new ArrayList<MessagesModelClass>();
            for (int i = 0; i < mMessagesListDup.size(); i++) {
                MessagesModelClass obj = mMessagesListDup.get(i);
                String heading = obj.getHeading();
                String desc = obj.getDescription();
                String date = obj.getDuration();
                if (heading.toLowerCase().contains(text.toLowerCase()) || desc.toLowerCase().contains(text.toLowerCase()) ||
                        date.toLowerCase().contains(text.toLowerCase())) {
                    tempList.add(obj);
                }
            }
            // mMessagesList now points to the new list, so mMessagesListDup stays whole for later
            // queries.
            mMessagesList = tempList;
        } else {
            // An empty query restores every unfiltered row.
            mMessagesList.clear();
            mMessagesList.addAll(mMessagesListDup);
        }
        addAnnounsmentsToView();
        // Returning false leaves SearchView free to apply its default handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Filtering already happens on each change, so submit adds nothing.
        return false;
    }

    /**
     * Rebinds mMessagesList with a new adapter, sorted by id only, highest first, so filtered
     * results are not ordered by date as the cache and network loads are. An empty result hides
     * the list itself rather than showing the no-data text.
     */
    private void addAnnounsmentsToView() {
        if (mMessagesList.size() > 0) {
            Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                @Override
                public int compare(MessagesModelClass p1, MessagesModelClass p2) {
                    return Integer.parseInt(p2.getIds()) - Integer.parseInt(p1.getIds());
                }
            });
            mListView.setVisibility(View.VISIBLE);
            mMessageAdapter = new MessagesAdapter(context, mMessagesList);
            mMessageAdapter.notifyDataSetChanged();
            mListView.setAdapter(mMessageAdapter);
        } else {
            mListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "PTA Communication Screen", null /* class override */);
        // Reloads from the cache each time the fragment resumes, including straight after
        // onActivityCreated, so rows cached by an earlier fetch reappear on return.
        getPTAMessagesData();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {

        // The tapped position is reduced by one, so ListView row 0 is not read from mMessagesList
        // and position 1 opens the first message. Rows built from the cache never had messageFrom,
        // messageTo or replyId set, so those extras are whatever MessagesModelClass holds by
        // default.
        MessagesModelClass modelclass = mMessagesList.get(arg2 - 1);
        String heading = modelclass.getHeading();
        String description = modelclass.getDescription();
        String date = modelclass.getDuration();
        String messageFrom = modelclass.getMessageFrom();
        String messageTo = modelclass.getMessageTo();
        String fromId = modelclass.getFromId();
        String toId = modelclass.getToId();
        String messageId = modelclass.getIds();
        String replyId = modelclass.getReplyId();

        Intent i = new Intent(activity, PTAMessageReplyActivity.class);

        i.putExtra("heading", heading);
        i.putExtra("description", description);
        i.putExtra("date", date);
        i.putExtra("messageFrom", messageFrom);
        i.putExtra("messageTo", messageTo);
        i.putExtra("fromId",fromId);
        i.putExtra("toId",toId);
        i.putExtra("messageId",messageId);
        i.putExtra("replyId", replyId);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent; Load More requests whatever page mCurrentPageNo was left
        // at by the last full page or cache load.
        if (v == mLoadMoreButton) {
            loadMessagesData();
        }
        if (v == ptaComposeImg) {
            Intent intent = new Intent(activity,
                    PTAComposeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Fetches one page off the main thread, then on the main thread parses it, may rewrite the
     * cache, sorts and binds the rows and adjusts paging. Any failure, from a null SOAP reply to a
     * missing JSON key or a date that does not parse, ends in an alert whose button finishes the
     * activity.
     */
    public class GetMessagesResult extends AsyncTask<String, String, String> {

        /**
         * Written in doInBackground and read in onPostExecute; stays null when the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // mUserId must be a numeric string; a null or non-numeric id throws inside the try
                // and leaves soapObject null, which onPostExecute reports as a network error.
                soapObject = SoapObjectProvider.GetPTAMessages(context, Integer.parseInt(mUserId), mCurrentPageNo, mRecordsCount);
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
                // The pull-down animation is ended here only when a reply arrived; a null reply
                // shows the alert without ending it.
                mPullRefreshListView.onRefreshComplete();
                try {
                    // The reply must carry get_PTAMessagesResult as a JSON array string; anything
                    // else is reported as a network error.
                    if (soapObject.getProperty("get_PTAMessagesResult") != null) {
                        String GetMessagesResult = soapObject.getProperty("get_PTAMessagesResult").toString();
                        Log.e(TAG, "get_PTAMessagesResult:: " + GetMessagesResult);
                        try {
                            JSONArray jsonArray = new JSONArray(GetMessagesResult);
                            mMessagesList.clear();
                            mMessagesListDup.clear();
                            mMessagesList = null;
                            mMessagesList = new ArrayList<MessagesModelClass>();
                            if (mMessagesListDup != null) {
                                for (int j = 0; j < mMessagesListDup.size(); j++) {
                                    MessagesModelClass beenclass = new MessagesModelClass();
                                    beenclass.setIDs(mMessagesListDup.get(j).getIds());
                                    beenclass.setHeading(mMessagesListDup.get(j).getHeading());
                                    beenclass.setDescription(mMessagesListDup.get(j).getDescription());
                                    beenclass.setDuration(mMessagesListDup.get(j).getDuration());
                                    beenclass.setStatus(mMessagesListDup.get(j).getStatus());
                                    mMessagesList.add(beenclass);
                                }
                            }

                            // An empty page changes neither the cache nor the adapter; with no
                            // rows, the no-data text below is shown.
                            if (jsonArray.length() > 0) {
                                if (isRefresh) {
                                    // On a pull-down the cached rows for this user and enrollment
                                    // are dropped and isFirstHit is set, so the fresh page
                                    // replaces them.
                                    db.deletePTAMessagesTable(mUserId,mStudentEnrollmentID);
                                    isFirstHit=true;
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    String Amsg = jsonObj.getString("Message");
                                    String Aid = jsonObj.getString("PTAMessageID");
                                    String ATitle = jsonObj.getString("Subject");
                                    String AStartdate = jsonObj.getString("CreatedDate");

                                    String messageFrom=jsonObj.getString("MessageFROM");
                                    String messageTo=jsonObj.getString("To");
                                    jsonObj.getString("FROM");
                                    String fromId=jsonObj.getString("FROMId");
                                    String toId=jsonObj.getString("ToId");
                                    String replyId=jsonObj.getString("ReplyOrForwardedMessageID");
                                    // Rows are cached only for the first page after an empty cache
                                    // or a refresh, always with status 0 and without the from and
                                    // to names or the reply id, which the cache call does not
                                    // take.
                                    if (isFirstHit) {
                                        db.addPTAMessagesData(Aid, ATitle, Amsg,
                                                AStartdate, 0,fromId,toId,mUserId, mStudentEnrollmentID);
                                    }
                                    MessagesModelClass beenclass = new MessagesModelClass();
                                    beenclass.setIDs(Aid);
                                    beenclass.setHeading(ATitle);
                                    beenclass.setDescription(Amsg);
                                    beenclass.setDuration(AStartdate);
                                    beenclass.setMessageFrom(messageFrom);
                                    beenclass.setMessageTo(messageTo);
                                    beenclass.setFromId(fromId);
                                    beenclass.setToId(toId);
                                    beenclass.setReplyId(replyId);
                                    beenclass.setStatus(0);
                                    mMessagesList.add(beenclass);
                                }

                                Log.v("MessagesList", mMessagesList.toString());

                                if (mMessagesList.size() > 0) {
                                    // mMessagesListDup gets a copy of the rows before sorting, so
                                    // search works on them in arrival order and re-sorts by id
                                    // when shown.
                                    mMessagesListDup.clear();
                                    mMessagesListDup.addAll(mMessagesList);
                                    // Same stable two-pass sort as in getPTAMessagesData: newest
                                    // date first, ties by highest id.
                                    Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                                        @Override
                                        public int compare(MessagesModelClass p1, MessagesModelClass p2) {
                                            return Integer.parseInt(p2.getIds()) - Integer.parseInt(p1.getIds());
                                        }
                                    });

                                    Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                                        SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                                        @Override
                                        public int compare(MessagesModelClass o1, MessagesModelClass o2) {
                                            try {
                                                return f.parse(o2.getDuration()).compareTo(f.parse(o1.getDuration()));
                                            } catch (ParseException e) {
                                                throw new IllegalArgumentException(e);
                                            }
                                        }
                                    });

                                    mMessageAdapter = new MessagesAdapter(context, mMessagesList);
                                    mPullRefreshListView.setAdapter(mMessageAdapter);
                                    // A full page of 20 means more may follow, so the page number
                                    // advances; a shorter page is the last one and drops the
                                    // footer. For example, 20 rows on page 1 set mCurrentPageNo to
                                    // 2, while 13 rows remove Load More.
                                    if (jsonArray.length() == 20) {
                                        mCurrentPageNo++;
                                    } else {
                                        mPullRefreshListView.setVisibility(View.VISIBLE);
                                        mListView.removeFooterView(mLoadMoreButton);
                                    }
                                }
                            }
                            if (mMessagesList != null && mMessagesList.size() > 0) {
                                // Selects the row at list size minus page length; with 20 rows
                                // from a 20-row page, that is row 0.
                                mListView.setSelection(mMessagesList.size() - jsonArray.length());
                                mShowNodataText.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                            }
                            // Also covers a reply of zero rows, which skips the block above, so an
                            // empty page ends paging too.
                            if (jsonArray.length() != 20) {
                                mListView.removeFooterView(mLoadMoreButton);
                            }

                            // The flags are reset after each parse, so later Load More pages
                            // neither delete nor store cached rows. A JSONException resets them
                            // in the catch below.
                            isRefresh = false;
                            isFirstHit=false;
                        } catch (JSONException e) {
                            isRefresh = false;
                            isFirstHit = false;
                            // A malformed array, or a missing key such as ToId in any entry, lands
                            // here.
                            showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                            e.printStackTrace();
                        }
                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                } catch (Exception e) {
                    // Other runtime failures, such as the date sort's IllegalArgumentException,
                    // arrive here with isRefresh and isFirstHit left as they were.
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * Reads the cached profile for this user and enrollment; when several rows match, the last
     * row's ISPTA_Member wins. The compose icon is only ever made visible here and never hidden,
     * so its default comes from the layout.
     */
    private void getProfileData() {
        Log.v("userId", mUserId);
        Log.v("studentEnrollmentID", mStudentEnrollmentID);
        Cursor c = db.getProfileDataBasedOnId(mUserId,mStudentEnrollmentID);
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    isPTAMember = c.getString(c.getColumnIndex("ISPTA_Member"));
                } while (c.moveToNext());
            }
        }
        c.close();
        if ("1".equals(isPTAMember)) {
            ptaComposeImg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button closes it and finishes the
     * hosting activity, so every fetch error leaves this screen. Exceptions while building or
     * showing it are printed and ignored.
     */
    private void showAlertDialog(String message) {
        try {
            // The dialog is built on the activity context, which a dialog window needs rather than
            // the application context, wrapped to apply MyDialogTheme.
            AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
            AlertDialog ad = adb.setMessage(message).setCancelable(false).setPositiveButton(
                    android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            activity.finish();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
