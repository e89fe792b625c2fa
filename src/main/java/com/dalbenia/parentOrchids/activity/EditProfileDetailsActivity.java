/*
 * Builds a profile edit form at run time and saves it. GetEditableFieldsResult loads the edit
 * settings and the master data on a background thread, groups master values by column, and for
 * each setting row of the chosen group adds a label and a Spinner or an EditText to mFields. mRows
 * and mInputs grow together, so index i of one always matches index i of the other, and the Save
 * tap depends on that to build jsonData. UpdateStudentDataResult then sends jsonData and shows the
 * service's answer, closing the screen when OK is tapped.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Edits the profile fields that the school lets parents change, for one group: the extra
 * "EntryGroupType" is "Student" (PersonalFragment), "Father" or "Mother" (ParentFragment).
 * The fields are the Get_StudentEditSettings rows of that group; a column that has values in
 * Get_MasterData_StudentEdit (rows of "ColumnName", "MasterValue") is a choice among them, any
 * other a text field. Save sends the group's rows to Update_StudentData as a JSON array of
 * "TableName", "ColumnName", "ActualData". The profile screen reads the saved values again when
 * it comes back to the front.
 */
public class EditProfileDetailsActivity extends AppCompatActivity {

    /**
     * Used both for the title and to keep only the setting rows whose EntryGroupType matches it,
     * ignoring case; it stays "" if the extra is missing.
     */
    String entryGroupType = "";
    /**
     * Filled from the "studentEnrollmentIdKey" and "orgnizationIdKey" preferences and parsed with
     * Integer.parseInt in the tasks; a value that does not parse throws there, leaving the
     * SoapObjects null and the alert shown.
     */
    String studentEnrolmentId = "0", orgId = "0";

    LinearLayout mFields;
    Button mSave;
    Typeface fontMuseo;
    private TransparentProgressDialog mProgressbar;

    /**
     * The group's setting rows, and beside each the EditText or Spinner that edits it.
     */
    ArrayList<JSONObject> mRows = new ArrayList<>();
    /**
     * Same order as mRows, so the save loop pairs each row with its input by index.
     */
    ArrayList<View> mInputs = new ArrayList<>();

