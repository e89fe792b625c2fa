/*
 * Loads one student's attendance from a SOAP service and shows it as a month-by-month table with a
 * Total row and a present-versus-absent pie chart. onActivityCreated reads the stored ids, loads
 * the font, binds the views and sets today's month and day, then starts GetAttendanceDetailsResult
 * if a network is connected. The task runs the SOAP call off the main thread and keeps the
 * response in a field. Its onPostExecute parses the JSON, rebuilds the static record list and the
 * running totals, draws the rows and fills the chart. An underlined month row opens
 * DetailAttendanceActivity for that month.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.DetailAttendanceActivity;
import com.dalbenia.parentOrchids.model.AttendanceModelClass;
import com.dalbenia.parentOrchids.utils.Graph;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Registered as a menu click listener, but the options menu it builds only hides the search
 * action.
 */
public class AttendanceFragment extends Fragment implements MenuItem.OnMenuItemClickListener {

    /**
     * Set in onActivityCreated before setUpIds and the cell builders read it. Being static, it
     * holds whichever font the latest instance loaded.
     */
    public static Typeface mMuseoSlab500;
    /**
     * Holds one record per JSON element, in server order. The render loop indexes into it, and row
     * striping uses that index.
     */
    public static ArrayList<AttendanceModelClass> mAttendanceDetailsList = new ArrayList<>();
    public String TAG = AttendanceFragment.class.getName();
    Calendar myCalendar = Calendar.getInstance();
    TableLayout mAttendance;
    TextView mShowNodataText;
    /**
     * Rebuilt on each parse as "All Months" followed by every MonthName received.
     */
    ArrayList<String> monthYears = new ArrayList<>();
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Read from shared preferences. The fallback for each key is the field's own value, which is
     * null on a new instance.
     */
    String mUserId, mClassId, mStudentEnrollmentID, mAcadamicYearId;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    LinearLayout frmGraph,mainLL,graphLL;
    PieChart pieChart;

    String acadamicYear, MonthYear,monthYear,yearStr;
    Activity activity;
    Context context;
    String spinnerMonth;
    TextView monthName;

    String dayOfMonthStr;
    /**
     * onPostExecute declares loop locals named pwps, twps and percentages, so its writes to those
     * names stay local. The *New fields collect the pie chart inputs.
     */
    double pwps, twps, percentages, weekDaysNew, subNew,pwpsNew,absent;
    /**
     * Running sums of pwp and twp over all parsed records. They feed the Total row.
     */
    double totalPresentDays = 0,totalWorkingDays = 0;
    String currentMonth,currentDay;
    Graph graph;
    /**
     * After a parse, holds twp minus pwp of the last record.
     */
    double subtract;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_attendance,container,false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity is used to build views and dialogs and to start activities. The application
        // context is used for preferences, assets, toasts and system services.
        activity = getActivity();
        context = activity.getApplicationContext();

        // Lets onCreateOptionsMenu run so the search item can be hidden on this screen.
        setHasOptionsMenu(true);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Both ids below are later parsed as ints in doInBackground. A missing key leaves null, so
        // parsing throws there and the alert dialog path follows.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);

