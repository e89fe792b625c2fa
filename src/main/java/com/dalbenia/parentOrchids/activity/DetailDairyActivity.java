/*
 * Shows one diary entry passed in through intent extras, then fetches that entry's attachments in
 * the background and lists them. Each non-empty text section is rendered from HTML and made
 * visible. The attachment request runs only when a network is connected. Its reply is split into
 * two static lists, one for videos and images and one for other files, and each list is bound to
 * its own list view through DetailAdapter. A counter lets onDestroy clear those shared lists only
 * when this instance filled them last. Scrolling more than 150 pixels, or pausing the screen,
 * stops any playing video.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.DetailAdapter;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;
import com.dalbenia.parentOrchids.utils.Filename;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

public class DetailDairyActivity extends PermissionsActivity{

	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	Context mContext;
	
	String classWork,homeWork,projectWork,assignment,title,subject,date,desc;
		
	ExpandedListViewCustom mListViewFilePath,mVideoOrImgListView;
	
	/**
	 * Static, so every instance of this screen shares these lists; the attachment task clears and
	 * refills them, and resetVideos reads the video views stored in their entries.
	 */
	public static ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
	public static ArrayList<FilePathModelClass> mVideoOrImgPathList = new ArrayList<FilePathModelClass>();

	// Identifies which instance last filled the static lists.
	private static int sListsFillCount;
	/**
	 * Stays 0 until this instance's attachment task refills the lists, then takes the incremented
	 * sListsFillCount. For example, instance A gets 1 and a later instance B gets 2, so when A is
	 * destroyed, 1 ≠ 2 and B's entries are kept.
	 */
	private int mListsFillId;
	
	private TransparentProgressDialog mProgressbar;
	
	TextView mDate,mClassWorkHeading,mClassWork,mHomeWorkHeading,mHomeWork,mProjectWorkHeading,mProjectWork;
	TextView mAssignmentHeading,mAssignment,mRemarksHeading,mRemarks,mDesc;
	LinearLayout mClassWorkLL,mHomeWorkLL,mProjectWorkLL,mAssignmentLL,mRemarksLL,mDescLL;
	ScrollView mScroll;
	
	private Typeface latoFont;

	/**
	 * Defaults to 0 when the extra is absent; it is the id sent with the attachment request.
	 */
	int dairyId;
	
	FirebaseAnalytics mFirebaseAnalytics;
	
	private ConnectivityManager conMgr;

	AppCompatActivity myActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classdairy_detail);
		// Obtain the shared Firebase Analytics
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

		
		getSupportActionBar().setTitle("Diary");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		mContext=getApplicationContext();
		latoFont= Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
	
		 prefs = getSharedPreferences("", Context.MODE_PRIVATE); 
		editor=prefs.edit(); 
		
		// Each string extra defaults to "", so the length checks in setUpIds and share never see
		// null from a missing key.
		Bundle b=getIntent().getExtras();
		classWork=b.getString("ClassWork","");
		homeWork=b.getString("HomeWork","");
		projectWork=b.getString("ProjectWork","");
		assignment=b.getString("Assignment","");
		title=b.getString("Title","");
		subject=b.getString("SubjectName","");
		date=b.getString("CreatedDate","");
		desc=b.getString("Description","");
		dairyId=b.getInt("DairyId",0);
		getSupportActionBar().setTitle(subject);

		// setUpIds must run first: the attachment task shows mProgressbar in onPreExecute and sets
		// adapters on the list views in onPostExecute, and setUpIds creates both.
		setUpIds();
		loadDairyAttachments();
		
		// Runtime permission requests exist only from API 23 onward, so older devices skip this
		// call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getMultiplePermissions();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so each return to the screen logs another
		// PAGE_DETAIL_DIARY event with the stored user name, or "" if none is stored.
		mFirebaseAnalytics.setCurrentScreen(this, "Detailed Dairy Screen",null /* class override */);

		Bundle bundle = new Bundle();
		bundle.putString("user_name", prefs.getString("usernamekey", ""));
		mFirebaseAnalytics.logEvent("PAGE_DETAIL_DIARY", bundle);

	}

	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(DetailDairyActivity.this, R.drawable.spinner_loading_imag);

		mListViewFilePath = (ExpandedListViewCustom) findViewById(R.id.lst_dairy_attachments);
		mVideoOrImgListView = (ExpandedListViewCustom) findViewById(R.id.lst_dairy_video_attachments);
		
		mDate = (TextView) findViewById(R.id.txv_date);
		mClassWorkHeading = (TextView) findViewById(R.id.txv_class_work_heading);
		mClassWork = (TextView) findViewById(R.id.txv_class_work);
		mHomeWorkHeading = (TextView) findViewById(R.id.txv_home_work_heading);
		mHomeWork = (TextView) findViewById(R.id.txv_home_work);
		mProjectWorkHeading = (TextView) findViewById(R.id.txv_project_work_heading);
		mProjectWork = (TextView) findViewById(R.id.txv_project_work);
		mAssignmentHeading = (TextView) findViewById(R.id.txv_assignment_work_heading);
		mAssignment = (TextView) findViewById(R.id.txv_assignment_work);
		mRemarksHeading = (TextView) findViewById(R.id.txv_general_work_heading);
		mRemarks = (TextView) findViewById(R.id.txv_general_work);
		mDesc = (TextView) findViewById(R.id.txv_desc);

		mClassWorkLL = (LinearLayout) findViewById(R.id.ll_class_work);
		mHomeWorkLL = (LinearLayout) findViewById(R.id.ll_home_work);
		mProjectWorkLL = (LinearLayout) findViewById(R.id.ll_project_work);
		mAssignmentLL = (LinearLayout) findViewById(R.id.ll_assignment_work);
		mRemarksLL = (LinearLayout) findViewById(R.id.ll_general_work);
		mDescLL = (LinearLayout) findViewById(R.id.ll_desc);
		
		mScroll=(ScrollView)findViewById(R.id.scrl);
		
		mDate.setTypeface(latoFont,Typeface.BOLD);
		mClassWorkHeading.setTypeface(latoFont);
		mClassWork.setTypeface(latoFont);
		mHomeWorkHeading.setTypeface(latoFont);
		mHomeWork.setTypeface(latoFont);
		mProjectWorkHeading.setTypeface(latoFont);
		mProjectWork.setTypeface(latoFont);
		mAssignmentHeading.setTypeface(latoFont);
		mAssignment.setTypeface(latoFont);
		mRemarksHeading.setTypeface(latoFont);
		mRemarks.setTypeface(latoFont);
		mDesc.setTypeface(latoFont);
		
		mDate.setText(Html.fromHtml(date));
		// Every section starts hidden, and the checks below show only those whose text is
		// non-empty.
		mClassWorkLL.setVisibility(View.GONE);
		mHomeWorkLL.setVisibility(View.GONE);
		mProjectWorkLL.setVisibility(View.GONE);
		mAssignmentLL.setVisibility(View.GONE);
		mRemarksLL.setVisibility(View.GONE);
		mDescLL.setVisibility(View.GONE);
		
		if(classWork.length()>0){
			mClassWorkLL.setVisibility(View.VISIBLE);
			mClassWork.setText(Html.fromHtml(classWork));
		}else
			mClassWorkLL.setVisibility(View.GONE);
		
		if(homeWork.length()>0){
			mHomeWorkLL.setVisibility(View.VISIBLE);
			mHomeWork.setText(Html.fromHtml(homeWork));
		}else
			mHomeWorkLL.setVisibility(View.GONE);
		
		if(projectWork.length()>0){
			mProjectWorkLL.setVisibility(View.VISIBLE);
			mProjectWork.setText(Html.fromHtml(projectWork));
		}else
			mProjectWorkLL.setVisibility(View.GONE);
		
		if(assignment.length()>0){
			mAssignmentLL.setVisibility(View.VISIBLE);
			mAssignment.setText(Html.fromHtml(assignment));
		}else
			mAssignmentLL.setVisibility(View.GONE);
		
		// The title extra fills the remarks section, which share labels "General:".
		if(title.length()>0){
			mRemarksLL.setVisibility(View.VISIBLE);
			mRemarks.setText(Html.fromHtml(title));
		}else
			mRemarksLL.setVisibility(View.GONE);
		
		if(desc.length()>0){
			mDescLL.setVisibility(View.VISIBLE);
			mDesc.setText(Html.fromHtml(desc));
		}else
			mDescLL.setVisibility(View.GONE);
		
		// Stop playing videos once the user has scrolled more than 150px
		mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				// The delta is the absolute distance from lastScrollPosition. The baseline moves
				// only when the delta passes 150, so small scrolls add up: from 0, scrolling to
				// 100 does nothing, and scrolling on to 160 gives 160 > 150, which resets the
				// videos and moves the baseline to 160.
				int currentScrollPosition = 0;
				currentScrollPosition = mScroll.getScrollY();

				int deltaScrollCurr = 0;
				if(lastScrollPosition > currentScrollPosition)
					deltaScrollCurr = lastScrollPosition - currentScrollPosition;

				if(currentScrollPosition> lastScrollPosition)
					deltaScrollCurr = currentScrollPosition- lastScrollPosition;
				if(deltaScrollCurr>150){
					lastScrollPosition = currentScrollPosition;				
					resetVideos();
				}
			}
		});
	}

	/**
	 * Starts at the field default of 0, the top of the ScrollView.
	 */
	int lastScrollPosition;

	/**
	 * Only the back key's down action is consumed: it returns result code 565 and finishes with a
	 * slide animation. Any other key or action returns false without calling the superclass.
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
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (menu != null) {
			// The framework menu class hides icons in the overflow, so its hidden
			// setOptionalIconsVisible is called through reflection. If the method is missing, the
			// menu is left as is; any other reflection failure is rethrown unchecked.
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try{
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				}
				catch(NoSuchMethodException e){

				}
				catch(Exception e){
					throw new RuntimeException(e);
				}
			}
		}
		return super.onMenuOpened(featureId, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		// Up goes through onBackPressed rather than onKeyDown, so no 565 result is set on this
		// path.
		case android.R.id.home:
			super.onBackPressed();
			return true;

		case R.id.action_share:
			// No return after share, so control falls through to the superclass and its result is
			// returned.
			share();
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void share() {
		try{
			// Each Html.fromHtml result is joined to a String through toString, so markup such as
			// the bold labels below is stripped and the shared text is plain.
			String data="Using ExampleBoard : Sample Parent Portal Mobile App \n"+Html.fromHtml(subject)+" \n"+Html.fromHtml(date);

			// A section is added only when it is non-null, non-empty and not the literal text
			// "null".
			if (classWork!=null && classWork.length()>0 && !classWork.equalsIgnoreCase("null"))
				data =data +" \n\n"+Html.fromHtml("<b>Class Work:</b>"+classWork);
			if (homeWork!=null && homeWork.length()>0 && !homeWork.equalsIgnoreCase("null"))
				data =data +" \n\n"+Html.fromHtml("<b>Home Work:</b>"+homeWork);
			if ( projectWork!=null && projectWork.length()>0 && !projectWork.equalsIgnoreCase("null"))
				data =data +" \n\n"+Html.fromHtml("<b>Project Work:</b>"+projectWork);
			if (assignment!=null && assignment.length()>0 && !assignment.equalsIgnoreCase("null"))
				data =data +" \n\n"+Html.fromHtml("<b>Assignment Work:</b>"+assignment);
			if (title!=null && title.length()>0 && !title.equalsIgnoreCase("null"))
				data =data +" \n\n"+Html.fromHtml("<b>General:</b>"+title);
			if (desc!=null && desc.length()>0 && !desc.equalsIgnoreCase("null"))
				data =data +" \n\n"+Html.fromHtml("<b>Description:</b>"+desc);

			// The store link is the playstore_url resource followed directly by this app's package
			// name.
			data=data+"\n\n App available at \n "+getResources().getString(R.string.playstore_url)+getApplicationContext().getPackageName();
		Intent textShareIntent = new Intent(android.content.Intent.ACTION_SEND);
		textShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				data);
		textShareIntent.setType("text/plain");
		textShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Using ExampleBoard : Sample Parent Portal Mobile App ");
		startActivity(Intent.createChooser(textShareIntent, "Share via..."));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean share(MenuItem item) {
		share();
		return true;
	}
	
	
private void loadDairyAttachments() {
		
		conMgr=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		
		// The task starts only when an active network reports both available and connected.
		// Otherwise a toast is shown, no adapters are set, and both attachment list views stay
		// empty.
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new GetDairyAttachmentsResult().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	 
	/**
	 * onPreExecute shows the spinner, doInBackground makes the SOAP call, and onPostExecute parses
	 * the reply on the UI thread. A failed call leaves soapObject null, which leads to the error
	 * dialog.
	 */
	public class GetDairyAttachmentsResult extends AsyncTask<String, String, String> {
		 
		SoapObject soapObject;
		 
        @Override
        protected void onPreExecute() {
        	mProgressbar.show();        	
        }
 
        @Override
        protected String doInBackground(String... arg0) {

        	try{
        		soapObject = SoapObjectProvider.GetDiaryAttachemts(getApplicationContext(), dairyId);
        	}catch(Exception e){
        		e.printStackTrace();
        	}

        	return null;
        }
 
        @Override
        protected void onPostExecute(String result) {
        	// The spinner is dismissed before parsing, so it is gone on every outcome, including
        	// the error dialog and the finish paths.
        	if (mProgressbar !=null && mProgressbar .isShowing()){
            	mProgressbar.dismiss();
            }
        	try {
        		if (soapObject != null) {
					if (soapObject.getProperty("get_StaffDiaryFilesByIDResult") != null){
						String GetAnnouncementResult = soapObject.getProperty("get_StaffDiaryFilesByIDResult").toString();
						
						
						// The lists are cleared and this instance claims them before parsing. If
						// parsing throws partway, the lists keep the entries added so far while
						// the screen finishes.
						mFilePathList.clear(); 
						mVideoOrImgPathList.clear();
						mListsFillId = ++sListsFillCount;
						
						JSONArray jsonArray = new JSONArray(GetAnnouncementResult);
						
						for (int i = 0; i < jsonArray.length(); i++) {
							
							String filepath=jsonArray.getJSONObject(i).getString("FilePath");
								// For example, the path "Docs\My File.pdf" becomes
								// "Docs/My%20File.pdf", and the file name is the text after the
								// last slash, "My%20File.pdf".
								filepath=filepath.replace("\\", "/").replace(" ", "%20");
							String filename=filepath.substring(filepath.lastIndexOf("/")+1);
							FilePathModelClass modelclass=new FilePathModelClass();
								modelclass.setFileName(filename);
								modelclass.setFilePath(filepath);
								
								Filename myHomePage=new Filename(filepath, '/', '.');
								String extension=myHomePage.extension();
							
							// Videos and images go to their own list, everything else is a plain file
							if(extension.equalsIgnoreCase("AVI")
									|| extension.equalsIgnoreCase("MP4")
									|| extension.equalsIgnoreCase("M4P")
									|| extension.equalsIgnoreCase("M4V")
									|| extension.equalsIgnoreCase("WMV")
									|| extension.equalsIgnoreCase("MOV")
									|| extension.equalsIgnoreCase("WEBM")
									|| extension.equalsIgnoreCase("MPG")
									|| extension.equalsIgnoreCase("MP2")
									|| extension.equalsIgnoreCase("MPEG")
									|| extension.equalsIgnoreCase("MPE")
									|| extension.equalsIgnoreCase("MPV")
									|| extension.equalsIgnoreCase("OGG")
									|| extension.equalsIgnoreCase("FLV")
									|| extension.equalsIgnoreCase("MKV")
									|| extension.equalsIgnoreCase("png")
									|| extension.equalsIgnoreCase("jpg")
									|| extension.equalsIgnoreCase("jpeg")){
									// The comparison ignores case, so "PNG" or "Mp4" counts as
									// media. Any extension not listed goes to the plain file list.
									mVideoOrImgPathList.add(modelclass);
									}
									else
										mFilePathList.add(modelclass);
									
								}

        					// Both adapters get the static lists and the "ClassDiary" tag, and
        					// they replace whatever adapters the list views held before.
        					DetailAdapter mDetailAdapterFilePath = new DetailAdapter(
									DetailDairyActivity.this,
									DetailDairyActivity.this, mFilePathList,"ClassDiary");
							mListViewFilePath.setAdapter(mDetailAdapterFilePath);
							
							DetailAdapter adapter = new DetailAdapter(
									DetailDairyActivity.this,
									DetailDairyActivity.this, mVideoOrImgPathList,"ClassDiary");
							mVideoOrImgListView.setAdapter(adapter);
					
					} else {
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				} else {
					showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				finish();
			}
        }
     }

	/**
	 * The dialog cannot be dismissed by back or by touching outside it, so its only button is the
	 * way out, and that button also finishes the screen.
	 */
	private void showAlertDialog(String message) {
		new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
		.setMessage(message)
		.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								finish();
							}
						}).show();
	}
	
	@Override
	protected void onPause() {
		// Videos are stopped before the superclass pauses, so none keeps playing while the screen
		// is hidden.
		resetVideos();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drop the entries holding this screen's views unless a later instance has refilled them.
		if (mListsFillId != 0 && mListsFillId == sListsFillCount) {
			mFilePathList.clear();
			mVideoOrImgPathList.clear();
		}
		super.onDestroy();
	}
	
	private void resetVideos() {
		for(FilePathModelClass model:mVideoOrImgPathList){
			// Entries without a video view are skipped. For the others, playback stops, the
			// download icon and image come back, and the video view is hidden.
			if (model.getVideoView()!=null){
				model.getVideoView().stopPlayback();
				model.getDownloadImage().setVisibility(View.VISIBLE);
				model.getImage().setVisibility(View.VISIBLE);
				model.getVideoView().setVisibility(View.GONE);
			}
		}
	}
}
