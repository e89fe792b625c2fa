/*
 * Shows the logged-in parent's messages in a pull-to-refresh list. The list is served from a local
 * database cache, and the cache is refilled from a SOAP service when it is empty or the user pulls
 * down. onResume chooses the path: stored rows go straight to getMessagesData, otherwise
 * loadMessagesData checks connectivity and runs GetMessagesResult. GetMessagesResult's
 * onPostExecute rewrites the user's rows in MyClassBoardDB and then calls getMessagesData.
 * getMessagesData fills the static mMessagesList and its full copy mMessagesListDup, which the
 * search callbacks filter and redisplay through addMessagesToView. onActivityCreated must run
 * before onResume, since it reads the ids, finds the views and opens the database.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.DetailMessagesActivity;
import com.dalbenia.parentOrchids.adapter.MessagesAdapter;
import com.dalbenia.parentOrchids.model.MessagesModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * 
 * Fragment for messages
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MessagesFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener  {
	public static final String TAG = MessagesFragment.class.getName();
	Context context;
	private Activity activity;
	SharedPreferences mSharedPref;
	/**
	 * Both ids are read from shared preferences in onActivityCreated and stay null when nothing is
	 * stored; mUserId is later parsed as an int for the server call.
	 */
	String mUserId,mStudentEnrollmentID;
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	MessagesAdapter mMessageAdapter;

	private TransparentProgressDialog mProgressbar;
	TextView mShowNodataText;

	private Typeface fontMuseo;

	/**
	 * Static, so the list outlives this instance and is shared by every MessagesFragment; it holds
	 * what the list view shows and is swapped for a filtered list while a search is active.
	 */
	public static ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
	/**
	 * Unfiltered copy of the last loaded messages; onQueryTextChange filters from it and restores
	 * from it.
	 */
	public static ArrayList<MessagesModelClass> mMessagesListDup = new ArrayList<MessagesModelClass>();
	/**
	 * Largest message id last read from the database, sent with the server request; it stays 0
	 * until getMessagesData finds at least one row.
	 */
	long  maxId = 0;

	SearchView searchView;

	/**
	 * Firebase analytics.
	 */
	FirebaseAnalytics mFirebaseAnalytics;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(
				R.layout.fragment_messages, container,
				false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Initiate analytics.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		
		activity = getActivity();
		context = activity.getApplicationContext();

		fontMuseo = Typeface.createFromAsset(context.getAssets(),
				"DroidSerif-Regular.ttf");

		mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);

		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

		// setUpIds calls getView(), which works here because onCreateView has already returned the
		// layout.
		setUpIds();

		// Created after context is set; onResume and GetMessagesResult both use it, and
		// onActivityCreated runs before either.
		db = new MyClassBoardDB(context);
	}

	 
	
	MyClassBoardDB db=null;
	/*
	 * Api call for Getting the Messages
	 */
	public class GetMessagesResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;
		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String resultString = null;

			try {

				//Invoke APi call
				soapObject = SoapObjectProvider.getParentMessages(context,Integer.parseInt(mUserId), -1L,maxId);

			} catch (Exception e) {
				e.printStackTrace();

			}
			return resultString;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			// Ends the pull-down animation whether or not the request succeeded.
			mPullRefreshListView.onRefreshComplete();

			if(soapObject!=null){

				try {
					if(soapObject.getProperty("Parent_get_messagesResult")!=null){

						String GetMessagesResult = soapObject.getProperty("Parent_get_messagesResult").toString();

						Log.e(TAG, "GetMessagesResult:: "+GetMessagesResult);

						// Both lists are emptied before parsing, so if parsing fails they stay
						// empty until the next successful load.
						mMessagesList.clear();
						mMessagesListDup.clear();


						try {

							JSONArray jsonArray = new JSONArray(GetMessagesResult);
							{

								// Cached rows for this user and enrollment are removed first, so
								// the table mirrors the server reply instead of piling up repeats.
								db.deleteMessagesTable(mUserId,mStudentEnrollmentID);

								// getString throws JSONException for a missing key, which stops
								// the loop at that entry: earlier entries stay stored, later ones
								// are skipped, and getMessagesData is not reached.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObj = jsonArray.getJSONObject(i);

									String Amsg = jsonObj.getString("Message");
									String Aid = jsonObj.getString("MessageID");
									String ATitle = jsonObj.getString("Subject");
									String AStartdate = jsonObj.getString("CreatedDate");
									String AMessageFrom = jsonObj.getString("MessageFROM");
									String AMessageTo = jsonObj.getString("To");
									String AFrom = jsonObj.getString("FROM");
									String AReplyOrForwardedMessageID = jsonObj.getString("ReplyOrForwardedMessageID");
								 
									// Every fetched message is stored with status 0.
									db.addMessagesData(Aid, ATitle, Amsg, AStartdate, 0,mUserId,mStudentEnrollmentID);

								}

								// The list is rebuilt from the database rather than from the
								// parsed JSON, so it shows exactly what was stored.
								getMessagesData();
							}



						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						showAlertDialog("A network error occurred while communicating with the server. Please try again!");
					}
				} catch (Exception e) {
					showAlertDialog("A network error occurred while communicating with the server. Please try again!");
					e.printStackTrace();
				}
			} else {

				showAlertDialog("A network error occurred while communicating with the server. Please try again!");
			}
		}

	}

	private void loadMessagesData() {
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// before the other two checks.
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetMessagesResult().execute();// Api call
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
			// GetMessagesResult is not started on this path, so the refresh must be ended here or
			// the pull-down spinner keeps running.
			mPullRefreshListView.onRefreshComplete();

		}

	}

	/**
	 * setup all fields
	 */
	private void setUpIds() {

		mProgressbar = new TransparentProgressDialog(activity,R.drawable.spinner_loading_imag);

		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setTypeface(fontMuseo);

		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label records the current date and time, abbreviated, as the moment of this
				// refresh.
				String label = DateUtils.formatDateTime(context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadMessagesData();// loading Data freshly
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});

		// Only pull-down is enabled, so onPullUpToRefresh is never triggered.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(this);

		// Both views start hidden; getMessagesData or addMessagesToView later makes one of them
		// visible once the data is known.
		mPullRefreshListView.setVisibility(View.GONE);
		mShowNodataText.setVisibility(View.GONE);
	}


	/**
	 * @param message text shown in the dialog; confirming closes the activity
	 */

	private void showAlertDialog(String message) {

		AlertDialog builder = new AlertDialog.Builder(
				new ContextThemeWrapper(activity, R.style.MyDialogTheme))
				.setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
								activity.finish();

							}
						}).show();

	}

	/**
	 * Loads the stored messages from the database and shows them in the list
	 */

	private void getMessagesData() {
		mMessagesList.clear();
		mMessagesListDup.clear();
		try {
			/*
			 * Loading the data from database based on user id and enrollment id
			 */
			Cursor c = db.getMessagesDataBasedOnId(mUserId,mStudentEnrollmentID);
			if (c.getCount() != 0) {
				if (c.moveToFirst()) {
					ArrayList<Long> list = new ArrayList<Long>();
					do {

						// Ids are stored as text and each is parsed to long so the numeric maximum
						// can be found; for example, ids 7, 30 and 12 sort to [7, 12, 30] and
						// maxId becomes 30.
						list.add(Long.parseLong(c.getString(c.getColumnIndex("Message_id"))));//finding max id's

						MessagesModelClass beenclass = new MessagesModelClass();
						beenclass.setIDs(c.getString(c.getColumnIndex("Message_id")));
						beenclass.setHeading( c.getString(c.getColumnIndex("Message_Heading")));
						beenclass.setDescription(c.getString(c.getColumnIndex("Message_Description")));
						beenclass.setDuration( c.getString(c.getColumnIndex("Message_Duration")));
						beenclass.setStatus( c.getInt(c.getColumnIndex("Message_Status")));
						mMessagesList.add(beenclass);

					} while (c.moveToNext());

					Collections.sort(list);
					maxId = list.get(list.size()-1);

					// Orders the list newest first by its dd MMM yyyy date text. A date that fails
					// to parse raises IllegalArgumentException, which the outer catch turns into
					// the no-data text.
					Collections.sort(mMessagesList,new Comparator<MessagesModelClass>() {
						SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy",Locale.US);
						@Override
						public int compare(MessagesModelClass lhs,MessagesModelClass rhs) {
							try {
								 
								return f.parse(rhs.getDuration()).compareTo(f.parse(lhs.getDuration()));
								
							} catch (ParseException e) {
								throw new IllegalArgumentException(e);
							}
						}
					});
				}

			}
			c.close();
			db.close();

			if (mMessagesList.size() > 0) {

				// The copy is taken after the date sort, so clearing a search returns to that
				// order.
				mMessagesListDup.clear();
				mMessagesListDup.addAll(mMessagesList);

				mMessageAdapter = new MessagesAdapter(context,mMessagesList);
				mListView.setAdapter(mMessageAdapter);

				mShowNodataText.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);

			} else {

				mShowNodataText.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
		}

	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// Dismissing here stops the spinner from staying up while the fragment is paused;
		// onPostExecute checks isShowing, so a later second dismiss is skipped.
		if (mProgressbar != null && mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// No menu is inflated here, so action_search must already be in the menu, as when
		// MessagesTabsFragment inflates search_menu; this fragment shows the item that the tabs
		// fragment hides.
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setVisible(true);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
		searchEditText.setTextColor(Utility.getColor(context, R.color.white));
		searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
		Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));//using the utility to set the cursor color
		searchView.setOnQueryTextListener(this);
		if (searchView != null) {
			// Resets the query to empty, the case in which onQueryTextChange refills mMessagesList
			// from mMessagesListDup.
			searchView.setQuery("", true);
		}


	}

	@Override
	public boolean onQueryTextChange(String text) {
		// A message matches when the query, ignoring case, appears in its heading, description or
		// date text; for example, "exam" keeps a description containing "Exam".
		if (text.length() > 0) {
			ArrayList<MessagesModelClass> temp = new ArrayList<MessagesModelClass>();
			for (int i = 0; i < mMessagesListDup.size(); i++) {
				MessagesModelClass obj = mMessagesListDup.get(i);
				String heading = obj.getHeading();
				String desc = obj.getDescription();
				String date = obj.getDuration();
				if (heading.toLowerCase().contains(text.toLowerCase())
						|| desc.toLowerCase().contains(text.toLowerCase())
						|| date.toLowerCase().contains(text.toLowerCase())) {
					temp.add(obj);

				}
			}
			// A new list is assigned to the static field rather than the old one being refilled,
			// so mMessagesListDup still holds every message.
			mMessagesList = temp;
		} else {
			mMessagesList.clear();
			mMessagesList.addAll(mMessagesListDup);

		}
		addMessagesToView();
		// Returning false leaves the SearchView free to run its default handling as well.
		return false;
	}
	 
	private void addMessagesToView() {

		if (mMessagesList.size() > 0) {

			// Unlike getMessagesData, which orders by date, this orders by numeric id, largest
			// first; every id must parse as an int or the sort throws.
			Collections.sort(mMessagesList,
					new Comparator<MessagesModelClass>() {

						@Override
						public int compare(MessagesModelClass p1,
								MessagesModelClass p2) {
							return Integer.parseInt(p2.getIds())
									- Integer.parseInt(p1.getIds()); // Descending
						}

					});

			// A new adapter over the current list is attached on every query change.
			MessagesAdapter mMessageAdapter = new MessagesAdapter(context, mMessagesList);

			mMessageAdapter.notifyDataSetChanged();
			mListView.setAdapter(mMessageAdapter);



			mShowNodataText.setVisibility(View.GONE);
			mPullRefreshListView.setVisibility(View.VISIBLE);

		} else {
			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
		}

	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The list index is position minus one, so the row at position 1 opens the first element
		// of the current, possibly filtered, mMessagesList.
		MessagesModelClass modelclass = mMessagesList.get(position - 1);
		String heading = modelclass.getHeading();
		String description = modelclass.getDescription();
		String date = modelclass.getDuration();
		String messageFrom = modelclass.getMessageFrom();
		String messageTo = modelclass.getMessageTo();
		String fromId = modelclass.getFromId();
		String toId = modelclass.getToId();
		String messageId = modelclass.getIds();
		String replyId = modelclass.getReplyId();

		Intent i = new Intent(activity, DetailMessagesActivity.class);
		i.putExtra("heading", heading);
		i.putExtra("description", description);
		i.putExtra("date", date);
		i.putExtra("messageFrom", messageFrom);
		i.putExtra("messageTo", messageTo);
		i.putExtra("fromId", fromId);
		i.putExtra("toId", toId);
		i.putExtra("messageId", messageId);
		i.putExtra("replyId", replyId);
		startActivity(i);

	}

    @Override
    public void onResume() {
        super.onResume();

        //Screen to track.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "My Messages Screen", null);

        //User interaction to log.
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("PAGE_MESSAGES", params);

        // Only the row count is needed here, so this cursor is closed at once and getMessagesData
        // opens its own.
        Cursor countCursor = db.getMessagesDataBasedOnId(mUserId,mStudentEnrollmentID);
        boolean hasRows = countCursor.getCount()>0;
        countCursor.close();
        // Cached rows are shown without contacting the server; a fetch happens only when the cache
        // is empty or the user pulls down.
        if(hasRows)
        getMessagesData();

        else {
            mMessagesList.clear();
            mMessagesListDup.clear();

            loadMessagesData();
        }
        }
}
