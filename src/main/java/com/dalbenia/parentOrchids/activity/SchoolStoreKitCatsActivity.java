/*
 * Shows the item categories of one school store kit in a grid. The kit's group id, name and
 * assigned level arrive as intent extras. initializations reads the user, organisation, branch,
 * enrollment, year and class ids from shared preferences and hides both the grid and the
 * empty-state text. Every onResume checks connectivity and starts GetSchoolStoreKits, which calls
 * the SOAP service off the main thread, parses the returned JSON array into model objects and
 * hands them to the adapter. The task reads the activity's fields directly, so those fields must
 * be set in onCreate before onResume runs.
 */
package com.dalbenia.parentOrchids.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.SchoolStoreKitCatsAdapter;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SchoolStoreKitCatsActivity extends AppCompatActivity {

    Context context;
    TextView mNoData;
    GridView mKitCatData;
    private static final String TAG = SchoolStoreKitCatsActivity.class.getName();
    public static Activity activity;
    private SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * The string ids stay "0" unless the preferences hold a value. They are parsed to int only
     * when the request is built in the background task.
     */
    String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0";
    int academicYearId, classId;
    int assignedLevel, schoolStoreItemGroupId;
    private ConnectivityManager conMgr;
    String kitName = "";
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cats);

        // This field is static and reassigned on every create, so it refers to the most recently
        // created instance until that instance is destroyed. The task uses it for its alert dialog.
        activity = SchoolStoreKitCatsActivity.this;
        context = activity.getApplicationContext();
        Bundle extras = getIntent().getExtras();
        // getInt falls back to the field's current value, which is 0 on a fresh instance, so a
        // missing extra sends 0 to the service.
        assignedLevel = extras.getInt("AssignedLevel", assignedLevel);
        schoolStoreItemGroupId = extras.getInt("SchoolStoreItemGroupId", schoolStoreItemGroupId);
        // Used both as the action bar title and as an adapter argument; a missing extra gives an
        // empty title.
        kitName = extras.getString("SchoolStoreItemGroupName", "");
        initializations();
    }

    @SuppressLint("NewApi")
    private void initializations() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = Utility.getSharedPrefs(this);
        mEditor = mSharedPref.edit();
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("branchid", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);

        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mKitCatData = (GridView) findViewById(R.id.lst_kit_cats);
        // Both views start hidden, so nothing shows until a response chooses between the grid and
        // the empty message. If the response lacks the result property, both stay hidden.
        mNoData.setVisibility(View.GONE);
        mKitCatData.setVisibility(View.GONE);

        getSupportActionBar();
        /**
         * Set Action bar title
         */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(kitName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the categories each time the screen comes
        // back to the foreground.
        getSchoolStoreKits();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points at this instance, so destroying
        // an older instance after a newer one was created leaves the newer one's reference in
        // place.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // The up arrow enabled in initializations behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getSchoolStoreKits() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks on the active network must pass. Otherwise no task starts, only a toast
        // is shown, and the views keep their current state.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreKits().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public class GetSchoolStoreKits extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs on the worker thread. The three string ids are parsed here, so a
                // non-numeric stored value jumps to the catch block, leaves soapObject null and
                // leads to the alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreItemCategoriesByKit(getApplicationContext(), Integer.parseInt(organizationId), Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), classId, academicYearId, academicYearId, assignedLevel,schoolStoreItemGroupId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The spinner is dismissed first so that it closes on every path, including the
                // empty-result and error branches.
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStoreItemCategoriesByKitResult") != null) {
                        String getSchoolStoreKitsResult = soapObject.getProperty("GET_SchoolStoreItemCategoriesByKitResult").toString();
                        Log.e(TAG, "GET_SchoolStoreItemCategoriesByKitResult" + getSchoolStoreKitsResult);

                        // Each element must carry all five keys, because getInt and getString
                        // throw on a missing key. One bad element discards the whole list and
                        // shows the error toast instead.
                        JSONArray jsonArray = new JSONArray(getSchoolStoreKitsResult);
                        ArrayList<SchoolStoreItemsCatsModelClass> kitCatsList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SchoolStoreItemsCatsModelClass modelClass = new SchoolStoreItemsCatsModelClass();
                            modelClass.setSchoolStoreSubCategoryId(jsonObject.getInt("SchoolStoreSubCategoryID"));
                            modelClass.setSchoolStoreSubCategoryName(jsonObject.getString("SchoolStoreSubCategoryName"));
                            modelClass.setItemQuantity(jsonObject.getInt("ItemQty"));
                            modelClass.setItemsCount(jsonObject.getInt("ItemsCount"));
                            modelClass.setIsPurchased(jsonObject.getInt("IsPurchased"));
                            kitCatsList.add(modelClass);
                        }
                        // The adapter also gets the level, group id and kit name from the extras.
                        // It is set even for an empty list, so the grid's previous content is
                        // replaced.
                        SchoolStoreKitCatsAdapter adapter = new SchoolStoreKitCatsAdapter(context, kitCatsList, assignedLevel, schoolStoreItemGroupId, kitName);
                        mKitCatData.setAdapter(adapter);
                        // For example, a response of [] yields size 0, which hides the grid and
                        // shows the no-data text.
                        if (kitCatsList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mKitCatData.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mKitCatData.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null soapObject means the call failed or threw, so a generic alert is
                    // shown on the activity held in the static field.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

}
