/*
 * Fetches the student's SMS messages from a SOAP service in a background task and shows them in a
 * pull-to-refresh list, with a search box that filters the loaded messages. When the activity is
 * created, the fragment reads the user and enrollment ids from shared preferences, binds the
 * views, and checks connectivity before starting GetMessagesResult; a pull-down gesture repeats
 * the same check and fetch. The task parses the reply, a JSON array, into MessagesModelClass items
 * kept in two static lists: mMessagesList backs the adapter, and mMessagesListDup holds the full
 * set that the search filter reads from. Search results go through addMessagesToView, which sorts
 * by numeric id, newest first, and switches between the list and the "No Data Available" text.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.MessagesAdapter;
import com.dalbenia.parentOrchids.model.MessagesModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * To show the list of messages received for the student
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SMSMessagesFragment extends Fragment implements SearchView.OnQueryTextListener {



    /**
     * Tag for the Log calls made by the fetch task.
     */
    public static final String TAG = SMSMessagesFragment.class.getName();
    /**
     * Static, so every instance of this fragment shares it and it outlives recreation. It is the
     * list handed to the adapter, and a non-empty search replaces it with a new filtered list.
     */
    public static ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
    /**
     * Full copy of the last successful fetch. Searches read from here, so clearing the query can
     * restore every message.
     */
    public static ArrayList<MessagesModelClass> mMessagesListDup = new ArrayList<MessagesModelClass>();

    TextView mShowNodataText;
    private ListView mListView;
    /**
     * Starts at 0.
     */
    long maxId = 0;
    private Activity activity;
    private PullToRefreshListView mPullRefreshListView;
    SharedPreferences mSharedPref;

    /**
     * Shown while a fetch runs; dismissed in onPostExecute or on pause.
     */
    private TransparentProgressDialog mProgressbar;

    Context context;
    /**
     * Read from shared preferences; mStudentEnrollmentID must hold an integer string, because the
     * fetch parses it.
     */
    String mUserId, mStudentEnrollmentID;
    SearchView searchView;
    private Typeface fontMuseo;
    FirebaseAnalytics mFirebaseAnalytics;


    public SMSMessagesFragment() {
        // empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sms_messages, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the search item appears.
        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context serves preferences, assets, toasts and adapters; the activity
        // itself is kept for dialogs and the progress spinner, which need an activity window.
        context = activity.getApplicationContext();

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The current field values are passed as defaults; they are still null here, so a missing
        // key leaves the id null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        // Must run before loadMessagesData, because the offline branch calls mPullRefreshListView
        // and the task shows mProgressbar.
        setUpIds();
        loadMessagesData();
    }

    /**
     * To check internet connectivity
     */
    private void loadMessagesData() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected; otherwise no fetch
        // starts.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetMessagesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            // Stops the pull-down indicator, which would otherwise keep spinning when a refresh
            // gesture finds no network.
            mPullRefreshListView.onRefreshComplete();

        }
    }

    /**
     * To initilaize all UI components on activity load
     */
    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shows an abbreviated date and time, for example "Mar 4, 3:15 PM", as
                // the last refresh time.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadMessagesData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // Only pull-down is enabled, so the empty pull-up callback has no work to do.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // The inner ListView that receives the adapters.
        mListView = mPullRefreshListView.getRefreshableView();

        // Both views stay hidden until a result arrives and decides which one to show.
        mPullRefreshListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);

 }

    /**
     * To show alert dialogue
     * @param text
     */
    private void showAlertDialog(String text) {
        // The dialog cannot be dismissed by back or an outside tap; pressing the button closes the
        // hosting activity, so every error path leaves this screen.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(text).setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                activity.finish();
            }
        }).show();
    }
    @Override
    public void onPause() {
        // Dismisses the spinner so it is not left attached to a paused activity's window.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the instance exists before onResume uses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the screen view and PAGE_SMS_MESSAGE event are logged every time
        // the user returns.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "SMS Messages Screen", null);
        mFirebaseAnalytics.logEvent("PAGE_SMS_MESSAGE", new Bundle());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The search item comes from a menu inflated elsewhere; this fragment only makes it
        // visible and wires it.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // The SearchView's inner text field is restyled to white text, hint and cursor so it is
        // readable on the toolbar.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);

        if (searchView != null) {
            // Clears any leftover query text each time the menu is built.
            searchView.setQuery("", true);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView handle submit its default way; filtering happens on each
        // text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Case-insensitive substring match on heading, description and date. For example, "exam"
        // keeps a message whose description is "Exam on Monday". Fetched items have an empty
        // heading, so only description and date can match them.
        if (newText.length() > 0) {
            ArrayList<MessagesModelClass> temp = new ArrayList<MessagesModelClass>();
            for (int i = 0; i < mMessagesListDup.size(); i++) {
                MessagesModelClass obj = mMessagesListDup.get(i);
                String heading = obj.getHeading();
                String desc = obj.getDescription();
                String date = obj.getDuration();

                if (heading.toLowerCase().contains(newText.toLowerCase()) || desc.toLowerCase().contains(newText.toLowerCase()) || date.toLowerCase().contains(newText.toLowerCase())) {
                    temp.add(obj);
                }
            }
            // Replaces the reference rather than filling the old list, so mMessagesListDup is left
            // intact.
            mMessagesList = temp;
        } else {
            // An empty query restores the full set by copying from mMessagesListDup into the
            // current list object.
            mMessagesList.clear();
            mMessagesList.addAll(mMessagesListDup);
        }
        addMessagesToView();
        return false;
    }


    private void addMessagesToView() {
        if (mMessagesList.size() > 0) {
            // Sorts newest first by id parsed as an int. For ids "7" and "12", compare("7", "12")
            // gives 12 - 7 = 5 > 0, so "12" comes first. A non-numeric id makes parseInt throw.
            Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                public int compare(MessagesModelClass o1, MessagesModelClass o2) {

                        return Integer.parseInt(o2.getIds()) - Integer.parseInt(o1.getIds());
                }
            });

            // A new adapter is built on every call and bound to the current list.
            MessagesAdapter mMessageAdapter = new MessagesAdapter(context, mMessagesList);
            mMessageAdapter.notifyDataSetChanged();
            mListView.setAdapter(mMessageAdapter);
            mShowNodataText.setVisibility(View.GONE);
            mPullRefreshListView.setVisibility(View.VISIBLE);
        } else {
            // No matches or no messages: the no-data text replaces the list.
            mShowNodataText.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }

    /**
     * To get SMS content from the Server and displaying in this ListView
     */
    public class GetMessagesResult extends AsyncTask<String, String, String> {

        /**
         * Holds the service reply; it stays null if the call threw, and onPostExecute treats that
         * as a network error.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background call starts.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the UI thread. Any exception, including a non-numeric enrollment id, is
                // printed and leaves soapObject null.
                soapObject = SoapObjectProvider.getSMSMessages(context, Integer.parseInt(mStudentEnrollmentID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through the soapObject field, not through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // dismiss the dialog
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            // Ends the pull-down indicator whatever the outcome.
            mPullRefreshListView.onRefreshComplete();
            if (soapObject != null) {
                try {
                    // A reply without this property gets the same error dialog as a failed call.
                    if (soapObject.getProperty("GET_SMSToStudentResult") != null) {
                        String GetMessagesResult = soapObject.getProperty("GET_SMSToStudentResult").toString();

                        Log.e(TAG, "GetMessagesResult:: " + GetMessagesResult);
                        // Cleared before parsing so old messages do not remain. If parsing fails
                        // partway, this list keeps the items added so far, while mMessagesListDup
                        // keeps the previous fetch.
                        mMessagesList.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(GetMessagesResult);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                // Each element needs SMSID, Message and CreatedDate; getString
                                // throws JSONException if one is missing.
                                String smsId = jsonObj.getString("SMSID");
                                String message = jsonObj.getString("Message");
                                String date = jsonObj.getString("CreatedDate");

                                MessagesModelClass beenclass = new MessagesModelClass();
                                beenclass.setIDs(smsId);
                                // Heading is left blank; the message text goes into the
                                // description and the created date into the duration, which are
                                // the fields search matches.
                                beenclass.setHeading("");
                                beenclass.setDescription(message);
                                beenclass.setDuration(date);
                                beenclass.setStatus(0);
                                mMessagesList.add(beenclass);


                            }
                            // The full fetched set becomes the source for later search filters.
                            mMessagesListDup.clear();
                            mMessagesListDup.addAll(mMessagesList);
                            // This path does not sort, so messages appear in server order until a
                            // query change sends them through addMessagesToView.
                            MessagesAdapter mMessageAdapter = new MessagesAdapter(context, mMessagesList);
                            mListView.setAdapter(mMessageAdapter);
                            if (mMessagesList.size() > 0) {
                                mShowNodataText.setVisibility(View.GONE);
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mPullRefreshListView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // A malformed JSON reply is only logged; the views keep their previous
                            // state.
                            e.printStackTrace();
                        }
                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                } catch (Exception e) {
                    // Any other failure while reading the reply, for example from getProperty,
                    // shows the same dialog.
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }

        }
    }

}
