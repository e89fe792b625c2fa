/*
 * Lists a student's online-payment transaction statuses in a pull-to-refresh list. When the
 * hosting activity is created, and again on each resume, it reads user, enrollment, branch,
 * academic-year and class ids from shared preferences. If a network is connected, it runs
 * GetFeeDetailsResult, which calls SoapObjectProvider.GetViewTransactionsStatus in the background
 * with the enrollment id and academic year. On the UI thread, the task turns the result property
 * into model objects with Gson and hands them to FeeTransactionStatusAdapter. A missing response
 * or property shows Utility's alert dialog, and an exception ends the hosting activity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.FeeTransactionStatusAdapter;
import com.dalbenia.parentOrchids.model.FeeTransactionStatusModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("deprecation")
public class FeeTransactionStatusFragment extends Fragment{
	public String TAG = FeeTransactionStatusFragment.class.getName();
	private TransparentProgressDialog mProgressbar;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	Context context;
	String  mUserId, mStudentEnrollmentID,mBranchId,datePaid;
	/**
	 * These two ids are read with getInt, so the stored values must be ints; SharedPreferences
	 * throws a ClassCastException when a key holds another type.
	 */
	int mAcademicYearId, mClassId;
	public static Typeface mLatoFont;
	ListView mListView;
	PullToRefreshListView mPullRefreshListView;
	TextView mShowNodataText;
	Activity activity;
	private ConnectivityManager conMgr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_feetransactiondetails, container, false);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// The application context is used for preferences, toasts, the adapter and date labels;
		// the activity is kept for finish() on errors.
		context	= activity.getApplicationContext();
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor=mSharedPref.edit();
		mUserId 				= mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentID 	= mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
		mBranchId				= mSharedPref.getString("branchid", mBranchId);
		mAcademicYearId 		= mSharedPref.getInt("AcademicYearId", mAcademicYearId);
		mClassId				= mSharedPref.getInt("AcademicClassId", mClassId);
		Log.v(TAG, "StudentEnrollmentID ::"+mStudentEnrollmentID);
		// Loaded before setUpIds, which applies it to the no-data message.
		mLatoFont =  Typeface.createFromAsset(context.getAssets(),
				"DroidSerif-Regular.ttf");

		// setUpIds must precede the first load, because the load hides mShowNodataText and
		// onPreExecute shows mProgressbar.
		setUpIds();
		loadFeeTransactionDetails();
	}

	/**
	 * Hides the message, then fetches only when the active network is present, available and
	 * connected; otherwise it shows a toast.
	 */
	private void loadFeeTransactionDetails() {
		mShowNodataText.setVisibility(View.GONE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			// A new task is created on each call because an AsyncTask instance can be executed
			// only once.
			new GetFeeDetailsResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		} 
	}

	public class GetFeeDetailsResult extends AsyncTask<String, String, String>{
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();			
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {		
				Log.e(TAG, "mUserId:: "+mUserId+
						" mClassId:: "+mClassId+
						" mStudentEnrollmentID:: "+mStudentEnrollmentID);
				// parseInt throws for a null or non-numeric enrollment id; the catch leaves
				// soapObject null, so onPostExecute shows the alert dialog.
				soapObject = SoapObjectProvider.GetViewTransactionsStatus(context,
						Integer.parseInt(mStudentEnrollmentID),
						mAcademicYearId);
				Log.v(TAG, "soapObject ::"+soapObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				
				// mProgressbar is not null-checked here; it always exists because setUpIds runs
				// before any task is started.
				if (mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				if (soapObject!=null) {
					mPullRefreshListView.onRefreshComplete();
					if (soapObject.getProperty("GetViewTransactionsStatusForPayOnline_AppResult")!=null) {
						String feeDetailsResult = soapObject.getProperty("GetViewTransactionsStatusForPayOnline_AppResult").toString();
						Log.e(TAG, "GetViewTransactionsStatusForPayOnline_AppResult:: "+feeDetailsResult);
						ArrayList<FeeTransactionStatusModelClass> feeTransactionStatusList = new ArrayList<FeeTransactionStatusModelClass>();
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the generic element type, so Gson
						// builds FeeTransactionStatusModelClass objects rather than generic maps.
						Type type = new TypeToken<ArrayList<FeeTransactionStatusModelClass>>(){}.getType();
						// Text that does not match a JSON array of the model makes Gson throw, and
						// the outer catch then finishes the activity.
						feeTransactionStatusList = gson.fromJson(feeDetailsResult, type);
						// A new adapter on each load replaces the earlier list in full.
						FeeTransactionStatusAdapter mFeeTransactionAdapter = new FeeTransactionStatusAdapter(context, feeTransactionStatusList);
						mPullRefreshListView.setAdapter(mFeeTransactionAdapter);
						 // An empty list hides the list view and shows "No Data Available".
						 if (feeTransactionStatusList.size()>0) {
							 mPullRefreshListView.setVisibility(View.VISIBLE);
							 mShowNodataText.setVisibility(View.GONE);
						} else {
							mPullRefreshListView.setVisibility(View.GONE);
							mShowNodataText.setVisibility(View.VISIBLE);
						} 
					}
					else{	
							// A response without the result property shows the alert dialog and
							// leaves the current list unchanged.
							Utility.showAlertDialog(getActivity());
						}
					}else{
						Utility.showAlertDialog(getActivity());
					}
				
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}

	private void setUpIds(){
		// Uses the same layout and view id as the table in FeeTransactionDetailsFragmentDup, cast
		// here to PullToRefreshListView.
		mPullRefreshListView = (PullToRefreshListView)getView().findViewById(R.id.tl_feepaiddetails);
		mProgressbar 	= new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
      
		mShowNodataText = (TextView)getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(mLatoFont);

		// Pull-down only updates the last-updated label, formatted from the current time; no
		// handler starts a new load.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		// With the mode DISABLED, the pull gesture does not trigger these callbacks.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFeeTransactionDetails();
		// Reports the screen name to Firebase Analytics on each resume.
		FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "Fee Transaction Status Screen", null);

	}
	
	@Override
	public void onPause() {
		// The dialog is dismissed before the fragment pauses, so it does not stay over the
		// activity window.
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	
}
