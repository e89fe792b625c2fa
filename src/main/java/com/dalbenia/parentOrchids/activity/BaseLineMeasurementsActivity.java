/*
 * Shows a student's baseline uniform and shoe measurements. onCreate inflates a data-binding
 * layout, prepares the progress dialog and, when a network is connected, starts
 * GetSchoolStoreStudentBaseLine. That task fetches the measurements over SOAP using the enrollment
 * id from shared preferences. Its onPostExecute parses the JSON reply with Gson and binds the
 * first uniform entry and the first shoe entry into the layout. The static context field links the
 * instance to the static setFont binding adapter, which reads it.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.databinding.ActivityBaseLineMeasurementsBinding;
import com.dalbenia.parentOrchids.model.SchoolStoreStudentMeasurementsModel;
import com.dalbenia.parentOrchids.model.SchoolStoreStudentShoeMeasurementsModel;
import com.dalbenia.parentOrchids.model.SchoolStoreStudentUniFormMeasurementsModel;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class BaseLineMeasurementsActivity extends AppCompatActivity {

    /**
     * Static so the static setFont adapter can reach it; it holds the application context and is
     * only set once onCreate has run.
     */
    private static Context context;
    private SharedPreferences mSharedPref;

    private TransparentProgressDialog mProgressbar;
    private Activity activity;

    ActivityBaseLineMeasurementsBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates through data binding; the uniformMeasurements and shoeMeasurements variables
        // stay unset until the fetch completes.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_line_measurements);

        activity = this;

        // Set before the fetch, which reads it for the connectivity service and the SOAP call.
        context = getApplicationContext();
        mSharedPref = Utility.getSharedPrefs(context);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        getSupportActionBar().setTitle("Measurements");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSchoolStoreStudentBaseLine();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item still passes on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binding adapter for the "bind:font" attribute: the app font is applied bold when style is
     * "bold" in any letter case, and regular for any other value.
     */
    @BindingAdapter("bind:font")
    public static void setFont(TextView tv, String style) {
        Typeface typeface = Utility.getFontStyle(context);
        if (style.equalsIgnoreCase("bold")) {
            tv.setTypeface(typeface, Typeface.BOLD);
        } else {
            tv.setTypeface(typeface);
        }

    }

    private void getSchoolStoreStudentBaseLine() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The task starts only when an active network exists, is available and is connected;
        // otherwise a toast is shown and nothing loads.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreStudentBaseLine().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the SOAP call off the main thread; soapObject carries the reply from doInBackground to
     * onPostExecute.
     */
    public class GetSchoolStoreStudentBaseLine extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // The id is stored as a string with "0" as the default; a non-numeric value makes
                // parseInt throw, which leaves soapObject null and leads to the alert dialog.
                String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                soapObject = SoapObjectProvider.GetSchoolStoreStudentBaseLine(context, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null soapObject means the call failed or threw, and the else branch then shows the
            // alert dialog.
            if (soapObject != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                try {
                    if (soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult") != null) {
                        String studentBaseLineResult = soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult").toString();
                        // A reply of "0" is treated as no data: nothing is bound and no message
                        // appears.
                        if (!studentBaseLineResult.equals("0")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<SchoolStoreStudentMeasurementsModel>() {
                            }.getType();
                            SchoolStoreStudentMeasurementsModel measurementsModel = gson.fromJson(studentBaseLineResult, type);
                            ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements = measurementsModel.getUniformMeasurements();
                            ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements = measurementsModel.getShoeMeasurements();

                            // Only the first entry of each list is shown, and an empty list leaves
                            // that binding unset; if the JSON lacks a list, size() throws and the
                            // catch shows the alert.
                            if (uniformMeasurements.size() > 0) {
                                SchoolStoreStudentUniFormMeasurementsModel uniFormMeasurementsModel = uniformMeasurements.get(0);
                                binding.setUniformMeasurements(uniFormMeasurementsModel);
                            }

                            if (shoeMeasurements.size() > 0) {
                                SchoolStoreStudentShoeMeasurementsModel shoeMeasurementsModel = shoeMeasurements.get(0);
                                binding.setShoeMeasurements(shoeMeasurementsModel);
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any parse or binding failure ends here.
                    Utility.showAlertDialog(activity);
                    e.printStackTrace();
                }
            } else {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        }
    }
}
