/*
 * Shows a pre-admission announcement's heading, date, description and sender from intent extras,
 * then fetches its attached files from a SOAP service and lists them. onCreate sets up the views,
 * including the progress dialog, before starting the fetch, because the background task shows and
 * dismisses that dialog. GetDetailAssignmentResult calls the service off the main thread and keeps
 * the reply in its soapObject field. Back on the main thread, it parses the JSON array of files
 * into the static mFilepthList and binds it to the expanded list view. A null reply or a missing
 * result property raises a modal alert whose only button closes the screen.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.DetailAnnouncementAdapter;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;
import com.dalbenia.parentOrchids.utils.Filename;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailPreAdmissionAnnouncementActivity extends PermissionsActivity {

	private String heading,date,description;
	int mAssinId;
	TextView mHeadingText,mDescriptionText,mMessageDate,mAnnounceFromText;
	private TransparentProgressDialog mProgressbar;
	private Typeface fontMuseo;

	ExpandedListViewCustom mListViewFilePath;
	DetailAnnouncementAdapter mDetailAdapterFilePath;

	/**
	 * Static, so the list is shared by every instance and outlives the activity. Each successful
	 * reply replaces it with a new list rather than clearing the old one, which leaves any adapter
	 * bound to the old list untouched.
	 */
	public static ArrayList<FilePathModelClass> mFilepthList = new ArrayList<FilePathModelClass>();

	@Override
	protected void onResume() {
		super.onResume();
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.setCurrentScreen(this, "PreAdmission Announcement Screen", null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcements_detail);

		fontMuseo = Typeface.createFromAsset(getAssets(),
				"DroidSerif-Regular.ttf");
		
		   getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		   getSupportActionBar().setDisplayShowHomeEnabled(true);
	       getSupportActionBar().setLogo(R.drawable.appicon);
	       getSupportActionBar().setDisplayUseLogoEnabled(true);
	       getSupportActionBar().setDisplayShowTitleEnabled(false);
	       getSupportActionBar().setHomeButtonEnabled(true);

		Utility uitlity=new Utility();
		uitlity.loadLogo(getApplicationContext(), this);
		
		setUpIds();
		
		// Expects the extras id (an int, used as the service key), heading, date, description and
		// announcefrom.
		mAssinId = getIntent().getExtras().getInt("id");
		heading =  getIntent().getExtras().getString("heading");
		date =  getIntent().getExtras().getString("date");
		description =  getIntent().getExtras().getString("description");
		String announcefrom=getIntent().getExtras().getString("announcefrom");

		// Runtime permission requests apply only from API 23; getMultiplePermissions is inherited
		// from PermissionsActivity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Marshmallow+
			getMultiplePermissions();
		}
		
		// Starts the fetch before the text views are filled. The task runs asynchronously, so the
		// texts appear at once and the file list arrives later.
		loadDetailAssignmentData();
		
		mHeadingText.setText(Utility.fromHtml(heading));

		Constants.addLinkify(mDescriptionText,description);

		mDescriptionText.setText(Utility.fromHtml(description));

		mMessageDate.setText(Utility.fromHtml(date));
		mAnnounceFromText.setText("Announcement From : "+Utility.fromHtml(announcefrom));

		
	}

	private void setUpIds() {
		mHeadingText = (TextView) findViewById(R.id.announcements_heading_detail);
		mDescriptionText = (TextView) findViewById(R.id.announcements_description_detail);
		mMessageDate = (TextView) findViewById(R.id.announcements_date_detail);
		mAnnounceFromText=(TextView)findViewById(R.id.announcements_from);

		mHeadingText.setTypeface(fontMuseo);
		mDescriptionText.setTypeface(fontMuseo);
		mMessageDate.setTypeface(fontMuseo);
		mAnnounceFromText.setTypeface(fontMuseo);

		// The progress dialog is created here so it exists before loadDetailAssignmentData starts
		// the task whose onPreExecute shows it.
		mProgressbar = new TransparentProgressDialog(this,R.drawable.spinner_loading_imag);
		mListViewFilePath = (ExpandedListViewCustom)findViewById(R.id.listview_announcements_filepath);

	}

	private void loadDetailAssignmentData() {
		final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three checks must pass. Without a usable network a short toast is shown, no task
		// starts and the file list stays empty.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetDetailAssignmentResult().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	public class GetDetailAssignmentResult extends AsyncTask<String, String, String> {
		/**
		 * Carries the service reply from doInBackground to onPostExecute. It stays null when the
		 * call throws, and doInBackground always returns null, so the result argument is unused.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider
						.getEnquiryAnnouncementsFilesById(
								getApplicationContext(), mAssinId);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed first so that every outcome below, including the alert
			// paths, leaves no spinner showing.
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			if (soapObject != null) {
				try {
					if(soapObject.getProperty("Get_PreAdmissionAnnouncementFilesByIDResult")!=null){
						String GetAnnouncementResult = soapObject.getProperty("Get_PreAdmissionAnnouncementFilesByIDResult").toString();
						Log.v("GetAnnouncementResult::", GetAnnouncementResult);
						mFilepthList = null;
						mFilepthList = new ArrayList<FilePathModelClass>();
						try {
							JSONArray jsonArray = new JSONArray(GetAnnouncementResult);
							if(jsonArray.length()>0){
								FilePathModelClass modelclass;
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObj = jsonArray.getJSONObject(i);

									String filepath = jsonObj.getString("FilePath");
									String filename = jsonObj.getString("FileName");

									// Backslashes become slashes and spaces become %20, then the
									// display name is cut from the rewritten path after its last
									// slash, so the FileName value from the reply is discarded.
									// For a FilePath of a\b c.pdf the path becomes a/b%20c.pdf and
									// the name b%20c.pdf.
									filepath = filepath.replace("\\", "/");
									filepath = filepath.replace(" ", "%20");
									filename = filepath.substring(filepath.lastIndexOf("/") + 1);
									modelclass = new FilePathModelClass();
									modelclass.setFileName(filename);
									modelclass.setFilePath(filepath);

									mFilepthList.add(modelclass);
								}

								// The adapter is set only when at least one entry was parsed. An
								// empty array leaves the list view without an adapter and shows no
								// message. A JSONException, such as a missing FilePath or FileName
								// key, skips this step too, so entries parsed before it are never
								// shown.
								if (mFilepthList.size() > 0) {
									mDetailAdapterFilePath = new DetailAnnouncementAdapter(DetailPreAdmissionAnnouncementActivity.this,mFilepthList);
									mListViewFilePath.setAdapter(mDetailAdapterFilePath);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						showAlertDialog("A network error occurred while communicating with the server. Please try again!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showAlertDialog("A network error occurred while communicating with the server. Please try again!");
			}
		}
	}

	private void showAlertDialog(String message) {
		// A request that ends after Back has no window left to show the dialog on.
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(new ContextThemeWrapper(
				DetailPreAdmissionAnnouncementActivity.this,
				R.style.MyDialogTheme))
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The alert cannot be cancelled any other way, so closing it
								// always finishes the activity.
								dialog.cancel();
								finish();
							}
						}).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	 final int action = event.getAction();
	 
	    final int keyCode1 = event.getKeyCode();
	    // Consumes only the Back press: it sets an empty result intent with code 565, finishes,
	    // and plays the left_in/right_out transition. Anything else returns false.
	    switch (keyCode1) {
	    case KeyEvent.KEYCODE_BACK:
	        if (action == KeyEvent.ACTION_DOWN) {
	        	Intent i = new Intent();
	            setResult(565, i);
	            DetailPreAdmissionAnnouncementActivity.this.finish();
	            DetailPreAdmissionAnnouncementActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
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
       switch(item.getItemId()) {
        // Respond to the action bar's Up/Home button
        case android.R.id.home:
        	super.onBackPressed();
            return true;
        // Share sends the heading, date and description through fromHtml, each on its own line,
        // followed by the store link built from playstore_url plus the package name. It then
        // breaks to super, whose value is returned, as for any unmatched item.
        case R.id.action_share:
        	String playstoreLink=getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();
        try {
			Intent textShareIntent = new Intent(android.content.Intent.ACTION_SEND);
		    textShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nUsing CampusLink : Greenfield Academy Parent Portal Mobile App\n"+Utility.fromHtml(heading)+"\n"+Utility.fromHtml(date)+"\n"+Utility.fromHtml(description)+"\napp available at\n"+playstoreLink);
		    textShareIntent.setType("text/plain");
		    textShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Using CampusLink : Parent Portal Mobile App ");
		    DetailPreAdmissionAnnouncementActivity.this.startActivity(Intent.createChooser(textShareIntent, "Share via..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
         break;
    }
        return super.onOptionsItemSelected(item);
    }
    
	@Override
	public void onPause() {

		// Dismissing here keeps a showing progress dialog from outliving the visible activity when
		// the user leaves mid-request.
		if (mProgressbar != null && mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();

	}
	

}
