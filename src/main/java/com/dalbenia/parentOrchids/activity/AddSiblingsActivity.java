/*
 * Lets the user pick one of the main student's siblings from a server-supplied list and link that
 * sibling's account. On creation it reads organisation, branch and academic-year ids from shared
 * preferences and, if a network is connected, starts a background SOAP fetch whose JSON array is
 * turned into UserModelClass rows for SiblingsToAddAdapter. The adapter reports the chosen row
 * back through the SelectSibling callback, which stores its enrollment id. The save menu item
 * stays hidden until the fetch yields at least one row, and it starts a second background SOAP
 * call that links the chosen sibling. Both tasks share one progress dialog and fall back to
 * Utility.showAlertDialog on a null response or an exception.
 */
package com.dalbenia.parentOrchids.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.SiblingsToAddAdapter;
import com.dalbenia.parentOrchids.interfaces.SelectSibling;
import com.dalbenia.parentOrchids.model.UserModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own SelectSibling listener, so the adapter's row selection lands in selectSibling
 * below, while the two inner AsyncTask classes read this activity's fields directly, both for
 * request parameters and for UI updates.
 */
public class AddSiblingsActivity extends AppCompatActivity implements SelectSibling {
    /**
     * Application context, used for toasts, the adapter and the SOAP calls; dialogs use the
     * activity reference or AddSiblingsActivity.this instead, because an AlertDialog needs an
     * activity context.
     */
    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences prefs;
    private SelectSibling selectSibling;
    /**
     * The first four ids come from preferences in onCreate and go out with the requests.
     * siblingStudentEnrollmentId starts at 0 and changes only through the selection callback, and
     * the save handler treats 0 as nothing chosen.
     */
    private int orgId,studentEnrollmentId,siblingStudentEnrollmentId,academicYearId,branchId;

