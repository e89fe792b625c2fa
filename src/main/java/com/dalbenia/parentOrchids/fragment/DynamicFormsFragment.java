/*
 * Shows the current student's dynamic forms in a list, reloading them each time the fragment
 * resumes. `onCreate` gets the analytics instance. `onActivityCreated` sets the context, spinner,
 * font and stored ids and hides both views. `onResume` logs the screen and then starts the SOAP
 * fetch. The background task keeps the SOAP reply in a field and, on the UI thread, parses the
 * "Get_StudentDynamicFormsResult" JSON with Gson. It then shows either the list or the no-data
 * text.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.DynamicFormsAdapter;
import com.dalbenia.parentOrchids.model.DynamicFormsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class DynamicFormsFragment extends Fragment
{
    private Typeface font;

    ListView mDynamicForms;
    TextView mNoData;
    private TransparentProgressDialog mProgressbar;

    private Activity activity;
    private Context context;
    /**
     * Ids default to "0" and are replaced from shared preferences in `onActivityCreated`. They
     * stay strings and are parsed to int only when the request is built.
     */
    private String userId = "0";
    private String studentEnrollmentId = "0";
    private String academicYearId = "0";
    private String organisationId = "0";

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dynamic_forms, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so `onResume` can use it on the first resume.
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume(){
        super.onResume();
        // Each resume logs the screen name and a PAGE_DYNAMIC_FORMS event carrying the stored user
        // name (empty if absent).
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mSharedPref.edit();
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Dynamic Forms Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey",""));
        mFirebaseAnalytics.logEvent("PAGE_DYNAMIC_FORMS", bundle);
        // The fetch runs on every resume, so returning to the screen reloads the forms. It relies
        // on `context`, which `onActivityCreated` set before the first resume.
        getDynamicForms();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // The font is loaded from assets and used only for the no-data text.
        font = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);

        initializations();
    }

    private void initializations()
    {
        mDynamicForms = (ListView) getView().findViewById(R.id.lst_dynamic_forms);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mNoData.setTypeface(font);

        // Both views stay hidden until a response decides which one to show.
        mDynamicForms.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        // A divider height of 0 removes the lines between rows.
        mDynamicForms.setDividerHeight(0);

    }

    private void getDynamicForms()
    {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass to start the task; otherwise only a toast is shown and the
        // views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected())
        {
            new GetDynamicForms().execute();
        } else
        {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is inflated here, so this assumes `action_search` is already in the menu and
        // only hides it.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    public class GetDynamicForms extends AsyncTask<String, String, String>
    {
        /**
         * Set on the worker thread and read in `onPostExecute`; it stays null if the call or id
         * parsing fails.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute()
        {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param)
        {
            try
            {
                // A non-numeric stored id throws `NumberFormatException`, which is caught, leaving
                // `soapObject` null.
                soapObject = SoapObjectProvider.GetStudentDynamicForms(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(organisationId));
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // The result travels in `soapObject`, so the string passed to `onPostExecute` is
            // always null and is ignored.
            return null;
        }

        @Override
        protected void onPostExecute(String json)
        {
            if (mProgressbar != null && mProgressbar.isShowing())
            {
                mProgressbar.dismiss();
            }
            if (soapObject != null)
            {
                try
                {
                    // A null result property is treated like a failed call and shows the alert
                    // dialog.
                    if (soapObject.getProperty("Get_StudentDynamicFormsResult") != null)
                    {
                        String getStudentDynamicFormsResult = soapObject.getProperty("Get_StudentDynamicFormsResult").toString();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<DynamicFormsModelClass>>()
                        {
                        }.getType();
                        // The property text must be a JSON array of forms. The adapter is set
                        // before the size check, so an empty array still clears the list.
                        ArrayList<DynamicFormsModelClass> dynamicFormList = gson.fromJson(getStudentDynamicFormsResult, listType);

                        DynamicFormsAdapter adapter = new DynamicFormsAdapter(context, dynamicFormList);
                        mDynamicForms.setAdapter(adapter);

                        // Zero forms shows the no-data text instead of an empty list.
                        if (dynamicFormList.size() > 0)
                        {
                            mDynamicForms.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else
                        {
                            mDynamicForms.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else
                    {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e)
                {
                    // A malformed JSON array lands here and shows the no-data text without an
                    // alert.
                    e.printStackTrace();
                    mDynamicForms.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            } else
            {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
