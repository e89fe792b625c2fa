/*
 * Shows a student's fee details in one of three breakdowns (fee type, installment or due date),
 * chosen from a spinner. Identifiers read from shared preferences in onCreate feed SOAP calls that
 * run on background threads. onCreate must finish before any fetch, because setUpIds wires the
 * views and fills the spinner, and each spinner selection starts the matching AsyncTask. Each
 * task's onPostExecute parses the returned JSON into model lists, binds them to the shared
 * ListView with a mode-specific adapter, and toggles between the list and the no-data message.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.FeeDueDateWiseFeeDetailsAdapter;
import com.dalbenia.parentOrchids.adapter.FeeInstallmentWiseFeeDetailsAdapter;
import com.dalbenia.parentOrchids.adapter.FeeTypeWiseFeeDetailsAdapter;
import com.dalbenia.parentOrchids.model.DueDateWiseFeeDetailsModelClass;
import com.dalbenia.parentOrchids.model.FeeDetailsTypeModelClass;
import com.dalbenia.parentOrchids.model.FeeTypeWiseFeeDetailsModelClass;
import com.dalbenia.parentOrchids.model.InstallmentWiseFeeDetailsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The inner AsyncTask classes are non-static, so they read this activity's identifier fields and
 * write directly to its views and progress dialog.
 */
public class FeeDetailsActivity extends AppCompatActivity {

    /**
     * Used as the log tag for the raw SOAP responses in each task's doInBackground.
     */
    private static final String TAG = FeeDetailsActivity.class.getName();
    /**
     * Looked up again on every fetch rather than once in onCreate.
     */
    private ConnectivityManager conMgr;
    Context context;
    Activity activity;
    /**
     * Holds the most recently created instance, assigned in onCreate and cleared in onDestroy.
     */
    public static FeeDetailsActivity instance;
    /**
     * Source of every identifier below, filled in onCreate; mEditor is obtained from it but
     * nothing here writes through it.
     */
    SharedPreferences mSharedPref;
    /**
     * Static, so it is replaced by every new instance's onCreate and shared with any other code
     * that reads it.
     */
    public static Typeface mFont;
    SharedPreferences.Editor mEditor;
    Spinner mFeeDetailsType;
    ListView mFeeDetails;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Spinner positions index this list directly, so its order must match the adapter that was
     * given the same list.
     */
    ArrayList<FeeDetailsTypeModelClass> feeDetailsTypes = new ArrayList<>();
    /**
     * These string defaults stay in place when a preference key is missing; the enrollment,
     * organisation and branch-section ids are later passed to Integer.parseInt, so they must hold
     * integer text.
     */
    String userId = "0";
    String studentEnrollmentCode = "";
    String studentEnrollmentId = "0";
    String organisationId = "0";
    String branchSectionId = "0";
    String branchId = "0";
    /**
     * Read as ints from preferences; when a key is missing they keep the field default of 0.
     */
    int academicYearId, classId;
    private TransparentProgressDialog mProgressbar;
    TextView totalAmount_tv, totalBalance_tv, totalPaid_tv;
    TextView mShowNodataText;
    /**
     * Stays -1 until the spinner reports its first selection, then holds 0, 1 or 2 from the
     * selected model.
     */
    int feeDetailsType = -1;

    /**
     * Returns null before any onCreate and after the current instance's onDestroy.
     */
    public static FeeDetailsActivity getInstance() {
        return instance;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the screen view and the event are logged each
        // time, not just on first creation.
        mFirebaseAnalytics.setCurrentScreen(FeeDetailsActivity.this, "Fee Details Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_FEE_DETAILS", bundle);
    }

