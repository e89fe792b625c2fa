/*
 * Shows a student's outstanding fees and passes the chosen dues to SelectPaymentGateWayActivity,
 * in either a normal mode or an offer mode picked by a radio group. On activity creation it reads
 * the student, class, year, branch and organisation ids from shared preferences, binds the views
 * and starts GetFeePayOfferDetails, which decides whether the offer radio group is shown; each
 * change of the checked button runs displayDues. In normal mode GetFeeMasters fills the type
 * spinner, whose selection runs GetFeeDueDetailsResult to fill the fee-account spinner and the
 * static installment list; in offer mode GetStudentFeeTypeOfferDetails fills offerFeeDuesList and
 * the pay total. Each web call runs as an AsyncTask that shows the shared progress dialog and
 * dismisses it in onPostExecute. On pay, payNormalFee or payOfferFee turns the chosen rows into
 * two JSON arrays that are passed as intent extras together with payingAmount.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.SelectPaymentGateWayActivity;
import com.dalbenia.parentOrchids.adapter.FeeDuesAdapter;
import com.dalbenia.parentOrchids.adapter.OfferFeeDuesAdapter;
import com.dalbenia.parentOrchids.model.FeeAccountsModelClass;
import com.dalbenia.parentOrchids.model.FeeDueDetailsModelClass;
import com.dalbenia.parentOrchids.model.FeeDueInstallmentModelClass;
import com.dalbenia.parentOrchids.model.TypeModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fragment that holds all state for the fee-due screen; its inner AsyncTask classes write straight
 * into its fields and views, so their onPostExecute steps rely on the views bound in setUpIds.
 */
public class FeeDueDetailsFragment extends Fragment {
    /**
     * Last instance that reached onActivityCreated, returned by getInstance; it is null until that
     * happens.
     */
    public static FeeDueDetailsFragment feeDuesFragment;
    /**
     * Log tag built from the fully qualified class name.
     */
    private static final String TAG = FeeDueDetailsFragment.class.getName();
    /**
     * Font loaded from the app assets in onActivityCreated and applied to the pay label and the
     * total; it is static, so every instance shares it.
     */
    public static Typeface mMuseoSlab500;
    /**
     * The application context is used for preferences, toasts, adapters and system services, while
     * activity is used for dialogs, intents and finish.
     */
    Activity activity;
    Context context;
    TableRow mOfferFeeDuesHeader, mFeeDuesHeader;
    ListView mFeePaidDetails;
    Button proceedToPay;
    TextView payingTotalAmount_tv, mShowNodataText, mPay, mNote;
    /**
     * Static installment rows from GetFeeDueDetailsResult; each entry holds the fee-detail rows of
     * one installment, and its selection flag decides whether payNormalFee includes them. The list
     * is cleared before each reload, so it holds only the latest response.
     */
    public static ArrayList<FeeDueInstallmentModelClass> mFeeInstallmentList = new ArrayList<>();
    /**
     * Ids read from shared preferences in onActivityCreated; the enrollment, organisation and
     * branch ids are parsed to int inside the web tasks.
     */
    String mStudentEnrollmentID, mUserId, organisationId, branchId, studentEnrollmentCode;
    /**
     * feeAccountId follows the fee-account spinner selection and is 0 before any selection.
     */
    int mAcademicYearId, mClassId, feeAccountId = 0;
    Spinner mType, mFeeAccounts;
    LinearLayout mFeeAccountsLL;
    RadioButton mNormalPay, mAvailOfferPay;
    RadioGroup mOfferRgrp;
    SharedPreferences mSharedPref;
    private boolean isInstallmentChecked;
    private TransparentProgressDialog mProgressbar;
    /**
     * Type value taken from the TypeModelClass selected in the type spinner; it stays -2 until an
     * item is selected.
     */
    int type = -2;
    /**
     * Offer rows filled by GetStudentFeeTypeOfferDetails and read by payOfferFee; the list is
     * cleared before each reload.
     */
    ArrayList<FeeDueDetailsModelClass> offerFeeDuesList = new ArrayList<>();
    /**
     * Amount string passed to the gateway activity as the payingAmount extra; it stays "0" until
     * setPayAmount runs. For example, setPayAmount(900.0, 162.0) makes it "1062.0".
     */
    String payingAmount = "0";

    /**
     * Returns the static instance, so code outside the fragment can reach setPayAmount or
     * getPayAmount; it returns null until an instance has passed onActivityCreated.
     */
    public static FeeDueDetailsFragment getInstance() {
        return feeDuesFragment;
    }

