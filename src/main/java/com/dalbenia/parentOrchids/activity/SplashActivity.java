/*
 * Launch screen that decides where a parent user goes next. On API 23 and above it first asks for
 * the phone-state permission. Once that is granted, or straight away on older releases, checkLogin
 * reads the saved credentials and device details, then checkVersion asks the server whether this
 * build is current. The version reply either forces a Play Store upgrade or chooses one of three
 * routes: a silent re-login through GetLoginResult, an enquiry lookup through
 * GetEnquiryRegistrations, or a delayed jump to the login screen. All three tasks share the
 * preferences, the progress spinner and the alert dialog fields, and checkLogin fills those fields
 * before any task starts.
 */
package com.dalbenia.parentOrchids.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The activity is its own click listener only for the OK button of the custom alert dialog built
 * in checkLogin.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Loaded from the "isloggedin" preference in checkLogin, with the current value as the
	 * default, so it stays false when the key was never written in this process.
	 */
	public static boolean mIsLoggedin = false;
	/**
	 * Opened under an empty file name; GetEnquiryRegistrations opens the same file, so both read
	 * and write the same keys.
	 */
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;

	private ConnectivityManager conMgr;
	/**
	 * Links the requestPermissions call in getMultiplePermissions to the matching case in
	 * onRequestPermissionsResult.
	 */
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
	/**
	 * Both start empty, so a missing saved value reads back as "" and fails the length checks in
	 * CheckVersionResult.
	 */
	String username = "", password = "";
	private TextView mAlertText;
	private Dialog mDialogAlert;
	private TextView mDialogeAlertYes;
	/**
	 * Shown in each task's onPreExecute and dismissed in onPostExecute and in onPause; checkLogin
	 * replaces the instance created in onCreate.
	 */
	private TransparentProgressDialog mProgressbar;
	MyClassBoardDB db = null;
	/**
	 * Notification type taken from the launching intent's extras; it is passed on to
	 * ProfileActivity under the key "type".
	 */
	private String type;
	FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * These values are filled by checkLogin and sent with the login and version calls;
	 * mAboutdeviceTotal has the form "Android,<manufacturer>,<model>".
	 */
	String regId, deviceName = "", deviceMan = "",mAboutdeviceTotal="", deviceid = "", versionName = "",packageName = "",playstoreURL = "";
	private String TAG = SplashActivity.class.getName();
	String userID = "", studentEnrollmentID = "";
	private boolean isAllMenus=true;
	private int isHavePendingFBForms=0;
	/**
	 * The launching intent's extras are kept here so that onDestroy can remove the notification
	 * type from them.
	 */
	Bundle b = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
		b=getIntent().getExtras();
		if(b!=null)
		{
			type=b.getString("NotificationType");
		}
		mSharedPref = getSharedPreferences("", MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// Runtime permissions are not needed below API 23
			checkLogin();
		}
		else {
			getMultiplePermissions();
		}

	}

	/**
	 * Collects everything the server calls need: the device id, the push id stored under "regId",
	 * the device description, the saved login flag, the credentials, and the package name and
	 * version. It also builds the reusable alert dialog. It ends by starting the version check, so
	 * every later step sees these fields already filled.
	 */
	private void checkLogin() {

		// On API 23 and above, this method is only reached after READ_PHONE_STATE has been
		// granted.
		deviceid=Utility.getDeviceId(this);
		db=new MyClassBoardDB(this);
		regId=mSharedPref.getString("regId", "");
		deviceName = android.os.Build.MODEL;
		deviceMan = android.os.Build.MANUFACTURER;
		mAboutdeviceTotal="Android"+","+deviceMan+","+deviceName;
		System.out.println("deviceType  "+mAboutdeviceTotal);
		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
		mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);

		username = mSharedPref.getString("usernamekey",
				username);
		password = mSharedPref
				.getString("passwordkey", password);
		userID = mSharedPref
				.getString("UseridKey", userID);
		studentEnrollmentID = mSharedPref
				.getString("studentEnrollmentIdKey", studentEnrollmentID);
		// The custom alert is shown only for a Status 0 login reply; its OK button routes to
		// onClick, which continues to the login screen.
		mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
		WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
		lp.dimAmount = 5f;
		mDialogAlert.getWindow().setAttributes(lp);
		// FLAG_DIM_BEHIND makes the dimAmount set above take effect.
		mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mDialogAlert.setContentView(R.layout.dialog_alert);
		mDialogAlert.setCanceledOnTouchOutside(true);

		mAlertText = (TextView) mDialogAlert
				.findViewById(R.id.alert_text);
		mDialogeAlertYes = (TextView) mDialogAlert
				.findViewById(R.id.ok_alert_dialog);
		mDialogeAlertYes.setOnClickListener(this);
		try {
			// If the package lookup fails, versionName and playstoreURL stay empty and the version
			// check still runs with an empty version.
			packageName=getApplicationContext().getPackageName();
			PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
			Log.v(TAG,"versionName:: " + versionName);
			// Both upgrade dialogs open this store page.
			playstoreURL="https://play.google.com/store/apps/details?id="+packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		checkVersion();


	}

	/**
	 * Used whenever no automatic route applies, and also after the Status 0 alert.
	 */
	private void moveToNextScreen()
	{
		// Keep the splash visible for two seconds, then open the login screen
		Thread timer = new Thread() {
			public void run() {
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();

				} finally {

					// This runs in finally, so even an interrupted sleep still opens the login
					// screen and closes the splash.
					Intent in = new Intent(SplashActivity.this,
							LoginActivity.class);
					in.putExtra("From","FromSplash");
					SplashActivity.this.startActivity(in);
					SplashActivity.this.finish();
				}
			}
		};
		timer.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(SplashActivity.this, "Splash Screen", null /* class override */);
		Bundle bundle = new Bundle();
		bundle.putString("user_name", mSharedPref.getString("usernamekey",""));
		mFirebaseAnalytics.logEvent("PAGE_SPLASH_SCREEN", bundle);
	}
	/**
	 * CheckVersionResult is started only when an active network reports itself both available and
	 * connected. Otherwise a toast is shown and nothing else is scheduled, so the splash stays on
	 * screen.
	 */
	private void checkVersion() {

		conMgr = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new CheckVersionResult().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_LONG).show();


		}
	}
	/**
	 * Uses the same network test as checkVersion, but closes the splash when there is no
	 * connection.
	 */
	private void loadLoginData() {

		conMgr = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetLoginResult().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
			finish();

		}
	}

	/**
	 * Re-logs the saved credentials in the background. doInBackground always returns null, so the
	 * reply travels through the soapObject field to onPostExecute.
	 */
	public class GetLoginResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;
		@Override
		protected void onPreExecute() {
			if (!mProgressbar.isShowing())
				mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {

				// Any exception here leaves soapObject null, which onPostExecute reports as a
				// network error.
				soapObject = SoapObjectProvider.ParentLoginNew(getApplicationContext(),username, password,deviceid,regId,mAboutdeviceTotal,versionName,packageName);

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
					// Status 0 shows the server message in the custom alert. Status -1 forces an
					// upgrade. Any other status means Message is itself a JSON string with the
					// user details.
					if (soapObject.getProperty("CHK_Parentlogin_LatestResult") != null) {
						String Getuser_loginResult = soapObject.getProperty(
								"CHK_Parentlogin_LatestResult").toString();

						JSONObject jsonObject = new JSONObject(Getuser_loginResult);
						int status = jsonObject.getInt("Status");
						String message = jsonObject.getString("Message");

						if (status == 0) {
							mAlertText.setText(message);
							mDialogAlert.show();
						} else if (status == -1) {
							// The dialog cannot be cancelled and has only one button, so the user
							// must go to the store; the splash then finishes.
							AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this,R.style.MyDialogTheme));
							builder.setMessage(
									"There is newer version of this application available, click OK to upgrade now?")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@SuppressLint("NewApi")
												public void onClick(DialogInterface dialog, int id) {

													Intent browserIntent = new Intent(Intent.ACTION_VIEW,
															Uri.parse(playstoreURL));
													startActivity(browserIntent);
													finish();
												}
											}).setCancelable(false);
							builder.create().show();
						}
						else {
							try {
								// Example: Message {"UserID":5,"StudentEnrollmentID":9} stores "5"
								// and "9", falls back to app_name for the organisation name,
								// stores 0 for both the organisation and user type ids, and opens
								// ProfileActivity with UserId 5 and StudentEnrollmentId 9.
								JSONObject jObj = new JSONObject(message);
								// getInt throws if the key is missing or not numeric, which leads
								// to the inner catch and its alert.
								int studentEnrollmentId=jObj.getInt("StudentEnrollmentID");
								mEditor.putString("UseridKey", jObj.getString("UserID"));
								mEditor.putString("studentEnrollmentIdKey", jObj.getString("StudentEnrollmentID"));
								if (jObj.has("OrganisationName"))
									mEditor.putString("OrganisationNameKey", jObj.getString("OrganisationName"));
								else
									mEditor.putString("OrganisationNameKey", getString(R.string.app_name));

								mEditor.putInt("MainStudentEnrollmentId", studentEnrollmentId);
								int organisationId=0,userTypeId=0;
								if(jObj.has("OrganisationID"))
									organisationId=jObj.getInt("OrganisationID");
								if(jObj.has("UserTypeID"))
									userTypeId=jObj.getInt("UserTypeID");
								mEditor.putInt("MainOrganisationId", organisationId);
								mEditor.putInt("MainUserTypeId", userTypeId);
								// commit writes synchronously, so the values are stored before the
								// next screen is started.
								mEditor.commit();
								int changePassword=0;
								if(jObj.has("ischangepwd")) {
									changePassword = jObj.getInt("ischangepwd");
								}
								if(jObj.has("LastDate")) {
									jObj.getString("LastDate");
								}
								// Only the value 1 asks for a new password; a missing key or any
								// other value opens the profile.
								if (changePassword == 1) {
									AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
									builder.setMessage(
											"Your password has expired. Please set a new password.")
											.setPositiveButton("OK",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {

															Intent browserIntent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
															startActivity(browserIntent);
															finish();
														}
													}).setCancelable(false);
									builder.create().show();

								} else {
									Intent i = new Intent(SplashActivity.this,
											ProfileActivity.class);
									// UserID is read as an int here, although it is stored as a
									// string above.
									i.putExtra("UserId", jObj.getInt("UserID"));
									i.putExtra("StudentEnrollmentId", studentEnrollmentId);
									i.putExtra("type", type);
									startActivity(i);
									finish();
								}


							} catch (Exception e) {
								e.printStackTrace();
								showAlertDialog("A network error occurred while communicating with the server. Please try again!");
							}


						}

					} else {
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				} catch (Exception e) {
					// Reached when the outer reply is not valid JSON or lacks Status or Message;
					// the splash shows a toast and closes.
					Toast.makeText(
							SplashActivity.this,
							"A network error occurred while communicating with the server. Please try again!",
							Toast.LENGTH_LONG).show();
					finish();
					e.printStackTrace();
				}
			} else {
				showAlertDialog("A network error occurred while communicating with the server. Please try again!");
			}
		}
	}

	/**
	 * Asks the server whether this version is current and then picks the next route. A reply of
	 * "0" means the version is outdated; any other reply counts as current.
	 */
	public class CheckVersionResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {

			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {

				soapObject = SoapObjectProvider.parentVersionCheck(getApplicationContext(),versionName,packageName);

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
					// A reply without this property is treated as a network failure.
					if (soapObject.getProperty("Parent_login_versioncheckResult") != null) {
						String Getuser_loginResult = soapObject.getProperty(
								"Parent_login_versioncheckResult").toString();

						Log.v("UserDetails", Getuser_loginResult);

						if (Getuser_loginResult.equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this,R.style.MyDialogTheme));
							builder.setMessage(
									"There is newer version of this application available, click OK to upgrade now?")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@SuppressLint("NewApi")
												public void onClick(DialogInterface dialog, int id) {

													Intent browserIntent = new Intent(Intent.ACTION_VIEW,
															Uri.parse(playstoreURL));
													startActivity(browserIntent);
													finish();
												}
											}).setCancelable(false);
							builder.create().show();

						} else {
							String enquiryName=mSharedPref.getString("EnquiryName","");
							String enquiryMobileNo=mSharedPref.getString("EnquiryMobileNo","");
							// When logged in with both credentials saved, the app logs in
							// silently. When not logged in but credentials are saved, it only
							// opens the login screen. In either state, without credentials, a
							// saved enquiry name and mobile number start the enquiry lookup;
							// otherwise the login screen opens. For example, isloggedin false with
							// an enquiry saved and no credentials leads to
							// getEnquiryRegistrations.
							if (mIsLoggedin) {

								if (username.length()>0 && password.length()>0 && username!=null && password!=null) {
									loadLoginData();
								}

								else
								{
									if(enquiryName.length()>0 && enquiryMobileNo.length()>0)
									{
										getEnquiryRegistrations(enquiryName,enquiryMobileNo);
									}
									else
										moveToNextScreen();
								}
							}
							else {
								if (username.length()>0 && password.length()>0 && username!=null && password!=null)
									moveToNextScreen();
								else {

									if(enquiryName.length()>0 && enquiryMobileNo.length()>0)
									{
										getEnquiryRegistrations(enquiryName,enquiryMobileNo);
									}
									else
										moveToNextScreen();
								}

							}
						}

					} else {
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				} catch (Exception e) {
					Toast.makeText(
							SplashActivity.this,
							"A network error occurred while communicating with the server. Please try again!",
							Toast.LENGTH_LONG).show();
					finish();
					e.printStackTrace();
				}
			} else {
				showAlertDialog("A network error occurred while communicating with the server. Please try again!");
			}
		}
	}
	/**
	 * A non-cancellable dialog whose only button closes the splash. It is used for every server or
	 * network failure, so the user leaves instead of waiting on a blank screen. Errors while
	 * building the dialog are only printed.
	 */
	private void showAlertDialog(String text) {
		try {

			new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.MyDialogTheme))
					.setMessage(text).setCancelable(false)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
							finish();

						}
					}).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		if (mProgressbar != null && mProgressbar.isShowing())
			mProgressbar.dismiss();
		super.onPause();
	}
	/**
	 * Responds only to the custom alert's OK button. It closes the alert and continues to the
	 * login screen.
	 */
	public void onClick(View v) {

		if (v == mDialogeAlertYes) {
			if (mDialogAlert != null && mDialogAlert.isShowing())
				mDialogAlert.dismiss();
			moveToNextScreen();
		}
	}


	@TargetApi(Build.VERSION_CODES.M)
	private  void getMultiplePermissions() {
		List<String> permissionsNeeded = new ArrayList<String>();

		final List<String> permissionsList = new ArrayList<String>();

		if (!addPermission(permissionsList, android.Manifest.permission.READ_PHONE_STATE))
			permissionsNeeded.add("Read Phone State");


			if (permissionsList.size() > 0) {

				requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
			} else {
				checkLogin();
			}

	}

	@TargetApi(Build.VERSION_CODES.M)
	private  boolean addPermission(List<String> permissionsList, String permission) {
		if (ActivityCompat.checkSelfPermission(SplashActivity.this,permission) != PackageManager.PERMISSION_GRANTED ) {
			permissionsList.add(permission);
			// Check for Rationale Option
			if (!shouldShowRequestPermissionRationale(permission))
				return false;
		}

		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],  int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:{
				Map<String, Integer> perms = new HashMap<>();
				perms.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				// Check for READ_PHONE_STATE
				if (perms.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
				{
					checkLogin();
				} else {

					// When a rationale applies, OK on the explanation dialog asks again. When it
					// does not, only a toast is shown and the flow goes no further.
					if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, android.Manifest.permission.READ_PHONE_STATE))
					{
						showDialogOK("Phone State Permission required for this app. Please grant permissions",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												getMultiplePermissions();
												break;

										}
									}
								});
					}
					// Permission Denied
					else {
						Toast.makeText(this, "Go to settings-->Apps-->Orchids and enable permissions", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		}

	}
	/**
	 * The dialog can be cancelled; dismissing it without OK leaves the splash with no further
	 * step.
	 */
	private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.MyDialogTheme))
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.create()
				.show();
	}

	/**
	 * Without a connection, only a toast is shown and the splash stays open.
	 */
	private void getEnquiryRegistrations(String name,String mobileNo) {

		conMgr = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetEnquiryRegistrations(name,mobileNo).execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();


		}
	}
	/**
	 * Looks up an earlier enquiry by mobile number. The name is not sent; it is only carried so
	 * that it can be saved again with the number.
	 */
	public class GetEnquiryRegistrations extends AsyncTask<String, String, String> {
		SoapObject soapObject;
		String name="",mobileNo="";
		GetEnquiryRegistrations(String name,String mobileNo)
		{
			this.name=name;
			this.mobileNo=mobileNo;
		}
		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				soapObject = SoapObjectProvider.getEnquiryRegistrations(getApplicationContext(), mobileNo);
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
					if (soapObject.getProperty("Get_EnquiryRegistrationByMobileResult") != null) {
						String getEnquiryRegistrationsResult = soapObject.getProperty("Get_EnquiryRegistrationByMobileResult").toString();
						// A reply of "0" shows only a toast, and the splash stays open.
						if (getEnquiryRegistrationsResult.equals("0")) {
							Toast.makeText(getApplicationContext(),
									"Invalid API Key", Toast.LENGTH_SHORT).show();
						} else {
							JSONArray jsonArray = new JSONArray(getEnquiryRegistrationsResult);
							// For a non-empty array, the first record decides the route after two
							// seconds. IsMobileValidated 1 opens PreAdmissionActivity with the
							// FacebookURL; any other value opens PromoCodeActivity with the OTP
							// and the mobile number.
							if(jsonArray.length() > 0) {
								SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
								SharedPreferences.Editor mEditor = mSharedPref.edit();
								mEditor.putString("EnquiryName", name);
								mEditor.putString("EnquiryMobileNo", mobileNo);
								mEditor.commit();
								// This local is captured by the timer thread below, so it must
								// stay effectively final.
								JSONObject jsonObject = jsonArray.getJSONObject(0);
								Thread timer = new Thread() {
									public void run() {
										try {
											sleep(2000);
										} catch (InterruptedException e) {
											e.printStackTrace();

										} finally {
											try {
												if(jsonObject.getInt("IsMobileValidated")==1) {
													Intent in = new Intent(SplashActivity.this, PreAdmissionActivity.class);
													in.putExtra("FacebookURL", jsonObject.getString("FacebookURL"));
													SplashActivity.this.startActivity(in);
												}
												else {
													String otp=jsonObject.getString("OTP");
													Intent in = new Intent(SplashActivity.this, PromoCodeActivity.class);
													in.putExtra("OTP", otp);
													in.putExtra("MobileNumber", mobileNo);
													SplashActivity.this.startActivity(in);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// This call is outside the inner try, so the splash
											// finishes even when reading the record failed and no
											// screen was started.
											SplashActivity.this.finish();
										}
									}
								};
								timer.start();
							} else {
								// An empty array means no enquiry matches the number, so after two
								// seconds the registration screen opens.
								Thread timer = new Thread() {
									public void run() {
										try {
											sleep(2000);
										} catch (InterruptedException e) {
											e.printStackTrace();

										} finally {

											Intent in = new Intent(SplashActivity.this,
													EnquiryRegistrationActivity.class);
											SplashActivity.this.startActivity(in);
											SplashActivity.this.finish();
										}
									}
								};
								timer.start();
							}
						}

					} else {
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				} catch (Exception e) {
					Toast.makeText(
							SplashActivity.this,
							"A network error occurred while communicating with the server. Please try again!",
							Toast.LENGTH_LONG).show();
					finish();
					e.printStackTrace();
				}
			} else {
				showAlertDialog("A network error occurred while communicating with the server. Please try again!");
			}
		}
	}
	@Override
	protected void onDestroy() {
		if(b!=null)
		{
			b.remove("NotificationType");
		}
		b=null;
		super.onDestroy();
	}
}
