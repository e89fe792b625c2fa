/*
 * Reads the order's header values from the launching intent, shows them at once, and loads the
 * order's item categories again each time the screen resumes. onResume calls getOrderItems, which
 * checks the network and runs GetSchoolStoreOrderItemsByCat. That task calls SoapObjectProvider
 * off the main thread, then on the main thread parses the JSON result into itemCatsList and hands
 * it to a SchoolStoreVendorCatsAdapter. The scroll view and the no-data text start hidden, and the
 * task's result decides which of them shows. The static activity field points at the live instance
 * from onCreate until its own onDestroy.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.SchoolStoreVendorCatsAdapter;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.parentOrchids.utils.NonScrollListView;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The items of one placed order, by category (GET_SchoolStoreOrderItemsByCat), with its receipt,
 * amounts and delivery charges. Opened from "View items" of MySchoolStoreOrdersAdapter; the
 * unpaid twin that offers payment is MySchoolStoreOrdersItemsToPayActivity.
 */
public class MySchoolStoreOrdersItemsActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this instance, so an
     * older instance being destroyed cannot clear the reference to a newer one.
     */
    public static Activity activity = null;
    private TextView mTransactionId, mReceiptNo, mDate, mNoData, mAmount, mDeliveryCharges, mAmountPaid;
    private NonScrollListView mOrderItems;
    private ScrollView mScrl;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private Typeface fontFace;
    /**
     * Empty by default, so a missing extra hides its line through setText.
     */
    String transactionId = "", date = "", receiptNo = "", paidDate = "";
    int schoolStoreSaleId;
    boolean isKit, isPaid;
    double saleAmount, deliveryCharges;
    /**
     * Reused on every refresh; it is cleared before each parse so that repeated resumes do not add
     * the same categories twice.
     */
    ArrayList<SchoolStoreItemsVendorCatsModelClass> itemCatsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders_items);
        activity = this;
        getSupportActionBar().setTitle("Order Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The screen needs extras to start: if the intent has none, getExtras returns null and the
        // next line throws a NullPointerException.
        Bundle b = getIntent().getExtras();
        transactionId = b.getString("TransactionId", "");
        date = b.getString("Date", "");
        receiptNo = b.getString("ReceiptNo", "");
        paidDate = b.getString("PaidDate", "");
        // The default 0 is sent to the server as is when the extra is missing.
        schoolStoreSaleId = b.getInt("SchoolStoreSaleId", 0);
        isKit = b.getBoolean("IsKit", false);
        isPaid = b.getBoolean("IsPaid", false);
        // SaleTotal does not include delivery; the total line adds the two together.
        saleAmount = b.getDouble("SaleTotal", 0);
        deliveryCharges = b.getDouble("DeliveryCharges", 0);

        fontFace = Utility.getFontStyle(this);
        initializations();
    }

    private void initializations() {
        // Created here, before any resume, because onPause calls isShowing on it without a null
        // check.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mScrl = (ScrollView) findViewById(R.id.scrl);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mTransactionId = (TextView) findViewById(R.id.txv_transaction_id);
        mReceiptNo = (TextView) findViewById(R.id.txv_receipt_no);
        mDate = (TextView) findViewById(R.id.txv_date);
        mAmount = (TextView) findViewById(R.id.txv_amount);
        mDeliveryCharges = (TextView) findViewById(R.id.txv_delivery_charges);
        mAmountPaid = (TextView) findViewById(R.id.txv_amount_paid);
        mOrderItems = (NonScrollListView) findViewById(R.id.lst_orders);
        mOrderItems.setDividerHeight(0);

        // Both stay hidden until the first result arrives, so the screen shows neither an empty
        // list nor the no-data text while loading.
        mNoData.setVisibility(View.GONE);
        mScrl.setVisibility(View.GONE);

        mTransactionId.setTypeface(fontFace, Typeface.BOLD);
        mReceiptNo.setTypeface(fontFace);
        mDate.setTypeface(fontFace);
        mAmount.setTypeface(fontFace);
        mDeliveryCharges.setTypeface(fontFace);
        mAmountPaid.setTypeface(fontFace, Typeface.BOLD);

        setText(mTransactionId, "Transaction Id: ", transactionId);
        setText(mReceiptNo, "Receipt No: ", receiptNo);
        // A paid order shows its payment date, and an unpaid one shows its order date.
        if (isPaid) {
            setText(mDate, "Paid On: ", paidDate);
        } else {
            setText(mDate, "Date: ", date);
        }

        // "0.##" keeps at most two decimals and drops trailing zeros, for example a sale of 1200
        // with delivery 50.5 shows "Amount: Rs.1200", "Delivery Charges: Rs.50.5" and a total of
        // "Rs.1250.5".
        mAmount.setText("Amount: Rs." + new DecimalFormat("0.##").format(saleAmount));
        mDeliveryCharges.setText("Delivery Charges: Rs." + new DecimalFormat("0.##").format(deliveryCharges));
        mAmountPaid.setText((isPaid ? "Amount Paid: Rs." : "Total: Rs.") + new DecimalFormat("0.##").format(saleAmount + deliveryCharges));
        // The breakdown is shown only when delivery adds something; with zero charges the total
        // line alone already equals the sale amount.
        if (deliveryCharges > 0) {
            mAmount.setVisibility(View.VISIBLE);
            mDeliveryCharges.setVisibility(View.VISIBLE);
        } else {
            mAmount.setVisibility(View.GONE);
            mDeliveryCharges.setVisibility(View.GONE);
        }
    }

    // A null, empty or "null" value hides the line.
    private void setText(TextView textView, String label, String value) {
        if (value != null && value.length() > 0 && !value.equalsIgnoreCase("null")) {
            textView.setText(label + value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button behaves exactly like the Back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the items on the first start and again whenever the user
        // comes back to this screen.
        getOrderItems();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void getOrderItems() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass; without a connection only a toast appears, and the views
        // keep what they showed before.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreOrderItemsByCat().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetSchoolStoreOrderItemsByCat extends AsyncTask<String, String, String> {
        /**
         * Stays null if the call throws; onPostExecute treats that as a failed request and shows
         * the alert dialog.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs on the worker thread; the views are touched only in onPostExecute.
                soapObject = SoapObjectProvider.GetSchoolStoreOrderItemsByCat(getApplicationContext(), schoolStoreSaleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Checked first because onPause may already have dismissed the dialog.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // The views are updated only when the result property is present.
                    if (soapObject.getProperty("GET_SchoolStoreOrderItemsByCatResult") != null) {
                        String orderItemsResult = soapObject.getProperty("GET_SchoolStoreOrderItemsByCatResult").toString();
                        itemCatsList.clear();
                        // The server sends "0" when there are no items; the list then stays empty,
                        // and the no-data text is shown below.
                        if (!orderItemsResult.equals("0")) {
                            // The result is an array of categories, each holding its items in a
                            // "venderitems" array.
                            JSONArray jsonCatsArray = new JSONArray(orderItemsResult);
                            for (int i = 0; i < jsonCatsArray.length(); i++) {
                                JSONObject jsonObject = jsonCatsArray.getJSONObject(i);
                                SchoolStoreItemsVendorCatsModelClass catModel = new SchoolStoreItemsVendorCatsModelClass();
                                catModel.setSchoolStoreCategoryId(jsonObject.getInt("SchoolStoreCategoryID"));
                                catModel.setSchoolStoreCategoryName(jsonObject.getString("SchoolStoreCategoryName"));

                                JSONArray jsonItemsArray = jsonObject.getJSONArray("venderitems");
                                ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreItems = new ArrayList<>();
                                for (int j = 0; j < jsonItemsArray.length(); j++) {
                                    JSONObject json = jsonItemsArray.getJSONObject(j);
                                    SchoolStoreItemsVendorCatItemsModelClass itemModel = new SchoolStoreItemsVendorCatItemsModelClass();
                                    itemModel.setItemName(json.getString("ItemName"));
                                    itemModel.setColour(json.getString("Colour"));
                                    itemModel.setSaleQuantity(json.getInt("SaleQuantity"));
                                    itemModel.setIsGenderSpecific(json.getInt("IsGenderSpecific"));
                                    itemModel.setSalePrice(json.getDouble("SalePrice"));
                                    itemModel.setSize(json.getString("Size"));
                                    // getString, getInt, getDouble and getBoolean throw
                                    // JSONException when a key is missing, which ends the parse in
                                    // the catch block below; only ItemBrandName is optional.
                                    itemModel.setSchoolStoreItemCategoryName(json.getString("SchoolStoreItemCategoryName"));
                                    itemModel.setImagePath(json.getString("ImagePath"));
                                    itemModel.setItemDesctiption(json.getString("ItemDescription"));
                                    itemModel.setLanguage(json.getBoolean("IsLanguage"));
                                    if (json.has("ItemBrandName")) {
                                        itemModel.setBrand(json.getString("ItemBrandName"));
                                    }
                                    schoolStoreItems.add(itemModel);
                                }
                                catModel.setSchoolStoreVendorCatItems(schoolStoreItems);
                                itemCatsList.add(catModel);
                            }
                        }

                        // A new adapter is built on every load; isKit is passed through to it from
                        // the intent.
                        SchoolStoreVendorCatsAdapter adapter = new SchoolStoreVendorCatsAdapter(getApplicationContext(), MySchoolStoreOrdersItemsActivity.this, itemCatsList, isKit);
                        mOrderItems.setAdapter(adapter);

                        // Exactly one of the list and the no-data text is visible after a
                        // successful load.
                        if (itemCatsList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mScrl.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mScrl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null reply means the request failed or threw, so the alert dialog is shown
                    // instead of any data.
                    Utility.showAlertDialog(MySchoolStoreOrdersItemsActivity.this);
                }
            } catch (Exception e) {
                // When parsing fails, the adapter is not replaced, so the list keeps what it
                // showed before.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // Dismissed here so that the dialog does not outlive the activity's window when the task
        // finishes after the screen has gone.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
