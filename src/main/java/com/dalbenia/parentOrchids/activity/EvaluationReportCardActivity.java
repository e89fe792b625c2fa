/*
 * Shows a student's evaluation report card as a web page inside a WebView. onCreate builds the
 * base URL from a string resource and shows a progress dialog. setUpIds then reads the term and
 * evaluation from the intent extras and the student enrollment and academic year from shared
 * preferences, appends them as query parameters and loads the page. The WebViewClient closes the
 * dialog when a page finishes, and the back key walks the page history before leaving the screen.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;

public class EvaluationReportCardActivity extends AppCompatActivity {

    private static final String TAG = EvaluationReportCardActivity.class.getName();
    WebView mreportCardView;
    private String reportCardUrl = "";
    private ProgressDialog mProgress;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Application context; setUpIds uses it to open the shared preferences.
     */
    Context context;

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getSharedPreferences("", MODE_PRIVATE);
        pref.edit();
        mFirebaseAnalytics.setCurrentScreen(this, "Evaluation ReportCard Screen",
                null /* class override */);
        Bundle bundle = new Bundle();
        // Logs the stored user name, or "" if none is saved, each time the screen resumes.
        bundle.putString("user_name", pref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_EVALUATION_REPORT_CARD", bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        context = getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Ends with "?" so setUpIds can append the first parameter directly.
        reportCardUrl = getString(R.string.report_card_main_url) + "CCE/CCEEvaluationReportCard_App?";
        // Shown before the load starts and closed in onPageFinished.
        mProgress = ProgressDialog.show(this, "", "Please wait for a moment...");
        setUpIds();
    }

    private void setUpIds() {

        SharedPreferences pref = context.getSharedPreferences("", MODE_PRIVATE);
        // The caller must supply extras; getExtras returns null when none were given, and the next
        // line would then fail.
        Bundle b = getIntent().getExtras();
        // Missing extras default to term 0 and evaluation "0".
        int termId = b.getInt("TermId", 0);
        String evaluationId = b.getString("EvaluationId","0");

        getSupportActionBar().setTitle(b.getString("TermName", "Evaluation Report Card"));
        getSupportActionBar().setSubtitle(b.getString("Evaluation", ""));

        Integer.parseInt(pref.getString("BranchSectionIDKey", "0"));
        // Stored values default to "0"; a non-numeric stored string makes parseInt throw
        // NumberFormatException.
        int studentEnrollmentId = Integer.parseInt(pref.getString("studentEnrollmentIdKey", "0"));
        int academicYearId = Integer.parseInt(pref.getString("academicyearIdKey", "0"));

        mreportCardView = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = mreportCardView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page; pinch zoom works without
        // on-screen zoom buttons.
        webSettings.setJavaScriptEnabled(true);

        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Overview mode with a wide viewport zooms out so the whole page width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        mreportCardView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("url$$:: ", url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("url@@:: ", url);
                // onPageFinished can run more than once, for example after redirects; the
                // isShowing check makes repeat calls harmless.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });
        mreportCardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Acts only on ACTION_DOWN so one press steps back one page. With no history it
                // returns false and the activity handles the key.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && mreportCardView.canGoBack()) {
                    mreportCardView.goBack();
                    handled = true;
                }

                return handled;
            }
        });

        mreportCardView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // For example, enrollment 12, year 3, term 2 and evaluation "5" give
        // "StudentEnrollmentID=12&AcademicYearID=3&TermID=2&EvaluationID=5&Head=1&WithScholastic=-1";
        // evaluationId is appended as-is without URL encoding.
        reportCardUrl = reportCardUrl + "StudentEnrollmentID=" + String.valueOf(studentEnrollmentId)
                + "&AcademicYearID=" + String.valueOf(academicYearId) + "&TermID=" + String.valueOf(termId)
                + "&EvaluationID=" + evaluationId+ "&Head=1&WithScholastic=-1";

        mreportCardView.loadUrl(reportCardUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:

                // The up button leaves the screen directly, without stepping back through the
                // WebView history as the back key does.
                super.onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
