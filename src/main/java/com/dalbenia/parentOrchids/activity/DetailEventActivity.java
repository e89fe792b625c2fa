/*
 * Shows one calendar event's name and class, taken from the launching Intent's extras, and lists
 * its attached file, if any, through DetailAdapter in an expanding list. onCreate reads the
 * extras, requests permissions on Android 6.0 and later, and then calls getFileDetails, which
 * turns the "filepath" extra into a list of zero or one entries. That same list object is stored
 * in the static mFilePathList and in mEventFileList, and onPause walks mEventFileList to stop any
 * playing video. The back key and the up button close the screen, and the share item sends a
 * plain-text summary.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.adapter.DetailAdapter;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class DetailEventActivity extends PermissionsActivity {

    TextView mHeadingText,mClassText;

    private Typeface fontMuseo;

    private String eventName;
	private String className;
	private String filepath;
	private String createdDate;
	/**
	 * Static, so it is shared by every instance of this screen. getFileDetails replaces it with a
	 * new list, which this screen also keeps in mEventFileList for resetVideos on pause.
	 */
	public static ArrayList<FilePathModelClass> mFilePathList=new ArrayList<FilePathModelClass>();
	/**
	 * Starts empty so resetVideos can loop over it safely; getFileDetails points it at the same
	 * list object it stores in mFilePathList.
	 */
	private ArrayList<FilePathModelClass> mEventFileList=new ArrayList<FilePathModelClass>();
    ExpandedListViewCustom mListViewFilePath;
	FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_detail);

	    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

	    fontMuseo=Typeface.createFromAsset(getAssets(),"DroidSerif-Regular.ttf");

	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        Utility utility=new Utility();
		utility.loadLogo(getApplicationContext(), DetailEventActivity.this);


        setUpIds();


        // The launching Intent must carry an extras Bundle, because getExtras() returns null when
        // there is none and every read here would then fail.
        className=getIntent().getExtras().getString("className"); 
		eventName=getIntent().getExtras().getString("eventName"); 
		createdDate=getIntent().getExtras().getString("createdDate"); 
		filepath=getIntent().getExtras().getString("filepath");
        // The "id" extra is only logged below and is not used anywhere else in this class.
        String eventId=getIntent().getExtras().getString("id");
        
        Log.e("EVENT ID::", eventId);
        // Runtime permissions exist only from API 23, so the inherited request runs only there;
        // older devices grant permissions at install time.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
        	getMultiplePermissions();
		}
		// Must run after filepath is read above; called earlier, filepath would still be null and
		// no file would be listed.
		getFileDetails();


        mHeadingText.setText(Utility.fromHtml(eventName));
        mClassText.setText(Utility.fromHtml(className));

    }

	@Override
	protected void onResume() {
		super.onResume();



		// Reads the user name from the preferences file named by the empty string to tag the
		// page-view event; a missing key logs an empty string.
		SharedPreferences mSharedPref=getSharedPreferences("",Context.MODE_PRIVATE);
		mSharedPref.edit();
		mFirebaseAnalytics.setCurrentScreen(this, "Events Details", null /* class override */);
		Bundle bundle = new Bundle();
		bundle.putString("user_name", mSharedPref.getString("usernamekey",""));
		mFirebaseAnalytics.logEvent("PAGE_DETAIL_EVENT",bundle);

	}
    private void setUpIds() {
        mHeadingText=(TextView)findViewById(R.id.event_heading_detail);
        mClassText=(TextView)findViewById(R.id.event_class);
        mHeadingText.setTypeface(fontMuseo);
        mClassText.setTypeface(fontMuseo);
        mListViewFilePath=(ExpandedListViewCustom)findViewById(R.id.listview_event_filepath);
    }
	/**
	 * Normalises the single file path, for example "docs\\My File.pdf" becomes
	 * "docs/My%20File.pdf" with display name "My%20File.pdf". A path with no slash keeps the whole
	 * string as its name, because lastIndexOf returns -1 and substring(0) is the whole path. A
	 * null or whitespace-only path leaves the list empty.
	 */
	public void getFileDetails(){

		// A fresh list replaces the static one on every call, so the static field holds only this
		// event's file from now on.
		mFilePathList=new ArrayList<FilePathModelClass>();
		mEventFileList=mFilePathList;
		if (filepath!=null && filepath.trim().length()>0) {
			filepath=filepath.replace("\\", "/");
			filepath=filepath.replace(" ", "%20");
			String filename=filepath.substring(filepath.lastIndexOf("/")+1);
			FilePathModelClass modelclass=new FilePathModelClass();
			modelclass.setFileName(filename);
			modelclass.setFilePath(filepath);
			mFilePathList.add(modelclass);
		}

		// No adapter is set for an empty list, so the list view stays blank rather than showing an
		// empty adapter.
		if (mFilePathList.size()>0) {

			DetailAdapter mDetailAdapterFilePath=new DetailAdapter(DetailEventActivity.this, this, mFilePathList, "EventCalendar");
			mListViewFilePath.setAdapter(mDetailAdapterFilePath);
		}
		
	}
   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of a back press is handled. It returns result code 565 with an
        // empty Intent and plays the slide-out animation. Every other key returns false, so it is
        // not consumed here.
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
    
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
	 	getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            	// Goes through onBackPressed rather than onKeyDown, so no 565 result is set on
            	// this path.
            	super.onBackPressed();
                return true;
        }
        switch (item.getItemId()) {
            case R.id.action_share:
               Log.v("Event Name", eventName);
               try
                 {
            	   String link=getResources().getString(R.string.playstore_url)+getApplicationContext().getPackageName();
                   Intent textShareIntent = new Intent(Intent.ACTION_SEND);
                   // The shared text joins class, created date, event name and the store link
                   // built from the app's package name, each on its own line.
                   textShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nUsing CampusLink :Maple Grove Academy Parent Portal Mobile App"+"\n"+className+"\n"+createdDate+"\n"+eventName+"\napp available at\n"+link);
                   textShareIntent.setType("text/plain");
                   textShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Using CampusLink : Parent Portal Mobile App ");
                   startActivity(Intent.createChooser(textShareIntent,"Share via..."));
                  }
                catch(Exception e)
                  {
                    e.printStackTrace();
                  }
                break;
        }
        // The share case breaks out to here, so the superclass still sees the item after the
        // chooser opens.
        return super.onOptionsItemSelected(item);
    }

	@Override
	protected void onPause() {
		// Runs before super.onPause so playback stops while the views are still attached.
		resetVideos();
		super.onPause();
	}

	/**
	 * For each file entry whose player view holds a player, stops the player, shows the download
	 * icon and still image again, and hides both the video and player views. Entries with a null
	 * player view or player are skipped.
	 */
	private void resetVideos(){

		for (FilePathModelClass model:mEventFileList){
			if (model.getPlayerView()!=null && model.getPlayerView().getPlayer()!=null){
				model.getPlayerView().getPlayer().stop();
				model.getDownloadImage().setVisibility(View.VISIBLE);


				model.getImage().setVisibility(View.VISIBLE);
				model.getVideoView().setVisibility(View.GONE);
				model.getPlayerView().setVisibility(View.GONE);
			}
		}
	}
}
