/*
 * Lists the topics of one chapter in a grid, with a search filter in the action bar. The chapter
 * id, subject name and subject id come from the constructor. After the activity is created, a SOAP
 * task fetches the chapter's topics as JSON, and Gson parses them into topics, with a full copy
 * kept in topicsDup. Each search keystroke rebuilds topics from topicsDup by a case-insensitive
 * substring match and then rebuilds the grid adapter. Tapping a cell opens the topic-content
 * activity for that topic.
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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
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
import android.widget.GridView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.LearningTopicWiseContentActivity;
import com.dalbenia.parentOrchids.adapter.LearningTopicsAdapter;
import com.dalbenia.parentOrchids.model.LearningTopicModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Lint flags fragments that take constructor arguments. Here the chapter and subject values live
 * only in fields, not in an arguments bundle.
 */
@SuppressLint("ValidFragment")
public class LearningTopicsFragment extends Fragment implements SearchView.OnQueryTextListener {
    private static final String TAG = LearningTopicsFragment.class.getName();
    Activity activity; Context context;
    String studentEnrollmentId, academicYearId;
    int chapterId, subjectId; String subjectName;
    GridView mTopics;
    private TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * topicsDup holds the full fetched list. topics holds what the grid currently shows, either
     * the whole list or a filtered one.
     */
    ArrayList<LearningTopicModelClass> topics = new ArrayList<>(), topicsDup = new ArrayList<>();
    /**
     * Keeps the raw JSON string of the last topic response.
     */
    String topicsJson = "";
    /**
     * Null until onActivityCreated, which runs before onResume, so the read in onResume finds it
     * set.
     */
    SharedPreferences mSharedPref = null;
    public LearningTopicsFragment(int chapterId, String subjectName, int subjectId) {
        this.chapterId = chapterId;
        this.subjectName = subjectName;
        this.subjectId = subjectId;
    }

    /**
     * Used by the system when it re-creates the fragment; the chapter and subject then start
     * unset.
     */
    public LearningTopicsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_learning_topics, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Obtain the Firebase Analytics instance
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        //GA
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Learning Tops Screen", null);
        Bundle bundle = new Bundle();
        // The stored user name is attached to the page-view event.
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_TOPICS", bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Both ids fall back to the fields' current values, which are null the first time. The
        // topic request uses only chapterId.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        initializations();
    }

    private void initializations() {
        mTopics = (GridView) getView().findViewById(R.id.grid_topics);
        mTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes topics, the list the current adapter was built from, so after
                // filtering it still maps to the tapped topic.
                Intent in = new Intent(context, LearningTopicWiseContentActivity.class);
                in.putExtra("TopicId", topics.get(pos).getTopicId());
                in.putExtra("TopicName", topics.get(pos).getTopicName());
                in.putExtra("SubjectName", subjectName);
                in.putExtra("ChapterId", chapterId);
                in.putExtra("SubjectId", subjectId);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        });

        if (Utility.hasNetworkConnection(context)) {
            new GetChapterTopics().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //Get Chapter Topics
    public class GetChapterTopics extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // If the call throws, the exception is only printed and soapObject stays null,
                // which leads to the alert dialog.
                soapObject = SoapObjectProvider.GetChapterTopics(context, chapterId);
                Log.e(TAG, "soapObject:: " + soapObject);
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
                try {
                    if (soapObject.getProperty("Get_ChapterTopicsResult") != null) {
                        String topicResult = soapObject.getProperty("Get_ChapterTopicsResult").toString();
                        Log.e(TAG, "Get_ClassSubjectsResult" + topicResult);
                        topicsJson = topicResult;
                        // The old list is emptied and then replaced by the new list that Gson
                        // returns.
                        topics.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<LearningTopicModelClass>>(){}.getType();
                        topics = gson.fromJson(topicResult, type);
                        topicsDup.clear();
                        // The copy is what the search filters against, so clearing the query can
                        // restore the full list.
                        topicsDup.addAll(topics);
                        setAdapter();
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; no dialog is shown.
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Builds a new adapter from the current topics on each call, which is how filter changes reach
     * the grid.
     */
    private void setAdapter() {
        LearningTopicsAdapter adapter = new LearningTopicsAdapter(context, activity, topics);
        mTopics.setAdapter(adapter);
    }

    //Search Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        // Get the SearchView
        MenuItem item = menu.findItem(R.id.action_search);
        // The item's action view is the support SearchView. search_src_text is the id of its inner
        // text field, which is styled white below.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Style the search field and add the query listener
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        //set text color
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        //set cursor color
        Utility.setCursorColor(searchEditText, R.color.white);
        // Each query change from here on goes to onQueryTextChange, which does the filtering.
        searchView.setOnQueryTextListener(this);

        // The shared menu also carries undo and notification items, and this screen hides them.
        MenuItem item_refresh = menu.findItem(R.id.action_undo);
        item_refresh.setVisible(false);
        MenuItem item_alert = menu.findItem(R.id.notification);
        item_alert.setVisible(false);
    }

    //Search View
    @Override
    public boolean onQueryTextChange(String s) {
        // Example: for topics "Cell Division", "Cell Wall" and "Tissues", the query "CELL" keeps
        // the first two. An empty query restores all three from topicsDup.
        if (s.length() > 0) {
            ArrayList<LearningTopicModelClass> tempList = new ArrayList<>();
            for (int i = 0; i < topicsDup.size(); i++) {
                LearningTopicModelClass obj = topicsDup.get(i);
                String heading = obj.getTopicName();
                if (heading.toLowerCase().contains(s.toLowerCase())) {
                    tempList.add(obj);
                }
            }
            // topics now points to a new list, and topicsDup is left unchanged.
            topics = tempList;
        } else {
            // topics and topicsDup are separate lists, so clearing one and refilling it from the
            // other is safe.
            topics.clear();
            topics.addAll(topicsDup);
        }
        setAdapter();
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    /**
     * Submitting adds nothing, since each change to the query has already applied the filter.
     */
    @Override
    public boolean onQueryTextSubmit(String s) { return false; }
}
