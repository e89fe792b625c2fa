/*
 * Shows a student's school store home screen and drives the kit-buying flow over SOAP calls, each
 * run on its own AsyncTask. On every resume it loads the academic-year kits, then the item
 * categories, and then the cart count, but only when categories exist. Each step starts the next
 * from its onPostExecute, so a network, parse or missing-result failure stops the chain at that
 * step. Choosing a kit calls buyKit, which records the kit and its year and class ids and fetches
 * store settings. The settings are saved to shared preferences, and the flow then opens the kit
 * screens directly or first asks for a subject per language in a dialog and posts those choices.
 * The ids read in onCreate, the chosen kit and ids, and the settings flags are shared across these
 * tasks and read by moveToNextPage.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.interfaces.BuyKits;
import com.dalbenia.parentOrchids.adapter.SchoolStoreAcademicYearWiseKitsAdapter;
import com.dalbenia.parentOrchids.adapter.SchoolStoreCatsAdapter;
import com.dalbenia.parentOrchids.model.AcademicYearWiseKitsModel;
import com.dalbenia.parentOrchids.model.KitWiseModelClass;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.parentOrchids.model.SchoolStoreLanguagesModelClass;
import com.dalbenia.parentOrchids.model.SchoolStoreSubjectModelClass;
import com.dalbenia.parentOrchids.utils.MyGridView;
import com.dalbenia.parentOrchids.utils.NonScrollListView;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements BuyKits so the kits adapter can call buyKit on this instance, View.OnClickListener
 * for the cart icon and its count badge, and MenuItem.OnMenuItemClickListener for the three store
 * menu entries.
 */
public class SchoolStoreHomeActivity extends AppCompatActivity implements BuyKits, View.OnClickListener, MenuItem.OnMenuItemClickListener {

    /**
     * Application context, used for toasts, system services, adapters and starting activities;
     * moveToNextPage adds FLAG_ACTIVITY_NEW_TASK because it starts activities from this
     * non-Activity context.
     */
    private Context context;
    private Activity activity;
    private Typeface typeface;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    /**
     * One progress dialog shared by every task: each shows it in onPreExecute and dismisses it in
     * onPostExecute, so chained tasks show it again in turn.
     */
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    private TextView mKitsHeading, mCartCount, mCategoriesHeading, mNoData;
    private NonScrollListView mKits;
    private MyGridView mCategories;

    private ImageView mCart;
    private RelativeLayout mCartCountRL, mCategoriesRL;
    private BuyKits buyKits;

    /**
     * Ids stay as the strings held in shared preferences and are parsed with Integer.parseInt when
     * a request or intent is built; "0" is the fallback when a key is missing.
     */
    private String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0", studentGUID = "",
            academicYearId = "0", classId = "0";

    /**
     * Refilled in place for categories and languages, but this list is replaced outright by the
     * Gson result, so each kits adapter gets the newly parsed list.
     */
    private ArrayList<AcademicYearWiseKitsModel> academicYearWiseKitList = new ArrayList<>();
    private ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList = new ArrayList<>();
    private ArrayList<SchoolStoreLanguagesModelClass> languageList = new ArrayList<>();

    /**
     * Kit chosen in buyKit; the settings task, the languages task and moveToNextPage all read it,
     * and they run only after buyKit has set it.
     */
    private KitWiseModelClass model;

    private TextView mUpdate;
    private Dialog mLanguageSelectionDialog;
    private LinearLayout mLanguagesTL;

    /**
     * cartCount gates the cart click and holds the number of entries in the last cart response;
     * the two selected ids come from buyKit, not from shared preferences.
     */
    private int cartCount = 0, selectedAcademicYearId, selectedClassId;

    /**
     * Default to true and keep their last values when a settings response has no display settings,
     * since only a non-empty array overwrites them.
     */
    private boolean isUniformCatWiseSale = true, isBooksCatWiseSale = true, showMRP = true, showItemPrice = true,
            showGST = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the kits list, the categories grid, the cart badge and the no-data
        // text looked up in initializations.
        setContentView(R.layout.fragment_home);

