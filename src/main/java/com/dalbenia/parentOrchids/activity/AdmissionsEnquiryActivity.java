/*
 * Runs a paged admission enquiry form. On creation it wires up the views, fills two parent fields
 * from shared preferences and starts a background SOAP fetch of master lists (branches, academic
 * years, countries, states, cities and more), which become spinner contents, most with an ID-0
 * placeholder at index 0. Picking a branch starts a second fetch for that branch's classes and
 * counsellors, while picking a country or state filters the already downloaded state and city
 * lists on the device. The arrow buttons move between the student, optional sibling, parent and
 * other-details sections, and a section must validate before the form moves forward. On the last
 * section the page label becomes a submit control that sends every collected value through
 * SoapObjectProvider, shows the server's reply, and then opens EnquiryDetailsActivity.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.model.AcademicYearModelClass;
import com.dalbenia.parentOrchids.model.BranchesModelClass;
import com.dalbenia.parentOrchids.model.City;
import com.dalbenia.parentOrchids.model.ClassesModelClass;
import com.dalbenia.parentOrchids.model.ConsultantModelClass;
import com.dalbenia.parentOrchids.model.Country;
import com.dalbenia.parentOrchids.model.EnquiryBranchWiseDetails;
import com.dalbenia.parentOrchids.model.EnquiryFormDetails;
import com.dalbenia.parentOrchids.model.MotherTongue;
import com.dalbenia.parentOrchids.model.Nationality;
import com.dalbenia.parentOrchids.model.QueryContactSource;
import com.dalbenia.parentOrchids.model.Religion;
import com.dalbenia.parentOrchids.model.State;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The activity is its own listener for both date dialogs, every spinner and the arrow and submit
 * clicks. Each callback therefore first works out which dialog or view fired and then branches on
 * that.
 */
