/*
 * Lets a parent submit a text review with a star rating. initialisations ties the rating bar to a
 * descriptive label and the submit button to onClick, which validates the input and, when a
 * network is available, starts SaveReviewAndRating. That task reads organisation, branch, name and
 * contact details from shared preferences and sends them with the review through
 * SoapObjectProvider on a background thread. On the UI thread it then shows the server's reply in
 * a dialog whose button finishes the activity.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import org.ksoap2.serialization.SoapObject;

public class ReviewAndRatingActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText mReview;
    private RatingBar mRating;
    private TextView mRatingStatus;
    private Button mSubmit;
    private Context context;
    /**
     * Activity context, used for dialogs; context holds the application context, used for
     * resources and preferences.
     */
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_rating);
        getSupportActionBar().setTitle("Rating And Review");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        context = getApplicationContext();

        initialisations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean isSelected;
        switch (id) {
            case android.R.id.home:
                // The Up button behaves like the back key and closes this screen.
                onBackPressed();
                isSelected = true;
                break;
            default:
                isSelected = super.onOptionsItemSelected(item);
                break;
        }
        return isSelected;
    }

    private void initialisations(){

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mReview = (EditText) findViewById(R.id.edt_review);
        mRating = (RatingBar) findViewById(R.id.rating_bar);
        mRatingStatus = (TextView) findViewById(R.id.txv_rating_status);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so a half-star value such as 4.5 shows Very Good. For 0, no
                // branch matches, and the label keeps its previous text and colour.
                int ratingInt = (int) rating;
                if(ratingInt == 5) {
                    mRatingStatus.setText("Excellent");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.color1));
                } else if (ratingInt == 4) {
                    mRatingStatus.setText("Very Good");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.mcb_blue));
                } else if (ratingInt == 3) {
                    mRatingStatus.setText("Good");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.otp_color));
                } else if (ratingInt == 2) {
                    mRatingStatus.setText("Average");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.color6));
                } else if (ratingInt == 1) {
                    mRatingStatus.setText("Bad");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.mcb_red));
                }
            }
        });
        // Set after the listener is attached, so the label is filled in for the default of five
        // stars.
        mRating.setRating(5);

        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String review = mReview.getText().toString();
        int rating = (int) mRating.getRating();

        // The review is checked first and any character counts, so whitespace alone passes. The
        // rating must be at least one whole star after truncation, so 0.5 is rejected as 0.
        if (review.length() > 0) {
            if (rating > 0) {
                saveReviewAndRating(review, rating);
            } else {
                Utility.showInfoDialog(activity, "Please select rating");
            }
        } else {
            Utility.showInfoDialog(activity, "Please enter review");
        }
    }

    private void saveReviewAndRating(String review, int rating) {
        // Connectivity is checked before the task starts, so no spinner appears when offline.
        if (Utility.hasNetworkConnection(context)) {
            new SaveReviewAndRating(review, rating).execute();
        } else {
            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }

    public class SaveReviewAndRating extends AsyncTask<String, String, String> {
        /**
         * Set on the background thread and read in onPostExecute; it stays null if the request
         * threw.
         */
        SoapObject soapObject;
        String review;
        int rating;

        SaveReviewAndRating(String review, int rating) {
            this.review = review;
            this.rating = rating;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing())
                mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                SharedPreferences mSharedPref = Utility.getSharedPrefs(context);
                String orgId = mSharedPref.getString("orgnizationIdKey", "0");
                String branchId = mSharedPref.getString("branchid", "0");
                String name = mSharedPref.getString("fullnameKey", "");
                String fatherPhone = mSharedPref.getString("FatherPhoneKey", "");
                String motherPhone = mSharedPref.getString("MotherPhoneKey", "");
                String fatherEmail = mSharedPref.getString("FatherEmailKey", "");
                String motherEmail = mSharedPref.getString("MotherEmailKey", "");
                // Contact fallback: a father's phone that is empty, null or the literal text null
                // is replaced by the mother's. For example, FatherPhoneKey stored as null with
                // MotherPhoneKey set sends the mother's number. The mother's value is used as it
                // is, even if also empty. Email follows the same rule.
                String mobileNo = fatherPhone;
                if (mobileNo == null || mobileNo.length() == 0 || mobileNo.equalsIgnoreCase("null")) {
                    mobileNo = motherPhone;
                }
                String email = fatherEmail;
                if (email == null || email.length() == 0 || email.equalsIgnoreCase("null")) {
                    email = motherEmail;
                }

                // orgId and branchId are stored as strings; a non-numeric value throws here, is
                // caught, and leaves soapObject null.
                soapObject = SoapObjectProvider.SaveSchoolStoreAddresses(context, Integer.parseInt(orgId),
                        Integer.parseInt(branchId), name, mobileNo, email, review, rating);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed first, so every outcome below starts without it.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Save_StudentReviewsRatingsResult") != null) {
                        String saveReviewAndRatingResult = soapObject.getProperty("Save_StudentReviewsRatingsResult").toString();

                        // Any result other than "0" is shown verbatim as the message. The dialog
                        // cannot be cancelled, and its button finishes the activity. A result of
                        // "0", or a missing property, shows nothing and leaves the form open.
                        if (!saveReviewAndRatingResult.equals("0")) {
                            new AlertDialog.Builder(activity)
                                    .setMessage(saveReviewAndRatingResult)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.cancel();
                                            ReviewAndRatingActivity.this.finish();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while reading the reply and a null reply both fall back to
                    // Utility's generic alert.
                    Utility.showAlertDialog(activity);
                }
            } else  {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
