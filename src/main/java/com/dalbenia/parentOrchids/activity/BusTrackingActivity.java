package com.dalbenia.parentOrchids.activity;

import android.os.Bundle;

/**
 * Shows the bus on the tracking service's page. Started from TransportInfoFragment's TRACK links
 * with the extra "DeviceId", which holds the trip's TrackURL from GetStudentTransportInfo_App.
 * The page shows in WebViewActivity's screen.
 */
public class BusTrackingActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", getIntent().getExtras().getString("DeviceId", "")).putExtra("Title", "Track Bus");
        super.onCreate(savedInstanceState);
    }
}
