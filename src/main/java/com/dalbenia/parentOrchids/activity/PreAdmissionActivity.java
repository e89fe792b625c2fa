/*
 * Serves as the home screen for a pre-admission user. On creation it shows a greeting based on the
 * hour of day and displays the name and mobile number kept in shared preferences under EnquiryName
 * and EnquiryMobileNo. It also hides the application and registration cards and routes every tap
 * through onClick. Three cards open the same announcements screen with a type code, three icons
 * open external pages, and the logout icon clears those two preference keys. The enquiry card runs
 * GetEnquiries, which fetches this mobile number's enquiries over SOAP and opens either the
 * details screen or a new enquiry form. Analytics records the screen on each resume and logs an
 * event after each parsed fetch.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.util.Calendar;

import org.json.JSONArray;
import org.ksoap2.serialization.SoapObject;

public class PreAdmissionActivity extends AppCompatActivity implements View.OnClickListener {
    TextView mWelcome, mName, mMobile;
    TextView mAnnouncements, mNewsLetters, mPhotoGallery, mEnquiry, mApplication, mRegistration;
    CardView mNewsLettersCV, mPhotoGalleryCV, mAnnouncementsCV, mEnquiryCV, mApplicationCV, mRegistrationCV;
    ImageView facebook, blog, youtube, logout;
    Typeface typeface;
    private TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_admission);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        typeface = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        initializations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the screen name is reported again each time,
        // not only on first creation.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this,  "Pre Admissions Screen", null);
    }

    private void initializations() {
        mWelcome = (TextView) findViewById(R.id.txv_welcome);
        mName = (TextView) findViewById(R.id.txv_name);
        mMobile = (TextView) findViewById(R.id.txv_mobile);
        mAnnouncements = (TextView) findViewById(R.id.txv_announcements);
        mNewsLetters = (TextView) findViewById(R.id.txv_news_letters);
        mPhotoGallery = (TextView) findViewById(R.id.txv_photo_gallery);
        mEnquiry = (TextView) findViewById(R.id.txv_enquiry);
        mApplication = (TextView) findViewById(R.id.txv_application);
        mRegistration = (TextView) findViewById(R.id.txv_registration);
        facebook = (ImageView) findViewById(R.id.facebook);
        blog = (ImageView) findViewById(R.id.blog);
        youtube = (ImageView) findViewById(R.id.youtube);
        logout = (ImageView) findViewById(R.id.img_logout);

        mWelcome.setTypeface(typeface, Typeface.BOLD);
        mName.setTypeface(typeface, Typeface.BOLD);
        mMobile.setTypeface(typeface);
        mAnnouncements.setTypeface(typeface);
        mNewsLetters.setTypeface(typeface);
        mPhotoGallery.setTypeface(typeface);
        mEnquiry.setTypeface(typeface);
        mApplication.setTypeface(typeface);
        mRegistration.setTypeface(typeface);

        // The same two keys are removed on logout, and GetEnquiries reads the mobile number again
        // from this file, so all three places must use identical key names. A missing key shows as
        // empty text.
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String name = mSharedPref.getString("EnquiryName", "");
        String mobileNo = mSharedPref.getString("EnquiryMobileNo", "");
        mName.setText(name);
        mMobile.setText("Mobile No: " + mobileNo);

        mNewsLettersCV = (CardView) findViewById(R.id.cv_news_letters);
        mPhotoGalleryCV = (CardView) findViewById(R.id.cv_photo_gallery);
        mAnnouncementsCV = (CardView) findViewById(R.id.cv_announcements);
        mEnquiryCV = (CardView) findViewById(R.id.cv_enquiry);
        mApplicationCV = (CardView) findViewById(R.id.cv_application);
        mRegistrationCV = (CardView) findViewById(R.id.cv_registration);

        // Both cards stay hidden even though listeners are attached below; a view with GONE
        // visibility receives no clicks.
        mApplicationCV.setVisibility(View.GONE);
        mRegistrationCV.setVisibility(View.GONE);

        mNewsLettersCV.setOnClickListener(this);
        mPhotoGalleryCV.setOnClickListener(this);
        mAnnouncementsCV.setOnClickListener(this);
        mEnquiryCV.setOnClickListener(this);
        mApplicationCV.setOnClickListener(this);
        mRegistrationCV.setOnClickListener(this);
        facebook.setOnClickListener(this);
        blog.setOnClickListener(this);
        youtube.setOnClickListener(this);
        logout.setOnClickListener(this);

        // HOUR_OF_DAY runs from 0 to 23, so the four ranges cover every hour: 0-11 morning, 12-15
        // afternoon, 16-20 evening, 21-23 night. For example, 15 gives Good Afternoon and 16 gives
        // Good Evening.
        Calendar rightNow = Calendar.getInstance();
        int timeOfDay = rightNow.get(Calendar.HOUR_OF_DAY);
        if (timeOfDay >= 0 && timeOfDay < 12) {
            mWelcome.setText("Good Morning");
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            mWelcome.setText("Good Afternoon");
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            mWelcome.setText("Good Evening");
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            mWelcome.setText("Good Night");
        }
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity. Anything not matched, namely the enquiry card and the
        // two hidden cards, falls to the final branch.
        if (view == facebook) {
            try {
                // Uses the page address passed in the launch extras when it is present and not the
                // literal text null. Otherwise the intent comes from getOpenFacebookIntent.
                String facebookURL = getIntent().getExtras().getString("FacebookURL", "").trim();
                if (facebookURL != null && facebookURL.length() > 0 && !facebookURL.equalsIgnoreCase("null")) {
                    Uri uri = Uri.parse(facebookURL);
                    Intent facebookUrlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(facebookUrlIntent);
                } else {
                    Intent facebookIntent = getOpenFacebookIntent(this);
                    startActivity(facebookIntent);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (view == blog) {
            Uri uri = Uri.parse("http://www.school.example/blog");
            Intent blogIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(blogIntent);
        } else if (view == youtube) {
            Uri uri = Uri.parse("http://portal.example/Default/YouTube.aspx");
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(youtubeIntent);
        } else if (view == logout) {
            // Asks for confirmation first; only YES clears the stored enquiry keys.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("Are you sure you want logout?");
            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSharedPref.edit();
                    mEditor.remove("EnquiryName");
                    mEditor.remove("EnquiryMobileNo");
                    // commit writes synchronously, so the keys are gone before the login screen
                    // starts. finish removes this screen from the back stack.
                    mEditor.commit();
                    Intent loginIntent = new Intent(PreAdmissionActivity.this, LoginActivity.class);
                    loginIntent.putExtra("From", "FromSplash");
                    startActivity(loginIntent);
                    finish();
                }
            });
            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        } else if (view == mAnnouncementsCV) {
            Intent in = new Intent(this, PreAdmissionAnnouncementsActivity.class);
            // The three cards share one screen and differ only by this Type code: A here, N for
            // newsletters, P for the photo gallery.
            in.putExtra("Type", "A");
            startActivity(in);
        } else if (view == mNewsLettersCV) {
            Intent in = new Intent(this, PreAdmissionAnnouncementsActivity.class);
            in.putExtra("Type", "N");
            startActivity(in);
        } else if (view == mPhotoGalleryCV) {
            Intent in = new Intent(this, PreAdmissionAnnouncementsActivity.class);
            in.putExtra("Type", "P");
            startActivity(in);
        } else {
            getEnquiries();
        }
    }

    /**
     * Checks whether the package is installed: getPackageInfo throws when it is not, and the catch
     * then falls back to a web address. When the package is installed, the intent uses the app's
     * own page scheme. The method is static, so it needs only a Context.
     */
    public static Intent getOpenFacebookIntent(Context context) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "000000000000000"));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/ExampleSchoolPage"));
        }
        return intent;
    }

    private void getEnquiries() {
        // Starts the request only with an active, available and connected network. Otherwise a
        // short toast is shown and nothing is fetched.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetEnquiries().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the enquiry list for the stored mobile number off the main thread and chooses the
     * next screen from the result.
     */
    public class GetEnquiries extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Any exception is only logged; soapObject then stays null and onPostExecute shows the
            // alert that closes this screen.
            try {
                SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
                String mobileNo = sharedPreferences.getString("EnquiryMobileNo", "");
                soapObject = SoapObjectProvider.getEnquiryDetails(getApplicationContext(), mobileNo);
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
            // The reply is handled in layers. A null soapObject shows the closing alert, and a
            // missing result property only dismisses the spinner. The string 0 shows an
            // invalid-key toast, and anything else must parse as a JSON array.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetEnquiryDetails_AppResult") != null) {
                        String getEnquiryDetailsResult = soapObject.getProperty("GetEnquiryDetails_AppResult").toString();
                        if (getEnquiryDetailsResult.equals("0")) {
                            Toast.makeText(getApplicationContext(), "Invalid API Key", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray enquiryDetails = new JSONArray(getEnquiryDetailsResult);
                            SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile_no", mSharedPref.getString("EnquiryMobileNo", ""));
                            // The event is logged before routing, for every parsed reply, whether
                            // or not it holds entries.
                            mFirebaseAnalytics.logEvent("Pre_Admission", bundle);

                            // An empty array such as [] sends the user to the new enquiry form;
                            // one or more entries open the details screen.
                            if (enquiryDetails.length() > 0) {
                                Intent in = new Intent(PreAdmissionActivity.this, EnquiryDetailsActivity.class);
                                startActivity(in);
                            } else {
                                Intent in = new Intent(PreAdmissionActivity.this, AdmissionsEnquiryActivity.class);
                                startActivity(in);
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(PreAdmissionActivity.this, "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    private void showAlertDialog(String text) {
        // The dialog cannot be cancelled, so the only way out is the button, which both closes the
        // dialog and finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
        builder.setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow behaves like back. The home action opens the user type selection screen
            // with a From extra of FromSplash and finishes this screen.
            case android.R.id.home:
                super.onBackPressed();
                result = true;
                break;
            case R.id.action_home:
                Intent i = new Intent(this, UserTypeSelectionActivity.class);
                i.putExtra("From", "FromSplash");
                startActivity(i);
                finish();
                result = true;
                break;
            default:
                // Any other item goes to the default handling, whose return value is passed
                // through.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
