/*
 * Loads the student's report-card terms from a SOAP service, fills a term spinner with them, and
 * refills an evaluation spinner from whichever term is selected; the button then opens
 * EvaluationReportCardActivity with the chosen term and evaluation. Identifiers come from shared
 * preferences in onActivityCreated, which then calls setUpIds to bind views and listeners and
 * finally getTerms to start the request. The GetTerms task hands the SOAP response from the
 * background step to onPostExecute through a field, and the JSON is parsed on the UI thread. A
 * failed load shows a non-cancelable dialog whose button closes the activity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.EvaluationReportCardActivity;
import com.dalbenia.parentOrchids.model.EvaluationsModelClass;
import com.dalbenia.parentOrchids.model.TermEvaluationsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class EvaluationReportCardFragment extends Fragment implements View.OnClickListener, MenuItem.OnMenuItemClickListener {

    private final static String TAG = EvaluationReportCardFragment.class.getName();
    Activity activity;
    private Context context;
    private ConnectivityManager conMgr;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    int branchId, academicYearId;
    /**
     * term, evaluation and evaluationId hold the current spinner choices; an empty evaluationId
     * means no evaluation is chosen, which onClick rejects.
     */
    String academicYearStr, branchSectionId,term = "",evaluation = "",evaluationId = "";
    String mUserId,mOrganizationId,mStudentEnrollmentID,studentEnrollmentCode;
    private TransparentProgressDialog mProgressbar;
    private Spinner mTermsSpn,mEvaluationsSpn;
    FirebaseAnalytics mFirebaseAnalytics;
    TextView mAcademicYear, mNoData;
    LinearLayout mLL;
    Button mGetReport;
    ArrayList<TermEvaluationsModelClass> terms = new ArrayList<>();
    /**
     * Stays 0 until a term is selected, and onClick requires it to be above 0.
     */
    int termId;
    /**
     * Points at the selected term's own list, so positions reported by the evaluation spinner
     * index the same items its adapter shows.
     */
    ArrayList<EvaluationsModelClass> evaluations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_evaluation_report, container, false);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Evaluation Report Card Screen", null);
        Bundle params = new Bundle();
        // The stored user name is sent with the page event, or an empty string if none was saved.
        params.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_EVALUATION_REPORT_CARD", params);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Each read falls back to the field's current value, which is null on the first run, when
        // the key is missing.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("enrollmentcode", studentEnrollmentCode);
        academicYearStr = mSharedPref.getString("Academicyear", academicYearStr);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        // IDs are stored as strings; a missing key gives "0" and so 0, while a non-numeric value
        // throws NumberFormatException here.
        branchId = Integer.parseInt(mSharedPref.getString("branchid", "0"));
        academicYearId = Integer.parseInt(mSharedPref.getString("academicyearIdKey", "0"));
        // getView() is usable here because onCreateView has already returned the inflated layout.
        setUpIds();
    }

    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mTermsSpn = (Spinner) getView().findViewById(R.id.spn_terms);
        mEvaluationsSpn = (Spinner) getView().findViewById(R.id.spn_evaluations);
        mAcademicYear = (TextView) getView().findViewById(R.id.txv_academic_year);
        mNoData = (TextView) getView().findViewById(R.id.txv_nodata_available);
        mLL = (LinearLayout) getView().findViewById(R.id.ll_data);
        mGetReport = (Button) getView().findViewById(R.id.btn_get_report);
        mAcademicYear.setText(academicYearStr);
        // The data layout stays hidden until the terms load successfully.
        mLL.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mGetReport.setOnClickListener(this);
        mTermsSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {
                // Position indexes the same terms list that backs the spinner's adapter.
                termId = terms.get(position).getTermId();
                term = terms.get(position).getTermName();
                // No evaluation is chosen until the new term's evaluation spinner reports one.
                evaluationId = "";
                evaluation = "";

                // Refill the evaluation spinner with the selected term's evaluations
                evaluations = terms.get(position).getEvaluations();
                // ArrayAdapter shows each model through its toString().
                ArrayAdapter<EvaluationsModelClass> adapter = new ArrayAdapter <> (context, R.layout.customlayout, evaluations);
                // If the term has no evaluations, no evaluation selection arrives, evaluationId
                // stays empty and the button only shows the toast.
                mEvaluationsSpn.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView < ? > arg0) {

            }
        });
        mEvaluationsSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {
                // Reads from the list that was installed together with the evaluation spinner's
                // current adapter.
                evaluationId = evaluations.get(position).getEvaluationId();
                evaluation = evaluations.get(position).getEvaluationName();
            }
            @Override
            public void onNothingSelected(AdapterView < ? > arg0) {

            }
        });
        getTerms();
    }
    @Override
    public void onClick(View view) {
        // Example: a term with id 3 but an empty evaluationId fails the check and shows the toast
        // instead of starting the activity.
        if(termId > 0 && evaluationId.length()>0) {
            Intent intent = new Intent(context, EvaluationReportCardActivity.class);
            intent.putExtra("TermId", termId);
            intent.putExtra("TermName", term);
            intent.putExtra("EvaluationId", evaluationId);
            intent.putExtra("Evaluation", evaluation);
            startActivity(intent);
        }else{
            Toast.makeText(context,"Please select term and evaluation",Toast.LENGTH_SHORT).show();
        }
    }

    private void getTerms() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active, so it is checked before
        // the other two calls.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTerms().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * The response is kept in soapObject because doInBackground returns null and onPostExecute
     * reads the field instead of its result argument.
     */
    public class GetTerms extends AsyncTask <String, String, String> {
        SoapObject soapObject;
        @Override
        protected void onPreExecute () {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground (String...params){
            try {

                // Runs off the main thread; a null or non-numeric stored enrollment ID makes
                // parseInt throw, the exception is caught, soapObject stays null and onPostExecute
                // shows the error dialog.
                soapObject = SoapObjectProvider.GetEvaluationReportCardTerms(context, Integer.parseInt(mStudentEnrollmentID),academicYearId);

            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute (String result){
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // Any exception from looking up the property or parsing its JSON falls into
                    // the catch below and shows the same dialog.
                    if (soapObject.getProperty("get_EvaluationReportCardTermsResult") != null) {
                        String termResult = soapObject.getProperty("get_EvaluationReportCardTermsResult").toString();
                        terms.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken <ArrayList<TermEvaluationsModelClass>> () {}.getType();
                        // Gson builds a new list that replaces the field, and the spinner
                        // listeners read the field, so they index this new list.
                        terms = (ArrayList < TermEvaluationsModelClass >) gson.fromJson(termResult, type);


                        ArrayAdapter<TermEvaluationsModelClass> adapter = new ArrayAdapter <> (context, R.layout.customlayout, terms);
                        mTermsSpn.setAdapter(adapter);
                        // The no-data text is hidden again whenever terms load.
                        mLL.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);

                    }else{
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                } catch (Exception e) {
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    e.printStackTrace();
                }

            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }

        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so its button, which finishes the
     * activity, is the only way out.
     */
    private void showAlertDialog(String text) {
        // A request that ends after the screen is left has no window left to show the dialog on.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(text)
                .setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        activity.finish();
                    }
                }).show();
    }

    @Override
    public void onPause() {
        // Hides the loading indicator when the screen leaves the foreground; a request still
        // running will find it not showing when it ends.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the host's search item while this screen is shown; this fragment adds no menu
        // items of its own.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        // Fragment's default onOptionsItemSelected returns false, so the click is reported as not
        // consumed.
        return super.onOptionsItemSelected(item);
    }
}
