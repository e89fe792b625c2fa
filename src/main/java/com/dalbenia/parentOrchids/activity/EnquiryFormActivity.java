/*
 * Collects an admission enquiry (branch, academic year, class, student name, gender, date of birth
 * and father's name) and posts it to a SOAP service. onCreate binds the views and then starts
 * GetEnquiryMasters. That task fetches one JSON payload, turns its three arrays into lists, puts a
 * placeholder with id 0 at index 0 of each, and binds them to the spinners. Spinner, radio and
 * date-picker callbacks copy the user's choices into shared fields. Submit checks those fields
 * and, once every one is set, runs SaveEnquiryDetails; a confirmed result sends the user on to
 * EnquiryDetailsActivity.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.model.AcademicYearsModelClass;
import com.dalbenia.parentOrchids.model.BranchesModelClass;
import com.dalbenia.parentOrchids.model.ClassesModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements the library date listener so createDateDialog can pass this activity as the callback;
 * onDateSet receives the picked day.
 */
public class EnquiryFormActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    Spinner mBranch, mAcademicYears, mClass;
    TextInputEditText mStudentName, mFatherName;
    EditText mDob;
    TextView mGenderText, mSubmit;
    DatePickerDialog dateDialog;
    RadioGroup mGender;
    /**
     * The three ids stay 0 while a spinner rests on its placeholder row, and submit treats 0 as
     * not chosen; gender stays 0 until a radio button is checked and is sent as it stands.
     */
    int branchId, academicYearId, classId, gender;
    /**
     * selectedDate holds the display-format text of the picked birth date, and an empty value
     * means no date has been picked yet; className and academicYearName are sent alongside their
     * ids.
     */
    String selectedDate = "", studentName = "", fatherName = "", className = "", academicYearName = "";
    /**
     * Holds the picked birth date: both picker callbacks write into it, updateLabel reads it, and
     * createDateDialog opens on its current value, so reopening the picker starts at the last
     * choice.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Each list lines up index for index with its spinner's adapter, so a position from
     * onItemSelected looks up the item directly; the lists start empty and are replaced when the
     * masters arrive.
     */
    ArrayList<BranchesModelClass> branches = new ArrayList<>();
    ArrayList<AcademicYearsModelClass> academicYears = new ArrayList<>();
    ArrayList<ClassesModelClass> classes = new ArrayList<>();
    private ConnectivityManager conMgr;
    Typeface typeface;
    SharedPreferences mSharedPref;
    /**
     * Display pattern for the date field; SaveEnquiryDetails parses selectedDate back with this
     * same instance, so the pattern used for display and for parsing must stay identical.
     */
    SimpleDateFormat sdf;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen to Firebase Analytics on every return to the foreground, not only on
        // creation.
        FirebaseAnalytics mFA = FirebaseAnalytics.getInstance(this);
        mFA.setCurrentScreen(this, "Enquiry Form Screen", null /* class override */);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_form);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle("  ENQUIRY");

        Utility utility = new Utility();
        utility.loadLogo(getApplicationContext(), this);
        typeface = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // These preferences supply the father's name prefill in initializations and the mobile
        // number sent by SaveEnquiryDetails.
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);

        // Views must be bound before the masters task starts, because its onPostExecute sets
        // adapters on the spinners.
        initializations();
        getEnquiryMasters();
    }

    private void initializations() {
        // Framework date dialog wired to myDateListener and capped the same way as the picker in
        // createDateDialog.
        dialog = new android.app.DatePickerDialog(this, myDateListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar tempCal = Calendar.getInstance();
        // Moving now back one year makes the latest allowed birth date the same day a year
        // earlier; opened on 10 March, the last pickable day is 10 March of the previous year.
        tempCal.set(Calendar.YEAR, tempCal.get(Calendar.YEAR) - 1);
        dialog.getDatePicker().setMaxDate(tempCal.getTimeInMillis());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle("");

        mBranch = (Spinner) findViewById(R.id.spn_branch);
        mAcademicYears = (Spinner) findViewById(R.id.spn_academic_year);
        mClass = (Spinner) findViewById(R.id.spn_class);
        mStudentName = (TextInputEditText) findViewById(R.id.edt_student_name);
        mFatherName = (TextInputEditText) findViewById(R.id.edt_father_name);
        mDob = (EditText) findViewById(R.id.edt_date);
        mGenderText = (TextView) findViewById(R.id.txv_gender);
        mSubmit = (TextView) findViewById(R.id.txv_submit);

        mStudentName.setTypeface(typeface);
        mFatherName.setTypeface(typeface);
        mDob.setTypeface(typeface);
        mGenderText.setTypeface(typeface);
        mSubmit.setTypeface(typeface, Typeface.BOLD);

        mGender = (RadioGroup) findViewById(R.id.rgp_gender);

        mGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgp, int checkedId) {
                // Each radio button's tag must hold an integer string, which is parsed into
                // gender; a non-numeric tag would throw here.
                RadioButton rbtn = (RadioButton) rgp.findViewById(checkedId);
                gender = Integer.parseInt(rbtn.getTag().toString().trim());
            }
        });

        // TYPE_NULL keeps the keyboard away from the date field, so a tap only opens the picker
        // and the text is set only by updateLabel.
        mDob.setInputType(InputType.TYPE_NULL);
        mDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDateDialog();
            }
        });

        String myFormat = "dd MMM yyyy";
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        // Prefills the father's name from the saved "EnquiryName", or leaves the field empty when
        // nothing is stored.
        mFatherName.setText(mSharedPref.getString("EnquiryName", ""));


        mBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Position 0 is the placeholder with id 0, so choosing it sets branchId back to 0
                // and blocks submit again.
                branchId = branches.get(pos).getBranchId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // The name is kept with the id so the save task can send both without reading the
                // spinner.
                classId = classes.get(pos).getClassId();
                className = classes.get(pos).getClassName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mAcademicYears.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                academicYearId = academicYears.get(pos).getAcademicYearId();
                academicYearName = academicYears.get(pos).getAcademicYear();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both names are trimmed, so an entry of only spaces counts as empty.
                studentName = mStudentName.getText().toString().trim();
                fatherName = mFatherName.getText().toString().trim();

                // All six values must be set to save; otherwise only the first missing one is
                // reported, in the order branch, academic year, class, student name, date, father
                // name. For example, with names typed but nothing else chosen, only "Please select
                // branch" appears.
                if (studentName.length() > 0 &&
                        fatherName.length() > 0 &&
                        selectedDate.length() > 0 &&
                        branchId > 0 && academicYearId > 0 && classId > 0) {
                    saveEnquiryDetails();
                } else if (branchId == 0) {
                    Toast.makeText(getApplicationContext(), "Please select branch", Toast.LENGTH_SHORT).show();
                } else if (academicYearId == 0) {
                    Toast.makeText(getApplicationContext(), "Please select academic year", Toast.LENGTH_SHORT).show();
                } else if (classId == 0) {
                    Toast.makeText(getApplicationContext(), "Please select class", Toast.LENGTH_SHORT).show();
                } else if (studentName.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter student name", Toast.LENGTH_SHORT).show();
                } else if (selectedDate.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter DOB", Toast.LENGTH_SHORT).show();
                } else if (fatherName.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter father name", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Method to update the UI when the Date beacomes available
     */
    private void updateLabel() {
        // Formats in the US locale with "dd MMM yyyy", so day 5 of June becomes "05 Jun" followed
        // by the year; this one string is both shown and kept for parsing at save time.
        selectedDate = sdf.format(myCalendar.getTime());
        mDob.setText(selectedDate);
    }


    android.app.DatePickerDialog dialog;

    public void createDateDialog() {
        // Opens the library picker on myCalendar's current day, using Calendar's zero-based month
        // as it stands.
        dateDialog = DatePickerDialog.newInstance(
                this,
                myCalendar.get(Calendar.YEAR), // Initial year selection
                myCalendar.get(Calendar.MONTH), // Initial month selection
                myCalendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );

        dateDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        dateDialog.setThemeDark(false);
        Calendar tempCal = Calendar.getInstance();
        tempCal.set(Calendar.YEAR, tempCal.get(Calendar.YEAR) - 1);
        // Same one-year-back cap as the framework dialog, so no birth date within the last year
        // can be chosen.
        dateDialog.setMaxDate(tempCal);

        dateDialog.setAccentColor(Color.parseColor("#009688"));

        // Shown through the framework fragment manager under the tag "Datepickerdialog".
        dateDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Both date callbacks copy the chosen day into myCalendar and let updateLabel refresh the
        // field and selectedDate, so either picker leaves the same state.
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateLabel();
    }


    private android.app.DatePickerDialog.OnDateSetListener myDateListener = new android.app.DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    private void getEnquiryMasters() {
        // Starts the fetch only when an active network reports itself available and connected;
        // otherwise a toast shows and the spinners keep their empty lists, so the ids stay 0 and
        // submit cannot pass.
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetEnquiryMasters().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same network gate as getEnquiryMasters; the toast leaves the form intact so the user can tap
     * submit again.
     */
    private void saveEnquiryDetails() {
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveEnquiryDetails().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void showAlertDialog(String message) {
        // The dialog cannot be cancelled, so the user must press the button, which closes this
        // activity; the tasks use it when no SOAP response came back.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        EnquiryFormActivity.this.finish();
                    }
                }).show();
    }

    public class SaveEnquiryDetails extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground on a worker thread and read in onPostExecute on the UI thread;
         * it stays null when the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background call; onPostExecute dismisses the
            // spinner if it is still showing.
            mProgressbar.show();
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // The server takes a month-first date, so sdf parses the display text back into a
                // date and sdf1 reformats it; "05 Jun" becomes "06/05" followed by the year. A
                // parse failure is caught, soapObject stays null, and the error alert follows.
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                // The mobile number comes from preferences under "EnquiryMobileNo", or is empty
                // when absent; the other values are fields set by the submit click before execute.
                String mobileNo = mSharedPref.getString("EnquiryMobileNo", "");
                soapObject = SoapObjectProvider.saveEnquiryDetails(getApplicationContext(),
                        branchId,
                        academicYearId,
                        classId,
                        academicYearName,
                        className,
                        studentName,
                        gender,
                        sdf1.format(sdf.parse(selectedDate)),
                        mobileNo,
                        fatherName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used; the outcome travels through soapObject.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    // A result of "0" is reported as an invalid API key and the form stays open;
                    // any other text is shown as the server's message, and OK opens
                    // EnquiryDetailsActivity and closes this form. A null property leaves the
                    // screen as it is.
                    if (soapObject.getProperty("Save_EnquiryDetailsResult") != null) {
                        String saveEnquiryDetailsResult = soapObject.getProperty("Save_EnquiryDetailsResult").toString();
                        if (saveEnquiryDetailsResult.equals("0")) {
                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();
                        } else {
                            new AlertDialog.Builder(new ContextThemeWrapper(EnquiryFormActivity.this, R.style.MyDialogTheme))
                                    .setMessage(saveEnquiryDetailsResult)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.cancel();
                                            Intent in = new Intent(EnquiryFormActivity.this, EnquiryDetailsActivity.class);
                                            startActivity(in);
                                            EnquiryFormActivity.this.finish();
                                        }
                                    }).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response shows a long toast and closes the
                    // form.
                    Toast.makeText(EnquiryFormActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    EnquiryFormActivity.this.finish();
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens EnquiryDetailsActivity and finishes this one, instead of returning to
        // whatever screen opened the form.
        Intent in = new Intent(EnquiryFormActivity.this, EnquiryDetailsActivity.class);
        startActivity(in);
        finish();
    }

    public class GetEnquiryMasters extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.getEnquiryMasters(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_EnquiryMastersResult") != null) {
                        String getEnquiryMasters = soapObject.getProperty("Get_EnquiryMastersResult").toString();
                        if (getEnquiryMasters.equals("0")) {
                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();
                        } else {
                            // The payload must be a JSON object whose "Branches", "AcademicYears"
                            // and "Classes" keys hold JSON array text; a missing key makes
                            // getString throw, which lands in the catch below.
                            JSONObject jsonObject = new JSONObject(getEnquiryMasters);
                            String branchesString = jsonObject.getString("Branches");
                            String academicYearsString = jsonObject.getString("AcademicYears");
                            String classesString = jsonObject.getString("Classes");

                            // The gson results below replace these list objects, and the listeners
                            // read the fields, so they see the new lists.
                            branches.clear();
                            classes.clear();
                            academicYears.clear();

                            Gson gson = new Gson();
                            if (branchesString != null) {
                                Type type = new TypeToken<ArrayList<BranchesModelClass>>() {
                                }.getType();
                                branches = gson.fromJson(branchesString, type);
                            }
                            BranchesModelClass branchModel = new BranchesModelClass();
                            branchModel.setBranchId(0);
                            branchModel.setBranchName("Select Branch");
                            // The placeholder at index 0 keeps "Select Branch" as the first row,
                            // and its id of 0 fails the submit check until a real branch is
                            // picked; a response of two branches gives three rows, with position 1
                            // the first real branch.
                            branches.add(0, branchModel);


                            if (academicYearsString != null) {
                                Type type = new TypeToken<ArrayList<AcademicYearsModelClass>>() {
                                }.getType();
                                academicYears = gson.fromJson(academicYearsString, type);
                            }
                            AcademicYearsModelClass academicModel = new AcademicYearsModelClass();
                            academicModel.setAcademicYearId(0);
                            academicModel.setAcademicYear("Select Academic Year");
                            academicYears.add(0, academicModel);

                            if (classesString != null) {
                                Type type = new TypeToken<ArrayList<ClassesModelClass>>() {
                                }.getType();
                                classes = gson.fromJson(classesString, type);
                            }
                            ClassesModelClass classModel = new ClassesModelClass();
                            classModel.setClassId(0);
                            classModel.setClassName("Select Class");
                            classes.add(0, classModel);

                            // Each spinner shows its items' toString through R.layout.textview,
                            // starting on the placeholder at position 0.
                            ArrayAdapter<BranchesModelClass> branchesAdapter = new ArrayAdapter<BranchesModelClass>(getApplicationContext(), R.layout.textview, branches);
                            mBranch.setAdapter(branchesAdapter);

                            ArrayAdapter<AcademicYearsModelClass> academicYearsAdapter = new ArrayAdapter<AcademicYearsModelClass>(getApplicationContext(), R.layout.textview, academicYears);
                            mAcademicYears.setAdapter(academicYearsAdapter);

                            ArrayAdapter<ClassesModelClass> classesAdapter = new ArrayAdapter<ClassesModelClass>(getApplicationContext(), R.layout.textview, classes);
                            mClass.setAdapter(classesAdapter);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(EnquiryFormActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    EnquiryFormActivity.this.finish();
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }


}
