/*
 * Shows the signed-in parent's sibling student accounts, fetched from a SOAP service, and lets the
 * user switch the active student, add a sibling or remove one. Every list load, removal and
 * feedback check first tests connectivity, then runs an AsyncTask whose background step stores its
 * SoapObject in a field. The task's onPostExecute parses that object on the main thread and shows
 * a generic alert on failure. Choosing a sibling stores it in selUserModel and runs
 * CheckFeedbackFormStatus, which writes the sibling's fields to shared preferences and opens
 * either feedback forms or the normal home or fee screen. A "type" extra makes the first load pick
 * a sibling automatically.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.NewSiblingsAdapter;
import com.dalbenia.parentOrchids.adapter.SiblingsAdapter;
import com.dalbenia.parentOrchids.interfaces.DeleteSibling;
import com.dalbenia.parentOrchids.model.UserModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Listens for list taps, for clicks on the alert dialog's OK view, and for delete requests that
 * the sibling adapter raises through DeleteSibling.
 */
public class ProfileActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener, DeleteSibling {
    public static final String TAG = ProfileActivity.class.getName();
    /**
     * Static handle to the latest instance, set in onCreate and never cleared in this class.
     */
    public static ProfileActivity mActivity;
    /**
     * Static context that the alert helper and the adapter use; onDestroy sets it back to null.
     */
    public static Activity mActivityObj;
    /**
     * Loaded from assets in onCreate; being static, the latest load is shared by all instances.
     */
    public static Typeface mMuseoSlab500;
    public static String deviceid = null;
    ImageView branchLogoImg;
    SiblingsAdapter siblingsAdapter;
    private AppCompatActivity myActivity;
    /**
     * Enrollment id from the launching intent, 0 when absent. It is passed to the adapter and used
     * to find the sibling to open when type is set.
     */
    private int studentEnrollmentId;
    /**
     * Always this activity; the adapter gets it so its delete action reaches deleteSibling below.
     */
    private DeleteSibling deleteSibling;
    /**
     * User id from the intent, 0 when absent, sent with the sibling list request.
     */
    private int userId;
    private TextView mAlertText;
    private Dialog mDialogAlert;
    private TextView mDialogeAlertYes;
    int count = 0;
    boolean isAllMenus = true;
    /**
     * Rebuilt by GetStudentSiblingAccounts on the main thread. onItemClick indexes it by list
     * position, so its order must stay the same as the adapter's.
     */
    ArrayList<UserModelClass> siblingsList = new ArrayList<UserModelClass>();
    SharedPreferences mSharedPref;
    /**
     * One spinner shared by all three tasks; each shows it before its request and hides it when
     * done.
     */
    private TransparentProgressDialog mProgressbar;
    String mOrgnizationName, mLocId, academicYearId, branchSectionId, classId, studentEnrollmentID, name, userID;
    String path, from;
    String branchLogo = "";
    Dialog mAppBackDialog = null;
    /**
     * Notification type from the intent. While it is non-null, each finished list load picks a
     * sibling automatically. GotoHome and gotoFeedback set it back to null.
     */
    String type = null;
    ListView mProfiles;
    SharedPreferences.Editor mEditor;
    /**
     * The sibling being opened. It must be set before CheckFeedbackFormStatus runs, because that
     * task reads it both in the background and on the main thread.
     */
    UserModelClass selUserModel;
    private ConnectivityManager conMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_list);
        mActivityObj = this;
        deleteSibling = this;
        mActivity = this;
        // All reads and writes in this class go through this one private preferences file, named
        // by the given string.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
        }
        // The default passed is the field itself, still null here, so a missing key leaves the
        // title unchanged.
        mOrgnizationName = mSharedPref.getString("OrganisationNameKey", mOrgnizationName);
        if (mOrgnizationName != null && mOrgnizationName.length() > 0)
            setTitle(mOrgnizationName);
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 for a key that is absent.
        userId = extras.getInt("UserId", 0);
        studentEnrollmentId = extras.getInt("StudentEnrollmentId", 0);
        // type stays null unless the intent carries the key; a present key with a null value still
        // yields null.
        if (getIntent().hasExtra("type")) {
            type = extras.getString("type");
        }

        // GotoHome and gotoFeedback later overwrite this key with the chosen sibling's location
        // id.
        mLocId = mSharedPref.getString("LocIdKey", mLocId);
        /*Alert Dialog*/
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);
        // Must follow setContentView, since it looks up views in the inflated layout.
        initializations();
    }

    /**
     * Creates the spinner used by the tasks, wires list taps, and builds the exit confirmation
     * dialog that back presses show.
     */
    private void initializations() {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mProfiles = (ListView) findViewById(R.id.ltv_profiles);
        branchLogoImg = (ImageView) findViewById(R.id.app_logo);
        mProfiles.setOnItemClickListener(this);
        mAppBackDialog = new Dialog(this);
        mAppBackDialog.setContentView(R.layout.dialog_close_app);
        // Not cancelable, so only the No and Yes buttons close the exit dialog.
        mAppBackDialog.setCancelable(false);
        TextView txvText = (TextView) mAppBackDialog.findViewById(R.id.txv_text);
        Button mNo = (Button) mAppBackDialog.findViewById(R.id.btn_no);
        Button mYes = (Button) mAppBackDialog.findViewById(R.id.btn_yes);
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAppBackDialog != null && mAppBackDialog.isShowing()) {
                    mAppBackDialog.dismiss();
                }
            }
        });
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAppBackDialog != null && mAppBackDialog.isShowing()) {
                    mAppBackDialog.dismiss();
                }
                // Yes closes only this activity; the screen under it in the back stack, if any,
                // stays.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads the sibling list every time the screen comes to the front, so a sibling added in
        // AddSiblingsActivity appears on return.
        super.onResume();
        String username = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        // Logs a page view tagged with the stored user name, an empty string when none is saved.
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SIBLING_LIST", bundle);
        getStudentSiblingAccounts();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes siblingsList directly, which is the list the adapter was built
        // from.
        UserModelClass model = siblingsList.get(position);
        navigateToNextScreen(model);
    }

    /**
     * Only records the choice. Navigation waits for the feedback status task, and nothing happens
     * when offline apart from a toast.
     */
    private void navigateToNextScreen(UserModelClass model) {
        selUserModel = model;
        checkFeedbackFormStatus();
    }

    /**
     * Makes the given sibling the active student by copying its fields into preferences, then
     * opens a screen chosen by its all-menus flag and by type. gotoFeedback writes the same keys,
     * so a key added here must be added there too.
     */
    private void GotoHome(UserModelClass model) {
        mEditor.putString("fullnameKey", model.getName());
        mEditor.putString("LocIdKey", model.getLocId());//LocId
        mEditor.putString("organizationname", model.getOrganisationName());
        mEditor.putString("orgnizationIdKey", model.getOrgId());
        mEditor.putString("branchnameKey", model.getBranchName());
        mEditor.putString("branchid", model.getBranchId());
        mEditor.putString("sectionname", model.getSectionName());
        mEditor.putString("classname", model.getClassName());
        mEditor.putString("Academicyear", model.getAcademicYear());
        mEditor.putString("enrollmentcode", model.getEnrollmentCode());
        mEditor.putString("StudentReferencesCode", model.getStudentReferenceCode());
        mEditor.putString("ClassGroupNameKey", model.getClassGroupName());
        mEditor.putString("ProfilePicPath", model.getProfilePicPath());
        mEditor.putString("academicyearIdKey", model.getAcademicYearId());
        mEditor.putString("ClassidKey", model.getClassId());
        mEditor.putString("BranchSectionIDKey", model.getBranchSectionId());
        mEditor.putString("studentEnrollmentIdKey", model.getStudentEnrolmentId());
        mEditor.putString("UseridKey", model.getUserId());
        mEditor.putString("ClassTeacherNameKey", model.getClsTeacher());
        mEditor.putString("UserTypeIdKey", model.getUserTypeId());

        mEditor.putString("CourseIDKey", model.getCourseId());
        mEditor.putString("CourseTypeIDKey", model.getCourseTypeId());
        mEditor.putString("CourseYearIDKey", model.getCourseYearId());

        mEditor.putString("StudentGUID", model.getStudentGuid());
        mEditor.putString("BranchGUID", model.getBranchGuid());
        mEditor.putString("LocationNameKey", model.getLocationName());
        mEditor.putString("BranchAddressKey", model.getBranchAddress());

        mEditor.putString("DobKey", model.getDob());
        mEditor.putString("GenderKey", model.getGender());
        mEditor.putString("FatherNameKey", model.getFatherName());
        mEditor.putString("MotherNameKey", model.getMotherName());
        mEditor.putString("FatherPhoneKey", model.getFatherPhone());
        mEditor.putString("MotherPhoneKey", model.getMotherPhone());
        mEditor.putString("FatherEmailKey", model.getFatherEmail());
        mEditor.putString("MotherEmailKey", model.getMotherEmail());
        mEditor.putString("AddressKey", model.getAddress());
        mEditor.putString("BloodGroupKey", model.getBloodGroup());
        mEditor.putString("AadharNoKey", model.getAadharNo());
        // Other screens can read this flag to decide which menus to show; it comes from the
        // server's IsFeeDue value.
        mEditor.putBoolean("IsAllMenusKey", model.isAllMenus());
        mEditor.putString("OrgGUID", model.getOrgGuid());
        mEditor.putString("FacebookURL", model.getFacebookURL());
        mEditor.putString("LikedInURL", model.getLinkedInURL());
        mEditor.putString("InstagramURL", model.getInstagramURL());
        mEditor.putString("tumblrUrl", model.getTumblrUrl());
        mEditor.putString("TwitterURL", model.getTwitterURL());
        mEditor.putString("YouTubeURL", model.getYouTubeURL());

        // The admission number key receives the same value as StudentReferencesCode.
        mEditor.putString("AdmissionNumberKey", model.getStudentReferenceCode());
        // commit writes synchronously, so the values are on disk before the next activity starts
        // and reads them.
        mEditor.commit();

        // A true flag opens NavigationActivity, optionally at a section given by type. A false
        // flag opens FeeActivity.
        if (model.isAllMenus()) {
            // The literal string "null", in any case, counts as no type, the same as a real null.
            if (type != null && !type.equalsIgnoreCase("null")) {
                Intent notifyIntent;
                // Each known type maps to a ToActivity extra for NavigationActivity; for example
                // "diary" in any case becomes "classdiary".
                if (type.equalsIgnoreCase("Announcement")) {
                    notifyIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                    notifyIntent.putExtra("ToActivity", "announcements");
                } else if (type.equalsIgnoreCase("Diary")) {
                    notifyIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                    notifyIntent.putExtra("ToActivity", "classdiary");
                } else if (type.equalsIgnoreCase("Event")) {
                    notifyIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                    notifyIntent.putExtra("ToActivity", "gallery");
                } else if (type.equalsIgnoreCase("Message")) {
                    notifyIntent = new Intent(getApplicationContext(), NavigationActivity.class);
                    notifyIntent.putExtra("ToActivity", "messages");
                } else if (type.equalsIgnoreCase("Transport")) {
                    // Transport alerts open their own activity with no ToActivity extra.
                    notifyIntent = new Intent(getApplicationContext(), TransportNotificationsActivity.class);
                } else {
                    // An unrecognised type opens NavigationActivity with no target section.
                    notifyIntent = new Intent(this, NavigationActivity.class);
                }
                // CLEAR_TOP and REORDER_TO_FRONT are both set on the intent; these two flags are
                // applied to every navigation from this method.
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(notifyIntent);
                // Clearing type stops the reload in the next onResume from opening a sibling
                // again. Every path of this method clears it.
                type = null;
            } else {
                Intent i = new Intent(this, NavigationActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
            }
        } else {
            Intent i = new Intent(this, FeeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
        type = null;
    }

    private void checkFeedbackFormStatus() {
        // Only an active, available and connected network starts the request; otherwise the user
        // sees a toast and stays on the list.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new CheckFeedbackFormStatus().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the same preference keys as GotoHome; it differs only in where it goes afterwards.
     */
    private void gotoFeedback(UserModelClass model) {
        mEditor.putString("fullnameKey", model.getName());
        mEditor.putString("LocIdKey", model.getLocId());//LocId
        mEditor.putString("organizationname", model.getOrganisationName());
        mEditor.putString("orgnizationIdKey", model.getOrgId());
        mEditor.putString("branchnameKey", model.getBranchName());
        mEditor.putString("branchid", model.getBranchId());
        mEditor.putString("sectionname", model.getSectionName());
        mEditor.putString("classname", model.getClassName());
        mEditor.putString("Academicyear", model.getAcademicYear());
        mEditor.putString("enrollmentcode", model.getEnrollmentCode());
        mEditor.putString("StudentReferencesCode", model.getStudentReferenceCode());
        mEditor.putString("ClassGroupNameKey", model.getClassGroupName());
        mEditor.putString("ProfilePicPath", model.getProfilePicPath());
        mEditor.putString("academicyearIdKey", model.getAcademicYearId());
        mEditor.putString("ClassidKey", model.getClassId());
        mEditor.putString("BranchSectionIDKey", model.getBranchSectionId());
        mEditor.putString("studentEnrollmentIdKey", model.getStudentEnrolmentId());
        mEditor.putString("UseridKey", model.getUserId());
        mEditor.putString("ClassTeacherNameKey", model.getClsTeacher());
        mEditor.putString("UserTypeIdKey", model.getUserTypeId());

        mEditor.putString("CourseIDKey", model.getCourseId());
        mEditor.putString("CourseTypeIDKey", model.getCourseTypeId());
        mEditor.putString("CourseYearIDKey", model.getCourseYearId());

        mEditor.putString("StudentGUID", model.getStudentGuid());
        mEditor.putString("BranchGUID", model.getBranchGuid());
        mEditor.putString("LocationNameKey", model.getLocationName());
        mEditor.putString("BranchAddressKey", model.getBranchAddress());

        mEditor.putString("DobKey", model.getDob());
        mEditor.putString("GenderKey", model.getGender());
        mEditor.putString("FatherNameKey", model.getFatherName());
        mEditor.putString("MotherNameKey", model.getMotherName());
        mEditor.putString("FatherPhoneKey", model.getFatherPhone());
        mEditor.putString("MotherPhoneKey", model.getMotherPhone());
        mEditor.putString("FatherEmailKey", model.getFatherEmail());
        mEditor.putString("MotherEmailKey", model.getMotherEmail());
        mEditor.putString("AddressKey", model.getAddress());
        mEditor.putString("BloodGroupKey", model.getBloodGroup());
        mEditor.putString("AadharNoKey", model.getAadharNo());
        mEditor.putBoolean("IsAllMenusKey", model.isAllMenus());
        mEditor.putString("OrgGUID", model.getOrgGuid());
        mEditor.putString("FacebookURL", model.getFacebookURL());
        mEditor.putString("LikedInURL", model.getLinkedInURL());
        mEditor.putString("InstagramURL", model.getInstagramURL());
        mEditor.putString("tumblrUrl", model.getTumblrUrl());
        mEditor.putString("TwitterURL", model.getTwitterURL());
        mEditor.putString("YouTubeURL", model.getYouTubeURL());

        mEditor.putString("AdmissionNumberKey", model.getStudentReferenceCode());
        mEditor.commit();

        // With all menus on, NavigationActivity opens at the feedback forms section; this intent
        // sets no flags, unlike the other branches.
        if (model.isAllMenus()) {
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "feedbackforms");
            i.putExtra("MenuTitle", "Feedback Forms");
            startActivity(i);
        } else {
            Intent i = new Intent(this, FeeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
        // Clearing type stops the next onResume reload from opening a sibling on its own.
        type = null;
    }

    /**
     * Called from onResume and after a removal is confirmed, so the list follows the server's
     * current state.
     */
    private void getStudentSiblingAccounts() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentSiblingAccounts().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void deleteSibling(int studentEnrollmentId) {
        removeStudentSiblingAccount(studentEnrollmentId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_account_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the add-account item opens AddSiblingsActivity; every item still reaches the
        // superclass handler.
        if (id == R.id.action_addaccount) {
            Intent intent = new Intent(getApplicationContext(), AddSiblingsActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the main student's id and the sibling's id to the server, with the same connectivity
     * check as the other requests.
     */
    private void removeStudentSiblingAccount(int siblingStudentEnrollmentId) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new RemoveStudentSiblingAccount(siblingStudentEnrollmentId).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        backPress();
    }

    /**
     * Back never finishes the activity directly; it shows the exit dialog unless that dialog is
     * already up.
     */
    private void backPress() {
        if (mAppBackDialog != null && !mAppBackDialog.isShowing()) {
            mAppBackDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the alert dialog's OK view is handled. It dismisses the dialog, opens LoginActivity
        // with From set to "FromSplash", and finishes this screen.
        if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
                Intent i = new Intent(this, LoginActivity.class);
                i.putExtra("From", "FromSplash");
                startActivity(i);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the static reference stops later alerts from using a destroyed activity.
        mActivityObj = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Hides the spinner before the window goes away. A task that finishes later checks
        // isShowing before dismissing it again.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Fetches the sibling accounts, turns each JSON object into a UserModelClass, and rebinds the
     * list. When type is set, it then opens one sibling.
     */
    public class GetStudentSiblingAccounts extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the spinner is visible for the
            // whole request.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The main student's enrollment id stored in preferences, 0 if no value has been
                // saved.
                int mainStudentEnrollmentId = mSharedPref.getInt("MainStudentEnrollmentId", 0);
                // Any exception leaves soapObject null. onPostExecute then hides the spinner
                // and shows the generic alert.
                soapObject = SoapObjectProvider.GetStudentSiblingAccounts(getApplicationContext(), mainStudentEnrollmentId, userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through the soapObject field, not through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_Student_SiblingAccountsResult") != null) {
                        String GetStudentSiblingsToAddResult = soapObject.getProperty("Get_Student_SiblingAccountsResult").toString();
                        try {
                            // The result must be a JSON array string. If parsing fails, the catch
                            // below shows the alert and the previous list stays as it was.
                            JSONArray jsonObjMain = new JSONArray(GetStudentSiblingsToAddResult);
                            // Clearing before the loop stops each onResume reload from adding
                            // duplicate rows.
                            siblingsList.clear();
                            for (int i = 0; i < jsonObjMain.length(); i++) {
                                JSONObject jsonObjUserdetail = jsonObjMain.getJSONObject(i);
                                // Every field starts as an empty string, so a key missing from the
                                // server's object ends up as "" on the model, not null.
                                String name = "";
                                String locName = "";
                                String orgnizationName = "";
                                String branchName = "";
                                String branchAddress = "";
                                String sectionName = "";
                                String className = "";
                                String academicYear = "";
                                String enrollmentCode = "";
                                String dateOfBirth = "";
                                String gender = "";
                                String fatherName = "";
                                String motherName = "";
                                String fatherPhone = "";
                                String fatherEmail = "";
                                String motherPhone = "";
                                String motherEmail = "";
                                String refCode = "";
                                String classGroup = "";
                                String locId = "";
                                String parentAddress = "";
                                String profilePicPath = "";
                                String branchId = "";
                                String organizationId = "";
                                String studentEnrolmentId = "";
                                String userId = "";
                                String classId = "";
                                String branchSectionId = "";
                                String academicYearId = "";
                                String aadharNo = "";
                                String clsTeacher = "";
                                String bloodGroup = "";
                                String userTypeId = "";
                                String courseId = "";
                                String courseTypeId = "";
                                String courseYearId = "";

                                String orgGuid = "";
                                String branchGuid = "";
                                String studentGuid = "";
                                String facebookURL = "";
                                String likedInURL = "";
                                String instagramURL = "";
                                String tumblrUrl = "";
                                String twitterURL = "";
                                String youTubeURL = "";

                                // Defaults to false, so an object without IsFeeDue leads GotoHome
                                // to open FeeActivity.
                                boolean isAllMenus = false;

                                if (jsonObjUserdetail.has("FullName")) {
                                    name = jsonObjUserdetail.getString("FullName");
                                }
                                if (jsonObjUserdetail.has("LocationName")) {
                                    locName = jsonObjUserdetail.getString("LocationName");
                                }
                                if (jsonObjUserdetail.has("OrganisationName")) {
                                    orgnizationName = jsonObjUserdetail.getString("OrganisationName");
                                }
                                if (jsonObjUserdetail.has("BranchName")) {
                                    branchName = jsonObjUserdetail.getString("BranchName");
                                }
                                if (jsonObjUserdetail.has("BranchAddress")) {
                                    branchAddress = jsonObjUserdetail.getString("BranchAddress");
                                }
                                if (jsonObjUserdetail.has("Section")) {
                                    sectionName = jsonObjUserdetail.getString("Section");
                                }
                                if (jsonObjUserdetail.has("ClassName")) {
                                    className = jsonObjUserdetail.getString("ClassName");
                                }
                                if (jsonObjUserdetail.has("AcademicYear")) {
                                    academicYear = jsonObjUserdetail.getString("AcademicYear");
                                }
                                if (jsonObjUserdetail.has("StudentEnrollmentCode")) {
                                    enrollmentCode = jsonObjUserdetail.getString("StudentEnrollmentCode");
                                }
                                if (jsonObjUserdetail.has("DateOfBirth")) {
                                    dateOfBirth = jsonObjUserdetail.getString("DateOfBirth");
                                }
                                if (jsonObjUserdetail.has("Gender")) {
                                    gender = jsonObjUserdetail.getString("Gender");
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
                                    refCode = jsonObjUserdetail.getString("StudentReferencesCode");
                                }
                                if (jsonObjUserdetail.has("ClassGroupName")) {
                                    classGroup = jsonObjUserdetail.getString("ClassGroupName");
                                }
                                if (jsonObjUserdetail.has("Address")) {
                                    parentAddress = jsonObjUserdetail.getString("Address");
                                }
                                if (jsonObjUserdetail.has("PhotoUpload")) {
                                    profilePicPath = jsonObjUserdetail.getString("PhotoUpload");
                                }
                                if (jsonObjUserdetail.has("BranchID")) {
                                    branchId = jsonObjUserdetail.getString("BranchID");
                                }
                                // Strips "~" and turns each backslash into "//". For example, the
                                // text ~\Uploads\a.jpg becomes //Uploads//a.jpg.
                                profilePicPath = profilePicPath.replace("~", "");
                                profilePicPath = profilePicPath.replace("\\", "//");
                                if (jsonObjUserdetail.has("StudentEnrollmentId")) {
                                    studentEnrolmentId = jsonObjUserdetail.getString("StudentEnrollmentId");
                                }
                                if (jsonObjUserdetail.has("UserID")) {
                                    userId = jsonObjUserdetail.getString("UserID");
                                }
                                if (jsonObjUserdetail.has("ClassID")) {
                                    classId = jsonObjUserdetail.getString("ClassID");
                                }
                                if (jsonObjUserdetail.has("BranchSectionID")) {
                                    branchSectionId = jsonObjUserdetail.getString("BranchSectionID");
                                }
                                if (jsonObjUserdetail.has("AcademicYearID")) {
                                    academicYearId = jsonObjUserdetail.getString("AcademicYearID");
                                }
                                if (jsonObjUserdetail.has("LocationID")) {
                                    locId = jsonObjUserdetail.getString("LocationID");
                                }
                                if (jsonObjUserdetail.has("OrganisationID")) {
                                    organizationId = jsonObjUserdetail.getString("OrganisationID");
                                }
                                if (jsonObjUserdetail.has("ClassTeacherName")) {
                                    clsTeacher = jsonObjUserdetail.getString("ClassTeacherName");
                                }
                                if (jsonObjUserdetail.has("BloodGroup")) {
                                    bloodGroup = jsonObjUserdetail.getString("BloodGroup");
                                }
                                if (jsonObjUserdetail.has("AadhaarNumber")) {
                                    aadharNo = jsonObjUserdetail.getString("AadhaarNumber");
                                }
                                if (jsonObjUserdetail.has("UserTypeID")) {
                                    userTypeId = jsonObjUserdetail.getString("UserTypeID");
                                }
                                if (jsonObjUserdetail.has("CourseID")) {
                                    courseId = jsonObjUserdetail.getString("CourseID");
                                }
                                if (jsonObjUserdetail.has("CourseTypeID")) {
                                    courseTypeId = jsonObjUserdetail.getString("CourseTypeID");
                                }
                                if (jsonObjUserdetail.has("CourseYearID")) {
                                    courseYearId = jsonObjUserdetail.getString("CourseYearID");
                                }
                                // The model's all-menus flag is read from the IsFeeDue key;
                                // getBoolean throws on a value that is not boolean, and the outer
                                // catch then shows the alert.
                                if (jsonObjUserdetail.has("IsFeeDue")) {
                                    isAllMenus = jsonObjUserdetail.getBoolean("IsFeeDue");
                                }
                                if (jsonObjUserdetail.has("StudentGUID")) {
                                    studentGuid = jsonObjUserdetail.getString("StudentGUID");
                                }
                                if (jsonObjUserdetail.has("BranchGUID")) {
                                    branchGuid = jsonObjUserdetail.getString("BranchGUID");
                                }
                                if (jsonObjUserdetail.has("OrgGUID")) {
                                    orgGuid = jsonObjUserdetail.getString("OrgGUID");
                                }
                                if (jsonObjUserdetail.has("FacebookURL")) {
                                    facebookURL = jsonObjUserdetail.getString("FacebookURL");
                                }
                                if (jsonObjUserdetail.has("LikedInURL")) {
                                    likedInURL = jsonObjUserdetail.getString("LikedInURL");
                                }
                                if (jsonObjUserdetail.has("InstagramURL")) {
                                    instagramURL = jsonObjUserdetail.getString("InstagramURL");
                                }
                                if (jsonObjUserdetail.has("tumblrUrl")) {
                                    tumblrUrl = jsonObjUserdetail.getString("tumblrUrl");
                                }
                                if (jsonObjUserdetail.has("TwitterURL")) {
                                    twitterURL = jsonObjUserdetail.getString("TwitterURL");
                                }
                                if (jsonObjUserdetail.has("YouTubeURL")) {
                                    youTubeURL = jsonObjUserdetail.getString("YouTubeURL");
                                }
                                // The value is read but not stored on the model.
                                if (jsonObjUserdetail.has("IsPTAMember")) {
                                    jsonObjUserdetail.getString("IsPTAMember");
                                }

                                UserModelClass model = new UserModelClass();
                                model.setName(name);
                                model.setLocationName(locName);
                                model.setLocId(locId);
                                model.setOrganisationName(orgnizationName);
                                model.setOrgId(organizationId);
                                model.setBranchName(branchName);
                                model.setBranchId(branchId);
                                model.setBranchAddress(branchAddress);
                                model.setSectionName(sectionName);
                                model.setClassName(className);
                                model.setAcademicYear(academicYear);
                                model.setEnrollmentCode(enrollmentCode);
                                model.setDob(dateOfBirth);
                                model.setGender(gender);
                                model.setFatherName(fatherName);
                                model.setMotherName(motherName);
                                model.setFatherPhone(fatherPhone);
                                model.setMotherPhone(motherPhone);
                                model.setFatherEmail(fatherEmail);
                                model.setMotherEmail(motherEmail);
                                model.setStudentReferenceCode(refCode);
                                model.setClassGroupName(classGroup);
                                model.setAddress(parentAddress);
                                model.setProfilePicPath(profilePicPath);
                                model.setAcademicYearId(academicYearId);
                                model.setClassId(classId);
                                model.setBranchSectionId(branchSectionId);
                                model.setStudentEnrolmentId(studentEnrolmentId);
                                model.setUserId(userId);
                                model.setClsTeacher(clsTeacher);
                                model.setBloodGroup(bloodGroup);
                                model.setAadharNo(aadharNo);
                                model.setUserTypeId(userTypeId);
                                model.setCourseId(courseId);
                                model.setCourseTypeId(courseTypeId);
                                model.setCourseYearId(courseYearId);
                                model.setAllMenus(isAllMenus);
                                model.setStudentGuid(studentGuid);
                                model.setBranchGuid(branchGuid);
                                model.setOrgGuid(orgGuid);
                                model.setFacebookURL(facebookURL);
                                model.setLinkedInURL(likedInURL);
                                model.setInstagramURL(instagramURL);
                                model.setTumblrUrl(tumblrUrl);
                                model.setTwitterURL(twitterURL);
                                model.setYouTubeURL(youTubeURL);
                                siblingsList.add(model);
                            }

                            // The adapter receives the launch enrollment id and the delete
                            // callback along with the freshly built list.
                            NewSiblingsAdapter addAdapter = new NewSiblingsAdapter(getApplicationContext(), mActivityObj, siblingsList, deleteSibling, studentEnrollmentId);
                            mProfiles.setAdapter(addAdapter);
                            // Finds the sibling whose id equals the launch enrollment id. The last
                            // match wins, and with no match pos stays 0, so the first sibling
                            // opens. For example, ids "12" and "15" with a launch id of 15 give
                            // pos 1.
                            if (type != null) {
                                int pos = 0;
                                for (int i = 0; i < siblingsList.size(); i++) {
                                    // The comparison is on text, so the server value must be the
                                    // plain decimal form; "015" would not match 15.
                                    if (siblingsList.get(i).getStudentEnrolmentId().equalsIgnoreCase(String.valueOf(studentEnrollmentId))) {
                                        pos = i;
                                    }
                                }
                                // On an empty list this get throws, and the catch below shows the
                                // alert in place of navigating.
                                UserModelClass model = siblingsList.get(pos);
                                navigateToNextScreen(model);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utility.showAlertDialog(mActivityObj);
                        }
                    } else {
                        Utility.showAlertDialog(mActivityObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(mActivityObj);
                }
            } else {
                Utility.showAlertDialog(mActivityObj);
            }
        }
    }

    /**
     * Asks the server to unlink one sibling, shows the server's reply, and reloads the list after
     * OK.
     */
    public class RemoveStudentSiblingAccount extends AsyncTask<String, String, String> {
        int siblingStudentEnrollmentId;
        SoapObject soapObject;

        public RemoveStudentSiblingAccount(int siblingStudentEnrollmentId) {
            this.siblingStudentEnrollmentId = siblingStudentEnrollmentId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                int mainStudentEnrollmentId = mSharedPref.getInt("MainStudentEnrollmentId", 0);
                // On any exception soapObject stays null.
                soapObject = SoapObjectProvider.RemoveStudentSiblingAccount(getApplicationContext(), mainStudentEnrollmentId, siblingStudentEnrollmentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // With a null soapObject this task only hides the spinner; no message is shown.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Remove_Student_SiblingAccountResult") != null) {
                        String removeStudentSiblingAccountResult = soapObject.getProperty("Remove_Student_SiblingAccountResult").toString();
                        // The server's result text is shown as is; pressing OK closes the dialog
                        // and requests the list again.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                        builder.setMessage(removeStudentSiblingAccountResult)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        getStudentSiblingAccounts();
                                    }
                                })
                                .setCancelable(false);

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        Utility.showAlertDialog(mActivityObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(mActivityObj);
                }
            }
        }
    }

    /**
     * Asks the server whether the chosen sibling has feedback forms pending, and routes to
     * gotoFeedback or GotoHome.
     */
    public class CheckFeedbackFormStatus extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shown on the main thread; onPause or onPostExecute hides it.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // All three ids are parsed as ints before the call. An empty or non-numeric value
                // throws here, so soapObject stays null. onPostExecute then shows the generic
                // alert.
                soapObject = SoapObjectProvider.checkFeedBackFormStatus(getApplicationContext(), selUserModel.getStudentEnrolmentId(), Integer.parseInt(selUserModel.getAcademicYearId()), Integer.parseInt(selUserModel.getUserTypeId()), Integer.parseInt(selUserModel.getOrgId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // A missing result property, or a null soapObject from a failed request,
                    // shows the generic alert.
                    if (soapObject.getProperty("Chk_FeedBackFormStatusResult") != null) {
                        try {
                            String Chk_FeedBackFormStatusResultResult = soapObject.getProperty("Chk_FeedBackFormStatusResult").toString();
                            // Logs the raw reply at error level under the class name tag.
                            Log.e(TAG, "Chk_FeedBackFormStatusResult===" + Chk_FeedBackFormStatusResultResult);
                            JSONObject jsonObject = new JSONObject(Chk_FeedBackFormStatusResultResult);
                            // Both keys are required; getInt and getString throw when one is
                            // missing, and the catch below shows the generic alert.
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            // Both conditions must hold to open feedback forms: status must be 1
                            // and message must parse as the integer 1. Any other status, or
                            // message "0", goes to the normal home flow. A message that is not
                            // numeric throws here, and the inner catch shows the generic
                            // alert.
                            if (status == 1 && Integer.parseInt(message) == 1) {
                                gotoFeedback(selUserModel);
                            } else {
                                GotoHome(selUserModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utility.showAlertDialog(mActivityObj);
                        }
                    } else {
                        Utility.showAlertDialog(mActivityObj);
                    }
                } else {
                    Utility.showAlertDialog(mActivityObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(mActivityObj);
            }
        }
    }
}
