/*
 * Shows the learning screen: a profile header built from shared preferences and a grid of the
 * class's subjects fetched from a SOAP service. onActivityCreated reads the class, academic-year
 * and user ids and creates the database helper and progress dialog. It then calls initializations,
 * which binds the views, fills the header and starts GetClassSubjects only when a network is
 * available. The task keeps the SOAP reply in a field between doInBackground and onPostExecute.
 * onPostExecute parses the JSON into subject models and hands both the list and the raw JSON to
 * LearningSubjectsAdapter. Failures show the shared alert dialog, and the screen stays open.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.LearningSubjectsAdapter;
import com.dalbenia.parentOrchids.model.LearningSubjectsModelClass;
import com.dalbenia.parentOrchids.utils.MyGridView;
import com.dalbenia.parentOrchids.utils.RoundedTransformation;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class LearningFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
    private static final String TAG = LearningFragment.class.getName();
    /**
     * These start as null, and the preference lookups fall back to these same values, so a missing
     * key leaves its id null.
     */
    String classId, academicYearId, userId;
    Activity activity;
    Context context;
    ImageView imgIcon;
    TextView txtName, txtClassText, mNoData;
    ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<LearningSubjectsModelClass>();
    /**
     * Raw JSON of the last subject reply, passed to the adapter alongside the parsed list.
     */
    String subjectsJson = "";
    MyGridView mSubjects;
    SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;
    MyClassBoardDB db = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_learning, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Learning Screen" , null);
        Bundle bundle = new Bundle();
        // A local variable that shadows the field; it is used only to read the user name for the
        // analytics event.
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mSharedPref.edit();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_LEARNING", bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        db = new MyClassBoardDB(context);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup uses the field's current value as its default, so an absent key keeps it
        // null, and parseInt(null) later throws inside doInBackground.
        classId = mSharedPref.getString("ClassidKey", classId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        userId = mSharedPref.getString("UseridKey", userId);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();
    }

    private void initializations() {
        imgIcon = (ImageView) getView().findViewById(R.id.icon);
        txtName = (TextView) getView().findViewById(R.id.title);
        txtClassText = (TextView) getView().findViewById(R.id.profile_classname_text);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mSubjects = (MyGridView) getView().findViewById(R.id.grd_subjects);
        // The grid and the no-data text both stay hidden until onPostExecute picks one, so a
        // skipped or failed load shows neither.
        mNoData.setVisibility(View.GONE);
        mSubjects.setVisibility(View.GONE);
        // The header is filled from preferences before the network check, so it appears even when
        // offline.
        getProfileData();
        if (Utility.hasNetworkConnection(context)) {
            new GetClassSubjects().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getProfileData() {
        String picpath = mSharedPref.getString("ProfilePicPath", "");
        // An empty path loads the placeholder drawable directly; a non-empty path that fails to
        // load falls back to the same drawable through error().
        if (picpath.length() > 0) {
            Picasso.with(context).load(picpath).error(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);
        } else {
            Picasso.with(context).load(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);
        }
        String name = mSharedPref.getString("fullnameKey", "");
        txtName.setText("" + name);
        // Joins class and section: "5" and "B" give "5 >> B", and missing keys give " >> ".
        String classText = mSharedPref.getString("classname", "") + " >> " + mSharedPref.getString("sectionname", "");
        txtClassText.setText(classText);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu passed in must contain action_search, otherwise findItem returns null and
        // setVisible throws.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    public class GetClassSubjects extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric id makes parseInt throw; the catch leaves soapObject null,
                // and onPostExecute then shows the alert.
                soapObject = SoapObjectProvider.GetClassSubjects(context, Integer.parseInt(classId), Integer.parseInt(academicYearId));
                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the reply reaches onPostExecute through the soapObject
            // field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_ClassSubjectsResult") != null) {
                        String subjectResult = soapObject.getProperty("Get_ClassSubjectsResult").toString();
                        Log.e(TAG, "Get_ClassSubjectsResult" + subjectResult);
                        // Kept in the field so the adapter receives the exact JSON text of this
                        // reply.
                        subjectsJson = subjectResult;
                        subjects.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<LearningSubjectsModelClass>>() {
                        }.getType();
                        // An empty result string makes Gson return null. size() then throws into
                        // the catch below, which leaves both the grid and "no data" hidden and
                        // shows the alert dialog.
                        subjects = gson.fromJson(subjectResult, type);
                        // The adapter is set even when the list is empty; in that case the grid is
                        // simply kept hidden below.
                        LearningSubjectsAdapter learningSubjectsAdapter = new LearningSubjectsAdapter(context, activity, subjects, subjectsJson);
                        mSubjects.setAdapter(learningSubjectsAdapter);
                        // A reply of "[]" yields an empty list, so the no-data text is shown and
                        // the grid is hidden.
                        if (subjects.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mSubjects.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mSubjects.setVisibility(View.GONE);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
            // Dismissed last, after whichever branch ran, so the spinner stays up while the
            // adapter is built or the alert is shown.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }
}
