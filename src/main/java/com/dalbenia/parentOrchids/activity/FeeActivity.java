/*
 * Shows a student's fee dues for a chosen academic year through three chained SOAP requests.
 * initializations reads the stored student, branch and organisation ids and starts
 * GetAcademicYearClassesResult, which fills the action bar drop-down with year and class rows and
 * selects the stored year. Each selection runs onNavigationItemSelected, which saves the year and
 * class ids and starts GetFeePayOfferDetails; only when that parses does it start
 * GetFeeDuesDetails, which fills the accounts list and total and reveals the main layout. The
 * tasks share the progress dialog and read the academicYearId and classId fields set by the
 * selection, so the selection must come before either fee request.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.FeeAccountsAdapter;
import com.dalbenia.parentOrchids.model.AcademicYearsClassesModel;
import com.dalbenia.parentOrchids.model.FeeAccountsModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.NonScrollListView;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements ActionBar.OnNavigationListener so the action bar drop-down can report year choices,
 * and View.OnClickListener for the four text links that open the detail screens.
 */
public class FeeActivity extends AppCompatActivity implements ActionBar.OnNavigationListener, View.OnClickListener {

    private static Typeface font;
    private static final String	TAG = FeeActivity.class.getName();
    private TransparentProgressDialog mProgressbar;

    /**
     * These are static but assigned in initializations; onNavigationItemSelected and the logout
     * confirmation write through mEditor.
     */
    private static SharedPreferences mSharedPref;
    private static SharedPreferences.Editor mEditor;
    RelativeLayout mMainRL;
    TextView mTotalBalanceText, mTotalBalance, mViewFeeDetails, mAvailOfferText;
    TextView mOfferName, mOfferProceed, mViewTransactions, mOnlineTransactionsStatus, mNoData;
    NonScrollListView mFeeAccounts;
    CardView mOfferCV;
    /**
     * The "0" defaults are kept when a preference key is absent; the ids are later parsed with
     * Integer.parseInt, so a non-numeric stored value throws inside the tasks.
     */
    String studentEnrollmentId = "0", branchId = "0", organisationId = "0", studentAcademicYearId = "0";
    Context context;
    Activity activity;
    private ConnectivityManager conMgr;
    /**
     * Filled once by GetAcademicYearClassesResult and never cleared; its positions match the
     * drop-down positions that onNavigationItemSelected indexes.
     */
    private List<AcademicYearsClassesModel> academicYearList = new ArrayList<AcademicYearsClassesModel>();
    /**
     * Set in onNavigationItemSelected before the fee tasks start; the tasks read them on their
     * background threads.
     */
    int academicYearId, classId;
    FirebaseAnalytics mFirebaseAnalytics;
    String userName;

