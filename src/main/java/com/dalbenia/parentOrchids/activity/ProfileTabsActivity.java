/*
 * Shows a student's profile screen: a header with photo, name, branch and class, above a two-tab
 * pager. On every resume, if a network is connected, an AsyncTask fetches the profile through
 * SoapObjectProvider on a background thread. Back on the main thread it parses the JSON array
 * result, commits chosen fields to shared preferences, attaches a ProfileViewPagerAdapter and
 * fills the header. Shared preferences carry the data from the fetch to the display, because
 * getProfileData reads back the keys the task has just committed. The progress dialog is shown
 * before the fetch and dismissed after it or in onDestroy.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.ProfileViewPagerAdapter;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.RoundedTransformation;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Views are bound in setUpIDs, which onCreate runs once; each onResume then refetches the profile
 * and refreshes the header and pager.
 */
public class ProfileTabsActivity extends AppCompatActivity {
    private static final String TAG = ProfileTabsActivity.class.getName();

    ViewPager viewPager;
    TabLayout tabLayout;

    ImageView imgIcon;
    TextView txtName;
    TextView txtClassText;
    TextView txtBranch;
    /**
     * Rebuilt from the stored picture path in getProfileData; the task's loop uses a local of the
     * same name, so it never writes this field.
     */
    String path="";
    String name = "";
    String className = "";
    String enrolmentCode = "";
    String branchStr = "";
    /**
     * Holds the application context, used to open the preferences file that both the task and
     * getProfileData go through.
     */
    Context context;
    android.content.SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;

