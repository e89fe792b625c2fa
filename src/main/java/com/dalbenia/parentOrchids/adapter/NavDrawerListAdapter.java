/*
 * Drives a navigation drawer list whose first row is a profile header for the selected student and
 * whose other rows are menu items with an icon and a title. The header takes the selected user and
 * enrolment ids and its display text from shared preferences and fills the detail fields from the
 * local database. Its clicks expand a table of stored accounts, add an account, open the profile,
 * remove an account and log out. Tapping an account row writes that account into preferences. If a
 * network is connected, it then starts a background request whose JSON reply replaces the stored
 * assignments, announcements, events and messages, and the navigation screen is restarted. Static
 * fields carry the context, the preferences editor, the database, the ids and the header views
 * between the instance, the static helpers and the task.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.AddAccountActivity;
import com.dalbenia.parentOrchids.activity.LoginActivity;
import com.dalbenia.parentOrchids.activity.NavigationActivity;
import com.dalbenia.parentOrchids.activity.ProfileTabsActivity;
import com.dalbenia.parentOrchids.model.NavDrawerItem;
import com.dalbenia.parentOrchids.model.UserModelClass;
import com.dalbenia.parentOrchids.utils.RoundedTransformation;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Much of the state here is static so that the static getProfileData and loadUserData, and the row
 * click listeners they create, can reach it without an adapter instance. Each new adapter built
 * with the full constructor overwrites that shared state.
 */
public class NavDrawerListAdapter extends BaseAdapter {
	private static final String TAG= NavDrawerListAdapter.class.getName();
	/**
	 * Assigned through this.context in the constructor, which writes this static field, so every
	 * later use sees the context of the most recently built adapter.
	 */
	static Context context;
	static SharedPreferences.Editor mEditor;
	private ArrayList<NavDrawerItem> navDrawerItems;
	FragmentActivity mActivityObj;
	/**
	 * True while the menu rows are listed below the header and false while the account table is
	 * shown instead; the arrow click flips it.
	 */
	boolean showMenu=true;
	/**
	 * Holds the position of the last getView call; getView reads this field instead of its
	 * parameter.
	 */
	int pos;
	/**
	 * Together with studentEnrolmentId, this names the selected account. The constructor loads
	 * both from preferences, a tap on an account row replaces both, and the background task parses
	 * both as integers.
	 */
	static String userId="";
	static String studentEnrolmentId="";
	/**
	 * Stays null until getProfileData creates a database helper; the add-account click and the
	 * task both use whatever getProfileData stored last.
	 */
	static MyClassBoardDB db=null;
	/**
	 * Rebuilt by getProfileData in cursor order, so an index into it matches both an account row's
	 * tag and a position in the removal dialog.
	 */
	static ArrayList<UserModelClass> siblingsList = new ArrayList<UserModelClass>();
	/**
	 * The row count that getCount reports. It is the full item count while the menu shows and 1
	 * while the account table shows, so only the header is listed then; with eight items it moves
	 * between 8 and 1.
	 */
	private static int COUNT = 1;
	/**
	 * Set whenever a header row is inflated; getProfileData does nothing until this is non-null.
	 */
	static TableLayout tlAccounts=null;
	Dialog dialog = null;
	SiblingsAdapter adapter = null;
	/**
	 * Made visible by getProfileData when at least one account row was added, and hidden when the
	 * query returned none.
	 */
	static RelativeLayout rlManageAccount = null;
	ViewHolder holder = null;
	SharedPreferences mSharedPref;
	/**
	 * Stays null in an adapter built with the no-argument constructor, which is why the task
	 * checks it before showing or dismissing.
	 */
	private TransparentProgressDialog mProgressbar; 
	/**
	 * Leaves every instance field at its default; loadUserData uses it only to host the inner
	 * task.
	 */
	public NavDrawerListAdapter(){

	}
	public NavDrawerListAdapter(Context context, FragmentActivity mActivityObj,
			ArrayList<NavDrawerItem> navDrawerItems,ListView mDrawerList,DrawerLayout mDrawerLayout){
		this.context = context;
		this.mActivityObj = mActivityObj;
		this.navDrawerItems = navDrawerItems;
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		// A single editor is kept in a static field so the logout handler and the account-row
		// handler, including those made in static code, commit through it.
		mEditor=mSharedPref.edit();
		// The drawer starts expanded, with every menu row counted.
		COUNT=navDrawerItems.size();
		// When a key is missing, the value already held in the static field is kept as the
		// default.
		studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
		userId = mSharedPref.getString("UseridKey", userId);
		mProgressbar= new TransparentProgressDialog(context, R.drawable.spinner_loading_imag);
	}

	@Override
	public int getCount() {
		// Returns COUNT instead of the list size, so collapsing to the account view hides every
		// menu row without changing navDrawerItems.
		return COUNT;
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since the items carry no id of their own.
		return position;
	}

	// The header and the menu rows are two layouts, so a recycled view only comes back for a row
	// of its own kind.
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header type (0); every other position is a menu row type (1).
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// From here on the method indexes items by pos, which equals position for this call.
		pos = position;
		Log.v("position", String.valueOf(pos));