    @Override
    protected void onResume() {
        super.onResume();
        // mSharedPref is already set here because onCreate runs initializations before the first
        // onResume.
        mFirebaseAnalytics.setCurrentScreen(this, "Fee Home Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_FEE_ACCOUNTS", bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initializations();
    }

    public void initializations() {
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        activity = this;
        context = getApplicationContext();
        // Each read falls back to the field's current value, so a missing key leaves "0".
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = mSharedPref.getString("branchid", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        userName = mSharedPref.getString("usernamekey", "");
        studentAcademicYearId = mSharedPref.getString("academicyearIdKey", studentAcademicYearId);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        font = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // List navigation mode makes the action bar show the drop-down that
        // GetAcademicYearClassesResult later supplies with an adapter.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        mMainRL = (RelativeLayout) findViewById(R.id.rl_main);
        mTotalBalanceText = (TextView) findViewById(R.id.txv_total_balance_text);
        mTotalBalance = (TextView) findViewById(R.id.txv_total_balance);
        mViewFeeDetails = (TextView) findViewById(R.id.txv_view_fee_details);
        mAvailOfferText = (TextView) findViewById(R.id.txv_avail_offer_text);
        mOfferName = (TextView) findViewById(R.id.txv_offer_name);
        mOfferProceed = (TextView) findViewById(R.id.txv_offer_proceed);
        mViewTransactions = (TextView) findViewById(R.id.txv_view_transactions);
        mOnlineTransactionsStatus = (TextView) findViewById(R.id.txv_online_transactions_status);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mFeeAccounts = (NonScrollListView) findViewById(R.id.lst_fee_accounts);
        mFeeAccounts.setDividerHeight(0);
        mOfferCV = (CardView) findViewById(R.id.cv_offer);
        // The main layout, list and no-data text start hidden; only GetFeeDuesDetails decides
        // which of them to show.
        mMainRL.setVisibility(View.GONE);
        mFeeAccounts.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mTotalBalanceText.setTypeface(font);
        mTotalBalance.setTypeface(font);
        mViewFeeDetails.setTypeface(font, Typeface.BOLD);
        mAvailOfferText.setTypeface(font);
        mOfferName.setTypeface(font);
        mOfferProceed.setTypeface(font, Typeface.BOLD);
        mViewTransactions.setTypeface(font);
        mOnlineTransactionsStatus.setTypeface(font);
        mNoData.setTypeface(font);
        mViewFeeDetails.setOnClickListener(this);
        mOfferProceed.setOnClickListener(this);
        mViewTransactions.setOnClickListener(this);
        mOnlineTransactionsStatus.setOnClickListener(this);
        // Starts the request chain; nothing else on the screen loads until the year list arrives.
        loadAcademicYearClasses();
    }

    @Override
    public void onClick(View view) {
        // Each branch logs an analytics event carrying the enrollment id and opens a screen; no
        // extras are put on the intents.
        Intent in;
        Bundle bundle = new Bundle();
        bundle.putString("student_enrollment_id", studentEnrollmentId);
        if (view == mViewFeeDetails) {
            mFirebaseAnalytics.logEvent("View_Fee_Details", bundle);
            in = new Intent(context, FeeDetailsActivity.class);
            startActivity(in);
        } else if (view == mOfferProceed) {
            mFirebaseAnalytics.logEvent("Offer_Fee_Due_Details", bundle);
            in = new Intent(context, OfferFeeDueDetailsActivity.class);
            startActivity(in);
        } else if (view == mViewTransactions) {
            mFirebaseAnalytics.logEvent("Fee_Transaction_Details", bundle);
            in = new Intent(context, FeeTransactionDetailsActivity.class);
            startActivity(in);
        } else if (view == mOnlineTransactionsStatus) {
            mFirebaseAnalytics.logEvent("Fee_Transaction_Status", bundle);
            in = new Intent(context, FeeTransactionStatusActivity.class);
            startActivity(in);
        }
    }

    private void loadAcademicYearClasses() {
        // The request runs only when an active network is both available and connected; otherwise
        // a toast is shown and the chain stops, leaving the screen hidden.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicYearClassesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-static inner task, so it reads and writes the activity's fields directly; its result
     * travels in soapObject, not in the return value.
     */
    public class GetAcademicYearClassesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Any exception here, from parsing the stored ids or from the call, is swallowed
                // and leaves soapObject null, which onPostExecute reports with
                // Utility.showAlertDialog.
                soapObject = SoapObjectProvider.GetAcademicYearClasses(getApplicationContext(), Integer.parseInt(studentEnrollmentId), Integer.parseInt(branchId));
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
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_ClassesForMakePaymentResult") != null) {
                        String academiYearClassestResult = soapObject.getProperty("Get_ClassesForMakePaymentResult").toString();
                        // The result string is parsed as a JSON array with one object per year and
                        // class; keys absent from an object keep the defaults 0 or "". An empty
                        // array sets no adapter, so no selection happens and the fee requests
                        // never start.
                        JSONArray jsonArray = new JSONArray(academiYearClassestResult);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int index = 0; index < jsonArray.length(); index++) {
                                String academicYear = "", className = "", section = "";
                                int academicYearId = 0, academicClassId = 0, branchSectionId =0, sectionId = 0;
                                double prevBalance = 0;
                                JSONObject obj = jsonArray.getJSONObject(index);
                                AcademicYearsClassesModel academicYearsClassesModel = new AcademicYearsClassesModel();
                                if (obj.has("AcademicYear")) {
                                    academicYear = obj.getString("AcademicYear");
                                }
                                if (obj.has("AcademicYearID")) {
                                    academicYearId = obj.getInt("AcademicYearID");
                                }
                                if (obj.has("BranchSectionID")) {
                                    branchSectionId = obj.getInt("BranchSectionID");
                                }
                                if (obj.has("ClassID")) {
                                    academicClassId = obj.getInt("ClassID");
                                }
                                if (obj.has("ClassName")) {
                                    className = obj.getString("ClassName");
                                }
                                if (obj.has("PrevBalance")) {
                                    prevBalance = obj.getDouble("PrevBalance");
                                }
                                if (obj.has("Section")) {
                                    section = obj.getString("Section");
                                }
                                if (obj.has("SectionID")) {
                                    sectionId = obj.getInt("SectionID");
                                }
                                academicYearsClassesModel.setAcademicYear(academicYear);
                                academicYearsClassesModel.setAcademicYearID(academicYearId);
                                academicYearsClassesModel.setBranchSectionID(branchSectionId);
                                academicYearsClassesModel.setClassID(academicClassId);
                                academicYearsClassesModel.setClassName(className);
                                academicYearsClassesModel.setPrevBalance(prevBalance);
                                academicYearsClassesModel.setSection(section);
                                academicYearsClassesModel.setSectionID(sectionId);
                                academicYearList.add(academicYearsClassesModel);
                            }
                            // ArrayAdapter shows each row through the model's toString in the
                            // text1 view of navigation_drop_list.
                            ArrayAdapter<AcademicYearsClassesModel> aAdpt = new ArrayAdapter<>(getApplicationContext(), R.layout.navigation_drop_list, R.id.text1, academicYearList);
                            getSupportActionBar().setListNavigationCallbacks(aAdpt, FeeActivity.this);
                            if (academicYearList.size() > 0) {
                                // Preselects the row matching the stored academic year; the
                                // selection reaches onNavigationItemSelected, which starts the fee
                                // requests.
                                getSupportActionBar().setSelectedNavigationItem(setCurrentAcademicYear(academicYearList));
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext() , "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any parsing failure, including a bad stored year id inside
                    // setCurrentAcademicYear, shows a toast and closes the screen.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext() , "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Utility.showAlertDialog(FeeActivity.this);
            }
        }
    }