public class AdmissionsEnquiryActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static final String TAG = AdmissionsEnquiryActivity.class.getName();
    private Spinner branchSp, admissionForAcademicSp, classGradeSp, countrySp, stateSp, citySp, motherTongueSp, religionSp, nationalitySp, aboutUsSp, siblingClassGradeSp, consultantSp;
    private EditText studentNameEt, dateOfBirthEt, fathersNameEt, fathersMobileNumEt, fathersEmailIdEt, mothersNameEt, mothersMobileNumEt, placeOfBirthEt, aadharCardNumEt, siblingNameEt, siblingDateOfBirthEt, residentialAddressEt, previousSchoolEt;
    /**
     * Shows the page counter, such as 2/3, and on the last section the text Submit Enquiry. It is
     * also the click target that triggers submission.
     */
    private TextView totalPagesTxvOrSubmit;
    private ImageView leftArrowImg, rightArrowImg;
    /**
     * Exactly one of these four section layouts is VISIBLE at a time. onClick reads which one is
     * visible to know the current section, instead of relying on pageNo.
     */
    private LinearLayout studentDetailsLayout, siblingDetailsLayout, parentDetailsLayout, otherDetailsLayout;
    private RadioButton maleRb, femaleRb, siblingYesRbtn, siblingMaleRbtn;
    private RadioGroup genderRadioGroup, siblingsRGP, siblingGenderRGP;
    /**
     * Kept as fields so onDateSet can tell, by object identity, which of the two pickers reported
     * a date.
     */
    private DatePickerDialog dateOfBirthDialog, siblingDateOfBirthDialog;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private ScrollView scrollView;
    private Context mContext;

    /**
     * These lists back the spinners. After a successful fetch each list is replaced by the one
     * parsed from the server, and every list except countries gets an ID-0 placeholder at index 0,
     * so a selected position of 0 stores an ID of 0.
     */
    List<AcademicYearModelClass> academicYearList = null;
    List<BranchesModelClass> branchList = null;
    List<Country> countryList = null;
    List<MotherTongue> motherTongueList = null;
    List<Nationality> nationalityList = null;
    List<QueryContactSource> queryContactSourceList = null;
    List<Religion> religionList = null;
    /**
     * stateMasterList and citiesMasterList keep every state and city from the masters response.
     * stateList and citiesList hold only a placeholder plus the entries that match the current
     * country or state.
     */
    List<State> stateMasterList = null;
    List<City> citiesMasterList = null;
    List<State> stateList = null;
    List<City> citiesList = null;
    /**
     * classList backs both the student and the sibling class spinners, so clearing or replacing it
     * affects both.
     */
    List<ClassesModelClass> classList = null;
    List<ConsultantModelClass> frontOfficeUsers = null;

    /**
     * Selected IDs; 0 means nothing chosen, matching the placeholder entries, and the validators
     * test for greater than 0. gender and siblingGender use 1 for male and 0 otherwise, and
     * haveSiblings uses 1 for yes. countryId starts at 1, and that is the value the first state
     * filter uses when the masters arrive, unless a country selection has already been reported.
     */
    private int branchId, academicyearId, classId, gender, haveSiblings, siblingClassId, siblingGender, cityId, queryContactSourceID, motherTongueId, religionId, nationalityId, countryId = 1, stateId, consultantId, orgId;
    /**
     * Text values are copied out of the inputs by the validators and date callbacks and sent on
     * submit. They start empty, so any section not yet validated submits empty strings.
     */
    private String studentName = "", dob = "", fatherName = "", fatherMobileNum = "", fatherEmail = "", motherName = "", motherMobileNum = "", city = "", queryContactSource = "", motherTongue = "", className = "", aadharCardNum = "", placeOfBirth = "", siblingName = "", siblingDOB = "", siblingClassName = "", residentialAddress = "", previousSchool = "";

    /**
     * Hold the last picked dates and seed each new picker, so reopening a picker shows the
     * previous choice. Both start at the current moment.
     */
    Calendar myCalendar = Calendar.getInstance();
    Calendar siblingCalendar = Calendar.getInstance();
    /**
     * Current section number shown in the counter. It goes up only after a section validates and
     * goes down on every back-arrow tap.
     */
    int pageNo = 1;

    /**
     * Reports the screen name to Firebase Analytics on every resume, so returning to this screen
     * is recorded again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Admissions Enquiry Screen", null /* class override */);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admissions_enquiry);
        // Keeps the soft keyboard closed when the window first gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // The leading spaces in the title put a gap between it and the logo set just above.
        getSupportActionBar().setTitle("  ENQUIRY");
        mContext = this.getApplicationContext();
        Utility utility = new Utility();
        utility.loadLogo(mContext, this);

        mSharedPref = mContext.getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Must run after mSharedPref is assigned, because initializations reads the saved father
        // name and mobile number from it.
        initializations();

    }

    /**
     * Binds every view, sets the input limits and listeners, puts the form on its first section
     * with defaults, and finally starts loading the master lists. The order matters: the lists and
     * listeners must exist before any fetch result or spinner callback arrives.
     */
    private void initializations() {

        branchSp = (Spinner) findViewById(R.id.branch_sp);
        admissionForAcademicSp = (Spinner) findViewById(R.id.admission_academic_year_sp);
        classGradeSp = (Spinner) findViewById(R.id.admission_class_sp);
        countrySp = (Spinner) findViewById(R.id.country_sp);
        stateSp = (Spinner) findViewById(R.id.state_sp);
        citySp = (Spinner) findViewById(R.id.city_sp);
        motherTongueSp = (Spinner) findViewById(R.id.mother_tongue_sp);
        religionSp = (Spinner) findViewById(R.id.religion_sp);
        nationalitySp = (Spinner) findViewById(R.id.nationality_sp);
        aboutUsSp = (Spinner) findViewById(R.id.about_us_sp);
        consultantSp = (Spinner) findViewById(R.id.consultants_sp);

        siblingClassGradeSp = (Spinner) findViewById(R.id.sibling_class_sp);

        studentNameEt = (EditText) findViewById(R.id.student_name_et);
        dateOfBirthEt = (EditText) findViewById(R.id.date_of_birth_et);
        fathersNameEt = (EditText) findViewById(R.id.father_name_et);
        fathersMobileNumEt = (EditText) findViewById(R.id.father_mobile_num_et);
        fathersEmailIdEt = (EditText) findViewById(R.id.father_email_et);
        mothersNameEt = (EditText) findViewById(R.id.mother_name_et);
        mothersMobileNumEt = (EditText) findViewById(R.id.mother_mobile_num_et);
        placeOfBirthEt = (EditText) findViewById(R.id.place_birth_et);
        aadharCardNumEt = (EditText) findViewById(R.id.aadhar_card_num_et);
        siblingNameEt = (EditText) findViewById(R.id.sibling_name_et);
        siblingDateOfBirthEt = (EditText) findViewById(R.id.sibling_date_of_birth_et);
        residentialAddressEt = (EditText) findViewById(R.id.residential_address_et);
        previousSchoolEt = (EditText) findViewById(R.id.last_school_studied_et);

        totalPagesTxvOrSubmit = (TextView) findViewById(R.id.txv_totalPages);
        leftArrowImg = (ImageView) findViewById(R.id.left_arrow_img);
        rightArrowImg = (ImageView) findViewById(R.id.right_arrow_img);

        studentDetailsLayout = (LinearLayout) findViewById(R.id.student_details_layout);
        siblingDetailsLayout = (LinearLayout) findViewById(R.id.sibling_details_layout);
        parentDetailsLayout = (LinearLayout) findViewById(R.id.parent_details_layout);
        otherDetailsLayout = (LinearLayout) findViewById(R.id.other_details_layout);

        scrollView = (ScrollView)findViewById(R.id.scrollView);
        // Letting the scroll view take focus before its children stops the first EditText from
        // taking focus and opening the keyboard when the form appears.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);

        // With focus in touch mode turned off, a tap on the DOB field goes to its click listener
        // and opens the picker instead of focusing the field for typing.
        dateOfBirthEt.setFocusableInTouchMode(false);

        // Both mobile fields get Constants.setDigitsFilter with a length of 10, and the aadhar
        // card field gets the same call with 12.
        int maxLength = 10;
        Constants.setDigitsFilter(fathersMobileNumEt, maxLength);
        Constants.setDigitsFilter(mothersMobileNumEt, maxLength);
        Constants.setDigitsFilter(aadharCardNumEt, 12);
        fathersEmailIdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        maleRb = (RadioButton) findViewById(R.id.male_rb);
        femaleRb = (RadioButton) findViewById(R.id.female_rb);
        genderRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        siblingYesRbtn = (RadioButton) findViewById(R.id.sibling_yes_rb);
        siblingMaleRbtn = (RadioButton) findViewById(R.id.sibling_male_rb);
        siblingsRGP = (RadioGroup) findViewById(R.id.sibling_radioGroup);
        siblingGenderRGP = (RadioGroup) findViewById(R.id.sibling_gender);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // Start with empty, non-null lists so the spinner callbacks and the branch-reset code can
        // call clear and get before any master data arrives.
        academicYearList = new ArrayList<AcademicYearModelClass>();
        branchList = new ArrayList<BranchesModelClass>();
        classList = new ArrayList<ClassesModelClass>();
        countryList = new ArrayList<Country>();
        motherTongueList = new ArrayList<MotherTongue>();
        nationalityList = new ArrayList<Nationality>();
        queryContactSourceList = new ArrayList<QueryContactSource>();
        religionList = new ArrayList<Religion>();
        stateMasterList = new ArrayList<State>();
        citiesMasterList = new ArrayList<City>();
        stateList = new ArrayList<State>();
        citiesList = new ArrayList<City>();
        frontOfficeUsers = new ArrayList<ConsultantModelClass>();

        // Every spinner reports to onItemSelected, which switches on the spinner's view ID.
        admissionForAcademicSp.setOnItemSelectedListener(this);
        branchSp.setOnItemSelectedListener(this);
        classGradeSp.setOnItemSelectedListener(this);
        countrySp.setOnItemSelectedListener(this);
        stateSp.setOnItemSelectedListener(this);
        citySp.setOnItemSelectedListener(this);
        motherTongueSp.setOnItemSelectedListener(this);
        religionSp.setOnItemSelectedListener(this);
        nationalitySp.setOnItemSelectedListener(this);
        aboutUsSp.setOnItemSelectedListener(this);
        consultantSp.setOnItemSelectedListener(this);
        siblingClassGradeSp.setOnItemSelectedListener(this);

        // The form starts on section 1 of 3. The total becomes 4 only while the sibling Yes button
        // is checked.
        totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/3");
        // Prefill uses whatever is stored under EnquiryName and EnquiryMobileNo, and falls back to
        // empty text when a key is absent.
        fathersNameEt.setText(mSharedPref.getString("EnquiryName", ""));
        fathersMobileNumEt.setText(mSharedPref.getString("EnquiryMobileNo", ""));

        leftArrowImg.setOnClickListener(this);
        rightArrowImg.setOnClickListener(this);
        totalPagesTxvOrSubmit.setOnClickListener(this);


        // Only the student section shows at first, and there is no back arrow because this is the
        // first section.
        studentDetailsLayout.setVisibility(View.VISIBLE);
        siblingDetailsLayout.setVisibility(View.GONE);
        parentDetailsLayout.setVisibility(View.GONE);
        otherDetailsLayout.setVisibility(View.GONE);

        leftArrowImg.setVisibility(View.INVISIBLE);
        rightArrowImg.setVisibility(View.VISIBLE);

        //By Default
        maleRb.setChecked(true);
        // These defaults match the radio buttons: male is checked, so gender is 1. haveSiblings 0
        // and siblingGender 1 are the same values resetSiblingDetails restores.
        gender = 1;
        haveSiblings = 0;
        siblingGender = 1;


        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Any checked button other than male stores 0.
                if (checkedId == maleRb.getId())
                    gender = 1;
                else
                    gender = 0;
            }

        });

        siblingsRGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Choosing Yes sets the counter to 1/4 and puts the sibling section on the forward
                // path. Choosing No sets 1/3 and wipes all sibling input, so none of it is
                // submitted. In both branches the counter text uses page 1, whatever pageNo
                // currently holds.
                if (checkedId == siblingYesRbtn.getId()) {
                    haveSiblings = 1;
                    totalPagesTxvOrSubmit.setText(String.valueOf(1) + "/" + 4);
                } else {
                    totalPagesTxvOrSubmit.setText(String.valueOf(1) + "/" + 3);
                    haveSiblings = 0;
                    // resetSiblingDetails sets haveSiblings to 0 again and returns the sibling
                    // class spinner to a fresh adapter.
                    resetSiblingDetails();
                }
            }

        });

        siblingGenderRGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Same mapping as the student gender: male stores 1, anything else 0.
                if (checkedId == siblingMaleRbtn.getId())
                    siblingGender = 1;
                else
                    siblingGender = 0;
            }

        });


        // Each date field opens its own picker. The chosen date comes back through onDateSet,
        // which tells the two pickers apart.
        dateOfBirthEt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDOBDialog();
            }
        });

        siblingDateOfBirthEt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSiblingDOBDialog();
            }
        });


        // The master fetch goes last, after every list and listener is in place, so its results
        // can be bound to the spinners straight away.
        getEnquiryMasters();
    }

    /**
     * Builds a new picker on every tap, seeded with myCalendar, and stores it in dateOfBirthDialog
     * so onDateSet can recognise its result.
     */
    private void showDOBDialog() {

        dateOfBirthDialog = DatePickerDialog.newInstance(
                AdmissionsEnquiryActivity.this,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
        );
        dateOfBirthDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        // The maximum date is today moved back one year: if today is day D of year Y, the latest
        // date the user can pick is day D of year Y-1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
        dateOfBirthDialog.setMaxDate(calendar);
        dateOfBirthDialog.setThemeDark(false);
        dateOfBirthDialog.setAccentColor(Color.parseColor("#009688"));
        // Shown through the platform fragment manager, which the material date picker library
        // uses.
        dateOfBirthDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Month values are zero-based, the same as Calendar.MONTH, so they are stored as given. A
     * callback from any dialog other than the two stored pickers is ignored.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        if (view == dateOfBirthDialog) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateDOBLabel();
        } else if (view == siblingDateOfBirthDialog) {
            siblingCalendar.set(Calendar.YEAR, year);
            siblingCalendar.set(Calendar.MONTH, monthOfYear);
            siblingCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateSiblingDOBLabel();
        }

    }

    /**
     * Formats as a two-digit day, an English three-letter month and a four-digit year. Locale.US
     * keeps the month names the same whatever the device language. dob is then read back from the
     * field, so the stored value matches the text shown.
     */
    private void updateDOBLabel() {

        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dateOfBirthEt.setText(sdf.format(myCalendar.getTime()));
        dob = dateOfBirthEt.getText().toString().trim();
    }

    /**
     * Same pattern as showDOBDialog, with its own calendar and dialog field, and the same
     * one-year-before-today maximum.
     */
    private void showSiblingDOBDialog() {

        siblingDateOfBirthDialog = DatePickerDialog.newInstance(
                AdmissionsEnquiryActivity.this,
                siblingCalendar.get(Calendar.YEAR),
                siblingCalendar.get(Calendar.MONTH),
                siblingCalendar.get(Calendar.DAY_OF_MONTH)
        );
        siblingDateOfBirthDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
        siblingDateOfBirthDialog.setMaxDate(calendar);
        siblingDateOfBirthDialog.setThemeDark(false);
        siblingDateOfBirthDialog.setAccentColor(Color.parseColor("#009688"));
        siblingDateOfBirthDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Same format as the student DOB; siblingDOB takes the text exactly as displayed.
     */
    private void updateSiblingDOBLabel() {

        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        siblingDateOfBirthEt.setText(sdf.format(siblingCalendar.getTime()));
        siblingDOB = siblingDateOfBirthEt.getText().toString().trim();
    }


    /**
     * For most spinners the position indexes straight into the backing list, whose index 0 is the
     * ID-0 placeholder. Choosing the placeholder therefore stores 0, which the validators treat as
     * not selected.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Spinner spinner = (Spinner) parent;

        switch (spinner.getId()) {
            case R.id.branch_sp:

                // Here the position, not the ID, decides the case, since position 0 is the
                // placeholder. A real branch triggers the branch-wise fetch, which rebuilds the
                // class and counsellor spinners.
                if (position > 0) {

                    branchId = branchList.get(position).getBranchId();
                    // GetEnquiryBranchWiseMasters reads branchId when its background step runs, so
                    // branchId must be set before this call.
                    getEnquiryBranchWiseMasters();
                } else {

                    // Back on the placeholder, the class and counsellor lists are emptied and
                    // bound as empty adapters, and the related IDs are zeroed. This way no class
                    // or counsellor from the previously chosen branch stays selectable or gets
                    // submitted.
                    branchId = 0;

                    classList.clear();
                    ArrayAdapter<ClassesModelClass> stateAdapter = new ArrayAdapter<ClassesModelClass>(mContext, R.layout.textview, classList);
                    classGradeSp.setAdapter(stateAdapter);
                    classId = 0;
                    className = "";

                    siblingClassId = 0;
                    siblingClassName = "";
                    // The sibling class spinner is bound to the same emptied classList, so it is
                    // empty too.
                    ArrayAdapter<ClassesModelClass> siblingAdapter = new ArrayAdapter<ClassesModelClass>(mContext, R.layout.textview, classList);
                    siblingClassGradeSp.setAdapter(siblingAdapter);

                    frontOfficeUsers.clear();
                    ArrayAdapter<ConsultantModelClass> citiesAdapter = new ArrayAdapter<ConsultantModelClass>(mContext, R.layout.textview, frontOfficeUsers);
                    consultantSp.setAdapter(citiesAdapter);
                    consultantId = 0;

                }

                break;
            case R.id.admission_academic_year_sp:

                // No position check is needed: the placeholder's ID is 0, which
                // isStudentDetailsValidated rejects.
                academicyearId = academicYearList.get(position).getAcademicYearId();

                break;

            case R.id.admission_class_sp:

                classId = classList.get(position).getClassId();
                className = classList.get(position).getClassName();

                break;

            case R.id.country_sp:

                // The country list gets no placeholder, so this case decides by the country's own
                // ID. An ID above 0 filters the states for that country; any other ID clears both
                // the state and city spinners and zeroes their IDs.
                countryId = countryList.get(position).getCountryID();

                if (countryId > 0) {

                    populateStatesSpinner(countryId);
                } else {

                    countryId = 0;

                    stateList.clear();
                    ArrayAdapter<State> stateAdapter = new ArrayAdapter<State>(mContext, R.layout.textview, stateList);
                    stateSp.setAdapter(stateAdapter);
                    stateId = 0;

                    citiesList.clear();
                    ArrayAdapter<City> citiesAdapter = new ArrayAdapter<City>(mContext, R.layout.textview, citiesList);
                    citySp.setAdapter(citiesAdapter);
                    cityId = 0;

                }

                break;

            case R.id.state_sp:

                // Position 0 is the placeholder added by populateStatesSpinner.
                if (position > 0) {

                    stateId = stateList.get(position).getStateID();

                    // Cities are filtered on the device from citiesMasterList; no network call
                    // happens here.
                    populateCitiesSpinner(stateId);
                } else {

                    stateId = 0;

                    citiesList.clear();
                    ArrayAdapter<City> citiesAdapter = new ArrayAdapter<City>(mContext, R.layout.textview, citiesList);
                    citySp.setAdapter(citiesAdapter);
                    cityId = 0;

                }

                break;
            case R.id.city_sp:

                // The name is kept along with the ID because the submit task sends both. The
                // placeholder yields ID 0 and its label, and the submit task blanks the label when
                // the ID is 0.
                cityId = citiesList.get(position).getCityID();
                city = citiesList.get(position).getCityName();

                break;
            case R.id.mother_tongue_sp:

                // Same ID-and-name pairing as the city; the submit task blanks the name when the
                // ID is 0.
                motherTongueId = motherTongueList.get(position).getMotherTongueID();
                motherTongue = motherTongueList.get(position).getMotherTongueName();

                break;
            case R.id.religion_sp:

                religionId = religionList.get(position).getReligionID();

                break;
            case R.id.nationality_sp:

                nationalityId = nationalityList.get(position).getNationalityID();

                break;
            case R.id.about_us_sp:

                // Same pattern again: the source text is blanked on submit when the ID is 0.
                queryContactSourceID = queryContactSourceList.get(position).getQueryContactSourceID();
                queryContactSource = queryContactSourceList.get(position).getSourceOfInformation();

                break;

            case R.id.consultants_sp:

                // This ID is sent on submit under the key CreatedBy.
                consultantId = frontOfficeUsers.get(position).getId();

                break;

            case R.id.sibling_class_sp:

                // Reads from the classList shared with the student class spinner, so it reflects
                // whichever branch was loaded last.
                siblingClassId = classList.get(position).getClassId();
                siblingClassName = classList.get(position).getClassName();

                break;
        }

    }

    /**
     * Required by the listener interface; previously stored selections stay as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Rebuilds stateList as the placeholder followed by every state in stateMasterList whose
     * country ID equals countryId, in master order, and binds a new adapter. For example, master
     * states with country IDs 1, 2 and 1 and a countryId of 1 give three entries: the placeholder,
     * then the first and third states.
     */
    private void populateStatesSpinner(int countryId) {

        stateList.clear();
        State model = new State();
        model.setStateID(0);
        model.setStateName("- Select State -");
        stateList.add(0, model);

        for (int i = 0; i < stateMasterList.size(); i++) {
            State state = stateMasterList.get(i);

            if (countryId == state.getCountryID().intValue()) {
                stateList.add(state);
            }
        }

        ArrayAdapter<State> stateAdapter = new ArrayAdapter<State>(mContext, R.layout.textview, stateList);
        stateSp.setAdapter(stateAdapter);
    }

    /**
     * Same filtering as populateStatesSpinner, keyed on the state ID. A state with no matching
     * cities leaves only the placeholder, so cityId stays 0.
     */
    private void populateCitiesSpinner(int selectedStateId) {

        citiesList.clear();
        City model = new City();
        model.setCityID(0);
        model.setCityName("- Select City -");
        citiesList.add(0, model);

        for (int i = 0; i < citiesMasterList.size(); i++) {
            City city = citiesMasterList.get(i);

            if (selectedStateId == city.getStateID().intValue()) {
                citiesList.add(city);
            }
        }

        ArrayAdapter<City> citiesAdapter = new ArrayAdapter<City>(mContext, R.layout.textview, citiesList);
        citySp.setAdapter(citiesAdapter);
    }


    /**
     * noOfPages is recomputed from haveSiblings on every click. Without a sibling the walk is
     * student 1/3, parent 2/3, then other details with the label Submit Enquiry and pageNo 3. With
     * a sibling it is 1/4, sibling 2/4, parent 3/4, then other details at pageNo 4.
     */
    @Override
    public void onClick(View v) {

        int noOfPages = 3;

        if (haveSiblings == 1)
            noOfPages = 4;
        
        switch (v.getId()) {
            case R.id.left_arrow_img:

                // Closes the keyboard before the section changes, so it does not stay open over
                // the new section.
                hideKeyBoard();
                
                // pageNo drops before the label is written, so the label shows the section being
                // returned to. From other details in the three-page flow, pageNo goes from 3 to 2
                // and the label reads 2/3.
                pageNo--;
                // Moves the scroll view up by a page as the section changes.
                scrollView.pageScroll(View.FOCUS_UP);

                // From the sibling section the only earlier section is the student one, which is
                // first, so the left arrow is hidden.
                if (siblingDetailsLayout.getVisibility() == View.VISIBLE) {

                    totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);

                    studentDetailsLayout.setVisibility(View.VISIBLE);
                    siblingDetailsLayout.setVisibility(View.GONE);
                    parentDetailsLayout.setVisibility(View.GONE);
                    otherDetailsLayout.setVisibility(View.GONE);

                    leftArrowImg.setVisibility(View.INVISIBLE);
                    rightArrowImg.setVisibility(View.VISIBLE);
                } else if (parentDetailsLayout.getVisibility() == View.VISIBLE) {

                    totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);

                    // The section before parent details depends on the sibling choice: the sibling
                    // section when Yes is checked, otherwise the student section, which is the
                    // first one and hides the back arrow.
                    if (haveSiblings == 1) {
                        studentDetailsLayout.setVisibility(View.GONE);
                        siblingDetailsLayout.setVisibility(View.VISIBLE);

                        leftArrowImg.setVisibility(View.VISIBLE);
                    }
                    else {

                        studentDetailsLayout.setVisibility(View.VISIBLE);
                        siblingDetailsLayout.setVisibility(View.GONE);

                        leftArrowImg.setVisibility(View.INVISIBLE);
                    }
                    parentDetailsLayout.setVisibility(View.GONE);
                    otherDetailsLayout.setVisibility(View.GONE);

                    rightArrowImg.setVisibility(View.VISIBLE);
                } else if (otherDetailsLayout.getVisibility() == View.VISIBLE) {

                    // Leaving the last section puts the counter back in place of Submit Enquiry
                    // and shows the right arrow again, since it was hidden on arrival.
                    totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);

                    studentDetailsLayout.setVisibility(View.GONE);
                    siblingDetailsLayout.setVisibility(View.GONE);
                    parentDetailsLayout.setVisibility(View.VISIBLE);
                    otherDetailsLayout.setVisibility(View.GONE);

                    leftArrowImg.setVisibility(View.VISIBLE);
                    rightArrowImg.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.right_arrow_img:

                hideKeyBoard();

                scrollView.pageScroll(View.FOCUS_UP);

                // Forward moves only after validation. On failure the validator has already shown
                // a toast, and pageNo and the visible section stay unchanged.
                if (studentDetailsLayout.getVisibility() == View.VISIBLE) {
                    
                        if (isStudentDetailsValidated()) {
                            pageNo++;

                            totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);

                            // With siblings the next section is the sibling one, otherwise the
                            // parent one.
                            if (haveSiblings == 1) {
                                parentDetailsLayout.setVisibility(View.GONE);
                                siblingDetailsLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                parentDetailsLayout.setVisibility(View.VISIBLE);
                                siblingDetailsLayout.setVisibility(View.GONE);
                            }

                            studentDetailsLayout.setVisibility(View.GONE);
                            otherDetailsLayout.setVisibility(View.GONE);

                            rightArrowImg.setVisibility(View.VISIBLE);
                            leftArrowImg.setVisibility(View.VISIBLE);
                        }
                } else if (siblingDetailsLayout.getVisibility() == View.VISIBLE) {

                    if (isSiblingDetailsValidated()) {
                        pageNo++;

                        totalPagesTxvOrSubmit.setText(String.valueOf(pageNo) + "/" + noOfPages);

                        studentDetailsLayout.setVisibility(View.GONE);
                        siblingDetailsLayout.setVisibility(View.GONE);
                        parentDetailsLayout.setVisibility(View.VISIBLE);
                        otherDetailsLayout.setVisibility(View.GONE);

                        rightArrowImg.setVisibility(View.VISIBLE);
                        leftArrowImg.setVisibility(View.VISIBLE);
                    }
                } else if (parentDetailsLayout.getVisibility() == View.VISIBLE) {

                    // Reaching the last section replaces the counter with Submit Enquiry and hides
                    // the right arrow, so the label becomes the only way forward.
                    if (isParentDetailsValidated()) {
                        pageNo++;

                        studentDetailsLayout.setVisibility(View.GONE);
                        siblingDetailsLayout.setVisibility(View.GONE);
                        parentDetailsLayout.setVisibility(View.GONE);
                        otherDetailsLayout.setVisibility(View.VISIBLE);

                        rightArrowImg.setVisibility(View.INVISIBLE);
                        leftArrowImg.setVisibility(View.VISIBLE);
                        totalPagesTxvOrSubmit.setText("Submit Enquiry");

                    }
                }
                break;

            case R.id.txv_totalPages:

                // The label takes clicks on every section but submits only while other details are
                // visible; on earlier sections a tap does nothing.
                if (otherDetailsLayout.getVisibility() == View.VISIBLE) {

                    if (isOtherDetailsValidated()) {
                        // Submission relies on the earlier validators having copied each section's
                        // input into the fields read by the submit task.
                        saveEnquiryFormDetails();
                    }

                }

                break;
        }


    }

    /**
     * Hides the soft keyboard for whichever view has focus. When no view has focus there is
     * nothing to hide and the call is skipped.
     */
    private void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Copies the aadhar number, address and previous school into fields for submission, then
     * checks only that the address is non-empty. On failure it shows a toast, focuses the address
     * field and returns false.
     */
    private boolean isOtherDetailsValidated() {

        boolean isValidated = false;

        aadharCardNum = aadharCardNumEt.getText().toString();
        residentialAddress = residentialAddressEt.getText().toString();
        previousSchool = previousSchoolEt.getText().toString();

        if (residentialAddress != null && residentialAddress.length()>0) {

            isValidated = true;
        } else {
            Toast.makeText(mContext, "Enter Residential Address", Toast.LENGTH_SHORT).show();
            residentialAddressEt.requestFocus();
        }

        return isValidated;
    }

    /**
     * Copies all six parent-section inputs into fields. It then checks, stopping at the first
     * failure with a toast and focus on that field: a non-empty father name, a mobile accepted by
     * Constants.isValidPhoneNum, and a non-empty email accepted by Constants.isValidEmail. The
     * mother fields and place of birth are copied but not checked.
     */
    private boolean isParentDetailsValidated() {

        boolean isValidated = false;

        fatherName = fathersNameEt.getText().toString();
        fatherMobileNum = fathersMobileNumEt.getText().toString();
        fatherEmail = fathersEmailIdEt.getText().toString();
        motherName = mothersNameEt.getText().toString();
        motherMobileNum = mothersMobileNumEt.getText().toString();
        placeOfBirth = placeOfBirthEt.getText().toString();

        if (fatherName != null && fatherName.length()>0) {

            if (fatherMobileNum != null && (Constants.isValidPhoneNum(fatherMobileNum))) {

                    if (fatherEmail != null && fatherEmail.length()>0 && (Constants.isValidEmail(fatherEmail))) {

                        isValidated = true;
                    } else {
                        Toast.makeText(mContext, "Enter Father EmailId", Toast.LENGTH_SHORT).show();
                        fathersEmailIdEt.requestFocus();
                    }
                } else {
                    Toast.makeText(mContext, "Enter Father Mobile Number", Toast.LENGTH_SHORT).show();
                    fathersMobileNumEt.requestFocus();
                }
            } else {
                Toast.makeText(mContext, "Enter Father Name", Toast.LENGTH_SHORT).show();
                fathersNameEt.requestFocus();
            }

            return isValidated;
        }

    /**
     * Checks, in this order, the branch, academic year and class IDs (each must be above 0, so
     * placeholders fail), then a non-empty student name and DOB. Only the first failure shows a
     * toast. The name and DOB are read from their fields here, which is where studentName gets its
     * value for submission.
     */
    private boolean isStudentDetailsValidated() {

        boolean isValidated = false;

        studentName = studentNameEt.getText().toString();
        dob = dateOfBirthEt.getText().toString();

        if (branchId > 0) {

            if (academicyearId > 0) {

                if (classId > 0) {
                    if (studentName != null && studentName.length()>0) {
                        if (dob != null && dob.length()>0) {

                            isValidated = true;
                        } else {
                            Toast.makeText(mContext, "Enter DOB", Toast.LENGTH_SHORT).show();
                            studentNameEt.requestFocus();
                        }

                    }
                    else {
                        Toast.makeText(mContext, "Enter Student Name", Toast.LENGTH_SHORT).show();
                        studentNameEt.requestFocus();
                    }
                }
                else {
                    Toast.makeText(mContext, "Select Class/Grade", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(mContext, "Select Academic Year", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "Select Branch", Toast.LENGTH_SHORT).show();
        }



        return isValidated;
    }

    /**
     * Checks that the sibling class ID is above 0, then that the sibling name and DOB are
     * non-empty, reporting only the first failure. It runs only when the sibling section is
     * visible, which happens only when Yes is chosen.
     */
    private boolean isSiblingDetailsValidated() {

        boolean isValidated = false;

        siblingName = siblingNameEt.getText().toString();
        siblingDOB = siblingDateOfBirthEt.getText().toString();

        if (siblingClassId > 0) {
            if (siblingName != null && siblingName.length()>0) {
                if (siblingDOB != null && siblingDOB.length()>0) {

                                isValidated = true;
                            } else {
                                Toast.makeText(mContext, "Enter Sibling DOB", Toast.LENGTH_SHORT).show();
                                siblingDateOfBirthEt.requestFocus();
                            }
                    }
                    else {
                        Toast.makeText(mContext, "Enter Sibling Name", Toast.LENGTH_SHORT).show();
                        siblingNameEt.requestFocus();
                    }
                }
                else {
                    Toast.makeText(mContext, "Select Sibling Class/Grade", Toast.LENGTH_SHORT).show();
                }

        return isValidated;
    }

    /**
     * Returns every sibling value to the defaults used when there is no sibling: empty texts,
     * class ID 0, male gender and haveSiblings 0. The sibling class spinner is bound to a fresh
     * adapter over classList.
     */
    private void resetSiblingDetails() {

        siblingName = "";
        siblingDOB = "";

        haveSiblings = 0;
        siblingGender = 1;
        siblingMaleRbtn.setChecked(true);
        siblingNameEt.setText("");
        siblingDateOfBirthEt.setText("");
        siblingClassId = 0;
        siblingClassName = "";
        ArrayAdapter<ClassesModelClass> siblingAdapter = new ArrayAdapter<ClassesModelClass>(mContext, R.layout.textview, classList);
        siblingClassGradeSp.setAdapter(siblingAdapter);
    }

    /**
     * Starts the fetch only when an active network exists and reports itself available and
     * connected. Otherwise a toast appears and the spinners keep their empty lists.
     */
    private void getEnquiryMasters() {

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetEnquiryMasters().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same connectivity check as getEnquiryMasters. Without a network, the branch stays selected
     * but its classes and counsellors are not loaded.
     */
    private void getEnquiryBranchWiseMasters() {

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetEnquiryBranchWiseMasters().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the master lists off the main thread and binds them on it. doInBackground catches
     * any exception, leaving soapObject null, which onPostExecute turns into a blocking alert that
     * closes the activity. The String result is always null; the response travels through the
     * soapObject field.
     */
    public class GetEnquiryMasters extends AsyncTask<String, String, String> {

        SoapObject soapObject = null;

        @Override
        protected void onPreExecute() {

            // The progress dialog is dismissed at the start of onPostExecute, before any result
            // handling, so it closes on every path.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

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

                    // A result string of 0 is reported as an invalid API key and nothing is bound.
                    // Any other text is parsed as JSON.
                    if (soapObject.getProperty("GetMastersForEnquiryResult") != null) {

                        String getEnquiryMasters = soapObject.getProperty("GetMastersForEnquiryResult").toString();

                        if (getEnquiryMasters.equals("0")) {
                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();

                        } else {

                            Gson gson = new Gson();
                            // If parsing fails, or a parsed list is missing so that a later call
                            // on it throws, control goes to the catch below, which shows a toast
                            // and closes the screen.
                            EnquiryFormDetails enquiryFormDetails = gson.fromJson(String.valueOf(getEnquiryMasters), EnquiryFormDetails.class);

                            // The old lists are emptied and the fields are then pointed at the
                            // newly parsed lists, so later spinner callbacks index into the new
                            // lists.
                            academicYearList.clear();
                            branchList.clear();
                            countryList.clear();
                            motherTongueList.clear();
                            nationalityList.clear();
                            queryContactSourceList.clear();
                            religionList.clear();
                            stateMasterList.clear();
                            citiesMasterList.clear();

                            academicYearList = enquiryFormDetails.getAcademicYears();
                            branchList = enquiryFormDetails.getBranches();
                            countryList = enquiryFormDetails.getCountries();
                            motherTongueList = enquiryFormDetails.getMotherTongues();
                            nationalityList = enquiryFormDetails.getNationalities();
                            queryContactSourceList = enquiryFormDetails.getQueryContactSources();
                            religionList = enquiryFormDetails.getReligions();
                            stateMasterList = enquiryFormDetails.getStates();
                            citiesMasterList = enquiryFormDetails.getCities();

                            // Branches are sorted by their toString text before the placeholder is
                            // inserted, so the placeholder stays at index 0 whatever the sort
                            // produces.
                            Collections.sort(branchList, new Comparator<BranchesModelClass>() {

                                @Override
                                public int compare(BranchesModelClass b1,
                                                   BranchesModelClass b2) {
                                    return b1.toString().compareTo(b2.toString());
                                }

                            });

                            BranchesModelClass branchModel = new BranchesModelClass();
                            branchModel.setBranchId(0);
                            branchModel.setBranchName("- Select Branch -");
                            branchList.add(0, branchModel);

                            ArrayAdapter<BranchesModelClass> branchesAdapter = new ArrayAdapter<BranchesModelClass>(getApplicationContext(), R.layout.textview, branchList);
                            branchSp.setAdapter(branchesAdapter);

                            AcademicYearModelClass academicModel = new AcademicYearModelClass();
                            academicModel.setAcademicYearId(0);
                            academicModel.setAcademicYear("- Select Academic Year -");
                            academicYearList.add(0, academicModel);

                            ArrayAdapter<AcademicYearModelClass> academicYearsAdapter = new ArrayAdapter<AcademicYearModelClass>(getApplicationContext(), R.layout.textview, academicYearList);
                            admissionForAcademicSp.setAdapter(academicYearsAdapter);

                            // Countries are bound without a placeholder, so the spinner starts on
                            // the first country in the response.
                            ArrayAdapter<Country> countryAdapter = new ArrayAdapter<Country>(mContext, R.layout.textview, countryList);
                            countrySp.setAdapter(countryAdapter);

                            MotherTongue motherTongueModel = new MotherTongue();
                            motherTongueModel.setMotherTongueID(0);
                            motherTongueModel.setMotherTongueName("- Select Mother Tongue -");
                            motherTongueList.add(0, motherTongueModel);

                            ArrayAdapter<MotherTongue> motherTongueAdapter = new ArrayAdapter<MotherTongue>(mContext, R.layout.textview, motherTongueList);
                            motherTongueSp.setAdapter(motherTongueAdapter);

                            Religion religionModel = new Religion();
                            religionModel.setReligionID(0);
                            religionModel.setReligion1("- Select Religion -");
                            religionList.add(0, religionModel);

                            ArrayAdapter<Religion> religionAdapter = new ArrayAdapter<Religion>(mContext, R.layout.textview, religionList);
                            religionSp.setAdapter(religionAdapter);

                            Nationality nationalityModel = new Nationality();
                            nationalityModel.setNationalityID(0);
                            nationalityModel.setNationality1("- Select Nationality -");
                            nationalityList.add(0, nationalityModel);

                            ArrayAdapter<Nationality> nationalityAdapter = new ArrayAdapter<Nationality>(mContext, R.layout.textview, nationalityList);
                            nationalitySp.setAdapter(nationalityAdapter);

                            QueryContactSource queryContactModel = new QueryContactSource();
                            queryContactModel.setQueryContactSourceID(0);
                            queryContactModel.setSourceOfInformation("- Select how did you hear about us? -");
                            queryContactSourceList.add(0, queryContactModel);

                            ArrayAdapter<QueryContactSource> querySourceAdapter = new ArrayAdapter<QueryContactSource>(mContext, R.layout.textview, queryContactSourceList);
                            aboutUsSp.setAdapter(querySourceAdapter);

                            // States can be filtered only once stateMasterList is filled. This
                            // uses the current countryId, which is 1 before any country selection
                            // is reported.
                            populateStatesSpinner(countryId);

                        }

                    }
                } catch (Exception e) {
                    // A failure while parsing or binding shows a toast and closes the screen,
                    // because the form cannot work without its master lists.
                    Toast.makeText(AdmissionsEnquiryActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }

            } else {
                // soapObject is null when the background call threw, so the user sees an alert
                // whose OK button closes the screen.
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }

        }

    }

    /**
     * Same fetch-then-bind pattern as GetEnquiryMasters, for one branch's classes and front-office
     * users. The request uses the branchId current when doInBackground runs.
     */
    public class GetEnquiryBranchWiseMasters extends AsyncTask<String, String, String> {

        SoapObject soapObject = null;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                soapObject = SoapObjectProvider.getBranchClassesForEnquiry(getApplicationContext(), branchId);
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

                    if (soapObject.getProperty("GetBranchClassesForEnquiryResult") != null) {

                        String getEnquiryMasters = soapObject.getProperty("GetBranchClassesForEnquiryResult").toString();

                        if (getEnquiryMasters.equals("0")) {
                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();

                        } else {

                            Gson gson = new Gson();
                            EnquiryBranchWiseDetails enquiryFormDetails = gson.fromJson(String.valueOf(getEnquiryMasters), EnquiryBranchWiseDetails.class);

                            // Both lists are replaced by the parsed ones, so the student and
                            // sibling class spinners end up sharing the new classList.
                            classList.clear();
                            frontOfficeUsers.clear();

                            classList = enquiryFormDetails.getClasses();
                            frontOfficeUsers = enquiryFormDetails.getFrontOfficeUsers();


                            ClassesModelClass classModel = new ClassesModelClass();
                            classModel.setClassId(0);
                            classModel.setClassName("- Select Class -");
                            classList.add(0, classModel);

                            ArrayAdapter<ClassesModelClass> classesAdapter = new ArrayAdapter<ClassesModelClass>(getApplicationContext(), R.layout.textview, classList);
                            classGradeSp.setAdapter(classesAdapter);


                            // A new branch can have different classes, so the sibling class
                            // selection is zeroed and its spinner is bound to the new list. The
                            // student classId is updated through onItemSelected when its spinner
                            // reports a selection.
                            siblingClassId = 0;
                            siblingClassName = "";
                            ArrayAdapter<ClassesModelClass> siblingAdapter = new ArrayAdapter<ClassesModelClass>(mContext, R.layout.textview, classList);
                            siblingClassGradeSp.setAdapter(siblingAdapter);

                            // With the placeholder at index 0, a list of size 2 holds exactly one
                            // real counsellor, which the size check below relies on.
                            ConsultantModelClass consultantModel = new ConsultantModelClass();
                            consultantModel.setId(0);
                            consultantModel.setName("- Select Counsellor -");
                            frontOfficeUsers.add(0, consultantModel);

                            ArrayAdapter<ConsultantModelClass> academicYearsAdapter = new ArrayAdapter<ConsultantModelClass>(getApplicationContext(), R.layout.textview, frontOfficeUsers);
                            consultantSp.setAdapter(academicYearsAdapter);

                            // Preselect the only counsellor when there is just one
                            if (frontOfficeUsers.size() == 2)
                                consultantSp.setSelection(1);


                        }

                    }
                } catch (Exception e) {
                    Toast.makeText(AdmissionsEnquiryActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }

            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }

        }

    }

    /**
     * Shows a non-cancelable themed alert whose OK button closes the dialog and finishes the
     * activity. Every failure path that uses it therefore ends the screen.
     */
    private void showAlertDialog(String messageString) {

        new AlertDialog.Builder(new ContextThemeWrapper(AdmissionsEnquiryActivity.this,
                R.style.MyDialogTheme))
                .setMessage(messageString)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.cancel();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Runs the same connectivity check as the loaders. Without a network a toast appears and the
     * user stays on the last section, so tapping Submit Enquiry again retries.
     */
    private void saveEnquiryFormDetails() {

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new SaveEnquiryFormFieldsAsyncTask().execute();

        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the enquiry as JSON from the fields the validators filled, sends it through
     * SoapObjectProvider off the main thread, then shows the server's reply.
     */
    private class SaveEnquiryFormFieldsAsyncTask extends AsyncTask<Void, Void, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            String genderStr, siblingGenderStr;

            // Genders go out as the strings true and false, where true means the stored value was
            // 1 (male).
            if (gender == 1)
                genderStr = "true";
            else
                genderStr = "false";

            if (siblingGender == 1)
                siblingGenderStr = "true";
            else
                siblingGenderStr = "false";

            JSONObject jsonParam = new JSONObject();
            try {

                // City, QueryContactSource and MotherTounge are sent empty when their items are not selected

                if (cityId == 0)
                    city = "";

                if (queryContactSourceID == 0)
                    queryContactSource = "";

                if (motherTongueId == 0)
                    motherTongue = "";


                // OrganisationID is sent as the constant 4 for every enquiry; the remaining values
                // come from the selection and text fields.
                jsonParam.put("OrganisationID", 4);
                jsonParam.put("BranchID", branchId);
                jsonParam.put("AcademicYearID", academicyearId);
                jsonParam.put("StateID", stateId);
                jsonParam.put("CityID", cityId);
                jsonParam.put("QueryContactSourceID", queryContactSourceID);
                jsonParam.put("City", city);
                jsonParam.put("QueryContactSource", queryContactSource);
                jsonParam.put("StudentName", studentName);
                jsonParam.put("PlaceOfBirth", placeOfBirth);
                jsonParam.put("MotherTounge", motherTongue);
                jsonParam.put("FatherName", fatherName);
                jsonParam.put("FatherEmailID", fatherEmail);
                jsonParam.put("MotherName", motherName);
                jsonParam.put("MotherMobile", motherMobileNum);
                jsonParam.put("ClassID", classId);
                // The chosen counsellor's ID is sent as CreatedBy, so it is 0 when only the
                // placeholder was selected.
                jsonParam.put("CreatedBy", consultantId);
                jsonParam.put("Class", className);
                jsonParam.put("Gender", genderStr);
                jsonParam.put("DOB", dob);
                jsonParam.put("NationalityID", nationalityId);
                jsonParam.put("CountryID", countryId);
                jsonParam.put("FatherMobile", fatherMobileNum);
                jsonParam.put("ReligionID", religionId);
                jsonParam.put("AdharNo", aadharCardNum);
                // IsSibling is sent as the integer 0 or 1, unlike the gender strings. When No was
                // chosen, the sibling fields hold the empty or zero values left by
                // resetSiblingDetails, and SiblingGender is true.
                jsonParam.put("IsSibling", haveSiblings);
                jsonParam.put("SiblingName", siblingName);
                jsonParam.put("SiblingClassID", siblingClassId);
                jsonParam.put("SiblingClassName", siblingClassName);
                jsonParam.put("SiblingDOB", siblingDOB);
                jsonParam.put("SiblingGender", siblingGenderStr);
                jsonParam.put("Address1", residentialAddress);
                jsonParam.put("School", previousSchool);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Passes the JSON and the same values as separate arguments. Here gender goes as
                // the int field, not its string form, and no sibling values are passed outside the
                // JSON.
                soapObject = SoapObjectProvider.saveEnquiryDetails(getApplicationContext(), jsonParam, branchId, academicyearId, stateId, cityId, queryContactSourceID, city, queryContactSource, studentName, placeOfBirth, motherTongue, fatherName, fatherEmail, motherName, motherMobileNum, classId, consultantId, className, gender, dob, nationalityId, countryId, fatherMobileNum, religionId, aadharCardNum);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String jsonObject) {

            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject != null) {

                try {

                    // The result text is shown as it is in the acknowledgement dialog, whatever it
                    // says. If that property is null, only the progress dialog closes and the form
                    // stays on the last section.
                    if (soapObject.getProperty("SaveEnquiry_Orchids_ParentResult") != null) {

                        String saveEnquiryResult = soapObject.getProperty("SaveEnquiry_Orchids_ParentResult").toString();

                        showAlertDialog(mContext, "Acknowledgement", saveEnquiryResult);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while reading the response shows a toast and closes the screen
                    // without going to EnquiryDetailsActivity.
                    Toast.makeText(AdmissionsEnquiryActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    finish();
                }

            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }

        }

    }

    /**
     * Acknowledgement dialog built on this activity. It cannot be cancelled, and its OK button
     * opens EnquiryDetailsActivity and finishes this screen, the same destination as the back
     * button.
     */
    public void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(title);

        builder1.setMessage(message);
        builder1.setCancelable(false);

        builder1.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        Intent in = new Intent(AdmissionsEnquiryActivity.this, EnquiryDetailsActivity.class);
                        startActivity(in);
                        finish();

                    }
                });

        AlertDialog alert11 = builder1.create();

        alert11.show();
    }

    /**
     * Back always opens EnquiryDetailsActivity and finishes, replacing the default back behaviour.
     * It does not step back through the form's sections; only the left arrow does that.
     */
    @Override
    public void onBackPressed() {

        Intent in = new Intent(AdmissionsEnquiryActivity.this, EnquiryDetailsActivity.class);
        startActivity(in);
        finish();
    }


}
