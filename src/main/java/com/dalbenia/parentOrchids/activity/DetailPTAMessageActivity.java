/*
 * Displays a message's description and date on the same detail layout as the plain message screen,
 * marks the message read in the local database on creation, and shows a reply view. onCreate
 * copies the description and date extras into fields that the share action reuses, so the shared
 * text matches the screen. onResume only records a screen name with Firebase Analytics, fetching
 * the instance each time. Back by key finishes with result code 565; Up from the action bar goes
 * through the superclass back handling.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.utils.Utility;

public class DetailPTAMessageActivity extends AppCompatActivity implements View.OnClickListener {

	private static final String TAG = DetailPTAMessageActivity.class.getName();
	TextView mMessageDate,mDescriptionText,reply_tv;
	String mDescriptionStr,mDateStr;
	private Typeface fontMuseo;

	MyClassBoardDB db = null;

	@Override
	protected void onResume() {
		super.onResume();
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.setCurrentScreen(this, "PTA Messages Screen", null);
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

		Utility uitlity=new Utility();
		uitlity.loadLogo(getApplicationContext(), this);
		
		getIntent().getExtras().getString("heading");
		db=new MyClassBoardDB(this);
		// Expects the extras messageId, description and date on the launching intent. The message
		// is marked read before the views are filled.
		db.updateMessageStatusToRead(getIntent().getExtras().getString("messageId"));
		mDescriptionStr = getIntent().getExtras().getString("description");
		Log.v(TAG, "Description Str :"+mDescriptionStr);
		mDateStr =  getIntent().getExtras().getString("date");
		// Created before setUpIds because that method applies it to both text views.
		fontMuseo = Typeface.createFromAsset(getAssets(),
				"DroidSerif-Regular.ttf");
		setUpIds();
		mDescriptionText.setText(Utility.fromHtml(mDescriptionStr));
		mMessageDate.setText("Date : "+Utility.fromHtml(mDateStr));

		

		
		
	}

	private void setUpIds() {
		mDescriptionText = (TextView) findViewById(R.id.messages_description_detail);
		mMessageDate = (TextView) findViewById(R.id.messages_date_detail);

		mDescriptionText.setTypeface(fontMuseo);
		mMessageDate.setTypeface(fontMuseo);

		// The reply view is looked up in the shared layout and made visible for this screen. Its
		// taps are routed to this activity's onClick.
		reply_tv=(TextView)findViewById(R.id.reply_textview);
		reply_tv.setVisibility(View.VISIBLE);
		reply_tv.setOnClickListener(this);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final int action = event.getAction();
		 
	    final int keyCode1 = event.getKeyCode();
	    // Consumes only the Back press: it sets an empty result intent with code 565, finishes,
	    // then plays the left_in/right_out transition. The Back release and all other keys return
	    // false.
	    switch (keyCode1) {
	    case KeyEvent.KEYCODE_BACK:
	        if (action == KeyEvent.ACTION_DOWN) {
	        	Intent i = new Intent();
	            setResult(565, i);
	            DetailPTAMessageActivity.this.finish();
	            DetailPTAMessageActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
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
	switch(item.getItemId()) {
    case android.R.id.home:
    	super.onBackPressed();
        returnVal= true;
        break;
    default:
        switch (item.getItemId()) {
        case R.id.action_share:
            try {
        		Intent textShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        	    // Unlike DetailMessagesActivity, the shared text is only the date and the
        	    // description, each passed through fromHtml and separated by newlines, with no
        	    // store link.
        	    textShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n"+Utility.fromHtml(mDateStr)+" \n "+Utility.fromHtml(mDescriptionStr));
        	    textShareIntent.setType("text/plain");
        	    textShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Using CampusLink : Parent Portal Mobile App ");
        	    DetailPTAMessageActivity.this.startActivity(Intent.createChooser(textShareIntent, "Share via..."));
            } catch (Exception e) {
        		e.printStackTrace();
            }
        break;
        default:
        break;
        }
        // Reached for every item except Up, so the share chooser starts before super decides the
        // returned value.
        returnVal =  super.onOptionsItemSelected(item);
}

return returnVal;
}

	@Override
	public void onClick(View v) {
	}
}
