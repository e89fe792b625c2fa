/*
 * Shows the message thread between the signed-in user and one staff member, and lets the user send
 * a new message into it. onCreate reads the user's ids from shared preferences and the staff
 * details from intent extras, and setUps wires the send button and the list. While the screen is
 * resumed, a Timer fires every 5 seconds and posts to a main-thread Handler, which calls
 * GetInBoxMessages; that runs an AsyncTask to fetch the thread over SOAP, parse a JSON array into
 * ReplyModelClass items and rebuild the adapter. Sending runs ComposeMessage in another AsyncTask
 * and refetches on success, and the first non-empty load also calls GetUpdateMessage to report the
 * read state.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.ReplyMessageAdapter;
import com.dalbenia.parentOrchids.model.ReplyModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailReplyMessageActivity extends PermissionsActivity implements View.OnClickListener{

	public static final String TAG = DetailReplyMessageActivity.class
			.getName();

	Activity myActivity;
	/**
	 * Subject and Message are written by onClick just before sendMessageResult starts, and that
	 * task reads them from its worker thread.
	 */
	String To, From, Subject, Message, CreatedDate, IsReply;
	int MessageID,branchSection;
	String ReplyOrForwardedMessageID, MessageFrom;

	String type;
	ImageButton mCompose;
	EditText mMessageEdit;

	/**
	 * Filled from intent extras in onCreate: staffCode1 is the recipient passed to ComposeMessage,
	 * and staffUserId identifies the other party in the fetch and read-update calls.
	 */
	String staffName,academicYearId, staffCode, staffCode1, branchId, staffSubject,sectionid;
	int staffUserId;


	private TextView mShowNodataText;
	private ConnectivityManager conMgr;
	private ReplyMessageAdapter mAdapter;

	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;

	/**
	 * Held as strings and converted with Integer.parseInt inside doInBackground; a missing or
	 * non-numeric value throws there, the exception is caught, soapObject stays null and the
	 * network error dialog is shown.
	 */
	String classId, locId, orgId, mUserID;

	private TransparentProgressDialog mProgressbar;
	PullToRefreshListView mPullRefreshListView;
	ListView mListView;
	/**
	 * Value sent by GetUpdateMessageResult; nothing in this class changes it from 1.
	 */
	int isRead = 1;
	/**
	 * Static, so both lists outlive any one activity instance and are shared by all of them;
	 * onBackPressed clears them.
	 */
	public static ArrayList<ReplyModelClass> mReplyList = new ArrayList<ReplyModelClass>();
	public static ArrayList<ReplyModelClass> mReplyListDup = new ArrayList<ReplyModelClass>();
	/**
	 * Stays true until the first non-empty load, and picks between jumping to the last row (and
	 * sending the read update) and keeping the user's scroll position.
	 */
	boolean isFirstTime = true;
	/**
	 * Kept so showAlertDialog can tell whether a dialog is already on screen and show at most one
	 * at a time.
	 */
	private AlertDialog mAlertDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_messages);
		// Keeps the soft keyboard closed when the screen opens, even though the layout has an edit
		// field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		myActivity = this;
		mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		// Each default is the field itself, which is still null at this point, so a missing key
		// leaves the field null.
		mUserID = mSharedPref.getString("UseridKey", mUserID);
		classId = mSharedPref.getString("ClassidKey", classId);
		sectionid =mSharedPref.getString("BranchSectionIDKey",sectionid);
		academicYearId= mSharedPref.getString("academicyearIdKey",academicYearId);
		orgId =mSharedPref.getString("orgnizationIdKey",orgId);
		locId = mSharedPref.getString("locationid", locId);
		branchId = mSharedPref.getString("branchid", branchId);

		// getExtras() is dereferenced directly, so the activity must be started with an extras
		// bundle.
		staffName = getIntent().getExtras().getString("StaffName",
				staffName);
		staffCode = getIntent().getExtras().getString("StaffCode",
				staffCode);
		staffCode1 = getIntent().getExtras().getString("StaffCode1",
				staffCode1);
		staffSubject = getIntent().getExtras().getString("SubjectName",
				staffSubject);
		branchSection = getIntent().getExtras().getInt("BranchSectionID",branchSection);
		staffUserId = getIntent().getExtras().getInt("UserID",
				staffUserId);
		type = getIntent().getExtras().getString("Type", type);

		// Builds the subtitle: type "Teacher" with subject "Math" gives "Teacher-Math", an empty
		// subject gives "Teacher", and a null, empty or literal "null" type gives an empty
		// subtitle.
		String newType = "";
		if (type != null) {
			if (type.length() > 0 && !type.equalsIgnoreCase("null")) {

				newType = type;

				if (staffSubject != null) {
					if (staffSubject.length() > 0
							&& !staffSubject.equalsIgnoreCase("null")) {
						newType = type + "-" + staffSubject;
					}
				}

			}
		}
		getSupportActionBar().setTitle(staffName);
		getSupportActionBar().setSubtitle(newType);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setUps();
		// getMultiplePermissions is not defined in this class, so it comes from
		// PermissionsActivity; it is only called on API 23 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			getMultiplePermissions();
	}

	private void setUps(){
		mCompose = (ImageButton) findViewById(R.id.enter_chat);
		mMessageEdit = (EditText) findViewById(R.id.chat_edit_text);
		mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
		// Hidden until a fetch returns no messages.
		mShowNodataText.setVisibility(View.GONE);
		mProgressbar = new TransparentProgressDialog(DetailReplyMessageActivity.this,R.drawable.spinner_loading_imag);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_messages);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Shows the refresh time as an abbreviated date and time in the pull header.
				String label = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				GetInBoxMessages();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		// With the mode disabled the user cannot pull to refresh, so refreshes come only from the
		// timer, a successful send and the error dialog's OK button.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);


		// The inner ListView, which is used to read and restore the scroll position and to set the
		// selection.
		mListView = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setVisibility(View.VISIBLE);

		mCompose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == mCompose){
			// The subject is always staffName rather than user input, so "Enter Subject" appears
			// only when staffName is empty.
			Subject = staffName;
			// Trimmed, so a message made only of whitespace counts as empty and is not sent.
			Message = mMessageEdit.getText().toString().trim();

			if (Subject.length() > 0 && Message.length() > 0) {
				sendMessage();

			} else if (Subject.length() == 0) {
				Toast.makeText(getApplicationContext(), "Enter Subject",
						Toast.LENGTH_SHORT).show();
			} else if (Message.length() == 0) {
				Toast.makeText(getApplicationContext(), "Enter Message",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * All three network entry points use this check: an active network must exist, be available
	 * and be connected, otherwise a toast is shown and no task starts.
	 */
	private void GetInBoxMessages() {

		conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			new GetInBoxMessagesResult().execute();

		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	private void sendMessage() {

		conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new sendMessageResult().execute();

		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	private void GetUpdateMessage() {

		conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			new GetUpdateMessageResult().execute();

		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reports the read state for staffUserId; a result of "1" is treated as success and any other
	 * value is only logged.
	 */
	private class GetUpdateMessageResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// Any exception is caught and leaves soapObject null, which onPostExecute turns
				// into the network error dialog.
				soapObject = SoapObjectProvider.GetUpdateMessage(getApplicationContext(), staffUserId, isRead);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Dismisses the progress dialog if it is still showing from a send.
			if (mProgressbar != null && mProgressbar.isShowing())
				mProgressbar.dismiss();

			try {

				if (soapObject != null) {

					if (soapObject
							.getProperty("UpdateMessage_AppResult") != null) {

						String UpdateMessage_AppResult = soapObject
								.getProperty("UpdateMessage_AppResult")
								.toString();

						Log.e(TAG, "UpdateMessage_AppResult:: "
								+ UpdateMessage_AppResult);

						if (!UpdateMessage_AppResult.equals("1")) {
							Log.e("ISREAD :::", UpdateMessage_AppResult);
						}

					} else {
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

					}

				} else {

					showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Fetches the whole thread and replaces the list shown, rather than appending to it.
	 */
	private class GetInBoxMessagesResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// All six ids are parsed here, so a bad value in any one of them aborts the fetch.
				soapObject = SoapObjectProvider.GetInBoxMessages(getApplicationContext(), Integer.parseInt(mUserID), staffUserId,
						Integer.parseInt(branchId),Integer.parseInt(orgId),
						Integer.parseInt(classId), Integer.parseInt(sectionid));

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
				// Only ends the refresh animation when a response arrived.
				mPullRefreshListView.onRefreshComplete();

				try {

					if (soapObject.getProperty("GetInBoxMessagesResult") != null) {

						String GetInBoxMessagesResult = soapObject
								.getProperty("GetInBoxMessagesResult")
								.toString();

						Log.e(TAG, "GetInBoxMessagesResult:: "
								+ GetInBoxMessagesResult);

						JSONArray jsonArray = null;
						// Malformed JSON throws here and is caught below, which leaves the current
						// list on screen unchanged.
						jsonArray = new JSONArray(GetInBoxMessagesResult);

						// An empty array clears mReplyList, so the size check further down keeps
						// the no-data state.
						if (jsonArray.length() == 0) {
							mReplyList.clear();
							mShowNodataText.setVisibility(View.VISIBLE);
							mPullRefreshListView.setVisibility(View.GONE);

						} else {
							if (jsonArray.length() > 0) {

								// The list is rebuilt from scratch on every successful fetch, so
								// messages removed on the server also disappear here.
								mReplyList.clear();
								mReplyListDup.clear();
								mReplyList = null;
								mReplyList = new ArrayList<ReplyModelClass>();

								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject obj = jsonArray
											.getJSONObject(i);

									// getString and getInt throw if a key is missing, so one bad
									// object ends the parse for the whole array and the outer
									// catch skips the UI update.
									String From = obj.getString("From");
									String IsReply = obj.getString("IsReply");
									String Message = obj.getString("Message");

									String MessageFrom = obj
											.getString("MessageFrom");


									int MessageID = obj.getInt("MessageID");
									String ReplyOrForwardedMessageID = obj
											.getString("ReplyOrForwardedMessageID");
									String Subject = obj.getString("Subject");
									String To = obj.getString("To");

									String CreatedDate = obj
											.getString("CreatedDate");

									int FromId = obj.getInt("FromId");
									String ReplyMessage = obj
											.getString("ReplyMessage");

									String FileName = obj.getString("FileName");
									String FilePath = obj.getString("FilePath");

									// "FilePath" may hold "name,path"
									String[] pathStr = FilePath.split(",");
									if (pathStr.length >= 2) {
										FileName = pathStr[0];
										FilePath = pathStr[1];
									}

									ReplyModelClass replyModelClass = new ReplyModelClass();

									replyModelClass.setFrom(From);
									replyModelClass.setIsReply(IsReply);
									replyModelClass.setMessage(Message);
									replyModelClass
											.setMessageFrom(MessageFrom);
									replyModelClass.setMessageID(MessageID);
									replyModelClass
											.setReplyOrForwardedMessageID(ReplyOrForwardedMessageID);

									replyModelClass.setSubject(Subject);
									replyModelClass.setTo(To);
									replyModelClass
											.setCreatedDate(CreatedDate);

									replyModelClass.setFromId(FromId);
									replyModelClass
											.setReplyMessage(ReplyMessage);
									// Every item carries the other party's user id.
									replyModelClass
											.setStaffUserId(staffUserId);

									replyModelClass
											.setFileName(FileName);
									replyModelClass
											.setFilePath(FilePath);

									mReplyList.add(replyModelClass);

								}

							}
						}

						// Saves the first visible row and its pixel offset before the adapter is
						// replaced, so later refreshes can put the view back where the user left
						// it.
						int index = mListView.getFirstVisiblePosition();
						View v = null;
						v = mListView.getChildAt(0);
						int top = (v == null) ? 0 : v.getTop();

						// After this, mReplyListDup points to the same list object as mReplyList.
						mReplyListDup = mReplyList;

						// A new adapter is made on every fetch, which resets the ListView's scroll
						// position and is why the saved position is needed.
						mAdapter = new ReplyMessageAdapter(
								getApplicationContext(), myActivity, mReplyList, mPullRefreshListView);

						mPullRefreshListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();

						if (mReplyList != null && mReplyList.size() > 0) {
							// On the first non-empty load the view jumps to the last row and the
							// read state is sent once; on later loads the saved index and top
							// offset are restored.
							if (isFirstTime) {
								mListView.setSelection(mReplyList.size()
										- jsonArray.length());

								mListView.setSelection(mListView.getAdapter()
										.getCount() - 1);
								GetUpdateMessage();
							} else {
								mListView.setSelectionFromTop(index, top);
							}
							// Only cleared here, so an empty first response keeps the next
							// non-empty load counted as the first.
							isFirstTime = false;
							mShowNodataText.setVisibility(View.GONE);
							mPullRefreshListView
									.setVisibility(View.VISIBLE);
						} else {
							mShowNodataText.setVisibility(View.VISIBLE);
							mPullRefreshListView.setVisibility(View.GONE);
						}

					} else {
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
			}
		}
	}

	/**
	 * The progress dialog is shown in onPreExecute and dismissed in onPostExecute; ComposeMessage
	 * receives staffCode1 as the recipient, together with orgId, mUserID, Subject and Message.
	 */
	public class sendMessageResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				soapObject = SoapObjectProvider.ComposeMessage(getApplicationContext(), staffCode1, Integer.parseInt(orgId),
						Integer.parseInt(mUserID), Subject,
						Message);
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

					if (soapObject.getProperty("ComposeMessageResult") != null) {

						String ComposeMessageResult = soapObject
								.getProperty("ComposeMessageResult")
								.toString();

						Log.e(TAG, "ComposeMessageResult:: "
								+ ComposeMessageResult);

						// A result of "1" clears the input field and refetches the thread; any
						// other value opens a dialog that cannot be cancelled, and its OK button
						// also refetches.
						if (ComposeMessageResult.equals("1")) {
							mMessageEdit.setText("");
							GetInBoxMessages();

						} else {
							String title = "ERROR";
							String message = "Message sending error.Try again !!";
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									DetailReplyMessageActivity.this);
							alertDialogBuilder.setTitle(title);
							alertDialogBuilder
									.setMessage(message)
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													GetInBoxMessages();
												}
											});
							AlertDialog alertDialog = alertDialogBuilder
									.create();

							alertDialog.show();
						}

					} else {

						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Reached when reading or handling the response throws, as distinct from the
					// case where no response arrived at all.
					Toast.makeText(getApplicationContext(),
							"Error While saving activity, Try again",
							Toast.LENGTH_SHORT).show();
				}

			} else {

				showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
			}

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean value;
		int id = item.getItemId();
		switch (id) {

			case android.R.id.home:
				onBackPressed();
				value = true;
				break;
			default:
				value = super.onOptionsItemSelected(item);
		}

		return value;
	}

	/**
	 * Skips the dialog once myActivity is null, which happens after onDestroy, or while one is
	 * already showing.
	 */
	private void showAlertDialog(String msg){
		if(myActivity!=null && (mAlertDialog == null || !mAlertDialog.isShowing())) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(myActivity, R.style.MyDialogTheme));
			alertDialogBuilder
					.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			mAlertDialog = alertDialogBuilder.create();
			// show it
			mAlertDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records this screen under a fixed name in Firebase Analytics on every resume.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics
				.setCurrentScreen(this, "Reply Message Screen", null);
		// Polling runs only between onResume and onPause.
		startTimer();
	}

	Timer timer;
	TimerTask timerTask;
	final Handler handler = new Handler();

	/**
	 * Only one timer may exist, so any old timer is stopped before a new one is made.
	 */
	public void startTimer() {
		// cancel a timer left from an earlier resume
		stopTimerTask();

		// set a new Timer
		timer = new Timer();

		// initialize the TimerTask's job
		initializeTimerTask();

		// schedule the timer, wake the timer every 5 Seconds
		timer.schedule(timerTask, 1000, 5000);
	}

	/**
	 * TimerTask.run executes on the Timer's own thread, so it posts to the Handler; the handler is
	 * created with the activity on the main thread, which is where AsyncTask.execute and the view
	 * updates must run.
	 */
	private void initializeTimerTask() {

		timerTask = new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						GetInBoxMessages();
					}
				});
			}
		};
	}

	/**
	 * Setting timer to null makes repeated calls do nothing, and lets onBackPressed tell whether
	 * polling is still active.
	 */
	public void stopTimerTask() {
		// stop the timer, if it's not already null
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops polling before myActivity is cleared, and showAlertDialog checks myActivity so no
		// dialog opens after destruction.
		stopTimerTask();
		myActivity = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Hides a progress dialog left open by a send still in progress.
		if(mProgressbar.isShowing()){
			mProgressbar.dismiss();
		}
		// The static lists are cleared only when the timer is still set at this point.
		if(timer!=null){
			timer.cancel();
			timer = null;
			mReplyList.clear();
			mReplyListDup.clear();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the progress dialog and stops polling while the screen is not in the
		// foreground; onResume starts a fresh timer.
		if(mProgressbar.isShowing()){
			mProgressbar.dismiss();
		}
		stopTimerTask();

	}
}