        // This must run before setUpIds, which applies the font to the no-data text.
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        // setUpIds has to come first. The task reads mProgressbar, the views, currentMonth,
        // dayOfMonthStr and graph as soon as it starts.
        setUpIds();
        loadAttendanceDetails();
    }

    private void loadAttendanceDetails() {
        // The fetch needs an active network that reports both available and connected. Otherwise
        // only a toast shows and the table stays empty. Each call starts a new task.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAttendanceDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Relies on getView() being non-null. That holds here because onActivityCreated runs after
     * onCreateView has returned the inflated layout.
     */
    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAttendance = (TableLayout) getView().findViewById(R.id.tl_attendance);
        frmGraph = (LinearLayout) getView().findViewById(R.id.frmGraph);
        mainLL = (LinearLayout) getView().findViewById(R.id.ll_main);
        graphLL = (LinearLayout) getView().findViewById(R.id.ll_graph);
        mainLL.setVisibility(View.VISIBLE);
        pieChart = (PieChart) getView().findViewById(R.id.piechart);

        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);

        monthName = (TextView)getView().findViewById(R.id.month_name);
        monthName.setTypeface(Typeface.SERIF);

        mShowNodataText.setText("Attendance not Available");
        mShowNodataText.setTypeface(mMuseoSlab500);
        mShowNodataText.setVisibility(View.GONE);
        Calendar cal = Calendar.getInstance();
        // This is the localized full month name. onPostExecute compares it, ignoring case, with
        // the server's MonthName to find the current month.
        currentMonth = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        Calendar calen = Calendar.getInstance();
        // For example, on the 17th this becomes "17". It is parsed back to a double when weekdays
        // are computed.
        int dayOfMonth = calen.get(Calendar.DAY_OF_MONTH);
        dayOfMonthStr = String.valueOf(dayOfMonth);
        currentDay = cal.getDisplayName(Calendar.DAY_OF_MONTH, Calendar.LONG, Locale.getDefault());
        graph = new Graph(context);
    }

    /**
     * Width 0 with a weight makes cells share the row width by weight. Month cells use 1.5 and the
     * other cells 1, giving a 1.5:1:1 split.
     */
    TextView getElementTextView(String text, float weight) {
        TextView txvTableData = new TextView(activity);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTextColor(Color.BLACK);
        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        txvTableData.setPadding(0, 10, 0, 20);
        txvTableData.setBackgroundResource(R.drawable.border);
        return txvTableData;
    }

    /**
     * A value of 0 gives blue underlined text. onPostExecute attaches a click listener only in
     * that same case, so the look matches the behavior. The Total row passes 1.
     */
    TextView getElementMonthTextView(String text, float weight, int isMonthlyAttendance) {
        TextView txvTableData = new TextView(activity);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        if (isMonthlyAttendance == 0) {
            txvTableData.setPaintFlags(txvTableData.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txvTableData.setTextColor(Color.BLUE);
        } else {
            txvTableData.setTextColor(Color.BLACK);
        }

        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        txvTableData.setPadding(0, 10, 0, 20);
        txvTableData.setBackgroundResource(R.drawable.border);
        return txvTableData;
    }

    /**
     * Header cells: white serif text on the primary-colored row that onPostExecute sets.
     */
    TextView getHeaderElementTextView(String text, float weight) {
        TextView txvTableData = new TextView(activity);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTextColor(Color.WHITE);
        txvTableData.setTypeface(Typeface.SERIF);
        txvTableData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        txvTableData.setBackgroundResource(R.drawable.border);
        txvTableData.setPadding(5, 7, 5, 7);
        return txvTableData;
    }

    @Override
    public void onPause() {
        // Dismisses the loading dialog when the fragment pauses. onPostExecute checks isShowing
        // before dismissing, so a second dismiss is skipped.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user name, defaulting to "", and logs a PAGE_ATTENDANCE event on every
        // resume, not just the first.
        String username = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_ATTENDANCE", bundle);
    }

    /**
     * The String params and result go unused, and doInBackground returns null. The response
     * travels from the background thread to onPostExecute through the soapObject field.
     */
    public class GetAttendanceDetailsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;


        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // A null or non-numeric id throws NumberFormatException here. The exception is
                // caught, soapObject stays null, and onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetAttendance(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcadamicYearId), 0, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed before any parsing, so it is gone whichever branch follows.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // Both a missing response and a missing result property lead to
                // Utility.showAlertDialog.
                if (soapObject != null) {
                    if (soapObject.getProperty("GetStudentAttendance_DayStatusResult") != null) {
                        String GetStudentAttendanceResult = soapObject.getProperty("GetStudentAttendance_DayStatusResult").toString();

                        try {
                            // Each element must carry IsMonthlyAtt, Month, MonthName, MonthYear,
                            // Year, pwp and twp. A missing or mistyped key throws JSONException,
                            // which shows a toast and finishes the activity.
                            JSONArray jsonArray = new JSONArray(GetStudentAttendanceResult);
                            // Rows, the static list and the totals are cleared before refilling, so
                            // reloading does not stack a second copy. The static list keeps its
                            // contents after this fragment goes, until the next parse.
                            mAttendance.removeAllViews();
                            mAttendanceDetailsList.clear();
                            totalPresentDays = 0;
                            totalWorkingDays = 0;
                            // An empty array shows the no-data text. mainLL becomes INVISIBLE
                            // rather than GONE, so it still takes up its layout space.
                            if (jsonArray.length() > 0) {

                                TableRow tableRowHeading = new TableRow(activity);
                                TextView txvMonth = getHeaderElementTextView("Month", 1.5f);
                                TextView txvPresent = getHeaderElementTextView("Present", 1f);
                                TextView txvPercentage = getHeaderElementTextView("Percentage", 1f);

                                tableRowHeading.addView(txvMonth);
                                tableRowHeading.addView(txvPresent);
                                tableRowHeading.addView(txvPercentage);
                                tableRowHeading.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));

                                mAttendance.addView(tableRowHeading);
                                // Cleared before refilling so a reload does not repeat months.
                                monthYears.clear();
                                monthYears.add("All Months");
                                // Parse each month's attendance record
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    int isMonthlyAttendance = jsonObj.getInt("IsMonthlyAtt");
                                    int month = jsonObj.getInt("Month");
                                    String monthName = jsonObj.getString("MonthName");
                                    monthYear= jsonObj.getString("MonthYear");
                                    yearStr= jsonObj.getString("Year");
                                    // The row label is MonthName: acadamicYear receives the month
                                    // name and is stored as the model's MonthYear. The monthYear
                                    // and yearStr fields keep only the last record's values.
                                    acadamicYear = monthName;
                                    monthYears.add(acadamicYear);

                                    double pwp = jsonObj.getDouble("pwp");
                                    double twp = jsonObj.getDouble("twp");
                                    int year = jsonObj.getInt("Year");

                                    // These running totals start at 0 for each parse and grow by
                                    // every record parsed.
                                    totalPresentDays = totalPresentDays + pwp;
                                    totalWorkingDays =totalWorkingDays + twp;

                                    // For example, pwp 18 and twp 22 give 81.8181..., which rounds
                                    // to 81.82. A twp of 0 gives NaN or Infinity, which passes
                                    // through the string steps below unchanged.
                                    double percentage =(pwp /twp)*100;
                                    percentage = (Math.round(percentage*100.0)/100.0);

                                    // Each value minus its truncated long is its fractional part.
                                    // Zero means a whole number.
                                    double pwpf = pwp - (long) pwp;
                                    double twpf = twp - (long) twp;
                                    double percentagef = percentage - (long) percentage;

                                    String pwps = "";
                                    String twps = "";
                                    String percentages = "";

                                    // Whole numbers are written without ".0": 18.0 becomes "18",
                                    // while 18.5 stays "18.5". The strings are parsed back to
                                    // doubles for the model.
                                    if (pwpf != 0.0) {
                                        pwps = pwps + pwp;
                                    } else {
                                        pwps = pwps + (long) pwp;
                                    }
                                    if (twpf != 0.0) {
                                        twps = twps + twp;
                                    } else {
                                        twps = twps + (long) twp;
                                    }
                                    if (percentagef != 0.0) {
                                        percentages = percentages + percentage;
                                    } else {
                                        percentages = percentages + (long) percentage;
                                    }

                                    // Working days not present, i.e. absent days. For example, twp
                                    // 22 and pwp 18 give 4.
                                    subtract = Double.parseDouble(twps) - Double.parseDouble(pwps);
                                    // The server's Month is 1-based and Calendar's is 0-based,
                                    // hence month - 1. getActualMaximum then gives that month's
                                    // length, e.g. 29 for February in a leap year.
                                    Calendar mycal = new GregorianCalendar(year, month - 1, 1);
                                    int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
                                    double weekdays;
                                    // Counts calendar days not taken as working days. For the
                                    // current month it counts only up to today: on the 17th with
                                    // twp 12 that is 5. For another month it uses the whole month:
                                    // 30 - 22 = 8. Only the name is compared, not the year.
                                    if (monthName.equalsIgnoreCase(currentMonth)) {
                                        weekdays = Double.parseDouble(dayOfMonthStr) - Double.parseDouble(twps);
                                    } else {
                                        weekdays = daysInMonth - Double.parseDouble(twps);
                                    }
                                    // The model stores both the raw values and the parsed
                                    // formatted values, along with the absent count, weekdays and
                                    // the monthly flag.
                                    final AttendanceModelClass beenclass = new AttendanceModelClass();
                                    beenclass.setMonth(month);
                                    beenclass.setMonthName(monthName);
                                    beenclass.setMonthYear(acadamicYear);
                                    beenclass.setPwp(pwp);
                                    beenclass.setTwp(twp);
                                    beenclass.setYear(year);
                                    beenclass.setPercentages(Double.parseDouble(percentages));
                                    beenclass.setpwps(Double.parseDouble(pwps));
                                    beenclass.settwps(Double.parseDouble(twps));
                                    beenclass.setsubstract(subtract);
                                    beenclass.setWeekdays(weekdays);
                                    beenclass.setIsMonthlyAttendance(isMonthlyAttendance);
                                    mAttendanceDetailsList.add(beenclass);
                                }
                                // spinnerMonth is set to "All Months" just before the loop, so in
                                // this method every record takes the first branch. The else branch
                                // would render only the one matching month.
                                spinnerMonth = "All Months";
                                new AttendanceModelClass();
                                // The chart accumulators restart at 0 so a reload does not add
                                // onto old sums.
                                pwpsNew = 0;
                                weekDaysNew = 0;
                                subNew = 0;
                                for (int j = 0; j < mAttendanceDetailsList.size(); j++) {
                                    final AttendanceModelClass model = mAttendanceDetailsList.get(j);
                                    if (spinnerMonth.equalsIgnoreCase("All Months")) {

                                        // Sums present, weekday and absent counts over every month
                                        // for the pie chart.
                                        pwpsNew += model.getpwps();
                                        weekDaysNew += model.getWeekdays();
                                        subNew += model.getsubstract();

                                        // The loop-local String monthName went out of scope with
                                        // the parse loop, so this is the header TextView field. It
                                        // is set once per record, to the same text.
                                        monthName.setText("Attendance for " + spinnerMonth);
                                        monthName.setVisibility(View.VISIBLE);

                                        String mon = model.getMonthYear();
                                        double pwps = model.getpwps();
                                        double twps = model.gettwps();
                                        // The stored percentage was already rounded to two places,
                                        // so this second rounding leaves such values as they are.
                                        double percentages = (Math.round(model.getPercentages()*100.0)/100.0);
                                        TableRow tableRow = new TableRow(activity);
                                        TextView txvMonthYear = getElementMonthTextView(mon, 1.5f, model.getIsMonthlyAttendance());

                                        // Produces "present/total", e.g. 18.0 and 22.0 become
                                        // "18/22".
                                        TextView txvPwp = getElementTextView(String.valueOf(pwps).replace(".0", "") + "/" + String.valueOf(twps).replace(".0", ""), 1f);
                                        TextView txvPer = getElementTextView(String.valueOf(percentages), 1f);

                                        tableRow.addView(txvMonthYear);
                                        tableRow.addView(txvPwp);
                                        tableRow.addView(txvPer);
                                        // Rows alternate white and grey by record index. The
                                        // header and Total rows keep their own colors.
                                        if (j % 2 == 0) {
                                            tableRow.setBackgroundColor(Color.WHITE);
                                        } else {
                                            tableRow.setBackgroundColor(Color.parseColor("#D8D8D8"));
                                        }
                                        mAttendance.addView(tableRow);

                                        // Only records with IsMonthlyAtt 0 get a detail screen,
                                        // matching the blue underline set by
                                        // getElementMonthTextView.
                                        if (model.getIsMonthlyAttendance() == 0) {
                                            txvMonthYear.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // model is final and new in each iteration, so each
                                                    // listener opens the month of its own row.
                                                    String mMonth = model.getMonthName();
                                                    int mMonthId = model.getMonth();
                                                    int mYear = model.getYear();

                                                    // The detail activity receives the month name, the
                                                    // 1-based month number and the year under the keys
                                                    // MonthName, MonthID and YearId.
                                                    Intent intent = new Intent(activity, DetailAttendanceActivity.class);
                                                    intent.putExtra("MonthName", mMonth);
                                                    intent.putExtra("MonthID", mMonthId);
                                                    intent.putExtra("YearId", mYear);
                                                    startActivity(intent);
                                                }
                                            });
                                        }

                                    } else {
                                        if (model.getMonthYear().equalsIgnoreCase(spinnerMonth)) {
                                            // In the single-month branch the accumulators are
                                            // replaced rather than summed, so the chart shows just
                                            // that month.
                                            pwpsNew = model.getpwps();
                                            weekDaysNew = model.getWeekdays();
                                            subNew = model.getsubstract();

                                            monthName.setText("Attendance for the Month of " + spinnerMonth);

                                            String mon = model.getMonthYear();
                                            double pwps = model.getpwps();
                                            double twps = model.gettwps();
                                            double percentages = (Math.round(model.getPercentages()*100.0)/100.0);
                                            TableRow tableRow = new TableRow(activity);
                                            TextView txvMonthYear = getElementMonthTextView(mon, 1.5f, model.getIsMonthlyAttendance());

                                            TextView txvPwp = getElementTextView(String.valueOf(pwps).replace(".0", "") + "/" + String.valueOf(twps).replace(".0", ""), 1f);
                                            TextView txvPer = getElementTextView(String.valueOf(percentages), 1f);

                                            tableRow.addView(txvMonthYear);
                                            tableRow.addView(txvPwp);
                                            tableRow.addView(txvPer);
                                            tableRow.setBackgroundColor(Color.WHITE);
                                            mAttendance.addView(tableRow);
                                        }
                                    }
                                }
                                // The Total row uses the raw running sums from the parse loop, not
                                // the chart accumulators.
                                TableRow tableRow = new TableRow(activity);
                                tableRow.setBackgroundColor(activity.getResources().getColor(R.color.yellow));

                                // For example, 150 present out of 180 working days gives
                                // 83.333..., shown as 83.33. With no working days this gives NaN.
                                double totalpercentage = (totalPresentDays / totalWorkingDays)*100;
                                totalpercentage = (Math.round(totalpercentage*100.0)/100.0);
                                // Passing 1 gives black text with no underline, and no listener is
                                // attached.
                                TextView txvMonthYear = getElementMonthTextView("Total", 1.5f,1);

                                TextView txvPwp = getElementTextView(String.valueOf(totalPresentDays).replace(".0", "") + "/" + String.valueOf(totalWorkingDays).replace(".0", ""), 1f);
                                TextView txvPer = getElementTextView(String.valueOf(totalpercentage), 1f);

                                tableRow.addView(txvMonthYear);
                                tableRow.addView(txvPwp);
                                tableRow.addView(txvPer);

                                mAttendance.addView(tableRow);

                                //Show the PieChart
                                pieChart.setVisibility(View.VISIBLE);
                                // Clears any earlier data before new data is set, so a reload does
                                // not show old slices.
                                pieChart.clear();

                                pieChart.setUsePercentValues(false);
                                pieChart.setDescription("");

                                ArrayList<Entry> yvalues = new ArrayList<>();
                                // Casting to int truncates, e.g. 18.5 present days becomes 18. The
                                // formatter below also prints whole numbers.
                                int pwpsNew1 = (int) pwpsNew;
                                int subNew1 = (int) subNew;
                                // The second Entry argument is the x index. 0 and 1 line up with
                                // the "Present" and "Absent" labels added below.
                                yvalues.add(new Entry(pwpsNew1, 0));
                                yvalues.add(new Entry(subNew1, 1));

                                PieDataSet dataSet = new PieDataSet(yvalues, "");

                                // Prints each slice value as an integer, e.g. 18.0 is shown as
                                // "18".
                                dataSet.setValueFormatter(new ValueFormatter() {
                                    @Override
                                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                        return "" + (int) value;
                                    }
                                });

                                //add colors to dataset
                                int[] MY_COLORS;
                                // When one count is 0, a single color is set. MPAndroidChart
                                // cycles its color list by entry index, so both entries get that
                                // color and the zero entry has no visible area. Otherwise present
                                // is green and absent is red.
                                if (pwpsNew1 == 0 && subNew1 > 0) {
                                    MY_COLORS = new int[]{Color.RED};
                                } else if (subNew1 == 0 && pwpsNew1 > 0) {
                                    MY_COLORS = new int[]{Color.rgb(139, 158, 109)};
                                } else {
                                    MY_COLORS = new int[]{Color.rgb(139, 158, 109), Color.RED};
                                }
                                ArrayList<Integer> colors = new ArrayList<>();
                                for (int c : MY_COLORS) {
                                    colors.add(c);
                                }
                                dataSet.setColors(colors);

                                //add legend to Chart
                                ArrayList<String> xVals = new ArrayList<>();
                                xVals.add("Present");
                                xVals.add("Absent");

                                dataSet.setHighlightEnabled(true);

                                PieData data = new PieData(xVals, dataSet);
                                data.setValueTextSize(13f);
                                pieChart.setData(data);
                                pieChart.getData().setHighlightEnabled(true);
                                // Highlight(1, 0) is x index 1 in data set 0, so the Absent slice
                                // starts highlighted.
                                pieChart.highlightValue(new Highlight(1, 0));
                                pieChart.invalidate();

                                GraphicalView chartView = graph.getPieGraph(weekDaysNew, pwpsNew, subNew, true);
                                chartView.removeZoomListener(null);


                                if (pwpsNew == 0 && subNew == 0) {
                                    graphLL.setVisibility(View.GONE);
                                } else {
                                    graphLL.setVisibility(View.VISIBLE);
                                }


                                frmGraph.setVisibility(View.GONE);
                                graphLL.setVisibility(View.GONE);
                                // Resets the empty-state view in case an earlier load showed the
                                // no-data text.
                                mShowNodataText.setVisibility(View.GONE);
                                mainLL.setVisibility(View.VISIBLE);
                            } else {
                                // Reached when the server returns an empty array.
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mainLL.setVisibility(View.INVISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            // A JSON failure finishes the host activity, not just this fragment.
                            activity.finish();
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /**
     * Declares the same callback signature as the chart library's value formatter, but as a
     * separate nested type.
     */
    public interface IValueFormatter {
        String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
    }

    public class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // With this pattern, 1234.5 formats as "1,234.5" and 0.04 as "0.0". getFormattedValue
            // then appends " $".
            mFormat = new DecimalFormat("###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + " $";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Also called in onActivityCreated. Calling it here lets the fragment take part in menu
        // creation from the start.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Requires the host's menu to contain action_search. If it doesn't, findItem returns null
        // and setVisible throws.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        // Hands the click to the fragment's onOptionsItemSelected, whose base version returns
        // false. The item then counts as not handled here.
        return super.onOptionsItemSelected(item);
    }
}
