package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenia.parentOrchids.R;

/**
 * The payment gateway's page, loaded from the server's pay URL ("PayOnlineUrl"). The payment
 * itself happens on that page; the app takes no part in it. When the page ends the payment
 * without it being made (the server sends the view to a TransactionCancel page) or the parent
 * leaves the page with Back, TransactionCancelActivity shows the result, and its button closes
 * this screen through myActivity.
 */
public class OnlinePaymentActivity extends AppCompatActivity {

    public static Activity myActivity = null;
    WebView mPaymentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        myActivity = this;

        getSupportActionBar().setTitle("Online Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String payOnlineUrl = getIntent().getExtras().getString("PayOnlineUrl", "");

        mPaymentView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mPaymentView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mPaymentView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The server ends an unpaid or cancelled payment on its TransactionCancel page.
                if (url != null && url.toLowerCase().contains("transactioncancel")) {
                    view.stopLoading();
                    showTransactionCancel();
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
        mPaymentView.loadUrl(payOnlineUrl);
    }

    private void showTransactionCancel() {
        Intent in = new Intent(OnlinePaymentActivity.this, TransactionCancelActivity.class);
        startActivity(in);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myActivity == this) myActivity = null;
    }

    // Leaving the gateway page leaves the payment unmade.
    @Override
    public void onBackPressed() {
        showTransactionCancel();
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
}
