/*
 * Shows a student's deposit account by reading enrollment and branch ids from shared preferences,
 * fetching deposits and transactions from a SOAP service in the background, and filling two tabs
 * with the results. onActivityCreated builds the progress dialog and then runs initializations,
 * which binds the views, wires the tab strip to the ViewPager and starts the load only when a
 * network is connected. The AsyncTask stores the SOAP reply in a field during doInBackground and
 * reads it in onPostExecute on the UI thread. There the JSON is parsed into two totals and two
 * lists, which are handed to the pager adapter. A failed load either shows the shared alert dialog
 * or closes the host activity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.ImpressAccountPagerAdapter;
import com.dalbenia.parentOrchids.model.DepositsModelClass;
import com.dalbenia.parentOrchids.model.TransactionsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ImpressAccountFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
    private static final String TAG = ImpressAccountFragment.class.getName();
    /**
     * Static, so every instance shares it; it is assigned in initializations, which runs from
     * onActivityCreated before onResume reads the user name from it.
     */
    public static SharedPreferences mSharedPref;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Both default to "0" so that Integer.parseInt in the background task still gets a number when
     * the preferences hold no value.
     */
    String studentEnrollmentId = "0", branchId = "0";
    Activity activity;
    SharedPreferences.Editor mEditor;
    Context context;
    LinearLayout mDetailsLL;
    TextView mNoData, mDeposits, mBalance;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_impress_account, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Impress Account Screen" , null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_IMPRESS_ACCOUNT", bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Created before initializations runs, because the load that method starts shows this
        // dialog in onPreExecute.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();
    }

    @SuppressLint("NewApi")
    private void initializations() {
        // Opens the same unnamed preferences file the other screens read; the keys used here are
        // written elsewhere.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        //get Values from sharedPreference
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = mSharedPref.getString("branchid", branchId);
        mDetailsLL = (LinearLayout) getView().findViewById(R.id.ll_details);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        // The totals block and the no-data text both start hidden and are only revealed in
        // onPostExecute, so a skipped or failed load leaves neither shown.
        mDetailsLL.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mDeposits = (TextView) getView().findViewById(R.id.txv_deposits);
        mBalance = (TextView) getView().findViewById(R.id.txv_balance);
        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        // Tab order matters: selecting a tab moves the pager to the same index, so positions 0 and
        // 1 must match the page order of ImpressAccountPagerAdapter.
        tabLayout.addTab(tabLayout.newTab().setText("Deposits"));
        tabLayout.addTab(tabLayout.newTab().setText("Transactions"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        // Only tab-to-pager sync is set here; pager-to-tab sync is added in onPostExecute, once
        // the adapter exists.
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
        loadImpressAccountDetails();
    }

    private void loadImpressAccountDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected; otherwise the user only
        // sees a toast and no request is made.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetImpressAccountDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu passed in must contain action_search, otherwise findItem returns null and
        // setVisible throws.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The task is an inner, non-static class, so it reads the fragment's ids, views and dialog
     * directly; it is started only from loadImpressAccountDetails.
     */
    public class GetImpressAccountDetailsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            try {
                // A non-numeric id makes parseInt throw. The catch swallows the exception and
                // leaves soapObject null, which onPostExecute turns into the alert dialog.
                soapObject = SoapObjectProvider.GetImpressAccountDetailsResult(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(branchId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the result reaches onPostExecute through the soapObject
            // field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so the dialog is gone whether parsing succeeds, shows an alert or
            // finishes the activity.
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("get_StudentDepositsTransactionsResult") != null) {
                        String getStudentFeeDueDetailsResult = soapObject.getProperty("get_StudentDepositsTransactionsResult").toString();
                        Log.v("getFeeDetails", getStudentFeeDueDetailsResult);
                        try {
                            JSONObject jObject = new JSONObject(getStudentFeeDueDetailsResult);
                            // getJSONArray throws JSONException when a key is missing or not an
                            // array; the inner catch handles that by closing the activity.
                            JSONArray dArray = jObject.getJSONArray("Deposits");
                            JSONArray tArray = jObject.getJSONArray("Transactions");
                            // To show Data
                            double balance = jObject.getDouble("BalanceAmt");
                            double deposits = jObject.getDouble("TotalDepositAmt");
                            // The "##.##" pattern keeps at most two decimals and drops trailing
                            // zeros: 1250.567 shows as "Rs.1250.57", 100.0 as "Rs.100" and 0.0 as
                            // "Rs.0".
                            mDeposits.setText("Rs." + new DecimalFormat("##.##").format(deposits));
                            mBalance.setText("Rs." + new DecimalFormat("##.##").format(balance));
                            ArrayList<DepositsModelClass> depositList = new ArrayList<DepositsModelClass>();
                            ArrayList<TransactionsModelClass> transactionList = new ArrayList<TransactionsModelClass>();
                            Gson gson = new Gson();
                            // Gson runs only for a non-empty array; otherwise the empty list
                            // created above is what goes to the adapter.
                            if (dArray.length() > 0) {
                                // Re-reads the array as JSON text, because Gson is given a string
                                // here rather than the org.json object.
                                String deposit = jObject.getString("Deposits");
                                Type type1 = new TypeToken<ArrayList<DepositsModelClass>>() {
                                }.getType();
                                depositList = gson.fromJson(deposit, type1);
                            }
                            if (tArray.length() > 0) {
                                String transaction = jObject.getString("Transactions");
                                Type type2 = new TypeToken<ArrayList<TransactionsModelClass>>() {
                                }.getType();
                                transactionList = gson.fromJson(transaction, type2);
                            }
                            // Creating The Adapter instance
                            ImpressAccountPagerAdapter adapter = new ImpressAccountPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), depositList, transactionList);
                            viewPager.setAdapter(adapter);
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                            // Exact comparison with zero: when both totals are 0, the totals block
                            // is hidden and the no-data text is shown, whatever the two lists
                            // contain.
                            if (balance == 0 && deposits == 0) {
                                mDetailsLL.setVisibility(View.GONE);
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                mDetailsLL.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        // The reply came back without the result property, so the user gets the
                        // shared alert and the views stay hidden.
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