    /**
     * Returns the position of the first row whose AcademicYearID equals the stored
     * academicyearIdKey, or 0 when none matches. Example: stored "12" and row ids [11, 12] give 1;
     * stored "9" gives 0, the first row.
     */
    private int setCurrentAcademicYear(List<AcademicYearsClassesModel> academicYearList) {
        int index = 0;
        for (int i=0; i <academicYearList.size(); i++) {
            if (Integer.parseInt(studentAcademicYearId) == (academicYearList.get(i).getAcademicYearID())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // itemPosition indexes academicYearList directly because the adapter was built from that
        // same list.
        academicYearId = (academicYearList.get(itemPosition).getAcademicYearID());
        classId = (academicYearList.get(itemPosition).getClassID());
        // The chosen year and class are saved under AcademicYearId and AcademicClassId; commit
        // writes synchronously before the requests start.
        mEditor.putInt("AcademicYearId", academicYearId);
        mEditor.putInt("AcademicClassId", classId);
        mEditor.commit();
        // Every selection, including the preselection, starts a fresh offer request followed by a
        // dues request.
        getFeePayOfferDetails();
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding the logout action.
        getMenuInflater().inflate(R.menu.logout_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_logout:
                // Logout asks for confirmation first; YES clears the isloggedin flag, logs the
                // event, and opens LoginActivity with flags that clear the task stack.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                //Setting Dialog Message
                alertDialog.setMessage("Are you sure you want logout?");
                //On pressing YES button
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mEditor.putBoolean("isloggedin", false);
                        mEditor.commit();
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", userName);
                        mFirebaseAnalytics.logEvent("EVENT_USER_LOGOUT", bundle);
                        Intent i = new Intent(FeeActivity.this, LoginActivity.class);
                        // The login screen receives the extra "From" set to "FromSplash".
                        i.putExtra("From", "FromSplash");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                });
                //on pressing cancel button
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
                // After showing the dialog, control falls through to the superclass call instead
                // of returning true.
                break;
            case android.R.id.home:
                // The up arrow behaves like back, which here just finishes the activity.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getFeePayOfferDetails() {
        // Same connectivity rule as loadAcademicYearClasses; this local shadows the conMgr field.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetFeePayOfferDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public class GetFeePayOfferDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Uses academicYearId from the current selection plus the parsed organisation and
                // branch ids; failures leave soapObject null, handled as an alert.
                soapObject = SoapObjectProvider.GetFeePayOfferDetails(context, Integer.parseInt(organisationId), academicYearId, Integer.parseInt(branchId));
                Log.v(TAG, "soapObject ::" + soapObject);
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
                    if(soapObject.getProperty("Get_FeePayOfferDetailsResult") != null) {
                        String feePayOfferDetailsResult = soapObject.getProperty("Get_FeePayOfferDetailsResult").toString();
                        try {
                            String offerText = "", expiryDate = "", description = "";
                            int offerVisible = 0;
                            JSONObject object = new JSONObject(feePayOfferDetailsResult);
                            // getInt and getString throw JSONException when a key is missing,
                            // sending control to the inner catch, which closes the screen. A JSON
                            // null comes back from getString as the text "null", which is why the
                            // checks below reject it.
                            offerVisible = object.getInt("OfferVisible");
                            expiryDate = object.getString("ExpiryDate");
                            description = object.getString("Description");
                            if (offerVisible == 1) {
                                // The offer card appears only when OfferVisible is exactly 1.
                                mOfferCV.setVisibility(View.VISIBLE);
                            } else {
                                mOfferCV.setVisibility(View.GONE);
                            }
                            // Builds the offer line from whichever parts are present. Example:
                            // description "D" and expiry "E" give "D Offer Expires on E"; only "E"
                            // gives "Offer Expires on E"; neither gives an empty line.
                            if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {
                                offerText = description;
                                if (expiryDate != null && expiryDate.length() > 0 && !expiryDate.equalsIgnoreCase("null")) {
                                    offerText += " Offer Expires on " + expiryDate;
                                }
                            } else if (expiryDate != null && expiryDate.length() > 0 && !expiryDate.equalsIgnoreCase("null")) {
                                offerText += "Offer Expires on " + expiryDate;
                            }
                            mOfferName.setText(offerText);
                            // Dues are requested only after the offer response parses; any earlier
                            // failure means the dues never load and the main layout stays hidden.
                            getFeeDuesDetails();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        // A missing result property and a null response both show the Constants
                        // alert, unlike the year task, which uses Utility.showAlertDialog.
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                Toast.makeText(context , "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
                e.printStackTrace();
            }
        }
    }

    private void getFeeDuesDetails() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetFeeDuesDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public class GetFeeDuesDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Requests dues for the stored enrollment and the selected year and class.
                soapObject = SoapObjectProvider.GetStudentFeeDueDetails(context, Integer.parseInt(studentEnrollmentId), academicYearId, classId);
                Log.v(TAG, "soapObject ::" + soapObject);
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
                    if (soapObject.getProperty("Get_StudentFee_MakePayResult") != null) {
                        String feeDueDetailsResult = soapObject.getProperty("Get_StudentFee_MakePayResult").toString();
                        Log.v("MakePayResult", feeDueDetailsResult);
                        ArrayList<FeeAccountsModelClass> feeAccounts = new ArrayList<>();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<FeeAccountsModelClass>>() {}.getType();
                        // Gson maps the JSON array to a list of FeeAccountsModelClass; if the text
                        // is the JSON literal null, fromJson gives null and the size check below
                        // throws, ending in the outer catch's toast and finish.
                        feeAccounts = gson.fromJson(feeDueDetailsResult, type);
                        FeeAccountsAdapter adapter = new FeeAccountsAdapter(context, activity, feeAccounts);
                        mFeeAccounts.setAdapter(adapter);
                        double totalDues = 0;
                        if (feeAccounts.size() > 0) {
                            // The total is the first entry's overall balance, not a sum over
                            // entries; with no entries it stays 0 and the no-data text is shown
                            // instead of the list.
                            totalDues = feeAccounts.get(0).getOverAllBalance();
                            mFeeAccounts.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mFeeAccounts.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                        // "###.##" prints at most two decimals with no grouping and drops trailing
                        // zeros. Example: 1500.50 shows "Rs.1500.5", 1234.567 shows "Rs.1234.57"
                        // and 0 shows "Rs.0".
                        DecimalFormat df = new DecimalFormat("###.##");
                        mTotalBalance.setText("Rs." + df.format(totalDues));
                        // The main layout becomes visible only here, once the dues have loaded.
                        mMainRL.setVisibility(View.VISIBLE);
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                Toast.makeText(context , "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass; the up arrow also ends up here.
        finish();
    }
}
