/*
 * Fills a static info screen with the app version and with the school name, branch name and branch
 * address read from shared preferences. Nothing is fetched from the server. The three texts are
 * whatever was last saved under their keys, and a key that was never saved reads as an empty
 * string, which is then passed to Utility.setTextViewText.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.utils.Utility;

/**
 * The drawer's info screen: the app's name and version, and the school and branch of the child
 * that is open, as stored when the child was picked.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Info");

        Typeface fontMuseo = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);

        TextView appName = (TextView) findViewById(R.id.txv_app_name);
        TextView version = (TextView) findViewById(R.id.txv_version);
        TextView schoolName = (TextView) findViewById(R.id.txv_school_name);
        TextView branchName = (TextView) findViewById(R.id.txv_branch_name);
        TextView branchAddress = (TextView) findViewById(R.id.txv_branch_address);

        // The app name and school name are set bold, and the other three texts use the regular
        // face.
        appName.setTypeface(fontMuseo, Typeface.BOLD);
        version.setTypeface(fontMuseo);
        schoolName.setTypeface(fontMuseo, Typeface.BOLD);
        branchName.setTypeface(fontMuseo);
        branchAddress.setTypeface(fontMuseo);

        // The "V " prefix goes in front of the version string that
        // SettingsActivity.getAppCurrentVersion returns.
        version.setText("V " + SettingsActivity.getAppCurrentVersion(getApplicationContext()));
        // Each value falls back to an empty string when its key is absent.
        Utility.setTextViewText(schoolName, mSharedPref.getString("OrganisationNameKey", ""));
        Utility.setTextViewText(branchName, mSharedPref.getString("branchnameKey", ""));
        Utility.setTextViewText(branchAddress, mSharedPref.getString("BranchAddressKey", ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow finishes the screen instead of going to a parent activity.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
