/*
 * Shows the shipment tracking state of one school-store sale. onCreate takes the sale id from the
 * intent. initializations hides the shipment id, status and description views, then starts a
 * network-checked SOAP request. The onPostExecute of TrackSchoolStoreOrder parses the JSON reply
 * and shows only the views it fills. Nothing is cached, so each new instance of the screen makes a
 * fresh request.
 */
package com.dalbenia.parentOrchids.activity;

import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class TrackOrderActivity extends AppCompatActivity {

    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private String transactionId = "";
    private int schoolStoreSaleId;
    private TextView mShipmentId,mStatus,mDesc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        getSupportActionBar().setTitle("Track Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        Bundle b = getIntent().getExtras();
        transactionId = b.getString("TransactionId","");
        // Defaults to 0 when the extra is absent; the value is passed to the server unchanged.
        schoolStoreSaleId = b.getInt("SchoolStoreSaleId",0);
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean retValue;
        switch (id)
        {
            case android.R.id.home:
                onBackPressed();
                // app icon in action bar clicked; go back.
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    private void initializations() {
        mShipmentId = (TextView) findViewById(R.id.txv_shipment_id);
        mStatus = (TextView) findViewById(R.id.txv_status);
        mDesc = (TextView) findViewById(R.id.txv_desc);
        // All three views start hidden; onPostExecute makes each one visible only when it sets
        // that view's text.
        mShipmentId.setVisibility(View.GONE);
        mStatus.setVisibility(View.GONE);
        mDesc.setVisibility(View.GONE);

        trackSchoolStoreOrder();
    }

    private void trackSchoolStoreOrder() {
        /**Check network connection.
         * If connected calls TrackSchoolStoreOrder asynctask.
         */
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Without a network the request is never made, so the three views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {
            new TrackSchoolStoreOrder().execute();
        } else {
            Toast.makeText(this.getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class TrackSchoolStoreOrder extends AsyncTask<String, String, String>
    {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception leaves soapObject null, which onPostExecute reports through
                // Utility.showAlertDialog.
                soapObject = SoapObjectProvider.TrackSchoolStoreOrder(getApplicationContext(),schoolStoreSaleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if(soapObject != null) {
                    // When this property is null, nothing is shown and no message appears, unlike
                    // the null soapObject case.
                    if(soapObject.getProperty("Track_SchoolStore_OrderResult") != null) {
                        String getSchoolStoreOrderItemsResult = soapObject.getProperty("Track_SchoolStore_OrderResult").toString();
                        // The property text must be a JSON object; a parse failure falls to the
                        // catch block and shows a long toast.
                        JSONObject jsonObject = new JSONObject(getSchoolStoreOrderItemsResult);

                        // An Error key takes precedence over any shipment data: only the
                        // description view is shown, and it holds the error text.
                        if(jsonObject.has("Error")) {
                            String error = jsonObject.getString("Error");
                            mShipmentId.setVisibility(View.GONE);
                            mStatus.setVisibility(View.GONE);
                            mDesc.setVisibility(View.VISIBLE);
                            mDesc.setText(error);
                        }
                        else if(jsonObject.has("ShipmentData")) {
                            // The expected shape is
                            // {"ShipmentData":[{"Shipment":{"AWB":…,"Status":{"Status":…,"Instructions":…}}}]}.
                            // Only the first array element is read, and each missing key skips its
                            // view without a message, so an empty array shows nothing.
                            JSONArray jsonArray = jsonObject.getJSONArray("ShipmentData");
                            if(jsonArray.length() > 0) {
                                JSONObject jsonObj = jsonArray.getJSONObject(0);
                                if(jsonObj.has("Shipment")) {
                                    JSONObject json = jsonObj.getJSONObject("Shipment");
                                    if(json.has("Status")) {
                                        JSONObject statusJson = json.getJSONObject("Status");
                                        if(statusJson.has("Status")) {
                                            String status = statusJson.getString("Status");
                                            mStatus.setText(status);
                                            mStatus.setVisibility(View.VISIBLE);
                                        }
                                        if(statusJson.has("Instructions")) {
                                            String desc = statusJson.getString("Instructions");
                                            mDesc.setText(desc);
                                            mDesc.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if(json.has("AWB")) {
                                        String shipmentId = json.getString("AWB");
                                        mShipmentId.setText(shipmentId);
                                        mShipmentId.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
                else {
                    Utility.showAlertDialog(TrackOrderActivity.this);
                }
            }
            catch (Exception e){
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Something went wrong, please try again!!",Toast.LENGTH_LONG).show();
            }
        }
    }
}
