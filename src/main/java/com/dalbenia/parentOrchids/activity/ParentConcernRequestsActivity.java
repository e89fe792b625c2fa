/*
 * Builds one tab and one pager page per concern status fetched from a SOAP service, with an extra
 * "All" status placed first. onCreate sets the shared context, typeface and progress dialog, then
 * setUpIds links the tabs and pager both ways and starts the fetch if a network is up. The
 * background task's onPostExecute parses the status list with Gson and rebuilds the tabs. It then
 * gives the same list to ParentConcernsPagerAdapter, so tab i and page i refer to status i. The
 * activity, typeface and preferences are held in public static fields.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.ParentConcernsPagerAdapter;
import com.dalbenia.parentOrchids.model.ParentConcernStatusModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ParentConcernRequestsActivity extends AppCompatActivity {

    private static final String TAG = ParentConcernRequestsActivity.class.getName();

    public static Typeface fontMuseo;
    Context context;
    TabLayout tabLayout;
    public static AppCompatActivity myActivity;
    private ConnectivityManager conMgr;
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    ViewPager viewPager;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Replaced wholesale by the parsed server list on each successful fetch, then prefixed with
     * "All".
     */
    ArrayList<ParentConcernStatusModelClass> concernStatus = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_maintabs_new);

        // context must be set first, since setUpIds and the fetch task read preferences and the
        // connectivity service through it.
        context = getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        myActivity = this;
        mProgressbar = new TransparentProgressDialog(myActivity,
                R.drawable.spinner_loading_imag);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("    " + "Concerns");
        setUpIds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, "Parent Concern Request Screen", null);
        Bundle bundle = new Bundle();
        // mSharedPref is static and set in setUpIds during onCreate, which runs before this
        // method.
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_PARENT_CONCERN_REQUESTS", bundle);
    }

    private void setUpIds() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // Swipes move the selected tab, and the listener below makes tab taps move the pager,
        // keeping both on the same position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        getServiceStatus();
    }

    public class GetServiceStatusResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                soapObject = SoapObjectProvider.GetServiceTicketStatus(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Any exception while parsing or building tabs, such as malformed JSON, is caught
            // below: it shows a toast and closes the screen.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_ServiceTicketStatusResult") != null) {
                        String getServiceTicketStatusResult =
                                soapObject.getProperty("Get_ServiceTicketStatusResult").toString();
                        concernStatus.clear();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic list type, so Gson
                        // builds ParentConcernStatusModelClass objects rather than maps.
                        Type type = new TypeToken<ArrayList<ParentConcernStatusModelClass>>() {
                        }.getType();
                        concernStatus = gson.fromJson(getServiceTicketStatusResult, type);
                        ParentConcernStatusModelClass model = new ParentConcernStatusModelClass();
                        model.setStatus("All");
                        model.setStatusId(0);
                        // Status id 0 is put at index 0, so the first tab is "All". For example,
                        // two statuses from the server give three tabs: All, then those two.
                        concernStatus.add(0, model);

                        // Old tabs are cleared so a repeat fetch does not add duplicates; tab
                        // order follows list order.
                        tabLayout.removeAllTabs();
                        for (ParentConcernStatusModelClass modelClass : concernStatus) {
                            tabLayout.addTab(tabLayout.newTab().setText(modelClass.getStatus()));
                        }
                        // Scrollable mode lets any number of status tabs fit across the screen.
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                        ParentConcernsPagerAdapter adapter = new ParentConcernsPagerAdapter(getSupportFragmentManager(),
                                concernStatus);
                        viewPager.setAdapter(adapter);
                        // Keeps every page alive, so moving between tabs does not rebuild pages.
                        viewPager.setOffscreenPageLimit(concernStatus.size());
                    } else {
                        Utility.showAlertDialog(myActivity);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean routed = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                routed = true;
                break;
            default:
                routed = super.onOptionsItemSelected(item);
                break;
        }
        return routed;
    }

    private void getServiceStatus() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The fetch runs only on an active, available and connected network; otherwise the user
        // gets a toast and no tabs are built.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetServiceStatusResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
