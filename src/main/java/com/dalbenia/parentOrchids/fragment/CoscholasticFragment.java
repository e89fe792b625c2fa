/*
 * Fetches a student's co-scholastic grades for one term from a SOAP service and shows them as one
 * table per part and skill. On activity creation it reads ids from shared preferences and from the
 * hosting ReportCardDetailActivity, binds the views and starts GetAssessmentResult if a network is
 * connected. The task's background step fills a SoapObject field, and onPostExecute parses its
 * JSON array, replaces the rows in the local MyClassBoardDB coscholastic table and calls
 * getTableView. getTableView then builds the tables by querying that database, not the JSON. A
 * missing response shows a blocking alert whose button closes the activity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.ReportCardDetailActivity;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class CoscholasticFragment extends Fragment {

    private String TAG = CoscholasticFragment.class.getName();
    private Context context;
    private Activity activity;
    private int term, branchSectionId;
    private String mUserId;
    private String mClassId;
    private String mBranchSecionId;
    private String mAcadamicYearId, mStudentEnrollmentID;
    private TransparentProgressDialog mProgressbar;
    /**
     * Static, so every instance shares one font; it is reloaded from assets on each
     * onActivityCreated and read by both cell builders.
     */
    private static Typeface mMuseoSlab500;
    private LinearLayout mAssessment;
    private MyClassBoardDB db;
    private TextView mShowNodataText;
    private String yearId;
    /**
     * Filled by getTableView: partsList and skillsList are parallel, so index k of each forms one
     * part/skill pair.
     */
    private ArrayList<String> partsList = null, skillsList = null, subSkillsList = null, termsList = null;
    FirebaseAnalytics mFirebaseAnalytics;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coscholastic, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that onResume, which runs later, can log with it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records the screen and logs a page event carrying the stored user name.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Coscholastic Screen", null /* class override */);
        Bundle bundle = new Bundle();
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mSharedPref.edit();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_COSCHOLASTIC",bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getting parent activity from this fragment
        activity = getActivity();
        // getting context of parent activity
        context = activity.getApplicationContext();

        // getting data from preferences
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // Each read falls back to the field's current value, which is null on first creation if
        // the key is absent.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mBranchSecionId = mSharedPref.getString("BranchSectionIDKey", mBranchSecionId);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        // The casts require the host to be ReportCardDetailActivity, or they throw
        // ClassCastException.
        yearId = ((ReportCardDetailActivity) activity).yearId;
        term = ((ReportCardDetailActivity) activity).term;
        branchSectionId = ((ReportCardDetailActivity) activity).branchSectionId;

        // Any term value other than 1 gets the title "Term II".
        if (term == 1) {
           ((ReportCardDetailActivity) activity).getSupportActionBar().setTitle("Term I");
        } else {
            ((ReportCardDetailActivity) activity).getSupportActionBar().setTitle("Term II");
        }

        Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);

        // font declaration
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        db = new MyClassBoardDB(context);

        partsList = new ArrayList<>();
        skillsList = new ArrayList<>();
        subSkillsList = new ArrayList<>();
        termsList = new ArrayList<>();

        // setUpIds must run first because the task's callbacks use the progress dialog and views
        // it binds. getView is non-null here because onActivityCreated follows onCreateView.
        setUpIds();
        loadAssessmentDetails();

    }

    private void loadAssessmentDetails() {

        // The task starts only with an active, available, connected network; otherwise a toast is
        // shown and nothing is loaded.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAssessmentResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mAssessment = (LinearLayout) getView().findViewById(R.id.tl_coscholastic);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_coscholastic);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
    }

    /**
     * The result type is unused because doInBackground always returns null. The response reaches
     * onPostExecute through the soapObject field instead.
     */
    public class GetAssessmentResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // If the enrollment or year id is null or not numeric, parseInt throws. The catch
                // leaves soapObject null, so onPostExecute shows the network alert.
                soapObject = SoapObjectProvider.GetCoscholasticDetails(context, Integer.parseInt(mStudentEnrollmentID), branchSectionId, Integer.parseInt(yearId), term);

                Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before any parsing, so the spinner goes away on every outcome.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject!=null) {
                    if (soapObject.getProperty("GetStudentCoscholasticResultsTermWise_AppResult") != null) {

                        String GetAssessmentResult = soapObject.getProperty("GetStudentCoscholasticResultsTermWise_AppResult").toString();

                        Log.e(TAG, "GetAssessmentResult:: " + GetAssessmentResult);
                        JSONArray jsonArray;
                        try {
                            // getString throws JSONException if any key is missing. The catch
                            // shows "Try again", and rows inserted before that point stay in the
                            // table.
                            jsonArray = new JSONArray(GetAssessmentResult);
                            if (jsonArray.length() > 0) {

                                // The table is cleared only when the new array has entries, so an
                                // empty response leaves earlier stored rows in place but hides the
                                // table.
                                db.deleteCoscholasticTable();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject js = jsonArray.getJSONObject(i);


                                    String partId = js.getString("CCEPartID");
                                    String partName = js.getString("CCEPartName");
                                    String skillName = js.getString("CoScholasticSkillName");
                                    String subSkillName = js.getString("CoScholasticSubSkillName");
                                    String termName = js.getString("TermName");
                                    String grade = js.getString("Grade");

                                    // Each row is stored with the current user id and enrollment
                                    // id.
                                    db.addCoscholasticData(partId, partName, skillName, subSkillName, termName, grade, mUserId, mStudentEnrollmentID);
                                }

                                mAssessment.setVisibility(View.VISIBLE);
                                mShowNodataText.setVisibility(View.GONE);
                                // The tables are rebuilt from the database just written, not from
                                // jsonArray.
                                getTableView();

                            } else {
                                mAssessment.setVisibility(View.GONE);
                                mShowNodataText.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Both failure branches show the same non-cancelable alert, which finishes
                        // the activity.
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                }else{
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each cursor row from getParts adds one part/skill pair. For each pair it adds a centered
     * part heading, then a table with a header row (skill name plus up to two term names) and one
     * row per sub-skill holding the grade looked up for each term.
     */
    private void getTableView() {

        Cursor c = db.getParts();

        if (c.getCount() != 0) {

            if (c.moveToFirst()) {
                do {
                    partsList.add(c.getString(c.getColumnIndex("CCEPartName")));
                    skillsList.add(c.getString(c.getColumnIndex("CoScholasticSkillName")));
                } while (c.moveToNext());
            }
        }
        // Closed before the loop below, which runs its own database queries.
        c.close();

        for (int k = 0; k < partsList.size(); k++) {

            TableRow tableRowHeading;
            TextView txvHeading2, txvHeading3, txvHeading4;

            // Sub-skills are fetched for the pair at index k, and the term list is fetched again
            // for every pair.
            subSkillsList = db.getSubSkills(partsList.get(k), skillsList.get(k));
            termsList = db.getTerms();

            TextView heading = new TextView(activity);
            heading.setText(partsList.get(k));
            heading.setTextSize(16);
            heading.setTypeface(mMuseoSlab500);
            heading.setGravity(Gravity.CENTER);
            heading.setPadding(0, 20, 0, 5);
            mAssessment.addView(heading);

            TableLayout tableLayout = new TableLayout(activity);

            int color = Color.parseColor("#C81F25");
            tableRowHeading = new TableRow(activity);


            txvHeading2 = getHeaderElementTextView(skillsList.get(k));
            // This needs at least one term. An empty list throws IndexOutOfBoundsException after
            // the heading was added, and the outer catch in onPostExecute absorbs it.
            txvHeading3 = getHeaderElementTextView(termsList.get(0));

            tableRowHeading.addView(txvHeading2);
            tableRowHeading.addView(txvHeading3);

            // Only the first two terms get columns; any further terms are not shown.
            if (termsList.size() > 1) {
                txvHeading4 = getHeaderElementTextView(termsList.get(1));
                tableRowHeading.addView(txvHeading4);
            }

            tableRowHeading.setBackgroundColor(color);
            tableLayout.addView(tableRowHeading);

            for (int j = 0; j < subSkillsList.size(); j++) {

                TextView txv2;

                TableRow tableRow = new TableRow(activity);

                txv2 = getElementTextView(subSkillsList.get(j));
                // Grade lookup is keyed by part, skill, sub-skill and term name, matching the
                // columns stored in onPostExecute.
                TextView gradeTv1 = getElementTextView(db.getCoscholasticGrade(partsList.get(k), skillsList.get(k),subSkillsList.get(j), termsList.get(0)));


                tableRow.addView(txv2);
                tableRow.addView(gradeTv1);

                if (termsList.size() > 1) {
                    TextView gradeTv2 = getElementTextView(db.getCoscholasticGrade(partsList.get(k), skillsList.get(k),subSkillsList.get(j), termsList.get(1)));
                    tableRow.addView(gradeTv2);
                }

                // Rows alternate by index: j=0 white, j=1 grey, j=2 white.
                if (j % 2 == 0) {
                    tableRow.setBackgroundColor(Color.WHITE);
                } else {
                    tableRow.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }

                tableLayout.addView(tableRow);

            }

            mAssessment.addView(tableLayout);
        }
    }

    /**
     * Width 0 with weight 1 makes the cells split the row evenly. With two terms there are three
     * cells per row, each a third wide.
     */
    private TextView getElementTextView(String text) {

        TextView txvTableData = new TextView(activity);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.CENTER);
        txvTableData.setPadding(5, 10, 5, 10);
        txvTableData.setBackgroundResource(R.drawable.border);
        return txvTableData;
    }

    /**
     * Same sizing as the data cells, with white text for the red header and smaller vertical
     * padding.
     */
    private TextView getHeaderElementTextView(String text) {

        TextView txvTableData = new TextView(activity);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTextColor(Color.WHITE);
        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.CENTER);
        txvTableData.setBackgroundResource(R.drawable.border);
        txvTableData.setPadding(5, 7, 5, 7);

        return txvTableData;
    }


    @Override
    public void onPause() {

        // Hiding the spinner on pause keeps it from staying on screen over a paused fragment.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onPause();
    }

    /**
     * Because the dialog cannot be cancelled, the only way out is its button, which also finishes
     * the host activity.
     */
    private void showAlertDialog(String txt) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
        alertDialogBuilder
                .setMessage(txt).setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                activity.finish();
                            }
                        }).show();
    }
}
