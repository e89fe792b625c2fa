/*
 * Shows a student's father and mother names, phone numbers and email addresses from values stored
 * in shared preferences, then asks a SOAP service which parent fields may be edited. The service's
 * answer decides whether each parent's header label shows an edit icon and opens
 * EditProfileDetailsActivity for that parent. onActivityCreated fixes the order: read the ids from
 * preferences, bind the views in setUpIds, fill them in getProfileData, and only then start the
 * network task, because the tasks use the views and the progress dialog made in setUpIds.
 * SendEditProfileData sends the four contact texts now on screen, then writes them back to the
 * views and the local database unless reading the reply throws. Each task starts only when
 * ConnectivityManager reports an available, connected network; otherwise a toast is shown.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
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

public class ParentFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = ParentFragment.class.getName();

    /**
     * Holds the contact values that SendEditProfileData reads in doInBackground, so that
     * onPostExecute applies the same strings to the views and the database. orgId is filled from
     * preferences and passed to the editable-fields request.
     */
    String fatherPhoneNumber = "", fatherEmailId = "", motherPhoneNumber = "", orgId = "";
    String motherEmailId = "";
    /**
     * Sent unchanged as the isFather argument of updateProfileData; the shown code never assigns
     * it after this.
     */
    int isFather = 0;

    /**
     * Source of the ids and parent details. It is set in onActivityCreated, which runs before
     * onResume reads it.
     */
    private SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    TextView txtFatherDetails, txtFatherNameText, txtFatherPhoneText, txtFatherEmailText;
    TextView txtMotherDetails, txtMotherNameText, txtMotherPhoneText, txtMotherEmailText;
    MyClassBoardDB db = null;

    Typeface fontMuseo;
    Context context;
    private ConnectivityManager conMgr;
    Activity activity;
    private TransparentProgressDialog mProgressbar;

    /**
     * Both are parsed with Integer.parseInt in the tasks. A missing or non-numeric value throws
     * inside doInBackground, is caught there, and leaves that task's soapObject null.
     */
    String studentEnrolmentId, userId;

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Depends on mFirebaseAnalytics and mSharedPref, which onActivityCreated creates earlier
        // in the fragment lifecycle.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Parent Details Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_PARENT_DETAILS", bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // The application context is used for assets, preferences, the database and toasts; the
        // activity is kept for the progress dialog, the alert dialog and finish().
        context = activity.getApplicationContext();

        setHasOptionsMenu(true);

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        //db connection
        db = new MyClassBoardDB(context);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The fallback is the field's current value, which is null the first time, so a missing
        // key leaves the id null.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        // Views must be bound before getProfileData writes into them and before either task shows
        // mProgressbar.
        setUpIds();
        getProfileData();

        getEditableFields();
    }

    private void setUpIds() {
        // Built here because both tasks call mProgressbar.show() in onPreExecute.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        txtFatherDetails = (TextView) getView().findViewById(R.id.profile_fatherdetails);
        txtFatherNameText = (TextView) getView().findViewById(R.id.profile_fathername_text);
        txtFatherPhoneText = (TextView) getView().findViewById(R.id.profile_father_phone_text);
        txtFatherEmailText = (TextView) getView().findViewById(R.id.profile_father_email_id_text);

        txtMotherDetails = (TextView) getView().findViewById(R.id.profile_motherdetails);
        txtMotherNameText = (TextView) getView().findViewById(R.id.profile_mothername_text);
        txtMotherPhoneText = (TextView) getView().findViewById(R.id.profile_mother_phone_text);
        txtMotherEmailText = (TextView) getView().findViewById(R.id.profile_mother_email_id_text);

        txtFatherNameText.setTypeface(fontMuseo);
        txtFatherPhoneText.setTypeface(fontMuseo);
        txtFatherEmailText.setTypeface(fontMuseo);
        txtMotherNameText.setTypeface(fontMuseo);
        txtMotherPhoneText.setTypeface(fontMuseo);
        txtMotherEmailText.setTypeface(fontMuseo);

        // Clicks go to onClick. GetEditableFieldsResult later switches these labels between
        // clickable and not clickable.
        txtFatherDetails.setOnClickListener(this);
        txtMotherDetails.setOnClickListener(this);

    }

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares view references. The extra "EntryGroupType" carries the same group names,
        // "Father" or "Mother", that the editable-fields response uses.
        if (v == txtFatherDetails) {

            Bundle bundle = new Bundle();
            bundle.putString("student_enrolment_id", studentEnrolmentId);
            mFirebaseAnalytics.logEvent("Father_Details_Edit", bundle);

            Intent in = new Intent(context, EditProfileDetailsActivity.class);
            in.putExtra("EntryGroupType", "Father");
            startActivity(in);
        } else if (v == txtMotherDetails) {

            Bundle bundle = new Bundle();
            bundle.putString("student_enrolment_id", studentEnrolmentId);
            mFirebaseAnalytics.logEvent("Mother_Details_Edit", bundle);

            Intent in = new Intent(context, EditProfileDetailsActivity.class);
            in.putExtra("EntryGroupType", "Mother");
            startActivity(in);
        }
    }

    /**
     * Starts SendEditProfileData only when a network is connected, in the same way
     * getEditableFields starts its task.
     */
    private void editProfileData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check must come first, because getActiveNetworkInfo returns null when there is
        // no active network, and the other two calls would then throw.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SendEditProfileData().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses only cached preference values, so the screen fills before any network reply arrives.
     * Names are shown as stored, with no placeholder.
     */
    private void getProfileData() {

        String fatherName = mSharedPref.getString("FatherNameKey", "");
        String motherName = mSharedPref.getString("MotherNameKey", "");

        String fatherPhone = mSharedPref.getString("FatherPhoneKey", "");
        String motherPhone = mSharedPref.getString("MotherPhoneKey", "");

        String fatherEmail = mSharedPref.getString("FatherEmailKey", "");
        String motherEmail = mSharedPref.getString("MotherEmailKey", "");

        txtFatherNameText.setText(fatherName);
        txtMotherNameText.setText(motherName);

        // An empty value or the literal text "null" in any case counts as missing; for example,
        // "NULL" shows "-NA-". Visibility is set only in the present branch, so in the else branch
        // the view keeps its layout visibility.
        if (fatherPhone != null && fatherPhone.length() > 0 && !fatherPhone.equalsIgnoreCase("null")) {
            txtFatherPhoneText.setVisibility(View.VISIBLE);
            txtFatherPhoneText.setText(fatherPhone);
        } else {
            txtFatherPhoneText.setText("-NA-");
        }
        if (fatherEmail != null && fatherEmail.length() > 0 && !fatherEmail.equalsIgnoreCase("null")) {
            txtFatherEmailText.setVisibility(View.VISIBLE);
            txtFatherEmailText.setText(fatherEmail);
        } else {
            txtFatherEmailText.setText("-NA-");
        }
        if (motherPhone != null && motherPhone.length() > 0 && !motherPhone.equalsIgnoreCase("null")) {
            txtMotherPhoneText.setVisibility(View.VISIBLE);
            txtMotherPhoneText.setText(motherPhone);
        } else {
            txtMotherPhoneText.setText("-NA-");
        }
        if (motherEmail != null && motherEmail.length() > 0 && !motherEmail.equalsIgnoreCase("null")) {
            txtMotherEmailText.setVisibility(View.VISIBLE);
            txtMotherEmailText.setText(motherEmail);
        } else {
            txtMotherEmailText.setText("-NA-");
        }
    }

    private void getEditableFields() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetEditableFieldsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the edit settings and splits them by parent to decide which header labels become
     * edit buttons.
     */
    public class GetEditableFieldsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // A failed parse or call is only logged. soapObject stays null, and onPostExecute
                // handles that with Constants.showAlertDialog.
                soapObject = SoapObjectProvider.GetStudentEditSettings(context,
                        Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId));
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

            if (soapObject != null) {
                try {
                    // A reply without this property also leads to the alert dialog, the same as a
                    // null soapObject.
                    if (soapObject.getProperty("Get_StudentEditSettingsResult") != null) {
                        String studentEditSettingsResult = soapObject.getProperty("Get_StudentEditSettingsResult").toString();

                        // The result string must be a JSON array. Each element needs all seven
                        // keys read below; a missing key makes getString throw, the catch shows a
                        // toast, and both labels keep their previous state.
                        JSONArray jsonArray = new JSONArray(studentEditSettingsResult);
                        String groupType, dispText;
                        ArrayList<EditableProfileFieldsModelClass> fatherEditableFiledList = new ArrayList<>();
                        ArrayList<EditableProfileFieldsModelClass> motherEditableFiledList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            groupType = jsonObject.getString("EntryGroupType");
                            dispText = jsonObject.getString("ColumnDisplayText");

                            EditableProfileFieldsModelClass model = new EditableProfileFieldsModelClass();
                            model.setActualData(jsonObject.getString("ActualData"));
                            model.setColumnName(jsonObject.getString("ColumnName"));
                            model.setDataType(jsonObject.getString("data_type"));
                            model.setMaxLength(jsonObject.getString("character_maximum_length"));
                            model.setTableName(jsonObject.getString("TableName"));
                            model.setColumnDisplayText(dispText);
                            model.setEntryGroupType(groupType);

                            // Matches groups case-insensitively and drops any other group. For
                            // example, elements with groups "father", "Mother" and "Student" give
                            // one entry in each list, and the third element is ignored.
                            if (groupType.equalsIgnoreCase("Father")) {
                                fatherEditableFiledList.add(model);
                            } else if (groupType.equalsIgnoreCase("Mother")) {
                                motherEditableFiledList.add(model);
                            }
                        }
                        // One drawable instance is used for both labels.
                        Drawable myDrawable = getResources().getDrawable(R.drawable.white_edit);
                        // A non-empty list puts the edit icon at the end of the label and makes it
                        // clickable; an empty list removes the icon and turns clicks off, so
                        // onClick cannot start the editor for that parent.
                        if (fatherEditableFiledList.size() > 0) {
                            txtFatherDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, myDrawable, null);
                            txtFatherDetails.setClickable(true);
                        } else {
                            txtFatherDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            txtFatherDetails.setClickable(false);
                        }

                        if (motherEditableFiledList.size() > 0) {
                            txtMotherDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, myDrawable, null);
                            txtMotherDetails.setClickable(true);
                        } else {
                            txtMotherDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            txtMotherDetails.setClickable(false);
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Constants.showAlertDialog(activity);
            }
        }
    }

    /**
     * Sends the displayed contact details to the server, then mirrors them into the views and the
     * local database.
     */
    public class SendEditProfileData extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // The parseInt in this log line runs before the request, so a bad enrolment id
                // throws here, is caught, and skips the call entirely.
                Log.e(TAG, "studentEnrolmentId:: " + Integer.parseInt(studentEnrolmentId) +
                        " FatherPhone:: " + txtFatherPhoneText.getText().toString() +
                        " FatherEmail:: " + txtFatherEmailText.getText().toString() +
                        "MotherPhone:" + txtMotherPhoneText.getText().toString() +
                        "MotherEmail:" + txtMotherEmailText.getText().toString() + "isFather:" +
                        String.valueOf(isFather) + "userId:" + userId);

                // Kept in fields so that onPostExecute writes back exactly these strings.
                fatherPhoneNumber = txtFatherPhoneText.getText().toString();
                fatherEmailId = txtFatherEmailText.getText().toString();
                motherPhoneNumber = txtMotherPhoneText.getText().toString();
                motherEmailId = txtMotherEmailText.getText().toString();

                // Sends whatever the views show, including the "-NA-" placeholder when
                // getProfileData found no value.
                soapObject = SoapObjectProvider.updateProfileData(context,
                        Integer.parseInt(studentEnrolmentId), txtFatherPhoneText.getText().toString(),
                        txtFatherEmailText.getText().toString(), txtMotherPhoneText.getText().toString(),
                        txtMotherEmailText.getText().toString(), isFather, Integer.parseInt(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog before any result handling, so it closes on success and on
            // failure alike.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // A null soapObject throws here and takes the catch path. A reply without the
                // property still goes on to update the views and the database.
                if (soapObject.getProperty("UpdateParentdetails_AppResult") != null) {
                    String UpdateParentDetailsResult = soapObject.getProperty("UpdateParentdetails_AppResult").toString();
                    Log.e(TAG, "UpdateParentDetailsResult ::" + UpdateParentDetailsResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // Returns, so that the text views and the database below don't take values the
                // server never got.
                activity.finish();
                return;
            }

            // These are the values read before the request, so the screen shows what was sent.
            txtFatherPhoneText.setText(fatherPhoneNumber);
            txtFatherEmailText.setText(fatherEmailId);
            txtMotherPhoneText.setText(motherPhoneNumber);
            txtMotherEmailText.setText(motherEmailId);

            //update db based on user id
            db.updateEditedProfileData(userId, fatherPhoneNumber, fatherEmailId, motherPhoneNumber, motherEmailId);
        }
    }
}
