/*
 * Lists the course packs a student can buy and starts an online payment for the chosen pack. On
 * each resume, loading takes the same two steps. First, GetStudentDetailsLearning reads the master
 * class id and database name through SOAP. Then getCoursePacks fetches the packs through Retrofit
 * and binds them to an adapter that is given this fragment as its BuyCoursePack.
 * buyCoursePack(model) passes the pack id, its master class id and the amount plus GST to
 * saveOnlinePaymentDetailsLearning. That method posts them with the preference ids, dbName and an
 * email from getEmailId. A success reply carries an id that is put into a payment page address and
 * opened in OnlinePaymentActivity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.OnlinePaymentActivity;
import com.dalbenia.parentOrchids.adapter.DesignMateCoursePacksAdapter;
import com.dalbenia.parentOrchids.interfaces.BuyCoursePack;
import com.dalbenia.parentOrchids.model.ApiResponse;
import com.dalbenia.parentOrchids.model.DesignMateCoursePacksModel;
import com.dalbenia.parentOrchids.model.LearningPaymentDetailsResponse;
import com.dalbenia.parentOrchids.network.ApiClient;
import com.dalbenia.parentOrchids.network.ApiInterface;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesignMateSubscribedCoursePacksFragment extends Fragment implements BuyCoursePack
{
	private ListView mCoursePacks;
	private TextView mNoData;
	/**
	 * Application context, used for preferences, toasts, the adapter and the payment Intent; the
	 * activity is kept for dialogs.
	 */
	private Context context;
	private Activity activity;
	/**
	 * Shared by the SOAP task and both Retrofit calls; each shows it only if hidden and dismisses
	 * it only if showing.
	 */
	private TransparentProgressDialog mProgressbar;
	private SharedPreferences mSharedPref;
	
    /**
     * Kept as strings from preferences, with "0" as the fallback; every one except userId is
     * passed through Integer.parseInt before it is sent.
     */
    private String studentEnrollmentId = "0",userId = "0",academicYearId = "0";
    private String organizationId = "0",branchId = "0";
    /**
     * Set by the SOAP step; dbName is sent both with the course pack request and with every
     * payment request.
     */
    private int masterClassId;
    private String dbName = "";
    /**
     * Holds this fragment itself and is handed to the adapter, so the adapter can call back
     * buyCoursePack with a pack model.
     */
    private BuyCoursePack buyCoursePack;
    /**
     * Read from preferences in onActivityCreated; getEmailId builds the payer's email from it.
     */
    private String enrollmentCode = "";

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_designmate_course_packs, container,false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		activity = getActivity();
        context = activity.getApplicationContext();
        // Set here, before onResume can reach getCoursePacks, so the adapter is never built with a
        // null callback.
        buyCoursePack = this;
        // Built with the activity, since a dialog needs an activity window.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        
        // Read once, before onResume, so both the loading steps and later purchases see the same
        // ids.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("branchid", branchId);
        enrollmentCode = mSharedPref.getString("enrollmentcode","");
        
        // getView is non-null here because onCreateView has already returned the inflated layout.
        initializations();
	}
	
	private void initializations()
    {
        mCoursePacks = (ListView) getView().findViewById(R.id.lst_course_packs);
        mNoData = (TextView) getView().findViewById(R.id.alert_message_text);
        
        mCoursePacks.setDividerHeight(0);
        mCoursePacks.setVisibility(View.GONE);
        // Both views start hidden until the course pack reply decides which one to show.
        mNoData.setVisibility(View.GONE);
    }
	
	@Override
    public void onResume()
    {
        super.onResume();
        String username = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name",username);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_SUBSCRIBED_COURSE_PACKS", bundle);

		// Each resume logs the page event and reloads the packs through the SOAP task and then
		// getCoursePacks; offline, only a toast appears.
		if(Utility.hasNetworkConnection(context)) {
	        new GetStudentDetailsLearning().execute();
		} else {
	    	Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
	    }
    }
	
	private void getCoursePacks()
    {
        // The SOAP task dismisses the dialog just before calling this, so it is shown again here.
        if(mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Same endpoint and arguments as the payments list; only the adapter differs, because it
        // also receives the buyCoursePack callback.
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiService.getDesginmateSubscribedCoursePacks(masterClassId,Integer.parseInt(studentEnrollmentId),dbName);
        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                if(mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
				// A null body, which Retrofit gives for a non-success HTTP code, is reported as an
				// alert.
				if(response.body() != null) {

					// Status 1 with at least one pack shows the list; another status or an empty
					// list shows the no-data text.
					if (response.body().getStatus() == 1) {
						ArrayList<DesignMateCoursePacksModel> coursePacks = response.body().getResult();
						if(coursePacks.size() > 0) {
                            // A new adapter replaces any earlier one on every successful reply.
                            DesignMateCoursePacksAdapter adapter = new DesignMateCoursePacksAdapter(context,coursePacks,buyCoursePack);
                            mCoursePacks.setAdapter(adapter);
                            mCoursePacks.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mCoursePacks.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mCoursePacks.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
					Utility.showAlertDialog(activity);
				}
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {
                if(mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				Utility.showAlertDialog(activity);
            }
        });
    }
	
	/**
	 * Loads the master class id and database name through SOAP, then hands off to getCoursePacks;
	 * a new instance is created on each resume, because an AsyncTask runs only once.
	 */
	public class GetStudentDetailsLearning extends AsyncTask<String, String, String>
    {
    	SoapObject soapObject;
    	
		@Override
		protected void onPreExecute() {
			if(!mProgressbar.isShowing()) {
				mProgressbar.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// An exception here, such as a non-numeric id, leaves soapObject null, which
				// onPostExecute reports as an alert.
				soapObject = SoapObjectProvider.GetStudentDetailsLearning(context,Integer.parseInt(studentEnrollmentId),Integer.parseInt(academicYearId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			
			if(soapObject != null) {
				try {
					if (soapObject.getProperty("GetStudentDetails_LearningResult")!= null) {
						String studentDetailsLearning = soapObject.getProperty("GetStudentDetails_LearningResult").toString();
						// Only the first object of the JSON array is read; with an empty array the
						// current masterClassId and dbName are kept and still used.
						JSONArray jsonArray = new JSONArray(studentDetailsLearning);
						if(jsonArray.length() > 0) {
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							masterClassId = jsonObject.getInt("MasterClassID");
							dbName = jsonObject.getString("DBName");
						}
						if(Utility.hasNetworkConnection(context)) {
				            getCoursePacks();
						} else {
					    	Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
					    }
					} else {
						Utility.showAlertDialog(activity);
					}
				} catch (Exception e) {
					Utility.showAlertDialog(activity);
					e.printStackTrace();
				}
			} else {
				Utility.showAlertDialog(activity);
			}
		}
	}

	@Override
	public void buyCoursePack(DesignMateCoursePacksModel model) {
		if(Utility.hasNetworkConnection(context)) {
			// The charge is amount plus GST; for example, amount 1000 and GST 180 pass 1180.0,
			// which later goes out as the text "1180.0".
			saveOnlinePaymentDetailsLearning(model.getCoursePackId(),model.getMasterClassId(),model.getAmount() + model.getGst());
		} else {
			Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Registers the payment with the server and, on success, opens the payment page; the
	 * masterClassId parameter hides the field, so the pack's own value is the one sent.
	 */
	private void saveOnlinePaymentDetailsLearning(int coursePackId,int masterClassId,double amount) {
		String emailId = getEmailId();
		if(emailId != null && emailId.length() > 0) {
		if(mProgressbar != null && !mProgressbar.isShowing()) {
			mProgressbar.show();
		}
		
		ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
	    // The preference ids must be numeric strings for parseInt, and the amount is sent as text
	    // through String.valueOf.
	    Call<LearningPaymentDetailsResponse> call = apiService.saveOnlinePaymentDetailsLearning(Integer.parseInt(studentEnrollmentId),Integer.parseInt(academicYearId),masterClassId,
				Integer.parseInt(branchId), Integer.parseInt(organizationId), coursePackId,dbName,String.valueOf(amount),emailId);
	    call.enqueue(new Callback<LearningPaymentDetailsResponse>() {
			@Override
			public void onResponse(Call<LearningPaymentDetailsResponse> call, Response<LearningPaymentDetailsResponse> response) {
				if(mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				
				if(response.body() != null) {
					// Status 1 carries an integer id in getResult, which is appended as the
					// postData parameter of the address passed in the PayOnlineUrl extra.
					if (response.body().getStatus() == 1) {
						int id = response.body().getResult();
						Intent intent = new Intent(context, OnlinePaymentActivity.class);
						intent.putExtra("PayOnlineUrl", "http://payments.example/OnlinePayment_Web.aspx?postData=" + id);
						// The payment itself happens in OnlinePaymentActivity; this fragment does
						// not wait for or read its outcome.
						startActivity(intent);
					} else {
						// Any status other than 1 is treated as a failure, with the same alert
						// shown for a missing body or a network failure.
						Utility.showAlertDialog(activity);
					}
				} else {
					Utility.showAlertDialog(activity);
				}
			}

			@Override
			public void onFailure(Call<LearningPaymentDetailsResponse> call, Throwable t) {
				if(mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				Utility.showAlertDialog(activity);
			}
		});
		} else {
			Toast.makeText(context,"Please add email id", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the stored enrollment code followed by a fixed domain; for example, code ABC123
	 * gives ABC123@ plus that domain.
	 */
	private String getEmailId()
	{
		String emailId = "";
        emailId = enrollmentCode + "@school.example";
	    
	    return emailId;
	}
}
