/*
 * Loads the questions of one online exam from a SOAP service, shows them one per page in a
 * ViewPager, and submits the chosen answers. onCreate reads the student, user and academic-year
 * ids from shared preferences and the exam id, name and date from the intent extras, then starts
 * GetStudentOnlineExaminationsQuestions, which makes the SOAP call in the background and turns the
 * JSON result into the pager's adapter. The save menu item checks that every question has an
 * answer, asks for confirmation, builds a JSON array of answers and hands it to
 * SaveOnlineExaminationAnswers. On success that task shows the server's message and then opens
 * OnlineExamResultActivity for the same exam. Both tasks share one progress dialog, shown in
 * onPreExecute and dismissed in onPostExecute or in onDestroy.
 */
package com.dalbenia.parentOrchids.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.OnlineExamQuestionsAdapter;
import com.dalbenia.parentOrchids.model.OnlineExamQuestionModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.viewpagerindicator.PageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class OnlineExamQuestionsActivity extends AppCompatActivity {

    private static final String TAG = OnlineExamQuestionsActivity.class.getName();
    /**
     * These identifiers are filled in onCreate and read later by the background tasks and the
     * submit handler, so onCreate must run before either task starts.
     */
    String studentEnrollmentId, userId, academicYearId, examName, examDate;
    Context context;
    int examId;
    /**
     * Shared by both tasks; whichever task finishes dismisses it, and onDestroy dismisses it if it
     * is still showing.
     */
    private TransparentProgressDialog mProgressbar;
    private PageIndicator pageIndicator;
    private ViewPager viewPager;
    /**
     * Kept so onDestroy can cancel the question fetch; the save task is started without a stored
     * reference.
     */
    private GetStudentOnlineExaminationsQuestions getQuestionsTask;

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_questions);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        context = getApplicationContext();

        Utility utility = new Utility();
        utility.loadLogo(context, this);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // Each lookup falls back to the field's current value, which is still null at this point,
        // so a missing key leaves the field null.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);

        // Default values apply when a key is absent: exam id 0, name and date empty strings.
        Bundle b = getIntent().getExtras();
        examId = b.getInt("OnlineExaminationId", 0);
        examName = b.getString("ExamName", "");
        examDate = b.getString("ExamDate", "");


        viewPager = findViewById(R.id.pager);
        pageIndicator = findViewById(R.id.pageIndicator);

        //Service call for getting Exam Questions
        getExamsQuestions();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen logs one more page event; a missing
        // user name is sent as an empty string.
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPref.edit();
        mFirebaseAnalytics.setCurrentScreen(this, "Online Exams Questions Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_ONLINE_EXAM_QUESTIONS", bundle);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the task means AsyncTask calls onCancelled instead of onPostExecute, so the
        // result handler never touches views of a destroyed activity.
        if (getQuestionsTask != null) {
            getQuestionsTask.cancel(true);
        }
        // A dialog still showing when its activity is destroyed would leak its window.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }

    /**
     * method for getting exam question list
     */
    private void getExamsQuestions() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass; otherwise only a toast is shown, no task starts and the
        // pager stays without an adapter.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getQuestionsTask = new GetStudentOnlineExaminationsQuestions();
            getQuestionsTask.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An inner, non-static class so it can read the activity's ids and views directly; the SOAP
     * result is passed from doInBackground to onPostExecute through the soapObject field rather
     * than through the return value.
     */
    public class GetStudentOnlineExaminationsQuestions extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {

                // parseInt throws when the stored enrollment id is null or not numeric; the
                // exception is caught here, soapObject stays null, and onPostExecute shows the
                // alert dialog.
                soapObject = SoapObjectProvider.GetStudentOnlineExaminationsQuestions(context, Integer.parseInt(studentEnrollmentId), examId);
                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The string result is unused; onPostExecute reads soapObject instead.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String args) {
            // Dismissed before any branch so the spinner is gone on the success path and on every
            // error path alike.
            if (mProgressbar != null
                    && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A missing result property is treated like a failed call and shows the same
                    // alert.
                    if (soapObject.getProperty("GET_StudentOnlineExaminations_QuestionsResult") != null) {
                        String getStudentOnlineExaminationsQuestionsResult = soapObject.getProperty("GET_StudentOnlineExaminations_QuestionsResult").toString();
                        Log.e(TAG, "GET_StudentOnlineExaminations_QuestionsResult" + getStudentOnlineExaminationsQuestionsResult);

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the element type at runtime, so
                        // Gson builds OnlineExamQuestionModelClass objects instead of generic
                        // maps.
                        Type type = new TypeToken<ArrayList<OnlineExamQuestionModelClass>>() {
                        }.getType();
                        ArrayList<OnlineExamQuestionModelClass> questionsList = gson.fromJson(getStudentOnlineExaminationsQuestionsResult, type);

                        // The indicator is attached only after the adapter is set, so it reads the
                        // final page count.
                        viewPager.setAdapter(new OnlineExamQuestionsAdapter(context, questionsList));
                        pageIndicator.setViewPager(viewPager);

                    } else {
                        Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
                    }
                } catch (Exception e) {
                    // Malformed JSON or any other parsing error ends here and shows the same alert
                    // as a failed call.
                    e.printStackTrace();
                    Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
                }
            } else {
                Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen; the save item starts the answer check and submission
        // flow.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_save:
                // The check also stores the current answers in questionsList, which the Submit
                // handler below iterates.
                if (isAllQuestionAttempted()) {
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // Submit builds and sends the answers; Verify only closes the dialog so
                        // the student can review pages before trying again.
                        builder.setMessage("Please verify all answers before submitting the exam.")
                                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                                    @SuppressLint("NewApi")
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                        JSONArray jsonArray = new JSONArray();

                                        try {
                                            for (OnlineExamQuestionModelClass model : questionsList) {
                                                JSONObject jsonObject = new JSONObject();
                                                // Every value is written with String.valueOf, so
                                                // numbers go out as JSON strings, e.g. an
                                                // examination id of 15 becomes "15"; the enrollment
                                                // id is put as the stored string.
                                                jsonObject.put("OnlineExaminationID", String.valueOf(model.getOnlineExaminationId()));
                                                jsonObject.put("OnlineExaminationSegementID", String.valueOf(model.getOnlineExaminationSegementId()));
                                                jsonObject.put("OnlineExaminationQuestionID", String.valueOf(model.getOnlineExaminationQuestionId()));
                                                jsonObject.put("QuestionBankQuestionID", String.valueOf(model.getQuestionBankQuestionId()));
                                                jsonObject.put("CorrectAnsCarries", String.valueOf(model.getCorrectAnsCarries()));
                                                jsonObject.put("WrongAnsCarries", String.valueOf(model.getWrongAnsCarries()));
                                                jsonObject.put("DifficultyLevel", String.valueOf(model.getDifficultyLevel()));
                                                jsonObject.put("CorrectAnswerNo", String.valueOf(model.getAnswerNo()));
                                                jsonObject.put("GivenAnswer", String.valueOf(model.getSelectedAnswerNo()));
                                                jsonObject.put("StudentEnrollmentID", studentEnrollmentId);

                                                jsonArray.put(jsonObject);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // The whole array is sent in one request as its string
                                        // form, e.g. "[{...},{...}]" for two questions.
                                        saveOnlineExaminationAnswers(jsonArray.toString());
                                    }
                                })
                                .setNegativeButton("Verify", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    {
                        // Shown instead of the confirmation when at least one question has no
                        // answer; OK only closes it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Please attempt all questions to finish the exam.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @SuppressLint("NewApi")
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                break;
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set by isAllQuestionAttempted and read by the Submit handler; the confirmation dialog
     * appears only after that check, so the list is set before it is used.
     */
    ArrayList<OnlineExamQuestionModelClass> questionsList;

    /**
     * method for finding all questions are attempted or not
     * return boolean
     */
    private boolean isAllQuestionAttempted() {

        // Starts true, so an empty question list counts as fully attempted.
        boolean isAllFilled = true;
        questionsList = OnlineExamQuestionsAdapter.getQuestionsList();
        for (OnlineExamQuestionModelClass model : questionsList) {
            // A selected answer number of 0 marks an unanswered question; for selections 2, 0, 3
            // the loop stops at the second item and returns false.
            if (model.getSelectedAnswerNo() == 0) {
                isAllFilled = false;
                break;
            }
        }
        return isAllFilled;
    }

    /**
     * method for call submitting of Exam Answers API method
     *
     * @param json answers as a JSON array string
     */
    private void saveOnlineExaminationAnswers(String json) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same connectivity test as the question fetch; without a connection the answers are not
        // sent and the student stays on the questions.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveOnlineExaminationAnswers(json).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the answer JSON and, on a result, shows the server's message and moves to the result
     * screen.
     */
    public class SaveOnlineExaminationAnswers extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        String json;

        /**
         * The JSON is passed through the constructor because execute() is called with no
         * arguments.
         */
        SaveOnlineExaminationAnswers(String json) {
            this.json = json;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // A null or non-numeric user id makes parseInt throw; soapObject then stays null
                // and the alert dialog is shown.
                soapObject = SoapObjectProvider.SaveOnlineExaminationAnswers(context, Integer.parseInt(userId), json);
                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String args) {
            if (mProgressbar != null
                    && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // Only a present result property leads to the result screen; a missing one
                    // shows the alert and keeps the questions on screen.
                    if (soapObject.getProperty("Save_OnlineExaminationAnswersResult") != null) {
                        String getStudentOnlineExaminationsQuestionsResult = soapObject.getProperty("Save_OnlineExaminationAnswersResult").toString();
                        Log.e(TAG, "Save_OnlineExaminationAnswersResult" + getStudentOnlineExaminationsQuestionsResult);

                        // Show the save result, then open the result screen
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OnlineExamQuestionsActivity.this);
                            // The server's result string is shown as the message without change.
                            builder.setMessage(getStudentOnlineExaminationsQuestionsResult)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @SuppressLint("NewApi")
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();

                                            Intent in = new Intent(context, OnlineExamResultActivity.class);
                                            // The intent is started from the application context,
                                            // and starting an activity from a non-activity context
                                            // requires FLAG_ACTIVITY_NEW_TASK.
                                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // Passes on the same three extras this screen
                                            // received, so the result screen shows the exam that
                                            // was just submitted.
                                            in.putExtra("OnlineExaminationId", examId);
                                            in.putExtra("ExamName", examName);
                                            in.putExtra("ExamDate", examDate);
                                            startActivity(in);
                                            // Finishing removes the submitted questions from the
                                            // back stack, so Back does not return to them.
                                            finish();
                                        }
                                    })
                                    .setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    } else {
                        Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
            }
        }
    }
}
