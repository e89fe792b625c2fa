/*
 * Shows a student's profile from the local database and lets the user edit the father's and
 * mother's phone number and email. The profile is loaded once, in onCreate, from the row that
 * matches the user and enrolment ids stored in shared preferences. Each edit dialog checks its
 * input, writes it into the matching TextView, sets isFather and calls editProfileData.
 * editProfileData copies all four contact values from the views into fields and starts
 * SendEditProfileData if a network is connected. That task sends the values to the SOAP service
 * off the UI thread, and after a reply it writes the same four values to the local database.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.utils.RoundedTransformation;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.squareup.picasso.Picasso;

import org.ksoap2.serialization.SoapObject;

/**
 * Display the profile details with editable fields.
 */
public class ProfileDetailActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Used only as the log tag in SendEditProfileData.
	 */
	private final static String TAG = ProfileDetailActivity.class.getName();

	/**
	 * path and name hold the picture path and name from the last row that getProfileData read.
	 */
	String path = "";
	String name = "";

	ImageView imgIcon;
	/**
	 * Views ending in Text get their values from the database. The others are labels next to them,
	 * as txtAddress shows in getProfileData. The four parent contact value views are also read and
	 * written by the edit dialogs.
	 */
	TextView txtFatherDetails, txtMotherDetails, txtName, txtBranchName, txtEnrolmentId, txtClass, txtDOB,
			txtFatherNameText, txtFatherPhoneText, txtFatherEmailText, txtMotherNameText, txtMotherPhoneText,
			txtMotherEmailText, txtEnrolmentIdText, txtClassText, txtDOBText, txtBranchNameText, txtClassGroup,
			txtClassGroupText, txtAddressText, txtAddress, txtTranportInfo, txtTranportInfoText;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	TextView mLogoutText;
	Context context;
	MyClassBoardDB db = null;
	/**
	 * Edit icons; onClick tells them apart by comparing the view it receives against each one.
	 */
	ImageView editFatherEmailImg, editFatherPhoneImg, editMotherEmailImg, editMotherPhoneImg;

	private TransparentProgressDialog mProgressbar;
	/**
	 * Set to 1 by the father dialogs and 0 by the mother dialogs just before editProfileData runs.
	 * The background task sends it with the update.
	 */
	int isFather;

	/**
	 * Read from preferences in setUpIDs. The background task parses both with Integer.parseInt.
	 */
	String userId = "";
	String studentEnrolmentId = "";

	/**
	 * Copy of all four contact values taken by editProfileData. The task reads them in the
	 * background and writes them to the local database after a reply, so they must be set before
	 * execute.
	 */
	String fatherPhoneNumber = "";
	String fatherEmailId = "";
	String motherPhoneNumber = "";
	String motherEmailId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_detail);
		context = getApplicationContext();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setLogo(R.drawable.appicon);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("    Profile");

		Utility util = new Utility();
		util.loadLogo(getApplicationContext(), this);

		// setUpIDs must run first, because it creates db, reads userId and studentEnrolmentId and
		// binds the views that getProfileData fills.
		setUpIDs();
		getProfileData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen name to analytics each time the activity resumes, not only when it is
		// created.
		FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Profile Details Tabs Screen", null);
	}

	private void setUpIDs() {

		imgIcon = (ImageView) findViewById(R.id.icon);
		// The database helper and progress dialog made here are used later by getProfileData and
		// SendEditProfileData.
		db = new MyClassBoardDB(context);
		mProgressbar = new TransparentProgressDialog(ProfileDetailActivity.this, R.drawable.spinner_loading_imag);
		mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		// If a key is missing, the getString default is the field's current value, so the field
		// keeps its initial value.
		userId = mSharedPref.getString("UseridKey", userId);
		studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);

		editFatherEmailImg = (ImageView) findViewById(R.id.edit_father_email_img);
		editFatherPhoneImg = (ImageView) findViewById(R.id.edit_father_phone_img);
		editMotherEmailImg = (ImageView) findViewById(R.id.edit_mother_email_img);
		editMotherPhoneImg = (ImageView) findViewById(R.id.edit_mother_phone_img);

		txtName = (TextView) findViewById(R.id.title);
		txtEnrolmentId = (TextView) findViewById(R.id.profile_enrollmentid);
		txtEnrolmentIdText = (TextView) findViewById(R.id.profile_enrollmentid_text);
		txtClass = (TextView) findViewById(R.id.profile_classname);
		txtClassText = (TextView) findViewById(R.id.profile_classname_text);
		txtDOB = (TextView) findViewById(R.id.profile_date_of_birth);
		txtDOBText = (TextView) findViewById(R.id.profile_date_of_birth_text);
		txtClassGroup = (TextView) findViewById(R.id.profile_class_group);
		txtClassGroupText = (TextView) findViewById(R.id.profile_class_group_text);
		txtTranportInfo = (TextView) findViewById(R.id.profile_transport_info);
		txtTranportInfoText = (TextView) findViewById(R.id.profile_transport_info_text);

		txtBranchName = (TextView) findViewById(R.id.profile_branchname);
		txtBranchNameText = (TextView) findViewById(R.id.profile_branchname_text);
		txtFatherDetails = (TextView) findViewById(R.id.profile_fatherdetails);
		txtFatherNameText = (TextView) findViewById(R.id.profile_fathername_text);
		txtFatherPhoneText = (TextView) findViewById(R.id.profile_father_phone_text);
		txtFatherEmailText = (TextView) findViewById(R.id.profile_father_email_id_text);
		txtMotherDetails = (TextView) findViewById(R.id.profile_motherdetails);
		txtMotherNameText = (TextView) findViewById(R.id.profile_mothername_text);
		txtMotherPhoneText = (TextView) findViewById(R.id.profile_mother_phone_text);
		txtMotherEmailText = (TextView) findViewById(R.id.profile_mother_email_id_text);
		txtAddress = (TextView) findViewById(R.id.profile_address);
		txtAddressText = (TextView) findViewById(R.id.profile_address_text);

		// Only these four icons are registered with this listener.
		editFatherEmailImg.setOnClickListener(this);
		editFatherPhoneImg.setOnClickListener(this);
		editMotherEmailImg.setOnClickListener(this);
		editMotherPhoneImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mLogoutText) {
			mEditor.putBoolean("isloggedin", false);
			mEditor.commit();
			Intent i = new Intent(context, LoginActivity.class);

			if (NavigationActivity.mActivityObj != null)
				NavigationActivity.mActivityObj.finish();
			if (MenuHomeActivity.myActivity != null)
				MenuHomeActivity.myActivity.finish();
			startActivity(i);
			finish();
		}

		// Each edit branch builds a dialog from the same layout. setCancelable(false) means the
		// dialog closes only through OK or Cancel. Cancel leaves the TextView as it was. OK
		// validates the input, then writes it and uploads.
		if (v == editFatherEmailImg) {

			LayoutInflater li = LayoutInflater.from(context);
			View promptView = li.inflate(R.layout.edit_dialog_box, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setView(promptView);

			final EditText input = (EditText) promptView.findViewById(R.id.userInput);
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			input.setText(txtFatherEmailText.getText());
			TextView title = (TextView) promptView.findViewById(R.id.title);
			title.setText("Enter Father Email Id");

			alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					// Set before editProfileData so the task started from there sends the right
					// parent flag.
					isFather = 1;

					if (isValidEmail(input.getText().toString())) {
						// The TextView changes before the upload starts. If the network is down or
						// the request fails, the screen still shows the new value.
						txtFatherEmailText.setText(input.getText().toString());
						editProfileData();
					} else {
						Toast.makeText(context, "Please Enter Valid Email address", Toast.LENGTH_SHORT).show();
					}

				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			// create an alert dialog
			AlertDialog alertD = alertDialogBuilder.create();
			alertD.show();
		}
		if (v == editFatherPhoneImg) {

			LayoutInflater li = LayoutInflater.from(context);
			View promptView = li.inflate(R.layout.edit_dialog_box, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setView(promptView);

			final EditText input = (EditText) promptView.findViewById(R.id.userInput);
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
			// Only the ten digit characters can be typed, so a sign or decimal point can't be
			// entered even though the input type allows them.
			input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			// Caps input at 10 characters, which matches the exact length that isValidPhoneNum
			// requires. Shorter input can be typed but is rejected when OK is pressed.
			int maxLength = 10;
			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			input.setFilters(fArray);
			input.setText(txtFatherPhoneText.getText());
			TextView title = (TextView) promptView.findViewById(R.id.title);
			title.setText("Enter Father Mobile Number");

			alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					isFather = 1;

					// Traced: "9876543210" has length 10 and passes. "98765" has length 5, so a
					// toast appears and nothing is sent.
					if (isValidPhoneNum(input.getText().toString())) {
						txtFatherPhoneText.setText(input.getText().toString());
						editProfileData();
					} else {
						Toast.makeText(context, "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
					}

				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			// create an alert dialog
			AlertDialog alertD = alertDialogBuilder.create();
			alertD.show();
		}

		// Same flow as the father email branch, but it edits the mother's view and sets isFather
		// to 0.
		if (v == editMotherEmailImg) {

			LayoutInflater li = LayoutInflater.from(context);
			View promptView = li.inflate(R.layout.edit_dialog_box, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setView(promptView);

			final EditText input = (EditText) promptView.findViewById(R.id.userInput);
			input.setText(txtMotherEmailText.getText());
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			TextView title = (TextView) promptView.findViewById(R.id.title);
			title.setText("Enter Mother Email Id");

			alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					isFather = 0;

					if (isValidEmail(input.getText().toString())) {
						txtMotherEmailText.setText(input.getText().toString());
						editProfileData();
					} else {
						Toast.makeText(context, "Please Enter Valid Email address", Toast.LENGTH_SHORT).show();
					}

				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			// create an alert dialog
			AlertDialog alertD = alertDialogBuilder.create();
			alertD.show();
		}
		if (v == editMotherPhoneImg) {

			LayoutInflater li = LayoutInflater.from(context);
			View promptView = li.inflate(R.layout.edit_dialog_box, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setView(promptView);

			final EditText input = (EditText) promptView.findViewById(R.id.userInput);
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
			// This dialog sets no length filter, so only isValidPhoneNum, run when OK is pressed,
			// holds the number to 10 digits.
			input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			input.setText(txtMotherPhoneText.getText());
			TextView title = (TextView) promptView.findViewById(R.id.title);
			title.setText("Enter Mother Mobile Number");

			alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					isFather = 0;

					if (isValidPhoneNum(input.getText().toString())) {
						txtMotherPhoneText.setText(input.getText().toString());
						editProfileData();
					} else {
						Toast.makeText(context, "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
					}

				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			// create an alert dialog
			AlertDialog alertD = alertDialogBuilder.create();
			alertD.show();
		}
	}

	/**
	 * Reads all four contact views, not just the one that was edited, so the request and the later
	 * local write always carry the full current set.
	 */
	private void editProfileData() {

		fatherPhoneNumber = txtFatherPhoneText.getText().toString();
		fatherEmailId = txtFatherEmailText.getText().toString();
		motherPhoneNumber = txtMotherPhoneText.getText().toString();
		motherEmailId = txtMotherEmailText.getText().toString();

		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three checks must pass before the task starts. Otherwise a toast is shown, nothing
		// is sent and the local database is left unchanged.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			SendEditProfileData sendEditProfileData = new SendEditProfileData();
			sendEditProfileData.execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	public static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}

	}

	/**
	 * Only the length is checked. In the dialogs, the digit key listener is what keeps out
	 * characters that are not digits.
	 */
	public static boolean isValidPhoneNum(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return (target.length() == 10);

		}

	}

	/**
	 * The outcome is carried in the soapObject field, not in the String result. onPostExecute
	 * reads that field on the UI thread.
	 */
	public class SendEditProfileData extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground starts. onPostExecute dismisses the
			// dialog afterwards.
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {

				Log.e(TAG, "studentEnrolmentId:: " + Integer.parseInt(studentEnrolmentId) + " FatherPhone:: "
						+ fatherPhoneNumber + " FatherEmail:: " + fatherEmailId + "MotherPhone:" + motherPhoneNumber
						+ "MotherEmail:" + motherEmailId + "isFather:" + String.valueOf(isFather) + "userId:" + userId);

				// If either id is not a valid integer, or the SOAP call throws, the exception is
				// caught and soapObject stays null. In that case onPostExecute skips the local
				// update.
				soapObject = SoapObjectProvider.updateProfileData(context, Integer.parseInt(studentEnrolmentId),
						fatherPhoneNumber, fatherEmailId, motherPhoneNumber, motherEmailId, isFather,
						Integer.parseInt(userId));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns null. onPostExecute ignores its argument.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar != null && mProgressbar.isShowing()) {
				// Dismissed before any check of the reply, so it closes whether or not the update
				// succeeded.
				mProgressbar.dismiss();
			}

			// The local update below happens only when the server answered the request.
			if (soapObject != null && soapObject.getProperty("UpdateParentdetails_AppResult") != null) {
				// The result string is only logged. Any non-null result property leads to the
				// local write below.
				String UpdateParentDetailsResult = soapObject.getProperty("UpdateParentdetails_AppResult").toString();

				Log.e(TAG, "UpdateParentDetailsResult ::" + UpdateParentDetailsResult);

				// Writes all four values captured in editProfileData, not just the edited one, so
				// the local row matches what was sent.
				db.updateEditedProfileData(userId, fatherPhoneNumber, fatherEmailId, motherPhoneNumber, motherEmailId);
			}
		}
	}

	/**
	 * Loads the profile row or rows for the stored ids. Each pass of the loop overwrites the same
	 * views, so when there are several rows the last one is what stays on screen.
	 */
	private void getProfileData() {
		Cursor c = db.getProfileDataBasedOnId(userId, studentEnrolmentId);

		if (c.getCount() != 0 && c.moveToFirst()) {
			do {
				path = c.getString(c.getColumnIndex("Profile_pic_path"));
				// A picture is loaded only when the path is non-empty. Picasso rounds it, resizes
				// it to 100 by 100 and center-crops it into the icon.
				if (path.length() > 0) {
					Picasso.with(context).load(path).transform(new RoundedTransformation(100, 2)).resize(100, 100)
							.centerCrop().into(imgIcon);
				}

				name = c.getString(c.getColumnIndex("Name"));

				txtName.setText(name);
				// Branch is shown as name, comma, newline, then address. Class is shown as class
				// and section joined by ">>".
				txtBranchNameText.setText(c.getString(c.getColumnIndex("Branch_name")) + ",\n"
						+ c.getString(c.getColumnIndex("Branch_address")));
				txtClassText.setText(c.getString(c.getColumnIndex("mclass")) + ">>"
						+ c.getString(c.getColumnIndex("sectionname")));
				txtEnrolmentIdText.setText(c.getString(c.getColumnIndex("Enrollment_Code")));
				txtDOBText.setText(c.getString(c.getColumnIndex("Date_of_birth")));

				// An empty transport value, or the literal text "null" in any letter case, is
				// shown as "NA".
				if (c.getString(c.getColumnIndex("Transport_info")).length() > 0) {
					if (c.getString(c.getColumnIndex("Transport_info")) != null) {
						if (!c.getString(c.getColumnIndex("Transport_info")).equalsIgnoreCase("null")) {
							txtTranportInfoText.setText(c.getString(c.getColumnIndex("Transport_info")));
						} else {
							txtTranportInfoText.setText("NA");
						}
					} else {
						txtTranportInfoText.setText("NA");
					}
				} else {
					txtTranportInfoText.setText("NA");
				}

				txtFatherNameText.setText(c.getString(c.getColumnIndex("Father_name")));
				txtMotherNameText.setText(c.getString(c.getColumnIndex("Mother_name")));

				// A parent phone or email that is null, empty or the text "null" hides its view
				// instead of showing "NA". Its text is not set, so the view keeps whatever text it
				// already had.
				if (c.getString(c.getColumnIndex("Father_phone")) != null && c.getString(c.getColumnIndex("Father_phone")).length() > 0) {
					if (c.getString(c.getColumnIndex("Father_phone")) != null) {
						if (!c.getString(c.getColumnIndex("Father_phone")).equalsIgnoreCase("null")) {
							txtFatherPhoneText.setVisibility(View.VISIBLE);
							txtFatherPhoneText.setText(c.getString(c.getColumnIndex("Father_phone")));
						} else {
							txtFatherPhoneText.setVisibility(View.GONE);
						}
					} else {
						txtFatherPhoneText.setVisibility(View.GONE);
					}

				} else {
					txtFatherPhoneText.setVisibility(View.GONE);
				}

				if (c.getString(c.getColumnIndex("Father_email_id")) != null && c.getString(c.getColumnIndex("Father_email_id")).length() > 0) {
					if (c.getString(c.getColumnIndex("Father_email_id")) != null) {
						if (!c.getString(c.getColumnIndex("Father_email_id")).equalsIgnoreCase("null")) {
							txtFatherEmailText.setVisibility(View.VISIBLE);
							txtFatherEmailText.setText(c.getString(c.getColumnIndex("Father_email_id")));
						} else {
							txtFatherEmailText.setVisibility(View.GONE);
						}
					} else {
						txtFatherEmailText.setVisibility(View.GONE);
					}

				} else {
					txtFatherEmailText.setVisibility(View.GONE);
				}

				if (c.getString(c.getColumnIndex("Mother_phone")) != null && c.getString(c.getColumnIndex("Mother_phone")).length() > 0) {
					if (c.getString(c.getColumnIndex("Mother_phone")) != null) {
						if (!c.getString(c.getColumnIndex("Mother_phone")).equalsIgnoreCase("null")) {
							txtMotherPhoneText.setVisibility(View.VISIBLE);
							txtMotherPhoneText.setText(c.getString(c.getColumnIndex("Mother_phone")));
						} else {
							txtMotherPhoneText.setVisibility(View.GONE);
						}
					} else {
						txtMotherPhoneText.setVisibility(View.GONE);
					}

				} else {
					txtMotherPhoneText.setVisibility(View.GONE);
				}

				if (c.getString(c.getColumnIndex("Mother_email_id")) != null && c.getString(c.getColumnIndex("Mother_email_id")).length() > 0) {
					if (c.getString(c.getColumnIndex("Mother_email_id")) != null) {
						if (!c.getString(c.getColumnIndex("Mother_email_id")).equalsIgnoreCase("null")) {
							txtMotherEmailText.setVisibility(View.VISIBLE);
							txtMotherEmailText.setText(c.getString(c.getColumnIndex("Mother_email_id")));
						} else {
							txtMotherEmailText.setVisibility(View.GONE);
						}
					} else {
						txtMotherEmailText.setVisibility(View.GONE);
					}

				} else {
					txtMotherEmailText.setVisibility(View.GONE);
				}

				// Class group falls back to "NA" when it is null, empty or the text "null" in any
				// letter case.
				if (c.getString(c.getColumnIndex("Class_group")) != null) {
					if (c.getString(c.getColumnIndex("Class_group")).length() > 0) {
						if (!c.getString(c.getColumnIndex("Class_group")).equalsIgnoreCase("")) {
							if (!c.getString(c.getColumnIndex("Class_group")).equalsIgnoreCase("null")) {
								txtClassGroupText.setText(c.getString(c.getColumnIndex("Class_group")));
							} else {
								txtClassGroupText.setText("NA");
							}
						} else {
							txtClassGroupText.setText("NA");
						}
					} else {
						txtClassGroupText.setText("NA");
					}
				} else {
					txtClassGroupText.setText("NA");
				}

				// The address label is made visible only when a real address is present. Otherwise
				// only the value view is set, to "NA", and the label is not changed here.
				if (c.getString(c.getColumnIndex("Parent_address")).length() > 0) {
					if (c.getString(c.getColumnIndex("Parent_address")) != null) {
						if (!c.getString(c.getColumnIndex("Parent_address")).equalsIgnoreCase("null")) {
							txtAddress.setVisibility(View.VISIBLE);
							txtAddressText.setText(c.getString(c.getColumnIndex("Parent_address")));
						} else {
							txtAddressText.setText("NA");
						}
					} else {
						txtAddressText.setText("NA");
					}
				} else {
					txtAddressText.setText("NA");
				}

			} while (c.moveToNext());
		}
		// Closes the cursor after the loop, including when the query returned no rows.
		c.close();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow acts like the back button. Other items go to the default
		// handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
