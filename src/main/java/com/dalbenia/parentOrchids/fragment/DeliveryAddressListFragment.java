/*
 * Lists a student's saved store delivery addresses and offers a button to add a new one. On every
 * resume it calls a SOAP service with the stored enrollment id in GetAddressesResult, parses the
 * JSON reply into AddressModel objects with Gson and hands them to an AddressAdapter. When there
 * are no addresses it shows the no-data layout instead. The host activity is kept in a static
 * field from onActivityCreated until onDestroy.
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
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.AddDeliveryAddressActivity;
import com.dalbenia.parentOrchids.adapter.AddressAdapter;
import com.dalbenia.parentOrchids.model.AddressModel;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class DeliveryAddressListFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances. It is set in onActivityCreated, cleared in
     * onDestroy, and passed to the adapter and the alert dialogs.
     */
    public static Activity myActivity;
    public static final String TAG = DeliveryAddressListFragment.class.getName();

    private Context context;
    private ListView mAddress;
    private ArrayList<AddressModel> mAddressList = null;
    private TextView mAddAddress;
    private RelativeLayout mAddAddressRL, mNoDataRL;
    private long mLastClickTime = 0;
    private TransparentProgressDialog mProgressbar;
    private AddressAdapter addressAdapter;
    private boolean isAtDelivery = false;
    private Typeface typeface;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_delivery_address_list, container, false);
        return view;
    }


    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        myActivity = getActivity();
        context = myActivity.getApplicationContext();
        typeface = Utility.getFontStyle(context);

        mSharedPref = Utility.getSharedPrefs(context);
        mEditor = mSharedPref.edit();
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        // Arguments must be supplied, or getArguments returns null and this line throws. The flag
        // is passed through to AddressAdapter.
        isAtDelivery = getArguments().getBoolean("IsAtDelivery", false);

        mAddress = (ListView) getView().findViewById(R.id.lst_address);
        mNoDataRL = (RelativeLayout) getView().findViewById(R.id.rl_noaddresses);
        mNoDataRL.setVisibility(View.GONE);
        mAddress.setVisibility(View.VISIBLE);
        mAddress.setDividerHeight(0);

        mAddAddress = (TextView) getView().findViewById(R.id.txv_new_address);
        mAddAddressRL = (RelativeLayout) getView().findViewById(R.id.rl_new_address);

        mAddAddress.setTypeface(typeface, Typeface.BOLD);
        mAddAddressRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // A tap within 1000 ms of the last accepted tap is ignored. For example, taps at 5000,
        // 5600 and 6100 ms: the first and last are handled.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (v == mAddAddressRL) {
            Intent in = new Intent(context, AddDeliveryAddressActivity.class);
            // Opens the add screen with -1 as the "addressId" extra.
            in.putExtra("addressId",-1);
            startActivity(in);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from
        // AddDeliveryAddressActivity.
        getAddresses();
    }

    private void getAddresses() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAddressesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    public class GetAddressesResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Falls back to "0" when no enrollment id is stored. A non-numeric value makes
                // parseInt throw, leaving soapObject null.
                String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                soapObject = SoapObjectProvider.GetSchoolStoreAddresses(context, Integer.parseInt(studentEnrollmentId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null soapObject means the call failed or threw in doInBackground, and that case
            // goes to the alert below.
            if(soapObject!=null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                try {
                    if (soapObject.getProperty("GET_SchoolStoreStudentAddressResult") != null) {
                        String response =
                                soapObject.getProperty("GET_SchoolStoreStudentAddressResult").toString();
                        // A "0" reply skips parsing, so the list and no-data views stay as they
                        // were.
                        if(!response.equals("0")) {
                            mAddressList = new ArrayList<AddressModel>();
                            mAddressList.clear();
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<AddressModel>>() {
                            }.getType();
                            // Gson maps the JSON array onto AddressModel objects. Malformed JSON
                            // throws and is handled by the catch, which shows the alert.
                            mAddressList = gson.fromJson(response, type);
                            if (mAddressList.size() > 0) {
                                mAddress.setVisibility(View.VISIBLE);
                                mNoDataRL.setVisibility(View.GONE);
                                addressAdapter = new AddressAdapter(context, myActivity, mAddressList, mAddress, mNoDataRL, isAtDelivery);
                                mAddress.setAdapter(addressAdapter);
                            } else {
                                mAddress.setVisibility(View.GONE);
                                mNoDataRL.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    Utility.showAlertDialog(myActivity);
                    e.printStackTrace();
                }
            }else{
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the spinner here keeps it from outliving the visible fragment.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the static field drops the reference to the destroyed activity.
        myActivity = null;
        super.onDestroy();
    }
}
