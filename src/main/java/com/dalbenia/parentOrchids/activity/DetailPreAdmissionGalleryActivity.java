/*
 * Displays one pre-admission announcement's heading, date and description, along with the files
 * attached to it. The launching intent's extras supply the id and text. If a network is connected,
 * onCreate starts GetDetailAssignmentResult, which fetches the file list for that id over SOAP.
 * onPostExecute parses the JSON reply into FilePathModelClass items kept in the static
 * mFilepthList and binds them to the RecyclerView through GalleryRecyclerViewAdapter. A null
 * reply, a missing result or a parse error shows a dialog that closes the screen. setUpIds must
 * run before the fetch, because it creates the progress dialog and views that the task uses.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.GalleryRecyclerViewAdapter;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailPreAdmissionGalleryActivity extends PermissionsActivity {
	/**
	 * mAssinId holds the "id" extra and is the key passed to the SOAP file lookup.
	 */
	int mAssinId, selectedIndex;
	/**
	 * date and description are overwritten from the extras in onCreate and reused in the share
	 * text, so either can become null there.
	 */
	String description = "", extension = "", date = "";
	private Typeface fontMuseo;
	private ConnectivityManager conMgr;
	private String heading;
	TableLayout mGallery;
	TextView mEventDateText;
	TextView mHeadingText;
	TextView mDescriptionText;
	private String headingStr;
	private TransparentProgressDialog mProgressbar;
	private Context mContext;
	public static final String TAG = DetailPreAdmissionGalleryActivity.class
			.getName();
	RecyclerView galImgsRv;	

	@Override
	protected void onResume() {
		super.onResume();
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics
				.getInstance(this);
		// Runs on every resume, so the screen name is reported each time the activity returns to
		// the foreground.
		mFirebaseAnalytics.setCurrentScreen(this,
				"PreAdmission Gallery Screen", null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail);
		// Loaded before setUpIds because that method applies this typeface to the three text
		// views.
		fontMuseo = Typeface.createFromAsset(this.getAssets(),
				"DroidSerif-Regular.ttf");
		setUpIds();
		mContext = getApplicationContext();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setLogo(R.drawable.appicon);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(true);
		Utility utilObj = new Utility();
		utilObj.loadLogo(mContext,  this);
		
		Bundle obj = getIntent().getExtras();
		// getInt yields 0 when "id" is absent, and the lookup would then run with id 0.
		mAssinId = obj.getInt("id");
		heading = obj.getString("heading");
		headingStr = obj.getString("heading");
		date = obj.getString("date");
		description = obj.getString("description");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("    " + headingStr);

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Permissions are only requested on API 23 and later, and the fetch below starts without
		// waiting for the user's answer.
		if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
			getMultiplePermissions();
		}
		loadDetailAssignmentData();
		mHeadingText.setText(Utility.fromHtml(heading));
		mEventDateText.setText(Utility.fromHtml(date));
		// A description that is null, empty or the text "null" in any case (for example "NULL")
		// hides the view instead of showing that text.
		if(description!=null&&!description.equalsIgnoreCase("null")&& !description.equals(""))
		{
			mDescriptionText.setText(Utility.fromHtml(description));
			mDescriptionText.setVisibility(View.VISIBLE);
		}
		else 
			mDescriptionText.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.gc();
		finish();
	}

	private void setUpIds() {
		galImgsRv = (RecyclerView) findViewById(R.id.gal_imgs_rv);
		// The file list is laid out as a single vertical column.
		LinearLayoutManager gridLayoutManager = new LinearLayoutManager(DetailPreAdmissionGalleryActivity.this);
		galImgsRv.setLayoutManager(gridLayoutManager);	
		galImgsRv.setNestedScrollingEnabled(false);	

		mEventDateText = (TextView) findViewById(R.id.event_date_detail);
		mHeadingText = (TextView) findViewById(R.id.event_heading_detail);
		mDescriptionText = (TextView) findViewById(R.id.event_description_detail);
		mEventDateText.setTypeface(fontMuseo);
		mHeadingText.setTypeface(fontMuseo);
		mDescriptionText.setTypeface(fontMuseo);
		// The task shows and dismisses this dialog, so it must exist before
		// loadDetailAssignmentData runs.
		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
		mGallery = (TableLayout) findViewById(R.id.tl_gallery);
	}

	private void loadDetailAssignmentData() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network must be active, available and connected. Otherwise only a toast appears, no
		// dialog is shown and the list stays empty.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			GetDetailAssignmentResult obj = new GetDetailAssignmentResult();
			obj.execute();
		} else
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The dialog cannot be cancelled, so its only button both dismisses it and finishes the
	 * activity.
	 */
	private void showAlertDialog(String message) {
		ContextThemeWrapper ctw = new ContextThemeWrapper(this,
				R.style.MyDialogTheme);

		android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(
				ctw);
		alertDialog
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								finish();
							}
						}).show();
	}

	public class GetDetailAssignmentResult extends
			AsyncTask<String, String, String> {
		/**
		 * Assigned on the background thread and read in onPostExecute. It stays null if the SOAP
		 * call threw.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// fetch the gallery files for this announcement
			try {
				// Exceptions are swallowed here. The null soapObject then leads to the error
				// dialog in onPostExecute, and the String result is always null and unused.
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

			if (mProgressbar != null && mProgressbar.isShowing())
				mProgressbar.dismiss();
			if (soapObject != null) {
				try {
					if ((soapObject
							.getProperty("Get_PreAdmissionAnnouncementFilesByIDResult")) != null) {
						String GetAnnouncementResult = soapObject
								.getProperty(
										"Get_PreAdmissionAnnouncementFilesByIDResult")
								.toString();
						// A fresh list is built on each response, so the static field does not
						// keep items from an earlier load.
						mFilepthList = null;
						mFilepthList = new ArrayList<FilePathModelClass>();
						try {
							JSONArray jsonArray = new JSONArray(
									GetAnnouncementResult);
							// An empty array sets no adapter and shows no dialog, leaving the
							// gallery blank.
							if (jsonArray.length() > 0) {
								JSONObject jsonObj;
								for (int i = 0; i < jsonArray.length(); i++) {
									jsonObj = jsonArray.getJSONObject(i);
									String filepath = jsonObj
											.getString("FilePath");
									String filename = jsonObj
											.getString("FileName");
									// For example, "Uploads\Gallery\my pic.jpg" becomes
									// "Uploads/Gallery/my%20pic.jpg". The name is then taken from
									// the last segment, "my%20pic.jpg", replacing the FileName
									// value. FileName must still be present, or getString throws.
									filepath = filepath.replace("\\", "/");
									filepath = filepath.replace(" ", "%20");
									filename = filepath
											.substring(filepath.lastIndexOf("/") + 1);
									FilePathModelClass modelclass = new FilePathModelClass();
									modelclass.setFileName(filename);
									modelclass.setFilePath(filepath);
									mFilepthList.add(modelclass);
								}
								galImgsRv.setAdapter(new GalleryRecyclerViewAdapter(DetailPreAdmissionGalleryActivity.this, mFilepthList));
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Reached on malformed JSON or a missing FilePath or FileName key in
							// any entry.
							showAlertDialog("A network error occurred while communicating with the server. Please try again!");
						}

					} else
						showAlertDialog("A network error occurred while communicating with the server. Please try again!");

				} catch (Exception e) {
					e.printStackTrace();
					showAlertDialog("A network error occurred while communicating with the server. Please try again!");
				}
			} else
				showAlertDialog("A network error occurred while communicating with the server. Please try again!");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On key-down of Back, the activity sets result code 565 with an empty intent, finishes
		// with the slide animation and consumes the event. All other keys and actions return
		// false.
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

	/**
	 * Static, so the list outlives a single activity instance. It is replaced on each successful
	 * response.
	 */
	public static ArrayList<FilePathModelClass> mFilepthList = new ArrayList<FilePathModelClass>();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up button calls the superclass onBackPressed directly, skipping this class's
		// override and the 565 result set in onKeyDown.
		case android.R.id.home // Custom back button.
				:
			// This is called when the Home (Up) button is pressed in the
			// Action Bar.
			super.onBackPressed();
			return true;

		default:
			// The remaining items are dispatched again here, and only action_share does anything.
			switch (item.getItemId()) {
			case R.id.action_share:
				try {
					// The shared link is the playstore_url string resource followed by this app's
					// package name.
					String url = getResources().getString(
							R.string.playstore_url)
							+ getApplicationContext().getPackageName();

					{
						Intent textShareIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						// The heading, date and description are joined with newlines. A null field
						// is written as the text "null".
						textShareIntent
								.putExtra(
										android.content.Intent.EXTRA_TEXT,
										"\nUsing MyClassboard :Orchids International School Parent Portal Mobile App\n"
												+ headingStr + "\n" + date
												+ "\n" + description
												+ "\napp available at\n"
												+ url);
						textShareIntent.setType("text/plain");
						textShareIntent
								.putExtra(
										android.content.Intent.EXTRA_SUBJECT,
										"Using MyClassBoard : Parent Portal Mobile App ");
						startActivity(Intent.createChooser(textShareIntent,
								"Share via..."));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		// The share item and unknown items fall through to the superclass handler after any
		// sharing is done.
		return super.onOptionsItemSelected(item);
	}
}
