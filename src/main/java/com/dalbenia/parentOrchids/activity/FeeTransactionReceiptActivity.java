/*
 * Shows a fee receipt web page inside the app, with the transaction id from the caller as the
 * action bar subtitle.
 */
package com.dalbenia.parentOrchids.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenia.parentOrchids.R;

/**
 * Shows the receipt of one paid fee transaction. Started from FeeTransactionAdapter with the
 * receipt page ("PaymentReceiptDownloadUrl", under payonline_url) and the transaction's id
 * ("TransactionId").
 */
public class FeeTransactionReceiptActivity extends AppCompatActivity {

    WebView mReceiptView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_transaction_receipt);

        Bundle b = getIntent().getExtras();
        // Both extras fall back to an empty string when absent, so a missing id leaves the
        // subtitle blank.
        String url = b.getString("PaymentReceiptDownloadUrl", "");
        String transactionId = b.getString("TransactionId", "");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Receipt");
        getSupportActionBar().setSubtitle(transactionId);

        mReceiptView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mReceiptView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport zooms the page out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Without a WebViewClient, links and redirects from the receipt page would open in an
        // external browser instead of in this view.
        mReceiptView.setWebViewClient(new WebViewClient());
        mReceiptView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like the Back key here.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
