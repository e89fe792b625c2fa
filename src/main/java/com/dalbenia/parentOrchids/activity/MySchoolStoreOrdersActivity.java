/*
 * Lists the student's school store orders for one chosen academic year and handles the cancel
 * requests the adapter makes. Each onResume runs a chain of three requests: GetPaymentGateWays
 * sets hasPaymentGateways, GetOrderAcademicYears fills the year spinner and picks a year, and
 * GetSchoolStoreOrders loads that year's orders into a new MySchoolStoreOrdersAdapter. Picking a
 * year reloads only the orders, and a successful cancel through the CancelSchoolStoreOrder
 * callback reloads them too. Every request passes runTask's network check and shares the one
 * progress dialog. The ids read from shared preferences are parsed as ints on each request.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.MySchoolStoreOrdersAdapter;
import com.dalbenia.parentOrchids.adapter.interfaces.CancelSchoolStoreOrder;
import com.dalbenia.parentOrchids.model.MySchoolStoreOrdersModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The student's school store orders of one academic year (GET_SchoolStoreOrderAcademicYears,
 * GET_SchoolStoreOrderDetails), shown by MySchoolStoreOrdersAdapter, which pays, shows the items
 * of, tracks and cancels (Cancel_SchoolStore_Order, through CancelSchoolStoreOrder) an order. Pay
 * Now is offered only when the branch has a payment gateway (GetPaymentGateWays). Opened from the
 * store's "Orders" menu item; reloads on every return.
 */
public class MySchoolStoreOrdersActivity extends AppCompatActivity implements CancelSchoolStoreOrder {

