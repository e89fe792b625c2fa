/*
 * Shows a school's events for one event type picked in a spinner, with live text search over the
 * loaded list. When the activity is created it reads the organisation and enrollment ids from
 * shared preferences, binds the views and fetches event types on a background task. Filling the
 * spinner selects position 0, and its listener then fetches that type's events and lists them with
 * the highest id first. Search filters the full list held in mEventsListDup into mEventsList,
 * which is the list the adapter and item clicks read. Tapping a row opens DetailEventActivity with
 * that event's fields and the selected type name.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.DetailEventActivity;
import com.dalbenia.parentOrchids.adapter.EventsAdapter;
import com.dalbenia.parentOrchids.model.EventModelClass;
import com.dalbenia.parentOrchids.model.EventTypesModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
public class EventsFragment extends Fragment implements AdapterView.OnItemClickListener,SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {

	/**
	 * Chosen by API level in onActivityCreated and applied to the no-data text in setUpIds, so it
	 * must be set before setUpIds runs.
	 */
	private Typeface fontMuseo;
	public static final String TAG = EventsFragment.class.getName();
	Activity activity;

	Spinner mEventTypes;

	private ConnectivityManager conMgr;

	private ListView mListView;
	private TransparentProgressDialog mProgressbar;
	Context context;


	/**
	 * List the current adapter was built from and onItemClick reads; after a search it is the
	 * filtered copy, so row positions index into it.
	 */
	private ArrayList<EventModelClass> mEventsList = new ArrayList<>();
	/**
	 * Full list from the last fetch; every search filters from it and an empty query restores it.
	 */
	private ArrayList<EventModelClass> mEventsListDup = new ArrayList<>();
	/**
	 * Backs the spinner, so a spinner position indexes this list directly.
	 */
	private ArrayList<EventTypesModelClass> eventTypes = new ArrayList<>();

	TextView mShowNodataText;
	EventsAdapter mAdapter;

	SearchView searchView;

	// Fragment Lifcyle
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_events,container, false);
	}

	FirebaseAnalytics mFirebaseAnalytics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(getActivity(), "Events Screen",null);
		mFirebaseAnalytics.logEvent("PAGE_EVENTS",new Bundle());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	SharedPreferences.Editor mEditor;
	SharedPreferences mSharedPref;
	String organisationId;
	String mUserId,mStudentEnrollmentID;

	/**
	 * Static, so the last selected type id and flag are shared by every instance and outlive the
	 * fragment; each spinner selection overwrites them, and each events request sends them.
	 */
	private static int eventTypeId = 3;
	private static int isAcademicRelated = -1;
	MyClassBoardDB db = null;
	/**
	 * Name of the selected type; it is passed to the detail screen as the eventType extra.
	 */
	String eventType = "";




	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		activity = getActivity();
		context = activity.getApplicationContext();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
		}

		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		organisationId = mSharedPref.getString("orgnizationIdKey", "0");
		// Defaults to the field's current value, which is null on first creation; a null
		// enrollment id later makes parseInt throw inside doInBackground, which leaves the
		// response null and shows the alert dialog.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);


		// setUpIds must run before loadEventTypesData, which changes the visibility of the views
		// that setUpIds looks up.
		setUpIds();
		db = new MyClassBoardDB(context);
		loadEventTypesData();


	}

	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
		mEventTypes = (Spinner) getView().findViewById(R.id.spn_event_types);
		mListView = (ListView) getView().findViewById(R.id.listview_newsletter);
		mListView.setOnItemClickListener(this);

		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);

		mListView.setVisibility(View.VISIBLE);

		mShowNodataText.setTypeface(fontMuseo);

		mEventTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Copies the chosen type's id, flag and name into the fields that the events
				// request and the detail intent read, then refetches; pos indexes eventTypes
				// because the spinner's adapter wraps that same list.
				eventTypeId = eventTypes.get(pos).getEventTypeId();
				isAcademicRelated = eventTypes.get(pos).getIsAcademicRelated();
				eventType = eventTypes.get(pos).getEventName();
				loadEventsData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void loadEventTypesData() {

		mShowNodataText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);

		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Starts the fetch only when an active network is both available and connected; otherwise
		// it only shows a toast and the list keeps its previous content.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetEventTypesResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void loadEventsData() {

		mShowNodataText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);

		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Same connectivity rule as loadEventTypesData: with no usable network, the shown events
		// stay as they were.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetEventsResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT)
					.show();
		}
	}

	long maxId = 0;

	/**
	 * Fetches the events for the current enrollment and selected type off the UI thread;
	 * doInBackground only stores the response in soapObject, and onPostExecute parses it on the UI
	 * thread, where the views may be touched.
	 */
	public class GetEventsResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// Any failure here is swallowed and leaves soapObject null, which onPostExecute
				// turns into the alert dialog.
				soapObject = SoapObjectProvider.GetMonthlyEventsDetails(context, Integer.parseInt(mStudentEnrollmentID), 0L, maxId, eventTypeId,isAcademicRelated);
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
					if (soapObject.getProperty("get_MonthlyEventsListResult") != null) {
						String GetNewsLettersResult = soapObject.getProperty("get_MonthlyEventsListResult").toString();
						Log.e(TAG,"GetEventsResult:: "+GetNewsLettersResult);

						try {
							JSONArray jsonArray = new JSONArray(GetNewsLettersResult);
							// A fresh list is made for each response and mEventsListDup is pointed
							// at it, so an empty array clears both lists.
							mEventsList = null;
							mEventsList = new ArrayList<>();
							mEventsListDup = mEventsList;

							if (jsonArray.length() > 0) {

								for (int i = 0; i < jsonArray.length(); i++) {

									EventModelClass beenclass;

									JSONObject jsonObj = jsonArray.getJSONObject(i);

									String className = "";
									String eventId = "";
									String eventName = "";
									String createdDate = "";
									String filePath = "";
									// Each field falls back to an empty string when its key is
									// absent, and FilePath also when it is JSON null, so the model
									// always gets strings.
									if (jsonObj.has("ClassNames")) {
										className = jsonObj.getString("ClassNames");
									}
									if (jsonObj.has("MonthlyEventID")) {
										eventId = jsonObj.getString("MonthlyEventID");
									}
									if (jsonObj.has("EventName")) {
										eventName = jsonObj.getString("EventName");
									}

									if (jsonObj.has("CreatedDate")) {
										createdDate = jsonObj.getString("CreatedDate");
									}

									if (jsonObj.has("FilePath")) {
										if (!jsonObj.isNull("FilePath")){
											filePath = jsonObj.getString("FilePath");
										}
									}


									beenclass = new EventModelClass();
									beenclass.setEventID(eventId);
									beenclass.setEventName(eventName);
									beenclass.setClassNames(className);
									beenclass.setCreatedDate(createdDate);
									beenclass.setFilePath(filePath);

									mEventsList.add(beenclass);

								}
								if (mEventsList.size() > 0) {

									// Both fields now point to the same list object, so the sort
									// below also reorders the unfiltered list that search reads
									// from. On an empty response mEventsListDup already points to
									// the new empty list.
									mEventsListDup = mEventsList;

									// sort by eventId
									Collections.sort(mEventsList,new Comparator<EventModelClass>() {
										@Override
										public int compare(EventModelClass dd1, EventModelClass dd2) {
											// Orders by numeric id, highest first: ids 12, 7 and
											// 30 sort to 30, 12, 7. A non-numeric or empty id
											// throws NumberFormatException, which the outer catch
											// turns into a toast and finishes the activity.
											return Integer.parseInt(dd2.getEventID()) - Integer.parseInt(dd1.getEventID());
										}
									});

									mAdapter = new EventsAdapter(context, mEventsList);
									mAdapter.notifyDataSetChanged();
									mListView.setAdapter(mAdapter);
									mShowNodataText.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);

								} else {

									mShowNodataText.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);

								}

							}

							// Also runs for an empty array, where it shows the no-data text and
							// hides the list; after a reload, setSelection(0) scrolls back to the
							// top.
							if (mEventsList != null && mEventsList.size() > 0) {
								mListView.setSelection(0);
								mShowNodataText.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
							// Unparseable JSON finishes the host activity after the toast.
							activity.finish();
						}
					} else {
						// A response without the result property gets the same alert as no
						// response at all.
						Constants.showAlertDialog(activity);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			} else {
				Constants.showAlertDialog(activity);
			}
		}

	}
	/**
	 * Fetches the organisation's event types off the UI thread and fills the spinner; this is the
	 * first request, and the events request depends on it.
	 */
	public class GetEventTypesResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				soapObject = SoapObjectProvider.getEventTypes(context, Integer.parseInt(organisationId));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (soapObject != null) {
				try {
					if (soapObject.getProperty("get_EventTypesResult") != null) {

						String getEventTypesResult = soapObject.getProperty("get_EventTypesResult").toString();
						Log.e(TAG,"getEventTypesResult:: "+getEventTypesResult);

						try {
							JSONArray jsonArray = new JSONArray(getEventTypesResult);
							eventTypes.clear();

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject obj = jsonArray.getJSONObject(i);

								EventTypesModelClass eventTypesModel = new EventTypesModelClass();
								// getString and getInt throw JSONException when a key is missing
								// or not numeric, so one bad entry aborts the whole list and
								// finishes the activity.
								eventTypesModel.setEventName(obj.getString("EventTypeName"));
								eventTypesModel.setEventTypeId(obj.getInt("EventTypeID"));
								eventTypesModel.setIsAcademicRelated(obj.getInt("IsAcademicRelated"));
								eventTypes.add(eventTypesModel);

							}

							// The spinner shows each type through its toString(). Setting the
							// adapter and selecting 0 makes the spinner report that position to
							// the listener from setUpIds, which starts the first events fetch.
							// With no types, nothing is selected and no events are requested.
							ArrayAdapter<EventTypesModelClass> adapter = new ArrayAdapter<EventTypesModelClass>(context, R.layout.customlayout, eventTypes);
							mEventTypes.setAdapter(adapter);
							mEventTypes.setSelection(0);


							if (eventTypes.size() > 0) {

								mShowNodataText.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);

							} else {

								mShowNodataText.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);

							}

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
							activity.finish();
						}
					} else {
						Constants.showAlertDialog(activity);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			} else {
				Constants.showAlertDialog(activity);
			}
			// Dismissed only after the response is handled, including after activity.finish(),
			// while GetEventsResult dismisses before parsing.
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId) {
		// pos indexes mEventsList, the same list the current adapter was built from, so it still
		// matches after a search filter.
		EventModelClass beenclass = mEventsList.get(pos);
		String id = beenclass.getEventID();
		String eventName = beenclass.getEventName();
		String className = beenclass.getClassNames();
		String createdDate = beenclass.getCreatedDate();
		String filepath = beenclass.getFilePath();
		Intent i = new Intent(activity,DetailEventActivity.class);
		i.putExtra("id", id);
		i.putExtra("className", className);
		i.putExtra("eventName", eventName);
		i.putExtra("eventType", eventType);
		i.putExtra("createdDate", createdDate);
		i.putExtra("filepath", filepath);
		startActivity(i);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater){
		// This fragment does not inflate the menu itself, so the menu passed in must already
		// contain action_search.
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setVisible(true);

		searchView= (SearchView) MenuItemCompat.getActionView(searchItem);
		EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
		searchEditText.setTextColor(getResources().getColor(R.color.white));
		searchEditText.setHintTextColor(getResources().getColor(R.color.white));
		searchView.setOnQueryTextListener(this);



	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		item.getItemId();

		// Fragment's default onOptionsItemSelected returns false, so the item is reported as not
		// handled.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to the SearchView's default handling; filtering happens as
		// the text changes.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		// Case-insensitive substring match on name, class names or created date; for example,
		// "sport" keeps an event named "Sports Day". Filtering always starts from mEventsListDup,
		// so the query can both narrow and widen the results.
		if (newText.length() > 0) {
			ArrayList<EventModelClass> tempList = new ArrayList<>();
			// search content in event list
			for (int i = 0; i < mEventsListDup.size(); i++) {
				EventModelClass obj = mEventsListDup.get(i);
				String heading = obj.getEventName();
				String desc = obj.getClassNames();
				String date = obj.getCreatedDate();
				if (heading.toLowerCase().contains(newText.toLowerCase()) ||
						desc.toLowerCase().contains(newText.toString().toLowerCase()) ||
						date.toLowerCase().contains(newText.toLowerCase())) {
					tempList.add(obj);
				}
			}
			mEventsList = tempList;
		} else {
			// An empty query shows the full list again; mEventsList then aliases mEventsListDup,
			// so the next sort reorders both.
			mEventsList = mEventsListDup;
		}
		addAnnounsmentsToView();

		return false;
	}
	/**
	 * Sorts the current list with the highest id first and binds a new adapter to it. With no
	 * matches it hides the list and leaves the no-data text's visibility unchanged.
	 */
	private void addAnnounsmentsToView(){
		if (mEventsList.size() > 0) {

			// sort by eventId
			Collections.sort(mEventsList,new Comparator<EventModelClass>() {
				@Override
				public int compare(EventModelClass m1, EventModelClass m2) {
					return (Integer.parseInt(m2.getEventID()) - Integer.parseInt(m1.getEventID()));
				}
			});
			mListView.setVisibility(View.VISIBLE);

			mAdapter = new EventsAdapter(context, mEventsList);
			mAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAdapter);


		} else {
			mListView.setVisibility(View.GONE);

		}
	}
}
