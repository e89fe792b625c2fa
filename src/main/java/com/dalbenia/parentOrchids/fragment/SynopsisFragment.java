/*
 * Shows the synopsis entries for the current student enrollment and opens one in
 * DetailEventActivity when a row is tapped. onActivityCreated reads the enrollment id from shared
 * preferences, builds the views in SetUpUI and calls loadSynopsisData once. That method checks the
 * network and runs GetSynopsisResult, which calls GetMonthlyEventsDetails with the synopsis event
 * type off the main thread. onPostExecute clears mSynopsisList, refills it from the JSON array and
 * sets a new EventsAdapter over it, and the click listener reads rows from the same list. onResume
 * only logs the screen, so the list loads once each time the view is created.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.DetailEventActivity;
import com.dalbenia.parentOrchids.adapter.EventsAdapter;
import com.dalbenia.parentOrchids.model.EventModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Synopsis section (menu "synopsis"). The class synopses are monthly entries of their own event
 * type, read with get_MonthlyEventsList like the monthly events and newsletters; a tap opens the
 * entry and its file in DetailEventActivity.
 */
public class SynopsisFragment extends Fragment {

    /**
     * Event type of the synopses, and -1 for academic and other entries alike (as the newsletter
     * list sends).
     */
    private static final int SYNOPSIS_ID = 2;
    private static final int ACADAMIC_ID = -1;

    Activity activity;
    Context context;
    private ConnectivityManager conMgr;
    ListView mSynopsisListView;
    TextView mShowNodataText;
    SharedPreferences mSharedPref;
    Typeface fontMuseo;
    TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stays "0" when no enrollment id is stored, and it is parsed with Integer.parseInt before the
     * call.
     */
    String mStudentEnrollmentID = "0";
    /**
     * Shared by the click listener and the task. It is cleared and refilled only in onPostExecute,
     * on the main thread, and a new adapter is set over it each time.
     */
    ArrayList<EventModelClass> mSynopsisList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that onResume, which runs later, can log to it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_synopsis, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A local lookup, separate from the mSharedPref field, used only to read the user name
        // sent with the screen event.
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Synopsis Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_SYNOPSIS", bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and can hide the search action.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        // SetUpUI must come first, because the task uses mProgressbar and the views it creates.
        SetUpUI();
        loadSynopsisData();
    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSynopsisListView = (ListView) getView().findViewById(R.id.lst_synopsis);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        // Both views stay hidden until an answer arrives. When there is no network they stay
        // hidden, so neither the list nor the no-data text is shown.
        mSynopsisListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);

        mSynopsisListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes mSynopsisList directly, because the adapter is built on this same
                // list in the same order.
                EventModelClass beenclass = mSynopsisList.get(pos);
                Intent i = new Intent(activity, DetailEventActivity.class);
                // "id" carries the entry's MonthlyEventID value, which the parser stored as the
                // event id.
                i.putExtra("id", beenclass.getEventID());
                i.putExtra("className", beenclass.getClassNames());
                i.putExtra("eventName", beenclass.getEventName());
                i.putExtra("createdDate", beenclass.getCreatedDate());
                i.putExtra("filepath", beenclass.getFilePath());
                startActivity(i);
            }
        });
    }

    private void loadSynopsisData() {
        // Without an active, available and connected network, only a toast is shown and nothing is
        // requested.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSynopsisResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetSynopsisResult extends AsyncTask<String, String, String> {
        /**
         * Stays null when the call throws, which onPostExecute shows as the alert dialog.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // MinID and MaxID 0: the latest entries, with no bound.
                soapObject = SoapObjectProvider.GetMonthlyEventsDetails(context,
                        Integer.parseInt(mStudentEnrollmentID), 0, 0, SYNOPSIS_ID, ACADAMIC_ID);
            } catch (Exception e) {
                // A non-numeric enrollment id or a failed call ends here and leaves soapObject
                // null.
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute reads soapObject.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before parsing, so it goes away on every path.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("get_MonthlyEventsListResult") != null) {
                        // The property's text is parsed as a JSON array of monthly entries.
                        String getSynopsisResult = soapObject.getProperty("get_MonthlyEventsListResult").toString();
                        JSONArray jsonArray = new JSONArray(getSynopsisResult);
                        // Cleared before refilling, so a repeated load replaces the rows instead
                        // of appending to them as the gallery pages do.
                        mSynopsisList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            // Each field defaults to an empty string when its key is absent, so an
                            // entry with missing keys still becomes a row.
                            String className = "", eventId = "", eventName = "", createdDate = "", filePath = "";
                            if (jsonObj.has("ClassNames")) {
                                className = jsonObj.getString("ClassNames");
                            }
                            if (jsonObj.has("MonthlyEventID")) {
                                eventId = jsonObj.getString("MonthlyEventID");
                            }
                            if (jsonObj.has("EventName")) {
                                eventName = jsonObj.getString("EventName");
                            }
                            if (jsonObj.has("CreatedDate")) {
                                createdDate = jsonObj.getString("CreatedDate");
                            }
                            if (jsonObj.has("FilePath")) {
                                filePath = jsonObj.getString("FilePath");
                            }
                            EventModelClass beenclass = new EventModelClass();
                            beenclass.setEventID(eventId);
                            beenclass.setEventName(eventName);
                            beenclass.setClassNames(className);
                            beenclass.setCreatedDate(createdDate);
                            beenclass.setFilePath(filePath);
                            mSynopsisList.add(beenclass);
                        }
                        // A new adapter is set on each load, over the refilled list.
                        EventsAdapter mAdapter = new EventsAdapter(context, mSynopsisList);
                        mSynopsisListView.setAdapter(mAdapter);
                        // For example, an empty array leaves the list empty and shows "No Data
                        // Available" in place of the list.
                        if (mSynopsisList.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mSynopsisListView.setVisibility(View.VISIBLE);
                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mSynopsisListView.setVisibility(View.GONE);
                        }
                    } else {
                        // A missing result property is handled the same way as a failed call.
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // A malformed array or entry ends here with a toast, before the adapter and the
                // view visibility are set.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the spinner from staying on screen when the fragment is paused
        // while a load is still running.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The activity's menu must already contain action_search, because the item is used without
        // a null check.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }
}
