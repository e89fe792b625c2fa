/*
 * Shows the saved answers of one dynamic form for the current student. The intent extras supply
 * the form name, the entry date (used in the title and subtitle) and the form id. Enrollment,
 * branch and academic-year ids come from preferences. With a connected network, GetDynamicForms
 * sends these ids to the SOAP service in the background. On the UI thread it parses the JSON reply
 * with Gson into ViewDynamicFormModelClass items and binds them through ViewDynamicFormsAdapter. A
 * missing reply, a missing result property or a parsing error each show Utility's alert dialog.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.ViewDynamicFormsAdapter;
import com.dalbenia.parentOrchids.model.ViewDynamicFormModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ViewDynamicFormActivity extends AppCompatActivity {

    /**
     * Stays 0 when the intent has no "FormId" extra, because the extra is read with this field as
     * the default.
     */
    int formId;
    /**
     * The string defaults are replaced by values from preferences in onCreate when those keys
     * exist.
     */
    String studentEnrolmentId = "0";
    String userId = "0";
    String entryDate = "";
    String academicYearId = "0";
    String orgId = "0";
    String formName = "";
    String branchId = "0";
    ListView mDynamicForm;
    private Context context;
    private Activity activity;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, "View Dynamic Forms Screen", null);

        Bundle params = new Bundle();
        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPref.edit();
        params.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_VIEW_DYNAMIC_FORMS", params);
    }

    /**
     * Created in onCreate before the task runs, because onPreExecute shows it.
     */
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_dynamic_form);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        activity = this;
        // The application context is used for preferences, the connectivity service, the toast and
        // the adapter. The activity itself is used for dialogs.
        context = activity.getApplicationContext();

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // getExtras returns null when the intent carries no extras, so the calls below require
        // this screen to be started with extras.
        Bundle b = getIntent().getExtras();
        formName = b.getString("FormName", formName);
        entryDate = b.getString("EntryDate", entryDate);

        formId = b.getInt("FormId", formId);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(formName);
        // With no "EntryDate" extra, the subtitle reads "Form filled on " with nothing after it.
        getSupportActionBar().setSubtitle("Form filled on " + entryDate);

        // The values read here feed the integers sent to the service in doInBackground.
        SharedPreferences mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        branchId = mSharedPref.getString("branchid", branchId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);

        initializations();
    }

    private void initializations() {
        mDynamicForm = (ListView) findViewById(R.id.lst_view_dynamic_form);
        // A divider height of 0 removes the line drawn between rows.
        mDynamicForm.setDividerHeight(0);

        getDynamicForms();
    }

    private void getDynamicForms() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Without a connected active network only a toast appears, and the list stays empty.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetDynamicForms().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the screen. The event still falls through to the superclass
                // afterwards.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class GetDynamicForms extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // All three stored ids must parse as integers. A non-numeric value throws, the
                // catch leaves soapObject null, and onPostExecute shows the alert.
                soapObject = SoapObjectProvider.GetStudentDynamicFormData(context, Integer.parseInt(studentEnrolmentId), Integer.parseInt(branchId), Integer.parseInt(academicYearId), formId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            // The spinner is closed first so that it is gone on every outcome below.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {

                    if (soapObject.getProperty("Get_StudentDynamicFormDataResult") != null) {
                        String getStudentDynamicFormsResult = soapObject.getProperty("Get_StudentDynamicFormDataResult").toString();
                        Gson gson = new Gson();
                        // The TypeToken subclass keeps the generic list type, so Gson builds
                        // ViewDynamicFormModelClass objects.
                        Type listType = new TypeToken<ArrayList<ViewDynamicFormModelClass>>() {
                        }.getType();
                        ArrayList<ViewDynamicFormModelClass> dynamicFormList = gson.fromJson(getStudentDynamicFormsResult, listType);

                        ViewDynamicFormsAdapter viewDynamicFormsAdapter = new ViewDynamicFormsAdapter(context, dynamicFormList);
                        mDynamicForm.setAdapter(viewDynamicFormsAdapter);

                    } else {
                        // A reply without this property gets the same alert as no reply at all.
                        Utility.showAlertDialog(ViewDynamicFormActivity.this.activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing or adapter errors also end in the alert dialog. Unlike the other
                    // activities, no toast is shown and the screen is not closed here.
                    Utility.showAlertDialog(ViewDynamicFormActivity.this.activity);
                }
            } else {
                Utility.showAlertDialog(ViewDynamicFormActivity.this.activity);
            }

        }
    }
}
