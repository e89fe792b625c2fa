/*
 * Shows one student's attendance for a single month as a grid of text cells and status icons,
 * loaded from a SOAP service. onCreate reads the student and academic-year ids from shared
 * preferences and the month name, month id and year from the launching intent. It then builds the
 * views and starts a background request, but only when a network connection is active. The
 * background task stores the returned SoapObject, and onPostExecute parses its JSON into a header
 * row taken from the "Columns" list and one row per attendance entry, using the small view-factory
 * methods for each cell. Failures end in an alert dialog, or in a toast followed by finishing the
 * activity.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailAttendanceActivity extends AppCompatActivity {
    /**
     * The ids stay as strings until the request is built; when a preference key is absent, the
     * current field value (null on first creation) is kept.
     */
    String mUserId,mClassId,mStudentEnrollmentID,mAcadamicYearId,date,monthName;
    /**
     * Read from intent extras, and passed unchanged to the service as the month and year to query.
     */
    int monthId,yearId;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private AppCompatActivity myActivity;
    private TableLayout mListView;
    private ConnectivityManager conMgr;
    public String TAG = DetailAttendanceActivity.class.getName();
    TextView nodata;
    private Typeface fontMuseo;
    FirebaseAnalytics mFirebaseAnalytics;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onResume() {
        super.onResume();
        // mFirebaseAnalytics is set in onCreate, which always runs before onResume, so it is
        // non-null here.
        mFirebaseAnalytics.setCurrentScreen(this, "Detailed Attendance Screen",null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_ATTENDANCE", bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        myActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // All ids below come from this preferences file, so they must have been stored under
        // exactly these keys before the screen opens.
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey",mUserId);
        mClassId = mSharedPref.getString("ClassidKey",mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey",mAcadamicYearId);
        Log.e(TAG,"mAcadamicYearId ::"+mAcadamicYearId);
        Log.e(TAG,"StudentEnrollmentID ::"+mStudentEnrollmentID);
        // getExtras() is dereferenced directly, so the activity must be started with an intent
        // carrying MonthName, MonthID and YearId.
        monthName = getIntent().getExtras().getString("MonthName");
        monthId = getIntent().getExtras().getInt("MonthID");
        yearId = getIntent().getExtras().getInt("YearId");
        getSupportActionBar().setTitle(monthName);
        // Loaded before setUpIds because setUpIds applies this font to the no-data label;
        // getElementTextView also uses it for body cells.
        fontMuseo = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        // setUpIds must run before the request, because onPreExecute shows the progress dialog
        // that setUpIds creates.
        setUpIds();
        getStudentAttendanceByMonth();
    }

    private void getStudentAttendanceByMonth() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no usable connection, only a toast appears; the table stays empty and the
        // no-data label stays hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentAttendanceByMonthResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetStudentAttendanceByMonthResult extends AsyncTask<String, String, String> {
        /**
         * Carries the response from the background thread to onPostExecute; it stays null if the
         * call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }
        @Override
        protected String doInBackground(String... params) {
            try {
               // A null or non-numeric id makes parseInt throw, which is caught below; soapObject
               // then stays null and onPostExecute shows the alert dialog.
               soapObject  = SoapObjectProvider.GetStudentAttendanceByMonth(getApplicationContext(),Integer.parseInt(mStudentEnrollmentID),Integer.parseInt(mAcadamicYearId),monthId,yearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused, because the result travels through the soapObject field
            // instead.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before any branching, so the spinner closes on success, on
            // empty data and on every failure path.
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject !=null) {
                    if (soapObject.getProperty("GetStudentAttendanceByMonth_NewResult") != null) {
                        String attendanceResult = soapObject.getProperty("GetStudentAttendanceByMonth_NewResult").toString();
                        Log.e(TAG,"GetStudentAttendanceByMonth_NewResult:: "+attendanceResult);
                        try {
                            JSONObject jsonObject = new JSONObject(attendanceResult);
                            JSONArray jsonArray = jsonObject.getJSONArray("Attendance");
                            // An empty "Attendance" array shows the no-data label and hides the
                            // table instead of drawing a header row alone.
                            if (jsonArray.length() > 0){
                                nodata.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                // Clears any earlier grid so that a repeated load does not stack a
                                // second table under the first.
                                mListView.removeAllViews();
                                String columns = jsonObject.getString("Columns");
                                // For example, "Date,Mon,Tue" gives three keys, so every row has
                                // one text cell followed by two icon cells, in this order.
                                String[] keys = columns.split(",");
                                TableLayout tableLayout = new TableLayout(DetailAttendanceActivity.this);
                                TableRow tableRowHeading = new TableRow(DetailAttendanceActivity.this);
                                for(int i=0;i<keys.length;i++){
                                    // Header cells use weight 1f, the same as body cells, so each
                                    // header lines up over its column.
                                    TextView txvHeading = getHeaderElementTextView(keys[i],1f);
                                    tableRowHeading.addView(txvHeading);
                                }
                                tableRowHeading.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                tableLayout.addView(tableRowHeading);
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    TableRow tableRow    = new TableRow(DetailAttendanceActivity.this);
                                    for(int j=0;j<keys.length;j++){
                                        // The first column is shown as text and is required:
                                        // getString throws when the key is missing, which leads to
                                        // the toast-and-finish path.
                                        if (j==0) {
                                            TextView txv = getElementTextView(jsonObj.getString(keys[j]));
                                            tableRow.addView(txv);
                                        } else {
                                            RelativeLayout rl = getElementRelativeLayout();
                                            String val = "";
                                            // Other columns are optional; a missing key leaves val
                                            // empty, which falls through to the dash icon.
                                            if (jsonObj.has(keys[j])) {
                                                val = jsonObj.getString(keys[j]);
                                            }
                                            ImageView img;
                                            // The check is a substring match tested in this order,
                                            // so "Present" wins over "Absent"; for example, a
                                            // value of "Absent" gets the wrong icon, and a value
                                            // of "Holiday" gets the dash.
                                            if (val.contains("Present")) {
                                                img = getElementImageView(R.drawable.ic_action_right);
                                            } else if (val.contains("Absent")) {
                                                img = getElementImageView(R.drawable.ic_action_wrong);
                                            } else {
                                                img = getElementImageView(R.drawable.ic_action_dash);
                                            }
                                            rl.addView(img);
                                            tableRow.addView(rl);
                                        }
                                    }
                                    tableLayout.addView(tableRow);
                                }
                                // The whole table is built off-screen and attached in one step,
                                // inside the TableLayout already on the page.
                                mListView.addView(tableLayout);
                            }else{
                                nodata.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e1) {
                            // Malformed JSON or a missing "Attendance" or "Columns" key closes the
                            // screen rather than leaving a partial grid.
                            e1.printStackTrace();
                            Toast.makeText(getApplicationContext(),"Something went wrong, Try again",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Utility.showAlertDialog(DetailAttendanceActivity.this);
                    }
                } else {
                    Utility.showAlertDialog(DetailAttendanceActivity.this);
                }
            }catch(Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Something went wrong, Try again",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void setUpIds() {
        // Created here, before any request starts, because the task's onPreExecute calls show() on
        // it.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mListView = (TableLayout)findViewById(R.id.tl_daily_attendance);
        nodata = (TextView)findViewById(R.id.nodata_text);
        // Hidden at start so it appears only after a successful response with no entries.
        nodata.setVisibility(View.GONE);
        nodata.setTypeface(fontMuseo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the back button and returns to the
                // previous screen.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Zero width with weight 1 makes the cell take an equal share of the row, matching the header
     * and icon cells.
     */
    TextView getElementTextView(String text){
        TextView txvTableData = new TextView(this);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1f));
        txvTableData.setText(text);
        txvTableData.setTextSize(14.0f);
        txvTableData.setTextColor(Color.BLACK);
        txvTableData.setTypeface(fontMuseo);
        txvTableData.setGravity(Gravity.CENTER);
        txvTableData.setPadding(5,10,5,10);
        txvTableData.setBackgroundResource(R.drawable.border);
        return txvTableData;
    }

    /**
     * Takes the weight from the caller (always 1f here); headers use the system serif face, not
     * the asset font used for body cells.
     */
    TextView getHeaderElementTextView(String text,float weight){
        TextView txvTableData = new TextView(this);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,weight));
        txvTableData.setText(text);
        txvTableData.setTextSize(16.0f);
        txvTableData.setTextColor(Color.WHITE);
        txvTableData. setTypeface(Typeface.SERIF);
        txvTableData.setGravity(Gravity.CENTER);
        txvTableData.setBackgroundResource(R.drawable.border);
        txvTableData.setPadding(5,7,5,7);
        return txvTableData;
    }

    /**
     * The status drawable is set as the view's background rather than its image content, and the
     * view is sized to wrap its content inside the centering wrapper.
     */
    ImageView getElementImageView(int resource){
        ImageView txvTableData = new ImageView(this);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        txvTableData.setMaxHeight(10);
        txvTableData.setMaxWidth(10);
        txvTableData.setPadding(5,7,5,7);
        txvTableData.setBackgroundResource(resource);
        return txvTableData;
    }

    /**
     * Gives each icon a weighted, bordered cell of the same width as the text cells, with the icon
     * centered inside it.
     */
    RelativeLayout getElementRelativeLayout(){
        RelativeLayout txvTableData = new RelativeLayout(this);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1.0f));
        txvTableData.setPadding(5,10,5,10);
        txvTableData.setGravity(Gravity.CENTER);
        txvTableData.setBackgroundResource(R.drawable.border);
        return txvTableData;
    }
}
