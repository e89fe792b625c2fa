/*
 * Shows a student's personal details, read from shared preferences, and decides whether to offer
 * an edit link by asking a SOAP service which fields may be edited. When the activity is created,
 * the fragment loads the font, database handle, analytics and stored ids, then binds and styles
 * the views and fills the labels. It then checks connectivity before starting the background
 * fetch. The background task stores its SoapObject in a field that onPostExecute reads on the main
 * thread, and the edit link's visibility is changed only when that reply parses. onResume logs a
 * screen view with the analytics instance that onActivityCreated creates.
 */
package com.dalbenia.parentOrchids.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.EditProfileDetailsActivity;
import com.dalbenia.parentOrchids.model.EditableProfileFieldsModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class PersonalFragment extends Fragment {
    Context context;
    /**
     * These ids are filled from preferences in onActivityCreated; studentEnrolmentId and orgId are
     * later parsed as integers by the background task.
     */
    String userId, studentEnrolmentId, orgId;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    Typeface fontMuseo;
    TextView txtAdmission, txtAdmissionText, txtAadhar, txtAadharText, txtEnrolmentId, txtEnrolmentIdText, txtClassGroup, txtClassGroupText, txtDOB, txtDOBText,
            txtBlood, txtBloodText, txtAddress, txtAddressText,mEdit;
    MyClassBoardDB db;
    FirebaseAnalytics mFirebaseAnalytics;
    SharedPreferences.Editor mEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Student Info Screen", null /* class override */);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_PERSONAL_DETAILS", bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity().getApplicationContext();
        setHasOptionsMenu(true);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        db = new MyClassBoardDB(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The default passed to getString is the field's current value, which is null when the
        // fragment is first created, so a missing key leaves the field null.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        // The order matters: setUpIds binds the TextViews and creates the progress dialog,
        // getProfileData writes to those TextViews, and getEditableFields starts a task whose
        // onPreExecute shows that dialog.
        setUpIds();
        getProfileData();
        getEditableFields();
    }

    private void setUpIds() {
        // The dialog is not shown here; GetEditableFieldsResult shows it in onPreExecute and hides
        // it in onPostExecute.
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        txtAdmission = (TextView) getView().findViewById(R.id.profile_admission);
        txtAdmissionText = (TextView) getView().findViewById(R.id.profile_admission_text);
        txtAadhar = (TextView) getView().findViewById(R.id.profile_aadhar);
        txtAadharText = (TextView) getView().findViewById(R.id.profile_aadhar_text);
        txtEnrolmentId = (TextView) getView().findViewById(R.id.profile_enrollmentid);
        txtEnrolmentIdText = (TextView) getView().findViewById(R.id.profile_enrollmentid_text);
        txtClassGroup = (TextView) getView().findViewById(R.id.profile_clsgroup);
        txtClassGroupText = (TextView) getView().findViewById(R.id.profile_clsgroup_text);
        txtDOB = (TextView) getView().findViewById(R.id.profile_date_of_birth);
        txtDOBText = (TextView) getView().findViewById(R.id.profile_date_of_birth_text);
        txtBlood = (TextView) getView().findViewById(R.id.profile_bloodgroup);
        txtBloodText = (TextView) getView().findViewById(R.id.profile_bloodgroup_text);
        txtAddress = (TextView) getView().findViewById(R.id.profile_address);
        txtAddressText = (TextView) getView().findViewById(R.id.profile_address_text);
        mEdit=(TextView)getView().findViewById(R.id.txv_edit);

        txtAdmission.setTypeface(fontMuseo);
        txtAdmissionText.setTypeface(fontMuseo);
        txtAadhar.setTypeface(fontMuseo);
        txtAadharText.setTypeface(fontMuseo);
        txtEnrolmentId.setTypeface(fontMuseo);
        txtEnrolmentIdText.setTypeface(fontMuseo);
        txtClassGroup.setTypeface(fontMuseo);
        txtClassGroupText.setTypeface(fontMuseo);
        txtDOB.setTypeface(fontMuseo);
        txtDOBText.setTypeface(fontMuseo);
        txtBlood.setTypeface(fontMuseo);
        txtBloodText.setTypeface(fontMuseo);
        txtAddress.setTypeface(fontMuseo);
        txtAddressText.setTypeface(fontMuseo);
        mEdit.setTypeface(fontMuseo, Typeface.BOLD);
        mEdit.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The click logs the enrolment id and opens the edit screen with group type "Student", the
        // same group the service reply is filtered on before the link is shown.
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("student_enrolment_id", studentEnrolmentId);
                mFirebaseAnalytics.logEvent("Student_Info_Edit", bundle);
                Intent in=new Intent(context,EditProfileDetailsActivity.class);
                in.putExtra("EntryGroupType", "Student");
                startActivity(in);
            }
        });
    }

    /**
     * Each value is shown after a ":  " prefix only when it is non-empty and not the literal text
     * "null" in any letter case; for example, a stored "NULL" blood group is shown as ":  -NA-".
     */
    private void getProfileData() {
        String address = mSharedPref.getString("AddressKey", "");
        String enrollmentCode = mSharedPref.getString("enrollmentcode", "");
        String dob = mSharedPref.getString("DobKey", "");
        String classGroup = mSharedPref.getString("ClassGroupNameKey", "");
        String aadharNumber = mSharedPref.getString("AadharNoKey", "");
        String bloodGroup = mSharedPref.getString("BloodGroupKey", "");
        String admissionNumber = mSharedPref.getString("AdmissionNumberKey", "");

        if (admissionNumber != null && admissionNumber.length() > 0 && !admissionNumber.equalsIgnoreCase("null")) {
            txtAdmissionText.setText(":  " + admissionNumber);
        }
        else{
            txtAdmissionText.setText(":  -NA-");
        }

        if (aadharNumber != null && aadharNumber.length() > 0 && !aadharNumber.equalsIgnoreCase("null")) {
            txtAadharText.setText(":  " + aadharNumber);
        }
        else{
            txtAadharText.setText(":  -NA-");
        }
        if (classGroup != null && classGroup.length() > 0 && !classGroup.equalsIgnoreCase("null")) {
            txtClassGroupText.setText(":  " + classGroup);
        }
        else{
            txtClassGroupText.setText(":  -NA-");
        }
        if (enrollmentCode != null && enrollmentCode.length() > 0 && !enrollmentCode.equalsIgnoreCase("null")) {
            txtEnrolmentIdText.setText(":  " + enrollmentCode);
        }
        else{
            txtEnrolmentIdText.setText(":  -NA-");
        }
        if (dob != null && dob.length() > 0 && !dob.equalsIgnoreCase("null")) {
            txtDOBText.setText(":  " + dob);
        }
        else{
            txtDOBText.setText(":  -NA-");
        }
        if (bloodGroup != null && bloodGroup.length() > 0 && !bloodGroup.equalsIgnoreCase("null")) {
            txtBloodText.setText(":  " + bloodGroup);
        }
        else{
            txtBloodText.setText(":  -NA-");
        }
        // Address is handled differently: it has no colon prefix, and its label is made visible
        // only when a value exists, while the else branch leaves the label's visibility as the
        // layout set it.
        if (address != null && address.length() > 0 && !address.equalsIgnoreCase("null")) {
            txtAddress.setVisibility(View.VISIBLE);
            txtAddressText.setText(address);
        }
        else{
            txtAddressText.setText("-NA-");
        }
    }

    /**
     * All three checks on the active network must pass; otherwise only a toast is shown, no
     * request is made, and the edit link keeps its layout visibility.
     */
    private void getEditableFields() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()
                ) {
            new GetEditableFieldsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The task passes its outcome through the soapObject field rather than its String result;
     * AsyncTask makes the write in doInBackground visible to onPostExecute.
     */
    public class GetEditableFieldsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric enrolment or organisation id makes parseInt throw; the
                // exception is caught and soapObject stays null, so onPostExecute shows the alert
                // dialog.
                soapObject = SoapObjectProvider.GetStudentEditSettings(context, Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is ignored by onPostExecute.
            return null;
        }

        protected void onPostExecute(String result) {
            // The spinner is dismissed before any parsing, so it is removed whether the code below
            // succeeds, shows an alert or lands in the catch block.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    // The property holds JSON array text; a missing property leads to the same
                    // alert as a null reply.
                    if (soapObject.getProperty("Get_StudentEditSettingsResult") != null) {
                        String studentEditSettingsResult = soapObject.getProperty("Get_StudentEditSettingsResult").toString();
                        JSONArray jsonArray = new JSONArray(studentEditSettingsResult);
                        ArrayList<EditableProfileFieldsModelClass> editableFiledList= new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Both keys are read for every row, so a row lacking either one throws
                            // JSONException and the whole reply ends in the "Something went wrong"
                            // toast.
                            String groupType=jsonObject.getString("EntryGroupType");
                            String dispText=jsonObject.getString("ColumnDisplayText");
                            // Only rows whose group type equals "Student", ignoring case, are
                            // kept; for example, one "Parent" row plus one "student" row gives a
                            // list of one, and the edit link is shown. The remaining keys are read
                            // only for kept rows, so they are required only there.
                            if(groupType.equalsIgnoreCase("Student")) {
                                EditableProfileFieldsModelClass model = new EditableProfileFieldsModelClass();
                                model.setActualData(jsonObject.getString("ActualData"));
                                model.setColumnName(jsonObject.getString("ColumnName"));
                                model.setDataType(jsonObject.getString("data_type"));
                                model.setMaxLength(jsonObject.getString("character_maximum_length"));
                                model.setTableName(jsonObject.getString("TableName"));
                                model.setColumnDisplayText(dispText);
                                model.setEntryGroupType(groupType);
                                editableFiledList.add(model);
                            }
                        }
                        // The list is used only for its size here; it is not passed to the edit
                        // activity, which receives just the group type.
                        if(editableFiledList.size()>0){
                            mEdit.setVisibility(View.VISIBLE);
                        }
                        else{
                            mEdit.setVisibility(View.GONE);
                        }
                    } else {
                        // An alert is shown through Constants when the reply lacks the result
                        // property.
                        Constants.showAlertDialog(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are reported with a toast on the application context captured
                    // in onActivityCreated.
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Constants.showAlertDialog(getActivity());
            }
        }
    }
}