    @Override
    protected void onDestroy() {
        // The guard stops an older instance, destroyed after a newer one was created, from
        // clearing the newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fee_details);
        activity = this;
        context = activity.getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        instance = this;
        getSupportActionBar().setTitle("Fee Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each lookup passes the field's current value as the fallback, so a missing key leaves
        // the default declared above.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentEnrollmentCode = mSharedPref.getString("enrollmentcode", studentEnrollmentCode);
        branchId = mSharedPref.getString("branchid", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        this.branchSectionId = mSharedPref.getString("BranchSectionIDKey", this.branchSectionId);
        classId = mSharedPref.getInt("AcademicClassId", classId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFont = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        // Must follow the preference reads and the font creation, because it applies mFont to the
        // views and fills the spinner, which starts a fetch that uses the ids.
        setUpIds();
    }

    private void setUpIds() {
        totalAmount_tv = (TextView) findViewById(R.id.totalAmount_tv);
        totalBalance_tv = (TextView) findViewById(R.id.totalBalance_tv);
        totalPaid_tv = (TextView) findViewById(R.id.totalPaid_tv);
        mFeeDetailsType = (Spinner) findViewById(R.id.spn_fee_details_type);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFeeDetails = (ListView) findViewById(R.id.list_fee_details);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);

        // mFont was created in onCreate just before this method runs, so it is non-null here.
        mShowNodataText.setTypeface(mFont);
        totalAmount_tv.setTypeface(mFont);
        totalBalance_tv.setTypeface(mFont);
        totalPaid_tv.setTypeface(mFont);

        mFeeDetailsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes feeDetailsTypes, and getValue returns the mode number assigned
                // in addFeeDetailsTypesToSpinner.
                feeDetailsType = feeDetailsTypes.get(position).getValue();
                // Hides both the list and the no-data text so the previous mode's rows are not
                // shown while the new request loads; the task's onPostExecute shows one of them
                // again.
                mFeeDetails.setVisibility(View.GONE);
                mShowNodataText.setVisibility(View.GONE);
                // Values outside 0 to 2 start no request and leave both views hidden.
                if (feeDetailsType == 0) {
                    getFeeTypeWiseFeeDetails();
                } else if (feeDetailsType == 1) {
                    getInstallmentWiseFeeDetails();
                } else if (feeDetailsType == 2) {
                    getDueMonthWiseFeeDetails();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs after the listener is set; once the adapter is attached, Android's Spinner reports
        // its initial selection, so the fee-type-wise list (position 0) loads without user action.
        addFeeDetailsTypesToSpinner();
    }

    /**
     * Clears the list first so repeated calls do not add duplicate entries.
     */
    private void addFeeDetailsTypesToSpinner() {
        feeDetailsTypes.clear();
        FeeDetailsTypeModelClass model1 = new FeeDetailsTypeModelClass();
        model1.setFeeDetailsType("Fee Type Wise");
        model1.setValue(0);
        feeDetailsTypes.add(model1);
        FeeDetailsTypeModelClass model2 = new FeeDetailsTypeModelClass();
        model2.setFeeDetailsType("Installment Wise");
        model2.setValue(1);
        feeDetailsTypes.add(model2);
        FeeDetailsTypeModelClass model3 = new FeeDetailsTypeModelClass();
        model3.setFeeDetailsType("Due Date Wise");
        model3.setValue(2);
        feeDetailsTypes.add(model3);

        // Creating adapter for spinner
        final ArrayAdapter<FeeDetailsTypeModelClass> spinnerArrayAdapter = new ArrayAdapter<FeeDetailsTypeModelClass>(context, R.layout.customlayout, feeDetailsTypes);
        // The plain ArrayAdapter displays each model's toString() in the closed spinner and in its
        // drop-down.
        spinnerArrayAdapter.setDropDownViewResource(R.layout.customlayout);
        mFeeDetailsType.setAdapter(spinnerArrayAdapter);
    }

    private void getFeeTypeWiseFeeDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected; otherwise no task
        // starts and the views hidden by the selection listener stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetFeeTypeWiseFeeDetails get = new GetFeeTypeWiseFeeDetails();
            get.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches fee rows grouped by fee type and is the only mode that also fills the three total
     * TextViews.
     */
    public class GetFeeTypeWiseFeeDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Any failure here, including a NumberFormatException from a non-numeric stored
                // id, is swallowed and leaves soapObject null, which onPostExecute reports with an
                // alert dialog.
                soapObject = SoapObjectProvider.GetFeeTypeWiseFeeDetails(context, Integer.parseInt(studentEnrollmentId), academicYearId, classId, Integer.parseInt(branchSectionId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismisses the dialog before any branch, so it closes on success, on the alert
                // paths and before the catch blocks finish the activity.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (soapObject != null) {
                    // A response without the expected result property is treated the same as no
                    // response.
                    if (soapObject.getProperty("GetStudentFeeDetailsForPayOnline_AppResult") != null) {
                        String GetStudentFeeDetails_AppResult = soapObject.getProperty("GetStudentFeeDetailsForPayOnline_AppResult").toString();
                        Log.v(GetStudentFeeDetails_AppResult, GetStudentFeeDetails_AppResult);
                        // The property is expected to be a JSON array text; malformed text throws
                        // JSONException, which toasts and closes the screen.
                        JSONArray jsonArray = new JSONArray(GetStudentFeeDetails_AppResult);

                        ArrayList<FeeTypeWiseFeeDetailsModelClass> mFeeDetailsList = new ArrayList<>();
                        double totalAmount = 0, paidAmount = 0, balanceAmount = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            String feeType = "";
                            // Fields missing from a row default to 0, or to an empty fee type.
                            double amount = 0.0, ammount = 0.0, concession = 0.0, paid = 0.0, balance = 0.0;
                            if (jsonObj.has("FeeType")) {
                                feeType = jsonObj.getString("FeeType");
                            }
                            if (jsonObj.has("Balance")) {
                                balance = jsonObj.getDouble("Balance");
                            }
                            if (jsonObj.has("Concession")) {
                                concession = jsonObj.getDouble("Concession");
                            }
                            if (jsonObj.has("FeeTypeAmmount")) {
                                ammount = jsonObj.getDouble("FeeTypeAmmount");
                            }
                            if (jsonObj.has("Paid")) {
                                paid = jsonObj.getDouble("Paid");
                            }
                            // The amount due is the gross amount less concession; for example
                            // FeeTypeAmmount 5000 and Concession 500 give 4500. The server's
                            // Balance is used as given and not recomputed from these numbers.
                            amount = ammount - concession;
                            FeeTypeWiseFeeDetailsModelClass beenClass = new FeeTypeWiseFeeDetailsModelClass();
                            beenClass.setFeeType(feeType);
                            beenClass.setBalance(balance);
                            beenClass.setPaid(paid);
                            beenClass.setAmountToBePaid(amount);
                            mFeeDetailsList.add(beenClass);
                            // Running sums over all rows; two rows due 4500 and 3000 give a total
                            // of 7500.
                            totalAmount += amount;
                            paidAmount += paid;
                            balanceAmount += balance;
                        }
                        // Shows at most two decimal places, with no grouping and no trailing
                        // zeros: 7500.0 prints as 7500, 1234.567 as 1234.57 and 12.5 as 12.5.
                        DecimalFormat df = new DecimalFormat("###.##");
                        totalAmount_tv.setText("Total: Rs." + df.format(totalAmount));
                        totalBalance_tv.setText("Balance: Rs." + df.format(balanceAmount));
                        totalPaid_tv.setText("Paid: Rs." + df.format(paidAmount));
                        FeeTypeWiseFeeDetailsAdapter mFeeDetailsAdapter = new FeeTypeWiseFeeDetailsAdapter(context, mFeeDetailsList);
                        mFeeDetails.setAdapter(mFeeDetailsAdapter);
                        mFeeDetailsAdapter.notifyDataSetChanged();
                        // An empty array still sets the totals (all 0) but shows the no-data
                        // message instead of the list.
                        if (mFeeDetailsList.size() > 0) {
                            mFeeDetails.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                        } else {
                            mFeeDetails.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    private void getInstallmentWiseFeeDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetInstallmentWiseFeeDetails get = new GetInstallmentWiseFeeDetails();
            get.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches rows grouped by installment; unlike the fee-type-wise task it sends the organisation
     * id instead of the class id and leaves the totals TextViews as they were.
     */
    public class GetInstallmentWiseFeeDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // As in the fee-type-wise task, a failure here leaves soapObject null and ends in
                // an alert dialog rather than a toast.
                soapObject = SoapObjectProvider.GetInstallmentWiseFeeDetails(context, Integer.parseInt(studentEnrollmentId), academicYearId, Integer.parseInt(organisationId), Integer.parseInt(branchSectionId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (soapObject != null) {
                    if (soapObject.getProperty("FeeDetails_InstallmentWise_AppResult") != null) {
                        String GetStudentFeeDetails_AppResult = soapObject.getProperty("FeeDetails_InstallmentWise_AppResult").toString();
                        Log.v(GetStudentFeeDetails_AppResult, GetStudentFeeDetails_AppResult);
                        ArrayList<InstallmentWiseFeeDetailsModelClass> mFeeDetailsList = new ArrayList<>();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type so Gson
                        // builds InstallmentWiseFeeDetailsModelClass objects rather than untyped
                        // maps.
                        Type type = new TypeToken<ArrayList<InstallmentWiseFeeDetailsModelClass>>() {
                        }.getType();
                        // Replaces the empty list created just above; if parsing fails, the
                        // exception is caught below and the activity is closed.
                        mFeeDetailsList = gson.fromJson(GetStudentFeeDetails_AppResult, type);
                        FeeInstallmentWiseFeeDetailsAdapter mFeeDetailsAdapter = new FeeInstallmentWiseFeeDetailsAdapter(context, mFeeDetailsList);
                        mFeeDetails.setAdapter(mFeeDetailsAdapter);
                        mFeeDetailsAdapter.notifyDataSetChanged();
                        if (mFeeDetailsList.size() > 0) {
                            mFeeDetails.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                        } else {
                            mFeeDetails.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } else {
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

    private void getDueMonthWiseFeeDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetDueMonthWiseFeeDetails get = new GetDueMonthWiseFeeDetails();
            get.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches rows grouped by due month, using the same parameters and response handling as the
     * installment task but its own result property, model and adapter.
     */
    public class GetDueMonthWiseFeeDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // As in the other tasks, a failure here leaves soapObject null and ends in an
                // alert dialog.
                soapObject = SoapObjectProvider.GetDueMonthWiseFeeDetails(context, Integer.parseInt(studentEnrollmentId), academicYearId, Integer.parseInt(organisationId), Integer.parseInt(branchSectionId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (soapObject != null) {
                    if (soapObject.getProperty("FeeDetails_MonthWise_AppResult") != null) {
                        String GetStudentFeeDetails_AppResult = soapObject.getProperty("FeeDetails_MonthWise_AppResult").toString();
                        Log.v(GetStudentFeeDetails_AppResult, GetStudentFeeDetails_AppResult);
                        ArrayList<DueDateWiseFeeDetailsModelClass> mFeeDetailsList = new ArrayList<>();
                        Gson gson = new Gson();
                        // The generic type token lets Gson build a list of
                        // DueDateWiseFeeDetailsModelClass.
                        Type type = new TypeToken<ArrayList<DueDateWiseFeeDetailsModelClass>>() {
                        }.getType();
                        mFeeDetailsList = gson.fromJson(GetStudentFeeDetails_AppResult, type);
                        FeeDueDateWiseFeeDetailsAdapter mFeeDetailsAdapter = new FeeDueDateWiseFeeDetailsAdapter(context, mFeeDetailsList);
                        mFeeDetails.setAdapter(mFeeDetailsAdapter);
                        mFeeDetailsAdapter.notifyDataSetChanged();
                        // An empty array shows the no-data message; the totals TextViews are not
                        // touched in this mode.
                        if (mFeeDetailsList.size() > 0) {
                            mFeeDetails.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                        } else {
                            mFeeDetails.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } else {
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

    /**
     * Handles the action bar's up button, which onCreate enabled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            // Treats the up arrow like the back button, so the screen closes the same way either
            // way.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
