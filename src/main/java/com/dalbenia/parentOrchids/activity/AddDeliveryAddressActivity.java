/*
 * Lets a parent enter a new store delivery address for the enrolled student or change an existing
 * one. onCreate reads "addressId" and, when it is above zero, starts GetAddress, which fetches
 * every store address of the student and fills the form from the one whose
 * SchoolStoreStudentAddressDetailsID matches. A Save tap checks the required fields and the
 * network, then SaveAddress reads the form on the main thread, sends it together with the hidden
 * fields kept from the loaded address, and closes the screen unless the service answers "0". Both
 * tasks show and dismiss the shared mProgressbar, which onPause also dismisses.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Adds a store delivery address ("addressId" -1) or edits the student's address with that id,
 * whose fields are read from GET_SchoolStoreStudentAddress. Saves with
 * SAVE_SchoolStoreStudentAddress_New and goes back to the address list, which reloads.
 */
public class AddDeliveryAddressActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private Activity activity;
    private EditText mAddressTitle, mFirstName, mLastName, mMobile, mAddress1, mAddress2, mLocality, mPincode;
    private CheckBox mDefault;
    private TextView mSave;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    /**
     * Replaced in onCreate by the "studentEnrollmentIdKey" preference; both tasks parse it with
     * Integer.parseInt, and a value that does not parse throws inside doInBackground, leaving
     * soapObject null so the alert dialog is shown.
     */
    private String studentEnrollmentId = "0";
    /**
     * Values above zero mean edit mode; -1 (extra missing) or 0 means a new address, which changes
     * the title, skips GetAddress and is saved with id 0.
     */
    private int addressId;

    /**
     * Kept from the address being edited and sent back unchanged; a new address has none of them
     * and gives its locality as the selected location.
     */
    private String middleName = "", selectedLocation = "";
    /**
     * These stay 0 and 0.0 for a new address and are sent that way; in edit mode GetAddress fills
     * them from the matching address.
     */
    private int cityId, stateId;
    private double latitude, longitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_address);
        activity = this;
        context = getApplicationContext();

        // getInt falls back to -1 when the intent has extras but no "addressId".
        addressId = getIntent().getExtras().getInt("addressId", -1);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(addressId > 0 ? "Edit Address" : "Add Address");

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        Typeface typeface = Utility.getFontStyle(context);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAddressTitle = (EditText) findViewById(R.id.edt_address_title);
        mFirstName = (EditText) findViewById(R.id.edt_first_name);
        mLastName = (EditText) findViewById(R.id.edt_last_name);
        mMobile = (EditText) findViewById(R.id.edt_mobile);
        mAddress1 = (EditText) findViewById(R.id.edt_address1);
        mAddress2 = (EditText) findViewById(R.id.edt_address2);
        mLocality = (EditText) findViewById(R.id.edt_locality);
        mPincode = (EditText) findViewById(R.id.edt_pincode);
        mDefault = (CheckBox) findViewById(R.id.chk_default);
        mSave = (TextView) findViewById(R.id.txv_save);

        mAddressTitle.setTypeface(typeface);
        mFirstName.setTypeface(typeface);
        mLastName.setTypeface(typeface);
        mMobile.setTypeface(typeface);
        mAddress1.setTypeface(typeface);
        mAddress2.setTypeface(typeface);
        mLocality.setTypeface(typeface);
        mPincode.setTypeface(typeface);
        mDefault.setTypeface(typeface);
        mSave.setTypeface(typeface, Typeface.BOLD);
        // Caps the mobile field at 10 and the pincode field at 6, in line with the 10 digit check
        // made on save.
        Constants.setDigitsFilter(mMobile, 10);
        Constants.setDigitsFilter(mPincode, 6);
        mSave.setOnClickListener(this);

        // Only edit mode loads data; without a network the form stays empty, yet a later Save
        // still sends what the user typed under this addressId.
        if (addressId > 0) {
            conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {
                new GetAddress().execute();
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mSave) {
            // The checks run in this order and only the first failing one is reported; title, last
            // name and second address line are optional.
            if (mFirstName.getText().toString().trim().length() == 0) {
                Toast.makeText(context, "Please enter first name", Toast.LENGTH_SHORT).show();
            } else if (!Constants.isValidPhoneNum(mMobile.getText().toString().trim())) {
                Toast.makeText(context, "Please enter a 10 digit mobile number", Toast.LENGTH_SHORT).show();
            } else if (mAddress1.getText().toString().trim().length() == 0) {
                Toast.makeText(context, "Please enter address", Toast.LENGTH_SHORT).show();
            } else if (mLocality.getText().toString().trim().length() == 0) {
                Toast.makeText(context, "Please enter locality", Toast.LENGTH_SHORT).show();
            } else if (mPincode.getText().toString().trim().length() == 0) {
                Toast.makeText(context, "Please enter pincode", Toast.LENGTH_SHORT).show();
            } else {
                // The network is checked again at save time because it may have dropped since the
                // screen opened.
                conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    new SaveAddress().execute();
                } else {
                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // A field that is missing or null reads as empty.
    private String value(JSONObject json, String key) {
        // optString gives "" for a missing key and the text "null" for a JSON null, so both end up
        // as "", as does any literal "null" regardless of case.
        String text = json.optString(key);
        return text.equalsIgnoreCase("null") ? "" : text;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fills the form with the address being edited.
     */
    public class GetAddress extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The service returns all addresses of the student, not just the one being edited;
                // any exception leaves soapObject null, which leads to the alert in onPostExecute.
                soapObject = SoapObjectProvider.GetSchoolStoreAddresses(context, Integer.parseInt(studentEnrollmentId));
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
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStoreStudentAddressResult") != null) {
                        String response = soapObject.getProperty("GET_SchoolStoreStudentAddressResult").toString();
                        // "0" means the student has no addresses, so the form stays empty.
                        if (!response.equals("0")) {
                            JSONArray jsonArray = new JSONArray(response);
                            // Every entry is checked against addressId; if none matches, the form
                            // stays empty and the hidden fields keep their defaults.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject address = jsonArray.getJSONObject(i);
                                if (address.getInt("SchoolStoreStudentAddressDetailsID") == addressId) {
                                    mAddressTitle.setText(value(address, "AddressTitle"));
                                    mFirstName.setText(value(address, "FirstName"));
                                    mLastName.setText(value(address, "LastName"));
                                    mMobile.setText(value(address, "Mobile"));
                                    mAddress1.setText(value(address, "Address1"));
                                    mAddress2.setText(value(address, "Address2"));
                                    mLocality.setText(value(address, "Locality"));
                                    mPincode.setText(value(address, "Pincode"));
                                    // Only an IsDefault of 1 ticks the box; a missing value reads
                                    // as 0.
                                    mDefault.setChecked(address.optInt("IsDefault") == 1);
                                    middleName = value(address, "MiddleName");
                                    cityId = address.optInt("CityID");
                                    stateId = address.optInt("StateId");
                                    latitude = address.optDouble("Latitude", 0);
                                    // Longitude is read from the key "Langitude"; a missing or
                                    // non-numeric value gives 0.
                                    longitude = address.optDouble("Langitude", 0);
                                    // Kept so the save sends it back; an empty value is later
                                    // replaced by the locality.
                                    selectedLocation = value(address, "SelectedLocation");
                                }
                            }
                        }
                    }
                } else {
                    // A null soapObject means the call threw or returned nothing.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class SaveAddress extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        /**
         * Copies of the form, taken in onPreExecute on the main thread so doInBackground never
         * reads views.
         */
        String addressTitle, firstName, lastName, mobile, address1, address2, locality, pincode;
        int isDefault;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
            addressTitle = mAddressTitle.getText().toString().trim();
            firstName = mFirstName.getText().toString().trim();
            lastName = mLastName.getText().toString().trim();
            mobile = mMobile.getText().toString().trim();
            address1 = mAddress1.getText().toString().trim();
            address2 = mAddress2.getText().toString().trim();
            locality = mLocality.getText().toString().trim();
            pincode = mPincode.getText().toString().trim();
            isDefault = mDefault.isChecked() ? 1 : 0;
            // A new address, or an edited one without a SelectedLocation, sends its locality as
            // the selected location; the assignment writes the activity field, so it persists for
            // later saves.
            if (selectedLocation == null || selectedLocation.length() == 0 || selectedLocation.equalsIgnoreCase("null")) {
                selectedLocation = locality;
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Parsing the enrollment id or the call itself may throw; the exception is printed and
            // soapObject stays null.
            try {
                // A new address is sent with id 0.
                soapObject = SoapObjectProvider.SaveSchoolStoreAddresses(context, Integer.parseInt(studentEnrollmentId),
                        address1, address2, cityId, stateId, pincode, mobile, firstName, lastName, middleName, isDefault,
                        addressId > 0 ? addressId : 0, locality, latitude, longitude, addressTitle, selectedLocation);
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
            try {
                if (soapObject != null) {
                    // If the result property is missing, no message appears and the screen stays
                    // open.
                    if (soapObject.getProperty("SAVE_SchoolStoreStudentAddress_NewResult") != null) {
                        String saveResult = soapObject.getProperty("SAVE_SchoolStoreStudentAddress_NewResult").toString();
                        // "0" means nothing was saved: the dialog keeps the form open for another
                        // try, while any other value counts as saved and closes the screen.
                        if (saveResult.equals("0")) {
                            Utility.showInfoDialog(activity, "The address could not be saved, please try again");
                        } else {
                            Toast.makeText(context, "Address saved", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps the dialog from outliving the visible screen; a running task still
        // checks isShowing before dismissing it again.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
