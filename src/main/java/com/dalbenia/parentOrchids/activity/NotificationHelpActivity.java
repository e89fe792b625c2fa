package com.dalbenia.parentOrchids.activity;

import android.os.Bundle;

/**
 * Shows the help page about notifications. Started from SettingsActivity with the extra "URL".
 * The page shows in WebViewActivity's screen.
 */
public class NotificationHelpActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("Title", "Notification Help");
        super.onCreate(savedInstanceState);
    }
}
