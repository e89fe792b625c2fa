/*
 * Shows the items of one school store sale, grouped by vendor and then by category, with the sale
 * total, any delivery charge and the sum to pay, and then passes a payment request to a gateway
 * selection screen. onCreate reads the sale details from the launching intent, and initializations
 * reads ids from shared preferences, binds the views and fills in the amount rows. onResume starts
 * GetSchoolStoreOrderItems, which fetches the sale's items over SOAP and parses the JSON reply
 * into itemVendorsList. proceedToPay later turns that same list into one payment entry per vendor,
 * so its entries come only from the last parse. The static activity field exposes the live
 * instance and is cleared on destroy.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.SchoolStoreVendorAdapter;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorsModelClass;
import com.dalbenia.parentOrchids.utils.NonScrollListView;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MySchoolStoreOrdersItemsToPayActivity extends AppCompatActivity {
    private static final String TAG = MySchoolStoreOrdersItemsToPayActivity.class.getName();
    /**
     * Lets code outside this class reach the live instance; onDestroy clears it only while it
     * still points at this one.
     */
    public static Activity activity = null;
    private TextView mAmount, mTransactionId, mNoData, mPayNow, mDeliveryCharges, mDeliveryChargesDisplayName, mAmountToBePaid;
    private ConnectivityManager conMgr;
    private RelativeLayout mActualAmountRL, mDeliveryChargesRL;
    private View mView;
    private NonScrollListView mOrderItems;
    private TransparentProgressDialog mProgressbar;
    private ScrollView mScrl;
    /**
     * Ids default to "0" and the text fields to empty until they are overwritten from extras or
     * shared preferences.
     */
    String userId = "0", organizationId = "0", branchId = "0", academicYearId = "0", studentEnrollmentId = "0", transactionId = "", date = "", receiptNo = "", paidDate = "", deliveryChargesDisplayName = "";
    MyClassBoardDB db;
    /**
     * paymentId is overwritten for every vendor parsed, so it ends up holding the last vendor's
     * payment id; schoolStoreSaleId selects which sale is fetched.
     */
    int paymentId, schoolStoreSaleId;
    boolean isKit;
    /**
     * Both amounts default to 0 when the extras are absent; their sum is both the displayed total
     * and the paying amount handed to the gateway screen.
     */
    double saleAmount, deliveryCharges;
    private Typeface fontFace;
    /**
     * Filled by GetSchoolStoreOrderItems, cleared before each parse, handed to the adapter as the
     * same instance, and read by proceedToPay.
     */
    ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_order_items_to_pay);
        activity = this;
        getSupportActionBar().setTitle("Order Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        db = new MyClassBoardDB(this);

        // The launching intent must carry extras; each key that is missing falls back to its
        // default, for example SaleTotal falls back to 0 and IsKit to false.
        Bundle b = getIntent().getExtras();
        transactionId = b.getString("TransactionId", "");
        date = b.getString("Date", "");
        receiptNo = b.getString("ReceiptNo", "");
        paidDate = b.getString("PaidDate", "");
        schoolStoreSaleId = b.getInt("SchoolStoreSaleId", 0);
        isKit = b.getBoolean("IsKit", false);
        saleAmount = b.getDouble("SaleTotal", 0);
        deliveryCharges = b.getDouble("DeliveryCharges", 0);
        deliveryChargesDisplayName = b.getString("DeliveryChargesDisplayName", "");
        // When no AcademicYearId extra is present, the "0" default is kept.
        academicYearId = b.getString("AcademicYearId", academicYearId);

        // A null or blank label, or the literal text "null", is replaced with a fixed label.
        if (deliveryChargesDisplayName == null || deliveryChargesDisplayName.trim().length() == 0 || deliveryChargesDisplayName.equalsIgnoreCase("null")) {
            deliveryChargesDisplayName = "Delivery Charges";
        }

        // The font must be loaded before initializations, which applies it to the text views.
        fontFace = Utility.getFontStyle(this);
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status = false;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                status = true;
                break;
            default:
                status = super.onOptionsItemSelected(item);
        }
        return status;

    }

    /**
     * Reads the ids from shared preferences, binds the views, hides the content until a load
     * finishes, and writes the amounts and the optional transaction id into their rows.
     */
    private void initializations() {
        SharedPreferences mSharedPref = Utility.getSharedPrefs(this);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("branchid", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mActualAmountRL = (RelativeLayout) findViewById(R.id.rl_actual_amount);
        mDeliveryChargesRL = (RelativeLayout) findViewById(R.id.rl_delivery_charges);

        mView = findViewById(R.id.view);
        mScrl = (ScrollView) findViewById(R.id.scrl);
        mTransactionId = (TextView) findViewById(R.id.txv_transaction_id);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mPayNow = (TextView) findViewById(R.id.txv_pay_now);
        mAmount = (TextView) findViewById(R.id.txv_amount);
        mDeliveryCharges = (TextView) findViewById(R.id.txv_delivery_charges);
        mDeliveryChargesDisplayName = (TextView) findViewById(R.id.txv_delivery_charges_text);
        mAmountToBePaid = (TextView) findViewById(R.id.txv_amount_to_be_paid);

        mOrderItems = (NonScrollListView) findViewById(R.id.lst_orders);

        mOrderItems.setDividerHeight(0);

        mNoData.setVisibility(View.GONE);
        // Both views stay hidden until onPostExecute decides, from the list size, which one to
        // show.
        mScrl.setVisibility(View.GONE);

        mTransactionId.setTypeface(fontFace, Typeface.BOLD);
        mAmount.setTypeface(fontFace);
        mDeliveryCharges.setTypeface(fontFace);
        mAmountToBePaid.setTypeface(fontFace, Typeface.BOLD);

        // The transaction id row is shown only for a non-empty value that is not the literal text
        // "null".
        if (transactionId != null && transactionId.length() > 0 && !transactionId.equalsIgnoreCase("null")) {
            mTransactionId.setVisibility(View.VISIBLE);
            mTransactionId.setText(transactionId);
        } else {
            mTransactionId.setVisibility(View.GONE);
        }

        // The "0.##" pattern keeps at most two decimals and drops trailing zeros, so 250.0 shows
        // as "Rs.250", 99.5 as "Rs.99.5" and 10.456 as "Rs.10.46".
        mAmount.setText("Rs." + new DecimalFormat("0.##").format(saleAmount));
        mDeliveryCharges.setText("Rs." + new DecimalFormat("0.##").format(deliveryCharges));
        mDeliveryChargesDisplayName.setText(deliveryChargesDisplayName);
        // With a sale of 500 and a delivery charge of 40, this row shows "Rs.540".
        mAmountToBePaid.setText("Rs." + new DecimalFormat("0.##").format(saleAmount + deliveryCharges));

        // The sale amount and delivery breakdown rows, and their separator, appear only for a
        // positive delivery charge; with zero, only the total is shown, and it equals the sale
        // amount.
        if (deliveryCharges > 0) {
            mActualAmountRL.setVisibility(View.VISIBLE);
            mDeliveryChargesRL.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        } else {
            mActualAmountRL.setVisibility(View.GONE);
            mDeliveryChargesRL.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        mPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedToPay();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getOrderItems();
    }

    @Override
    protected void onDestroy() {
        // The guard stops this instance from clearing a newer instance that has already replaced
        // it in the static field.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * The fetch starts only when there is an active network that is available and connected.
     * Otherwise a toast is shown and the views keep their current visibility, which on first open
     * is fully hidden.
     */
    private void getOrderItems() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreOrderItems().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The progress spinner is shown on the UI thread, the SOAP call runs in the background, and
     * the reply is parsed back on the UI thread. soapObject carries the response from the
     * background step to onPostExecute.
     */
    public class GetSchoolStoreOrderItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception here is swallowed and leaves soapObject null, and onPostExecute
                // then shows the alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreOrderItems(getApplicationContext(), schoolStoreSaleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before parsing, so it closes even if parsing throws.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // When this property is null, the list, the adapter and the view visibility
                    // are all left as they were.
                    if (soapObject.getProperty("GET_SchoolStoreOrderItemsResult") != null) {
                        String getSchoolStoreOrderItemsResult = soapObject.getProperty("GET_SchoolStoreOrderItemsResult").toString();
                        // Clearing the list first stops repeated onResume loads from stacking
                        // duplicates. If a later step throws, the list holds only the vendors
                        // parsed so far and the adapter is not replaced.
                        itemVendorsList.clear();
                        JSONArray jsonArray = new JSONArray(getSchoolStoreOrderItemsResult);

                        // The expected shape is an array of vendors, each with a "venderCats"
                        // array of categories, each of which has a "venderitems" array. A missing
                        // key, other than ItemBrandName, makes its getter throw, which aborts the
                        // parse and lands in the catch toast.
                        for (int l = 0; l < jsonArray.length(); l++) {
                            JSONObject object = jsonArray.getJSONObject(l);
                            paymentId = object.getInt("SchoolStorePaymentID");
                            SchoolStoreItemsVendorsModelClass vendorModel = new SchoolStoreItemsVendorsModelClass();
                            vendorModel.setVendorName(object.getString("VendorName"));
                            vendorModel.setVendorId(object.getInt("VendorID"));
                            vendorModel.setSchoolStoreSaleId(object.getInt("SchoolStoreSaleID"));
                            vendorModel.setSchoolStorePaymentId(object.getInt("SchoolStorePaymentID"));
                            vendorModel.setTotalSaleAmount(object.getDouble("TotalSaleAmount"));
                            vendorModel.setFeeAccountId(object.getInt("FeeAccountID"));
                            vendorModel.setPaymentModeId(object.getInt("PaymentModeID"));

                            JSONArray jsonCatsArray = object.getJSONArray("venderCats");
                            ArrayList<SchoolStoreItemsVendorCatsModelClass> catWiseItemList = new ArrayList<>();

                            for (int i = 0; i < jsonCatsArray.length(); i++) {
                                JSONObject jsonObject = jsonCatsArray.getJSONObject(i);
                                String catName = jsonObject.getString("SchoolStoreCategoryName");

                                SchoolStoreItemsVendorCatsModelClass catModel = new SchoolStoreItemsVendorCatsModelClass();
                                catModel.setSchoolStoreCategoryId(jsonObject.getInt("SchoolStoreCategoryID"));
                                catModel.setSchoolStoreCategoryName(catName);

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
                                    itemModel.setSchoolStoreItemCategoryName(json.getString("SchoolStoreItemCategoryName"));
                                    itemModel.setImagePath(json.getString("ImagePath"));
                                    itemModel.setItemDesctiption(json.getString("ItemDescription"));
                                    itemModel.setLanguage(json.getBoolean("IsLanguage"));
                                    // ItemBrandName is the only optional key; without it, the
                                    // brand is simply left unset.
                                    if (json.has("ItemBrandName")) {
                                        itemModel.setBrand(json.getString("ItemBrandName"));
                                    }
                                    schoolStoreItems.add(itemModel);
                                }
                                catModel.setSchoolStoreVendorCatItems(schoolStoreItems);
                                catWiseItemList.add(catModel);
                            }
                            vendorModel.setSchoolStoreItemVendorCats(catWiseItemList);
                            itemVendorsList.add(vendorModel);
                        }

                        // The adapter is rebuilt on every load and receives the live list together
                        // with isKit, transactionId and academicYearId.
                        SchoolStoreVendorAdapter adapter = new SchoolStoreVendorAdapter(getApplicationContext(), MySchoolStoreOrdersItemsToPayActivity.this, itemVendorsList, isKit, transactionId, academicYearId);
                        mOrderItems.setAdapter(adapter);

                        // A reply that is a valid but empty array shows the no-data text in place
                        // of the list.
                        if (itemVendorsList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mScrl.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mScrl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null response means the SOAP call failed or threw in doInBackground.
                    Utility.showAlertDialog(MySchoolStoreOrdersItemsToPayActivity.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds one JSON payment entry per vendor, in list order, and starts
     * SelectPaymentGateWayActivity with them. An exception is caught per vendor, so a vendor that
     * fails is left out while the rest are still sent.
     */
    private void proceedToPay() {
        JSONArray jsonarray = new JSONArray();
        for (int i=0;i<itemVendorsList.size();i++) {
            SchoolStoreItemsVendorsModelClass model = itemVendorsList.get(i);
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("FeeAccountID", model.getFeeAccountId());

                // Delivery charges are added to the first vendor's payment only
                if (i==0) {
                    // For vendors with totals of 300 and 200 and a delivery charge of 40, the
                    // entries carry 340 and 200; this matches payingAmount only when the vendor
                    // totals add up to SaleTotal.
                    jsonObj.put("PaidAmount", model.getTotalSaleAmount()+deliveryCharges);
                } else {
                    jsonObj.put("PaidAmount", model.getTotalSaleAmount());
                }

                jsonObj.put("FineAmount", 0);
                jsonObj.put("PaymentTypeID", 12);
                // The sale id and the payment id travel in the fee fields AssignFeeTypeID and
                // FeeInstallmentID.
                jsonObj.put("AssignFeeTypeID", model.getSchoolStoreSaleId());
                jsonObj.put("FeeInstallmentID", model.getSchoolStorePaymentId());
                jsonObj.put("Quantity", 0);
                jsonObj.put("IsGroupWise", 0);
                jsonObj.put("StudentMiscFeeDetailsID", 0);

                jsonarray.put(jsonObj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Intent intent = new Intent(getApplicationContext(), SelectPaymentGateWayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AcademicYearId", String.valueOf(academicYearId));
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("jsonarray", jsonarray.toString());
        // The "array" extra is always sent as empty JSON array text.
        intent.putExtra("array", "[]");
        // The amount is sent unformatted, so 500 plus 40 becomes "540.0" rather than the displayed
        // "540".
        intent.putExtra("payingAmount", String.valueOf(saleAmount + deliveryCharges));
        startActivity(intent);
    }
}
