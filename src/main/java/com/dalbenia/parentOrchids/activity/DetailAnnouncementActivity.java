/*
 * Shows one announcement's full text and its attachments. onCreate reads the announcement id,
 * heading and date from the launching intent and the user id from shared preferences, then, if a
 * network is connected, runs GetAnnouncementsDetails. That task fetches the record over SOAP on a
 * background thread and fills the views on the UI thread. The heading and date come from the
 * intent, while the description and attachment paths come only from the parsed reply, and share()
 * combines both. Attachments are split into a media list and a files list by extension, each shown
 * through its own DetailAdapter.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.DetailAdapter;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;
import com.dalbenia.parentOrchids.utils.Filename;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class  DetailAnnouncementActivity extends PermissionsActivity {

	private TransparentProgressDialog mProgressbar;
	private LinearLayout mMainLL;
	private ExpandedListViewCustom mAttachedFiles,mAttachedImagesVideos;
	private TextView mHeadingText,mDescriptionText,mMessageDate;
	private String announcementId;
	private String heading,description,date;
	/**
	 * Starts as "0", which is kept when the preference key is absent.
	 */
	private String userId = "0";
	private Typeface mLatoFont;
	private SharedPreferences mSharedPref;
	private AppCompatActivity myActivity;

	/**
	 * Holds the raw FilePath values as received, before slashes and spaces are rewritten, so
	 * share() appends them unchanged.
	 */
	private ArrayList<String> pdfPathsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_details_announcements);
		getSupportActionBar().setTitle("Announcement");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		pdfPathsList = new ArrayList<String>();
		mLatoFont =Typeface.createFromAsset(getAssets(),"museo_sans_500.ttf");

		mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
		// If "UseridKey" is missing, userId keeps its default "0".
		userId = mSharedPref.getString("UseridKey", userId);
		myActivity = DetailAnnouncementActivity.this;

		// Must run before the fetch, because onPreExecute shows mProgressbar and onPostExecute
		// writes into the views that are created here.
		setUpIds();

		// AnnouncementId is later parsed with Integer.parseInt. A non-numeric value throws inside
		// doInBackground, where it is caught, so soapObject stays null and the alert dialog
		// appears.
		announcementId = getIntent().getExtras().getString("AnnouncementId");
		heading = getIntent().getExtras().getString("Heading");
		date = getIntent().getExtras().getString("Date");

		getAnnouncementsDetails();

		// Runtime permissions are requested only on API 23 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getMultiplePermissions();
		}

	}

	private void setUpIds() {

		mMainLL = (LinearLayout)findViewById(R.id.ll_main);

		mHeadingText = (TextView)findViewById(R.id.announcements_heading_detail);
		mDescriptionText = (TextView)findViewById(R.id.announcements_description_detail);
		mMessageDate = (TextView)findViewById(R.id.announcements_date_detail);
		// The content stays hidden until a reply is parsed successfully, so a failed load shows no
		// partial screen.
		mMainLL.setVisibility(View.GONE);

		mHeadingText.setTypeface(mLatoFont,Typeface.BOLD);
		mDescriptionText.setTypeface(mLatoFont);
		mMessageDate.setTypeface(mLatoFont);

		mProgressbar = new TransparentProgressDialog(
				DetailAnnouncementActivity.this, R.drawable.spinner_loading_imag);
		mAttachedFiles =(ExpandedListViewCustom)findViewById(R.id.listview_announcements_files);
		mAttachedImagesVideos =(ExpandedListViewCustom)findViewById(R.id.listview_announcements_images_videos);
	}

	private void getAnnouncementsDetails() {

		ConnectivityManager conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Without an available and connected network, only a toast appears, no fetch starts and
		// the content stays hidden.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetAnnouncementsDetails().execute();

		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press on ACTION_DOWN sets result code 565 with an empty intent, finishes with
		// a slide animation and consumes the event. Other keys and actions return false.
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
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (menu != null) {
			// Uses reflection to call setOptionalIconsVisible on the support MenuBuilder so
			// overflow items show their icons. A NoSuchMethodException is ignored and the menu
			// appears without icons, while any other reflection failure is rethrown as a
			// RuntimeException.
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (NoSuchMethodException e) {

				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		return super.onMenuOpened(featureId, menu);
	}


	public boolean share() {
		try {

				Intent i = new Intent(Intent.ACTION_SEND);

				StringBuffer sharePathsBuffer = new StringBuffer();

				// Each raw path is followed by two <br /> tags, so after Html.fromHtml the paths
				// are separated by blank lines. For example, paths "a" and "b" give "a<br /><br
				// />b<br /><br />".
				for(int i1 = 0; i1<pdfPathsList.size(); i1++) {

					sharePathsBuffer.append(pdfPathsList.get(i1));
					sharePathsBuffer.append("<br />");
					sharePathsBuffer.append("<br />");

				}

				// Heading, date, description and the path list each pass through Html.fromHtml, so
				// the plain-text share carries rendered text rather than tags. The text ends with
				// the store URL resource followed by this app's package name.
				i.putExtra(Intent.EXTRA_TEXT,"\n Using Demoboard : Example Academy Parent Mobile App \n"+Html.fromHtml(heading)+"\n"+Html.fromHtml(date)+"\n"+Html.fromHtml(description)+"\n"+Html.fromHtml(sharePathsBuffer.toString())+"\n App available at " +"\n "+getResources().getString(R.string.playstore_url)+ getApplicationContext().getPackageName());

				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT,
						"Using Demoboard : Example Academy Parent Mobile App");
						Intent chooser = Intent.createChooser(i, "Share via..");

				startActivity(chooser);



		} catch(Exception e){
			e.printStackTrace();
		}

		return true;
	}


	public void onPause(){

		// Dismisses the loading dialog when the activity pauses, so the dialog does not outlive
		// the visible screen. onPostExecute repeats the isShowing check for this case.
		if (mProgressbar != null && mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}

		super.onPause();

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();

		switch (id) {

			case android.R.id.home:
				finish();
				break;

			case R.id.action_share:
				share();

				break;

		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish(); // go back to the previous Activity
	}


	public class GetAnnouncementsDetails extends AsyncTask<String, String, String> {

		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
		 * It stays null if the SOAP call throws.
		 */
		SoapObject soapObject ;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {


			try {

				soapObject = SoapObjectProvider.GetAnnouncementsDetailsNew(getApplicationContext(),Integer.parseInt(announcementId),Integer.parseInt(userId));
			} catch (Exception e) {
				e.printStackTrace();
			}



			// The returned string is unused, and success is signalled only by soapObject being
			// non-null.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}

			try {

				if(soapObject != null )
				{

					// A reply without the result property gets the same alert as a null reply.
					if (soapObject.getProperty("Get_AnnouncementMessageByIDResult") != null) {

						String GetAnnouncementResult = soapObject.getProperty("Get_AnnouncementMessageByIDResult").toString();

						// Cleared before parsing so that a repeated fetch does not duplicate the
						// paths used by share().
						pdfPathsList.clear();

						JSONObject jsonObject = new JSONObject(GetAnnouncementResult);

						description = jsonObject.getString("AnnouncementMessage");

					/* Pattern for @mentions */
						Pattern pattern = Pattern.compile("@([A-Za-z0-9_-]+)");

					/* Link target is the mention name without the '@' */
						Linkify.TransformFilter mentionFilter = new Linkify.TransformFilter() {
							@Override
							public final String transformUrl(final Matcher match, String url) {
								return match.group(1);
							}
						};

						String scheme = "http";
						// The description is rendered as HTML. Web URLs are linkified only when
						// the text contains "http", and then each @mention is linked using the
						// name without '@', as returned by mentionFilter, with the "http" scheme.
						mDescriptionText.setText(Html.fromHtml(description));
						if(description.contains("http"))
							Linkify.addLinks(mDescriptionText,Linkify.WEB_URLS);
						Linkify.addLinks(mDescriptionText, pattern, scheme,
								null, mentionFilter);


						mHeadingText.setText(Html.fromHtml(heading));
						mMessageDate.setText(Html.fromHtml(date));


						// A missing "attachments" array throws a JSONException. The alert is then
						// shown, and the text views already set stay hidden because the layout is
						// never made visible.
						JSONArray fileArray = jsonObject.getJSONArray("attachments");

						ArrayList<FilePathModelClass> fileList = new ArrayList<FilePathModelClass>();
						ArrayList<FilePathModelClass> videoOrImgList = new ArrayList<FilePathModelClass>();

						for(int j =0; j<fileArray.length(); j++) {

							JSONObject fileObj = fileArray.getJSONObject(j);

							String filepath = fileObj.getString("FilePath");

							// The raw path is stored before it is rewritten below.
							pdfPathsList.add(filepath);

							String displayFileName = "";
							if(fileObj.has("FileName")){
								displayFileName = fileObj.getString("FileName");
							}


							// Backslashes become forward slashes and spaces become %20, so the
							// last segment can be taken as the file name. For example, "docs\My
							// File.pdf" becomes "docs/My%20File.pdf" with the name
							// "My%20File.pdf".
							filepath=filepath.replace("\\", "/");

							filepath = filepath.replace(" ", "%20");


							String filename = filepath.substring(filepath.lastIndexOf("/")+1);

							FilePathModelClass fileModel = new FilePathModelClass();
							fileModel.setFileName(filename);
							fileModel.setFilePath(filepath);
							fileModel.setDisplayFileName(displayFileName);

							// The extension is compared case-insensitively. The listed video and
							// image extensions go to videoOrImgList, and every other extension
							// goes to fileList.
							String extension = new Filename(filepath,'/', '.').extension();

							if(extension.equalsIgnoreCase("AVI") ||  extension.equalsIgnoreCase("MP4")  || extension.equalsIgnoreCase("M4P")  || extension.equalsIgnoreCase("M4V")  || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") ||
									extension.equalsIgnoreCase("WEBM")  || extension.equalsIgnoreCase("MPG")|| extension.equalsIgnoreCase("MP2")  || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
									|| extension.equalsIgnoreCase("OGG")  || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") )
								videoOrImgList.add(fileModel);
							else
								fileList.add(fileModel);


						}

						// Both adapters use the same "Announcements" tag and differ only in the
						// list they display.
						DetailAdapter adapter1 = new DetailAdapter(DetailAnnouncementActivity.this,DetailAnnouncementActivity.this,fileList,"Announcements");
						mAttachedFiles.setAdapter(adapter1);

						DetailAdapter adapter2 = new DetailAdapter(DetailAnnouncementActivity.this,DetailAnnouncementActivity.this,videoOrImgList,"Announcements");
						mAttachedImagesVideos.setAdapter(adapter2);


						// The layout is revealed only after both lists have their adapters.
						mMainLL.setVisibility(View.VISIBLE);
					}

					else {
						Utility.showAlertDialog(myActivity);
					}

				} else {

					Utility.showAlertDialog(myActivity);
				}
			}

			catch (JSONException e) {
				e.printStackTrace();
				Utility.showAlertDialog(myActivity);
			}

			catch (Exception e) {
				e.printStackTrace();
				Utility.showAlertDialog(myActivity);
			}
		}
	}

}
