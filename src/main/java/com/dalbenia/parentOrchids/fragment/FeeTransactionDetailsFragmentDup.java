/*
 * Shows a student's paid-fee records as a table built row by row in code. When the hosting
 * activity is created, and again on each resume, it reads stored user, class, enrollment and
 * academic-year ids from shared preferences. If a network is connected, it starts
 * GetFeeDetailsResult, which shows a progress dialog and then, in onPostExecute, turns a JSON
 * array from its SOAP result into rows. Each receipt gets a header row, a transaction row, a date
 * row, one row per fee entry and a divider. setUpIds must run before any load, because the loader
 * and the task both use the views and dialog it creates.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.FeeTransactionDetailsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FeeTransactionDetailsFragmentDup extends Fragment{
	public String TAG = FeeTransactionDetailsFragmentDup.class.getName();
	private TransparentProgressDialog mProgressbar;
	SharedPreferences mSharedPref;
	Context context;
	/**
	 * Static, so every instance shares it and it outlives fragment recreation; onPostExecute
	 * clears it before each parse.
	 */
	public static ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();
	/**
	 * datePaid holds only the most recently formatted date; each receipt sets it and reads it
	 * straight back.
	 */
	String mUserId, mClassId, mStudentEnrollmentID,mAcademicYearId, datePaid;
	/**
	 * Static and reassigned on every onActivityCreated; getElementTextView and
	 * getHeaderElementTextView apply it to every generated cell.
	 */
	public static Typeface mMuseoSlab500;
	TableLayout mFeePaidDetails;
	TextView mShowNodataText;
	Activity activity;

	/**
	 * Only inflates the layout; view lookups wait for setUpIds because getView() returns the
	 * inflated root only after this method returns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_feetransactiondetails, container, false);
		return rootView;
	}

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The application context is used for preferences, toasts and cell views; the activity is
		// kept for TableRow construction and for finish() on errors.
		activity = getActivity();
		context	= activity.getApplicationContext();
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		// Each lookup falls back to the field's current value, which is null on a fresh instance.
		mUserId 				= mSharedPref.getString("UseridKey", mUserId);
		mClassId 				= mSharedPref.getString("ClassidKey", mClassId);
		mStudentEnrollmentID 	= mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
		mAcademicYearId			= mSharedPref.getString("academicyearIdKey", mAcademicYearId);
		Log.v(TAG, "StudentEnrollmentID ::"+mStudentEnrollmentID);
		// Loaded before any rows are built because the cell factories read mMuseoSlab500.
		mMuseoSlab500 =  Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");

		// Order matters: loadFeeTransactionDetails touches mShowNodataText, and the task's
		// onPreExecute shows mProgressbar, so both must already exist.
		setUpIds();
		loadFeeTransactionDetails();
	}

	/**
	 * Starts a fetch only when the active network is present, available and connected; otherwise
	 * it shows a toast and leaves the table as it was.
	 */
	private void loadFeeTransactionDetails() {
		mShowNodataText.setVisibility(View.GONE);
		ConnectivityManager conMgr = (ConnectivityManager) context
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

	/**
	 * An inner, non-static class, so it reads the fragment's fields directly; the soapObject field
	 * carries the response from the background thread to onPostExecute.
	 */
	public class GetFeeDetailsResult extends AsyncTask<String, String, String>{
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();			
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {		
				// Integer.parseInt throws NumberFormatException for a null or non-numeric id; the
				// catch below absorbs it, so onPostExecute still runs.
				Log.e(TAG, "mUserId:: "+Integer.parseInt(mUserId)+
						" mClassId:: "+Integer.parseInt(mClassId)+
						" mStudentEnrollmentID:: "+Integer.parseInt(mStudentEnrollmentID));
				
				Log.v(TAG, "soapObject ::"+soapObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result travels through the soapObject field, not through this return value.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			try{
				// If there is no response, or the result property is absent, nothing on screen
				// changes: no rows, no message.
				if (soapObject!=null) {
					if (soapObject.getProperty("get_StudentFeePaidDetailsResult")!=null) {
						String feeDetailsResult = soapObject.getProperty("get_StudentFeePaidDetailsResult").toString();
						Log.e(TAG, "GetFeeDetailsResult:: "+feeDetailsResult);
						try {
							// The property text must be a JSON array; malformed text throws a
							// JSONException, which shows a toast and finishes the activity.
							JSONArray jsonArray = new JSONArray(feeDetailsResult);
							mFeeDetailsList.clear();
							// An empty array clears any earlier rows, hides the table and shows the
							// no-data message.
							if (jsonArray.length() > 0) {								
								// Clearing first stops a repeated load, such as one from onResume,
								// from appending duplicate rows; a divider opens the table.
								mFeePaidDetails.removeAllViews();
								View view = getElementView();
								mFeePaidDetails.addView(view);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObj = jsonArray.getJSONObject(i);									
								    // getString throws a JSONException when a key is missing,
								    // which leads to the toast and finish below.
								    String mcbTransactionID 	= jsonObj.getString("MCBTransactionID");
								    String paymentMode 			= jsonObj.getString("PaymentMode");
								    String paidDate 			= jsonObj.getString("PaidDate");
								    String receiptNo 			= jsonObj.getString("ReceiptNo");
								    String feeType 				= jsonObj.getString("FeeTypes");
								    
								    // FeeTypes arrives as a string that itself holds a JSON array
								    // of objects, so it is parsed a second time.
								    JSONArray feeTypes = new JSONArray(feeType);
								    
								    // The weights 0.7 + 0.05 + 0.25 = 1.0 split the header row
								    // into 70% receipt number, 5% icon and 25% payment mode.
								    TableRow tableHeaderRow = new TableRow(activity);
								    TextView txvReceiptNo = getHeaderElementTextView("ReceiptNo: "+receiptNo, 0.7f);
								    tableHeaderRow.addView(txvReceiptNo);
								    ImageView imgPaymentType = getElementImageView(R.drawable.cheque_icon,0.05f);							    
								    tableHeaderRow.addView(imgPaymentType);
								    TextView txvPaymentMode = getHeaderElementTextView(paymentMode, 0.25f);
								    tableHeaderRow.addView(txvPaymentMode);
								    mFeePaidDetails.addView(tableHeaderRow);
								    
								    TableRow tableRow = new TableRow(activity);
								    TextView txvTransactionID = getElementTextView("Transaction No: "+mcbTransactionID, 1.0f);
								    tableRow.addView(txvTransactionID);
								    mFeePaidDetails.addView(tableRow);
								    // The date is parsed and then re-formatted with the same
								    // pattern; if parsing throws a ParseException, the raw server
								    // string is shown instead.
								    SimpleDateFormat dateFormat = new SimpleDateFormat("mm/dd/yy", Locale.US);
								    try {
										Date date = dateFormat.parse(paidDate);
										datePaid = dateFormat.format(date);
									} catch (ParseException e) {
										datePaid = paidDate;
										e.printStackTrace();
									}
								    TableRow tableRow1 = new TableRow(activity);
								    TextView txvDate = getElementTextView(datePaid, 1.0f);
								    tableRow1.addView(txvDate);
								    mFeePaidDetails.addView(tableRow1);
								    
								    // Every key of every fee object becomes its own full-width row
								    // as "key:value"; for example {"Tuition":500} gives the row
								    // "Tuition:500".
								    for (int j = 0; j < feeTypes.length(); j++) {
								    	JSONObject jObj = feeTypes.getJSONObject(j);
								        
								        @SuppressWarnings("unchecked")
										Iterator<String> iter = jObj.keys();
								        while (iter.hasNext()) {
								            String feekey = iter.next();
								            try {
								                // The key comes from keys(), so get should find it;
								                // if a JSONException is thrown anyway, only that row
								                // is skipped.
								                Object feevalue = jObj.get(feekey);
								                TableRow tableRow2 = new TableRow(activity);
											    TextView txvFeeType = getElementTextView(feekey+":"+feevalue, 1.0f);
											    tableRow2.addView(txvFeeType);
											    mFeePaidDetails.addView(tableRow2);
								            } catch (JSONException e) {
								            }
								        }
								    }
								    // A divider closes each receipt's block.
								    View view1 = getElementView();
								    mFeePaidDetails.addView(view1);
								    

								}
							} else {
								mFeePaidDetails.removeAllViews();
								mFeePaidDetails.setVisibility(View.GONE);
								mShowNodataText.setVisibility(View.VISIBLE);
								return;
							}
								// Reached only for a non-empty array, because the empty branch
								// returns early.
								mFeePaidDetails.setVisibility(View.VISIBLE);
								mShowNodataText.setVisibility(View.GONE);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
							activity.finish();
						}
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}

	/**
	 * Needs getView() to be non-null, so it must run after onCreateView, as it does from
	 * onActivityCreated.
	 */
	private void setUpIds(){
		mFeePaidDetails = (TableLayout) getView().findViewById(R.id.tl_feepaiddetails);
		mProgressbar 	= new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
		mShowNodataText = (TextView)getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads each time the fragment resumes, so the table is rebuilt from a new task.
		loadFeeTransactionDetails();
	}
	
	/**
	 * A full-width divider one pixel high.
	 */
	View getElementView() {
		View view = new View(context);
		view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
		view.setBackgroundColor(Utility.getColor(context, R.color.dark_gray));
		return view;
	}
	
	ImageView getElementImageView(int imageRes,float layoutWeight) {
		ImageView imgTableData = new ImageView(context);
		// The icon is 20 by 20 pixels, since raw integers in layout params are pixel sizes; it
		// takes its share of the row's spare width by weight.
		TableRow.LayoutParams llParams = new TableRow.LayoutParams(20, 20, layoutWeight);
		llParams.gravity = Gravity.CENTER;
		imgTableData.setLayoutParams(llParams);
		imgTableData.setBackgroundResource(imageRes);
		return imgTableData;
	}
	
	@SuppressLint("ResourceAsColor")
	TextView getElementTextView(String txtLabels,float weightLayout) {
		TextView txvTableData = new TextView(context);
		txvTableData.setLayoutParams(
				new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weightLayout));
		txvTableData.setText(txtLabels);
		txvTableData.setTextSize(18.0f);
		txvTableData.setTextColor(Utility.getColor(context,R.color.black));
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.LEFT);
		txvTableData.setPadding(10, 10, 10, 10);
		return txvTableData;

	}
	
	/**
	 * Differs from getElementTextView only in its WRAP_CONTENT height and its primary text color.
	 */
	TextView getHeaderElementTextView(String txtLabels,float weightLayout) {
		TextView txvTableData = new TextView(context);
		txvTableData.setLayoutParams(
				new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, weightLayout));
		txvTableData.setText(txtLabels);
		txvTableData.setTextSize(18.0f);
		txvTableData.setTextColor(Utility.getColor(context,R.color.colorPrimary));
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.LEFT);
		txvTableData.setPadding(10, 10, 10, 10);
		return txvTableData;

	}
	
	@Override
	public void onPause() {
		// The dialog belongs to the activity window, so it is dismissed before the fragment
		// pauses; onPostExecute checks isShowing before dismissing it too.
		if (mProgressbar != null && mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}		
		super.onPause();
	}

}
