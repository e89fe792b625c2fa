/*
 * Shows one message's description and date on a detail screen, marks that message as read in the
 * local database when the screen is created, and lets the user share the text or leave. onCreate
 * copies the description and date extras into fields that the share action reuses later, so the
 * shared text matches what is on screen. onResume logs a screen view and a page event tagged with
 * the stored user name through Firebase Analytics. It relies on the analytics instance set in
 * onCreate, which the activity lifecycle always runs first.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.Utility;

public class DetailMessagesActivity extends AppCompatActivity {

	public static final String TAG = DetailMessagesActivity.class.getName();
	TextView mMessageDate,mDescriptionText;
	String mDescriptionStr,mDateStr;
	private Typeface fontMuseo;
	FirebaseAnalytics mFirebaseAnalytics;

	MyClassBoardDB db = null;

	@Override
	protected void onResume() {
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(this, "Detail Messages Screen", null);
		// The user name comes from private preferences under key usernamekey; an empty string is
		// logged when none was stored.
		SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
		mSharedPref.edit();
		Bundle bundle = new Bundle();
		bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
		mFirebaseAnalytics.logEvent("PAGE_DETAIL_MESSAGE", bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messages_detail);
		
		   getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		   getSupportActionBar().setDisplayShowHomeEnabled(true);
	       getSupportActionBar().setLogo(R.drawable.appicon);
	       getSupportActionBar().setDisplayUseLogoEnabled(true);
	       getSupportActionBar().setDisplayShowTitleEnabled(false);
	       getSupportActionBar().setHomeButtonEnabled(true);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

		Utility uitlity=new Utility();
		uitlity.loadLogo(getApplicationContext(), this);

		getIntent().getExtras().getString("heading");
		db=new MyClassBoardDB(this);
		// Expects the launching intent to carry the extras messageId, description and date. The
		// read flag is written before anything is drawn, so opening the screen alone counts as
		// reading the message.
		db.updateMessageStatusToRead(getIntent().getExtras().getString("messageId"));
		mDescriptionStr = getIntent().getExtras().getString("description");
		Log.v(TAG, "Description Str :"+mDescriptionStr);
		mDateStr =  getIntent().getExtras().getString("date");
		// The typeface must exist before setUpIds runs, because setUpIds applies it to both views;
		// if it were created later, those calls would receive null.
		fontMuseo = Typeface.createFromAsset(getAssets(),
				"DroidSerif-Regular.ttf");
		setUpIds();

		Constants.addLinkify(mDescriptionText,mDescriptionStr);

		mDescriptionText.setText(Utility.fromHtml(mDescriptionStr));
		// Concatenating with a String turns the Spanned result of fromHtml into plain text, so any
		// HTML styling in the date is dropped and only its text follows the label.
		mMessageDate.setText("Date : "+Utility.fromHtml(mDateStr));

		
	}

	/**
	 * Must run after setContentView, since both lookups search the inflated layout.
	 */
	private void setUpIds() {

		mDescriptionText = (TextView) findViewById(R.id.messages_description_detail);
		mMessageDate = (TextView) findViewById(R.id.messages_date_detail);

		mDescriptionText.setTypeface(fontMuseo);
		mMessageDate.setTypeface(fontMuseo);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	 final int action = event.getAction();
	 
	    final int keyCode1 = event.getKeyCode();
	    // Only a Back press is consumed: it returns result code 565 with an empty intent to the
	    // caller, finishes, and plays the left_in/right_out transition. The Back release and every
	    // other key return false, leaving the event unhandled here.
	    switch (keyCode1) {
	    case KeyEvent.KEYCODE_BACK:
	        if (action == KeyEvent.ACTION_DOWN) {
	        	Intent i = new Intent();
	            setResult(565, i);
	            DetailMessagesActivity.this.finish();
	            DetailMessagesActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	            return true;
	        }
	        return false;
	    default:
	        return false;
	    }
	}
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.main, menu);
		return true;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        // Up calls the superclass back handling and reports the item as handled. Every other item
        // falls through to the superclass after the nested switch, so for share the chooser is
        // started first and the returned value comes from super.
        switch(item.getItemId()) {
        case android.R.id.home:
        	super.onBackPressed();
            returnVal= true;
            break;
        default:
            switch (item.getItemId()) {
        	case R.id.action_share:
        		try {
        			// The store link is the playstore_url string with this app's package name
        			// appended.
        			String playstoreLink=getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();
        			Intent textShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        		    textShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nUsing CampusLink :Greenfield Academy Parent Portal Mobile App \n"+Utility.fromHtml(mDateStr)+"\n "+Utility.fromHtml(mDescriptionStr)+"\napp available at\n"+playstoreLink);
        		    textShareIntent.setType("text/plain");
        		    textShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Using CampusLink : Parent Portal Mobile App ");
        		    DetailMessagesActivity.this.startActivity(Intent.createChooser(textShareIntent, "Share via..."));
        		} catch (Exception e) {
        			e.printStackTrace();
        		}       
                 break;
        	default:
        		break;
        	}
            returnVal =  super.onOptionsItemSelected(item);
    }
    
	return returnVal;
    }
}
