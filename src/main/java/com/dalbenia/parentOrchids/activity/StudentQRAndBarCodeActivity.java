/*
 * Shows a student's identification details fetched from a SOAP service, together with a QR code
 * built from the stored student GUID and a CODE_39 barcode built from the returned ScreteNumber.
 * onCreate sets up the action bar, preferences and progress dialog, then initializations hides
 * every detail row and starts the fetch only if a network is connected. GetStudentIdentifications
 * encodes the QR bitmap and calls the service on the background thread, then on the UI thread
 * parses the first JSON object and reveals only the rows that hold real values. Both encoded
 * strings end in "/P" when the lower-cased user name starts with "p_", otherwise "/S". The bitmap
 * fields carry results from the background step to the UI step.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class StudentQRAndBarCodeActivity extends AppCompatActivity {

    /**
     * mQRCode receives the bitmap built in doInBackground; mBarCode receives the one built in
     * onPostExecute.
     */
    private ImageView mQRCode, mBarCode;
    /**
     * Side length in pixels of the square QR matrix requested from ZXing; TextToImageEncode passes
     * it as both width and height.
     */
    public static final int QRcodeWidth = 500;
    /**
     * Requested barcode size; the bitmap itself is sized from the matrix ZXing returns, not
     * directly from these constants.
     */
    public static final int BarcodeWidth = 500;
    public static final int BarcodeHeight = 200;
    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * bitmap is written on the background thread and read in onPostExecute, which runs after
     * doInBackground finishes; bitmap1 holds the barcode.
     */
    private Bitmap bitmap, bitmap1;
    private SharedPreferences mSharedPref;
    /**
     * Each row container starts GONE and is made visible only when its field has a usable value.
     */
    private LinearLayout mMainLL, mUniqueIdLL, mGovernmentIdLL, mSmartCardNoLL, mRollNoLL, mAdmissionNoLL, mEnrollmentCodeLL, mSecretNoLL;
    private TextView mUniqueId, mGovernmentId, mSmartCardNo, mRollNo, mAdmissionNo, mEnrollmentCode, mSecretNo, mOtherDetails;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_qr_and_bar_code);
        activity = StudentQRAndBarCodeActivity.this;
        // The application context is used for the connectivity service, the shared preferences,
        // toasts and the SOAP call.
        context = getApplicationContext();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Details");
        // mSharedPref supplies the user name, student GUID, enrollment id and academic year id
        // that the task reads.
        mSharedPref = Utility.getSharedPrefs(context);

        // Shown in onPreExecute and dismissed on both branches of onPostExecute.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // initializations ends by starting the network fetch, so it must run after the content
        // view is set.
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializations(){
        mQRCode = (ImageView) findViewById(R.id.img_qr_code);
        mBarCode = (ImageView) findViewById(R.id.img_bar_code);
        mMainLL = (LinearLayout) findViewById(R.id.ll_main);
        mUniqueIdLL = (LinearLayout) findViewById(R.id.ll_student_unique_id);
        mGovernmentIdLL = (LinearLayout) findViewById(R.id.ll_government_id);
        mSmartCardNoLL = (LinearLayout) findViewById(R.id.ll_smart_card_no);
        mRollNoLL = (LinearLayout) findViewById(R.id.ll_roll_no);
        mAdmissionNoLL = (LinearLayout) findViewById(R.id.ll_admission_no);
        mEnrollmentCodeLL = (LinearLayout) findViewById(R.id.ll_enrollment_code);
        mSecretNoLL = (LinearLayout) findViewById(R.id.ll_secret_no);
        mOtherDetails = (TextView)findViewById(R.id.txv_other_details);
        mUniqueId = (TextView) findViewById(R.id.txv_student_unique_id);
        mGovernmentId = (TextView) findViewById(R.id.txv_government_id);
        mSmartCardNo = (TextView) findViewById(R.id.txv_smart_card_no);
        mRollNo = (TextView) findViewById(R.id.txv_roll_no);
        mAdmissionNo = (TextView) findViewById(R.id.txv_admission_no);
        mEnrollmentCode = (TextView) findViewById(R.id.txv_enrollment_code);
        mSecretNo = (TextView) findViewById(R.id.txv_secret_no);

        // The main layout stays hidden until the service returns a result other than "0".
        mMainLL.setVisibility(View.GONE);

        // All detail rows are hidden up front so that rows without data never appear.
        mOtherDetails.setVisibility(View.GONE);
        mUniqueIdLL.setVisibility(View.GONE);
        mGovernmentIdLL.setVisibility(View.GONE);
        mSmartCardNoLL.setVisibility(View.GONE);
        mRollNoLL.setVisibility(View.GONE);
        mAdmissionNoLL.setVisibility(View.GONE);
        mEnrollmentCodeLL.setVisibility(View.GONE);
        mSecretNoLL.setVisibility(View.GONE);
        SharedPreferences sharedpreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        sharedpreferences.getString("fullnameKey", "");
        sharedpreferences.getString("usernamekey", "").toLowerCase();
        // Replaces the "Details" title set in onCreate.
        getSupportActionBar().setTitle("QR - Bar Code");
        // Runs last because onPostExecute writes into the views found above.
        getStudentIdentifications();
    }

    /**
     * Encodes Value as a 500x500 QR_CODE and maps each set module to R.color.black and each unset
     * one to R.color.white. On IllegalArgumentException from the writer it shows the message in a
     * toast and returns null, so callers must check for null.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE, QRcodeWidth, QRcodeWidth, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {
            Illegalargumentexception.printStackTrace();
            Toast.makeText(getApplicationContext(), Illegalargumentexception.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        // Pixels are stored row by row: (x, y) sits at y * width + x, so a 500-wide matrix puts
        // (3, 2) at index 1003.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.black) : getResources().getColor(R.color.white);
            }
        }
        // ARGB_4444 stores 16 bits per pixel.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight,
                Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Same mapping as TextToImageEncode but as a 500x200 CODE_39 barcode with literal colour
     * values and a 32-bit ARGB_8888 bitmap. Content that CODE_39 cannot encode makes the writer
     * throw IllegalArgumentException, which yields a toast and a null result.
     */
    Bitmap TextToBarCodeImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.CODE_39, BarcodeWidth, BarcodeHeight, null
            );
        } catch (IllegalArgumentException Illegalargumentexception) {
            Illegalargumentexception.printStackTrace();
            Toast.makeText(getApplicationContext(), Illegalargumentexception.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                // 0xFF000000 is opaque black and 0xFFFFFFFF opaque white, independent of the
                // colour resources.
                pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight,
                Bitmap.Config.ARGB_8888);
        // A stride equal to the width packs each row straight after the previous one.
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * The task starts only when active network info exists and reports available and connected;
     * otherwise a toast is shown, the progress dialog never appears and the main layout stays
     * hidden.
     */
    private void getStudentIdentifications() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentIdentifications().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * None of the AsyncTask's type parameters carry data: no arguments are passed, no progress is
     * published and doInBackground returns null, so results travel through fields.
     */
    public class GetStudentIdentifications extends AsyncTask<String, String, String> {
        /**
         * Stays null if the service call throws or returns null; onPostExecute branches on this.
         */
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                String userName = mSharedPref.getString("usernamekey", "").toLowerCase();
                String encryptedMsg = mSharedPref.getString("StudentGUID", "");
                // Suffix rule: a user name "p_x1" gives GUID + "/P", any name not starting with
                // "p_" gives GUID + "/S".
                String encMsg = encryptedMsg + "/S";
                if(userName.startsWith("p_")){
                    encMsg = encryptedMsg + "/P";
                }
                try {
                    // A WriterException is only logged, leaving bitmap null, so the QR view is not
                    // updated.
                    bitmap = TextToImageEncode(encMsg);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                // Defaults of "0" let parseInt succeed when a key is missing; a non-numeric stored
                // value throws NumberFormatException, caught below, leaving soapObject null and
                // leading to the alert dialog.
                String enrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                String acaddemicyearId = mSharedPref.getString("academicyearIdKey", "0");

                soapObject = SoapObjectProvider.GetStudentIdentifications(context, Integer.parseInt(enrollmentId), Integer.parseInt(acaddemicyearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // A non-null response dismisses the dialog before parsing.
            if (soapObject != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                try {
                    if (soapObject.getProperty("GetStudentIdentificationsResult") != null) {
                        String result = soapObject.getProperty("GetStudentIdentificationsResult").toString();

                        // A result of "0" shows nothing: the main layout stays hidden and no alert
                        // appears.
                        if (!result.equals("0")) {
                            mMainLL.setVisibility(View.VISIBLE);
                            if (bitmap != null) {
                                mQRCode.setImageBitmap(bitmap);
                            }
                            // Any result other than "0" must be a JSON array; a parse failure
                            // jumps to the catch and shows the alert, with the main layout already
                            // visible.
                            JSONArray jsonArray = new JSONArray(result);

                            if (jsonArray.length() > 0) {
                                mOtherDetails.setVisibility(View.VISIBLE);
                                // Only the first element of the array is used.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                // getString throws JSONException when a key is absent, which skips
                                // all later rows and shows the alert dialog.
                                String GRNo = jsonObject.getString("GRNO");
                                String GovernmentID = jsonObject.getString("GovernmentID");
                                String SmartCardNo = jsonObject.getString("SmartCardNo");
                                String RollNo = jsonObject.getString("RollNo");
                                String AdmissionNo = jsonObject.getString("AdmissionNo");
                                String EnrollmentCode = jsonObject.getString("EnrollmentCode");
                                String ScreteNumber = jsonObject.getString("ScreteNumber");

                                // A value is shown only if it is non-empty and not the text "null"
                                // in any case, which is what getString yields for a JSON null;
                                // GRNO fills the unique id row.
                                if (GRNo != null && GRNo.length() > 0 && !GRNo.equalsIgnoreCase("null")) {
                                    mUniqueIdLL.setVisibility(View.VISIBLE);
                                    mUniqueId.setText(GRNo);
                                } else {
                                    mUniqueIdLL.setVisibility(View.GONE);
                                }
                                if (GovernmentID != null && GovernmentID.length() > 0 && !GovernmentID.equalsIgnoreCase("null")) {
                                    mGovernmentIdLL.setVisibility(View.VISIBLE);
                                    mGovernmentId.setText(GovernmentID);
                                } else {
                                    mGovernmentIdLL.setVisibility(View.GONE);
                                }
                                if (SmartCardNo != null && SmartCardNo.length() > 0 && !SmartCardNo.equalsIgnoreCase("null")) {
                                    mSmartCardNoLL.setVisibility(View.VISIBLE);
                                    mSmartCardNo.setText(SmartCardNo);
                                } else {
                                    mSmartCardNoLL.setVisibility(View.GONE);
                                }
                                if (RollNo != null && RollNo.length() > 0 && !RollNo.equalsIgnoreCase("null")) {
                                    mRollNoLL.setVisibility(View.VISIBLE);
                                    mRollNo.setText(RollNo);
                                } else {
                                    mRollNoLL.setVisibility(View.GONE);
                                }
                                if (AdmissionNo != null && AdmissionNo.length() > 0 && !AdmissionNo.equalsIgnoreCase("null")) {
                                    mAdmissionNoLL.setVisibility(View.VISIBLE);
                                    mAdmissionNo.setText(AdmissionNo);
                                } else {
                                    mAdmissionNoLL.setVisibility(View.GONE);
                                }
                                if (EnrollmentCode != null && EnrollmentCode.length() > 0 && !EnrollmentCode.equalsIgnoreCase("null")) {
                                    mEnrollmentCodeLL.setVisibility(View.VISIBLE);
                                    mEnrollmentCode.setText(EnrollmentCode);
                                } else {
                                    mEnrollmentCodeLL.setVisibility(View.GONE);
                                }
                                // ScreteNumber is never shown as text; it is encoded into the
                                // barcode with the same "/P" or "/S" suffix rule used for the QR
                                // content.
                                if (ScreteNumber != null && ScreteNumber.length() > 0 && !ScreteNumber.equalsIgnoreCase("null")) {

                                    String userName = mSharedPref.getString("usernamekey", "").toLowerCase();
                                    String encMsg = ScreteNumber + "/S";
                                    if(userName.startsWith("p_")){
                                        encMsg = ScreteNumber + "/P";
                                    }
                                    // A WriterException here is not caught locally and goes to the
                                    // outer catch, which shows the alert.
                                    bitmap1 = TextToBarCodeImageEncode(encMsg);
                                    if (bitmap1 != null) {
                                        mBarCode.setImageBitmap(bitmap1);
                                    } else {
                                        mBarCode.setVisibility(View.GONE);
                                    }
                                } else {
                                    mBarCode.setVisibility(View.GONE);
                                }
                                // The row for this number is kept hidden in every case.
                                mSecretNoLL.setVisibility(View.GONE);
                            } else {
                                // An empty array hides every detail row while the main layout,
                                // with the QR code, stays visible.
                                mOtherDetails.setVisibility(View.GONE);
                                mUniqueIdLL.setVisibility(View.GONE);
                                mGovernmentIdLL.setVisibility(View.GONE);
                                mSmartCardNoLL.setVisibility(View.GONE);
                                mRollNoLL.setVisibility(View.GONE);
                                mAdmissionNoLL.setVisibility(View.GONE);
                                mEnrollmentCodeLL.setVisibility(View.GONE);
                                mSecretNoLL.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (Exception ex) {
                    Utility.showAlertDialog(activity);
                    ex.printStackTrace();
                }
            } else {
                // A null response still dismisses the dialog before the alert is shown.
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        }
    }
    /**
     * Logs a PAGE_QR_BARCODE analytics event with the user name on every resume, including the
     * first start and each return to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedpreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        // Read without lower-casing, unlike the user name used for the suffix rule.
        String userName = sharedpreferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_QR_BARCODE", params);
    }
}
