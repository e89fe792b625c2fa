/*
 * Shows a student's result for one online exam. onCreate reads the enrollment id from shared
 * preferences and the exam id, name and date from the intent extras, then initializations binds
 * the views, sets up the pie chart and starts the network fetch.
 * GetStudentOnlineExaminationsAnswers calls the SOAP service off the UI thread. On the UI thread
 * it turns the returned JSON into an OnlineExamResultModelClass and fills the correct/incorrect
 * pie chart, the score, percentage and rank texts, the subject-wise list and a two-column table of
 * per-question answers. The main layout stays hidden until this rendering finishes: a parse or
 * render failure shows the no-data text, and a null response or missing result property shows an
 * alert dialog.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.OnlineExamSubjectWiseResultAdapter;
import com.dalbenia.parentOrchids.model.OnlineExamQuestionWiseResultModelClass;
import com.dalbenia.parentOrchids.model.OnlineExamResultModelClass;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.serialization.SoapObject;

public class OnlineExamResultActivity extends AppCompatActivity {
    private static final String TAG = OnlineExamResultActivity.class.getName();
    Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * studentEnrollmentId is kept as a string and only parsed to an int inside the background
     * request.
     */
    String studentEnrollmentId, userId, academicYearId, examName,examDate;
    /**
     * Comes from the intent extra and is 0 when that extra is absent.
     */
    int examId;
    /**
     * Parent of all result views; it is made visible only after a response has been fully
     * rendered.
     */
    LinearLayout mMainLL;
    TextView mNoData, mExamName, mExamDate, mScore, mPercentage, mRank;
    ExpandedListViewCustom mSubjectWiseResult;
    /**
     * Rebuilt on every response with two question cells per row.
     */
    TableLayout mAnswersTL;
    /**
     * Always gets two slices, correct marks and incorrect marks, in that order.
     */
    PieChart mChart;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_result);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The application context is used for the toast, the table rows and the subject adapter,
        // while dialogs use the activity itself.
        context = getApplicationContext();
        Utility utility = new Utility();
        utility.loadLogo(context,this);
        // Shown in onPreExecute and dismissed in onPostExecute of the fetch task.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each field still holds null when used as the default here, so a missing key leaves it
        // null.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);

        Bundle b = getIntent().getExtras();
        examId = b.getInt("OnlineExaminationId", 0);
        examName = b.getString("ExamName","");
        examDate = b.getString("ExamDate","");
        // Must run after the extras are read, because it writes examName and examDate into the
        // headers and starts the request that uses examId.
        initializations();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen comes to the front, so the page event is logged on every
        // resume, not once per creation.
        mFirebaseAnalytics.setCurrentScreen(this, "Online Exam Result Screen", null);
        final SharedPreferences mSharedPref = getSharedPreferences(
                "", Context.MODE_PRIVATE);
        mSharedPref.edit();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey",""));
        mFirebaseAnalytics.logEvent("PAGE_ONLINE_EXAM_RESULT", bundle);
    }

    private void initializations() {
        mMainLL = (LinearLayout)findViewById(R.id.ll_main);
        mNoData = (TextView)findViewById(R.id.txv_no_data);
        mExamName = (TextView)findViewById(R.id.txv_exam_name);
        mExamDate = (TextView)findViewById(R.id.txv_date);
        mScore = (TextView)findViewById(R.id.txv_score);
        mPercentage = (TextView)findViewById(R.id.txv_percentage);
        mRank = (TextView)findViewById(R.id.txv_rank);
        mSubjectWiseResult = (ExpandedListViewCustom)findViewById(R.id.lst_subject_wise);
        mAnswersTL = (TableLayout)findViewById(R.id.tl_answers);
        mChart = (PieChart)findViewById(R.id.chart);
        // Both are hidden while loading, so neither the result nor the no-data message appears
        // before the response arrives.
        mMainLL.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mExamName.setText(examName);
        mExamDate.setText(examDate);
        // configure pie chart
        mChart.setUsePercentValues(true);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        mChart.setRotationEnabled(false);
        // Together with disabled rotation, this keeps the chart static so taps never highlight a
        // slice.
        mChart.setHighlightPerTapEnabled(false);

        Legend l = mChart.getLegend();
        // Slice labels come from the titles built in onPostExecute, so the legend would only
        // repeat them.
        l.setEnabled(false);
        // Called last, once the views and chart are ready, because the task's onPostExecute writes
        // into all of them.
        getStudentOnlineExaminationsAnswers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes on the toolbar home arrow, then still passes the item to the
                // superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getStudentOnlineExaminationsAnswers() {
        ConnectivityManager conMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without an active, available and connected network, only a toast is shown: no task runs,
        // and both the result layout and the no-data text stay hidden.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            GetStudentOnlineExaminationsAnswers task = new GetStudentOnlineExaminationsAnswers();
            task.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The AsyncTask type parameters are not used and the result is always null. The response
     * travels to onPostExecute through the soapObject field instead.
     */
    public class GetStudentOnlineExaminationsAnswers extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception, including a failed parse of the enrollment id, is only printed.
                // soapObject then stays null, and onPostExecute turns that into an alert.
                soapObject = SoapObjectProvider.GetStudentOnlineExaminationsAnswers(context, Integer.parseInt(studentEnrollmentId),examId);
                Log.e(TAG,"soapObject:: "+soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (null != mProgressbar && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_StudentOnlineExaminations_AnswersResult") != null) {
                        String getStudentOnlineExaminationsQuestionsResult = soapObject.getProperty("GET_StudentOnlineExaminations_AnswersResult").toString();
                        Log.e(TAG, "GET_StudentOnlineExaminations_AnswersResult" +
                                getStudentOnlineExaminationsQuestionsResult);
                        Gson gson = new Gson();
                        OnlineExamResultModelClass resultModel = gson.fromJson(getStudentOnlineExaminationsQuestionsResult, OnlineExamResultModelClass.class);
                        // Slice labels carry the raw counts. A value that prints as 7.0 loses its
                        // ".0", so 7.0 marks out of 10.0 gives "Correct(7)" and "Incorrect(3)".
                        String[] titles = new String[]{"Correct("+String.valueOf(resultModel.getTotalMarks()).replace(".0","")+")",
                                "Incorrect("+String.valueOf(resultModel.getToalMax() - resultModel.getTotalMarks()).replace(".0","")+")"};

                        // The second Entry argument is the x index matching the titles, so 0 is
                        // correct and 1 is incorrect, which is the maximum minus the marks.
                        ArrayList<Entry> yvalues = new ArrayList<Entry>();
                        yvalues.add(new Entry((float)resultModel.getTotalMarks(), 0));
                        yvalues.add(new Entry((float)(resultModel.getToalMax() - resultModel.getTotalMarks()), 1));
                        // create pie data set
                        PieDataSet dataSet = new PieDataSet(yvalues,"");
                        ArrayList<String> xVals = new ArrayList<>(Arrays.asList(titles));
                        //creating object of PieData
                        PieData data = new PieData(xVals, dataSet);
                        // Combined with setUsePercentValues, each slice shows its share of the
                        // total: 7 and 3 display as 70% and 30%.
                        data.setValueFormatter(new PercentFormatter());
                        // set pie data into chart
                        mChart.setData(data);

                        mChart.setDescription("");
                        mChart.setDrawHoleEnabled(true);
                        mChart.setTransparentCircleRadius(58f);
                        mChart.setHoleRadius(58f);
                        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
                        data.setValueTextSize(13f);
                        data.setValueTextColor(Color.DKGRAY);

                        // This list replaces the template colours set above. Colours are applied
                        // in entry order, so correct is green and incorrect is red.
                        ArrayList<Integer> colors = new ArrayList<Integer>();

                        colors.add(Color.GREEN);
                        colors.add(Color.RED);
                        colors.add(Color.BLUE);
                        colors.add(Color.DKGRAY);

                        dataSet.setColors(colors);

                        // "##.##" prints at most two decimals and drops trailing zeros, so 7.5 of
                        // 10.0 reads "Your Score: (7.5/10)" and 66.666 becomes 66.67.
                        mScore.setText("Your Score: ("+ new DecimalFormat("##.##").format(resultModel.getTotalMarks())+"/"+new DecimalFormat("##.##").format(resultModel.getToalMax())+")");
                        mPercentage.setText("Percentage: "+new DecimalFormat("##.##").format(resultModel.getTotalPercentage())+"%");
                        mRank.setText("Rank: "+resultModel.getRank());
                        OnlineExamSubjectWiseResultAdapter adapter = new OnlineExamSubjectWiseResultAdapter(context,resultModel.getOnlineSubjectResults());
                        mSubjectWiseResult.setAdapter(adapter);
                        // Clears rows from any earlier render before the table is rebuilt.
                        mAnswersTL.removeAllViews();
                        ArrayList<OnlineExamQuestionWiseResultModelClass> onlineQuestionResults = resultModel.getOnlineQuestionResults();
                        int questionCount = onlineQuestionResults.size();
                        // This is the ceiling of half the question count: 5 questions give 2 + 1 =
                        // 3 rows, and an empty list gives 0 rows and an empty table.
                        int rowCount = (questionCount/2) + (questionCount%2);
                        int count = 0;
                        // count is the running question index. Each row takes question count and,
                        // if another question remains, count + 1, so 5 questions fill rows (0,1),
                        // (2,3) and (4).
                        for (int i = 0; i < rowCount; i++) {
                            TableRow tr = new TableRow(context);
                            TextView txv = getElementTextView(onlineQuestionResults.get(count), count);
                            tr.addView(txv);
                            if(count<questionCount-1){
                                count++;
                                TextView txv1 = getElementTextView(onlineQuestionResults.get(count), count);
                                tr.addView(txv1);
                            }
                            mAnswersTL.addView(tr);
                            count++;
                        }
                        // Shown only after every view has been filled, so a failure partway
                        // through never reveals a half-built layout.
                        mMainLL.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    }else {
                        // The response arrived but has no result property, so the alert is shown
                        // and the result layout stays hidden.
                        Utility.showAlertDialog(OnlineExamResultActivity.this);
                    }
                }
                catch (Exception e) {
                    // Any exception while parsing the JSON or building the views lands here and
                    // swaps the layout for the no-data text.
                    mMainLL.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(OnlineExamResultActivity.this);
            }
        }
    }

    /**
     * Builds one answer cell labelled "Q" plus the one-based number, then the given answer and the
     * answer number. Index 2, for example, reads "Q3. (…/…)". A width of 0 with weight 1 makes the
     * two cells of a row split its width equally. The right icon is used only when
     * getIsCurrecrAnswer equals 1, and any other value shows the wrong icon.
     */
    TextView getElementTextView(OnlineExamQuestionWiseResultModelClass questionModel, int count) {
        TextView txvTableData = new TextView(this);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(
                0,TableRow.LayoutParams.MATCH_PARENT,1f));
        txvTableData.setText("Q"+(count + 1)+". ("+questionModel.getGivenAnswer()+"/"+questionModel.getAnswerNo()+")");
        txvTableData.setTextSize(20);
        txvTableData.setTextColor(Color.BLACK);
        txvTableData.setGravity(Gravity.LEFT);
        if (questionModel.getIsCurrecrAnswer() == 1) {
            txvTableData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_right, 0, 0, 0);
        } else {
            txvTableData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wrong, 0, 0, 0);
        }
        return txvTableData;
    }
}
