/*
 * Lets a parent sign in with a username and password and saves each student profile the server
 * returns into the local database. onCreate collects the device id, the stored push registration
 * id, the app version and a device description. A tap on the login text checks the inputs and the
 * network, then runs GetLoginResult, which calls SoapObjectProvider.ParentLogin off the main
 * thread and parses the JSON reply back on it. The "From" extra picks the flow: "FromSplash" skips
 * the local duplicate check, clears the profile table when a reply arrives and then opens
 * MenuHomeActivity, while any other value refuses an account that is already stored.
 */
package com.dalbenia.parentOrchids.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.dalbenia.parentOrchids.utils.WakeLocker;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class AddAccountActivity  extends AppCompatActivity implements View.OnClickListener{

	private TextView mLoginTextView;
    private TextView mDialogeAlertYes;

	private ShowHidePasswordEditText mPasswordET;
	private EditText mUsernameET;
	private TransparentProgressDialog mProgressbar;
	/**
	 * Custom dialog that shows the server's message when the login status is 0; its OK view only
	 * dismisses it and leaves the activity open.
	 */
	private Dialog mDialogAlert;
	private TextView mAlertText;

	private static Typeface mMuseoSlab500;
	/**
	 * username and password are set on each login tap and read later by the background task and
	 * the profile insert; from is read from the intent once in onCreate and decides every later
	 * branch.
	 */
	private String username,password,from;
	private static final String EXTRA_MESSAGE = null;
	private String regId;
	/**
	 * Static, so it keeps the id from the last onCreate; it is null when getDeviceId finds no
	 * source.
	 */
	private static String deviceid = null;
	private String versionName = "";
	private String packageName = "";
	private String playstoreURL = "";
	/**
	 * Opened on the same preference file that regId is read from; the editor writes the GUIDs of
	 * each parsed profile.
	 */
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	private MyClassBoardDB db = null;
	/**
	 * Comma-joined platform, manufacturer and model, for example "Android,Maker,Model1", sent with
	 * every login request.
	 */
	private String mAboutdeviceTotal = "";

	FirebaseAnalytics mFirebaseAnalytics;

	// Prefix tells the source: 01 = telephony id, 02 = Android id, 03 = hardware serial
	@SuppressLint("NewApi")
	private static String getDeviceId(Context ctx) {
		// Stays null if the telephony lookup throws, so the Android id is tried next and then the
		// serial; if every source is null, or the outer try fails first, null is returned.
		String tmDevice = null;
		try{
			try{
				TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				tmDevice = tm.getDeviceId();
			}catch(Exception e){}
			String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			String serial = Build.SERIAL;
			if (tmDevice != null){
				tmDevice = "01" + tmDevice;
			} else if (androidId != null) {
				tmDevice = "02" + androidId;
			}else if (serial != null){
				tmDevice = "03" + serial;
			}
		}catch(Exception e){}
		return tmDevice;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// username is null on a first resume, before any login tap has set it, so the event then
		// carries a null user name.
		Bundle bundle = new Bundle();
		bundle.putString("user_name", username);
		mFirebaseAnalytics.logEvent("PAGE_ADD_ACCOUNT", bundle);

		mFirebaseAnalytics.setCurrentScreen(this, "Add Account Screen", null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaccount);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
		deviceid = getDeviceId(AddAccountActivity.this);
		// Precondition: the launching intent must carry extras with a "From" string, because
		// from.equalsIgnoreCase is called on it without a null check in onClick, onPostExecute and
		// onKeyDown.
		from = getIntent().getExtras().getString("From");
		mSharedPref =  getSharedPreferences("", MODE_PRIVATE);
		mEditor =  mSharedPref.edit();
		mMuseoSlab500 = Typeface.createFromAsset(getAssets(),"DroidSerif-Regular.ttf");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("    Add Account");
		getSupportActionBar().setLogo(R.drawable.appicon);				
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		db = new MyClassBoardDB(AddAccountActivity.this);
		Utility utility = new Utility();
		utility.loadLogo(getApplicationContext(),AddAccountActivity.this);
		// Read from the same empty-named preference file as mSharedPref; when no "regId" has been
		// stored, an empty string is sent to the server.
		regId = getSharedPreferences("",MODE_PRIVATE).getString("regId","");

		String deviceName = Build.MODEL;
		String deviceMan =  Build.MANUFACTURER;
		mAboutdeviceTotal = "Android"+","+deviceMan+","+deviceName;

		setUpUI();

		// If the package lookup fails, versionName and playstoreURL keep their empty defaults and
		// the request goes out with an empty version.
		try {
			packageName = getApplicationContext().getPackageName();
			PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName,0);
			versionName = packageInfo.versionName;
			Log.v("","versionName:: "+versionName);
			// Only used by the upgrade prompt shown when the server answers with status -1.
			playstoreURL = "https://play.google.com/store/apps/details?id="+packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		mUsernameET.setText("");
		mPasswordET.setText("");

	}

	private void setUpUI() {

		mLoginTextView = (TextView)findViewById(R.id.login_textview);
		mLoginTextView.setTypeface(mMuseoSlab500);
		mUsernameET = (EditText)findViewById(R.id.username_edit);
		mPasswordET = (ShowHidePasswordEditText)findViewById(R.id.password_edit);
		mUsernameET.setTypeface(mMuseoSlab500);
		mPasswordET.setTypeface(mMuseoSlab500);
		mLoginTextView.setOnClickListener(this);
		// The spinner is shown in onPreExecute and dismissed in onPostExecute or onPause,
		// whichever comes first.
		mProgressbar = new  TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

		mDialogAlert = new Dialog(AddAccountActivity.this, R.style.Theme_Dialog);
		WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes(); 
		// Dim amount is applied together with FLAG_DIM_BEHIND below; the custom alert uses the
		// dialog_alert layout and closes on an outside touch.
		lp.dimAmount = 5.0f; 
		mDialogAlert.getWindow().setAttributes(lp); 
		mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mDialogAlert.setContentView(R.layout.dialog_alert);
		mDialogAlert.setCanceledOnTouchOutside(true);
		mAlertText = (TextView)mDialogAlert.findViewById(R.id.alert_text);
		mDialogeAlertYes = (TextView)mDialogAlert.findViewById(R.id.ok_alert_dialog);
		mDialogeAlertYes.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if(v == mLoginTextView){
			username = mUsernameET.getText().toString();
			// Removes every space, not just leading and trailing ones, so "ab c" is sent as "abc";
			// the same applies to the password.
			username = username.replace(" ", "");
			password = mPasswordET.getText().toString();
			password = password.replace(" ", "");
			if(username != null && username.length()>0 && !username.equals("") ) {
				if(password != null && password.length()>0 && !password.equals("")){
					// When coming from the splash screen, the local duplicate check is skipped,
					// because a successful reply deletes the whole profile table before new rows
					// go in.
					if(from.equalsIgnoreCase("FromSplash")){
						loadLoginData();
					}else{
						// Blocks adding an account whose username and password are already stored;
						// the alert closes this screen once it is confirmed.
						if(db.checkUserExists(username, password)){
							showAlertDialog("Account already exists!!");
						}else{
							loadLoginData();
						}
					}
				}else{
					Toast.makeText(getApplicationContext(), "Enter Password",Toast.LENGTH_SHORT).show();	
				}
			}else{
				Toast.makeText(getApplicationContext(), "Enter Username",Toast.LENGTH_SHORT).show();
			}			
		} else if (v == mDialogeAlertYes) {
			if(mDialogAlert!= null && mDialogAlert.isShowing()){
				mDialogAlert.dismiss();
			}
		}
	}

	private void loadLoginData(){

		// A request is sent only when an active network exists and reports both available and
		// connected; otherwise just a toast is shown.
		ConnectivityManager conMgr = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()&& conMgr.getActiveNetworkInfo().isConnected()) {
			new  GetLoginResult().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection",Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void onDestroy() {
		// Each exception is ignored so that super.onDestroy always runs, even when the receiver
		// was never registered.
		try {
			GCMRegistrar.onDestroy(this);
			unregisterReceiver(mHandleMessageReceiver);
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Dismissing here keeps the spinner window from outliving the activity if the task is
		// still running when the screen is left.
		if (mProgressbar != null && mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	/**
	 * The OK button cancels the dialog and then finishes the activity, so every caller leaves this
	 * screen once the alert is acknowledged; setCancelable(false) makes OK the only way to close
	 * it.
	 */
	private void showAlertDialog(String text){
        try {
            new AlertDialog.Builder(new ContextThemeWrapper(AddAccountActivity.this,R.style.MyDialogTheme))
                    .setMessage(text)
                    .setCancelable(false)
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


	/**
	 * The reply is passed through the soapObject field and not the String result, which is always
	 * null; doInBackground fills the field and onPostExecute reads it on the main thread.
	 */
	public class GetLoginResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				// Any exception leaves soapObject null, which onPostExecute treats as a network
				// error.
				soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(), username, password,deviceid,regId,mAboutdeviceTotal,versionName,packageName);
			} catch(Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {

			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}

			if (soapObject != null) {

				try {					

					// When this property is null, nothing more happens: the spinner is already
					// gone and the user stays on the form.
					if(soapObject.getProperty("CHK_Parentlogin_FBFormChkResult") != null) {

						// The table is cleared before the status is checked, so on the splash flow
						// even a status 0 or -1 reply removes stored profiles.
						if(from.equalsIgnoreCase("FromSplash")){
							db.deleteProfileTable();
						}

						String Getuser_loginResult = soapObject.getProperty("CHK_Parentlogin_FBFormChkResult").toString();							
						JSONObject jsonObject = new JSONObject(Getuser_loginResult);

						int status = jsonObject.getInt("Status");
						String message = jsonObject.getString("Message");
						// A reply without IsPendingFeedBack makes getInt throw a JSONException,
						// which falls to the outer catch: a toast, then finish.
						int isHavePendingFBForms = jsonObject.getInt("IsPendingFeedBack");

						// Status 0 shows the server message and keeps the form open; -1 forces an
						// upgrade; any other status means Message holds a JSON array of student
						// profiles.
						if (status == 0) {
							mAlertText.setText(message);
							mDialogAlert.show();

						}else if (status == -1) {
							AlertDialog.Builder builder = new AlertDialog.Builder(AddAccountActivity.this);
							builder.setMessage("There is newer version of this application available, click OK to upgrade now?")		               
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@SuppressLint("NewApi")
								public void onClick(DialogInterface dialog, int id) {
									// Opens the store page built in onCreate and finishes this
									// screen; the dialog cannot be cancelled, so the user must
									// leave this way.
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
									startActivity(browserIntent); 
									finish();
								}
							}).setCancelable(false);
							AlertDialog alert = builder.create();
							alert.show();
						}else{

							try {
								// One array element per student linked to the login; an empty
								// array adds no rows but the success path below still runs.
								JSONArray jsonObjMain = new JSONArray(message);								
								for (int i = 0; i < jsonObjMain.length(); i++) {

									JSONObject jsonObjUserdetail = jsonObjMain.getJSONObject(i);
									// Every field defaults to an empty string, so a key missing
									// from the element is stored as "" rather than failing the
									// insert.
									String Full_name = "";
									String location_name = "";
									String orgnization_name = "";
									String branch_name = "";
									String branch_Addres = "";
									String section_name = "";
									String class_name = "";
									String academic_year = "";
									String student_enrollment_code = "";
									String date_of_birth = "";
									String gender = "";
									String transport_info = "";
									String father_name = "";
									String mother_name = "";
									String father_ph = "";
									String father_emailid = "";
									String mother_ph = "";
									String mother_emailid = "";
									String student_refferance_code = "";
									String class_groupname = "";
									String address = "";
									String photoUpload = "";
									String student_enrollment_id = "";
									String user_id = "";
									String academic_Year_Id = "";
									String class_Id = "";
									String branch_Section_Id = "";
									String orgnizationID = "";
									String clsTacherName = "";
									String arrdharNo = "";
									String admissionNo = "";
									String bloodgroup = "";
									String usertypeId = "";
									String locationId="";
									String branchID="";
									String FacebookURL="";
									String isPTAMember="";
									String Logo_URL = "";
									String Branch_Logo_URL = "";
									String student_guid_id = "";
									String branch_guid_id = "";

									if(jsonObjUserdetail.has("StudentGUID")){
										student_guid_id = jsonObjUserdetail.getString("StudentGUID");
									}
									if(jsonObjUserdetail.has("BranchGUID")){
										branch_guid_id = jsonObjUserdetail.getString("BranchGUID");
									}

									// Written and committed on each pass, so after the loop the
									// preferences hold the GUIDs of the last element only.
									mEditor.putString("StudentGUID", student_guid_id);
									mEditor.putString("BranchGUID", branch_guid_id);
									mEditor.commit();

									if(jsonObjUserdetail.has("FullName")){
										Full_name = jsonObjUserdetail.getString("FullName");
									}
									if(jsonObjUserdetail.has("LocationName")){
										location_name = jsonObjUserdetail.getString("LocationName");
									}
									if(jsonObjUserdetail.has("LocationID")){
										locationId = jsonObjUserdetail.getString("LocationID");
									}
									if(jsonObjUserdetail.has("OrganisationName")){
										orgnization_name = jsonObjUserdetail.getString("OrganisationName");
									}
									if(jsonObjUserdetail.has("OrganisationID")){
										orgnizationID = jsonObjUserdetail.getString("OrganisationID");
									}
									if(jsonObjUserdetail.has("BranchName")){
										branch_name = jsonObjUserdetail.getString("BranchName");
									}
									if(jsonObjUserdetail.has("BranchID")){
										branchID = jsonObjUserdetail.getString("BranchID");
									}
									if(jsonObjUserdetail.has("BranchAddress")){
										branch_Addres = jsonObjUserdetail.getString("BranchAddress");
									}
									if(jsonObjUserdetail.has("Section")){
										section_name = jsonObjUserdetail.getString("Section");
									}
									if(jsonObjUserdetail.has("ClassName")){
										class_name = jsonObjUserdetail.getString("ClassName");
									}
									if(jsonObjUserdetail.has("AcademicYear")){
										academic_year = jsonObjUserdetail.getString("AcademicYear");
									}
									if(jsonObjUserdetail.has("StudentEnrollmentCode")){
										student_enrollment_code = jsonObjUserdetail.getString("StudentEnrollmentCode");
									}
									if(jsonObjUserdetail.has("DateOfBirth")){
										date_of_birth = jsonObjUserdetail.getString("DateOfBirth");
									}
									if(jsonObjUserdetail.has("Gender")){
										gender = jsonObjUserdetail.getString("Gender");
									}
									if(jsonObjUserdetail.has("TransportInfo")){
										transport_info = jsonObjUserdetail.getString("TransportInfo");
									}
									if(jsonObjUserdetail.has("FatherName")){
										father_name = jsonObjUserdetail.getString("FatherName");
									}
									if(jsonObjUserdetail.has("MotherName")){
										mother_name = jsonObjUserdetail.getString("MotherName");
									}
									if(jsonObjUserdetail.has("FatherPhone")){
										father_ph = jsonObjUserdetail.getString("FatherPhone");
									}
									if(jsonObjUserdetail.has("FatherEmailID")){
										father_emailid = jsonObjUserdetail.getString("FatherEmailID");
									}
									if(jsonObjUserdetail.has("MotherPhone")){
										mother_ph = jsonObjUserdetail.getString("MotherPhone");
									}
									if(jsonObjUserdetail.has("MotherEmailID")){
										mother_emailid = jsonObjUserdetail.getString("MotherEmailID");
									}
									if(jsonObjUserdetail.has("StudentReferencesCode")){
										student_refferance_code = jsonObjUserdetail.getString("StudentReferencesCode");
									}
									if(jsonObjUserdetail.has("ClassGroupName")){
										class_groupname = jsonObjUserdetail.getString("ClassGroupName");
									}
									if(jsonObjUserdetail.has("Address")){
										address = jsonObjUserdetail.getString("Address");
									}
									if(jsonObjUserdetail.has("PhotoUpload")){
										photoUpload = jsonObjUserdetail.getString("PhotoUpload");										
									}
									if(jsonObjUserdetail.has("AcademicYearID")){
										academic_Year_Id = jsonObjUserdetail.getString("AcademicYearID");
									}
									if(jsonObjUserdetail.has("ClassID")){
										class_Id = jsonObjUserdetail.getString("ClassID");
									}
									if(jsonObjUserdetail.has("BranchSectionID")){
										branch_Section_Id = jsonObjUserdetail.getString("BranchSectionID");
									}

									if(jsonObjUserdetail.has("FacebookURL")){
										FacebookURL = jsonObjUserdetail.getString("FacebookURL");
									}
									if(jsonObjUserdetail.has("IsPTAMember")){
										isPTAMember = jsonObjUserdetail.getString("IsPTAMember");
									}
									// Backslashes become slashes and spaces are escaped, for
									// example "img\a b.jpg" becomes "img/a%20b.jpg".
									photoUpload = photoUpload.replace("\\", "/");
									photoUpload = photoUpload.replace(" ", "%20");
									if(jsonObjUserdetail.has("StudentEnrollmentId")){
										student_enrollment_id = jsonObjUserdetail.getString("StudentEnrollmentId");				
									}
									if(jsonObjUserdetail.has("UserID")){
										user_id = jsonObjUserdetail.getString("UserID");									
									}
									// Uses the same StudentReferencesCode key as
									// student_refferance_code, so both columns receive the same
									// value.
									if(jsonObjUserdetail.has("StudentReferencesCode")){
										admissionNo = jsonObjUserdetail.getString("StudentReferencesCode");
									}
									if(jsonObjUserdetail.has("ClassTeacherName")){
										clsTacherName = jsonObjUserdetail.getString("ClassTeacherName");
									}
									if(jsonObjUserdetail.has("BloodGroup")){
										bloodgroup = jsonObjUserdetail.getString("BloodGroup");
									}
									if(jsonObjUserdetail.has("AadhaarNumber")){
										arrdharNo = jsonObjUserdetail.getString("AadhaarNumber");
									}
									if(jsonObjUserdetail.has("UserTypeID")){
										usertypeId = jsonObjUserdetail.getString("UserTypeID");
									}
									if(jsonObjUserdetail.has("LogoURL")){
										Logo_URL = jsonObjUserdetail.getString("LogoURL");
									}
									if(jsonObjUserdetail.has("BranchLogo1")){
										Branch_Logo_URL = jsonObjUserdetail.getString("BranchLogo1");
									}

									// Stores the username and password as typed, with spaces
									// removed, next to each profile; onClick's duplicate check
									// later matches against this pair.
									db.addProfileData(Full_name, location_name, orgnization_name, branch_name,branch_Addres,
											section_name, class_name, academic_year, student_enrollment_code, date_of_birth,
											gender, transport_info, father_name, mother_name, father_ph, father_emailid,mother_ph,
											mother_emailid, student_refferance_code,class_groupname, address, photoUpload,
											user_id,student_enrollment_id,academic_Year_Id,class_Id,
											branch_Section_Id,username,password,orgnizationID,locationId,branchID,FacebookURL,isPTAMember,clsTacherName,
											admissionNo,arrdharNo,bloodgroup,usertypeId,Logo_URL,Branch_Logo_URL,
											student_guid_id,branch_guid_id);
								}

								// Logged once per successful reply, after all rows are inserted,
								// not once per profile.
								Bundle bundle = new Bundle();
								bundle.putString("user_name", username);
								mFirebaseAnalytics.logEvent("EVENT_ADD_ACCOUNT", bundle);

								if(isHavePendingFBForms == 1){
									AlertDialog.Builder builder = new AlertDialog.Builder(AddAccountActivity.this);
									builder.setMessage("Dear Student/ Parent,\nYour feedback is important for us, please take a moment to give your feedback")
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											// Finishes the NavigationActivity instance held in its
											// static field, if there is one, so only the new one
											// started below stays on the stack.
											if(NavigationActivity.mActivityObj!=null){
												NavigationActivity.mActivityObj.finish();
											}
											Intent i = new Intent(AddAccountActivity.this,NavigationActivity.class);
											// These extras make NavigationActivity open its
											// feedback forms screen directly.
											i.putExtra("ToActivity","feedbackforms");
											i.putExtra("MenuTitle","Feedback Forms");
											startActivity(i);
											finish();

										}
									}).setCancelable(false);
									AlertDialog alert = builder.create();
									alert.show();
								}else{

									// Only the splash flow opens the home screen; every other flow
									// just finishes and returns to the screen that started this
									// one.
									if(from.equalsIgnoreCase("FromSplash")){
										Intent i = new Intent(AddAccountActivity.this,MenuHomeActivity.class);
										startActivity(i);
									}else if(from.equalsIgnoreCase("FromProfile")){
									}
									finish();
								}


							} catch (JSONException e) {
								// Raised when Message is not a valid JSON array or an element
								// lacks structure; the user is told to retry and this screen
								// closes.
								Toast.makeText(AddAccountActivity.this,"A network error occurred while communicating with the server. Please try again!",Toast.LENGTH_LONG).show();
								finish();
								e.printStackTrace();
							} 
						}

					}

				} catch (Exception e) {
					Toast.makeText(AddAccountActivity.this,"A network error occurred while communicating with the server. Please try again!",Toast.LENGTH_LONG).show();
					finish();
					e.printStackTrace();
				}
			} else {
				// Reached when the SOAP call threw or returned null; the alert finishes the
				// activity once confirmed.
				showAlertDialog("A network error occurred while communicating with the server. Please try again!");
			}
		}
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the extras with a null key and discards the value; the wake lock is acquired
			// and released right away.
			intent.getExtras().getString(EXTRA_MESSAGE);
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key always finishes this screen and consumes the event, whatever the "From"
		// value; other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)){

			if(from.equalsIgnoreCase("FromProfile")){

			}
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		switch (id) {
		// The action bar up arrow behaves like the system back action.
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
