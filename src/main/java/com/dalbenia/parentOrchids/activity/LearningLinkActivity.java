package com.dalbenia.parentOrchids.activity;

import android.os.Bundle;

/**
 * Opens a learning content item of type "Link" inside the app. Started from
 * LearningTopicContentsAdapter with the extra "Path", the link's address.
 * The page shows in WebViewActivity's screen.
 */
public class LearningLinkActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", getIntent().getExtras().getString("Path", "")).putExtra("Title", "Learning");
        super.onCreate(savedInstanceState);
    }
}
