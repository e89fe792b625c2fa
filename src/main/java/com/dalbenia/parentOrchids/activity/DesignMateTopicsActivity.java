/*
 * Lists the topics of one subject with live text filtering and opens a tapped topic through a
 * custom-scheme URI. onCreate reads stored ids and the launch extras and sets grade and subject as
 * the title and subtitle. When online, initializations starts either the demo request by
 * masterClassId or the live request by license id and subject id. A successful response fills both
 * topics, the list on screen, and topicsDup, the full copy that search filters from.
 * onQueryTextChange rebuilds topics from topicsDup on each keystroke and calls setData, so clicks
 * always index the list currently displayed.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.adapter.DesignMateTopicsAdapter;
import com.dalbenia.parentOrchids.model.ApiResponse;
import com.dalbenia.parentOrchids.model.DesignMateTopicsModel;
import com.dalbenia.parentOrchids.network.ApiClient;
import com.dalbenia.parentOrchids.network.ApiInterface;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesignMateTopicsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{

    private Activity activity;
    private Context context;

    private SharedPreferences mSharedPref;
    private String studentEnrollmentId = "0", academicYearId = "0";
    private ListView mTopics;

    /**
     * Bound to the adapter and indexed by clicks; search replaces it with filtered subsets.
     */
    private ArrayList<DesignMateTopicsModel> topics = new ArrayList<>();
    /**
     * Full result of the last successful request, kept as a separate list so filtering can always
     * restore every topic.
     */
    private ArrayList<DesignMateTopicsModel> topicsDup = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;

    private TextView mNoData;

    private int masterClassId;
    private String grade = "", subjects = "";
    private boolean isDemo;
    private int designmateLicenseId;
    private int subjectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designmate_topics);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Topics");
        activity = DesignMateTopicsActivity.this;
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity,R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        Bundle b = getIntent().getExtras();
        masterClassId = b.getInt("MasterClassId", masterClassId);
        grade = b.getString("Grade", grade);
        subjects = b.getString("Subjects", subjects);
        isDemo = b.getBoolean("IsDemo", false);
        designmateLicenseId = b.getInt("DesignmateLicenseId", designmateLicenseId);
        // SubjectId and DesignmateLicenseId together key the live request; both default to 0.
        subjectId = b.getInt("SubjectId", subjectId);
        getSupportActionBar().setTitle(grade);
        // The Subjects extra carries the subject name chosen on the previous screen.
        getSupportActionBar().setSubtitle(subjects);
        initializations();
    }

    private void initializations() {
        mTopics = (ListView) findViewById(R.id.lst_topics);
        mNoData = (TextView)findViewById(R.id.alert_message_text);
        mTopics.setDividerHeight(0);
        mTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos refers to the displayed list, which may be filtered, so the topic is read
                // from topics and not from topicsDup.
                DesignMateTopicsModel model = topics.get(pos);
                // Builds a custom-scheme URI carrying the topic's credentials and ids; username
                // and password pass through Uri.encode so that characters such as & or = cannot
                // split the query string.
                String url = "eurekaallcontent://com.dm.eurekacontainerservice/eurekaallcontent?Server=http://content-server.example&Port=8602&userId="+Uri.encode(model.getUsername())+"&pwd="+Uri.encode(model.getPassword())+"&coursepackId="+model.getCoursePack()+
                        "&topicid="+model.getTopicId()+"&LicenseId="+model.getLicenseId()+"&lang_id="+model.getLangId();
                // ACTION_VIEW hands the URI to whichever installed app registers that scheme.
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(in);
            }
        });
        // Both views start hidden until a response decides between the list and the message; when
        // offline, only a toast appears.
        mTopics.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        // Demo mode loads by masterClassId; otherwise the topics are loaded by license id and
        // subject id.
        if(isDemo) {
            if(Utility.hasNetworkConnection(context))
                getDesignMateDemo();
            else
                Toast.makeText(context,"Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
        else {
            if(Utility.hasNetworkConnection(context))
                getDesignMateLiveDate();
            else
                Toast.makeText(context,"Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's Up arrow acts like the Back key.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getDesignMateDemo(){
        // Checked before showing so a dialog already on screen is not shown a second time.
        if(mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateTopicsModel>> call = apiService.getDesignMateDemo(masterClassId);
        call.enqueue(new Callback<ApiResponse<DesignMateTopicsModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateTopicsModel>> call, Response<ApiResponse<DesignMateTopicsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response.body() != null) {
                    // On status 1, the response list becomes topics and is copied into topicsDup,
                    // so later filtering starts from the full set.
                    if (response.body().getStatus() == 1) {
                        topics.clear();
                        topics = response.body().getResult();
                        // topicsDup is cleared and refilled in place rather than reassigned, so it
                        // stays a list separate from topics.
                        topicsDup.clear();
                        topicsDup.addAll(topics);
                        setData();
                    } else {
                        // Any status other than 1 shows the no-data message.
                        mTopics.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Retrofit leaves body null for unsuccessful HTTP responses, and these get the
                    // alert dialog.
                    Utility.showAlertDialog(activity);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse<DesignMateTopicsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getDesignMateLiveDate(){
        if(mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Same handling as the demo request, but keyed by license id and subject id.
        Call<ApiResponse<DesignMateTopicsModel>> call = apiService.getDesignMateStudentLiveTopics(designmateLicenseId, subjectId);
        call.enqueue(new Callback<ApiResponse<DesignMateTopicsModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateTopicsModel>> call, Response<ApiResponse<DesignMateTopicsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response.body() != null) {
                    if (response.body().getStatus() == 1) {
                        topics.clear();
                        topics = response.body().getResult();
                        topicsDup.clear();
                        topicsDup.addAll(topics);
                        setData();
                    } else {
                        mTopics.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }else {
                    Utility.showAlertDialog(activity);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse<DesignMateTopicsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void setData() {
        // An empty list shows the message, so a search with no matches also shows the no-data
        // text.
        if (topics.size() > 0) {
            // A new adapter is built on every call, which is needed because filtering can leave
            // topics pointing at a different list object.
            DesignMateTopicsAdapter adapter = new DesignMateTopicsAdapter(context, topics);
            mTopics.setAdapter(adapter);
            mTopics.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mTopics.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mInflater = getMenuInflater();
        // Inflates the search action; the steps below turn its text, hint and cursor white.
        mInflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // search_src_text is the appcompat id of the SearchView's inner text field.
        EditText searchEditText = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        // This activity receives the query callbacks, and filtering happens in onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; the list has
        // already been filtered while typing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Non-empty text filters the list; empty text restores every topic.
        if (text.length() > 0) {
            ArrayList<DesignMateTopicsModel> tempList = new ArrayList<>();
            DesignMateTopicsModel obj;
            for (int i = 0; i < topicsDup.size(); i++) {
                obj = topicsDup.get(i);
                String heading = obj.getTopicName();
                // Case-insensitive substring match on the topic name: typing "CELL" keeps "Plant
                // Cells", since "plant cells" contains "cell", and drops "Photosynthesis".
                if (heading.toLowerCase().contains(text.toLowerCase())) {
                    tempList.add(obj);
                }
            }
            // topics now points to a fresh list, so topicsDup is left untouched.
            topics = tempList;
        } else {
            // Clearing does not lose topics, because topics and topicsDup are separate lists;
            // refilling from topicsDup brings back the full set.
            topics.clear();
            topics.addAll(topicsDup);
        }
        setData();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        String username = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        // Demo and live screens log different page events; both carry the stored username, or an
        // empty string if none is stored.
        if(isDemo)
            FirebaseAnalytics.getInstance(this).logEvent("PAGE_DESIGNMATE_DEMO_TOPICS", bundle);
        else
            FirebaseAnalytics.getInstance(this).logEvent("PAGE_DESIGNMATE_TOPICS", bundle);
    }
}