        activity = this;
        context = activity.getApplicationContext();
        // Kept as a BuyKits reference so the kits adapter is handed this activity as its purchase
        // callback.
        buyKits = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("School Store");

        typeface = Utility.getFontStyle(context);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = Utility.getSharedPrefs(context);
        mEditor = mSharedPref.edit();

        // Each value falls back to the field's default when its key is absent, so a student
        // without stored ids sends "0" in requests.
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("branchid", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentGUID = mSharedPref.getString("StudentGUID", "");
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        classId = mSharedPref.getString("ClassidKey", classId);

        // Only sets up views here; the first network load runs from onResume, which follows
        // onCreate.
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status = true;
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                break;

            default:
                status = super.onOptionsItemSelected(item);
                break;
        }
        return status;
    }

    /**
     * Looks up views, wires the cart listeners and hides every section; each section is shown
     * later only when its response holds data.
     */
    private void initializations() {
        mKitsHeading = findViewById(R.id.txv_kits_heading);
        mCategoriesHeading = findViewById(R.id.txv_categories_heading);
        mCartCount = findViewById(R.id.txv_cartcount);
        mNoData = findViewById(R.id.txv_no_data);

        mKits = findViewById(R.id.lst_academic_year_wise_kits);
        mCategories = findViewById(R.id.lst_categories);
        mCategoriesRL = findViewById(R.id.rl_categories_heading);
        // Zero divider height, so the kit rows sit with no separator between them.
        mKits.setDividerHeight(0);

        mCartCountRL = findViewById(R.id.rl_cartcount);
        mCart = findViewById(R.id.img_cart);

        // The badge layout and the icon share one handler, so tapping either opens the bill
        // summary when the cart is not empty.
        mCartCountRL.setOnClickListener(this);
        mCart.setOnClickListener(this);

        mCartCount.setText("0");

        mKitsHeading.setVisibility(View.GONE);
        mKits.setVisibility(View.GONE);
        mCategoriesRL.setVisibility(View.GONE);
        mCategories.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        mKitsHeading.setTypeface(typeface, Typeface.BOLD);
        mCategoriesHeading.setTypeface(typeface, Typeface.BOLD);
        mNoData.setTypeface(typeface, Typeface.BOLD);

        // The language dialog is built once and reused; only its table rows are rebuilt on each
        // languages response.
        createLanguagesDialog();
    }

    /**
     * Builds the subject-per-language dialog; its Update button joins each row's choice into
     * "languageTypeId,subjectId" pairs separated by "/". Example: languages 3 and 5 with subjects
     * 12 and none chosen give "3,12/5,0", because the placeholder entry has subject id 0.
     */
    private void createLanguagesDialog() {
        mLanguageSelectionDialog = new Dialog(activity);
        mLanguageSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLanguageSelectionDialog.setContentView(R.layout.dialog_language_subject_selection);
        mLanguageSelectionDialog.setCancelable(true);

        mLanguagesTL = mLanguageSelectionDialog.findViewById(R.id.tl_languages);
        mUpdate = mLanguageSelectionDialog.findViewById(R.id.txv_update);

        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolStoreSubjectModelClass subModel;
                String ids, selectedLang = "";

                // Reads the spinner kept on each language model, so languageList and the dialog
                // rows must come from the same languages response.
                for (SchoolStoreLanguagesModelClass model : languageList) {
                    subModel = (SchoolStoreSubjectModelClass) model.getSubjectSpn().getSelectedItem();
                    ids = model.getLanguageTypeId() + "," + subModel.getSubjectId();
                    // The first pair has no leading "/"; later pairs are appended after one, so
                    // two languages give exactly one separator.
                    if (selectedLang.length() == 0) {
                        selectedLang = ids;
                    } else {
                        selectedLang = selectedLang + "/" + ids;
                    }
                }

                // The dialog is closed before the update is posted, so the progress dialog of the
                // update task is not hidden behind it.
                if (mLanguageSelectionDialog != null && mLanguageSelectionDialog.isShowing())
                    mLanguageSelectionDialog.dismiss();

                updateSchoolStoreStudentLanguages(selectedLang);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent in;

        if (cartCount > 0) {
            in = new Intent(context, SchoolStoreBillSummaryActivity.class);
            in.putExtra("IsKit", false);
            in.putExtra("AcademicYearId", Integer.parseInt(academicYearId));
            in.putExtra("ClassId", Integer.parseInt(classId));
            in.putExtra("SaleTypeId", 0);
            in.putExtra("AssignedLevel", 0);
            startActivity(in);
        }
    }

    @Override
    public void buyKit(int academicYearId, int classId, KitWiseModelClass kitModel) {
        this.model = kitModel;
        selectedAcademicYearId = academicYearId;
        selectedClassId = classId;
        getSchoolStoreSettings();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Every fetch helper uses the same check: an active network that is both available and
     * connected; otherwise a toast is shown and no task starts, which also ends the chain.
     */
    private void getSchoolStoreAcademicYearWiseKits() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SchoolStoreHomeActivity.GetSchoolStoreAcademicYearWiseKits().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The SOAP reply is held in a field written by doInBackground and read by onPostExecute on the
     * main thread; an exception in the call leaves it null, which leads to the alert dialog.
     */
    public class GetSchoolStoreAcademicYearWiseKits extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreAcademicYearWiseKits(context,
                        Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The AsyncTask result is unused; the reply travels through the soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    // When the reply lacks this property, nothing is updated and the categories
                    // fetch is not started.
                    if (soapObject.getProperty("GET_SchoolStore_StudentKitsResult") != null) {
                        String getSchoolStoreKitsResult = soapObject.getProperty("GET_SchoolStore_StudentKitsResult").toString();
                        academicYearWiseKitList.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<AcademicYearWiseKitsModel>>() {
                        }.getType();
                        // Gson builds a new list from the JSON array and replaces the field, so
                        // the clear above only empties the old list.
                        academicYearWiseKitList = gson.fromJson(getSchoolStoreKitsResult, type);

                        SchoolStoreAcademicYearWiseKitsAdapter adapter = new SchoolStoreAcademicYearWiseKitsAdapter(context,
                                academicYearWiseKitList, buyKits);
                        mKits.setAdapter(adapter);

                        // An empty list keeps the heading and list hidden, but categories are
                        // still fetched below.
                        if (academicYearWiseKitList.size() > 0) {
                            mKitsHeading.setVisibility(View.VISIBLE);
                            mKits.setVisibility(View.VISIBLE);
                        } else {
                            mKitsHeading.setVisibility(View.GONE);
                            mKits.setVisibility(View.GONE);
                        }

                        // Categories load after kits so that the no-data check in the categories
                        // task sees the final kit list.
                        getSchoolStoreItemCategories();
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

    private void getSchoolStoreItemCategories() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SchoolStoreHomeActivity.GetSchoolStoreItemCategories().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern as the kits task, but rows are parsed by hand into category models for the
     * grid.
     */
    public class GetSchoolStoreItemCategories extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreItemCategories(context,
                        Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStore_StudentItemCategoriesResult") != null) {
                        String getSchoolStoreKitsResult = soapObject.getProperty("GET_SchoolStore_StudentItemCategoriesResult").toString();
                        catWiseItemList.clear();
                        SchoolStoreItemsCatsModelClass catModel;
                        JSONArray jsonArray = new JSONArray(getSchoolStoreKitsResult);
                        JSONObject jsonObject;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            catModel = new SchoolStoreItemsCatsModelClass();
                            // getInt and getString throw when a key is missing; the catch below
                            // turns that into the "Something went wrong" toast and stops the
                            // chain.
                            catModel.setSchoolStoreSubCategoryId(jsonObject.getInt("SchoolStoreSubCategoryID"));
                            catModel.setSchoolStoreSubCategoryName(jsonObject.getString("SchoolStoreSubCategoryName"));
                            catModel.setItemsCount(jsonObject.getInt("ItemsCount"));

                            catWiseItemList.add(catModel);
                        }

                        SchoolStoreCatsAdapter adapter = new SchoolStoreCatsAdapter(context,
                                catWiseItemList);
                        mCategories.setAdapter(adapter);

                        // The cart count is fetched only when there are categories; otherwise the
                        // badge keeps its earlier value, which starts at "0".
                        if (catWiseItemList.size() > 0) {
                            mCategoriesRL.setVisibility(View.VISIBLE);
                            mCategories.setVisibility(View.VISIBLE);
                            getSchoolStoreCartItems();
                        } else {
                            mCategoriesRL.setVisibility(View.GONE);
                            mCategories.setVisibility(View.GONE);
                        }

                        // The no-data message appears only when both kits and categories are
                        // empty, for example 0 kits and 0 categories; 2 kits and 0 categories hide
                        // it.
                        if (academicYearWiseKitList.size() == 0 && catWiseItemList.size() == 0) {
                            mNoData.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.GONE);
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

    private void getSchoolStoreCartItems() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SchoolStoreHomeActivity.GetSchoolStoreCartItems().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the student's cart and uses the number of JSON array entries as the badge count.
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(context,
                        studentGUID, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_SchoolStore_CartItemsResult") != null) {
                        String getSchoolStoreCartItemsResult = soapObject.getProperty("Get_SchoolStore_CartItemsResult").toString();
                        JSONArray jsonArray = new JSONArray(getSchoolStoreCartItemsResult);
                        // Counts entries, not quantities: a cart array with 3 entries shows "3"
                        // whatever each entry's quantity is.
                        cartCount = jsonArray.length();

                        mCartCount.setText(String.valueOf(cartCount));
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

    private void getSchoolStoreSettings() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SchoolStoreHomeActivity.GetSchoolStoreSettings().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches store settings for the year picked in buyKit, saves them, then continues the
     * purchase flow for the stored kit.
     */
    public class GetSchoolStoreSettings extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreSettings(context,
                        Integer.parseInt(studentEnrollmentId), selectedAcademicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Unlike the other tasks, the progress dialog is closed inside the try block, so
                // an exception there is also caught and shown as a toast.
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStoreSettingsResult") != null) {
                        String getSchoolStoreSettingsResult = soapObject.getProperty("GET_SchoolStoreSettingsResult").toString();
                        JSONObject jsonObj = new JSONObject(getSchoolStoreSettingsResult);

                        if (jsonObj.has("SchoolStoreKitDisplaySettinngs")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("SchoolStoreKitDisplaySettinngs");
                            // Only the first settings entry is read; a missing key or an empty
                            // array leaves the five flags at their previous values.
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                isUniformCatWiseSale = jsonObject.getBoolean("IsUniformCatWiseSale");
                                isBooksCatWiseSale = jsonObject.getBoolean("IsBooksCatWiseSale");
                                showMRP = jsonObject.getBoolean("ShowMRP");
                                showItemPrice = jsonObject.getBoolean("ShowItemPrice");
                                showGST = jsonObject.getBoolean("ShowGST");
                            }
                        }

                        // commit writes these values synchronously, so they are stored before the
                        // next screen is started below.
                        mEditor.putInt("AcademicYearId", selectedAcademicYearId);
                        mEditor.putInt("AcademicClassId", selectedClassId);
                        mEditor.putBoolean("IsUniformCatWiseSale", isUniformCatWiseSale);
                        mEditor.putBoolean("IsBooksCatWiseSale", isBooksCatWiseSale);
                        mEditor.putBoolean("ShowMRP", showMRP);
                        mEditor.putBoolean("ShowItemPrice", showItemPrice);
                        mEditor.putBoolean("ShowGST", showGST);
                        mEditor.commit();

                        // Assigned level 4 goes straight to the kit screens; any other level first
                        // fetches language subjects.
                        if (model.getAssignedLevel() == 4) {
                            moveToNextPage();
                        } else {
                            getSchoolStoreLanguages();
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

    /**
     * Picks the kit screen from the assigned level and the saved flags: level 4 uses
     * isUniformCatWiseSale, any other level uses isBooksCatWiseSale, and a true flag opens the
     * categories screen while false opens the items screen. Example: level 2 with
     * isBooksCatWiseSale false opens SchoolStoreKitCatWiseItemsActivity.
     */
    private void moveToNextPage() {
        Intent in;
        if (model.getAssignedLevel() == 4) {
            if (isUniformCatWiseSale) {
                in = new Intent(context, SchoolStoreKitCatsActivity.class);
            } else {
                in = new Intent(context, SchoolStoreKitCatWiseItemsActivity.class);
            }
        } else {
            if (isBooksCatWiseSale) {
                in = new Intent(context, SchoolStoreKitCatsActivity.class);
            } else {
                in = new Intent(context, SchoolStoreKitCatWiseItemsActivity.class);
            }
        }
        // Needed because the activity is started through the application context, which has no
        // task of its own.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The kit id and name go to the next screen as the item group id and name, together with
        // the assigned level.
        in.putExtra("AssignedLevel", model.getAssignedLevel());
        in.putExtra("SchoolStoreItemGroupId", model.getKitId());
        in.putExtra("SchoolStoreItemGroupName", model.getKitName());
        context.startActivity(in);
    }

    private void getSchoolStoreLanguages() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SchoolStoreHomeActivity.GetSchoolStoreLanguages().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the languages for the chosen kit with their subjects and builds one dialog row with a
     * subject spinner per language.
     */
    public class GetSchoolStoreLanguages extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreLanguageSubjectsByKit(context,
                        model.getKitId(), Integer.parseInt(studentEnrollmentId), selectedAcademicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_LanguageSubjectsByKitResult") != null) {
                        String getSchoolStoreKitsResult = soapObject.getProperty("GET_LanguageSubjectsByKitResult").toString();
                        JSONArray jsonArray = new JSONArray(getSchoolStoreKitsResult);
                        JSONObject json;
                        JSONArray subArray;
                        JSONObject subJson;
                        SchoolStoreLanguagesModelClass langModel;
                        SchoolStoreSubjectModelClass subModel;
                        ArrayList<SchoolStoreSubjectModelClass> subjectList;

                        // Clears the rows and models left from an earlier kit, so a second
                        // purchase does not pile up rows in the dialog.
                        mLanguagesTL.removeAllViews();
                        languageList.clear();

                        TextView langTxv;
                        Spinner subSpn;
                        LayoutInflater inflater;
                        TableRow tr;
                        // Stays 0, so every spinner starts on the "Select Subject" placeholder.
                        int selectedIndex = 0;
                        // The dialog is used only for more than one language; with 0 or 1 entries
                        // the flow goes straight to the kit screen and posts no language choice.
                        if (jsonArray.length() > 1) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                json = jsonArray.getJSONObject(i);

                                tr = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                                langTxv = tr.findViewById(R.id.txv_language);
                                subSpn = tr.findViewById(R.id.spn_subjects);

                                langTxv.setText(json.getString("LanguageTypeName"));

                                subArray = json.getJSONArray("data");
                                subjectList = new ArrayList<>();

                                // Placeholder at index 0 with subject id 0; left selected, it
                                // sends 0 as that language's subject id.
                                subModel = new SchoolStoreSubjectModelClass();
                                subModel.setSubjectId(0);
                                subModel.setSubjectName("Select Subject");
                                subModel.setSelected(0);
                                subjectList.add(subModel);

                                for (int j = 0; j < subArray.length(); j++) {
                                    subJson = subArray.getJSONObject(j);
                                    subModel = new SchoolStoreSubjectModelClass();
                                    subModel.setSubjectId(subJson.getInt("SubjectID"));
                                    subModel.setSubjectName(subJson.getString("SubjectName"));
                                    subModel.setItemCount(subJson.getInt("TotalItems"));
                                    subModel.setItemQuantity(subJson.getInt("ItemQuantity"));
                                    subModel.setItemGroupPrice(subJson.getDouble("ItemGroupPrice"));
                                    subModel.setTaxValue(subJson.getDouble("TaxValue"));
                                    // Each subject also carries its parent language id.
                                    subModel.setLanguageTypeId(json.getInt("LanguageTypeID"));
                                    subjectList.add(subModel);
                                }

                                // ArrayAdapter shows each subject by calling its toString.
                                ArrayAdapter<SchoolStoreSubjectModelClass> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, subjectList);
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                subSpn.setAdapter(adapter);
                                subSpn.setSelection(selectedIndex);

                                langModel = new SchoolStoreLanguagesModelClass();
                                langModel.setLanguageTypeId(json.getInt("LanguageTypeID"));
                                langModel.setLanguageTypeName(json.getString("LanguageTypeName"));
                                langModel.setSubjects(subjectList);
                                // Keeping the spinner on the model is how the Update handler later
                                // reads the chosen subject for this language.
                                langModel.setSubjectSpn(subSpn);

                                languageList.add(langModel);

                                mLanguagesTL.addView(tr);
                            }

                            // Shown only if not already showing, so a repeated response does not
                            // open it twice.
                            if (mLanguageSelectionDialog != null && !mLanguageSelectionDialog.isShowing())
                                mLanguageSelectionDialog.show();

                        } else {
                            moveToNextPage();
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

    /**
     * Posts the joined language and subject string for the student and the year picked in buyKit.
     */
    private void updateSchoolStoreStudentLanguages(String selectedSubjects) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SchoolStoreHomeActivity.UpdateSchoolStoreStudentLanguages(selectedSubjects).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Carries the joined selection string from the dialog to the background call.
     */
    public class UpdateSchoolStoreStudentLanguages extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        String selectedSubjects;

        UpdateSchoolStoreStudentLanguages(String selectedSubjects) {
            this.selectedSubjects = selectedSubjects;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.UpdateSchoolStoreStudentLanguages(context,
                        Integer.parseInt(studentEnrollmentId), selectedAcademicYearId, selectedSubjects);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult") != null) {
                        String updateSchoolStoreStudentLanguagesResult = soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult").toString();

                        // Any reply holding this property moves on to the kit screen; the returned
                        // string itself is not checked.
                        moveToNextPage();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.school_store_menu, menu);

        MenuItem alertsItem = menu.findItem(R.id.action_orders);
        alertsItem.setOnMenuItemClickListener(this);

        MenuItem measurementsItem = menu.findItem(R.id.action_measurements);
        measurementsItem.setOnMenuItemClickListener(this);

        MenuItem notificationsItem = menu.findItem(R.id.action_notifications);
        notificationsItem.setOnMenuItemClickListener(this);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_orders:
                Intent in = new Intent(context, MySchoolStoreOrdersActivity.class);
                startActivity(in);
                break;

            case R.id.action_measurements:
                Intent measurementsIntent = new Intent(context, BaseLineMeasurementsActivity.class);
                startActivity(measurementsIntent);
                break;

            case R.id.action_notifications:
                Intent notificationsIntent = new Intent(context, SchoolStoreNotificationsActivity.class);
                startActivity(notificationsIntent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = prefs.getString("usernamekey", "");

        // The stored user name is attached to the page-view analytics event.
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_SCHOOL_STORE_KITS", bundle);

        // Starts the chain kits → categories → cart count.
        getSchoolStoreAcademicYearWiseKits();
    }
}
