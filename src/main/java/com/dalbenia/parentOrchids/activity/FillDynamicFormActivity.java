/*
 * Builds a form at run time from the column list the server returns and sends the typed answers
 * back. onCreate reads the form extras and the stored user, student, organisation and year ids,
 * then starts GetDynamicFormColumns. That task adds a label and a field for each column and
 * records the column id and the field at the same index of mColumnIds and mFields. The submit tap
 * walks those two lists together to build the answer string in values, and SaveDynamicFormData
 * then sends it. Both tasks share one progress dialog.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fills in and submits one student form. Started from DynamicFormsAdapter with the extras
 * "FormId", "FormName" and "Disclaimer". The form's columns come from Get_DynamicFormColumnsData
 * (a JSON array of "ColumnID", "ColumnName", "DataType"); one text field is shown per column, and
 * Save_StudentDynamicFormData receives the answers as a JSON array of "FormID", "ColumnID",
 * "ColumnData".
 */
public class FillDynamicFormActivity extends AppCompatActivity {

    int formId;
    String formName = "", disclaimer = "";
    /**
     * These ids are kept as the strings stored in preferences and are parsed only when a request
     * is built; "0" is used when a key was never saved.
     */
    String studentEnrolmentId = "0", orgId = "0", academicYearId = "0", userId = "0";

    LinearLayout mFormFields;
    TextView mDisclaimer;
    Button mSubmit;
    Typeface fontMuseo;
    private TransparentProgressDialog mProgressbar;

    /**
     * The column ids in the order of the fields in mFields.
     */
    ArrayList<Integer> mColumnIds = new ArrayList<>();
    ArrayList<EditText> mFields = new ArrayList<>();

    /**
     * The answers, built on the submit tap.
     */
    String values = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_dynamic_form);

        Bundle b = getIntent().getExtras();
        // Each extra falls back to the field's initial value, so a missing FormId is sent as 0.
        formId = b.getInt("FormId", formId);
        formName = b.getString("FormName", formName);
        disclaimer = b.getString("Disclaimer", disclaimer);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(formName);

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);

        fontMuseo = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mFormFields = (LinearLayout) findViewById(R.id.ll_form_fields);
        mDisclaimer = (TextView) findViewById(R.id.txv_disclaimer);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mDisclaimer.setTypeface(fontMuseo);
        mSubmit.setTypeface(fontMuseo);

        // The disclaimer is shown only when it has text; a literal "null" string counts as no
        // disclaimer.
        if (disclaimer != null && disclaimer.length() > 0 && !disclaimer.equalsIgnoreCase("null")) {
            mDisclaimer.setText(Utility.fromHtml(disclaimer));
            mDisclaimer.setVisibility(View.VISIBLE);
        }

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONArray answers = new JSONArray();
                    // Index i names the same column in mFields and mColumnIds. For example, on
                    // form 3 with columns 5 and 9 answered "Ann" and "  12 ", values holds two
                    // objects: FormID 3, ColumnID 5, ColumnData "Ann", and FormID 3, ColumnID 9,
                    // ColumnData "12".
                    for (int i = 0; i < mFields.size(); i++) {
                        JSONObject answer = new JSONObject();
                        answer.put("FormID", formId);
                        answer.put("ColumnID", mColumnIds.get(i));
                        // Answers are trimmed, so a field holding only spaces is sent as an empty
                        // string; empty fields are neither skipped nor rejected.
                        answer.put("ColumnData", mFields.get(i).getText().toString().trim());
                        answers.put(answer);
                    }
                    // Serialised again on each tap, replacing the string from any earlier tap.
                    values = answers.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // values is filled before the network check, so with no connection the answers are
                // built but not sent, and the user can tap again.
                if (hasNetwork())
                    new SaveDynamicFormData().execute();
            }
        });

        // The columns are fetched once per creation; with no connection the form has no fields and
        // submit is never made visible.
        if (hasNetwork())
            new GetDynamicFormColumns().execute();
    }

    /**
     * Shows the connection toast itself when it returns false, so callers only have to skip their
     * request.
     */
    private boolean hasNetwork() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class GetDynamicFormColumns extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric stored enrollment id makes parseInt throw here. soapObject then
                // stays null and the alert dialog is shown.
                soapObject = SoapObjectProvider.GetDynamicFormColumnsData(getApplicationContext(), Integer.parseInt(studentEnrolmentId), formId);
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
                    if (soapObject.getProperty("Get_DynamicFormColumnsDataResult") != null) {
                        String columnsResult = soapObject.getProperty("Get_DynamicFormColumnsDataResult").toString();
                        JSONArray columns = new JSONArray(columnsResult);
                        // Views are appended in array order, so the fields appear in the order in
                        // which the server lists the columns.
                        for (int i = 0; i < columns.length(); i++) {
                            JSONObject column = columns.getJSONObject(i);

                            TextView label = new TextView(FillDynamicFormActivity.this);
                            label.setText(Utility.fromHtml(column.getString("ColumnName")));
                            label.setTypeface(fontMuseo, Typeface.BOLD);
                            // The 16 pixels of top padding separate each label from the field
                            // above it.
                            label.setPadding(0, 16, 0, 0);
                            mFormFields.addView(label);

                            EditText field = new EditText(FillDynamicFormActivity.this);
                            field.setTypeface(fontMuseo);
                            mFormFields.addView(field);

                            // The id is read after both views are added. A column without a
                            // numeric ColumnID throws here and ends the loop in the catch below.
                            mColumnIds.add(column.getInt("ColumnID"));
                            mFields.add(field);
                        }
                        // With an empty array, submit is not made visible and a toast says there
                        // is no data.
                        if (mFields.size() > 0)
                            mSubmit.setVisibility(View.VISIBLE);
                        else
                            Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // Reached when the reply has no Get_DynamicFormColumnsDataResult property.
                        Utility.showAlertDialog(FillDynamicFormActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Utility.showAlertDialog(FillDynamicFormActivity.this);
            }
        }
    }

    /**
     * Save_StudentDynamicFormDataResult is the text to show; "0" means the form was not saved.
     */
    public class SaveDynamicFormData extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // All four stored ids are parsed here. Any non-numeric one throws and leaves
                // soapObject null, so the alert dialog appears.
                soapObject = SoapObjectProvider.SaveStudentDynamicFormData(getApplicationContext(),
                        Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId),
                        Integer.parseInt(academicYearId), Integer.parseInt(userId), values);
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
                    if (soapObject.getProperty("Save_StudentDynamicFormDataResult") != null) {
                        String saveResult = soapObject.getProperty("Save_StudentDynamicFormDataResult").toString();
                        // Any text other than "0" counts as success and becomes the dialog
                        // message.
                        if (!saveResult.equals("0")) {
                            // The dialog is not cancelable, so only OK closes it, and OK also
                            // finishes the activity.
                            new AlertDialog.Builder(new ContextThemeWrapper(FillDynamicFormActivity.this, R.style.MyDialogTheme))
                                    .setMessage(saveResult)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utility.showAlertDialog(FillDynamicFormActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(FillDynamicFormActivity.this);
                }
            } else {
                Utility.showAlertDialog(FillDynamicFormActivity.this);
            }
        }
    }
}