    /**
     * The rows to save, built on the Save tap.
     */
    String jsonData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_details);

        entryGroupType = getIntent().getExtras().getString("EntryGroupType", entryGroupType);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit " + entryGroupType + " Details");

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        // The same font is used for the Save button, every label (in bold) and every text field.
        fontMuseo = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mFields = (LinearLayout) findViewById(R.id.ll_fields);
        mSave = (Button) findViewById(R.id.btn_save);
        mSave.setTypeface(fontMuseo);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONArray data = new JSONArray();
                    for (int i = 0; i < mRows.size(); i++) {
                        // A Spinner gives the text of its selected choice and an EditText its
                        // trimmed text; either is sent as "ActualData" with the row's TableName
                        // and ColumnName.
                        View input = mInputs.get(i);
                        String value;
                        if (input instanceof Spinner)
                            value = ((Spinner) input).getSelectedItem().toString();
                        else
                            value = ((EditText) input).getText().toString().trim();
                        JSONObject row = new JSONObject();
                        row.put("TableName", mRows.get(i).getString("TableName"));
                        row.put("ColumnName", mRows.get(i).getString("ColumnName"));
                        row.put("ActualData", value);
                        data.put(row);
                    }
                    jsonData = data.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a network a toast is shown and no request is sent; jsonData keeps what
                // was just built.
                if (hasNetwork())
                    new UpdateStudentDataResult().execute();
            }
        });

        // Without a network the form stays empty and Save is never made visible, since that only
        // happens once rows are added.
        if (hasNetwork())
            new GetEditableFieldsResult().execute();
    }

    /**
     * True only when an active network exists, is available and is connected; otherwise it shows
     * the toast itself and returns false, so callers need no message of their own.
     */
    private boolean hasNetwork() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the edit settings and the master data, then builds one labelled input per row of the
     * group.
     */
    public class GetEditableFieldsResult extends AsyncTask<String, String, String> {

        SoapObject settingsObject, masterObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Both calls share one try, so if the first throws the second is never made;
                // either object being null then leads to the alert in onPostExecute.
                settingsObject = SoapObjectProvider.GetStudentEditSettings(getApplicationContext(),
                        Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId));
                masterObject = SoapObjectProvider.GetMasterDataStudentEdit(getApplicationContext(),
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
            if (settingsObject != null && masterObject != null) {
                try {
                    if (settingsObject.getProperty("Get_StudentEditSettingsResult") != null
                            && masterObject.getProperty("Get_MasterData_StudentEditResult") != null) {
                        JSONArray settings = new JSONArray(settingsObject.getProperty("Get_StudentEditSettingsResult").toString());
                        JSONArray masterData = new JSONArray(masterObject.getProperty("Get_MasterData_StudentEditResult").toString());

                        // Groups master values by column in response order, for example rows
                        // (Gender, Male), (Gender, Female), (Religion, X) give Gender to [Male,
                        // Female] and Religion to [X].
                        HashMap<String, ArrayList<String>> masterValues = new HashMap<>();
                        for (int i = 0; i < masterData.length(); i++) {
                            JSONObject master = masterData.getJSONObject(i);
                            String columnName = master.getString("ColumnName");
                            if (!masterValues.containsKey(columnName))
                                masterValues.put(columnName, new ArrayList<String>());
                            masterValues.get(columnName).add(master.getString("MasterValue"));
                        }

                        for (int i = 0; i < settings.length(); i++) {
                            JSONObject row = settings.getJSONObject(i);
                            // Rows of other groups are skipped and never enter mRows, so they are
                            // neither shown nor sent.
                            if (!row.getString("EntryGroupType").equalsIgnoreCase(entryGroupType))
                                continue;

                            String columnName = row.getString("ColumnName");
                            // getString on a JSON null gives the text "null", which is mapped to
                            // an empty field here.
                            String actualData = row.getString("ActualData");
                            if (actualData.equalsIgnoreCase("null"))
                                actualData = "";

                            TextView label = new TextView(EditProfileDetailsActivity.this);
                            label.setText(row.getString("ColumnDisplayText"));
                            label.setTypeface(fontMuseo, Typeface.BOLD);
                            label.setPadding(0, 16, 0, 0);
                            mFields.addView(label);

                            View input;
                            if (masterValues.containsKey(columnName)) {
                                // Copying keeps the grouped master list unchanged when the current
                                // value is inserted below.
                                ArrayList<String> choices = new ArrayList<>(masterValues.get(columnName));
                                // A current value that is not a listed choice is put first so the
                                // Spinner can still show it and Save sends it unchanged unless
                                // another is picked; for example "" with [Male, Female] becomes
                                // ["", Male, Female] with selection 0.
                                if (choices.indexOf(actualData) < 0)
                                    choices.add(0, actualData);
                                Spinner spinner = new Spinner(EditProfileDetailsActivity.this);
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(EditProfileDetailsActivity.this,
                                        android.R.layout.simple_spinner_item, choices);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner.setAdapter(adapter);
                                spinner.setSelection(choices.indexOf(actualData));
                                input = spinner;
                            } else {
                                EditText editText = new EditText(EditProfileDetailsActivity.this);
                                editText.setTypeface(fontMuseo);
                                editText.setText(actualData);
                                // Any data_type containing "int", such as "int" or "bigint", gets
                                // a number-only keyboard.
                                if (row.getString("data_type").toLowerCase().contains("int"))
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                try {
                                    // A length like "50" caps the field at 50 characters; "null"
                                    // or other text throws NumberFormatException and zero or a
                                    // negative value is ignored, both leaving no limit.
                                    int maxLength = Integer.parseInt(row.getString("character_maximum_length"));
                                    if (maxLength > 0)
                                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                } catch (NumberFormatException e) {
                                    // no length limit for this column
                                }
                                input = editText;
                            }
                            mFields.addView(input);
                            // Row and input are appended together so their indices stay in step.
                            mRows.add(row);
                            mInputs.add(input);
                        }

                        // Save appears only when the group has at least one editable row.
                        if (mRows.size() > 0)
                            mSave.setVisibility(View.VISIBLE);
                        else
                            Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                    } else {
                        Utility.showAlertDialog(EditProfileDetailsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Utility.showAlertDialog(EditProfileDetailsActivity.this);
            }
        }
    }

    /**
     * Update_StudentDataResult is the text to show; "0" means nothing was saved.
     */
    public class UpdateStudentDataResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // jsonData was set on the main thread by the Save tap before this task started.
                soapObject = SoapObjectProvider.UpdateStudentData(getApplicationContext(),
                        Integer.parseInt(studentEnrolmentId), jsonData);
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
                    if (soapObject.getProperty("Update_StudentDataResult") != null) {
                        String updateResult = soapObject.getProperty("Update_StudentDataResult").toString();
                        // Any answer but "0" is shown as the message; the dialog cannot be
                        // cancelled, so OK is the only way out and it closes the screen.
                        if (!updateResult.equals("0")) {
                            new AlertDialog.Builder(new ContextThemeWrapper(EditProfileDetailsActivity.this, R.style.MyDialogTheme))
                                    .setMessage(updateResult)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utility.showAlertDialog(EditProfileDetailsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(EditProfileDetailsActivity.this);
                }
            } else {
                Utility.showAlertDialog(EditProfileDetailsActivity.this);
            }
        }
    }
}
