/*
 * Displays a searchable grid of video topics for one subject and chapter, fetched from a web
 * service in a background task. The request says whether to return full content, based on whether
 * credentials were passed in. The JSON "Result" array is kept twice: as raw text for the video
 * screen, and parsed by Gson into `topics` (shown in the grid) and `topicsDup` (the full copy that
 * search filters from). Typing in the search view rebuilds `topics` from `topicsDup` and rebuilds
 * the adapter. Tapping a topic opens the video screen with the raw JSON and the tapped position.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.DesignMatePaymentActivity;
import com.dalbenia.parentOrchids.activity.DesignMateVideoActivity;
import com.dalbenia.parentOrchids.adapter.DesignMateTopicsAdapter;
import com.dalbenia.parentOrchids.model.DesignMateTopicsModel;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DesignMateTopicsFragment extends Fragment implements SearchView.OnQueryTextListener
{

    int masterClassId;
    GridView mTopics;
    TextView mBuyNow;
    Activity activity;
    Context context;
    /**
     * 1 when both credentials are non-empty, otherwise 0; sent as the IsFullContent query
     * parameter.
     */
    int isFullContent;
    /**
     * The list the grid currently shows; it is replaced by the parsed response and by each
     * non-empty search.
     */
    ArrayList<DesignMateTopicsModel> topics = new ArrayList<DesignMateTopicsModel>();
    /**
     * Unfiltered copy of the last parsed response, used as the source for every search and for
     * restoring the full list.
     */
    ArrayList<DesignMateTopicsModel> topicsDup = new ArrayList<DesignMateTopicsModel>();
    String selectedSubject = "", selectedChapter = "",studentEnrollmentId,academicYearId;
    private TransparentProgressDialog mProgressbar;
    /**
     * Raw JSON text of the "Result" field, handed unchanged to the video screen on each tap.
     */
    String designMateUserId = "", designMatePassword = "",topicsJson = "";
    SharedPreferences mSharedPref = null;


    /**
     * Inputs are stored only in fields, so the credentials decide `isFullContent` once
     * `initializations` runs.
     */
    public DesignMateTopicsFragment(String selectedSubject, String selectedChapter, int masterClassId, String designMateUserId, String designMatePassword)
    {
        this.selectedSubject = selectedSubject;
        this.selectedChapter = selectedChapter;
        this.masterClassId = masterClassId;
        this.designMateUserId = designMateUserId;
        this.designMatePassword = designMatePassword;
    }

    @Override
    public void onResume(){
        super.onResume();
        FirebaseAnalytics mFirebaseAnalytics= FirebaseAnalytics.getInstance(getActivity());
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Design Mate Topics Screen", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Without this, `onCreateOptionsMenu` is not called and the search view is never attached.
        setHasOptionsMenu(true);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_design_mate_topics, container, false);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // These must be set before `initializations` and the menu callback, which both read
        // `context` and `activity`.
        activity = getActivity();
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The current field values (null at this point) are the defaults when a key is absent.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey",studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey",academicYearId);
        initializations();
    }

    private void initializations()
    {
        mBuyNow = (TextView) getView().findViewById(R.id.txv_buy_now);
        mBuyNow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The payment screen is started from the application context, so NEW_TASK is
                // added.
                Intent in = new Intent(context, DesignMatePaymentActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        });

        mTopics = (GridView) getView().findViewById(R.id.grid_topics);
        mTopics.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Only the grid position is sent; the video screen gets the whole JSON array and
                // picks the topic by that index.
                Intent in = new Intent(context, DesignMateVideoActivity.class);
                in.putExtra("TopicsJson", topicsJson);
                in.putExtra("TopicsPos", position);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        });


        // Both credentials must be non-empty to count as full content; an empty password alone
        // gives 0.
        if (designMateUserId.length() > 0 && designMatePassword.length() > 0) {
            isFullContent = 1;
            mBuyNow.setVisibility(View.GONE);
        } else {
            isFullContent = 0;
            // "NA" replaces the empty values so the username and password parameters are not blank
            // in the URL.
            designMateUserId = "NA";
            designMatePassword = "NA";
            mBuyNow.setVisibility(View.VISIBLE);
        }


        // The fetch runs only when a connection exists; otherwise the grid stays empty and only a
        // toast is shown.
        if (Utility.hasNetworkConnection(context))
        {
            new GetDesignMateSubjectChapters().execute();
        } else
        {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * URLEncoder uses form encoding, which turns a space into "+"; the replace makes it "%20", so
     * "Light and Sound" becomes "Light%20and%20Sound". A null value throws here, inside the
     * caller's try block.
     */
    private String encodeParam(String value) throws UnsupportedEncodingException
    {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    /**
     * A new adapter is built over the current `topics` list each time, so the grid matches the
     * list after a load or a search.
     */
    private void setAdapter()
    {
        DesignMateTopicsAdapter adapter = new DesignMateTopicsAdapter(context, topics);
        mTopics.setAdapter(adapter);
    }


    /**
     * Shows the spinner, issues the GET on a worker thread, then parses and binds on the UI
     * thread.
     */
    public class GetDesignMateSubjectChapters extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param)
        {
            // Stays null if building the URL or the request throws, which `onPostExecute` shows as
            // an alert.
            String result = null;

            try
            {
                // The class id is passed as a string so MessageFormat does not add grouping separators
                String GET_URL = (MessageFormat.format("http://api.schoolportal.example/Communication/GetDesignMateTopicVedios?MasterClassID={0}&Subject={1}&Chapter={2}&username={3}&password={4}&IsFullContent={5}", String.valueOf(masterClassId), encodeParam(selectedSubject), encodeParam(selectedChapter), encodeParam(designMateUserId), encodeParam(designMatePassword), isFullContent)).replaceAll(" ", "%20");


                // The encoded parameters fill placeholders {1} to {4}; {5} is the int 0 or 1.
                result = Utility.getRequest(GET_URL);


            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String json)
        {
            // The spinner is dismissed before any branch, so an alert or toast never appears over
            // it.
            if (mProgressbar != null && mProgressbar.isShowing())
            {
                mProgressbar.dismiss();
            }
            if (json != null)
            {
                try
                {
                    // "TimeOut" is matched case-insensitively as a plain response body, before any
                    // JSON parsing is tried.
                    if (json.equalsIgnoreCase("TimeOut"))
                    {
                        Utility.showAlertDialog(activity);
                    } else
                    {
                        // The reply must be an object whose "Result" holds the topic array as a
                        // string; a missing key throws and ends up in the toast below.
                        JSONObject object = new JSONObject(json);
                        String modesResponse = object.getString("Result");
                        topicsJson = modesResponse;
                        topics.clear();

                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<DesignMateTopicsModel>>()
                        {
                        }.getType();
                        // `topics` now refers to the new Gson list, and `topicsDup` is refilled
                        // from it, so the two lists are separate objects with the same items.
                        topics = gson.fromJson(modesResponse, listType);
                        topicsDup.clear();
                        topicsDup.addAll(topics);

                        setAdapter();
                    }
                } catch (Exception e)
                {
                    // Any parse failure leaves the previous lists and `topicsJson` partly updated
                    // and only shows a toast.
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to load topics", Toast.LENGTH_SHORT).show();
                }
            } else
            {
                Utility.showAlertDialog(activity);
            }
        }
    }


    /**
     * Reads `context`, which `onActivityCreated` sets. The search field text, hint and cursor are
     * made white.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        final SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        EditText searchEditText = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context,R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context,R.color.white));
        Utility.setCursorColor(searchEditText,R.color.white);
        // Query changes go to `onQueryTextChange` in this fragment.
        searchView.setOnQueryTextListener(this);

        // The shared search menu also has undo and notification items, which are hidden on this
        // screen.
        MenuItem refreshItem = menu.findItem(R.id.action_undo);
        refreshItem.setVisible(false);
        MenuItem alertsItem = menu.findItem(R.id.notification);
        alertsItem.setVisible(false);
    }

    @Override
    public boolean onQueryTextSubmit(String s)
    {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s)
    {
        // Non-empty queries match case-insensitively on topic name, so "mag" keeps "Magnetism".
        // Each call scans `topicsDup`, so narrowing and widening both work.
        if (s.length() > 0) {
            ArrayList<DesignMateTopicsModel> tempList = new ArrayList<DesignMateTopicsModel>();
            for (int i = 0; i < topicsDup.size(); i++) {
                DesignMateTopicsModel obj = topicsDup.get(i);
                String heading = obj.getTopicName();

                if (heading.toLowerCase().contains(s.toLowerCase())) {
                    tempList.add(obj);
                }
            }

            // `topics` becomes a new list, so clearing it later does not touch `topicsDup`.
            topics = tempList;
        } else {
            // An empty query refills the shown list with every loaded topic.
            topics.clear();
            topics.addAll(topicsDup);
        }

        setAdapter();
        // Returning false leaves the search view's default handling in place.
        return false;
    }
}
