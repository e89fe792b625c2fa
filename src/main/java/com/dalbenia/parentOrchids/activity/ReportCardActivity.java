/*
 * Shows a student's report card for one term in a WebView. onCreate opens a progress dialog, then
 * setUpIds reads the year and term from the launching intent's extras and the enrollment id from
 * shared preferences, builds the report URL and loads it. The WebViewClient dismisses the dialog
 * when a page finishes loading. A grades button forwards the same extras to
 * ReportCardDetailActivity. GetCCEReportCardHTML fetches the report HTML over SOAP and loads it
 * into the same WebView, again relying on onPageFinished to clear the dialog.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;

import org.ksoap2.serialization.SoapObject;

public class ReportCardActivity extends AppCompatActivity {

    Context context;
    /**
     * Static handle to the most recently created instance; it serves as the dialog context and is
     * the activity that showAlertDialog finishes.
     */
    public static AppCompatActivity myActivity;
    WebView mreportCardView;
    public String yearId;
    public int studentEnrollmentId, branchSectionId, term;
    public String termName;
    private ProgressDialog mProgress;
    private ConnectivityManager conMgr;
    /**
     * Static, and within this class assigned only in setUpIds, so onResume depends on onCreate
     * having already run setUpIds.
     */
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = ReportCardActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        context = getApplicationContext();
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Shown before setUpIds starts loading, so onPageFinished has a dialog to dismiss; it
        // takes the activity rather than the application context because a dialog needs a window.
        mProgress = ProgressDialog.show(myActivity, "", "Please wait for a moment...");
        setUpIds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so mSharedPref is already set; the event carries the stored user
        // name, or an empty string if none is stored.
        mFirebaseAnalytics.setCurrentScreen(this, "Report Card Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_REPORT_CARD", bundle);
    }

    private void setUpIds() {
        mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Precondition: the launching intent carries extras, since getExtras returns null
        // otherwise and the next line throws. A missing TermId becomes 0, and a missing TermName
        // leaves the title as Report Card.
        Bundle b = getIntent().getExtras();
        yearId = b.getString("academicyearId");
        term = b.getInt("TermId", 0);
        getSupportActionBar().setTitle(b.getString("TermName", "Report Card"));
        // Ids are stored as strings; a missing key parses as 0, but a non-numeric stored value
        // throws NumberFormatException here.
        branchSectionId = Integer.parseInt(mSharedPref.getString("BranchSectionIDKey", "0"));
        studentEnrollmentId = Integer.parseInt(mSharedPref.getString("studentEnrollmentIdKey", "0"));
        mreportCardView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mreportCardView.getSettings();
        // JavaScript and DOM storage are enabled for the report page; overview mode with a wide
        // viewport scales the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        mreportCardView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("url$$:: ", url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("url@@:: ", url);
                // The isShowing check means page loads after the first one do nothing here.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });
        mreportCardView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps through the WebView's history while it has any. Both the down and up
                // events are consumed so the activity does not also act on them, but goBack runs
                // only on the down event, so one press moves back one page. With no history, false
                // lets the activity handle back.
                if (keyCode == KeyEvent.KEYCODE_BACK && mreportCardView.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mreportCardView.goBack();
                    }
                    return true;
                }
                return false;
            }
        });
        mreportCardView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Example: enrollment 42, year "7" and term 2 give the report_card_main_url resource
        // followed by
        // /CCE/CCEReportCard_App_New?StudentEnrollmentID=42&AcademicYearID=7&TermID=2&Head=1&WithScholastic=-1.
        String reportCardUrl = getResources().getString(R.string.report_card_main_url) +
                "/CCE/CCEReportCard_App_New?StudentEnrollmentID=" +
                String.valueOf(studentEnrollmentId) +
                "&AcademicYearID=" + yearId
                + "&TermID=" + String.valueOf(term) + "&Head=1&WithScholastic=-1";
        mreportCardView.loadUrl(reportCardUrl);
        // The same term's grades, in scholastic and co-scholastic tabs.
        findViewById(R.id.btn_grades).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtras copies every extra of this screen's intent, so the detail screen
                // receives the same academic year, term and term name.
                startActivity(new Intent(myActivity, ReportCardDetailActivity.class).putExtras(getIntent()));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isItemSelected;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button leaves the screen directly, without stepping back through the
                // WebView's history.
                super.onBackPressed();
                isItemSelected = true;
                break;
            default:
                isItemSelected = super.onOptionsItemSelected(item);
                break;
        }
        return isItemSelected;
    }

    private void getCCEReportCardHTML() {
        conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // The fetch starts only when an active network exists and reports itself both available
        // and connected; otherwise only a toast is shown.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetCCEReportCardHTML().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetCCEReportCardHTML extends AsyncTask<String, String, String> {
        /**
         * Written on the background thread and read in onPostExecute; it stays null if the call
         * threw.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Reuses the dialog created in onCreate, which onPageFinished may already have
            // dismissed.
            mProgress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure, including a non-numeric yearId in parseInt, is caught and leaves
                // soapObject null, which onPostExecute reports as a network error.
                soapObject = SoapObjectProvider.GetCCEReportCardHTML(context, studentEnrollmentId, term, Integer.parseInt(yearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null response and a response without the result property both dismiss the
                // dialog and show the same blocking error dialog.
                if (soapObject != null) {
                    if (soapObject.getProperty("CCEReportCard_AppResult") != null) {
                        String reportCardHTMLresult = soapObject.getProperty("CCEReportCard_AppResult").toString();
                        Log.v("reportCardHTMLresult", reportCardHTMLresult);
                        // The HTML is loaded with a null base URL, so relative ../ references are
                        // made absolute. For example, ../img/a.png becomes the
                        // report_card_main_url string immediately followed by img/a.png.
                        reportCardHTMLresult = reportCardHTMLresult.replace("../", getResources().getString(R.string.report_card_main_url));
                        // The progress dialog is not dismissed on this path; onPageFinished clears
                        // it once this HTML has loaded.
                        mreportCardView.loadDataWithBaseURL(null, reportCardHTMLresult, "text/html", "UTF-8", null);
                    }else {
                        if(mProgress!= null && mProgress.isShowing()){
                            mProgress.dismiss();
                        }
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                }else {
                    if(mProgress!= null && mProgress.isShowing()){
                        mProgress.dismiss();
                    }
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(mProgress!= null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                Toast.makeText(context,"Something went wrong, please try again!!",Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showAlertDialog(String text) {
        // The dialog is not cancelable, so the only way out is its button, which closes the dialog
        // and finishes the activity held in myActivity.
        new AlertDialog.Builder(new ContextThemeWrapper(myActivity, R.style.MyDialogTheme))
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                        myActivity.finish();
                    }
                }).show();
    }
}
