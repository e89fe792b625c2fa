/*
 * Shows the learning content files of one topic in a grid, under a collapsing toolbar titled with
 * the topic name. onCreate reads the topic, chapter and subject ids and names from the intent
 * extras and asks for permissions on API 23 and above. It then runs initializations to pick a
 * subject picture and wire the explore and profile buttons. Every onResume logs analytics and,
 * when the network is up, runs GetChapterTopics, which fetches the topic content over SOAP, parses
 * the JSON array into models and binds them to the grid. If
 * LearningTopicContentsAdapter.analyticsId is positive after binding, UpdateTeachingPlanAnalytics
 * sends it and then resets it to 0.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.LearningTopicContentsAdapter;
import com.dalbenia.parentOrchids.model.LearningTopicContentModelClass;
import com.dalbenia.parentOrchids.utils.MyGridView;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class LearningTopicWiseContentActivity extends PermissionsActivity {

	private static final String TAG = LearningTopicWiseContentActivity.class.getName();
	Activity activity;
	Context context;
	FirebaseAnalytics mFirebaseAnalytics;

	private TransparentProgressDialog mProgressbar;

	int topicId, chapterId, subjectId;
	String subject;
	ArrayList<LearningTopicContentModelClass> topicContents = new ArrayList<>();
	
	MyGridView mTopicContent;
	TextView mSubject;
	ImageView mSubjectImage;
	LinearLayout mExploreLL, mProfileLL;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learning_topic_wise_content);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		activity = this;
		context = activity.getApplicationContext();

		mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getMultiplePermissions();
		}


		Bundle b = getIntent().getExtras();
		// Each default is the field's current value, which is 0 on a new instance, so a missing
		// extra leaves that id at 0.
		topicId = b.getInt("TopicId", topicId);
		chapterId = b.getInt("ChapterId", chapterId);
		subjectId = b.getInt("SubjectId", subjectId);

		// Falls back to the app name when no topic name is passed. It is trimmed before being set
		// as the toolbar title.
		String topicName = getIntent().getExtras().getString("TopicName", getResources().getString(R.string.app_name));
		subject = getIntent().getExtras().getString("SubjectName", "");

		CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
		collapsingToolbar.setTitle(topicName.trim());

		collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
		collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);


		initializations();

	}

	private void initializations() {

		mSubject = (TextView) findViewById(R.id.txv_subject);
		mSubjectImage = (ImageView) findViewById(R.id.img_subject);

		mTopicContent = (MyGridView) findViewById(R.id.grid_topic_content);
		mExploreLL = (LinearLayout) findViewById(R.id.ll_explore);
		mProfileLL = (LinearLayout) findViewById(R.id.ll_profile);

		mSubject.setText(subject);
		// Keywords are tested in a fixed order and the first match wins. For example, "English
		// Language" contains "english" and gets the English picture, "Social Science" gets the
		// social one, and a subject matching no keyword gets the random picture.
		if (subject.toLowerCase().contains("english")) {
			mSubjectImage.setImageResource(R.drawable.english);
		} else if (subject.toLowerCase().contains("social")) {
			mSubjectImage.setImageResource(R.drawable.social);
		} else if (subject.toLowerCase().contains("language")) {
			mSubjectImage.setImageResource(R.drawable.language);
		} else if (subject.toLowerCase().contains("math")) {
			mSubjectImage.setImageResource(R.drawable.maths);
		} else if (subject.toLowerCase().contains("science")) {
			mSubjectImage.setImageResource(R.drawable.science);
		} else if (subject.toLowerCase().contains("computer")) {
			mSubjectImage.setImageResource(R.drawable.computer);
		} else {
			mSubjectImage.setImageResource(R.drawable.random);
		}

		mExploreLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes LearningActivity through its static reference, then this screen, so
				// both close and the user returns to whatever was beneath them.
				if (LearningActivity.activity != null) {
					LearningActivity.activity.finish();
				}
				// Uses the outer instance explicitly because inside the listener "this" is the
				// anonymous click listener.
				LearningTopicWiseContentActivity.this.finish();
			}
		});

		mProfileLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(LearningTopicWiseContentActivity.this, ProfileTabsActivity.class);
				startActivity(i);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		mFirebaseAnalytics.setCurrentScreen(LearningTopicWiseContentActivity.this, "Learning Topic Wise Screen", null /* class override */);

		Bundle bundle = new Bundle();
		SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
		mSharedPref.edit();
		// The stored user name, or an empty string if none is stored, goes into the
		// PAGE_LEARNING_TOPIC_CONTENT event as user_name.
		bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
		mFirebaseAnalytics.logEvent("PAGE_LEARNING_TOPIC_CONTENT", bundle);

		if (Utility.hasNetworkConnection(context)) {
			// Running the load in onResume rather than onCreate re-fetches the content every time
			// the screen comes back to the front, for example after returning from the profile
			// screen.
			new GetChapterTopics().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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

	public class GetChapterTopics extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			// The dialog is shown on the main thread before the background call starts.
			// onPostExecute dismisses it before looking at the result.
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				// An exception here leaves soapObject null, which onPostExecute turns into the
				// alert dialog.
				soapObject = SoapObjectProvider.GetLearningContentByTopic(context, topicId);
				Log.e(TAG, "soapObject:: " + soapObject);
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
					if (soapObject.getProperty("Get_LearningContentByTopicResult") != null) {
						String topicContentResult = soapObject.getProperty("Get_LearningContentByTopicResult").toString();
						Log.e(TAG, "Get_LearningContentByTopicResult" + topicContentResult);
						// A result that is not a JSON array throws here, goes to the catch, and
						// the alert is shown.
						JSONArray jsonArray = new JSONArray(topicContentResult);
						ArrayList<LearningTopicContentModelClass> parsedContents = new ArrayList<>();

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							LearningTopicContentModelClass model = new LearningTopicContentModelClass();
							// Every element must carry all four keys. A missing key makes
							// getString or getInt throw, the catch below shows the alert, and the
							// list and adapter stay as they were.
							model.setTopicFileName(json.getString("TopicFileName"));
							model.setTopicFilePath(json.getString("TopicFilePath"));
							model.setTypeName(json.getString("TypeName"));
							model.setFileId(json.getInt("FileID"));

							parsedContents.add(model);
						}

						// Clearing and refilling keeps the same topicContents list object rather
						// than swapping in parsedContents.
						topicContents.clear();
						topicContents.addAll(parsedContents);

						// A new adapter is built on every successful load and receives the
						// subject, chapter and topic ids taken from the intent.
						LearningTopicContentsAdapter adapter = new LearningTopicContentsAdapter(context, activity, topicContents, subjectId, chapterId, topicId);
						mTopicContent.setAdapter(adapter);

						// The static analyticsId on the adapter class acts as a pending-update
						// flag: only a positive value causes a send. Offline, the value is left as
						// it is.
						if (LearningTopicContentsAdapter.analyticsId > 0) {
							if (Utility.hasNetworkConnection(context)) {
								new UpdateTeachingPlanAnalytics().execute();
							} else {
								Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
							}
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
		}
	}

	/**
	 * Runs with no progress dialog and ignores the server's reply. Its only visible effect in this
	 * class is clearing the pending analytics id.
	 */
	public class UpdateTeachingPlanAnalytics extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected String doInBackground(String... arg0) {

			try {
				// The static id is read when the background work runs, not when the task was
				// created.
				soapObject = SoapObjectProvider.UpdateLearningAnalytics(context, LearningTopicContentsAdapter.analyticsId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// Reset to 0 whatever the call returned, including when it threw, so a given id is
			// sent at most once per trigger.
			LearningTopicContentsAdapter.analyticsId = 0;
		}
	}
}
