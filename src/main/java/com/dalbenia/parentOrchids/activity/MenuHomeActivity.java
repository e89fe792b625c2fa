/*
 * Runs the home screen of a parent app: a grid of menu entries fetched from a SOAP service, a
 * profile header built from local database rows, social-media shortcuts, and logout and exit
 * dialogs. onCreate reads the ids that drive everything from shared preferences and builds the
 * views, then starts the background menu request. That request runs GetMenuDetailResult, whose
 * result fills the menus list that the grid's click handler later indexes into. Each onResume
 * reloads the profile rows through getProfileData, which also creates the database helper that
 * updateGUIDs needs when a menu tile is tapped. The progress dialog and the exit dialog are
 * created once and shared by the lifecycle callbacks and the async task.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.MenuGridAdapter;
import com.dalbenia.parentOrchids.adapter.SiblingsAdapter;
import com.dalbenia.parentOrchids.model.MenuModelClass;
import com.dalbenia.parentOrchids.model.UserModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.MyGridView;
import com.dalbenia.parentOrchids.utils.RoundedTransformation;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MenuHomeActivity extends PermissionsActivity implements View.OnClickListener {
	public static final String TAG = MenuHomeActivity.class.getName();
	TextView title, classname, branch;
	MyClassBoardDB db = null;
	/**
	 * The "0" values are only the fallbacks passed to getString, so they stay in place when a
	 * preference key has never been written; GetMenuDetailResult parses three of them as integers.
	 */
	String userID = "0", studentEnrollmentID = "0", orgId = "0", userTypeId = "0", branchId = "0";
	private TransparentProgressDialog mProgressbar;
	private ImageView icon;
	private RelativeLayout profile;
	private ImageView facebook, youtube, blog;
	private LinearLayout socialMediaLayout;
	SiblingsAdapter siblingsAdapter;
	private ConnectivityManager conMgr;
	private MyGridView mMenus;
	ArrayList<UserModelClass> siblingsList = new ArrayList<>();
	ArrayList<MenuModelClass> menus = new ArrayList<>();
	String organizationName, path;
	private SharedPreferences mSharedPref;
	private SharedPreferences.Editor mEditor;
	FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Set in onCreate and cleared in onDestroy, so it holds this activity only while it is alive;
	 * it is handed to Utility.loadLogo.
	 */
	public static AppCompatActivity myActivity = null;
	String name, classnameStr, branchStr, facebookStr;
	Dialog mAppBackDialog = null;
	/**
	 * Stays empty unless a branch or organisation logo is stored; loadLogo's background task reads
	 * it and writes drawable, which its posted Runnable then reads.
	 */
	String logoPath = "";
	Drawable drawable = null;
	String userName;

	/**
	 * Sets up the action bar with a logo instead of a title, loads the stored ids, builds the
	 * views and, from Android M onward, asks for runtime permissions through the parent class.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_home);

		myActivity = this;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setLogo(R.drawable.appicon);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		Utility utility = new Utility();
		utility.loadLogo(getApplicationContext(),myActivity);

		mSharedPref = getSharedPreferences("", MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		organizationName = mSharedPref.getString("OrganisationNameKey", organizationName);
		userID = mSharedPref.getString("UseridKey", userID);
		studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
		orgId = mSharedPref.getString("orgnizationIdKey", orgId);
		userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
		branchId = mSharedPref.getString("branchid", branchId);
		userName = mSharedPref.getString("usernamekey", "");

		Log.v("userId", userID);
		Log.v("studentEnrollmentID", studentEnrollmentID);
		getSupportActionBar().setTitle(organizationName);

		initializations();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getMultiplePermissions();
		}
	}

	/**
	 * Builds the exit dialog, binds the header and grid views, wires the click listeners and ends
	 * by starting the menu request, so the grid can only fill after every view it touches exists.
	 */
	private void initializations() {

		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
		// Not cancelable, so the user must choose Yes or No; both the back key and the action bar
		// home button only show this dialog.
		mAppBackDialog = new Dialog(this);
		mAppBackDialog.setContentView(R.layout.dialog_close_app);
		mAppBackDialog.setCancelable(false);
		TextView view = (TextView) mAppBackDialog.findViewById(R.id.txv_text);

		ImageView mLogo = (ImageView) mAppBackDialog.findViewById(R.id.img_logo);
		Button mNo = (Button) mAppBackDialog.findViewById(R.id.btn_no);
		Button mYes = (Button) mAppBackDialog.findViewById(R.id.btn_yes);

		// The dialog logo is fetched in the background and may appear after the dialog is already
		// visible.
		loadLogo(mLogo);

		mNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mAppBackDialog != null && mAppBackDialog.isShowing()) {
					mAppBackDialog.dismiss();
				}
			}
		});

		mYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mAppBackDialog != null && mAppBackDialog.isShowing()) {
					mAppBackDialog.dismiss();
				}
				finish();
			}
		});

		title = (TextView) findViewById(R.id.title);
		classname = (TextView) findViewById(R.id.enrollmentid);
		branch = (TextView) findViewById(R.id.classname);
		icon = (ImageView) findViewById(R.id.icon);
		profile = (RelativeLayout) findViewById(R.id.rl_icon);
		mMenus = (MyGridView) findViewById(R.id.grd_menus);

		facebook = (ImageView) findViewById(R.id.facebook);
		blog = (ImageView) findViewById(R.id.blog);
		youtube = (ImageView) findViewById(R.id.youtube);
		socialMediaLayout = (LinearLayout) findViewById(R.id.social_media_ll);

		profile.setOnClickListener(this);
		facebook.setOnClickListener(this);
		youtube.setOnClickListener(this);
		blog.setOnClickListener(this);

		// pos indexes into menus, which GetMenuDetailResult fills in the same order as the adapter
		// it builds, so the tapped tile and the logged title belong to the same entry.
		mMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				Bundle bundle = new Bundle();
				bundle.putString("menu_title", menus.get(pos).getMenuTitle());
				mFirebaseAnalytics.logEvent("Home_Screen_Menu_Selection", bundle);
				// Runs before the navigation screen starts, so the GUID preferences are written by
				// the time that screen opens.
				updateGUIDs();
				Intent i = new Intent(MenuHomeActivity.this, NavigationActivity.class);
				i.putExtra("ToActivity", menus.get(pos).getMenuName());
				i.putExtra("MenuTitle", menus.get(pos).getMenuTitle());
				startActivity(i);
			}
		});

		loadMenuData();
	}

	/**
	 * Copies the branch and student GUIDs of the current user and enrollment from the database
	 * into preferences. Every matching row overwrites the same two keys, so with several rows the
	 * last one wins. It relies on db, which getProfileData creates in onResume.
	 */
	private void updateGUIDs() {

		Cursor c = db.getProfileDataBasedOnId(userID, studentEnrollmentID);
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					String mBranchGuid = c
							.getString(c.getColumnIndex("Branch_GUID"));
					String mStudentGuid = c
							.getString(c.getColumnIndex("Student_GUID"));

					mEditor.putString("StudentGUID", mStudentGuid);
					mEditor.putString("BranchGUID", mBranchGuid);
					mEditor.commit();

				} while (c.moveToNext());
			}
		}
		c.close();
	}

	/**
	 * Picks the branch logo over the organisation logo; a value that is empty or the literal text
	 * "null" is skipped. For example, BranchLogo "null" with a real OrgLogo uses the organisation
	 * logo.
	 */
	public void loadLogo(final ImageView mLogo) {
		SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
		String orgLogo = mSharedPref.getString("OrgLogo","");
		String branchLogo = mSharedPref.getString("BranchLogo", "");
		drawable = null;

		if (branchLogo != null && branchLogo.length() > 0 && !branchLogo.equalsIgnoreCase("null")) {
			logoPath = branchLogo;
		} else if (orgLogo != null && orgLogo.length() > 0 && !orgLogo.equalsIgnoreCase("null")) {
			logoPath = orgLogo;
		}
		// The Handler is created on the calling thread, the UI thread when called from
		// initializations, so the posted Runnable updates the ImageView on that thread.
		final Handler handler = new Handler();
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				HttpURLConnection connection = null;
				InputStream input = null;
				try {
					// With no stored logo, logoPath stays empty and new URL throws
					// MalformedURLException, an IOException, so drawable stays null and the image
					// is left unchanged.
					URL url = new URL(logoPath);
					connection = (HttpURLConnection) url.openConnection();
					connection.connect();
					input = connection.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(input);
					drawable = new BitmapDrawable(bitmap);

				} catch (IOException e) {
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
						}
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
				// Posted even after a failed download; the null check inside keeps the current
				// image in that case.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (drawable != null) {
							mLogo.setImageDrawable(drawable);
						}
					}
				});
				return null;
			}

		}.execute();
	}

	/**
	 * The request runs only when an active network is both available and connected; otherwise only
	 * a toast is shown and the grid stays empty.
	 */
	private void loadMenuData() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			new GetMenuDetailResult().execute();

		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Reloads the profile rows for the current user and enrollment, filling the header views and
	 * siblingsList. It rereads both ids from preferences first, so values stored after onCreate
	 * are used. The database helper is created lazily on the first call.
	 */
	private void getProfileData() {
		if (db == null) {
			db = new MyClassBoardDB(this);
		}
		userID = mSharedPref.getString("UseridKey", userID);
		studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
		Log.v("userId", userID);
		Log.v("studentEnrollmentID", studentEnrollmentID);
		Cursor c = db.getProfileDataBasedOnId(userID, studentEnrollmentID);
		// Cleared before the loop so repeated onResume calls do not pile up duplicate entries.
		siblingsList.clear();

		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					String userId = "";
					String studentEnrolmentId = "";
					String classId = "";
					String branchSectionId = "";
					String academicYearId = "";
					String username = "";
					String enrollmentCode = "";
					String organizationId = "";
					String locationId = "";
					String branchId = "";
					String parentName = "";
					String parentEmailId = "";
					String parentMobile = "";
					String branchGuid = "";
					String studentGuid = "";
					String sectionName = "";
					String organisationName = "";

					// These assignments write the activity fields, so after the loop they hold the
					// last row's values, and the facebook click handler reads facebookStr from
					// here.
					name = c.getString(c.getColumnIndex("Name"));
					// Class and section are joined with " >> ", for example class "5" and section
					// "A" give "5 >> A".
					classnameStr = c.getString(c.getColumnIndex("mclass")) + " >> " + c.getString(c.getColumnIndex("sectionname"));
					branchStr = c.getString(c.getColumnIndex("Branch_name"));
					path = c.getString(c.getColumnIndex("Profile_pic_path"));
					userId = c.getString(c.getColumnIndex("User_id"));
					studentEnrolmentId = c.getString(c.getColumnIndex("Student_enrolment_id"));
					classId = c.getString(c.getColumnIndex("Class_id"));
					branchSectionId = c.getString(c.getColumnIndex("Branch_section_id"));
					academicYearId = c.getString(c.getColumnIndex("Academic_year_id"));
					enrollmentCode = c.getString(c.getColumnIndex("Enrollment_Code"));
					organizationId = c.getString(c.getColumnIndex("Organization_id"));
					locationId = c.getString(c.getColumnIndex("Location_id"));
					branchId = c.getString(c.getColumnIndex("Branch_id"));
					username = c.getString(c.getColumnIndex("Username"));
					facebookStr = c.getString(c.getColumnIndex("Facebook"));
					studentGuid = c.getString(c.getColumnIndex("Student_GUID"));
					branchGuid = c.getString(c.getColumnIndex("Branch_GUID"));

					Log.v("facebookStr", facebookStr);

					// The father's value wins when it is non-empty, otherwise the mother's is
					// used, and if both are empty the field keeps "". The same rule applies to
					// email and phone below.
					if (c.getString(c.getColumnIndex("Father_name")).length() > 0) {
						parentName = c.getString(c.getColumnIndex("Father_name"));
					} else if (c.getString(c.getColumnIndex("Mother_name")).length() > 0) {
						parentName = c.getString(c.getColumnIndex("Mother_name"));
					}

					if (c.getString(c.getColumnIndex("Father_email_id")).length() > 0) {
						parentEmailId = c.getString(c.getColumnIndex("Father_email_id"));
					} else if (c.getString(c.getColumnIndex("Mother_email_id")).length() > 0) {
						parentEmailId = c.getString(c.getColumnIndex("Mother_email_id"));
					}

					if (c.getString(c.getColumnIndex("Father_phone")).length() > 0) {
						parentMobile = c.getString(c.getColumnIndex("Father_phone"));
					} else if (c.getString(c.getColumnIndex("Mother_phone")).length() > 0) {
						parentMobile = c.getString(c.getColumnIndex("Mother_phone"));
					}

					sectionName = c.getString(c.getColumnIndex("sectionname"));
					organisationName = c.getString(c.getColumnIndex("Organization_name"));

					facebookStr = c.getString(c.getColumnIndex("Facebook"));

					// Only a non-empty path is loaded; Picasso resizes it to 100 by 100,
					// centre-crops it and rounds it before setting the header icon.
					if (path.length() > 0) {
						Picasso.with(this).load(path).transform(new RoundedTransformation(100, 2))
								.resize(100, 100).centerCrop().into(icon);
					}

					// Set on every row, so with several rows the header ends up showing the last
					// one.
					title.setText(name);
					classname.setText(classnameStr);
					Log.v("CLASSSTRING", classnameStr);
					branch.setText(branchStr);

					UserModelClass userModelClass = new UserModelClass();
					userModelClass.setName(name);
					userModelClass.setClassName(classnameStr);
					userModelClass.setBranchName(branchStr);
					userModelClass.setProfilePicPath(path);
					userModelClass.setUserId(userId);
					userModelClass.setStudentEnrolmentId(studentEnrolmentId);
					userModelClass.setParentName(parentName);
					userModelClass.setParentEmailId(parentEmailId);
					userModelClass.setParentMobile(parentMobile);
					userModelClass.setSectionName(sectionName);
					userModelClass.setOrganisationName(organisationName);
					userModelClass.setStudentGuid(studentGuid);
					userModelClass.setBranchGuid(branchGuid);
					siblingsList.add(userModelClass);
				}
				while (c.moveToNext());

				// Built only when at least one row was read, from the full list of rows.
				siblingsAdapter = new SiblingsAdapter(this, siblingsList);
			}
		}
		c.close();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.log_profile, menu);
		return true;
	}

	/**
	 * The home button returns true without the superclass call; logout and change password break
	 * out of the switch and fall through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case android.R.id.home:
				if (mAppBackDialog != null) {
					if (!mAppBackDialog.isShowing()) {
						mAppBackDialog.show();
					}
				}
				return true;

			case R.id.action_logout:
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						new ContextThemeWrapper(MenuHomeActivity.this, R.style.MyDialogTheme));
				alertDialog.setMessage("Are you sure you want logout");
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0, int arg1) {
								// Only the logged-in flag is cleared; the stored ids and GUIDs
								// stay in preferences.
								mEditor.putBoolean("isloggedin", false);
								mEditor.commit();
								Intent i = new Intent(MenuHomeActivity.this, LoginActivity.class);
								i.putExtra("From", "FromSplash");
								// CLEAR_TASK with NEW_TASK removes this activity and the rest of
								// the task, so back from the login screen cannot return here.
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle bundle = new Bundle();
								bundle.putString("user_name",userName);
								mFirebaseAnalytics.logEvent("EVENT_USER_LOGOUT",bundle);
								startActivity(i);
								finish();

							}
						});
				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.cancel();
							}
						});
				alertDialog.show();

				break;
			case R.id.change_password:
				Intent intent = new Intent(this, ChangePasswordActivity.class);
				startActivity(intent);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Compares the clicked view by identity with the four fields bound in initializations, logs an
	 * analytics event for each, and opens the profile screen or an external page.
	 */
	@Override
	public void onClick(View v) {
		if (v == profile) {
			Bundle bundle = new Bundle();
			bundle.putString("name",name);
			mFirebaseAnalytics.logEvent("View_Profile_Details",bundle);
			Intent i = new Intent(MenuHomeActivity.this, ProfileTabsActivity.class);
			startActivity(i);
		} else if (v == facebook) {
			Bundle bundle = new Bundle();
			bundle.putString("name",name);
			mFirebaseAnalytics.logEvent("Facebook",bundle);
			try {
				// Trimmed before the check, so a value of only spaces counts as empty.
				if (facebookStr != null) {
					facebookStr = facebookStr.trim();
				}
				// A stored link that is non-empty and not the literal text "null" is opened
				// directly; anything else falls back to the built-in page intent.
				if (facebookStr != null && facebookStr.length() > 0 && !facebookStr.equalsIgnoreCase("null")) {
					Uri uri = Uri.parse(facebookStr);
					Intent facebookPageIntent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(facebookPageIntent);
				} else {
					Intent facebookIntent = getOpenFacebookIntent(this);
					startActivity(facebookIntent);
				}

			} catch (ActivityNotFoundException anfe) {
				anfe.printStackTrace();
			}
		} else if (v == blog) {
			Bundle bundle = new Bundle();
			bundle.putString("name",name);
			mFirebaseAnalytics.logEvent("Blog",bundle);
			try {
				String url = "http://www.school.example/blog";
				Uri uri = Uri.parse(url);
				Intent blogIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(blogIntent);
			} catch (ActivityNotFoundException anfe) {
				anfe.printStackTrace();
			}
		} else if (v == youtube) {
			Bundle bundle = new Bundle();
			bundle.putString("name",name);
			mFirebaseAnalytics.logEvent("Youtube",bundle);
			try {
				String url = "https://www.youtube.com/user/exampleschool";
				Uri uri = Uri.parse(url);
				Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(youtubeIntent);
			} catch (ActivityNotFoundException anfe) {
				anfe.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the menu list on a background thread and, on the UI thread, turns the JSON reply
	 * into grid entries. The progress dialog is shown before the request and dismissed on every
	 * outcome.
	 */
	public class GetMenuDetailResult extends AsyncTask<String, String, String> {
		/**
		 * Written in doInBackground and read in onPostExecute; it stays null when the request
		 * throws.
		 */
		SoapObject mAobject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// A non-numeric stored id makes parseInt throw; the catch leaves mAobject null,
				// which onPostExecute handles by showing the alert dialog.
				mAobject = SoapObjectProvider.GetMenuList(getApplicationContext(),Integer.parseInt(orgId),Integer.parseInt(userTypeId),
						Integer.parseInt(branchId));
			} catch (Exception e) {
				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (mAobject != null) {
				if (mProgressbar != null) {
					if (mProgressbar.isShowing())
						mProgressbar.dismiss();
				}
				try {
					if (mAobject.getProperty("Get_MobileAppMenuListResult") != null) {

						String menuResponse = mAobject
								.getProperty("Get_MobileAppMenuListResult").toString();
						Log.e(TAG, "Getuser_detailsResult:: " + menuResponse);

						// A reply of "0" leaves the current menus, the grid and the hidden
						// social-media row untouched.
						if (!menuResponse.equals("0")) {
							menus.clear();
							JSONArray jsonArray = new JSONArray(menuResponse);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								// Only entries whose MenuStatus is true are added, so disabled
								// menus get no tile and positions count only enabled entries.
								if (jsonObject.getBoolean("MenuStatus"))
								{
									MenuModelClass modelClass = new MenuModelClass();
									modelClass.setMenuName(jsonObject.getString("MenuName"));
									modelClass.setMenuTitle(jsonObject.getString("MenuTitle"));
									modelClass.setMenuStatus(jsonObject.getBoolean("MenuStatus"));
									menus.add(modelClass);
								}

							}
							// A new adapter is set on each successful reply, and the social-media
							// row is shown only after menus were parsed.
							MenuGridAdapter adapter = new MenuGridAdapter(MenuHomeActivity.this, menus);
							mMenus.setAdapter(adapter);
							socialMediaLayout.setVisibility(View.VISIBLE);

						}
					}
				} catch (Exception e) {
					// A malformed reply, such as a missing MenuName key, ends here: a toast is
					// shown and the activity closes.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				// A null reply means the request failed, so only the shared alert from Constants
				// is shown.
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				Constants.showAlertDialog(MenuHomeActivity.this);
			}
		}
	}

	/**
	 * getProfileData runs first, so the header and sibling list are refreshed every time the
	 * screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		getProfileData();
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(this, "Home Screen", null);
		Bundle bundle = new Bundle();
		bundle.putString("user_name",mSharedPref.getString("usernamekey", ""));
		mFirebaseAnalytics.logEvent("PAGE_MENU_HOME",bundle);
	}

	/**
	 * getPackageInfo throws when the app package is not installed; the catch then returns a
	 * browser intent instead of the app's deep link.
	 */
	public static Intent getOpenFacebookIntent(Context context) {
		Intent intent = null;
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);

			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
		}catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleSchool"));
		}
		return intent;
	}

	/**
	 * Dismissing here keeps the progress dialog from staying attached after the activity leaves
	 * the foreground.
	 */
	@Override
	public void onPause() {
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference so the finished activity is not held by it after
		// destruction.
		myActivity = null;
		super.onDestroy();
	}

	/**
	 * super.onBackPressed is never called, so back only opens the exit dialog, and the activity
	 * closes only through its Yes button.
	 */
	@Override
	public void onBackPressed() {

		if (mAppBackDialog != null) {
			if (!mAppBackDialog.isShowing()) {
				mAppBackDialog.show();
			}
		}
	}
}
