/*
 * Loads a student's term-wise CCE evaluation grades from a SOAP service, stores them in the local
 * MyClassBoardDB, and rebuilds a grade table from that database. It takes year, term and branch
 * section from the hosting ReportCardDetailActivity, and the user, class and enrollment ids from
 * shared preferences. When GetAssessmentResult gets a non-empty JSON array, it replaces the stored
 * evaluation rows and calls getEvaluations. getEvaluations reads evaluation names as columns and
 * subjects as rows, and fills each cell with db.getGrade. Every failure ends in a dialog that
 * closes the activity.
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
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Must be hosted by ReportCardDetailActivity, because onActivityCreated casts the activity to read
 * its term settings.
 */
public class ScholasticFragment extends Fragment {

    public String TAG = ScholasticFragment.class.getName();
    Context context;
    private Activity activity;
    /**
     * Local store that receives the fetched grades and is read back to build the table.
     */
    MyClassBoardDB db;
    /**
     * Column labels and row labels; fresh lists are made in onActivityCreated, and getEvaluations
     * only appends to them.
     */
    ArrayList<String> evaluationsList = null;
    ArrayList<String> subjectsList = null;
    SharedPreferences mSharedPref;
    String mUserId, mClassId, mStudentEnrollmentID;
    private TransparentProgressDialog mProgressbar;
    /**
     * Static, so all instances share it; it is reassigned on every onActivityCreated.
     */
    public static Typeface mMuseoSlab500;
    TextView mShowNodataText;
    private TableLayout mAssessment;
    /**
     * Copied from the host activity and passed to the service call.
     */
    private String yearId;
    private int term, branchSectionId;

    public ScholasticFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name on every resume.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Scholastic Screen", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scholastic, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        // Throws ClassCastException if the host is any other activity type.
        yearId = ((ReportCardDetailActivity) activity).yearId;
        term = ((ReportCardDetailActivity) activity).term;
        branchSectionId = ((ReportCardDetailActivity) activity).branchSectionId;

        // Term 1 gets the title "Term I"; any other value, for example 2 or 0, gets "Term II".
        if (Integer.valueOf(term) == 1) {
            ((ReportCardDetailActivity) activity).getSupportActionBar().setTitle("Term I");
        } else {
            ((ReportCardDetailActivity) activity).getSupportActionBar().setTitle("Term II");
        }

        // Used by both cell builders, so it must be loaded before getEvaluations runs.
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        db = new MyClassBoardDB(context);
        evaluationsList = new ArrayList<String>();
        subjectsList = new ArrayList<String>();
        // Must run before the load, since the task uses mProgressbar and the table views.
        setUpIds();