		// The font is loaded from the assets on every call, for header rows and menu rows alike.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");


		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The header is built only when no recycled view is given. A reused header is returned
			// as it is, without refreshing its text or listeners; a reused menu row gets its icon
			// and title again.
			if(pos==0){
				// Inflated with no parent, so the root layout parameters from the XML are not
				// applied against the list.
				convertView = mInflater.inflate(R.layout.drawer_profile_list_item, null);

				holder.imgIcon = (ImageView) convertView.findViewById(R.id.icon);
				final ImageView imgArrow = (ImageView) convertView.findViewById(R.id.downarrow);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
				holder.txtEnrolmentId = (TextView) convertView.findViewById(R.id.enrollmentid);
				holder.txtClass = (TextView) convertView.findViewById(R.id.classname);

				holder.txtDOB = (TextView) convertView.findViewById(R.id.profile_date_of_birth);
				holder.txtDOBText = (TextView) convertView.findViewById(R.id.profile_date_of_birth_text);
				holder.txtClassGroup = (TextView) convertView.findViewById(R.id.profile_class_group);
				holder.txtClassGroupText = (TextView) convertView.findViewById(R.id.profile_class_group_text);
				holder.txtTranportInfo = (TextView) convertView.findViewById(R.id.profile_transport_info);
				holder.txtTranportInfoText = (TextView) convertView.findViewById(R.id.profile_transport_info_text);
				holder.txtBranchName = (TextView) convertView.findViewById(R.id.profile_branchname);
				holder.txtBranchNameText = (TextView) convertView.findViewById(R.id.profile_branchname_text);
				holder.txtFatherDetails = (TextView) convertView.findViewById(R.id.profile_fatherdetails);
				holder.txtFatherNameText = (TextView) convertView.findViewById(R.id.profile_fathername_text);
				holder.txtFatherPhoneText = (TextView) convertView.findViewById(R.id.profile_father_phone_text);
				holder.txtFatherEmailText = (TextView) convertView.findViewById(R.id.profile_father_email_id_text);
				holder.txtMotherDetails = (TextView) convertView.findViewById(R.id.profile_motherdetails);
				holder.txtMotherNameText = (TextView) convertView.findViewById(R.id.profile_mothername_text);
				holder.txtMotherPhoneText = (TextView) convertView.findViewById(R.id.profile_mother_phone_text);
				holder.txtMotherEmailText = (TextView) convertView.findViewById(R.id.profile_mother_email_id_text);
				holder.txtAddress = (TextView) convertView.findViewById(R.id.profile_address);
				holder.txtAddressText = (TextView) convertView.findViewById(R.id.profile_address_text);
				holder.txtLogoutText= (TextView) convertView.findViewById(R.id.logout_text);

				final LinearLayout llAccounts = (LinearLayout) convertView.findViewById(R.id.ll_accounts);
				// Stored in static fields so the static getProfileData can rebuild the account
				// table and toggle the manage row of this header.
				tlAccounts=(TableLayout)convertView.findViewById(R.id.tl_accounts);
				final RelativeLayout rlAddAccount = (RelativeLayout) convertView.findViewById(R.id.rl_addaccount);
				rlManageAccount = (RelativeLayout) convertView.findViewById(R.id.rl_manageaccount);

				final RelativeLayout rlArrow = (RelativeLayout) convertView.findViewById(R.id.rl_enrollmentid);
				final RelativeLayout rlLogout = (RelativeLayout) convertView.findViewById(R.id.rl_logout);
				final RelativeLayout rlicon = (RelativeLayout) convertView.findViewById(R.id.rl_icon);

				String PhotoPath = "";
				String mSubject = "";
				String mdescrp = "";
				String mHead = "";

				// Each of these four keys falls back to a blank value when it is absent, so a
				// fresh install shows an empty header without failing.
				PhotoPath = mSharedPref.getString("ProfilePicPath", PhotoPath);
				mSubject = mSharedPref.getString("fullnameKey", mSubject);
				mdescrp = mSharedPref.getString("classname", mdescrp);
				mHead = mSharedPref.getString("enrollmentcode", mHead);
				Log.v("PhotoPath", PhotoPath);
				Log.v("mSubject", mSubject);
				Log.v("className", mdescrp);
				Log.v("enrolmentCode", mHead);

				// A picture is requested only for a non-empty path; Picasso resizes it to 100 by
				// 100, centre-crops it and rounds it.
				if(PhotoPath.length()>0){
					Picasso.with(context)
					.load(PhotoPath).transform(new RoundedTransformation(100,2)).resize(100, 100).centerCrop().into(holder.imgIcon);
				}

				holder.txtTitle.setTypeface(tf);
				holder.txtEnrolmentId.setTypeface(tf);
				holder.txtClass.setTypeface(tf);
				holder.txtDOB.setTypeface(tf);
				holder.txtDOBText.setTypeface(tf);
				holder.txtClassGroup.setTypeface(tf);
				holder.txtClassGroupText.setTypeface(tf);
				holder.txtTranportInfo.setTypeface(tf);
				holder.txtTranportInfoText.setTypeface(tf);
				holder.txtBranchName.setTypeface(tf);
				holder.txtBranchNameText.setTypeface(tf);
				holder.txtFatherDetails.setTypeface(tf);
				holder.txtFatherNameText.setTypeface(tf);
				holder.txtFatherPhoneText.setTypeface(tf);
				holder.txtFatherEmailText.setTypeface(tf);
				holder.txtMotherDetails.setTypeface(tf);
				holder.txtMotherNameText.setTypeface(tf);
				holder.txtMotherPhoneText.setTypeface(tf);
				holder.txtMotherEmailText.setTypeface(tf);
				holder.txtAddress.setTypeface(tf);
				holder.txtAddressText.setTypeface(tf);
				holder.txtLogoutText.setTypeface(tf);

				holder.txtTitle.setText(mSubject);
				holder.txtEnrolmentId.setText(mHead);

				holder.txtClass.setText(mdescrp);
				// Fills the right-hand value fields from the database row for the current userId
				// and studentEnrolmentId.
				getProfileDetails(holder.txtDOBText,holder.txtClassGroupText,holder.txtTranportInfoText,holder.txtBranchNameText,holder.txtFatherNameText,holder.txtFatherPhoneText,
						holder.txtFatherEmailText,holder.txtMotherNameText,holder.txtMotherPhoneText,holder.txtMotherEmailText,holder.txtAddressText);



				rlArrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Toggles between the menu items and the account switcher
						showMenu=!showMenu;
						// Worked case: with eight menu items, the first tap sets showMenu to
						// false, COUNT to 1 and the minus arrow, and shows and rebuilds the
						// accounts. The second tap restores COUNT to 8, the plus arrow and the
						// hidden accounts.
						if(showMenu){
							COUNT=navDrawerItems.size();
							notifyDataSetChanged();
							imgArrow.setBackgroundResource(R.drawable.plus_bg);
							llAccounts.setVisibility(View.GONE);
						}else{
							COUNT=1;
							notifyDataSetChanged();
							imgArrow.setBackgroundResource(R.drawable.minus_bg);
							llAccounts.setVisibility(View.VISIBLE);
							// Called after the accounts layout is made visible; besides refilling
							// the table, it is the call that creates db.
							getProfileData();

						}				
					}
				});

				rlAddAccount.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Relies on db having been created by an earlier getProfileData call, made
						// when the header was collapsed to the account view.
						Cursor cursor = db.getProfileData();
						int size = cursor.getCount();
						Log.e(TAG,"login User Size========="+size);
						// When two or more profiles are stored, only the limit message appears and
						// the add screen is not opened.
						if(size > 1){
							Toast.makeText(context, ""+context.getResources().getString(R.string.account_limit_txt), Toast.LENGTH_SHORT).show();
						}else{
							Intent in = new Intent(context, AddAccountActivity.class);
							in.putExtra("From", "FromAddAccount");
							// NEW_TASK lets startActivity work even when the stored context is not
							// an Activity.
							in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(in);
						}
					}
				});
				rlicon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent in = new Intent(context, ProfileTabsActivity.class);
						in.putExtra("From", "FromProfile");
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(in);
					}
				});
				rlManageAccount.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Despite its name, this opens the dialog that removes a stored account.
						addLocationsToDialog();
					}
				});

				rlLogout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The flag is committed synchronously before the login screen starts, so
						// it is already saved when that screen reads it.
						mEditor.putBoolean("isloggedin",false);
						mEditor.commit();
						Intent i = new Intent(context, LoginActivity.class);
						i.putExtra("From", "FromSplash");
						// CLEAR_TASK with NEW_TASK empties the back stack, so Back from the login
						// screen cannot return to the drawer.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
						mActivityObj.finish();
					}
				});
			}else
			{
				convertView = mInflater.inflate(R.layout.drawer_list_item, null);
				holder.imgIcon = (ImageView) convertView.findViewById(R.id.icon);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.title);

				// Menu rows take their icon and title from the item at pos; the header item at
				// index 0 is never drawn this way.
				holder.imgIcon.setImageResource(navDrawerItems.get(pos).getIcon());        
				holder.txtTitle.setText(navDrawerItems.get(pos).getTitle());
				holder.txtTitle.setTypeface(tf);
			}
			// The holder travels with the view, so a recycled view skips both the inflation and
			// the lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			if (pos != 0) {
				holder.imgIcon.setImageResource(navDrawerItems.get(pos).getIcon());
				holder.txtTitle.setText(navDrawerItems.get(pos).getTitle());
			}



		}
		return convertView;
	}

	/**
	 * The header uses every field here; a menu row fills only imgIcon and txtTitle.
	 */
	public static class ViewHolder {
		ImageView imgIcon;
		TextView txtTitle,txtEnrolmentId,txtClass;
		TextView txtDOB, txtDOBText,txtClassGroup,txtClassGroupText,txtTranportInfo,
		txtTranportInfoText,txtBranchName,txtBranchNameText,txtFatherDetails,txtFatherNameText,
		txtFatherPhoneText,txtFatherEmailText,txtMotherDetails,txtMotherNameText,txtMotherPhoneText,
		txtMotherEmailText,txtAddress,txtAddressText,txtLogoutText;
	}


	/**
	 * Builds a dialog that lists siblingsList; tapping an entry removes that stored account unless
	 * it belongs to the signed-in username. The list comes from the last getProfileData call, so
	 * it is empty until the account view has been opened at least once.
	 */
	public void addLocationsToDialog() {
		dialog = new Dialog(mActivityObj);
		dialog.setContentView(R.layout.list_view_layout);
		dialog.setTitle("Select Account:");
		ListView mAccounts = (ListView) dialog
				.findViewById(R.id.lstv_items);
		mAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The dialog closes before the delete, so it is already gone when getProfileData
				// rebuilds the table.
				dialog.dismiss();
				String username = mSharedPref.getString("usernamekey", "");
				// The comparison ignores case, so stored and signed-in usernames that differ only
				// in case still count as the main account.
				if(siblingsList.get(position).getParentUserName().equalsIgnoreCase(username)){
					Toast.makeText(context, "Can't Delete Main Account", Toast.LENGTH_SHORT).show();
				}else{
					// The delete reports success as a boolean. Only on success is the account
					// table rebuilt from the database, which also rebuilds siblingsList.
					if(db.deleteProfileBasedOnId(siblingsList.get(position).getUserId())){
						Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
						getProfileData();
					}else{
						Toast.makeText(context, "Something went wrong, Try Again!!!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// The dialog's adapter is given the same siblingsList, so a tapped position indexes the
		// same entry used above.
		adapter  = new SiblingsAdapter(context,siblingsList);

		mAccounts.setAdapter(adapter);

		// With no accounts loaded, the dialog is built but never shown.
		if(siblingsList.size()>0){
			 dialog.show();
		}

	}
	/**
	 * Runs the profile query for the current userId and studentEnrolmentId and writes each column
	 * into its text view. If several rows match, each row overwrites the views in turn, so the
	 * last row's values remain.
	 */
	private void getProfileDetails(TextView txtDOBText,TextView txtClassGroupText,TextView txtTranportInfoText,TextView txtBranchNameText,TextView txtFatherNameText,TextView txtFatherPhoneText,
			TextView txtFatherEmailText,TextView txtMotherNameText,TextView txtMotherPhoneText,TextView txtMotherEmailText,TextView txtAddressText) {
		Cursor c = db.getProfileDataBasedOnId(userId, studentEnrolmentId);
		// With no matching row, every view keeps the text from its layout.
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {

					// Branch name and address are joined with a comma and a line break, so they
					// show on two lines.
					txtBranchNameText.setText((c.getString(c.getColumnIndex("Branch_name")))+",\n"+(c.getString(c.getColumnIndex("Branch_address"))));

					txtDOBText.setText(c.getString(c.getColumnIndex("Date_of_birth")));

					// A null value, an empty value or the literal text null in any case gives NA.
					// For example, NULL shows NA.
					if(c.getString(c.getColumnIndex("Transport_info"))!=null && c.getString(c.getColumnIndex("Transport_info")).length()>0){
						if(c.getString(c.getColumnIndex("Transport_info"))!=null && !c.getString(c.getColumnIndex("Transport_info")).equalsIgnoreCase("null")){
							txtTranportInfoText.setText(c.getString(c.getColumnIndex("Transport_info")));
						}else{
							txtTranportInfoText.setText("NA");
						}
					}else{
						txtTranportInfoText.setText("NA");
					}

					txtFatherNameText.setText(c.getString(c.getColumnIndex("Father_name")));

					txtMotherNameText.setText(c.getString(c.getColumnIndex("Mother_name")));


					// The phone and email fields use the same three-way test but hide the view
					// rather than showing NA, so a parent without a phone takes up no space.
					if(c.getString(c.getColumnIndex("Father_phone"))!=null && c.getString(c.getColumnIndex("Father_phone")).length()>0){
						if(c.getString(c.getColumnIndex("Father_phone"))!=null && !c.getString(c.getColumnIndex("Father_phone")).equalsIgnoreCase("null")){
							txtFatherPhoneText.setVisibility(View.VISIBLE);
							txtFatherPhoneText.setText(c.getString(c.getColumnIndex("Father_phone")));
						}else{
							txtFatherPhoneText.setVisibility(View.GONE);
						}
					}else{
						txtFatherPhoneText.setVisibility(View.GONE);
					}

					if(c.getString(c.getColumnIndex("Father_email_id"))!=null && c.getString(c.getColumnIndex("Father_email_id")).length()>0){
						if(c.getString(c.getColumnIndex("Father_email_id"))!=null && !c.getString(c.getColumnIndex("Father_email_id")).equalsIgnoreCase("null")){
							txtFatherEmailText.setVisibility(View.VISIBLE);
							txtFatherEmailText.setText(c.getString(c.getColumnIndex("Father_email_id")));
						}else{
							txtFatherEmailText.setVisibility(View.GONE);
						}
					}else{
						txtFatherEmailText.setVisibility(View.GONE);
					}

					if(c.getString(c.getColumnIndex("Mother_phone"))!=null && c.getString(c.getColumnIndex("Mother_phone")).length()>0){
						if(c.getString(c.getColumnIndex("Mother_phone"))!=null && !c.getString(c.getColumnIndex("Mother_phone")).equalsIgnoreCase("null")){
							txtMotherPhoneText.setVisibility(View.VISIBLE);
							txtMotherPhoneText.setText(c.getString(c.getColumnIndex("Mother_phone")));
						}else{
							txtMotherPhoneText.setVisibility(View.GONE);
						}
					}else{
						txtMotherPhoneText.setVisibility(View.GONE);
					}
					
					if(c.getString(c.getColumnIndex("Mother_email_id"))!=null && c.getString(c.getColumnIndex("Mother_email_id")).length()>0){
						if(c.getString(c.getColumnIndex("Mother_email_id"))!=null && !c.getString(c.getColumnIndex("Mother_email_id")).equalsIgnoreCase("null")){
							txtMotherEmailText.setVisibility(View.VISIBLE);
							txtMotherEmailText.setText(c.getString(c.getColumnIndex("Mother_email_id")));
						}else{
							txtMotherEmailText.setVisibility(View.GONE);
						}
					}else{
						txtMotherEmailText.setVisibility(View.GONE);
					}

					// Unlike the other fields, the class group also repeats the empty-string test
					// inside the inner condition.
					if(c.getString(c.getColumnIndex("Class_group"))!=null && c.getString(c.getColumnIndex("Class_group")).length()>0){
						if(c.getString(c.getColumnIndex("Class_group"))!=null && !c.getString(c.getColumnIndex("Class_group")).equalsIgnoreCase("") && !c.getString(c.getColumnIndex("Class_group")).equalsIgnoreCase("null")){
							txtClassGroupText.setText(c.getString(c.getColumnIndex("Class_group")));
						}else{
							txtClassGroupText.setText("NA");
						}
					}else{
						txtClassGroupText.setText("NA");
					}

					// The address follows the same null, empty and literal-null rule as the
					// transport field and shows NA in those cases.
					if(c.getString(c.getColumnIndex("Parent_address"))!=null && c.getString(c.getColumnIndex("Parent_address")).length()>0){
						if(c.getString(c.getColumnIndex("Parent_address"))!=null && !c.getString(c.getColumnIndex("Parent_address")).equalsIgnoreCase("null")){
							txtAddressText.setText(c.getString(c.getColumnIndex("Parent_address")));
						}else{
							txtAddressText.setText("NA");
						}
					}else{
						txtAddressText.setText("NA");
					}

				} while (c.moveToNext());
			}
		}
	}

	/**
	 * Creates a new database helper on every call and stores it in db. It returns without doing
	 * anything until a header has been inflated. Otherwise it clears both the table and
	 * siblingsList and refills them together, one entry per cursor row, so their indices stay
	 * aligned.
	 */
	public static void getProfileData() {
		db = new MyClassBoardDB(context);
		if(tlAccounts != null){
			Cursor c = db.getAccounts(userId);
			tlAccounts.removeAllViews();
			siblingsList.clear();
			// Counts the rows added so far; it is the tag and the list index of the next row.
			int index = 0;
			if (c.getCount() != 0) {
				if (c.moveToFirst()) {
					do {
						String name = c.getString(c.getColumnIndex("Name"));
						// Class and section are joined with >> between them; for example, class 5
						// and section A give 5 >> A.
						String className = c.getString(c.getColumnIndex("mclass"))+" >> "+c.getString(c.getColumnIndex("sectionname"));
						String branch = (c.getString(c.getColumnIndex("Branch_name")));
						String profilePicPath =  (c.getString(c.getColumnIndex("Profile_pic_path")));
						String sUserId =  (c.getString(c.getColumnIndex("User_id")));
						String sEnrollmentId =  (c.getString(c.getColumnIndex("Student_enrolment_id")));
						String sClassId =  (c.getString(c.getColumnIndex("Class_id")));
						String sSectionId =  (c.getString(c.getColumnIndex("Branch_section_id")));
						String sAcadId =  (c.getString(c.getColumnIndex("Academic_year_id")));
						String sEnrollCode =  (c.getString(c.getColumnIndex("Enrollment_Code")));
						String sOrgId =  (c.getString(c.getColumnIndex("Organization_id")));
						String sLocId =  (c.getString(c.getColumnIndex("Location_id")));
						String sBranch_id =  (c.getString(c.getColumnIndex("Branch_id")));
						String sectionname =  (c.getString(c.getColumnIndex("sectionname")));
						String OrganisationName =  (c.getString(c.getColumnIndex("Organization_name")));
						String sParentusername =  (c.getString(c.getColumnIndex("Username")));
						UserModelClass userModelClass = new UserModelClass();
						userModelClass.setName(name);
						userModelClass.setClassName(className);
						userModelClass.setBranchName(branch);
						userModelClass.setProfilePicPath(profilePicPath);
						userModelClass.setUserId(sUserId);
						userModelClass.setStudentEnrolmentId(sEnrollmentId);
						userModelClass.setClassId(sClassId);
						userModelClass.setBranchSectionId(sSectionId);
						userModelClass.setAcademicYearId(sAcadId);
						userModelClass.setEnrollmentCode(sEnrollCode);
						userModelClass.setOrgId(sOrgId);
						userModelClass.setLocId(sLocId);
						userModelClass.setBranchId(sBranch_id);
						userModelClass.setSectionName(sectionname);
						userModelClass.setOrganisationName(OrganisationName);
						userModelClass.setParentUserName(sParentusername);
						siblingsList.add(userModelClass);
						TableRow tableRow = new TableRow(context);
						// The row tag holds the index into siblingsList
						tableRow.setTag(index);
						TextView txvFeeType = getElementTextView(name);
						ImageView imgPic = getElementImageView(profilePicPath);
						tableRow.addView(imgPic);
						tableRow.addView(txvFeeType);
						tableRow.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The tag is read back as text and parsed to recover the index
								// into siblingsList.
								int position = Integer.parseInt(v.getTag().toString().trim());
								Log.v("Click On Sibling", siblingsList.toString());
								// The static ids are updated before the task starts, because the
								// task reads them rather than the preferences.
								userId=siblingsList.get(position).getUserId();
								studentEnrolmentId=siblingsList.get(position).getStudentEnrolmentId();
								mEditor.putString("UseridKey", siblingsList.get(position).getUserId());
								mEditor.putString("studentEnrollmentIdKey", siblingsList.get(position).getStudentEnrolmentId());
								mEditor.putString("ClassidKey", siblingsList.get(position).getClassId());
								mEditor.putString("BranchSectionIDKey", siblingsList.get(position).getBranchSectionId());
								mEditor.putString("academicyearIdKey", siblingsList.get(position).getAcademicYearId());
								mEditor.putString("fullnameKey", siblingsList.get(position).getName());
								mEditor.putString("classname", siblingsList.get(position).getClassName());
								mEditor.putString("enrollmentcode", siblingsList.get(position).getEnrollmentCode());
								mEditor.putString("ProfilePicPath", siblingsList.get(position).getProfilePicPath());
								mEditor.putString("orgnizationIdKey", siblingsList.get(position).getOrgId());
								mEditor.putString("locationid", siblingsList.get(position).getLocId());
								mEditor.putString("branchid", siblingsList.get(position).getBranchId());
								mEditor.putString("ParentEmailIdKey", siblingsList.get(position).getParentEmailId());
								mEditor.putString("ParentMobileKey", siblingsList.get(position).getParentMobile());
								mEditor.putString("ParentNameKey", siblingsList.get(position).getParentName());
								mEditor.putString("ParentUserNameKey", siblingsList.get(position).getParentUserName());
								mEditor.putString("sectionname", siblingsList.get(position).getSectionName());
								mEditor.putString("organizationname", siblingsList.get(position).getOrganisationName());

								// The commit is synchronous, so every key is stored before the
								// reload begins.
								mEditor.commit();

								// The request runs only if a network is connected; otherwise only
								// a toast appears, while the new preferences stay saved.
								loadUserData();
							}
						});
						tlAccounts.addView(tableRow);
						// Incremented only after the row is added, so the first row has tag 0.
						index++;
					} while (c.moveToNext());
				}
				Log.v(TAG, siblingsList.toString());
				// The manage-account row is shown only after at least one account row was built.
				rlManageAccount.setVisibility(View.VISIBLE);
			} else {
				rlManageAccount.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Starts the background refresh for the current userId and studentEnrolmentId when the active
	 * network reports itself both available and connected.
	 */
	private static void loadUserData(){
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null with no active network, so that check comes first.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			// The no-argument instance exists only to host the inner AsyncTask. It has no progress
			// dialog or item list, so the task relies on the static context, db, userId and
			// studentEnrolmentId set earlier; its failure alert shows on the navigation screen.
			NavDrawerListAdapter nav = new NavDrawerListAdapter();
			// The alert of the task needs an activity, so the navigation screen's static activity
			// is borrowed for it.
			nav.mActivityObj = (FragmentActivity) NavigationActivity.mActivityObj;
			// The task is an inner class and needs an enclosing adapter, which is why the
			// throwaway instance is made.
			nav.new GetUserDetailResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the name cell of an account row: wrap-content width, full row height, 16sp black
	 * text, left-aligned and vertically centred.
	 */
	static TextView getElementTextView(String value) {
		TextView txvTableData = new TextView(context);
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.MATCH_PARENT);
		txvTableData.setLayoutParams(params);
		txvTableData.setText(value);
		txvTableData.setTextColor(Color.BLACK);
		txvTableData.setTextSize(16);
		txvTableData.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		txvTableData.setPadding(15, 10, 5, 10);
		return txvTableData;
	}
	/**
	 * Builds the picture cell of an account row; a picture is fetched only for a non-empty path,
	 * otherwise the cell stays blank with its padding.
	 */
	static ImageView getElementImageView(String pPath) {

		ImageView imgTableData = new ImageView(context);
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.LEFT;
		imgTableData.setLayoutParams(params);
		imgTableData.setPadding(0, 10, 0, 10);
		if(pPath.length()>0){
			Picasso.with(context).load(pPath).transform(new RoundedTransformation(100,2)).resize(100, 100).centerCrop().into(imgTableData);

		}
		return imgTableData;
	}
	/**
	 * Shows an alert that cannot be cancelled and has one button, which closes it. It is attached
	 * to mActivityObj, so that field must be an activity.
	 */
	private void showAlertDialog(String msg) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(mActivityObj);
		dlg.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

					}
				})

				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}
	/**
	 * Fetches the account's data in the background and, on the UI thread, replaces the four local
	 * tables with the reply before reopening the navigation screen; the String parameters and
	 * result are unused.
	 */
	public class GetUserDetailResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			// The instance built by loadUserData has no progress dialog, so there nothing is shown
			// while the request runs.
			if (mProgressbar != null){
				mProgressbar.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Both ids are parsed as integers; a non-numeric id throws here, soapObject stays
				// null, and onPostExecute shows the error alert.
				soapObject = SoapObjectProvider.ParentData(context,Integer.parseInt(userId),Integer.parseInt(studentEnrolmentId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			// A null result, whether from a failed call or a failed parse, leads to the alert
			// below.
			if (soapObject != null) {
				try{
					if (soapObject.getProperty("Parent_getData_NewResult") != null){
						Object  convertion = soapObject.getProperty("Parent_getData_NewResult");
						String Getuser_detailsResult = convertion.toString();
						Log.e(TAG,"Getuser_detailsResult:: "+Getuser_detailsResult);
						// A reply of 0 skips all processing: no table changes, no restart and no
						// message.
						if(!Getuser_detailsResult.equals("0")){
							try {
								JSONObject jsonObjMain = new JSONObject(Getuser_detailsResult);
								// Assignments Data //
								JSONArray jsonArrayAssignments=jsonObjMain.getJSONArray("Assignments");
								//Deleting Assignments Data BasedOn UserId & StudentId
								db.deleteAssignmentsTable(userId, studentEnrolmentId);

								// A key absent from an item leaves its field blank, and each item
								// is inserted with the current userId and studentEnrolmentId.
								for (int i = 0; i < jsonArrayAssignments.length(); i++) {
									JSONObject jsonObjAssignment = jsonArrayAssignments.getJSONObject(i);
									String Assignmentid = "";
									String AssignmentTitle = "";
									String AssignmentDescrp = "";
									String AssignmentDue = "";
									String AssignmentSubject = "";
									String AssignmentStart = "";
									String AssignmentStatus = "";
									String AssignmentMaxmarks = "";
									String AssignmentCategory = "";
									String mFileStatus = "";
									if( jsonObjAssignment.has("AssignmentID") )
									{
										if(jsonObjAssignment.getString("AssignmentID") != null)
										{
											Assignmentid = jsonObjAssignment.getString("AssignmentID");
										}else
										{
											Assignmentid = " ";
										}
									}
									if( jsonObjAssignment.has("Title") )
									{
										if(jsonObjAssignment.getString("Title") != null)
										{
											AssignmentTitle = jsonObjAssignment.getString("Title");
										}else
										{
											AssignmentTitle = " ";
										}
									}
									if( jsonObjAssignment.has("Description") )
									{
										if(jsonObjAssignment.getString("Description") != null)
										{
											AssignmentDescrp = jsonObjAssignment.getString("Description");
										}else
										{
											AssignmentDescrp = " ";
										}
									}
									// The key D supplies the due value and the key A the start
									// value passed to addAssignmentsData.
									if( jsonObjAssignment.has("D") )
									{
										if(jsonObjAssignment.getString("D") != null)
										{
											AssignmentDue = jsonObjAssignment.getString("D");
										}else
										{
											AssignmentDue = " ";
										}
									}
									if( jsonObjAssignment.has("SubjectName") )
									{
										if(jsonObjAssignment.getString("SubjectName") != null)
										{
											AssignmentSubject = jsonObjAssignment.getString("SubjectName");
										}else
										{
											AssignmentSubject = " ";
										}
									}
									if( jsonObjAssignment.has("A") )
									{
										if(jsonObjAssignment.getString("A") != null)
										{
											AssignmentStart = jsonObjAssignment.getString("A");
										}else
										{
											AssignmentStart = " ";
										}
									}
									if( jsonObjAssignment.has("Status1") )
									{
										if(jsonObjAssignment.getString("Status1") != null)
										{
											AssignmentStatus = jsonObjAssignment.getString("Status1");
										}else
										{
											AssignmentStatus = " ";
										}
									}
									if( jsonObjAssignment.has("MaxMarks") )
									{
										if(jsonObjAssignment.getString("MaxMarks") != null)
										{
											AssignmentMaxmarks = jsonObjAssignment.getString("MaxMarks");
										}else
										{
											AssignmentMaxmarks = " ";
										}
									}						
									if( jsonObjAssignment.has("AssignmentCategoryName") )
									{
										if(jsonObjAssignment.getString("AssignmentCategoryName") != null)
										{
											AssignmentCategory = jsonObjAssignment.getString("AssignmentCategoryName");
										}else
										{
											AssignmentCategory = " ";
										}
									}
									if( jsonObjAssignment.has("FileStatus") )
									{
										if(jsonObjAssignment.getString("FileStatus") != null)
										{
											mFileStatus = jsonObjAssignment.getString("FileStatus");
										}else
										{
											mFileStatus = " ";
										}
									}

									Log.e(TAG,"addAssignmentsData userID:: "+userId + " studentEnrollmentID:: "+ studentEnrolmentId);
									//Adding Assignments Data into LocalDB
									db.addAssignmentsData(Assignmentid, AssignmentTitle, AssignmentDescrp, AssignmentDue, AssignmentSubject, AssignmentStart, AssignmentStatus, 
											AssignmentMaxmarks, AssignmentCategory, mFileStatus, userId, studentEnrolmentId);
								}
								//Announcements Data
								JSONArray jsonArrayAnnoncements=jsonObjMain.getJSONArray("Announcements");
								//Deleting Announcements Data BasedOn UserId & StudentId
								db.deleteAnnouncementsTable(userId, studentEnrolmentId);

								// Announcements follow the same pattern; the two blank arguments
								// passed to addAnnouncementsData are fields this reply does not
								// supply.
								for (int j = 0; j < jsonArrayAnnoncements.length(); j++) {
									JSONObject jsonObj = jsonArrayAnnoncements.getJSONObject(j);
									String Amsg = "";
									String Aid = "";
									String ATitle = "";
									String AStartdate = "";
									String AFrom = "";
									String mFileStatus = "";
									if( jsonObj.has("AnnouncementMessage") )
									{
										if(jsonObj.getString("AnnouncementMessage") != null)
										{
											Amsg = jsonObj.getString("AnnouncementMessage");
										}else
										{
											Amsg = "";
										}
									}
									if( jsonObj.has("AnnouncementID") )
									{
										if(jsonObj.getString("AnnouncementID") != null)
										{
											Aid = jsonObj.getString("AnnouncementID");
										}else
										{
											Aid = "";
										}
									}
									if( jsonObj.has("Title") )
									{
										if(jsonObj.getString("Title") != null)
										{
											ATitle = jsonObj.getString("Title");
										}else
										{
											ATitle = "";
										}
									}
									if( jsonObj.has("sdate") )
									{
										if(jsonObj.getString("sdate") != null)
										{
											AStartdate = jsonObj.getString("sdate");
										}else
										{
											AStartdate = "";
										}
									}

									if( jsonObj.has("From") )
									{
										if(jsonObj.getString("From") != null)
										{
											AFrom = jsonObj.getString("From");
										}else
										{
											AFrom = "";
										}
									}
									if( jsonObj.has("FileStatus") )
									{
										if(jsonObj.getString("FileStatus") != null)
										{
											mFileStatus = jsonObj.getString("FileStatus");
										}else
										{
											mFileStatus = "";
										}
									}

									Log.e(TAG,"addAnnouncementsData userID:: "+userId + " studentEnrollmentID:: "+ studentEnrolmentId);
									//Adding Announcement Data into LocalDB
									db.addAnnouncementsData(Aid, ATitle, Amsg, AStartdate, "", "", AFrom, mFileStatus, userId, studentEnrolmentId);
								}
								//Events Data
								JSONArray jsonArrayEvents=jsonObjMain.getJSONArray("Events");
								Log.e(TAG,"jsonArrayEvents:: "+jsonArrayEvents);
								//Deleting Gallery Data BasedOn UserId & StudentId
								db.deleteGalleryTable(userId, studentEnrolmentId);
								// Events are written into the gallery table, which is cleared
								// first for this account.
								for (int i = 0; i < jsonArrayEvents.length(); i++) {
									String description = "";
									String id = "";
									String title = "";
									String date = "";
									String fileStatus = "";
									JSONObject jsonObj = jsonArrayEvents.getJSONObject(i);
									if( jsonObj.has("Description") )
									{
										if(jsonObj.getString("Description") != null)
										{
											description = jsonObj.getString("Description");
										}else
										{
											description = "";
										}
									}
									if( jsonObj.has("AchievementsID") )
									{
										if(jsonObj.getString("AchievementsID") != null)
										{
											id = jsonObj.getString("AchievementsID");
										}else
										{
											id = "";
										}
									}
									if( jsonObj.has("CoCurricularActivityName") )
									{
										if(jsonObj.getString("CoCurricularActivityName") != null)
										{
											title = jsonObj.getString("CoCurricularActivityName");
										}else
										{
											title = "";
										}
									}
									if( jsonObj.has("Date") )
									{
										if(jsonObj.getString("Date") != null)
										{
											date = jsonObj.getString("Date");
										}else
										{
											date = "";
										}
									}

									if( jsonObj.has("FileStatus") )
									{
										if(jsonObj.getString("FileStatus") != null)
										{
											fileStatus = jsonObj.getString("FileStatus");
											// The relative path becomes a full address: the tilde
											// is removed and the fixed prefix added, backslashes
											// become slashes, and spaces become %20. For example,
											// ~\Files\a b.jpg becomes the prefix followed by
											// /Files/a%20b.jpg.
											String path1 = "http://school.example"+fileStatus.replace("~","");	
											String path2 = path1.replace("\\", "/");
											fileStatus= path2.replace(" ", "%20");
										}else
										{
											fileStatus = "";
										}
									}
									Log.e(TAG,"addGalleryData userID:: "+userId + " studentEnrollmentID:: "+ studentEnrolmentId);
									//Adding Event Data into LocalDB
									db.addGalleryData(id, title, description, date, "", fileStatus, "", userId, studentEnrolmentId);
								}

								//Messages Data
								JSONArray jsonArrayMessages=jsonObjMain.getJSONArray("Messages");
								//Deleting Messages Data BasedOn UserId & StudentId
								db.deleteMessagesTable(userId, studentEnrolmentId);

								for (int k = 0; k < jsonArrayMessages.length(); k++) {
									JSONObject jsonObj = jsonArrayMessages.getJSONObject(k);
									String Amsg = "";
									String Aid = "";
									String ATitle = "";
									String AStartdate = "";
									// Unlike the other keys, Message is read without a has check.
									// A missing Message throws JSONException, which skips the
									// remaining items and the restart.
									if(jsonObj.getString("Message") != null)
									{
										Amsg = jsonObj.getString("Message");
									}else
									{
										Amsg = "";
									}
									if( jsonObj.has("MessageID") )
									{
										Aid = jsonObj.getString("MessageID");
									}
									if( jsonObj.has("Subject") )
									{
										ATitle = jsonObj.getString("Subject");
									}
									if( jsonObj.has("CreatedDate") )
									{
										AStartdate = jsonObj.getString("CreatedDate");
									}

									Log.e(TAG,"addMessagesData userID:: "+userId + " studentEnrollmentID:: "+ studentEnrolmentId);
									//Adding Messages Data into LocalDB
									db.addMessagesData(Aid, ATitle, Amsg, AStartdate, 0, userId, studentEnrolmentId);
								}
								// The screen reopens only after all four arrays were processed;
								// the old navigation activity is finished before the new one
								// starts, landing on classdiary.
								Intent in = new Intent(context, NavigationActivity.class);
								in.putExtra("ToActivity", "classdiary");
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								if (NavigationActivity.mActivityObj != null) {
									NavigationActivity.mActivityObj.finish();
								}
								context.startActivity(in);
							} 
							catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(context, "A network error occurred while communicating with the server. Please try again!!", Toast.LENGTH_LONG).show();
								if (NavigationActivity.mActivityObj != null) {
									NavigationActivity.mActivityObj.finish();
								}
							}
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "A network error occurred while communicating with the server. Please try again!!", Toast.LENGTH_LONG).show();
					if (NavigationActivity.mActivityObj != null) {
						NavigationActivity.mActivityObj.finish();
					}
				}
			}else{
				// Reached when the call produced no result; only the alert is shown, and the
				// current screen stays open.
				showAlertDialog("A network error occurred while communicating with the server. Please try again!!");
			}
		}

	}
}
