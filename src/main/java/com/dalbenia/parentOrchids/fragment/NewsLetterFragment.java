/*
 * Shows a pull-to-refresh list of newsletter entries for the student enrollment stored in shared
 * preferences, backed by a local database cache and a SOAP service that returns a JSON array. On
 * start, cached rows are read from the database, or the network is queried when there are none.
 * Pulling down fetches entries newer than maxId, and pulling up or tapping the load-more bar
 * fetches entries older than minId. Both fetch tasks merge results into two static lists:
 * mNewsLetterListDup holds every loaded entry and mNewsLetterList holds what the adapter shows,
 * sorted by numeric event ID with the highest first. The search box filters the shown list from
 * the full copy, and tapping a row opens a detail screen.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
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
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.DetailEventActivity;
import com.dalbenia.parentOrchids.activity.MenuHomeActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.adapter.NewsletterAdapter;
import com.dalbenia.parentOrchids.model.EventModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Handles list clicks, search queries and menu item clicks itself. Both fetch tasks are inner
 * classes that read and write this fragment's fields, and their onPostExecute runs on the main
 * thread.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NewsLetterFragment extends Fragment implements
		AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {

	public static final String TAG = NewsLetterFragment.class.getName();
	/**
	 * Fixed value sent as the last argument of the events request; the older-entries task passes
	 * the same value as the literal -1.
	 */
	private static final int ACADAMIC_ID = -1;
	/**
	 * Event category sent with the request; GetOldNewsLettersResult passes the same value as the
	 * literal 3.
	 */
	private static final int NEWS_LETTER_ID = 3;
	private Activity activity;
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private ConnectivityManager conMgr;

	MyClassBoardDB db = null;
	NewsletterAdapter mAdapter;
	/**
	 * Paging bounds, both 0 at the start: maxId is sent when asking for newer entries and minId
	 * when asking for older ones. They are set after each load from the sorted list or from the
	 * cached rows.
	 */
	long minId = 0, maxId = 0;
	private TransparentProgressDialog mProgressbar;
	Context context;
	SharedPreferences mSharedPref;
	TextView mShowNodataText;
	RelativeLayout mMoreLl;
	String mStudentEnrollmentID, mUserId;
	/**
	 * True while the first network load for an empty cache is pending. It shows the spinner and
	 * lets that load set minId, and it is cleared once the result is handled.
	 */
	private boolean isFirstHit = false;

	/**
	 * Static, so both lists outlive this fragment instance and are shared by every instance.
	 * mNewsLetterList is what the adapter shows, possibly filtered by search; mNewsLetterListDup
	 * is the full set that merges and searches start from.
	 */
	public static ArrayList<EventModelClass> mNewsLetterList = new ArrayList<>();
	public static ArrayList<EventModelClass> mNewsLetterListDup = new ArrayList<>();

	SearchView searchView;

	private Typeface fontMuseo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_newsletter, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen to Firebase Analytics each time the fragment resumes.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		mFirebaseAnalytics.setCurrentScreen(getActivity(), "News Letter Screen", null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		activity = getActivity();
		context = activity.getApplicationContext();

		fontMuseo = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");

		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		// If a key is absent, the field's current value is kept, which is null on the first run. A
		// null enrollment ID makes Integer.parseInt throw inside doInBackground; soapObject then
		// stays null and the load ends in the error dialog.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

		// Must run before any load, because the load methods and both tasks use the views it
		// binds.
		setUpIds();

		db = new MyClassBoardDB(context);

		// Only the row count is needed here. The cursor is closed at once, and getNewsLettersData
		// queries again.
		Cursor cachedRows = db.getNewsLetterDataBasedOnId(mUserId, mStudentEnrollmentID);
		boolean hasCachedRows = cachedRows.getCount() > 0;
		cachedRows.close();
		if (!hasCachedRows) {
			// An empty cache means a fresh start. The static lists may still hold entries from an
			// earlier instance, so they are cleared before the network result is merged into them.
			isFirstHit = true;
			mNewsLetterList.clear();
			mNewsLetterListDup.clear();
			loadNewsLettersData();
		} else {
			getNewsLettersData();
		}
	}

	/**
	 * Loads newer entries. It makes the list and the load-more bar visible, then starts
	 * GetNewsLettersResult only when an active network is both available and connected; otherwise
	 * it shows a toast.
	 */
	private void loadNewsLettersData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mMoreLl.setVisibility(View.VISIBLE);

		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new GetNewsLettersResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same checks as loadNewsLettersData, but it starts GetOldNewsLettersResult, which sends
	 * minId.
	 */
	private void loadOldNewsLettersData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mMoreLl.setVisibility(View.VISIBLE);

		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new GetOldNewsLettersResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Binds the list, the load-more bar and the empty-state text, and wires the gestures. Pulling
	 * down stamps the last-updated label and loads newer entries. Pulling up, which Mode.BOTH
	 * enables, or tapping the bar loads older ones.
	 */
	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(activity,	R.drawable.spinner_loading_imag);
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_newsletter);


		mMoreLl = (RelativeLayout) getView().findViewById(R.id.load_more_ll);
		mMoreLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				loadOldNewsLettersData();
			}
		});

		mPullRefreshListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);

				loadNewsLettersData();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				loadOldNewsLettersData();
			}

		});

		mPullRefreshListView
		.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(this);

		mShowNodataText = (TextView)getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);

		mPullRefreshListView.setVisibility(View.VISIBLE);
		mMoreLl.setVisibility(View.VISIBLE);

		mShowNodataText.setTypeface(this.fontMuseo);
	}

	/**
	 * Shows a non-cancelable message whose only button closes the dialog and finishes the host
	 * activity, so a failed fetch leaves this screen.
	 */
	private void showAlertDialog(String msg) {
		new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme)).setMessage(msg).setCancelable(false).setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						activity.finish();
					}
				}).show();
	}

	/**
	 * Fetches newer entries, merges them into the full list, caches them in the database and
	 * rebinds the adapter.
	 */
	public class GetNewsLettersResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			// The spinner shows only for the first load; pull-to-refresh loads use the library's
			// own indicator.
			if(isFirstHit) {
				mProgressbar.show();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// Sends 0 and maxId. Any exception leaves soapObject null, and onPostExecute
				// handles that case.
				soapObject = SoapObjectProvider.GetMonthlyEventsDetails(
						context, Integer.parseInt(mStudentEnrollmentID), 0, maxId,
						NEWS_LETTER_ID, ACADAMIC_ID);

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

			if (soapObject != null) {
				try {
					mPullRefreshListView.onRefreshComplete();

					if (soapObject
							.getProperty("get_MonthlyEventsListResult") != null) {

						String GetNewsLettersResult = soapObject
								.getProperty(
										"get_MonthlyEventsListResult")
										.toString();
						Log.e(TAG, "GetNewsLettersResult:: "
								+ GetNewsLettersResult);
						try {

							JSONArray jsonArray = new JSONArray(
									GetNewsLettersResult);

							// The shown list is rebuilt as field-by-field copies of the full list.
							// Any search filter is therefore dropped, and the new entries are
							// appended after the existing ones.
							mNewsLetterList = null;
							mNewsLetterList = new ArrayList<>();

							for (int i = 0; i < mNewsLetterListDup.size(); i++) {
								EventModelClass beenclass = new EventModelClass();

								beenclass.setEventID(mNewsLetterListDup.get(i).getEventID());
								beenclass.setEventName(mNewsLetterListDup.get(i).getEventName());
								beenclass.setClassNames(mNewsLetterListDup.get(i).getClassNames());
								beenclass.setCreatedDate(mNewsLetterListDup.get(i).getCreatedDate());
								beenclass.setFilePath(mNewsLetterListDup.get(i).getFilePath());

								mNewsLetterList.add(beenclass);
							}

							if(jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject jsonObj = jsonArray
											.getJSONObject(i);

									// Any key missing from an entry stays an empty string.
									String className = "", eventId = "", eventName = "", createdDate = "" , filePath = "";

									if (jsonObj
											.has("ClassNames")) {
										className = jsonObj
												.getString("ClassNames");
									}
									if (jsonObj
											.has("MonthlyEventID")) {
										eventId = jsonObj
												.getString("MonthlyEventID");
									}
									if (jsonObj
											.has("EventName")) {
										eventName = jsonObj
												.getString("EventName");
									}
									if (jsonObj
											.has("CreatedDate")) {
										createdDate = jsonObj
												.getString("CreatedDate");
									}

									if (jsonObj.has("FilePath") && jsonObj.getString("FilePath") != null) {
										filePath = jsonObj.getString("FilePath");
									}

									EventModelClass beenclass = new EventModelClass();

									beenclass.setEventID(eventId);
									beenclass.setEventName(eventName);
									beenclass.setClassNames(className);
									beenclass.setCreatedDate(createdDate);
									beenclass.setFilePath(filePath);


									mNewsLetterList.add(beenclass);

									// Only entries fetched by this task are written to the
									// database; GetOldNewsLettersResult makes no db call.
									db.addNewsLetterData(eventId, eventName,
											className, createdDate,filePath, mUserId,
											mStudentEnrollmentID);
								}
							}

							// Add newly fetched data mNewsLetterListDup
							// ArrayList
							if (mNewsLetterList.size() > 0) {
								// The full copy is refreshed before the sort, so it keeps merge
								// order while the shown list is ordered by ID.
								mNewsLetterListDup.clear();
								mNewsLetterListDup.addAll(mNewsLetterList);
								Collections
								.sort(mNewsLetterList,
										new Comparator<EventModelClass>() {
											@Override
											public int compare(
													EventModelClass p1,
													EventModelClass p2) {
												// Sorts in descending numeric order: IDs 12, 40 and
												// 7 become 40, 12, 7.
												return Integer
														.parseInt(p2
																.getEventID())
																- Integer
																.parseInt(p1
																		.getEventID());
											}

										});
								// After the sort, index 0 holds the highest ID (40 in the example
								// above), which the next pull-down sends. minId (7 there) is set
								// here only on the first load.
								maxId = Integer.parseInt(mNewsLetterList
										.get(0).getEventID());
								if (isFirstHit)
									minId = Integer
									.parseInt(mNewsLetterList
											.get(mNewsLetterList
													.size() - 1)
													.getEventID());
								mAdapter = new NewsletterAdapter(context,
										mNewsLetterList);
								mAdapter.notifyDataSetChanged();
								mListView.setAdapter(mAdapter);

								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView
								.setVisibility(View.VISIBLE);
								mMoreLl.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
								mMoreLl.setVisibility(View.GONE);
							}

							// Scrolls back to the top so the newest entries are in view.
							if (mNewsLetterList != null
									&& mNewsLetterList.size() > 0) {
								mListView.setSelection(0);
								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView
								.setVisibility(View.VISIBLE);
								mMoreLl.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
								mMoreLl.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							// Unparseable JSON falls back to the cached rows in the database.
							e.printStackTrace();
							getNewsLettersData();
						}

					} else {
						// A response without get_MonthlyEventsListResult is handled like a failed
						// call.
						showAlertDialog("A network error occurred while communicating with the server. Please try again!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showAlertDialog("A network error occurred while communicating with the server. Please try again!");
			}

			// Cleared whether or not the call succeeded, so later loads skip the spinner and leave
			// minId alone.
			if(isFirstHit)
				isFirstHit = false;

		}
	}

	/**
	 * Fetches older entries by sending minId, appends them to the list, and scrolls to where the
	 * fetched rows begin.
	 */
	public class GetOldNewsLettersResult extends
	AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// Passes minId where the newer-entries task passes 0, and 0 where it passes maxId.
				// The last two literals equal NEWS_LETTER_ID and ACADAMIC_ID.
				soapObject = SoapObjectProvider.GetMonthlyEventsDetails(
						context, Integer.parseInt(mStudentEnrollmentID), minId,
						0, 3, -1);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				try {

					mPullRefreshListView.onRefreshComplete();

					if (soapObject
							.getProperty("get_MonthlyEventsListResult") != null) {
						String GetNewsLettersResult = soapObject
								.getProperty(
										"get_MonthlyEventsListResult")
										.toString();
						Log.e(TAG, "OLD GetNewsLettersResult:: "
								+ GetNewsLettersResult);
						try {

							JSONArray jsonArray = new JSONArray(
									GetNewsLettersResult);

							mNewsLetterList = null;
							mNewsLetterList = new ArrayList<>();

							// An empty array only shows a toast. The list rebuilt below is not
							// bound to the adapter in that case.
							if(jsonArray != null && jsonArray.length() == 0) {
								Toast.makeText(getActivity(), "No new records found!", Toast.LENGTH_SHORT).show();
							}

							for (int i = 0; i < mNewsLetterListDup.size(); i++) {
								EventModelClass beenclass = new EventModelClass();

								beenclass.setEventID(mNewsLetterListDup.get(i).getEventID());
								beenclass.setEventName(mNewsLetterListDup.get(i).getEventName());
								beenclass.setClassNames(mNewsLetterListDup.get(i).getClassNames());
								beenclass.setCreatedDate(mNewsLetterListDup.get(i).getCreatedDate());
								beenclass.setFilePath(mNewsLetterListDup.get(i).getFilePath());

								mNewsLetterList.add(beenclass);
							}

							if(jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject jsonObj = jsonArray
											.getJSONObject(i);

									String className = "", eventId = "", eventName = "", createdDate = "", filePath = "";

									if (jsonObj
											.has("ClassNames")) {
										className = jsonObj
												.getString("ClassNames");
									}
									if (jsonObj
											.has("MonthlyEventID")) {
										eventId = jsonObj
												.getString("MonthlyEventID");
									}
									if (jsonObj
											.has("EventName")) {
										eventName = jsonObj
												.getString("EventName");
									}
									if (jsonObj
											.has("CreatedDate")) {
										createdDate = jsonObj
												.getString("CreatedDate");
									}

									if (jsonObj.has("FilePath") && jsonObj.getString("FilePath") != null) {
										filePath = jsonObj.getString("FilePath");
									}

									EventModelClass beenclass = new EventModelClass();
									beenclass.setEventID(eventId);
									beenclass.setEventName(eventName);
									beenclass.setClassNames(className);
									beenclass.setCreatedDate(createdDate);
									beenclass.setFilePath(filePath);
									mNewsLetterList.add(beenclass);
								}


								if (mNewsLetterList.size() > 0) {
									mNewsLetterListDup.clear();
									mNewsLetterListDup.addAll(mNewsLetterList);
									Collections
									.sort(mNewsLetterList,
											new Comparator<EventModelClass>() {
												@Override
												public int compare(
														EventModelClass p1,
														EventModelClass p2) {
													return Integer
															.parseInt(p2
																	.getEventID())
																	- Integer
																	.parseInt(p1
																			.getEventID());
												}

											});

									// The smallest ID, which is last after the sort, becomes the
									// bound the next older-entries request sends.
									minId = Integer
											.parseInt(mNewsLetterList
													.get(mNewsLetterList
															.size() - 1)
															.getEventID());

									mAdapter = new NewsletterAdapter(
											context, mNewsLetterList);

									mListView.setAdapter(mAdapter);
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
									mMoreLl.setVisibility(View.GONE);
								}
							}

							if (mNewsLetterList != null
									&& mNewsLetterList.size() > 0) {
								// With 10 entries shown and 5 fetched, this selects position 10.
								// That is the first fetched row when every fetched ID is lower
								// than the existing ones.
								mListView.setSelection(mNewsLetterList.size() - jsonArray.length());
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Unparseable JSON falls back to the cached rows, just as in the
							// newer-entries task.
							getNewsLettersData();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showAlertDialog("A network error occurred while communicating with the server. Please try again!!");
			}
		}
	}

	/**
	 * Reads the cached entries for the current user and enrollment into both lists and binds them.
	 * When no entries are found, it falls back to a network load.
	 */
	private void getNewsLettersData() {
		Cursor c = null;
		try {
			c = db.getNewsLetterDataBasedOnId(mUserId, mStudentEnrollmentID);
			mNewsLetterList.clear();
			mNewsLetterListDup.clear();
			if (c.getCount() == 0) {
				mShowNodataText.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
				mMoreLl.setVisibility(View.GONE);
			} else {
				if (c.moveToFirst()) {
					ArrayList<Long> idList = new ArrayList<>();
					do {
						// IDs are collected in cursor order, separately from the list that is
						// sorted below.
						idList.add(Long.parseLong(c.getString(c
								.getColumnIndex("id"))));


						EventModelClass beenclass = new EventModelClass();
						beenclass.setEventID(c.getString(c
								.getColumnIndex("id")));
						beenclass.setEventName(c.getString(c
								.getColumnIndex("Heading")));
						beenclass.setClassNames(c.getString(c
								.getColumnIndex("classname")));
						beenclass.setCreatedDate(c.getString(c
								.getColumnIndex("Date")));
						beenclass.setFilePath(c.getString(c
								.getColumnIndex("Filepath")));

						mNewsLetterList.add(beenclass);


					} while (c.moveToNext());

					Collections.sort(mNewsLetterList,
							new Comparator<EventModelClass>() {
						@Override
						public int compare(EventModelClass p1,
								EventModelClass p2) {
							return Integer.parseInt(p2.getEventID())
									- Integer.parseInt(p1.getEventID());
						}

					});

					// maxId and minId come from the cursor's last and first rows. They equal the
					// largest and smallest IDs only when the query returns rows in ascending id
					// order.
					this.maxId = idList.get(idList.size() - 1);
					this.minId = idList.get(0);
				}
			}
			c.close();
			// The database is closed here on success, and also in the catch block.
			db.close();

			if (mNewsLetterList.size() > 0) {
				// Add newly fetched data mNewsLetterListDup ArrayList
				mNewsLetterListDup.clear();
				mNewsLetterListDup.addAll(mNewsLetterList);
				Log.v(TAG, mNewsLetterList.toString());
				mAdapter = new NewsletterAdapter(context, mNewsLetterList);
				mListView.setAdapter(mAdapter);
			} else {
				// No cached entries, including the zero-count case above, marks a first load and
				// asks the network.
				isFirstHit = true;
				loadNewsLettersData();
			}
		} catch (Exception e) {
			// Any failure, such as a non-numeric id, closes the cursor and the database and shows
			// the empty state.
			if (c != null) {
				c.close();
			}
			db.close();
			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
			mMoreLl.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 0 of the pull-to-refresh list is taken as a header row, so position 1 maps to
		// index 0 of the shown list. After a search, that shown list is the filtered list.
		EventModelClass beenclass = mNewsLetterList.get(arg2 - 1);
		String id = beenclass.getEventID();
		String eventName = beenclass.getEventName();
		String className = beenclass.getClassNames();
		String createdDate = beenclass.getCreatedDate();
		String filepath = beenclass.getFilePath();

		Intent i = new Intent(activity,
				DetailEventActivity.class);
		i.putExtra("id", id);
		i.putExtra("className", className);
		i.putExtra("eventName", eventName);
		i.putExtra("createdDate", createdDate);
		i.putExtra("filepath",filepath);
		startActivity(i);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Styles the search field's text, hint and cursor white. Query changes and the undo and
		// notification items are routed to this fragment.
		menuInflater.inflate(R.menu.search_menu, menu);
		SearchManager searchManager = (SearchManager) context
				.getSystemService(Context.SEARCH_SERVICE);

		MenuItem item = menu.findItem(R.id.action_search);

		searchView = (SearchView) MenuItemCompat.getActionView(item);

		EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
		searchEditText.setTextColor(Utility.getColor(context, R.color.white));
		searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
		Utility.setCursorColor(searchEditText, ContextCompat.getColor(context, R.color.white));

		searchView.setOnQueryTextListener(this);

		MenuItem item1 = menu.findItem(R.id.action_undo);

		item1.setOnMenuItemClickListener(this);

		MenuItem item2 = menu.findItem(R.id.notification);

		item2.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_undo:
			// Opens the profile screen only when MenuHomeActivity.myActivity is null, then closes
			// this activity in either case.
			if (MenuHomeActivity.myActivity == null) {
				Intent i = new Intent(context, ProfileActivity.class);
				startActivity(i);
			}
			activity.finish();
			break;

		// Nothing happens here; onMenuItemClick handles the notification item.
		case R.id.notification:

			break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextChange(String s) {
		// A non-empty query keeps the entries whose name, class names or date contain it, ignoring
		// case. For example, "sci" matches class names "Science". An empty query shows the full
		// list again.
		if (s.length() > 0) {
			ArrayList<EventModelClass> tempList = new ArrayList<>();
			for (int i = 0; i < mNewsLetterListDup.size(); i++) {

				EventModelClass obj = mNewsLetterListDup.get(i);

				String heading = obj.getEventName();
				String desc = obj.getClassNames();
				String date = obj.getCreatedDate();

				if (heading.toLowerCase().contains(s.toLowerCase())
						|| desc.toLowerCase().contains(s.toLowerCase())
						|| date.toLowerCase().contains(s.toLowerCase()))
					tempList.add(obj);
			}
			mNewsLetterList = tempList;
		} else {
			// Assigns the full list itself, not a copy, so the sort in addAnnounsmentsToView also
			// reorders mNewsLetterListDup.
			mNewsLetterList = mNewsLetterListDup;
		}
		addAnnounsmentsToView();
		// Returning false lets the SearchView keep its default handling.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		return false;
	}

	/**
	 * Sorts the shown list by descending ID and binds a new adapter. When the filter matches
	 * nothing, it hides the list, and the no-data text stays hidden.
	 */
	private void addAnnounsmentsToView() {
		if (mNewsLetterList.size() > 0) {
			Collections.sort(mNewsLetterList, new Comparator<EventModelClass>() {
				@Override
				public int compare(EventModelClass p1, EventModelClass p2) {
					return Integer.parseInt(p2.getEventID()) - Integer.parseInt(p1.getEventID());
				}
			});
			mListView.setVisibility(View.VISIBLE);
			mAdapter = new NewsletterAdapter(context, mNewsLetterList);
			mAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAdapter);
		} else {
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.action_undo:
				if (MenuHomeActivity.myActivity == null) {
					Intent i = new Intent(context, ProfileActivity.class);
					startActivity(i);
				}
				activity.finish();
				// Returning true consumes the click.
				return true;
			case R.id.notification:
				// Replaces whatever is in the content_navigation container with a new
				// AlertsFragment.
				AlertsFragment alert = new AlertsFragment();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.content_navigation, alert).commit();
				break;

		}
		// After the fragment swap, the notification case returns the result of the default item
		// handling.
		return super.onOptionsItemSelected(menuItem);
	}
}