    /**
     * Inflating the Layout to the root view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fee_due_details, container, false);
    }

    /**
     * Runs after the host activity exists, so getActivity and getView are both available here; all
     * setup and the first web call start from this method.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        // Registers this fragment as the static instance before setUpIds starts any web task.
        feeDuesFragment = this;
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each getString or getInt passes the field itself as the default, so a missing key leaves
        // the field at its current value. On first creation that value is null for the strings and
        // 0 for the ints.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("enrollmentcode", studentEnrollmentCode);
        branchId = mSharedPref.getString("branchid", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        // These two ints go to the fee-due and offer-details calls; the academic year id also goes
        // to the offer-visibility call and into the payment intent.
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The same asset is loaded on every SDK level.
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        }
        // Binding the views and starting the first web call must come after the preferences are
        // read, because the tasks parse these ids.
        setUpIds();
    }


    /**
     * Current Activity UI initialisation
     * Loading list of Fee Paid Details
     */
    private void setUpIds() {
        // Progress dialog shared by all four web tasks: each shows it in onPreExecute and
        // dismisses it in onPostExecute, and onPause also dismisses it.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mPay = (TextView) getView().findViewById(R.id.txv_pay);
        payingTotalAmount_tv = (TextView) getView().findViewById(R.id.payingTotalAmount_tv);
        mFeePaidDetails = (ListView) getView().findViewById(R.id.list_feepaiddetails);
        proceedToPay = (Button) getView().findViewById(R.id.proceed_pay_tv);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mType = (Spinner) getView().findViewById(R.id.spn_type);
        mFeeAccounts = (Spinner) getView().findViewById(R.id.spn_fee_accounts);
        mFeeAccountsLL = (LinearLayout) getView().findViewById(R.id.ll_fee_accounts);
        mShowNodataText.setText("No Data Available");
        mPay.setTypeface(mMuseoSlab500);
        payingTotalAmount_tv.setTypeface(mMuseoSlab500);

        mOfferRgrp = (RadioGroup) getView().findViewById(R.id.rgp_offer);
        mNormalPay = (RadioButton) getView().findViewById(R.id.rbtn_normal_pay);
        mAvailOfferPay = (RadioButton) getView().findViewById(R.id.rbtn_avail_offer_pay);
        mNote = (TextView) getView().findViewById(R.id.txv_note);
        mFeeDuesHeader = (TableRow) getView().findViewById(R.id.table_headers);
        mOfferFeeDuesHeader = (TableRow) getView().findViewById(R.id.table_headers_offer);

        // Every part that depends on the mode or on loaded data starts hidden; displayDues and the
        // task results make the right parts visible later.
        mNote.setVisibility(View.GONE);
        mFeeDuesHeader.setVisibility(View.GONE);
        mOfferFeeDuesHeader.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
        mFeePaidDetails.setVisibility(View.GONE);

        // Any change of the checked radio button reloads the dues for the new mode through
        // displayDues.
        mOfferRgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                displayDues();
            }
        });
        // When this call changes the checked state, the group listener above fires and the
        // normal-mode load begins; onResume also calls displayDues.
        mNormalPay.setChecked(true);


        // The pay button picks the payload builder from the radio state at click time, not from
        // the mode that was last loaded.
        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNormalPay.isChecked()) {
                    payNormalFee();
                } else {
                    payOfferFee();
                }
            }
        });

        // A type selection records the type and reloads the fee dues. This includes the selection
        // the spinner reports after GetFeeMasters sets a new adapter.
        mType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // types is the list last set by GetFeeMasters, which is the list behind the
                // spinner's adapter, so the position indexes into the same items.
                type = (types.get(position)).getType();
                // The old list and the no-data text stay hidden while the new request runs.
                mShowNodataText.setVisibility(View.GONE);
                mFeePaidDetails.setVisibility(View.GONE);
                loadFeeDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // An account selection stores the account id, rebuilds the list adapter over the whole
        // static installment list, and then shows either the list or the no-data text, depending
        // on whether that list is empty.
        mFeeAccounts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // feeAccounts is the list last set by GetFeeDueDetailsResult, so positions match
                // the spinner's adapter.
                feeAccountId = (feeAccounts.get(position)).getFeeAccountId();
                FeeDuesAdapter mFeeDueAdapter = new FeeDuesAdapter(context, mFeeInstallmentList);
                mFeePaidDetails.setAdapter(mFeeDueAdapter);
                if (mFeeInstallmentList.size() > 0) {
                    mFeePaidDetails.setVisibility(View.VISIBLE);
                    mShowNodataText.setVisibility(View.GONE);
                } else {
                    mFeePaidDetails.setVisibility(View.GONE);
                    mShowNodataText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Asks the server whether the offer option exists; the result shows or hides the radio
        // group and sets the note text.
        getFeePayOfferDetails();

    }

    /**
     * This will redirect to the Payment gatetays
     */

    private void payNormalFee() {
        // jsonarray collects the payment lines for the gateway, and array collects one summary
        // object per fee row for display there; both reach SelectPaymentGateWayActivity as
        // strings.
        JSONArray jsonarray = new JSONArray();
        JSONArray array = new JSONArray();
        // Reset so that a selection from an earlier click does not count; it is set again only
        // when a selected installment is found.
        isInstallmentChecked = false;
        // A null or empty list means there is nothing to pay, so the alert in the final else is
        // shown.
        if (mFeeInstallmentList != null && mFeeInstallmentList.size() > 0) {
            for (int i = 0; i < mFeeInstallmentList.size(); i++) {
                // Only installments whose selection flag is set contribute, and each of their fee
                // rows becomes one payment line.
                if (mFeeInstallmentList.get(i).isSelected()) {
                    isInstallmentChecked = true;
                    for (int j = 0; j < mFeeInstallmentList.get(i).getFeeDuesDetails().size(); j++) {
                        try {
                            FeeDueDetailsModelClass modelClass = mFeeInstallmentList.get(i).getFeeDuesDetails().get(j);
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("FeeAccountID", modelClass.getFeeAccountId());
                            jsonObj.put("FineAmount", modelClass.getFineAmount());
                            jsonObj.put("PaymentTypeID", modelClass.getpType());
                            jsonObj.put("AssignFeeTypeID", modelClass.getAssignFeeTypeId());
                            jsonObj.put("FeeInstallmentID", modelClass.getFeeInstallmentStudentID());
                            // The row's full outstanding balance is paid, and the fine travels in
                            // its own FineAmount field.
                            jsonObj.put("PaidAmount", modelClass.getBalance());
                            jsonObj.put("Quantity", 0);
                            jsonObj.put("IsGroupWise", 0);
                            jsonObj.put("StudentMiscFeeDetailsID", modelClass.getFeePlanFeeTypeID());
                            jsonarray.put(jsonObj);
                            //GST Amount
                            double gstAmount = Double.valueOf(modelClass.getBalance()) * (modelClass.getGstPercentage() /100);
                            // A separate GST line is added only when the tax is positive, so rows
                            // with a zero rate produce a single line.
                            if(gstAmount>0) {
                                JSONObject jsonObj1 = new JSONObject();
                                jsonObj1.put("FeeAccountID", modelClass.getFeeAccountId());
                                jsonObj1.put("FineAmount", 0);
                                jsonObj1.put("PaymentTypeID", 10);//GST ID is 10
                                // The GST line carries the fee type id, whereas the main line
                                // carries the assigned fee type id.
                                jsonObj1.put("AssignFeeTypeID", modelClass.getFeeTypeId());
                                jsonObj1.put("FeeInstallmentID", modelClass.getFeeInstallmentStudentID());
                                jsonObj1.put("PaidAmount", gstAmount);
                                // On a GST line, Quantity carries pType; main lines always send 0.
                                jsonObj1.put("Quantity", modelClass.getpType());
                                jsonObj1.put("IsGroupWise", 0);
                                jsonObj1.put("StudentMiscFeeDetailsID", modelClass.getFeePlanFeeTypeID());
                                jsonarray.put(jsonObj1);
                            }
                        } catch (Exception e) {
                            // A failing row is logged and skipped, and the remaining rows are
                            // still added.
                            e.printStackTrace();
                        }
                    }
                }
            }


            // A second pass over the same selected installments builds the summary array;
            // isInstallmentChecked comes out the same as after the first pass.
            if (isInstallmentChecked) {
                isInstallmentChecked = false;
                for (int j = 0; j < mFeeInstallmentList.size(); j++) {
                    if (mFeeInstallmentList.get(j).isSelected()) {
                        isInstallmentChecked = true;
                        for (int k = 0; k < mFeeInstallmentList.get(j).getFeeDuesDetails().size(); k++) {
                            try {
                                FeeDueDetailsModelClass modelClass = mFeeInstallmentList.get(j).getFeeDuesDetails().get(k);
                                JSONObject obj = new JSONObject();
                                obj.put("FeeType", modelClass.getFeeType());
                                obj.put("InstallmentName", modelClass.getInstallmentName());
                                // The shown balance includes the fine: a balance of 1000 and a
                                // fine of 50 give 1050.0. An empty fine string makes parseDouble
                                // throw, and that summary row is dropped.
                                obj.put("Balance", Double.parseDouble(modelClass.getBalance()) + Double.parseDouble(modelClass.getFineAmount()));
                                obj.put("FeeInstallmentID", modelClass.getFeeInstallmentStudentID());
                                //GST Amount
                                double gstAmount = Double.valueOf(modelClass.getBalance()) * (modelClass.getGstPercentage() /100);
                                // The same GST figure as in the payment line, shown for every row
                                // even when it is 0.
                                obj.put("GST", gstAmount);
                                array.put(obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The amount extra is the payingAmount field as it stands; this method does not
                // recompute it from the selected rows.
                Intent intent = new Intent(activity, SelectPaymentGateWayActivity.class);
                intent.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
                intent.putExtra("jsonarray", jsonarray.toString());
                intent.putExtra("array", array.toString());
                intent.putExtra("payingAmount", payingAmount);
                startActivity(intent);
            } else {
                // Reached when the list has rows but none of them is selected.
                Constants.showFeeAlertDialog(activity, "Payment", "Please select installment to pay");
            }
            // Logged whether or not the intent was started.
            Log.e("JSON PAYONLINE2:", jsonarray.toString());
        } else {
            Constants.showFeeAlertDialog(activity, "Payment", "Please select installment to pay");
        }
    }

    /**
     * Unlike normal mode there is no selection step: every row in offerFeeDuesList is paid, each
     * at its balance minus the offer concession.
     */
    private void payOfferFee() {
        if (offerFeeDuesList != null && offerFeeDuesList.size() > 0) {

            JSONArray jsonarray = new JSONArray();
            JSONArray array = new JSONArray();
            for (int i = 0; i < offerFeeDuesList.size(); i++) {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("FeeAccountID", offerFeeDuesList.get(i).getFeeAccountId());
                    jsonObj.put("FineAmount", offerFeeDuesList.get(i).getFineAmount());
                    jsonObj.put("PaymentTypeID", offerFeeDuesList.get(i).getPaymentTypeId());
                    jsonObj.put("AssignFeeTypeID", offerFeeDuesList.get(i).getAssignFeeTypeId());
                    jsonObj.put("FeeInstallmentID", offerFeeDuesList.get(i).getFeeInstallmentStudentID());
                    // Net amount for the row, sent as a string: a balance of "1000" and a
                    // concession of "100" give "900.0".
                    jsonObj.put("PaidAmount", String.valueOf(Double.parseDouble(offerFeeDuesList.get(i).getBalance()) - Double.parseDouble(offerFeeDuesList.get(i).getConcession())));
                    jsonObj.put("Quantity", 0);
                    jsonObj.put("IsGroupWise", 0);
                    jsonObj.put("StudentMiscFeeDetailsID", offerFeeDuesList.get(i).getFeePlanFeeTypeID());
                    jsonarray.put(jsonObj);
                    //GST Amount
                    double gstAmount = (Double.parseDouble(offerFeeDuesList.get(i).getBalance()) - Double.parseDouble(offerFeeDuesList.get(i).getConcession())) * (offerFeeDuesList.get(i).getGstPercentage() /100);
                    if(gstAmount>0) {
                        JSONObject jsonObj1 = new JSONObject();
                        jsonObj1.put("FeeAccountID", offerFeeDuesList.get(i).getFeeAccountId());
                        jsonObj1.put("FineAmount", 0);
                        jsonObj1.put("PaymentTypeID", 10);//GST ID is 10
                        jsonObj1.put("AssignFeeTypeID", offerFeeDuesList.get(i).getFeeTypeId());
                        jsonObj1.put("FeeInstallmentID", offerFeeDuesList.get(i).getFeeInstallmentStudentID());
                        jsonObj1.put("PaidAmount", gstAmount);
                        jsonObj1.put("Quantity", offerFeeDuesList.get(i).getpType());
                        jsonObj1.put("IsGroupWise", 0);
                        jsonObj1.put("StudentMiscFeeDetailsID", offerFeeDuesList.get(i).getFeePlanFeeTypeID());
                        jsonarray.put(jsonObj1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The summary objects for the gateway screen carry the net balance, the concession and
            // the GST, computed the same way as the payment lines.
            for (int j = 0; j < offerFeeDuesList.size(); j++) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("FeeType", offerFeeDuesList.get(j).getFeeType());
                    obj.put("InstallmentName", offerFeeDuesList.get(j).getInstallmentName());
                    obj.put("Balance", String.valueOf(Double.parseDouble(offerFeeDuesList.get(j).getBalance()) - Double.parseDouble(offerFeeDuesList.get(j).getConcession())));
                    obj.put("FeeInstallmentID", offerFeeDuesList.get(j).getFeeInstallmentStudentID());
                    obj.put("Concession", offerFeeDuesList.get(j).getConcession());
                    double gstAmount = (Double.parseDouble(offerFeeDuesList.get(j).getBalance()) - Double.parseDouble(offerFeeDuesList.get(j).getConcession())) * (offerFeeDuesList.get(j).getGstPercentage() /100);
                    obj.put("GST", gstAmount);
                    array.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Within this class, payingAmount is set only by setPayAmount, which the offer task
            // calls after loading the offer rows; it therefore holds their net total plus GST.
            Intent intent = new Intent(activity, SelectPaymentGateWayActivity.class);
            intent.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
            intent.putExtra("jsonarray", jsonarray.toString());
            intent.putExtra("array", array.toString());
            intent.putExtra("payingAmount", payingAmount);
            startActivity(intent);
            Log.e("JSON PAYONLINE2:", jsonarray.toString());

        } else {
            // Shown when the offer list is empty or has never been loaded.
            Constants.showFeeAlertDialog(activity, "Payment", "No dues are there");
        }
    }

    /**
     * This is used to show the normal fee dues and offer fee dues
     */
    private void displayDues() {
        // The checked button decides which headers and filters are visible and which web call
        // reloads the list; the note with the offer text is shown only in offer mode.
        if (mNormalPay.isChecked()) {
            mNote.setVisibility(View.GONE);
            mType.setVisibility(View.VISIBLE);
            mFeeAccounts.setVisibility(View.VISIBLE);
            mFeeDuesHeader.setVisibility(View.VISIBLE);
            mOfferFeeDuesHeader.setVisibility(View.GONE);
            // Normal mode starts by loading the fee types; the dues themselves load after a type
            // is selected.
            getFeeMasters();
        } else {
            mNote.setVisibility(View.VISIBLE);
            mType.setVisibility(View.GONE);
            mFeeAccounts.setVisibility(View.GONE);
            mFeeDuesHeader.setVisibility(View.GONE);
            mOfferFeeDuesHeader.setVisibility(View.VISIBLE);
            // Offer mode loads its rows in one call, with no type or account filter.
            getStudentFeeTypeOfferDetails();
        }
    }

    /**
     * This is used to call the webservice
     * To get Fee Pay Offer Details
     */
    private void getFeePayOfferDetails() {
        // Each loader first checks for an active, available and connected network; without one it
        // only shows a toast and leaves the screen as it was.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            (new GetFeePayOfferDetails()).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fee types from GetFeeMasters; both the type spinner's adapter and its listener index into
     * this list.
     */
    private ArrayList<TypeModelClass> types = new ArrayList<TypeModelClass>();

    /**
     * This is used to call the webservice
     * To get Fee Masters
     */
    private void getFeeMasters() {
        // Without a connection the type spinner keeps its previous items and no dues are reloaded.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            (new GetFeeMasters()).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the fee types for the type spinner; setting the new adapter leads the spinner to
     * report a selection, which starts the fee-due load.
     */
    public class GetFeeMasters extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // Any exception, including a network failure, is only logged, which leaves
                // soapObject null so that onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetStudentFeeTypes(context);
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String httpResponse) {
            // Dismissed first, so the dialog is gone whichever branch below runs.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_StudentFee_TypesResult") != null) {
                        String result = soapObject.getProperty("Get_StudentFee_TypesResult").toString();
                        // types is cleared and then replaced by the new list object Gson returns,
                        // which is why a new adapter is built for it.
                        types.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<TypeModelClass>>() {
                        }.getType();
                        // Gson maps the JSON array in the result string to TypeModelClass objects,
                        // and the spinner shows each item's toString.
                        types = (gson.fromJson(result, type));
                        ArrayAdapter<TypeModelClass> typeAdapter = new ArrayAdapter<TypeModelClass>(context, R.layout.customlayout, types);
                        mType.setAdapter(typeAdapter);
                    } else {
                        // A response without the expected property is handled the same way as a
                        // failed call.
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Any other failure shows a toast and ends the host activity.
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * This is used to call the webservice
     * To get  FeeDue Details
     */
    private void loadFeeDetails() {
        // Without a connection the list stays hidden, because the type listener hid it before
        // calling here.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            (new GetFeeDueDetailsResult()).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is used to call the webservice to get
     * Student FeeDue Details.
     */
    public class GetFeeDueDetailsResult extends AsyncTask<String, String, String> {
        /**
         * Loads the fee dues for the enrollment, year and class, grouped by fee account and then
         * by installment.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // A null or non-numeric enrollment id makes parseInt throw; the exception is
                // caught below and ends in the alert dialog.
                soapObject = SoapObjectProvider.GetStudentFeeDueDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId);
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String httpResponse) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    // The result is a JSON array of fee accounts; each account has
                    // studentFeeInstallmentsData, and each installment has InstallmentsDetailsData
                    // rows.
                    if (soapObject.getProperty("Get_StudentFee_GST_AllFeeResult") != null) {
                        String result = soapObject.getProperty("Get_StudentFee_GST_AllFeeResult").toString();
                        try {
                            // Both lists are cleared before parsing, so a reload replaces their
                            // contents instead of appending. A JSON error midway leaves them
                            // partly filled, and the activity is then finished.
                            feeAccounts.clear();
                            mFeeInstallmentList.clear();
                            JSONArray array = new JSONArray(result);
                            JSONObject jsonObject;
                            FeeAccountsModelClass accountsModelClass;
                            for (int accountIndex = 0; accountIndex < array.length(); accountIndex++) {
                                // getString, getInt and getJSONArray throw when a key is missing,
                                // so every account must have FeeAccountName, FeeAccountID and
                                // studentFeeInstallmentsData.
                                jsonObject = array.getJSONObject(accountIndex);
                                accountsModelClass = new FeeAccountsModelClass();
                                accountsModelClass.setFeeAccount(jsonObject.getString("FeeAccountName"));
                                accountsModelClass.setFeeAccountId(jsonObject.getInt("FeeAccountID"));
                                JSONArray jsonArray = jsonObject.getJSONArray("studentFeeInstallmentsData");
                                JSONObject obj;
                                String dueDate;
                                String installmentName;
                                // The installments of every account go into the static
                                // mFeeInstallmentList.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Reset for every installment, so a missing DueDate1 or
                                    // InstallmentName becomes an empty string rather than the
                                    // previous installment's value.
                                    dueDate = "";
                                    installmentName = "";
                                    obj = jsonArray.getJSONObject(i);
                                    if (obj.has("DueDate1")) {
                                        dueDate = obj.getString("DueDate1");
                                    }
                                    if (obj.has("InstallmentName")) {
                                        installmentName = obj.getString("InstallmentName");
                                    }
                                    FeeDueInstallmentModelClass installmentModelClass = new FeeDueInstallmentModelClass();
                                    installmentModelClass.setDueDate1(dueDate);
                                    installmentModelClass.setInstallmentName(installmentName);
                                    // Every installment must contain InstallmentsDetailsData,
                                    // while the keys inside each detail row are read only when
                                    // present.
                                    JSONArray jArray = obj.getJSONArray("InstallmentsDetailsData");
                                    ArrayList<FeeDueDetailsModelClass> arrayList = new ArrayList<>();
                                    String feeType, dueDate1, installmentName1, feeAccountId, balance, fineAmount,
                                            assignFeeTypeId, installmentId, feetypemmount, concession, paid, feePlanFeeTypeID,
                                            feeInstallmentStudentID, OccuranceID, PostponedDated, FineStatus, feeAccountName;
                                    // All text fields start empty, so a key the response never
                                    // sends is stored as an empty string.
                                    feeType = dueDate1 = installmentName1 = feeAccountId = balance = fineAmount = assignFeeTypeId =
                                            installmentId = feetypemmount = concession = paid = feePlanFeeTypeID = feeInstallmentStudentID =
                                                    OccuranceID = PostponedDated = FineStatus = feeAccountName = "";
                                    int pType = 0;
                                    int isTransport = 0;
                                    double gstPercentage = 0.0;
                                    int feeTypeId = 0;
                                    for (int j = 0; j < jArray.length(); j++) {
                                        JSONObject jsonObj = jArray.getJSONObject(j);
                                        if (jsonObj.has("DueDate")) {
                                            dueDate1 = jsonObj.getString("DueDate");
                                        }
                                        if (jsonObj.has("FeeType")) {
                                            feeType = jsonObj.getString("FeeType");
                                        }
                                        if (jsonObj.has("InstallmentName")) {
                                            installmentName1 = jsonObj.getString("InstallmentName");
                                        }
                                        if (jsonObj.has("FeeAccountID")) {
                                            feeAccountId = jsonObj.getString("FeeAccountID");
                                        }
                                        if (jsonObj.has("Balance")) {
                                            balance = jsonObj.getString("Balance");
                                        }
                                        if (jsonObj.has("FineAmount")) {
                                            fineAmount = jsonObj.getString("FineAmount");
                                        }
                                        if (jsonObj.has("AssignFeeTypeID")) {
                                            assignFeeTypeId = jsonObj.getString("AssignFeeTypeID");
                                        }
                                        if (jsonObj.has("FeeTypeID")) {
                                            // getInt throws if FeeTypeID is not numeric, and that
                                            // fails the whole parse.
                                            feeTypeId = jsonObj.getInt("FeeTypeID");
                                        }
                                        if (jsonObj.has("InstallmentID")) {
                                            installmentId = jsonObj.getString("InstallmentID");
                                        }
                                        if (jsonObj.has("FeeTypeAmmount")) {
                                            feetypemmount = jsonObj.getString("FeeTypeAmmount");
                                        }
                                        if (jsonObj.has("Concession")) {
                                            concession = jsonObj.getString("Concession");
                                        }
                                        if (jsonObj.has("Paid")) {
                                            paid = jsonObj.getString("Paid");
                                        }
                                        if (jsonObj.has("FeePlanFeeTypeID")) {
                                            feePlanFeeTypeID = jsonObj.getString("FeePlanFeeTypeID");
                                        }
                                        if (jsonObj.has("FeeInstallmentStudentID")) {
                                            feeInstallmentStudentID = jsonObj.getString("FeeInstallmentStudentID");
                                        }
                                        if (jsonObj.has("OccuranceID")) {
                                            OccuranceID = jsonObj.getString("OccuranceID");
                                        }
                                        if (jsonObj.has("FineStatus")) {
                                            FineStatus = jsonObj.getString("FineStatus");
                                        }
                                        if (jsonObj.has("PostponedDate")) {
                                            PostponedDated = jsonObj.getString("PostponedDate");
                                        }
                                        if (jsonObj.has("FeeAccountName")) {
                                            feeAccountName = jsonObj.getString("FeeAccountName");
                                        }
                                        if (jsonObj.has("PType")) {
                                            pType = jsonObj.getInt("PType");
                                        }
                                        if (jsonObj.has("IsTransportFee")) {
                                            // The boolean flag is stored as 1 or 0.
                                            boolean IsTransportFee = jsonObj.getBoolean("IsTransportFee");
                                            if (IsTransportFee) {
                                                isTransport = 1;
                                            } else {
                                                isTransport = 0;
                                            }
                                        }
                                        if (jsonObj.has("GST_Percentage")) {
                                            gstPercentage = jsonObj.getDouble("GST_Percentage");
                                        }
                                        FeeDueDetailsModelClass beenClass = new FeeDueDetailsModelClass();
                                        beenClass.setDueDate(dueDate1);
                                        beenClass.setFeeType(feeType);
                                        beenClass.setInstallmentName(installmentName1);
                                        beenClass.setFeeAccountId(feeAccountId);
                                        beenClass.setBalance(balance);
                                        beenClass.setFineAmount(fineAmount);
                                        beenClass.setAssignFeeTypeId(assignFeeTypeId);
                                        beenClass.setFeeTypeId(feeTypeId);
                                        beenClass.setInstallmentId(installmentId);
                                        // PType is stored twice, as the payment type id string and
                                        // as the int pType; payNormalFee sends the int form.
                                        beenClass.setPaymentTypeId(String.valueOf(pType));
                                        // FeeTypeAmmount is kept as the amount to be paid,
                                        // Concession as the discount, and Paid as the amount
                                        // already paid.
                                        beenClass.setAmountToBePaid(feetypemmount);
                                        beenClass.setDiscount(concession);
                                        beenClass.setAmountPaid(paid);
                                        beenClass.setFeePlanFeeTypeID(feePlanFeeTypeID);
                                        beenClass.setFeeInstallmentStudentID(feeInstallmentStudentID);
                                        beenClass.setOccuranceID(OccuranceID);
                                        beenClass.setFineStatus(FineStatus);
                                        beenClass.setPostponedDate(PostponedDated);
                                        beenClass.setFeeAccountName(feeAccountName);
                                        beenClass.setpType(pType);
                                        beenClass.setIsTransportFee(isTransport);
                                        beenClass.setGstPercentage(gstPercentage);
                                        arrayList.add(beenClass);
                                    }
                                    installmentModelClass.setFeeDuesDetails(arrayList);
                                    mFeeInstallmentList.add(installmentModelClass);
                                }
                                feeAccounts.add(accountsModelClass);
                            }
                            // Setting this adapter makes the account spinner report a selection,
                            // and that handler shows the installment list.
                            ArrayAdapter<FeeAccountsModelClass> feeAccountAdapter = new ArrayAdapter<FeeAccountsModelClass>(context, R.layout.customlayout, feeAccounts);
                            mFeeAccounts.setAdapter(feeAccountAdapter);

                            // With no accounts, the no-data text replaces both the list and the
                            // account row.
                            if (feeAccounts.size() == 0) {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mFeePaidDetails.setVisibility(View.GONE);
                                mFeeAccountsLL.setVisibility(View.GONE);
                            } else {
                                mShowNodataText.setVisibility(View.GONE);
                                mFeePaidDetails.setVisibility(View.VISIBLE);
                                mFeeAccountsLL.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    private ArrayList<FeeAccountsModelClass> feeAccounts = new ArrayList<>();

    /**
     * This is used to call the webservice
     * To get Student Fee Type Offer Details
     */
    private void getStudentFeeTypeOfferDetails() {
        // Without a connection the offer list keeps its previous content.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            (new GetStudentFeeTypeOfferDetails()).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the offer rows, computes the net and GST totals, and shows the rows through
     * OfferFeeDuesAdapter.
     */
    public class GetStudentFeeTypeOfferDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // Uses the same ids as the fee-due call; a failed parse or call leaves soapObject
                // null and leads to the alert dialog.
                soapObject = SoapObjectProvider.GetStudentFeeTypeOfferDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId);
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String httpResponse) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_StudentFeeTypeOfferDetailsResult") != null) {
                        String result = soapObject.getProperty("Get_StudentFeeTypeOfferDetailsResult").toString();

                        try {
                            JSONArray jArray = new JSONArray(result);
                            JSONObject jsonObj;
                            // Cleared first, so the list holds only this response.
                            offerFeeDuesList.clear();
                            String feeType, dueDate1, installmentName1, balance, fineAmount,
                                    assignFeeTypeId, feetypemmount, concession, paid, feeTypeId, feeInstallmentStudentID, feeAccountName;
                            double totalAmount = 0.0;
                            int feeAccountID = 0, PType = 0;
                            feeType = dueDate1 = installmentName1 = balance = fineAmount = assignFeeTypeId =
                                    feetypemmount = concession = paid = feeTypeId = feeInstallmentStudentID = feeAccountName = "";
                            String feePlanFeeTypeID = "";
                            double gstPercentage = 0.0;
                            double totalGstAmount = 0.0;
                            for (int j = 0; j < jArray.length(); j++) {
                                jsonObj = jArray.getJSONObject(j);
                                // Every field is reset for each row, so a key missing from one row
                                // is not taken over from the previous row.
                                feeType = dueDate1 = installmentName1 = balance = fineAmount = assignFeeTypeId =
                                        feetypemmount = concession = paid = feeTypeId = feeInstallmentStudentID = feeAccountName = "";
                                feeAccountID = PType = 0;
                                feePlanFeeTypeID = "";
                                gstPercentage = 0.0;
                                if (jsonObj.has("FeeAccountName"))
                                    feeAccountName = jsonObj.getString("FeeAccountName");
                                if (jsonObj.has("FeeAccountID"))
                                    feeAccountID = jsonObj.getInt("FeeAccountID");
                                if (jsonObj.has("AssignFeeTypeID"))
                                    assignFeeTypeId = jsonObj.getString("AssignFeeTypeID");
                                if (jsonObj.has("Balance"))
                                    balance = jsonObj.getString("Balance");
                                if (jsonObj.has("OfferConcessionAmount"))
                                    concession = jsonObj.getString("OfferConcessionAmount");
                                if (jsonObj.has("DueDate"))
                                    dueDate1 = jsonObj.getString("DueDate");
                                if (jsonObj.has("EffectEndDate"))
                                    jsonObj.getString("EffectEndDate");
                                if (jsonObj.has("EffectStartDate"))
                                    jsonObj.getString("EffectStartDate");
                                if (jsonObj.has("FeeInstallmentStudentID"))
                                    feeInstallmentStudentID = jsonObj.getString("FeeInstallmentStudentID");
                                if (jsonObj.has("FeePlanName"))
                                    jsonObj.getString("FeePlanName");
                                if (jsonObj.has("FeeType"))
                                    feeType = jsonObj.getString("FeeType");
                                if (jsonObj.has("FeeTypeAmmount"))
                                    feetypemmount = jsonObj.getString("FeeTypeAmmount");
                                if (jsonObj.has("FeeTypeID"))
                                    feeTypeId = jsonObj.getString("FeeTypeID");
                                if (jsonObj.has("FineAmount"))
                                    fineAmount = jsonObj.getString("FineAmount");
                                if (jsonObj.has("InstallmentName"))
                                    installmentName1 = jsonObj.getString("InstallmentName");
                                if (jsonObj.has("IsAllowPartialPayment"))
                                    jsonObj.getString("IsAllowPartialPayment");
                                if (jsonObj.has("IsServiceBased"))
                                    jsonObj.getString("IsServiceBased");
                                if (jsonObj.has("Paid"))
                                    paid = jsonObj.getString("Paid");
                                if (jsonObj.has("StudentEnrollmentCode"))
                                    jsonObj.getString("StudentEnrollmentCode");
                                if (jsonObj.has("StudentEnrollmentID"))
                                    jsonObj.getString("StudentEnrollmentID");
                                if (jsonObj.has("StudentName"))
                                    jsonObj.getString("StudentName");
                                if (jsonObj.has("PType"))
                                    PType = jsonObj.getInt("PType");
                                if (jsonObj.has("FeePlanFeeTypeID")) {
                                    feePlanFeeTypeID = jsonObj.getString("FeePlanFeeTypeID");
                                }
                                if (jsonObj.has("GST_Percentage")) {
                                    gstPercentage = jsonObj.getDouble("GST_Percentage");
                                }

                                FeeDueDetailsModelClass beenClass = new FeeDueDetailsModelClass();
                                beenClass.setFeeAccountId(String.valueOf(feeAccountID));
                                beenClass.setFeeAccountName(feeAccountName);
                                beenClass.setAssignFeeTypeId(assignFeeTypeId);
                                beenClass.setBalance(balance);
                                beenClass.setConcession(concession);
                                beenClass.setDueDate(dueDate1);
                                beenClass.setFeeInstallmentStudentID(feeInstallmentStudentID);
                                beenClass.setPaymentTypeId(String.valueOf(PType));
                                beenClass.setFeeType(feeType);
                                beenClass.setFeeTypeAmmount(feetypemmount);
                                // An empty or non-numeric FeeTypeID makes parseInt throw a
                                // NumberFormatException. The inner JSONException catch does not
                                // handle it, so the outer catch shows a toast and finishes the
                                // activity.
                                beenClass.setFeeTypeId(Integer.parseInt(feeTypeId));
                                beenClass.setFineAmount(fineAmount);
                                beenClass.setInstallmentName(installmentName1);
                                beenClass.setAmountPaid(paid);
                                beenClass.setGstPercentage(gstPercentage);
                                beenClass.setFeePlanFeeTypeID(feePlanFeeTypeID);
                                offerFeeDuesList.add(beenClass);
                                // The net total adds balance minus concession for each row: rows
                                // of 1000/100 and 500/0 give 900 + 500 = 1400. GST uses each row's
                                // own rate, so 18 and 0 percent give 162 + 0 = 162.
                                totalAmount += Double.parseDouble(balance) - Double.parseDouble(concession);
                                totalGstAmount += (Double.parseDouble(balance) - Double.parseDouble(concession)) * (gstPercentage / 100);
                            }
                            // The offer total is passed with its GST, so payingAmount for offer
                            // payments includes GST.
                            setPayAmount(totalAmount, totalGstAmount);
                            OfferFeeDuesAdapter mFeeDueAdapter = new OfferFeeDuesAdapter(context, offerFeeDuesList);
                            mFeePaidDetails.setAdapter(mFeeDueAdapter);

                            // An empty response shows the no-data text, and the setPayAmount(0, 0)
                            // call above has already cleared the amount labels.
                            if (offerFeeDuesList.size() > 0) {
                                mFeePaidDetails.setVisibility(View.VISIBLE);
                                mShowNodataText.setVisibility(View.GONE);
                            } else {
                                mFeePaidDetails.setVisibility(View.GONE);
                                mShowNodataText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * This is used to call the webservice
     * To get Fee Pay Offer Details
     */
    public class GetFeePayOfferDetails extends AsyncTask<String, String, String> {
        /**
         * Asks for the offer settings of the organisation, year and branch; the result decides
         * whether the offer radio group is visible.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // organisationId and branchId are parsed here; a null or non-numeric value throws,
                // is caught below, and leads to the alert dialog.
                soapObject = SoapObjectProvider.GetFeePayOfferDetails(context, Integer.parseInt(organisationId),
                        mAcademicYearId, Integer.parseInt(branchId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String httpResponse) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_FeePayOfferDetailsResult") != null) {
                        String result = soapObject.getProperty("Get_FeePayOfferDetailsResult").toString();

                        try {
                            // The result is a single JSON object in which OfferVisible, ExpiryDate
                            // and Description must all be present; otherwise getInt or getString
                            // throws, and the activity is finished.
                            JSONObject object = new JSONObject(result);
                            int offervisible = object.getInt("OfferVisible");
                            String expiryDate = object.getString("ExpiryDate");
                            String Description = object.getString("Description");
                            // Only the value 1 shows the radio group; any other value hides it,
                            // which leaves normal mode as the only choice.
                            if (offervisible == 1) {
                                mOfferRgrp.setVisibility(View.VISIBLE);
                            } else {
                                mOfferRgrp.setVisibility(View.GONE);
                            }
                            // The note text is filled here but becomes visible only when
                            // displayDues switches to offer mode.
                            mNote.setText("Note: " + Description + " Offer Expires on " + expiryDate);
                        } catch (JSONException e) {
                            e.printStackTrace();

                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Constants.showAlertDialog(activity);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the dialog so it is not left showing while the screen is paused.
     */
    @Override
    public void onPause() {
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    /**
     * Stores the net total plus GST as payingAmount and shows the amounts with at most two
     * decimals; when there is GST, the label lists both parts.
     */
    public void setPayAmount(Double payingTotalAmount, double totalGStAmt) {
        // For example, 1400.0 and 162.0 give "1562.0".
        payingAmount = String.valueOf(payingTotalAmount + totalGStAmt);

        // The pattern "###.##" drops trailing zeros and keeps up to two decimals, so 1562.0 prints
        // as 1562 and 900.456 as 900.46.
        DecimalFormat df = new DecimalFormat("###.##");
        // A net total of 0 clears both labels. payingTotalAmount must not be null here, because
        // the comparison unboxes it.
        if (payingTotalAmount == 0) {
            payingTotalAmount_tv.setText("");
            mPay.setText("");
        } else {
            mPay.setText("Pay");
            payingTotalAmount_tv.setText(df.format(payingTotalAmount));

            if (totalGStAmt > 0) {
                // For the totals above, the label shows "Pay", a line break and "(1400+GST(162))",
                // while the total text shows 1562.
                String html = "Pay" + " <br>" + "(" + df.format(payingTotalAmount) + "+" + "GST(" + df.format(totalGStAmt) + "))";
                mPay.setText(Html.fromHtml(html));
                payingTotalAmount_tv.setText(df.format(payingTotalAmount + totalGStAmt));
            }
        }
    }

    /**
     * Returns the string last stored by setPayAmount, or "0" before setPayAmount has run.
     */
    public String getPayAmount() {
        return payingAmount;
    }
    /**
     * Runs on every return to the screen, so the data for the current mode is reloaded each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The total text is blanked before the reload; within this class, only the offer task
        // fills it again through setPayAmount.
        payingTotalAmount_tv.setText(" ");
        displayDues();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Reports the screen name to Firebase Analytics; passing null keeps the default class
        // name.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Fee Due Details Screen", null /* class override */);
    }
}
