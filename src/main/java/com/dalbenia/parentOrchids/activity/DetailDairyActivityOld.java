/*
 * Shows a diary entry's description and date, received as intent extras and rendered from HTML in
 * a serif font, under an action bar that carries the app logo instead of a title. Back returns
 * result code 565. The share menu item sends the date, the description and a store link as plain
 * text.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.utils.Utility;

public class DetailDairyActivityOld extends AppCompatActivity {

	String mDateStr, mDescriptionStr;

	TextView mDescriptionText, mMessageDate;

	private Typeface fontMuseo;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classdairy_detail_old);

		getIntent().getExtras().getString("heading");
		mDescriptionStr = getIntent().getExtras().getString("description");
		mDateStr = getIntent().getExtras().getString("date");
		fontMuseo = Typeface.createFromAsset(getAssets(),
				"DroidSerif-Regular.ttf");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setLogo(R.drawable.appicon);// your logo image
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(true);

		Utility utility = new Utility();
		utility.loadLogo(getApplicationContext(), DetailDairyActivityOld.this);
		// setUpIds has to come after the extras and the font are read, because it applies both to
		// the views.
		setUpIds();
	}

	private void setUpIds() {
		mDescriptionText = (TextView) findViewById(R.id.messages_description_detail);
		mMessageDate = (TextView) findViewById(R.id.messages_date_detail);
		mDescriptionText.setTypeface(fontMuseo);
		mMessageDate.setTypeface(fontMuseo);

		mDescriptionText.setText(Utility.fromHtml(mDescriptionStr));
		mMessageDate.setText(Utility.fromHtml(mDateStr));
	}

	/**
	 * Consumes only the back key's down action, returning result 565 with a slide animation. Other
	 * keys return false without reaching the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				Intent i = new Intent();
				setResult(565, i);
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
			return true;

		case R.id.action_share:
			// The store link is the playstore_url resource followed by the package name. The text
			// is plain, since each Html result is joined as a String. Any failure is printed, and
			// control falls through to the superclass.
			try {
				String playstoreLink = getResources().getString(
						R.string.playstore_url)
						+ getApplicationContext().getPackageName();
				Intent textShareIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				textShareIntent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"\nUsing ExampleBoard : Sample Academy Parent Portal Mobile App\n"
										+ Utility.fromHtml(mDateStr)
										+ " \n "
										+ Utility.fromHtml(mDescriptionStr)
										+ "\napp available at\n"
										+ playstoreLink);
				textShareIntent.setType("text/plain");
				textShareIntent
						.putExtra(android.content.Intent.EXTRA_SUBJECT,
								"Using ExampleBoard : Parent Portal Mobile App ");
				startActivity(Intent.createChooser(textShareIntent,
						"Share via..."));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return super.onOptionsItemSelected(item);
	}
}