        loadAssessmentDetails();


    }

    /**
     * To check the load the assessment data from the server
     */
    private void loadAssessmentDetails() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same connectivity rule as the messages screen. When offline, only a toast appears; the
        // table stays empty and the no-data text stays hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAssessmentResult().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * To initilaize all UI components on activity load
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAssessment = (TableLayout) getView().findViewById(R.id.tl_assessment);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_assessment);

        mShowNodataText.setText("No Data Available");
        // Hidden until a result decides whether the table or this text is shown.
        mShowNodataText.setVisibility(View.GONE);


    }

    /**
     * To add the assessment data to the Table
     */
    private void getEvaluations() {
        // Evaluation names become the table columns, in cursor order.
        Cursor c = db.getEvaluations();
        // An empty cursor skips the loop; the cursor is closed either way.
        if (c.getCount() != 0 && c.moveToFirst()) {
            do {
                evaluationsList.add(c.getString(c.getColumnIndex("Evaluation_name")));

            } while (c.moveToNext());

        }
        c.close();
        c = db.getSubjects();
        if (c.getCount() != 0 && c.moveToFirst()) {
            do {
                // The subject name is read from the first column of the query result.
                subjectsList.add(c.getString(0));

            } while (c.moveToNext());

        }
        c.close();


        // With no evaluations, no table is built, even if subjects exist.
        if (evaluationsList.size() > 0) {

            int color = Color.parseColor("#C81F25");
            // The header row has a red background.
            TableRow tableRowHeading = new TableRow(activity);

            // The header has a "Subject" cell followed by one cell per evaluation; each data row
            // below adds cells in the same order so the columns line up.
            TextView txvHeading1 = getHeaderElementTextView("Subject");
            tableRowHeading.addView(txvHeading1);
            for (int i = 0; i < evaluationsList.size(); i++) {
                TextView txvHeading = getHeaderElementTextView(evaluationsList.get(i));
                tableRowHeading.addView(txvHeading);
            }


            tableRowHeading.setBackgroundColor(color);

            mAssessment.addView(tableRowHeading);

            for (int j = 0; j < subjectsList.size(); j++) {

                TableRow tableRow = new TableRow(activity);

                TextView txv1 = getElementTextView(subjectsList.get(j));
                tableRow.addView(txv1);

                for (int i = 0; i < evaluationsList.size(); i++) {
                    // One database lookup per cell; for example, 3 evaluations and 5 subjects make
                    // 15 getGrade calls.
                    TextView txv = getElementTextView(db.getGrade(evaluationsList.get(i), subjectsList.get(j)));
                    tableRow.addView(txv);

                }


                // Alternating shading: rows 0, 2, 4 are white, and rows 1, 3, 5 are light grey.
                if (j % 2 == 0) {
                    tableRow.setBackgroundColor(Color.WHITE);
                } else {
                    tableRow.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }


                mAssessment.addView(tableRow);
            }
        }
    }

    TextView getElementTextView(String text) {
        TextView txvTableData = new TextView(activity);
        // Width 0 with weight 1 gives every column an equal share of the row width.
        TableRow.LayoutParams lp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
        txvTableData.setLayoutParams(lp);
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.CENTER);
        // Data cells get 10px vertical padding, against 7px in the header.
        txvTableData.setPadding(5, 10, 5, 10);
        txvTableData.setBackgroundResource(R.drawable.border);
        return txvTableData;
    }

    TextView getHeaderElementTextView(String text) {
        TextView txvTableData = new TextView(activity);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
        txvTableData.setLayoutParams(lp);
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
        // Dismisses the spinner before the fragment pauses so it does not outlive the visible
        // screen.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    /**
     * to show alert dialog
     *
     * @param text
     */
    private void showAlertDialog(String text) {
        // Not cancelable; confirming finishes the hosting activity, so each failure returns the
        // user to the previous screen.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(text).setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                activity.finish();
            }
        }).show();
    }

    /**
     * To get Assessment data from the server
     */
    public class GetAssessmentResult extends AsyncTask<String, String, String> {

        /**
         * Stays null if the background call throws, which onPostExecute reports as a network
         * error.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.v("term", String.valueOf(term));
            try {
                // This log line prints the stored ids as they are, without parsing them.
                Log.e(TAG, "mUserId:: " + mUserId + " mClassId:: " + mClassId + " mStudentEnrollmentID:: " + mStudentEnrollmentID);
                // A non-numeric enrollment or year id throws here; the exception is caught and
                // leaves soapObject null.
                soapObject = SoapObjectProvider.GetCCEEvalBestDetails(context, Integer.parseInt(mStudentEnrollmentID), branchSectionId, Integer.parseInt(yearId), term);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // dismiss the dialog
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GetCCEEvaluationResultsTermWise_AppResult") != null) {
                        String GetAssessmentResult = soapObject.getProperty("GetCCEEvaluationResultsTermWise_AppResult").toString();

                        Log.e(TAG, "GetAssessmentResult:: " + GetAssessmentResult);

                        try {
                            JSONArray jsonArray = new JSONArray(GetAssessmentResult);
                            // An empty array hides the table and shows the no-data text. Earlier
                            // stored rows are kept, because deletion happens only on the non-empty
                            // path.
                            if (jsonArray.length() > 0) {

                                // Clears the table first so it holds only this response before the
                                // rows are read back.
                                db.deleteCCEEvaluationTable();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject js = jsonArray.getJSONObject(i);
                                    String evaluationId = js.getString("CCEvaluationID");
                                    String evaluationName = js.getString("CCEvaluationName");
                                    String subjectName = js.getString("SubjectName");
                                    String grade = js.getString("Grade");
                                    // Each row is stored together with the user and enrollment
                                    // ids.
                                    db.addCCEEvaluationData(evaluationId, evaluationName, subjectName, grade, mUserId, mStudentEnrollmentID);
                                }
                                mAssessment.setVisibility(View.VISIBLE);
                                mShowNodataText.setVisibility(View.GONE);
                                // Builds the table from the database rows just written, not from
                                // the JSON.
                                getEvaluations();

                            } else {
                                mAssessment.setVisibility(View.GONE);
                                mShowNodataText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unlike the messages screen, malformed JSON here ends in the closing
                            // dialog.
                            showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                        }
                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");

                    }
                } else {
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");

                }
            } catch (Exception e) {
                // Catches any other failure, for example from the database or view updates, and
                // shows the same dialog.
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");

                e.printStackTrace();
            }
        }
    }

}
