/*
 * Shows a student's report-card terms for each academic year and opens the report for a term once
 * it is released. When the activity is created it reads the student's identifiers from shared
 * preferences, wires up the year spinner and the term list, and fetches the academic years over
 * SOAP in a background task. Only years between the joining year and the current year fill the
 * spinner. Choosing a year runs a second task that fetches that year's terms for the enrollment
 * and branch, then lists them or shows a message. Both tasks share one progress dialog, and a
 * failed request shows a dialog that closes the host activity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalbenia.parentOrchids.activity.ReportCardActivity;
import com.dalbenia.parentOrchids.adapter.TermsAdapter;
import com.dalbenia.parentOrchids.model.AcademicYearsModelClass;
import com.dalbenia.parentOrchids.model.TermsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ReportCardFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
    private static final String TAG = ReportCardFragment.class.getName();
    /**
     * Holds the application context, used for preferences, toasts, adapters and intents; dialogs
     * use the activity field instead, because they need a themed window context.
     */
    private Context context;
    Activity activity;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * These values are filled from shared preferences in onActivityCreated, except
     * mAcademicYearId, which is set from the year the spinner selects.
     */
    String mUserId, mOrganizationId, mStudentEnrollmentID, studentEnrollmentCode, academicYearStr, branchSectionId, mAcademicYearId, branchId;
    private Spinner year_sp;
    /**
     * Keeps the same order as spinnerYears, so a spinner position can index this list directly to
     * get the year id.
     */
    private ArrayList<AcademicYearsModelClass> yearsModelClassList = new ArrayList<>();

    /**
     * These are the inclusive bounds a server academic year must fall within to appear in the
     * spinner; both are set in setUpIds before the years request completes.
     */
    int joinedYear, currentYear;
    ArrayList<String> spinnerYears = new ArrayList<>();
    TextView noDataAvailable;
    ListView mTerms;
    /**
     * Replaced with a freshly parsed list on each successful terms load; the click listener reads
     * this field, so it always sees the latest list.
     */
    ArrayList<TermsModelClass> terms = new ArrayList<>();
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; its children are looked up later through
        // getView() in setUpIds, which works because onActivityCreated runs after this method.
        View rootView = inflater.inflate(R.layout.fragment_report_layout, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume(){
        // Each time the screen returns to the foreground, it reports the screen name and logs a
        // page event with an empty parameter bundle.
        super.onResume();
        //set screen name
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Report Card Screen", null);
        //log the event
        Bundle selectContentParams = new Bundle();
        mFirebaseAnalytics.logEvent("PAGE_REPORT_CARD", selectContentParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Preferences must be read before setUpIds, which parses studentEnrollmentCode. setUpIds
        // must run before loadAcademicYears, because the years task uses the progress dialog, the
        // spinner and the year bounds it sets.
        activity = ReportCardFragment.this.getActivity();
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // The default passed to each call is the field's current value, which is null on first
        // creation, so a missing key leaves the field null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("enrollmentcode", studentEnrollmentCode);
        academicYearStr = mSharedPref.getString("Academicyear", academicYearStr);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        branchId = mSharedPref.getString("branchid", branchId);

        setUpIds();
        loadAcademicYears();
    }

    private void setUpIds() {
        // A single progress dialog is shared by both background tasks; each task shows it only
        // when it is not already showing.
        mProgressbar = new TransparentProgressDialog(activity,R.drawable.spinner_loading_imag);
        year_sp = (Spinner) getView().findViewById(R.id.year_spinner);
        noDataAvailable = (TextView) getView().findViewById(R.id.nodata_available);
        mTerms = (ListView) getView().findViewById(R.id.lst_terms);
        mTerms.setDividerHeight(0);


        // Both the list and the empty-data text start hidden until the terms response decides
        // which one to show.
        noDataAvailable.setVisibility(View.GONE);
        mTerms.setVisibility(View.GONE);

        // The first two digits of the enrollment code give the joining year
        joinedYear = 2000 + Integer.parseInt(studentEnrollmentCode.substring(0, 2));
        // currentYear comes from the device clock. With the joining year from the enrollment code
        // it bounds the years accepted from the server; numOfYears is only logged.
        currentYear = Calendar.getInstance()
                .get(Calendar.YEAR);
        int numOfYears = currentYear - joinedYear;
        ArrayList<String> spinnerYears = new ArrayList<>();

        Log.v("current Year", String.valueOf(currentYear));
        Log.v("numofyears", String.valueOf(numOfYears));

        year_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // The position maps straight into yearsModelClassList because spinnerYears was
                // built from it in the same order. Every selection, including one made by code,
                // starts a new terms request for that year.
                mAcademicYearId = String.valueOf(yearsModelClassList.get(position).getAcademicYearId());
                loadStudentAcademicDetails();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        mTerms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Only a term whose status equals 1 opens the report screen, passing the year id,
                // term id and term name; any other status shows a dismiss-only dialog instead.
                if (terms.get(pos).getTermStatus() == 1) {
                    Intent intent = new Intent(context, ReportCardActivity.class);
                    intent.putExtra("academicyearId", mAcademicYearId);
                    intent.putExtra("TermId", terms.get(pos).getTermId());
                    intent.putExtra("TermName", terms.get(pos).getTermName());
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
                    builder.setMessage("Report card not yet available.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @SuppressLint("NewApi")
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    builder.create().show();
                }
            }
        });
    }

    private void loadAcademicYears() {
        // The years request runs only when there is an active network that is both available and
        // connected. Otherwise a toast is shown and the spinner stays empty, so no terms are
        // loaded either.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicYearsDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetAcademicYearsDetails extends AsyncTask<String, String,String >{
        /**
         * doInBackground stores the SOAP response in this field and returns null. onPostExecute
         * then reads the field on the UI thread; it stays null if the call threw, because the
         * exception is only printed.
         */
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetAcademicYearsDetails(context);
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if(mProgressbar.isShowing()){
                mProgressbar.dismiss();
            }
            if(soapObject!=null){
                try{
                    // The result property holds a JSON array as text, and each element carries an
                    // AcademicYear string and an AcademicYearID number.
                    if(soapObject.getProperty("get_AcademicYearsResult")!=null){
                        String academicYearsDetails = soapObject.getProperty("get_AcademicYearsResult").toString();
                        Log.v("academicYearsResults",academicYearsDetails);
                        try {
                            JSONArray jsonyearsArray=new JSONArray(academicYearsDetails);
                            yearsModelClassList.clear();
                            // Walks the array from last to first, so the spinner lists years in
                            // the reverse of the server's order.
                            for (int i = jsonyearsArray.length()-1; i >= 0; i--) {
                                JSONObject yearsJsonObject=jsonyearsArray.getJSONObject(i);
                                String academicYear = yearsJsonObject.getString("AcademicYear");
                                int academicYearId = yearsJsonObject.getInt("AcademicYearID");
                                // Only the text before the first hyphen is parsed as the starting
                                // year. An entry is kept only when that start lies between
                                // joinedYear and currentYear, inclusive; if the text before the
                                // hyphen is not a number, the outer catch shows the error dialog.
                                int academicYearInt =Integer.parseInt(academicYear.split("-")[0]);
                                Log.v("academicYearInt",String.valueOf(academicYearInt));
                                if(academicYearInt>=joinedYear && academicYearInt<=currentYear){
                                    AcademicYearsModelClass beanClass = new AcademicYearsModelClass();
                                    beanClass.setAcademicYear(academicYear);
                                    beanClass.setAcademicYearId(academicYearId);
                                    yearsModelClassList.add(beanClass);
                                    Log.v("spinnerYears",yearsModelClassList.toString());
                                }
                            }
                            spinnerYears.clear();
                            for(int i=0;i<yearsModelClassList.size();i++){
                                spinnerYears.add(yearsModelClassList.get(i).getAcademicYear());
                            }
                            ArrayAdapter<String> yearAdapter=new ArrayAdapter<String>(context,R.layout.customlayout,spinnerYears);
                            year_sp.setAdapter(yearAdapter);
                            Log.v(academicYearStr,academicYearStr);
                            // Preselects the entry that matches the stored academic year, ignoring
                            // case. If none matches, the spinner keeps its default position; in
                            // either case the spinner's listener, not this loop, starts the terms
                            // load.
                            for(int i=0;i<spinnerYears.size();i++){
                                if(academicYearStr.equalsIgnoreCase(spinnerYears.get(i))) {
                                    year_sp.setSelection(i);
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                        }
                    }else {
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                }catch (Exception e){
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    e.printStackTrace();
                }
            }else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    private void loadStudentAcademicDetails() {
        // Uses the same connectivity test as loadAcademicYears; with no connection the terms list
        // keeps whatever it last showed.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentAcademicDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetStudentAcademicDetails extends AsyncTask<String, String,String >{
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            if(!mProgressbar.isShowing())
                mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try{
                // Enrollment id, academic year id and branch id are parsed here. A null or
                // non-numeric value throws, the catch leaves soapObject null, and onPostExecute
                // then shows the error dialog.
                soapObject = SoapObjectProvider.GetStudentAcademicTerms(context,Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mAcademicYearId), Integer.parseInt(branchId));
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if(mProgressbar.isShowing())
                mProgressbar.dismiss();
            if(soapObject!=null) {
                try {
                    if (soapObject.getProperty("Get_StudentCCEReportCardTermsResult") != null) {
                        String getStudentPreviousDetails = soapObject.getProperty("Get_StudentCCEReportCardTermsResult").toString();
                        Log.v("Get_ReportCardTermsRes", getStudentPreviousDetails);
                        // The response is an object whose Status decides what Message means: with
                        // status 1, Message is the JSON text of the term array; otherwise it is
                        // text shown to the user.
                        JSONObject jsonObject = new JSONObject(getStudentPreviousDetails);
                        int status = jsonObject.getInt("Status");
                        String message = jsonObject.getString("Message");
                        // Clearing first means a status other than 1 leaves terms empty, which
                        // routes to the empty-data branch below.
                        terms.clear();
                        if (status == 1) {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds TermsModelClass objects rather than untyped maps.
                            Type type = new TypeToken<ArrayList<TermsModelClass>>() {}.getType();
                            terms = gson.fromJson(message, type);
                            TermsAdapter adapter = new TermsAdapter(context, terms);
                            mTerms.setAdapter(adapter);
                        }
                        // Three outcomes follow. Status 1 with terms shows the list; status 1 with
                        // an empty array shows a fixed no-terms text; any other status shows the
                        // server's message.
                        if (terms.size() == 0) {
                            noDataAvailable.setVisibility(View.VISIBLE);
                            mTerms.setVisibility(View.GONE);
                            if (status == 1) {
                                noDataAvailable.setText("No Terms Available");
                            }
                            else {
                                noDataAvailable.setText(message);
                            }
                        } else {
                            noDataAvailable.setVisibility(View.GONE);
                            mTerms.setVisibility(View.VISIBLE);
                        }

                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                }
            }else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the search action for this screen; the item itself comes from the menu inflated
        // elsewhere.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Hands the click to the fragment's options-item handling; the item id read above is not
        // used.
        return super.onOptionsItemSelected(item);
    }

    private void showAlertDialog(String text){
        // The dialog cannot be cancelled by tapping outside it, and its only button closes the
        // host activity. A server failure therefore always leaves this screen.
        new android.app.AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                        activity.finish();
                    }
                })
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onPause() {
        // Dismissing here keeps the shared progress dialog from staying on screen while a task is
        // still running and the fragment is no longer in front.
        if(mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }
}
