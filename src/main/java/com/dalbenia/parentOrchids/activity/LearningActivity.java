/*
 * Shows the learning chapters of one subject, with the subject picked from a drop-down list in the
 * action bar and each chapter shown as a tab over a ViewPager. onCreate reads the enrollment and
 * academic-year ids from shared preferences and builds the progress dialog. It then calls
 * initializations, which parses the subject list from the intent's JSON extra and installs it as
 * the list navigation. Choosing a subject stores its id and name and, when the network is up,
 * starts GetSubjectChapters. That task makes the SOAP call on a background thread, then parses the
 * chapters with Gson on the main thread and rebuilds the tabs and pager adapter. Every failure
 * path shows the same generic alert dialog.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.LearningChaptersPagerAdapter;
import com.dalbenia.parentOrchids.model.LearningChapterModelClass;
import com.dalbenia.parentOrchids.model.LearningSubjectsModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class LearningActivity extends AppCompatActivity
		implements
			ActionBar.OnNavigationListener {

	private static final String TAG = LearningActivity.class.getName();
	/**
	 * Holds the most recently created instance so that LearningTopicWiseContentActivity's explore
	 * button can finish this screen. It is set in onCreate and never cleared here.
	 */
	public static Activity activity;
	Context context;

	TabLayout tabLayout;
	ViewPager viewPager;

	private TransparentProgressDialog mProgressbar;

	String studentEnrollmentId, academicYearId;
	ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<LearningSubjectsModelClass>();
	ArrayList<LearningChapterModelClass> chapters = new ArrayList<LearningChapterModelClass>();

	int subjectId;
	String subjectName;

	@Override
	protected void onResume() {
		super.onResume();

		FirebaseAnalytics.getInstance(LearningActivity.this).setCurrentScreen(LearningActivity.this, "Learning Screen", null /* class override */);

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_learning);

		activity = this;
		context = activity.getApplicationContext();

		SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		// The default passed in is the field's current value, which is null on a fresh instance,
		// so a missing key leaves the id null.
		studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
		academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);

		mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

		initializations();

	}

	private void initializations() {

		tabLayout = (TabLayout)findViewById(R.id.tabs);

        viewPager = (ViewPager)findViewById(R.id.pager);

		Bundle b = getIntent().getExtras();
		// Index of the subject to preselect, defaulting to 0. The same index is passed to
		// setSelectedNavigationItem below, so it must be within the parsed list.
		int subjectPos = b.getInt("SubjectPos", 0);
		String subjectJson = b.getString("SubjectsJson", "");
		subjects.clear();
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<LearningSubjectsModelClass>>(){}.getType();
		subjects = gson.fromJson(subjectJson, type);

		((AppCompatActivity)activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity)activity).getSupportActionBar().setDisplayUseLogoEnabled(false);
		((AppCompatActivity)activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
		((AppCompatActivity)activity).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		// ArrayAdapter shows each subject through its toString() in the text1 view, in the order
		// of the subjects list, so drop-down positions match list indexes.
		ArrayAdapter<LearningSubjectsModelClass> aAdpt = new ArrayAdapter<LearningSubjectsModelClass>(context, R.layout.navigation_drop_list, R.id.text1, subjects);
		((AppCompatActivity)activity).getSupportActionBar().setListNavigationCallbacks(aAdpt, this);
		((AppCompatActivity)activity).getSupportActionBar().setSelectedNavigationItem(subjectPos);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home/up arrow behaves exactly like the back button. Other items go to the default
		// handling.
		boolean z = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				super.onBackPressed();
				z = true;
				break;
			default:
				z = super.onOptionsItemSelected(item);
		}
		return z;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		// itemPosition indexes subjects in adapter order. The id and name are kept in fields
		// because the background task and the pager adapter read them later.
		subjectId = subjects.get(itemPosition).getSubjectId();
		subjectName = subjects.get(itemPosition).getSubjectName();
		if (Utility.hasNetworkConnection(context)) {
			new GetSubjectChapters().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}

		// Returns true whether or not a load was started, so the selection counts as handled even
		// when offline.
		return true;
	}

	/**
	 * soapObject is written in doInBackground and read in onPostExecute. AsyncTask runs these in
	 * that order, so the read sees the fetched value, or null if the call threw.
	 */
	public class GetSubjectChapters extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				soapObject = SoapObjectProvider.GetSubjectChapters(context, subjectId);
				Log.e(TAG, "soapObject:: " + soapObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar != null && mProgressbar.isShowing()) {
				// The dialog is dismissed before the result is checked, so it closes on success
				// and failure alike.
				mProgressbar.dismiss();
			}
			if (soapObject != null) {
				try {
					if (soapObject.getProperty("Get_SubjectChaptersResult") != null) {
						String chapterResult = soapObject.getProperty("Get_SubjectChaptersResult").toString();
						Log.e(TAG, "Get_ClassSubjectsResult" + chapterResult);
						chapters.clear();
						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<LearningChapterModelClass>>(){}.getType();
						// Replaces the chapters list with the parsed one. The tabs and the pager
						// adapter both take their chapter order from this list.
						chapters = gson.fromJson(chapterResult, type);

						for (LearningChapterModelClass model : chapters) {
							TabLayout.Tab tab = tabLayout.newTab().setText(model.getChapterName());
							tabLayout.addTab(tab);
						}
						tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
						tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
						tabLayout.setTabTextColors(getResources().getColor(R.color.dark_gray), getResources().getColor(R.color.colorPrimary));

                        // Clearing first means a second subject selection does not leave the
                        // previous tab-sync listener attached alongside the new one.
                        viewPager.clearOnPageChangeListeners();
                        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                        tabLayout.setupWithViewPager(viewPager);

						tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
							@Override
							public void onTabSelected(TabLayout.Tab tab) {
								viewPager.setCurrentItem(tab.getPosition());
							}

							@Override
							public void onTabUnselected(TabLayout.Tab tab) {

							}

							@Override
							public void onTabReselected(TabLayout.Tab tab) {

							}
						});

						// The adapter receives the subject id and name as they stand when the
						// result arrives, so a later subject change needs a new task and a new
						// adapter.
						LearningChaptersPagerAdapter adapter = new LearningChaptersPagerAdapter(getSupportFragmentManager(), chapters, subjectName, subjectId);
						viewPager.setAdapter(adapter);

						// Each load starts at the first chapter, whichever tab was open before.
						viewPager.setCurrentItem(0);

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
		}
	}
}
