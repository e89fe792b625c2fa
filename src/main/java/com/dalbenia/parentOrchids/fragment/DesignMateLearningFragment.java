/*
 * Shows the student's profile header and a grid of learning subjects, and opens the learning
 * screen for a tapped subject. After the activity is created, it fills the name, class and picture
 * from shared preferences. It then runs two background tasks in sequence. First, a SOAP
 * subscription check sets masterClassId and the login id and password. Second, an HTTP request
 * fetches the subject list, with a full-content flag set only when both credentials came back
 * non-empty. A tap passes the raw subject JSON, the tapped position, the master class id and the
 * credentials to the learning activity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.DesignMateLearningActivity;
import com.dalbenia.parentOrchids.adapter.DesignMateLearningSubjectsAdapter;
import com.dalbenia.parentOrchids.utils.MyGridView;
import com.dalbenia.parentOrchids.utils.RoundedTransformation;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DesignMateLearningFragment extends Fragment {

    String studentEnrollmentId;
    String academicYearId;
    String userId;
    Context context;
    Activity activity;
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
   MyGridView mSubjects;
    private static final String TAG = LearningFragment1.class.getName();
    int masterClassId;

    ImageView imgIcon;
    TextView txtName;
    TextView txtClassText;

    String designMateUserId;
    String designMatePassword;

    String selectedSubject="";
    SharedPreferences.Editor mEditor;
    /**
     * Set to 1 when both credentials are non-empty, otherwise 0. It is sent as IsFullContent in
     * the subject request.
     */
    int isFullContent=0;

    ArrayList<String> subjects=new ArrayList<>();
    /**
     * Holds the raw Result array text for the learning activity, while subjects holds only the
     * names shown in the grid. Both come from the same array in the same order.
     */
    String subjectsJson="";

    MyClassBoardDB db=null;

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name to Firebase Analytics on every resume.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "Design Mate Learning Screen", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_design_mate_learning, container, false);

        return v;

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        db=new MyClassBoardDB(context);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The fallbacks are the null fields themselves, so a missing key leaves null. parseInt
        // then throws in doInBackground, the exception is caught there, and onPostExecute shows
        // the alert.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        userId = mSharedPref.getString("UseridKey", userId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();
    }

    private void initializations() {
        imgIcon= (ImageView) getView().findViewById(R.id.icon);
        txtName= (TextView) getView().findViewById(R.id.title);
        txtClassText= (TextView) getView().findViewById(R.id.profile_classname_text);
        mSubjects = (MyGridView) getView().findViewById(R.id.grd_subjects);

        // Fields are read when the item is clicked, so the values from the latest finished tasks
        // are sent. A tap before they finish sends nulls, zeros and an empty JSON string.
        mSubjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Intent in=new Intent(context,DesignMateLearningActivity.class);
                in.putExtra("SubjectsJson",subjectsJson);
                // The grid position doubles as the index into the SubjectsJson array, because
                // subjects was filled from that array in order.
                in.putExtra("SubjectPos",pos);
                in.putExtra("MasterClassId",masterClassId);
                in.putExtra("DesignMateUserId",designMateUserId);
                in.putExtra("DesignMatePassword",designMatePassword);
                startActivity(in);
            }
        });

        getProfileData();

        // The subscription task must finish before the subject request, which needs masterClassId
        // and isFullContent. This is why GetDesignMateSubjects is started from its onPostExecute.
        if(Utility.hasNetworkConnection(context)){
            new ChkLearningContentSubscription().execute();
        }else{
            Toast.makeText(context,"Check your Network Connection",Toast.LENGTH_SHORT).show();
        }


    }

    private void getProfileData() {
        String path=mSharedPref.getString("ProfilePicPath","");
        // Loads the stored picture as a rounded 100x100 image, falling back to the placeholder if
        // loading fails or no path is stored.
        if(path.length()>0)
            Picasso.with(context).load(path).error(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);
        else
            Picasso.with(context).load(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);

        String name = mSharedPref.getString("fullnameKey", "");
        txtName.setText(name+"");
        // Shows class and section joined by " >> ". Missing values leave that side empty.
        txtClassText.setText(mSharedPref.getString("classname","") + " >> "+mSharedPref.getString("sectionname",""));
    }


    /**
     * Checks the learning content subscription over SOAP. The response stays in a field because
     * doInBackground returns null.
     */
    public class ChkLearningContentSubscription extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A parse failure or a call exception leaves soapObject null, and onPostExecute
                // then shows the alert.
                soapObject = SoapObjectProvider.ChkLearningContentSubscription(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
                // The response carries credentials, so only its presence is logged
                Log.e(TAG,"soapObject received:: "+(soapObject != null));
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
                    if (soapObject.getProperty("ChkLearningContentSubscriptionResult") != null) {

                        String categoriesResult = soapObject.getProperty("ChkLearningContentSubscriptionResult").toString();
                        Log.e(TAG,"ChkLearningContentSubscriptionResult received");
                        JSONArray jsonArray = new JSONArray(categoriesResult);
                        if (jsonArray.length() > 0) {

                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            // Only the first row is read. An empty array leaves the previous
                            // values, which are null on the first run.
                            masterClassId = jsonObject.getInt("MasterClassID");
                            designMateUserId = jsonObject.getString("user_id");
                            designMatePassword = jsonObject.getString("Password");


                        }

                        // Both credentials must be non-empty for full content. For example,
                        // user_id "abc" with an empty Password gives isFullContent 0.
                        if(designMateUserId != null && designMatePassword != null
                                && designMateUserId.length()>0 && designMatePassword.length()>0)
                        {
                            isFullContent=1;
                        }else{
                            isFullContent=0;
                        }

                        // The subject request runs whatever the flag's value.
                        if (Utility.hasNetworkConnection(context))
                            new GetDesignMateSubjects().execute();
                        else
                            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

                    } else {
                        Utility.showAlertDialog(activity);
                    }

                } catch (Exception e) {
                    // JSON errors here are only printed. No alert appears, and the subject task is
                    // not started.
                    e.printStackTrace();
                }
            } else
                Utility.showAlertDialog(activity);

        }
    }

    /**
     * Requests the subject list over HTTP using masterClassId and isFullContent, then fills the
     * grid.
     */
    public class GetDesignMateSubjects extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // Ids are passed as strings so MessageFormat adds no digit grouping
                String url = MessageFormat.format("https://api.schoolapp.example/Communication/GetDesignMateSubjects?MasterClassID={0}&IsFullContent={1}", String.valueOf(masterClassId), String.valueOf(isFullContent));
                // If getRequest throws, result stays null, and onPostExecute shows the alert.
                result = Utility.getRequest(url);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (result != null) {
                try {
                    // The literal result "TimeOut", compared without case, is treated as a failure
                    // rather than parsed.
                    if (result.equalsIgnoreCase("TimeOut")) {
                        Utility.showAlertDialog(activity);
                    } else {
                        JSONObject jsonObject=new JSONObject(result);

                        JSONArray jsonArray=jsonObject.getJSONArray("Result");
                        // The same Result array is kept as text so it can be passed through an
                        // Intent extra.
                        subjectsJson=jsonObject.getString("Result");

                        // Cleared first so that repeated runs do not append duplicate subject
                        // names.
                        subjects.clear();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject json=jsonArray.getJSONObject(i);
                            subjects.add(json.getString("Subject"));
                        }
                        // A new adapter is built on each run from the refreshed names.
                        DesignMateLearningSubjectsAdapter adapter=new DesignMateLearningSubjectsAdapter(context,activity,subjects);
                        mSubjects.setAdapter(adapter);

                    }

                } catch (Exception e) {
                    // A malformed response is only printed, which leaves the grid with its
                    // previous adapter.
                    e.printStackTrace();
                }
            } else
                Utility.showAlertDialog(activity);

        }
    }

}