    private Typeface fontMuseo;
    /**
     * Read from preferences once in setUpIDs; doInBackground parses it with Integer.parseInt, so
     * it must hold decimal digits.
     */
    String userId = "";
    String studentEnrolmentId = "";
    private ConnectivityManager conMgr;
    /**
     * Created in onCreate and shared by onPreExecute, onPostExecute and onDestroy, so each of them
     * can check and dismiss the same dialog.
     */
    private TransparentProgressDialog mProgressbar;
    private AppCompatActivity myActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tabs);
        // The application context outlives this activity, so the preferences editor kept in
        // mEditor does not hold the activity itself.
        context = getApplicationContext();
        myActivity = this;
        // The font must exist before setUpIDs runs, because setUpIDs applies it to the class and
        // branch text views; if it were created later they would get a null typeface.
        fontMuseo = Typeface.createFromAsset(this.getAssets(), "DroidSerif-Regular.ttf");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile");
        // Must run before onResume, because the fetch and its result handler use mSharedPref,
        // mEditor, tabLayout and viewPager, which are assigned here.
        setUpIDs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the settings or QR screen starts a fresh fetch
        // and redraws the pager and header.
        getStudentProfile();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Profile Details Tabs Screen", null);

    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first; the task's onPostExecute checks isShowing for the same reason.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }

    private void setUpIDs() {
        imgIcon = (ImageView) findViewById(R.id.icon);
        // Both the fetch and the header display read and write this one preferences file.
        mSharedPref = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The current field value "" is the default, so with no stored key userId stays empty;
        // Integer.parseInt("") then throws in doInBackground, soapObject stays null, and the
        // result handler shows the alert dialog.
        userId=mSharedPref.getString("UseridKey",userId);
        studentEnrolmentId=mSharedPref.getString("studentEnrollmentIdKey",studentEnrolmentId);
        txtName = (TextView) findViewById(R.id.title);
        txtClassText = (TextView) findViewById(R.id.profile_classname_text);
        txtBranch = (TextView) findViewById(R.id.branchname);
        txtClassText.setTypeface(fontMuseo);
        txtBranch.setTypeface(fontMuseo);

        // The tab count set here, two, is passed to the pager adapter after each successful fetch.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Personal Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Parent Details"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // Swiping the pager moves the tab indicator, and the tab listener below moves the pager on
        // a tap, so the two stay in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private void getProfileData() {
        // Removes every "~" from the stored path before it is used as a URL.
        path=mSharedPref.getString("ProfilePicPath","").replace("~", "");
        // A path naming the no-picture image is made absolute by prefixing the payonline_url
        // string resource, unless it already contains it, so a second call does not prefix it
        // twice.
        if (path.contains("NoPicture") && !path.contains(getResources().getString(R.string.payonline_url))) {
            path = getResources().getString(R.string.payonline_url) + path;
        }

        // Both branches crop the image to the same 100 by 100 square and round it, so the header
        // looks the same with or without a photo.
        int size = 100;
        // An empty path or the text "null", compared without case, falls back to the bundled
        // nopicture drawable instead of a network load.
        if (!path.equalsIgnoreCase("null") && path.length() > 0) {
            Picasso.with(getApplicationContext()).load(path).
                    transform(new RoundedTransformation(100, 2)).resize(size, size).centerCrop().into(imgIcon);
        } else
            Picasso.with(getApplicationContext()).load(R.drawable.nopicture).
                    transform(new RoundedTransformation(100, 2)).resize(size, size).centerCrop().into(imgIcon);


        name = mSharedPref.getString("fullnameKey", "");
        txtName.setText(name);

        branchStr = mSharedPref.getString("branchnameKey", "");
        txtBranch.setText(branchStr);
        // If either key is missing the header still shows the separator; with both missing it
        // reads " >> ".
        String classStr = mSharedPref.getString("classname", "") + " >> " + mSharedPref.getString("sectionname", "");
        txtClassText.setText(classStr);

    }


    private void getStudentProfile() {
        conMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so it is checked before
        // isAvailable and isConnected are called on it.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // Each call starts a new task, so quick repeated resumes can have more than one fetch
            // running at once.
            new GetStudentProfileResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        // Adds the settings and QR items handled in onOptionsItemSelected.
        inflater.inflate(R.menu.settings_menu, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case breaks and then falls through to the superclass call below.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.settings:
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            break;
            // Opens the QR and barcode screen; resuming afterwards refetches the profile.
            case R.id.qr_code:
                startActivity(new Intent(getApplicationContext(), StudentQRAndBarCodeActivity.class));
                break;


        }

        return super.onOptionsItemSelected(item);
    }






    /**
     * Does the network call off the main thread and applies the result on the main thread, where
     * views and the pager can be touched.
     */
    public class GetStudentProfileResult extends AsyncTask<String, String, String> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible to the main thread, and the field carries the result because
         * doInBackground returns null.
         */
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // Any failure here, including a non-numeric userId, is only printed, and
                // soapObject stays null, which onPostExecute treats as a failed call.
                soapObject = SoapObjectProvider.GetStudentProfile(getApplicationContext(), Integer.parseInt(userId));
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
            // A null response leads to the alert dialog at the end, and the activity stays open;
            // an "Error" attribute leads to a toast and finish.
            if (soapObject != null) {
                if (!soapObject.hasAttribute("Error")) {
                    String Getuser_loginResult;
                    try {
            // Only a present Get_StudentProfileResult property is handled; if it is null nothing
            // below runs, and the progress dialog is already gone.
            if (soapObject.getProperty("Get_StudentProfileResult") != null) {
                Getuser_loginResult = soapObject.getProperty("Get_StudentProfileResult").toString();
                Log.v(TAG, "Get_StudentProfileResult:: " + Getuser_loginResult);

                try {
                    // The result text must be a JSON array of objects; anything else throws
                    // JSONException, which shows a toast and closes the screen.
                    JSONArray jsonObjMain = new JSONArray(Getuser_loginResult);
                    mSharedPref.getString("usernamekey", "");
                    mSharedPref.getString("passwordkey", "");

                    // Every element writes the same preference keys and commits, so with several
                    // elements the last one's values are stored; an empty array writes nothing but
                    // still builds the pager.
                    for(int i=0; i<jsonObjMain.length(); i++) {

                        JSONObject jsonObjUserdetail = jsonObjMain.getJSONObject(i);

                        // These locals shadow the activity fields name, path and userId, so the
                        // loop changes only preferences; the fields are refreshed afterwards in
                        // getProfileData.
                        String name = "", bloodGroup = "", address = "",
                                branchGuid = "", dob = "", aadharNo = "",
                                fatherName = "", motherName = "", path = "", userId = "",
                                fatherPhone = "", motherPhone = "", fatherEmail = "", motherEmail = "", studentGuid = "";

                        if (jsonObjUserdetail.has("StudentGUID")) {
                            studentGuid = jsonObjUserdetail.getString("StudentGUID");
                        }
                        if (jsonObjUserdetail.has("BranchGUID")) {
                            branchGuid = jsonObjUserdetail.getString("BranchGUID");
                        }
                        // Written even when the keys are absent, so a missing GUID overwrites any
                        // earlier stored value with "".
                        mEditor.putString("StudentGUID", studentGuid);
                        mEditor.putString("BranchGUID", branchGuid);
                        mEditor.commit();
                        if (jsonObjUserdetail.has("FullName")) {
                            name = jsonObjUserdetail.getString("FullName");
                        }
                        if (jsonObjUserdetail.has("LocationName")) {
                            jsonObjUserdetail.getString("LocationName");
                        }
                        if (jsonObjUserdetail.has("LocationID")) {
                            jsonObjUserdetail.getString("LocationID");
                        }
                        if (jsonObjUserdetail.has("OrganisationName")) {
                            jsonObjUserdetail.getString("OrganisationName");
                        }
                        if (jsonObjUserdetail.has("OrganisationID")) {
                            jsonObjUserdetail.getString("OrganisationID");
                        }
                        if (jsonObjUserdetail.has("BranchName")) {
                            jsonObjUserdetail.getString("BranchName");
                        }
                        if (jsonObjUserdetail.has("BranchID")) {
                            jsonObjUserdetail.getString("BranchID");
                        }
                        if (jsonObjUserdetail.has("BranchAddress")) {
                            jsonObjUserdetail.getString("BranchAddress");
                        }
                        if (jsonObjUserdetail.has("Section")) {
                            jsonObjUserdetail.getString("Section");
                        }

                        if (jsonObjUserdetail.has("ClassName")) {
                            jsonObjUserdetail.getString("ClassName");
                        }
                        if (jsonObjUserdetail.has("AcademicYear")) {
                            jsonObjUserdetail.getString("AcademicYear");
                        }
                        if (jsonObjUserdetail.has("StudentEnrollmentCode")) {
                            jsonObjUserdetail.getString("StudentEnrollmentCode");
                        }
                        if (jsonObjUserdetail.has("DateOfBirth")) {
                            dob = jsonObjUserdetail.getString("DateOfBirth");
                        }

                        if (jsonObjUserdetail.has("Gender")) {
                            jsonObjUserdetail.getString("Gender");
                        }
                        if (jsonObjUserdetail.has("TransportInfo")) {
                            jsonObjUserdetail.getString("TransportInfo");
                        }
                        if (jsonObjUserdetail.has("FatherName")) {
                            fatherName = jsonObjUserdetail.getString("FatherName");
                        }
                        if (jsonObjUserdetail.has("MotherName")) {
                            motherName = jsonObjUserdetail.getString("MotherName");
                        }
                        if (jsonObjUserdetail.has("FatherPhone")) {
                            fatherPhone = jsonObjUserdetail.getString("FatherPhone");
                        }
                        if (jsonObjUserdetail.has("FatherEmailID")) {
                            fatherEmail = jsonObjUserdetail.getString("FatherEmailID");
                        }
                        if (jsonObjUserdetail.has("MotherPhone")) {
                            motherPhone = jsonObjUserdetail.getString("MotherPhone");
                        }
                        if (jsonObjUserdetail.has("MotherEmailID")) {
                            motherEmail = jsonObjUserdetail.getString("MotherEmailID");
                        }
                        if (jsonObjUserdetail.has("StudentReferencesCode")) {
                            jsonObjUserdetail.getString("StudentReferencesCode");
                        }


                        if (jsonObjUserdetail.has("ClassGroupName")) {
                            jsonObjUserdetail.getString("ClassGroupName");
                        }
                        if (jsonObjUserdetail.has("Address")) {
                            address = jsonObjUserdetail.getString("Address");
                        }
                        if (jsonObjUserdetail.has("PhotoUpload")) {
                            path = jsonObjUserdetail.getString("PhotoUpload");
                        }
                        if (jsonObjUserdetail.has("AcademicYearID")) {
                            jsonObjUserdetail.getString("AcademicYearID");
                        }
                        if (jsonObjUserdetail.has("ClassID")) {
                            jsonObjUserdetail.getString("ClassID");
                        }
                        if (jsonObjUserdetail.has("BranchSectionID")) {
                            jsonObjUserdetail.getString("BranchSectionID");
                        }
                        // Backslashes become slashes and spaces become %20, so a stored "Photos\My
                        // Pic.jpg" becomes "Photos/My%20Pic.jpg"; an absent PhotoUpload stays "".
                        path = path.replace("\\", "/");
                        path = path.replace(" ", "%20");

                        if (jsonObjUserdetail.has("StudentEnrollmentId")) {
                            jsonObjUserdetail.getString("StudentEnrollmentId");
                        }
                        if (jsonObjUserdetail.has("UserID")) {
                            // The returned UserID replaces the stored UseridKey; without one, ""
                            // is stored and a later instance of this screen reads it back in
                            // setUpIDs.
                            userId = jsonObjUserdetail.getString("UserID");
                        }
                        if (jsonObjUserdetail.has("FacebookURL")) {
                            jsonObjUserdetail.getString("FacebookURL");
                        }
                        if (jsonObjUserdetail.has("IsPTAMember")) {
                            jsonObjUserdetail.getString("IsPTAMember");
                        }
                        if (jsonObjUserdetail.has("StudentReferencesCode")) {
                            jsonObjUserdetail.getString("StudentReferencesCode");
                        }
                        if (jsonObjUserdetail.has("ClassTeacherName")) {
                            jsonObjUserdetail.getString("ClassTeacherName");
                        }

                        if (jsonObjUserdetail.has("BloodGroup")) {
                            bloodGroup = jsonObjUserdetail.getString("BloodGroup");
                        }
                        if (jsonObjUserdetail.has("AadhaarNumber")) {
                            aadharNo = jsonObjUserdetail.getString("AadhaarNumber");
                        }

                        if (jsonObjUserdetail.has("UserTypeID")) {
                            jsonObjUserdetail.getString("UserTypeID");
                        }
                        if (jsonObjUserdetail.has("LogoURL")) {
                            jsonObjUserdetail.getString("LogoURL");
                        }
                        if (jsonObjUserdetail.has("BranchLogo1")) {
                            jsonObjUserdetail.getString("BranchLogo1");
                        }
                        if (jsonObjUserdetail.has("FacebookURL")) {
                            jsonObjUserdetail.getString("FacebookURL");
                        }
                        if (jsonObjUserdetail.has("LikedInURL")) {
                            jsonObjUserdetail.getString("LikedInURL");
                        }
                        if (jsonObjUserdetail.has("InstagramURL")) {
                            jsonObjUserdetail.getString("InstagramURL");
                        }
                        if (jsonObjUserdetail.has("tumblrUrl")) {
                            jsonObjUserdetail.getString("tumblrUrl");
                        }
                        if (jsonObjUserdetail.has("TwitterURL")) {
                            jsonObjUserdetail.getString("TwitterURL");
                        }
                        if (jsonObjUserdetail.has("YouTubeURL")) {
                            jsonObjUserdetail.getString("YouTubeURL");
                        }


                        // Absent fields are stored as "", replacing earlier values rather than
                        // keeping them.
                        mEditor.putString("UseridKey", userId);
                        mEditor.putString("fullnameKey", name);
                        mEditor.putString("ProfilePicPath", path);
                        mEditor.putString("DobKey", dob);

                        mEditor.putString("FatherNameKey", fatherName);
                        mEditor.putString("MotherNameKey", motherName);

                        mEditor.putString("FatherPhoneKey", fatherPhone);
                        mEditor.putString("MotherPhoneKey", motherPhone);

                        mEditor.putString("FatherEmailKey", fatherEmail);
                        mEditor.putString("MotherEmailKey", motherEmail);
                        mEditor.putString("AddressKey", address);
                        mEditor.putString("BloodGroupKey", bloodGroup);
                        mEditor.putString("AadharNoKey", aadharNo);

                        // commit writes synchronously, so getProfileData, called after the loop,
                        // reads the values just stored.
                        mEditor.commit();
                    }





                    // A new adapter is built after every successful parse and replaces the
                    // previous one; it gets the two tabs added in setUpIDs.
                    ProfileViewPagerAdapter adapter = new ProfileViewPagerAdapter
                            (getSupportFragmentManager(), tabLayout.getTabCount());
                    viewPager.setAdapter(adapter);
                    // Keeps the pager on the tab that was selected before the adapter was
                    // replaced.
                    viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                    // Runs only after the preferences are committed, so the header shows the
                    // freshly fetched name and photo path.
                    getProfileData();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed result closes the screen after the toast rather than showing
                    // empty tabs.
                    Toast.makeText(ProfileTabsActivity.this, "Something went wrong, Try again!!", Toast.LENGTH_LONG).show();
                    finish();
                }
                            }
                        } catch (Exception e) {
                            // Catches any other exception from reading the response outside the
                            // JSON parse and handles it the same way: toast, then finish.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            finish();
                        }
}

                else {
                    // Reached when the response carries an "Error" attribute.
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                // Reached when the call threw or returned nothing; unlike the other failure paths,
                // the activity is not finished here.
                Constants.showAlertDialog(ProfileTabsActivity.this);
            }
        }
    }


}
