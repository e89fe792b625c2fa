/*
 * Shows the course packs a student has not yet subscribed to and starts payment for one. On each
 * resume, a background SOAP lookup of the student's learning details fills masterClassId and
 * dbName. Only after that does the fragment call the REST endpoint for unsubscribed packs, because
 * that call sends both values. The list adapter calls back into buyCoursePack, which saves a
 * payment record for the pack price plus GST and opens the online payment screen with the returned
 * id. Ids read from shared preferences stay the string "0" when no value is stored.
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

/**
 * Implements BuyCoursePack so the adapter can hand a tapped pack back to this fragment.
 */
public class DesignMateCoursePacksFragment extends Fragment implements BuyCoursePack {

    private Activity activity;
    private TextView mNoData;
    private TransparentProgressDialog mProgressbar;
    private Context context;
    /**
     * Set to this fragment in onActivityCreated and given to the adapter as its buy callback.
     */
    private BuyCoursePack buyCoursePack;
    private ListView mCoursePacks;
    private SharedPreferences mSharedPref;
    /**
     * These defaults are kept when a preference key is missing, so the later Integer.parseInt
     * calls get "0" and parse it to 0.
     */
    private String studentEnrollmentId = "0";
    private String userId = "0";
    private String academicYearId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    /**
     * Filled only by GetStudentDetailsLearning. If its result array is empty, masterClassId stays
     * 0 and dbName stays empty.
     */
    private int masterClassId;
    private String dbName = "";
    /**
     * Read from preferences and used only to build the payment email in getEmailId.
     */
    private String enrollmentCode = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_designmate_course_packs, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The application context serves toasts, preferences and network checks, while the
        // progress dialog and alerts are built on the activity.
        activity = getActivity();
        context = activity.getApplicationContext();
        buyCoursePack = this;

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("branchid", branchId);
        this.enrollmentCode=mSharedPref.getString("enrollmentcode","");

        // Runs here because it calls getView(), which is set once onCreateView has returned the
        // inflated layout.
        initializations();
    }

    private void initializations() {

        mCoursePacks = (ListView) getView().findViewById(R.id.lst_course_packs);
        mNoData = (TextView) getView().findViewById(R.id.alert_message_text);

        mCoursePacks.setDividerHeight(0);

        // Both views start hidden. getCoursePacks later shows exactly one of them, or neither if
        // it shows an alert instead.
        mCoursePacks.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the payment screen reloads both the student
        // details and the pack list.
        if (Utility.hasNetworkConnection(context)) {
            new GetStudentDetailsLearning().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the student's learning details over SOAP. The response is kept in a field because
     * doInBackground always returns null and onPostExecute reads the field instead.
     */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Checks first so that a dialog already showing is not shown again.
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // If either parseInt or the SOAP call throws, the exception is only printed and
                // soapObject stays null, so onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {

                        String studentDetailsLearning = soapObject.getProperty("GetStudentDetails_LearningResult").toString();

                        // The result property holds JSON array text. Only its first element is
                        // read, for MasterClassID and DBName.
                        JSONArray jsonArray = new JSONArray(studentDetailsLearning);
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            masterClassId = jsonObject.getInt("MasterClassID");
                            dbName = jsonObject.getString("DBName");

                        }

                        // Reached even when the array is empty. In that case the pack request goes
                        // out with masterClassId 0 and an empty dbName, unless an earlier run
                        // already set them.
                        if (Utility.hasNetworkConnection(context))
                            getCoursePacks();
                        else
                            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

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

    /**
     * Shows the progress dialog, then queues the pack request asynchronously. Retrofit delivers
     * onResponse or onFailure later, and both dismiss the dialog.
     */
    private void getCoursePacks() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiService.getDesginmateNotSubscribedCoursePacks(masterClassId, Integer.parseInt(studentEnrollmentId), dbName);

        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response.body() != null) {
                    // Status 1 means success. Any other status is shown the same way as an empty
                    // list: the list is hidden and the no-data text appears.
                    if (response.body().getStatus() == 1) {
                        ArrayList<DesignMateCoursePacksModel> coursePacks = response.body().getResult();
                        if (coursePacks.size() > 0) {
                            // Passing buyCoursePack lets a row's buy action reach buyCoursePack in
                            // this fragment.
                            DesignMateCoursePacksAdapter adapter = new DesignMateCoursePacksAdapter(context, coursePacks, buyCoursePack);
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
                } else
                    Utility.showAlertDialog(activity);
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A network or conversion failure hides nothing and only shows the alert, so both
                // views keep whatever visibility they had.
                Utility.showAlertDialog(activity);

            }
        });

    }

    @Override
    public void buyCoursePack(DesignMateCoursePacksModel coursePacksModel) {

        if (Utility.hasNetworkConnection(context)) {
            // The amount charged is the pack amount plus its GST. For example, 500 and 90 give
            // 590, which reaches the API as the string "590.0" via String.valueOf on the double.
            saveOnlinePaymentDetailsLearning(coursePacksModel.getCoursePackId(), coursePacksModel.getMasterClassId(), coursePacksModel.getAmount() + coursePacksModel.getGst());
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveOnlinePaymentDetailsLearning(int coursePackId, int masterClassId, double amount) {

        // The email is built before the request and sent with it. If the check fails, a toast asks
        // for an email instead.
        String emailId = getEmailId();

        if (emailId != null && emailId.length() > 0) {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // Uses the ids read from preferences, the pack's own master class id and the dbName
            // from the earlier SOAP lookup.
            Call<LearningPaymentDetailsResponse> call = apiService.saveOnlinePaymentDetailsLearning(Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId), masterClassId, Integer.parseInt(branchId), Integer.parseInt(organizationId), coursePackId, dbName, String.valueOf(amount), emailId);
            call.enqueue(new Callback<LearningPaymentDetailsResponse>() {
                @Override
                public void onResponse(Call<LearningPaymentDetailsResponse> call, Response<LearningPaymentDetailsResponse> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            // The returned id is appended directly to the payment URL string
                            // resource. For example, id 42 is added to the end of that URL text.
                            int id = response.body().getResult();
                            Intent in = new Intent(context, OnlinePaymentActivity.class);
                            in.putExtra("PayOnlineUrl", context.getString(R.string.designmate_payonline_url) + id);
                            // Opens the payment screen. When the user returns, onResume reloads
                            // the pack list.
                            startActivity(in);
                        } else
                            Utility.showAlertDialog(activity);
                    } else
                        Utility.showAlertDialog(activity);
                }

                @Override
                public void onFailure(Call<LearningPaymentDetailsResponse> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    // On failure no payment screen opens; only the alert is shown.
                    Utility.showAlertDialog(activity);
                }
            });
        } else {
            // Shown only when getEmailId returns null or an empty string.
            Toast.makeText(context, "Please add email id", Toast.LENGTH_SHORT).show();
        }

    }

    // The payment email is built from the student's enrollment code
    private String getEmailId() {

        // Appends a fixed domain to the enrollment code loaded in onActivityCreated.
        String email = this.enrollmentCode + "@schoolapp.example";
        return email;
    }

}
