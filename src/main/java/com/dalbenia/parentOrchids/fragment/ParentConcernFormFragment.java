/*
 * Shows a parent-concern screen with a list of concern categories, loaded when the view is set up,
 * and a preview of the latest raised concern, reloaded on every resume. onActivityCreated reads
 * the user, enrollment, organisation and branch ids from shared preferences, wires the views and
 * starts the categories request. onResume logs analytics and starts the recent-concerns request.
 * Each request is an AsyncTask that calls SoapObjectProvider on a worker thread, then on the UI
 * thread parses a JSON string from the SOAP result with Gson into a list field that the click
 * handlers read. Tapping a category, the recent concern or the all-concerns link opens another
 * activity with extras taken from those lists.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.ParentConcernRequestsActivity;
import com.dalbenia.parentOrchids.activity.ParentConcernsDetailsActivity;
import com.dalbenia.parentOrchids.activity.SubmitParentConcernFormActivity;
import com.dalbenia.parentOrchids.adapter.ParentConcernCategoriesAdapter;
import com.dalbenia.parentOrchids.model.ParentConcernCategoriesModelClass;
import com.dalbenia.parentOrchids.model.ParentConcernsModelClass;
import com.dalbenia.parentOrchids.utils.NonScrollListView;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ParentConcernFormFragment extends Fragment implements View.OnClickListener{
    Context context;
    Activity activity;
    SharedPreferences mSharedPref;
    LinearLayout mRecentConcernLL, mConcernCategoriesLL;
    TextView mRecentConcern, mAllConcerns, mRecentConcernHeading, mIssueWithHeading;
    NonScrollListView mConcernCategories;
    private ConnectivityManager conMgr;
    private Typeface mLatoFont;
    private TransparentProgressDialog mProgressbar;

    /**
     * The ids stay "0" when their preference key is absent and are parsed with Integer.parseInt
     * inside the tasks. A stored value such as "abc" throws there, the exception is caught,
     * soapObject stays null, and onPostExecute shows Utility's alert.
     */
    String userId = "0", studentEnrollmentId = "0", organisationId = "0", branchId = "0";

    /**
     * Each successful categories response replaces this list with a new one rather than filling it
     * in place. The item click listener indexes it by position, which matches the adapter because
     * the adapter is built from the same list instance.
     */
    ArrayList<ParentConcernCategoriesModelClass> concernCategories = new ArrayList<>();
    /**
     * Only element 0 is ever read: it feeds both the preview text and the extras passed to the
     * details screen.
     */
    ArrayList<ParentConcernsModelClass> concerns = new ArrayList<>();

    FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached. initializations() looks up children through
        // getView(), which returns this view only after this method has returned.
        return inflater.inflate(R.layout.fragment_parent_concern_form, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The analytics instance is created here, before onResume uses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Enables onCreateOptionsMenu below, which hides the search item.
        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context is used for preferences, assets, system services and intents.
        // The AlertDialog in GetServiceRequestOwner is built with activity instead, because a
        // dialog needs an activity context.
        context = activity.getApplicationContext();

        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // Each getString below falls back to the field's current value, which is "0" for a new
        // instance.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        branchId = mSharedPref.getString("branchid", branchId);

        // Must run after the ids are read, because it starts the categories request, which parses
        // organisationId.
        initializations();

    }

    private void initializations() {

        mRecentConcern = (TextView) getView().findViewById(R.id.txv_recent_concern);
        mAllConcerns = (TextView) getView().findViewById(R.id.txv_all_concerns);
        mRecentConcernHeading = (TextView) getView().findViewById(R.id.txv_recent_concern_heading);
        mIssueWithHeading = (TextView) getView().findViewById(R.id.txv_issue_with_heading);
        mRecentConcernLL = (LinearLayout) getView().findViewById(R.id.ll_recent_concern);
        mConcernCategoriesLL = (LinearLayout) getView().findViewById(R.id.ll_concern_categories);

        // Both sections stay hidden until their request succeeds. The categories section appears
        // only for a non-empty list, while the recent section appears after any successful parse,
        // even an empty one.
        mRecentConcernLL.setVisibility(View.GONE);
        mConcernCategoriesLL.setVisibility(View.GONE);

        mRecentConcern.setTypeface(mLatoFont);
        mAllConcerns.setTypeface(mLatoFont, Typeface.BOLD);
        mRecentConcernHeading.setTypeface(mLatoFont);
        mIssueWithHeading.setTypeface(mLatoFont);

        mConcernCategories = (NonScrollListView) getView().findViewById(R.id.lst_concern_categories);

        // pos indexes concernCategories; with the list [A, B], tapping the second row sends B's
        // service request id and name to the submit form.
        mConcernCategories.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> adapterView, View view, int pos, long l) {

                String serviceName = concernCategories.get(pos).getServiceName();
                int serviceRequestId = concernCategories.get(pos).getServiceRequestId();

                Intent in = new Intent(context, SubmitParentConcernFormActivity.class);
                in.putExtra("ServiceRequestId", serviceRequestId);
                in.putExtra("ServiceName", serviceName);
                startActivity(in);

            }
        });

        mRecentConcern.setOnClickListener(this);
        mAllConcerns.setOnClickListener(this);

        // Categories are fetched once per view creation, while recent concerns reload in onResume,
        // so coming back from the submit form refreshes the preview.
        getServiceCategories();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On each resume the screen name and a PAGE event are logged; the user name comes from
        // preferences, or "" when the key is absent.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Parent Concern Form Screen",null);

        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_PARENT_CONCERN_FORM", bundle);
        // Because onActivityCreated runs before onResume, context and mSharedPref are already set
        // when this is called.
        getRecentConcerns();
    }

    @Override
    public void onClick(View view) {
        // One listener serves both text views, so the view reference decides which action runs.
        if(view == mAllConcerns) {
            Intent in = new Intent(context, ParentConcernRequestsActivity.class);
            startActivity (in);
        } else if (view == mRecentConcern) {
            // With an empty list, because there are no concerns or no response has arrived yet, a
            // tap on the preview does nothing.
            if(concerns.size() > 0) {
                int index = 0;
                Intent in = new Intent(context, ParentConcernsDetailsActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Every field of concern 0 goes into the extras, so the details screen gets its
                // data from the intent alone.
                in.putExtra("CreatedDate", concerns.get(index).getCreatedDate());
                in.putExtra("TicketNumber", concerns.get(index).getTicketNumber());
                in.putExtra("ServiceName", concerns.get(index).getServiceName());
                in.putExtra("Message", concerns.get(index).getMessage());
                in.putExtra("FileName", concerns.get(index).getFileName());
                in.putExtra("Remarks", concerns.get(index).getRemarks());
                in.putExtra("IsSatisfied", concerns.get(index).isSatisfied());
                in.putExtra("IsZonal", concerns.get(index).isZonal());
                in.putExtra("Status", concerns.get(index).getStatus());
                in.putExtra("ServiceRequestTicketId", concerns.get(index).getServiceRequestTicketId());
                startActivity(in);

            }
        }
    }

    private void getRecentConcerns() {
        // Network state is checked on each call. When offline, a toast is shown, no task starts,
        // and both sections keep their current visibility and text.
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetRecentConcernsResult().execute();
        } else {
            Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getServiceCategories() {
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetServiceCategoriesResult().execute();
        } else {
            Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the same connectivity test, then starts the owner check for one category, carrying its
     * id and name through to the submit form.
     */
    private void getServiceRequestOwner(int serviceRequestId, String serviceName) {
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetServiceRequestOwner(serviceRequestId, serviceName).execute();
        } else {
            Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server about a category using the branch id and the service request id. A result of
     * "1", compared case-insensitively as a string, opens the submit form; any other value shows a
     * dialog; a missing property or a null response shows Utility's alert.
     */
    public class GetServiceRequestOwner extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the worker thread's
         * writes visible to the UI-thread callback.
         */
        SoapObject soapObject;
        int serviceRequestId;
        String serviceName;

        GetServiceRequestOwner (int serviceRequestId, String serviceName) {
            this.serviceRequestId = serviceRequestId;
            this.serviceName = serviceName;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure, including a NumberFormatException from branchId, is swallowed here
                // and leaves soapObject null, which onPostExecute treats as a failed call.
                soapObject = SoapObjectProvider.GetServiceRequestOwner (context, Integer.parseInt(branchId), serviceRequestId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused, because the outcome travels through the soapObject
            // field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The shared progress dialog is dismissed before any navigation or dialog is shown.
            if(mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if(soapObject != null) {
                    if(soapObject.getProperty("Get_ServiceRequestOwnerResult") != null) {
                        if (soapObject.getProperty("Get_ServiceRequestOwnerResult").toString().equalsIgnoreCase("1")) {
                                Intent in = new Intent(context, SubmitParentConcernFormActivity.class);
                                in.putExtra("ServiceRequestId", serviceRequestId);
                                in.putExtra("ServiceName", serviceName);
                                startActivity(in);

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("Coming soon...")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }

                    } else {
                        Utility.showAlertDialog(getActivity());
                    }
                } else {
                    Utility.showAlertDialog(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // An exception while handling the response shows a toast and finishes the hosting
                // activity, which closes the whole screen.
                activity.finish();
            }
        }
    }

    public class GetServiceCategoriesResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The organisation id, not the branch id, selects the categories.
                soapObject = SoapObjectProvider.GetServiceCategories(context, Integer.parseInt(organisationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if(mProgressbar.isShowing()) mProgressbar.dismiss();
            try {
                if(soapObject != null) {
                    // The category list is expected as a JSON array string inside this property.
                    if(soapObject.getProperty("Get_ServiceRequestsResult") != null) {

                        String GetServiceCategoriesResult = soapObject.getProperty("Get_ServiceRequestsResult").toString();
                        // clear() empties the old list, and then the field is reassigned to the
                        // new list Gson returns. If the body parses to null, the size check
                        // throws, and the catch block shows a toast and finishes the activity.
                        concernCategories.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ParentConcernCategoriesModelClass>>(){}.getType();
                        concernCategories = gson.fromJson(GetServiceCategoriesResult, type);
                        // A new adapter is built on each response so that it wraps the new list
                        // instance, keeping row positions aligned with concernCategories.
                        ParentConcernCategoriesAdapter adapter = new ParentConcernCategoriesAdapter(context, concernCategories);
                        mConcernCategories.setAdapter(adapter);

                        if(concernCategories.size() > 0) {
                            mConcernCategoriesLL.setVisibility(View.VISIBLE);
                        } else {
                            mConcernCategoriesLL.setVisibility(View.GONE);
                        }

                    } else {
                        Utility.showAlertDialog(getActivity());
                    }
                } else {
                    Utility.showAlertDialog(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    public class GetRecentConcernsResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Identifies the concerns by user id and enrollment id; the third argument is
                // passed as 0.
                soapObject = SoapObjectProvider.GetServiceTicketsRaisings(context, Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if(soapObject != null) {
                    if(soapObject.getProperty("Get_ServiceTicketsRaisingsResult") != null) {

                        String GetServiceRequestsResult = soapObject.getProperty("Get_ServiceTicketsRaisingsResult").toString();
                        concerns.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ParentConcernsModelClass>>(){}.getType();
                        concerns = gson.fromJson(GetServiceRequestsResult, type);
                        // A non-empty list puts concern 0's message in the preview with a
                        // right-side arrow drawable. An empty list shows placeholder text and
                        // clears the drawable, and a tap on the preview then does nothing.
                        if(concerns.size() > 0) {
                            mRecentConcern.setText(concerns.get(0).getMessage());
                            mRecentConcern.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
                        } else {
                            mRecentConcern.setText("No Recent Concerns");
                            mRecentConcern.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        // The section is shown for both outcomes, so the placeholder is visible
                        // when there are no concerns.
                        mRecentConcernLL.setVisibility(View.VISIBLE);
                    } else {
                        Utility.showAlertDialog(getActivity());
                    }
                } else {
                    Utility.showAlertDialog(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // As in the other tasks, a failure while handling the response closes the hosting
                // activity.
                activity.finish();
            }
            // Unlike the other two tasks, this task dismisses the dialog after handling the
            // response, including after the catch path has run.
            if(mProgressbar.isShowing()) mProgressbar.dismiss();
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu must contain action_search; otherwise findItem returns null and setVisible
        // throws.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

}