    private ListView mSiblings;
    private TextView mNoData;
    /**
     * The same list instance is handed to SiblingsToAddAdapter, so each fetch clears and refills
     * it in place rather than replacing it.
     */
    private ArrayList<UserModelClass> siblingsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sibling);
        activity = this;
        context = getApplicationContext();
        // Kept as an interface reference so the fetch task can hand this activity to the adapter
        // as its selection callback.
        selectSibling=this;
        getSupportActionBar().setTitle("Add Sibling");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //progress bar
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // The ids are stored as strings under these keys and parsed here. A missing key falls back
        // to "0" and so gives id 0, while a stored non-numeric value makes Integer.parseInt throw
        // and onCreate fail.
        prefs = getSharedPreferences("", MODE_PRIVATE);
        orgId = Integer.parseInt(prefs.getString("orgnizationIdKey", "0"));
        studentEnrollmentId=Integer.parseInt(prefs.getString("studentEnrollmentIdKey","0"));
        academicYearId =Integer.parseInt(prefs.getString("academicyearIdKey","0"));
        branchId =Integer.parseInt(prefs.getString("branchid","0"));

        // Must run after setContentView and the preference reads, because it looks up the views
        // and immediately starts the fetch that sends orgId, branchId and academicYearId.
        initializations();
    }




    private void initializations() {
        mSiblings=(ListView)findViewById(R.id.lst_siblings);
        mNoData=(TextView) findViewById(R.id.txv_no_data);
        mSiblings.setDividerHeight(0);
        // Both the list and the empty-state text stay hidden while the fetch runs;
        // GetStudentSiblingsToAdd.onPostExecute later shows one of them.
        mSiblings.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        getStudentSiblingsToAdd();
    }

    /**
     * Kept as a field because the fetch task toggles its visibility later. It is assigned only in
     * onCreateOptionsMenu, so the fetch result relies on the menu having been created first.
     */
    MenuItem addItem;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_icon_menu, menu);
        addItem = menu.findItem(R.id.action_save);
        // Hidden at first, so the save action cannot be used until at least one sibling has been
        // listed.
        addItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        int id = item.getItemId();
        switch (id){
            // The action-bar up arrow, enabled in onCreate, just finishes this screen.
            case android.R.id.home :
                finish();
                break;
            case R.id.action_save:
                // Since only selectSibling changes this id, a save before any row is tapped ends
                // in the toast. After a row with id 57 is tapped, the check passes and the link
                // request starts.
                if (siblingStudentEnrollmentId>0){
                    addStudentSiblingAccount();
                }else {
                    Toast.makeText(context,"Please select sibling to add",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;

    }

    @Override
    public void selectSibling(int sId) {
        siblingStudentEnrollmentId=sId;
    }

    /**
     * Starts the task only when an active network exists and is both available and connected;
     * otherwise a toast is shown and nothing is sent.
     */
    private void addStudentSiblingAccount() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // A new task instance is created for every save, because an AsyncTask can be executed
            // only once.
            new AddStudentSiblingAccount().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Runs the link request off the UI thread. The response is kept in the soapObject field,
     * written in doInBackground and read in onPostExecute, so the String result is unused and
     * always null.
     */
    public class AddStudentSiblingAccount extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            // The same TransparentProgressDialog serves both tasks; it is shown here on the UI
            // thread before the request begins.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The main student's id is read with getInt, unlike the string-valued keys parsed
                // in onCreate, and defaults to 0 when absent.
                int mainStudentEnrollmentId = prefs.getInt("MainStudentEnrollmentId",0);
                // Any exception here leaves soapObject null. onPostExecute then dismisses the
                // progress dialog and shows the generic alert.
                soapObject = SoapObjectProvider.AddStudentSiblingAccount(getApplicationContext(), orgId, mainStudentEnrollmentId,siblingStudentEnrollmentId,context.getPackageName());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is closed before any result handling, so every branch below starts with
            // it dismissed.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A null response, meaning the call failed or threw, closes nothing and shows the
            // generic alert, leaving the user on this screen.
            if (soapObject != null) {

                try {
                    // Whatever text the server returns under this property is shown as-is, so
                    // success and failure messages alike go through this dialog and its OK
                    // handler.
                    if (soapObject.getProperty("Add_Student_SiblingAccountResult") != null) {
                        String AddStudentSiblingAccountResult = soapObject.getProperty("Add_Student_SiblingAccountResult").toString();
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddSiblingsActivity.this);
                        builder.setMessage(AddStudentSiblingAccountResult)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    @SuppressLint("NewApi")
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // When the static NavigationActivity.mActivityObj is set,
                                        // OK finishes that screen as well as this one.
                                        if(NavigationActivity.mActivityObj != null)
                                        {
                                            NavigationActivity.mActivityObj.finish();
                                        }
                                        finish();
                                    }
                                })
                                .setCancelable(false);

                        AlertDialog mAlert = builder.create();
                        mAlert.show();
                    } else {
                        // A response without the result property gets the generic alert and keeps
                        // this screen open, so the user can tap save again.
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Same connectivity gate as addStudentSiblingAccount. Without a connection, only the toast
     * appears, and the list, the empty-state text and the save item all stay hidden.
     */
    private void getStudentSiblingsToAdd() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentSiblingsToAdd().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Fetches the siblings that can be added, using orgId, branchId, academicYearId and the main
     * enrollment id. The JSON is parsed in onPostExecute on the UI thread, so views and the menu
     * item can be changed there directly.
     */
    public class GetStudentSiblingsToAdd extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                int mainStudentEnrollmentId = prefs.getInt("MainStudentEnrollmentId",0);
                soapObject = SoapObjectProvider.GetStudentSiblingsToAdd(getApplicationContext(), orgId, branchId,academicYearId,mainStudentEnrollmentId);

            } catch (Exception e) {
                // A failed call leaves soapObject null, which onPostExecute turns into the generic
                // alert while the list is still hidden.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A null response, a missing result property and any exception while parsing or
            // updating views all end in the same generic alert.
            try {
                if (soapObject != null){
                if (soapObject.getProperty("Get_Student_SiblingsToAddResult") != null) {
                    String GetStudentSiblingsToAddResult = soapObject.getProperty("Get_Student_SiblingsToAddResult").toString();
                    try {
                        // The result must be a JSON array of objects. "[]" loops zero times and
                        // leads to the empty-state text, while a string that is not an array
                        // throws into the inner catch.
                        JSONArray jsonObjMain = new JSONArray(GetStudentSiblingsToAddResult);
                        // Cleared first, so the fetched rows replace the list's contents rather
                        // than being appended to them.
                        siblingsList.clear();
                        for (int i = 0; i < jsonObjMain.length(); i++) {
                            JSONObject jsonObjUserdetail = jsonObjMain.getJSONObject(i);
                            // Every field starts as an empty string, so a key missing from an
                            // object leaves that value blank instead of failing. A read throws
                            // only when a key is present with a value of an unusable type.
                            String name = "", locName = "", orgnizationName = "", branchName = "",
                                    branchAddress = "", sectionName = "", className = "", academicYear = "",
                                    enrollmentCode = "", dateOfBirth = "", gender = "", fatherName = "",
                                    motherName = "", fatherPhone = "",fatherEmail="",motherPhone="",motherEmail="",
                                    refCode="",classGroup="",parentAddress="",profilePicPath="";
                            String  studentEnrolmentId = "", userId = "", courseId="", clsTeacher = "";
                            String  classId = "", branchSectionId = "",aadharNo="",bloodGroup="",userTypeId = "", courseTypeId = "", studentGuid = "";
                            // These locals shadow the activity's branchId and academicYearId
                            // fields inside the loop. Each sibling's string values from the JSON
                            // go into its model, while the int fields used for the request stay
                            // unchanged.
                            String branchId="",academicYearId="",locId="",organizationId="",courseYearId="";
                            String orgGuid="",branchGuid="";
                            String facebookURL="",likedInURL="",instagramURL="",tumblrUrl="",twitterURL="",youTubeURL="";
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
                            // turn the server's "~\..." path into a relative path
                            profilePicPath=profilePicPath.replace("~","");
                            // Worked example: "~\Photos\a.jpg" loses the tilde to become
                            // "\Photos\a.jpg", then each backslash turns into two slashes, giving
                            // "//Photos//a.jpg".
                            profilePicPath=profilePicPath.replace("\\","//");
                            if (jsonObjUserdetail.has("StudentEnrollmentID")) {
                                studentEnrolmentId = jsonObjUserdetail.getString("StudentEnrollmentID");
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

                            // The server's IsFeeDue value is stored through setAllMenus. If it
                            // cannot be read as a boolean, getBoolean throws and the whole list is
                            // abandoned for the alert.
                            if (jsonObjUserdetail.has("IsFeeDue")) {
                                isAllMenus = jsonObjUserdetail.getBoolean("IsFeeDue");
                            }
                            if (jsonObjUserdetail.has("StudentGUID")) {
                                studentGuid=jsonObjUserdetail.getString("StudentGUID");
                            }

                            if (jsonObjUserdetail.has("BranchGUID")) {
                                branchGuid=jsonObjUserdetail.getString("BranchGUID");
                            }
                            if (jsonObjUserdetail.has("OrgGUID")) {
                                orgGuid=jsonObjUserdetail.getString("OrgGUID");
                            }
                            if (jsonObjUserdetail.has("FacebookURL")) {
                                facebookURL=jsonObjUserdetail.getString("FacebookURL");
                            }
                            if (jsonObjUserdetail.has("LikedInURL")) {
                                likedInURL=jsonObjUserdetail.getString("LikedInURL");
                            }
                            if (jsonObjUserdetail.has("InstagramURL")) {
                                instagramURL=jsonObjUserdetail.getString("InstagramURL");
                            }
                            if (jsonObjUserdetail.has("tumblrUrl")) {
                                tumblrUrl=jsonObjUserdetail.getString("tumblrUrl");
                            }
                            if (jsonObjUserdetail.has("TwitterURL")) {
                                twitterURL=jsonObjUserdetail.getString("TwitterURL");
                            }
                            if (jsonObjUserdetail.has("YouTubeURL")) {
                                youTubeURL=jsonObjUserdetail.getString("YouTubeURL");
                            }
                            // Each JSON object becomes one model, added in array order, so the
                            // adapter rows keep the server's order.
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
                        // Built with the filled list and this activity as the callback. Tapping a
                        // row feeds selectSibling, whose stored id the save action then reads.
                        SiblingsToAddAdapter addAdapter=new SiblingsToAddAdapter(context,siblingsList,selectSibling);
                        mSiblings.setAdapter(addAdapter);
                        // Either the list or the empty-state text becomes visible, and the save
                        // item follows the list, so saving is offered only when there is something
                        // to pick.
                        if (siblingsList.size()>0){
                            mSiblings.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                            addItem.setVisible(true);
                        }else {
                            mSiblings.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            addItem.setVisible(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }} else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }
}
