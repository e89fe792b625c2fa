/*
 * Shows the student's events as a list that grows one page at a time, and opens an event's photos
 * when a row is tapped. onActivityCreated reads the user id from shared preferences, builds the
 * views in SetUpUI and asks for page 1. loadGalleryData checks the network and starts a
 * GetGalleryResult task. The task's onPostExecute appends the parsed events to mGalleryList, the
 * list the adapter shows, and records the page in currentPageNo. The Load more view asks for
 * currentPageNo + 1 and is shown only after a full page, so pages arrive in order and add to the
 * earlier ones. onResume only logs the screen to Firebase Analytics.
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
import com.dalbenia.parentOrchids.activity.DetailGalleryActivity;
import com.dalbenia.parentOrchids.adapter.GalleryAdapter;
import com.dalbenia.parentOrchids.model.GalleryModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Photo gallery section (menu "gallery"). It lists the student's events with their photos, a page
 * at a time from get_EventsForStudentNew, and a tap opens the event's photos in
 * DetailGalleryActivity.
 */
public class NewGalleryFragment extends Fragment {

    /**
     * Events asked for per page. A full page shows "Load more", which asks for the next page.
     */
    private static final int RECORDS_COUNT = 10;

    /**
     * Both are set in onActivityCreated. context is the application context, used for toasts,
     * fonts, system services and the adapter. activity is kept for the progress dialog, the alert
     * dialog and starting the detail screen.
     */
    Activity activity;
    Context context;
    private ConnectivityManager conMgr;
    ListView mGalleryListView;
    TextView mShowNodataText, mLoadMore;
    SharedPreferences mSharedPref;
    Typeface fontMuseo;
    TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;
    GalleryAdapter mAdapter;
    /**
     * Stays "0" when no id is stored, and the background task parses it with Integer.parseInt.
     */
    String mUserId = "0";
    /**
     * The last page that arrived; 0 until the first one does.
     */
    int currentPageNo = 0;
    /**
     * The adapter is built on this list object once, so new rows are appended in place and
     * notifyDataSetChanged is enough to show them; assigning a new list here would leave the
     * adapter on the old one.
     */
    ArrayList<GalleryModelClass> mGalleryList = new ArrayList<>();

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
        return inflater.inflate(R.layout.fragment_new_gallery, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A local lookup, separate from the mSharedPref field, read only for the user name sent
        // with the screen event; a missing name is logged as an empty string.
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Gallery Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_GALLERY", bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search action would stay
        // visible.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);

        // SetUpUI must come first, because the task shows mProgressbar in onPreExecute and writes
        // to the views and the adapter in onPostExecute.
        SetUpUI();
        loadGalleryData(1);
    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mGalleryListView = (ListView) getView().findViewById(R.id.lst_gallery);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        mLoadMore = (TextView) getView().findViewById(R.id.txv_load_more);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mLoadMore.setTypeface(fontMuseo);
        // All three views stay hidden until the first answer decides which of them to show.
        mGalleryListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
        mLoadMore.setVisibility(View.GONE);

        mAdapter = new GalleryAdapter(context, mGalleryList);
        mGalleryListView.setAdapter(mAdapter);

        mGalleryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes mGalleryList directly, which holds because the adapter shows that
                // same list in the same order.
                GalleryModelClass model = mGalleryList.get(pos);
                Intent i = new Intent(activity, DetailGalleryActivity.class);
                i.putExtra("id", model.getIds());
                i.putExtra("heading", model.getTitle());
                i.putExtra("date", model.getDate());
                i.putExtra("description", model.getDescription());
                startActivity(i);
            }
        });

        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, once page 2 has arrived, currentPageNo is 2 and a tap asks for page
                // 3. currentPageNo changes only when a page arrives, not when one is requested.
                loadGalleryData(currentPageNo + 1);
            }
        });
    }

    private void loadGalleryData(int pageNo) {
        // The request runs only when an active network exists, is available and is connected.
        // Otherwise a toast is shown, and the list and the Load more view keep their current
        // state.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // A new task is created on every call, because an AsyncTask instance can be executed
            // only once.
            new GetGalleryResult(pageNo).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one page of events and appends it to the list.
     */
    public class GetGalleryResult extends AsyncTask<String, String, String> {
        /**
         * Stays null when the call throws, and onPostExecute shows the alert dialog for that case.
         */
        SoapObject soapObject;
        int pageNo;

        GetGalleryResult(int pageNo) {
            this.pageNo = pageNo;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the main thread. A non-numeric user id or a failed call is caught here
                // and leaves soapObject null.
                soapObject = SoapObjectProvider.GetEvents(context, Integer.parseInt(mUserId), pageNo, RECORDS_COUNT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute reads soapObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before any parsing, so it goes away on every path, error
            // paths included.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("get_EventsForStudentNewResult") != null) {
                        // The property's text is parsed as a JSON array of event objects.
                        String getEventsResult = soapObject.getProperty("get_EventsForStudentNewResult").toString();
                        JSONArray jsonArray = new JSONArray(getEventsResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            // Each field defaults to an empty string when its key is absent, so an
                            // entry with missing keys still becomes a row.
                            String id = "", title = "", description = "", date = "", filePath = "", isHoliday = "";
                            if (jsonObj.has("EventID")) {
                                id = jsonObj.getString("EventID");
                            }
                            if (jsonObj.has("Title")) {
                                title = jsonObj.getString("Title");
                            }
                            if (jsonObj.has("Description")) {
                                description = jsonObj.getString("Description");
                            }
                            if (jsonObj.has("Date")) {
                                date = jsonObj.getString("Date");
                            }
                            if (jsonObj.has("FilePath")) {
                                filePath = jsonObj.getString("FilePath");
                            }
                            if (jsonObj.has("IsHoliday")) {
                                isHoliday = jsonObj.getString("IsHoliday");
                            }
                            GalleryModelClass model = new GalleryModelClass();
                            model.setIDs(id);
                            model.setTitle(title);
                            model.setDescription(description);
                            model.setDate(date);
                            model.setFilePath(filePath);
                            model.setIsHoliday(isHoliday);
                            // The list is never cleared, so each new page is added below the rows
                            // already shown.
                            mGalleryList.add(model);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Set only after a page has parsed, so a failed request leaves it
                        // unchanged and Load more asks for the same page again.
                        currentPageNo = pageNo;

                        // A short page means there is nothing more to ask for.
                        if (jsonArray.length() == RECORDS_COUNT) {
                            // With 10 per page, a page of 10 shows Load more and a page of 7 hides
                            // it. If the last page has exactly 10, Load more shows once more, the
                            // next answer has 0 items, and that hides it.
                            mLoadMore.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMore.setVisibility(View.GONE);
                        }
                        // This checks the whole list rather than the page just received. An empty
                        // later page therefore keeps the earlier rows visible, and only an empty
                        // first answer shows the no-data text.
                        if (mGalleryList.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mGalleryListView.setVisibility(View.VISIBLE);
                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mGalleryListView.setVisibility(View.GONE);
                        }
                    } else {
                        // A missing result property is handled the same way as a failed call.
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Any parse error ends here with a toast; currentPageNo is not advanced.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the dialog from staying on screen when the fragment leaves while a
        // task is still running.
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