    private Context context;
    private Activity activity;
    private Spinner mAcademicYears;
    private ListView mOrders;
    private TextView mNoData;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    /**
     * "0" is kept as the value when a key is missing, and each request parses these with
     * Integer.parseInt.
     */
    private String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0", studentAcademicYearId = "0";
    /**
     * Parallel lists: the id at index i belongs to the year name at index i of academicYears,
     * which backs the spinner.
     */
    private ArrayList<Integer> academicYearIds = new ArrayList<>();
    private ArrayList<String> academicYears = new ArrayList<>();
    /**
     * Id of the year whose orders are loaded; it is 0 until the first years reply and is kept
     * across reloads, so returning to the screen reopens the same year.
     */
    private int selectedAcademicYearId = 0;
    /**
     * Given to every new adapter, which uses it to decide whether to offer Pay Now.
     */
    private boolean hasPaymentGateways;
    private ArrayList<MySchoolStoreOrdersModelClass> orderList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders);
        activity = this;
        context = getApplicationContext();

        getSupportActionBar().setTitle("My Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("branchid", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentAcademicYearId = mSharedPref.getString("academicyearIdKey", studentAcademicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAcademicYears = (Spinner) findViewById(R.id.spn_academic_years);
        mOrders = (ListView) findViewById(R.id.lst_orders);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mNoData.setTypeface(Utility.getFontStyle(context));
        mOrders.setDividerHeight(0);
        mOrders.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        mAcademicYears.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Filling the spinner loads the selected year's orders itself; only a year picked
                // by the parent loads here.
                if (academicYearIds.get(position) != selectedAcademicYearId) {
                    selectedAcademicYearId = academicYearIds.get(position);
                    getOrders();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gateways, then years, then the orders of the selected year.
        getPaymentGateWays();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by the adapter; on success the cancel reloads the current year's orders.
     */
    @Override
    public void cancelSchoolStoreOrder(int schoolStoreSaleId, String reason) {
        runTask(new CancelOrder(schoolStoreSaleId, reason));
    }

    private void getPaymentGateWays() {
        runTask(new GetPaymentGateWays());
    }

    private void getOrderAcademicYears() {
        runTask(new GetOrderAcademicYears());
    }

    private void getOrders() {
        runTask(new GetSchoolStoreOrders());
    }

    /**
     * Callers pass a new task each time, since an AsyncTask runs only once; with no connected
     * network only a toast shows, and any chain of requests stops there.
     */
    private void runTask(AsyncTask<String, String, String> task) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            task.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The store's orders have no fee account of their own here, so the branch's gateways are
     * asked for with FeeAccountID 0.
     */
    public class GetPaymentGateWays extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetPaymentGateWays(context, Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), 0);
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
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GetPaymentGateWaysResult") != null) {
                        String gateWaysResult = soapObject.getProperty("GetPaymentGateWaysResult").toString();
                        // False when the reply is "0" or an empty array; a reply listing two
                        // gateways sets true. The && stops before "0" would be parsed as JSON.
                        hasPaymentGateways = !gateWaysResult.equals("0") && new JSONArray(gateWaysResult).length() > 0;
                        // The years step starts only after the gateway flag is set, so the adapter
                        // built later sees the current value.
                        getOrderAcademicYears();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that isn't a JSON array ends up here, and the chain stops without
                // loading years.
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class GetOrderAcademicYears extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreOrderAcademicYears(context, Integer.parseInt(organizationId),
                        Integer.parseInt(studentEnrollmentId));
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
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStoreOrderAcademicYearsResult") != null) {
                        String yearsResult = soapObject.getProperty("GET_SchoolStoreOrderAcademicYearsResult").toString();
                        // Both lists are cleared before parsing, so a reload doesn't add to the
                        // previous years.
                        academicYearIds.clear();
                        academicYears.clear();
                        // "0" means there are no years, which leaves both lists empty.
                        if (!yearsResult.equals("0")) {
                            JSONArray jsonArray = new JSONArray(yearsResult);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                academicYearIds.add(object.getInt("AcademicYearID"));
                                academicYears.add(object.getString("AcademicYear"));
                            }
                        }

                        if (academicYearIds.size() > 0) {
                            // The year shown before stays selected; the first time it is the
                            // child's current year, or else the first one listed.
                            int index = academicYearIds.indexOf(selectedAcademicYearId);
                            if (index == -1) {
                                // With years [7, 8, 9], nothing selected yet and a stored current
                                // year of 8, the index is 1; if the stored year were 5, the index
                                // would fall to 0 and year 7 would load.
                                index = academicYearIds.indexOf(Integer.parseInt(studentAcademicYearId));
                            }
                            if (index == -1) {
                                index = 0;
                            }
                            // Set before setSelection, so the selection listener finds the ids
                            // equal and doesn't start a second load; the getOrders below is the
                            // only load.
                            selectedAcademicYearId = academicYearIds.get(index);

                            // A new adapter is built over the refilled year names each time.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, academicYears);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            mAcademicYears.setAdapter(adapter);
                            mAcademicYears.setSelection(index);
                            mAcademicYears.setVisibility(View.VISIBLE);
                            getOrders();
                        } else {
                            // With no years, the spinner and the list are hidden and only the
                            // no-data text shows.
                            mAcademicYears.setVisibility(View.GONE);
                            mOrders.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class GetSchoolStoreOrders extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreOrders(context, Integer.parseInt(organizationId),
                        Integer.parseInt(studentEnrollmentId), selectedAcademicYearId);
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
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStoreOrderDetailsResult") != null) {
                        String ordersResult = soapObject.getProperty("GET_SchoolStoreOrderDetailsResult").toString();
                        // A new list is made rather than clearing the old one, and it stays empty
                        // when the reply is "0".
                        orderList = new ArrayList<>();
                        if (!ordersResult.equals("0")) {
                            // Gson maps each JSON object in the reply onto a
                            // MySchoolStoreOrdersModelClass by field name.
                            Type type = new TypeToken<ArrayList<MySchoolStoreOrdersModelClass>>() {
                            }.getType();
                            orderList = new Gson().fromJson(ordersResult, type);
                        }
                        // A new adapter on each load, given the gateway flag from the last gateway
                        // reply and this activity as the cancel callback.
                        MySchoolStoreOrdersAdapter adapter = new MySchoolStoreOrdersAdapter(context, activity, orderList,
                                hasPaymentGateways, MySchoolStoreOrdersActivity.this);
                        mOrders.setAdapter(adapter);
                        // Exactly one of the list and the no-data text is visible after each load.
                        if (orderList.size() > 0) {
                            mOrders.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mOrders.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class CancelOrder extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int schoolStoreSaleId;
        String reason;

        /**
         * Keeps the sale id and reason for doInBackground, which runs later on another thread.
         */
        CancelOrder(int schoolStoreSaleId, String reason) {
            this.schoolStoreSaleId = schoolStoreSaleId;
            this.reason = reason;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The cancelling user is the stored UseridKey, parsed as an int.
                soapObject = SoapObjectProvider.CancelSchoolStoreOrder(context, schoolStoreSaleId, Integer.parseInt(userId), reason);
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
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Cancel_SchoolStore_OrderResult") != null) {
                        String cancelResult = soapObject.getProperty("Cancel_SchoolStore_OrderResult").toString();
                        // On "0" the order list is left as it is; any other reply reloads the
                        // selected year, so the cancelled order's new state is shown.
                        if (cancelResult.equals("0")) {
                            Utility.showInfoDialog(activity, "The order could not be cancelled");
                        } else {
                            Toast.makeText(context, "Order cancelled", Toast.LENGTH_SHORT).show();
                            getOrders();
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // Dismisses the shared dialog when the screen is left; a task that finishes later only
        // dismisses it if it is showing.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
