/*
 * Shows the student's library book log. onActivityCreated reads the student, academic year and
 * organisation ids from shared preferences, builds the views and starts GetLibraryResult once, if
 * a network is connected; onResume only logs the page view to Firebase Analytics. The task calls
 * getLibraryResult off the main thread, parses the GetBooksLog_AppResult JSON into
 * LibraryModelClass rows and hands them to LibraryAdapter. mLibraryList is shared by the task and
 * the click listener, which copies the tapped row's fields into extras for DetailLibraryActivity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.DetailLibraryActivity;
import com.dalbenia.parentOrchids.adapter.LibraryAdapter;
import com.dalbenia.parentOrchids.model.LibraryModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Library section (menu "library"). It lists the books issued to the student in the current
 * academic year from GetBooksLog_App, and a tap opens that book in DetailLibraryActivity.
 */
public class LibraryClassFragment extends Fragment {

    /**
     * The "0" defaults let parseInt run when nothing has been stored.
     */
    String studentEnrollmentId = "0", acadamicYearId = "0", orgId = "0";
    Activity activity;
    Context context;
    private ConnectivityManager conMgr;
    ListView mListView;
    TextView mShowNodataText;
    SharedPreferences mSharedPref;
    Typeface fontMuseo;
    TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Starts empty and is later replaced by the parsed list. The click listener indexes it by row
     * position, so it must be the same list the adapter was given.
     */
    ArrayList<LibraryModelClass> mLibraryList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The container only supplies layout parameters; attaching is left to the system.
        return inflater.inflate(R.layout.fragment_library_class, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Library Screen", null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        // This runs on every resume, so each return logs a page view but does not fetch the data
        // again.
        mFirebaseAnalytics.logEvent("PAGE_LIBRARY", bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        acadamicYearId = mSharedPref.getString("academicyearIdKey", acadamicYearId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        // SetUpUI must run first, because it creates the progress dialog and the list view that
        // the task uses.
        SetUpUI();
        loadLibraryDetails();
    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_library);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        // Both views stay hidden until the result decides which one to show.
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);

        // pos is the adapter position. It lines up with mLibraryList because the adapter was built
        // from that same list.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                LibraryModelClass model = mLibraryList.get(pos);
                Intent in = new Intent(context, DetailLibraryActivity.class);
                // Each field goes under its own key, and DetailLibraryActivity must read the same
                // keys.
                in.putExtra("BookTitle", model.getBookTitle());
                in.putExtra("Author", model.getAuthor());
                in.putExtra("BookStatus", model.getBookStatus());
                in.putExtra("IssueDate", model.getIssueDate());
                in.putExtra("ReturnDate", model.getReturnDate());
                in.putExtra("AccessNumber", model.getAccessNumber());
                startActivity(in);
            }
        });
    }

    private void loadLibraryDetails() {
        // All three network checks must pass; otherwise only a toast is shown and nothing is
        // loaded.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetLibraryResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetLibraryResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric stored id makes parseInt throw here; the exception is printed and
                // soapObject stays null.
                soapObject = SoapObjectProvider.getLibraryResult(context,
                        Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(acadamicYearId),
                        Integer.parseInt(orgId));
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
            // All result handling sits in one try, so a parsing failure shows the retry toast and
            // leaves both views as they were.
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GetBooksLog_AppResult") != null) {
                        String getBooksLogResult = soapObject.getProperty("GetBooksLog_AppResult").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<LibraryModelClass>>() {
                        }.getType();
                        // The list reference is replaced rather than filled, so from now on the
                        // click listener sees the new rows.
                        mLibraryList = gson.fromJson(getBooksLogResult, type);
                        LibraryAdapter mAdapter = new LibraryAdapter(context, mLibraryList);
                        mListView.setAdapter(mAdapter);
                        // Example: three books give size 3, so the list is shown and the no-data
                        // text hidden; an empty array shows the no-data text instead.
                        if (mLibraryList.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    // A null soapObject means the call failed or threw in the background.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        // The dialog is dismissed on pause so it is not left over other screens; the task itself
        // is not cancelled and keeps running.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the search action while this screen is shown; no items are added.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }
}
