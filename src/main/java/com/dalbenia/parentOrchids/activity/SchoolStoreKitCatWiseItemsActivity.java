/*
 * Shows the items of one school store kit, grouped by vendor, and offers to buy the whole set.
 * onCreate reads the kit and an optional category from the intent extras, and the organization,
 * branch, enrollment, year and class from shared preferences. onResume then starts
 * GetSchoolStoreKitItems, which calls either the category service or the whole-kit service off the
 * main thread. Back on the main thread, it turns the JSON answer into vendor models for
 * SchoolStoreCatVendorsAdapter. The list, the no-data text and the Buy button stay hidden until an
 * answer arrives, and Buy passes the same ids, not the parsed items, on to
 * SchoolStoreBillSummaryActivity.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.SchoolStoreCatVendorsAdapter;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.parentOrchids.model.SchoolStoreKitCatVendorsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The items of a kit, by vendor (SchoolStoreCatVendorsAdapter): the whole kit
 * (GET_SchoolStoreItemsByKit) or, when a category of the kit was chosen, that category's items
 * (GET_SchoolStoreItemsByKitCategory). Extras: "AssignedLevel", "SchoolStoreItemGroupId",
 * "SchoolStoreItemGroupName" and, for a category, "SchoolStoreSubCategoryId" and
 * "SchoolStoreSubCategoryName". Buying them goes to SchoolStoreBillSummaryActivity.
 */
public class SchoolStoreKitCatWiseItemsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Application context, used for system services, fonts, toasts and the adapter; activity holds
     * the Activity itself, for the progress dialog, the alert dialog and the adapter.
     */
    private Context context;
    private Activity activity;
    private TextView mNoData, mBuy;
    private ListView mKitItems;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    /**
     * Defaults used when a preference has no value. They are kept as strings, as the preferences
     * store them, and are parsed to int only when the service is called.
     */
    private String organizationId = "0", branchId = "0", studentEnrollmentId = "0";
    private int academicYearId, classId;
    /**
     * Filled from the extras, where a missing int reads as 0. A schoolStoreSubCategoryId of 0
     * selects the whole-kit call and the kit name as the title.
     */
    private int assignedLevel, schoolStoreItemGroupId, schoolStoreSubCategoryId;
    private String kitName = "", subCategoryName = "";
    /**
     * Replaced by a new list on each answer, so a reload never appends to the vendors of an
     * earlier one.
     */
    private ArrayList<SchoolStoreKitCatVendorsModelClass> vendorList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cat_wise_items);
        activity = this;
        context = getApplicationContext();

        Bundle extras = getIntent().getExtras();
        assignedLevel = extras.getInt("AssignedLevel", 0);
        schoolStoreItemGroupId = extras.getInt("SchoolStoreItemGroupId", 0);
        kitName = extras.getString("SchoolStoreItemGroupName", "");
        schoolStoreSubCategoryId = extras.getInt("SchoolStoreSubCategoryId", 0);
        subCategoryName = extras.getString("SchoolStoreSubCategoryName", "");

        // The year and class are those SchoolStoreHomeActivity stored for the chosen kit.
        SharedPreferences mSharedPref = Utility.getSharedPrefs(context);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("branchid", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A category id above 0 means a category of the kit was opened, so its name is the title.
        // With id 0 and kit name "Class 5 Kit", the title is "Class 5 Kit".
        getSupportActionBar().setTitle(schoolStoreSubCategoryId > 0 ? subCategoryName : kitName);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mBuy = (TextView) findViewById(R.id.txv_buy);
        mKitItems = (ListView) findViewById(R.id.lst_kit_items);
        mKitItems.setDividerHeight(0);
        mNoData.setTypeface(Utility.getFontStyle(context));
        mBuy.setTypeface(Utility.getFontStyle(context), Typeface.BOLD);
        // All three stay hidden until onPostExecute knows whether there are items, so the no-data
        // text never flashes while loading.
        mNoData.setVisibility(View.GONE);
        mKitItems.setVisibility(View.GONE);
        mBuy.setVisibility(View.GONE);
        mBuy.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so the list is fetched again,
        // for example after coming back from the bill summary. Each call starts a new task.
        getKitItems();
    }

    @Override
    public void onClick(View v) {
        if (v == mBuy) {
            Intent in = new Intent(context, SchoolStoreBillSummaryActivity.class);
            // Needed because the intent is started from the application context, and Android
            // requires this flag to start an activity from a non-Activity context.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.putExtra("IsKit", true);
            in.putExtra("AcademicYearId", academicYearId);
            in.putExtra("ClassId", classId);
            // Sale type 1 is a kit; the cart of single items is sent as 0.
            in.putExtra("SaleTypeId", 1);
            in.putExtra("AssignedLevel", assignedLevel);
            in.putExtra("SchoolStoreItemGroupId", schoolStoreItemGroupId);
            // Sent even when it is 0, so the next screen gets the same kit-or-category choice that
            // filled this list.
            in.putExtra("SchoolStoreSubCategoryId", schoolStoreSubCategoryId);
            startActivity(in);
        }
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

    private void getKitItems() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null with no network at all, and a network may exist without
        // being connected. Without a connection only a toast appears, and the views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreKitItems().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetSchoolStoreKitItems extends AsyncTask<String, String, String> {
        /**
         * Set on the background thread and read in onPostExecute. It stays null when the call
         * throws or a preference id fails Integer.parseInt, and onPostExecute then shows the alert
         * dialog.
         */
        SoapObject soapObject;
        String resultName;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // resultName is chosen together with the call, so onPostExecute reads the result
                // property of the service that was actually called.
                if (schoolStoreSubCategoryId > 0) {
                    resultName = "GET_SchoolStoreItemsByKitCategoryResult";
                    soapObject = SoapObjectProvider.GetSchoolStoreItemsByKitCategory(context, Integer.parseInt(organizationId),
                            Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), classId, academicYearId,
                            academicYearId, assignedLevel, schoolStoreItemGroupId, schoolStoreSubCategoryId);
                } else {
                    resultName = "GET_SchoolStoreItemsByKitResult";
                    soapObject = SoapObjectProvider.GetSchoolStoreItemsByKit(context, Integer.parseInt(organizationId),
                            Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), classId, academicYearId,
                            academicYearId, assignedLevel, schoolStoreItemGroupId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog may already be gone, because onPause dismisses it if the screen left
            // while the call ran.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // A null result property leaves every view as it was; on a first load that
                    // means all three stay hidden.
                    if (soapObject.getProperty(resultName) != null) {
                        String kitItemsResult = soapObject.getProperty(resultName).toString();
                        vendorList = new ArrayList<>();
                        // The text "0" is the empty answer: parsing is skipped, and the empty list
                        // leads to the no-data text below.
                        if (!kitItemsResult.equals("0")) {
                            JSONArray jsonArray = new JSONArray(kitItemsResult);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject vendor = jsonArray.getJSONObject(i);
                                SchoolStoreKitCatVendorsModelClass vendorModel = new SchoolStoreKitCatVendorsModelClass();
                                vendorModel.setVendorName(vendor.getString("VendorName"));

                                JSONArray jsonItemsArray = vendor.getJSONArray("SchoolStoreItems");
                                ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreItems = new ArrayList<>();
                                for (int j = 0; j < jsonItemsArray.length(); j++) {
                                    JSONObject json = jsonItemsArray.getJSONObject(j);
                                    SchoolStoreItemsVendorCatItemsModelClass itemModel = new SchoolStoreItemsVendorCatItemsModelClass();
                                    itemModel.setItemName(json.getString("ItemName"));
                                    itemModel.setItemDesctiption(json.getString("ItemDescription"));
                                    // Brand is the only optional key. Any other missing key makes
                                    // getString, getInt or getDouble throw, which skips setting
                                    // the adapter, keeps the earlier list on screen and shows the
                                    // error toast.
                                    if (json.has("ItemBrandName")) {
                                        itemModel.setBrand(json.getString("ItemBrandName"));
                                    }
                                    itemModel.setColour(json.getString("Colour"));
                                    itemModel.setSize(json.getString("Size"));
                                    itemModel.setIsGenderSpecific(json.getInt("IsGenderSpecific"));
                                    itemModel.setLanguage(json.getBoolean("IsLanguage"));
                                    // A kit item comes with the quantity and price assigned to the kit.
                                    itemModel.setSaleQuantity(json.getInt("AssignedItemQuantity"));
                                    itemModel.setSalePrice(json.getDouble("AssignedItemPrice"));
                                    itemModel.setSchoolStoreItemCategoryName(json.getString("SchoolStoreItemCategoryName"));
                                    itemModel.setImagePath(json.getString("ImagePath"));
                                    schoolStoreItems.add(itemModel);
                                }
                                vendorModel.setSchoolStoreItems(schoolStoreItems);
                                vendorList.add(vendorModel);
                            }
                        }

                        // Set even for an empty list, so items from an earlier load do not stay
                        // visible after a reload that returned none.
                        SchoolStoreCatVendorsAdapter adapter = new SchoolStoreCatVendorsAdapter(context, activity, vendorList, "Kit", true, academicYearId);
                        mKitItems.setAdapter(adapter);
                        if (vendorList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mKitItems.setVisibility(View.VISIBLE);
                            mBuy.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mKitItems.setVisibility(View.GONE);
                            mBuy.setVisibility(View.GONE);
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
        // Dismissed so the dialog does not outlive the visible screen. The task keeps running, and
        // its onPostExecute checks isShowing before dismissing again.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
