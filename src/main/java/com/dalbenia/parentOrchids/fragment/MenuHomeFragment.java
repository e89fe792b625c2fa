/*
 * Home screen fragment that reads the user's IDs and social links from shared preferences and, on
 * each resume, loads a favourites carousel and a module list from SOAP calls, then routes taps on
 * module entries. Loading is chained: GetFavouriteMenuList runs first, and its onPostExecute calls
 * getMenuData only when the favourites result property is non-null. Module taps come back through
 * moveToMenu, which this fragment passes to ModuleAdapter as itself. The design-content entry
 * instead runs GetStudentDetailsLearning and then a Retrofit call to choose which pack view to
 * open. Every step shows and dismisses the one shared progress dialog.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.DesignMateContentActivity;
import com.dalbenia.parentOrchids.activity.FeeActivity;
import com.dalbenia.parentOrchids.activity.NavigationActivity;
import com.dalbenia.parentOrchids.activity.SchoolStoreHomeActivity;
import com.dalbenia.parentOrchids.activity.WebViewActivity;
import com.dalbenia.parentOrchids.adapter.FavouriteViewPagerAdapter;
import com.dalbenia.parentOrchids.adapter.ModuleAdapter;
import com.dalbenia.parentOrchids.interfaces.MoveToMenu;
import com.dalbenia.parentOrchids.model.ApiResponse;
import com.dalbenia.parentOrchids.model.DesignMateCoursePacksModel;
import com.dalbenia.parentOrchids.model.MenuModelClass;
import com.dalbenia.parentOrchids.model.ModuleModelClass;
import com.dalbenia.parentOrchids.network.ApiClient;
import com.dalbenia.parentOrchids.network.ApiInterface;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.NonScrollListView;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MoveToMenu so ModuleAdapter can call back into it, and OnClickListener for the social
 * icons bound in initializations.
 */
public class MenuHomeFragment extends Fragment
		implements MoveToMenu, View.OnClickListener {

	public static final String TAG = MenuHomeFragment.class.getName();

	private SharedPreferences mSharedPref;
	private SharedPreferences.Editor mEditor;
	private ViewPager pager;
	private CirclePageIndicator mIndicator;

	private Context context;
	private Activity myActivity;
	private MoveToMenu moveToMenu;
	private FirebaseAnalytics mFirebaseAnalytics;

	private ScrollView mScrl;
	private NonScrollListView mMenus;
	private RelativeLayout mFavouritesRL;

	private TransparentProgressDialog mProgressbar;

	/**
	 * IDs default to "0" and are parsed with Integer.parseInt in the background tasks. A
	 * non-numeric value throws inside doInBackground, where it is caught and leaves soapObject
	 * null, so onPostExecute shows the alert dialog.
	 */
	private String organizationName, userID = "0", studentEnrollmentID = "0",
			orgId = "0", userTypeId = "0", branchId = "0",
			academicYearId = "0", dbName = "";

	/**
	 * Filled by GetStudentDetailsLearning from the first row of its result, together with dbName,
	 * and then sent by getCoursePacks. If that result is an empty array, both keep their earlier
	 * values.
	 */
	private int masterClassId;

	/**
	 * Each load assigns a freshly parsed Gson list to these fields and builds a new adapter over
	 * it.
	 */
	private ArrayList<ModuleModelClass> modules = new ArrayList<>();
	private ArrayList<MenuModelClass> favouriteMenus = new ArrayList<>();

	// Social Networking Urls
	private static String facebookUrl = "";
	/**
	 * Read in onActivityCreated. onClick opens one of these only when the string is non-null,
	 * non-empty and not the text "null".
	 */
	private String tumblerUrl = "", twitterUrl = "", blogUrl = "",
			linkedinUrl = "", instagramUrl = "", youtubeUrl = "";
	ImageView facebook, youtube, blog, twitter,
			pinterestIv, instagramIv, googlePlusIv;

	private LinearLayout socialMediaLayout;
	private ConnectivityManager conMgr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_menu_home, container, false);
	}

	/**
	 * Runs before onResume, so the IDs and URLs read here are in place when initializations starts
	 * the network chain.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		myActivity = getActivity();
		context = myActivity.getApplicationContext();
		// Handed to ModuleAdapter in GetMenuDetailResult so module taps reach moveToMenu.
		moveToMenu = this;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(myActivity);

		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		// Each read passes the current field as its default, so a missing key keeps "0" for IDs,
		// null for organizationName and "" for URLs. Because facebookUrl is static, its default is
		// whatever the previous instance stored.
		organizationName = mSharedPref.getString("OrganisationNameKey",
				organizationName);
		userID = mSharedPref.getString("UseridKey", userID);
		studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",
				studentEnrollmentID);
		orgId = mSharedPref.getString("orgnizationIdKey", orgId);
		userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
		branchId = mSharedPref.getString("branchid", branchId);
		academicYearId = mSharedPref.getString("academicyearIdKey",
				academicYearId);
		facebookUrl = mSharedPref.getString("FacebookURL", facebookUrl);
		// Chained assignment: the tumblr key feeds both tumblerUrl and blogUrl, and the blog icon
		// opens that link.
		blogUrl = tumblerUrl = mSharedPref.getString("tumblrUrl", tumblerUrl);
		instagramUrl = mSharedPref.getString("InstagramURL", instagramUrl);
		linkedinUrl = mSharedPref.getString("LinkedInURL", linkedinUrl);
		twitterUrl = mSharedPref.getString("TwitterURL", twitterUrl);
		youtubeUrl = mSharedPref.getString("YouTubeURL", youtubeUrl);
	}

	/**
	 * Runs on every resume. It re-binds the views and restarts the load chain: favourites first,
	 * then the module list once favourites answer.
	 */
	private void initializations() {
		// A new dialog is created on every resume, and onPause dismisses whichever one is current.
		mProgressbar = new TransparentProgressDialog(myActivity,
				R.drawable.spinner_loading_imag);

		mFavouritesRL = (RelativeLayout) getView().findViewById(
				R.id.rl_favourites);
		pager = (ViewPager) getView().findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) getView()
				.findViewById(R.id.indicator);

		mScrl = (ScrollView) getView().findViewById(R.id.scrl);
		mMenus = (NonScrollListView) getView().findViewById(R.id.lst_menus);
		// Zero divider height removes the gap between module rows.
		mMenus.setDividerHeight(0);
		facebook = (ImageView) getView().findViewById(R.id.facebook);
		youtube = (ImageView) getView().findViewById(R.id.youtube);
		blog = (ImageView) getView().findViewById(R.id.blog);
		twitter = (ImageView) getView().findViewById(R.id.twitter);
		socialMediaLayout = (LinearLayout) getView().findViewById(
				R.id.social_media_ll);
		pinterestIv = (ImageView) getView().findViewById(R.id.pinterest);
		instagramIv = (ImageView) getView().findViewById(R.id.instagram_img);
		googlePlusIv = (ImageView) getView().findViewById(R.id.googleplus);

		// All icons share onClick, which tells them apart by comparing view references.
		facebook.setOnClickListener(this);
		blog.setOnClickListener(this);
		youtube.setOnClickListener(this);
		twitter.setOnClickListener(this);
		pinterestIv.setOnClickListener(this);
		instagramIv.setOnClickListener(this);
		googlePlusIv.setOnClickListener(this);

		// The dialog must already exist at this point, because GetFavouriteMenuList.onPreExecute
		// shows it.
		getFavouriteMenuList();
	}

	/**
	 * Called from GetFavouriteMenuList once the favourites have answered, with or without
	 * favourites.
	 */
	private void getMenuData() {
		ConnectivityManager conMgr =

		(ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Needs an active network that is both available and connected. Otherwise only a toast
		// appears and the module list keeps its previous content.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected())// Means
																// connected to
																// Internet
		{
			new GetMenuDetailResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void moveToMenu(MenuModelClass model) {
		String redirectURL = model.getRedirectURL();
		String webViewURL = model.getWebViewURL();
		String menuName = model.getMenuName();

		Intent i;
		if (menuName != null
				&& menuName.equalsIgnoreCase("designmatecontent")) {
			if (Utility.hasNetworkConnection(context)) {
				// This entry takes two network steps: the SOAP student lookup, then getCoursePacks
				// called from its onPostExecute.
				new GetStudentDetailsLearning().execute();
			} else {
				Toast.makeText(context, "Check your Network Connection",
						Toast.LENGTH_SHORT).show();
			}
		} else if (menuName != null
				&& menuName.equalsIgnoreCase("feedetails")) {
			startActivity(new Intent(context, FeeActivity.class));

		} else if (menuName != null
				&& menuName.equalsIgnoreCase("schoolstore")) {
			startActivity(new Intent(context, SchoolStoreHomeActivity.class));
		}
		else if (webViewURL != null && webViewURL.length() > 0
				&& !webViewURL.equalsIgnoreCase("null")) {
			webViewURL = Utility.formURL(context, webViewURL);
			i = new Intent(context, WebViewActivity.class);
			i.putExtra("URL", webViewURL);
			i.putExtra("Title", model.getMenuTitle());
			startActivity(i);

		} else if (redirectURL != null && redirectURL.length() > 0
				&& !redirectURL.equalsIgnoreCase("null")) {
			redirectURL = Utility.formURL(context, redirectURL);
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(redirectURL));
			// The chooser lets the user pick which installed app handles the redirect link.
			Intent chooser = Intent.createChooser(intent, "Choose");
			startActivity(chooser);

		} else {
			i = new Intent(context, NavigationActivity.class);
			i.putExtra("ToActivity", menuName);
			i.putExtra("MenuTitle", model.getMenuTitle());
			startActivity(i);
			// Only this branch finishes the host activity, so pressing back in NavigationActivity
			// does not return to this screen.
			myActivity.finish();

		}
	}

	@Override
	public void onClick(View v) {
		// Facebook is the only link opened without a URL check, because getOpenFacebookIntent
		// itself picks between an app intent and a web intent.
		if (v == facebook) {
			// To launch facebook activity
			Intent facebookIntent = getOpenFacebookIntent(myActivity);
			startActivity(facebookIntent);

		}
		if (v == blog) {
			if (blogUrl != null && blogUrl.length() > 0
					&& !blogUrl.equalsIgnoreCase("null")) {
				Uri uri = Uri.parse(blogUrl);
				Intent blogIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(blogIntent);
			}
		}
		if (v == youtube) {
			if (youtubeUrl != null && youtubeUrl.length() > 0
					&& !youtubeUrl.equalsIgnoreCase("null")) {
				Uri uri = Uri.parse(youtubeUrl);
				Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(youtubeIntent);
			}
		}
		if (v == twitter) {
			if (twitterUrl != null && twitterUrl.length() > 0
					&& !twitterUrl.equalsIgnoreCase("null")) {
				Uri uri = Uri.parse(twitterUrl);
				Intent twitterIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(twitterIntent);
			}
		}
		if (v == instagramIv) {
			if (instagramUrl != null && instagramUrl.length() > 0
					&& !instagramUrl.equalsIgnoreCase("null")) {
				Uri uri = Uri.parse(instagramUrl);
				Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(instagramIntent);
			}
		}
	}

	/**
	 * Static so that it can read the static facebookUrl. If the package lookup throws because the
	 * app is not installed, the catch builds a browser intent from facebookUrl. Otherwise it uses
	 * the fb scheme intent.
	 */
	public static Intent getOpenFacebookIntent(Context context) {
		Intent intent;
		try {
			context.getPackageManager().getPackageInfo(
					"com.facebook.katana", 0); // Checks if FB is even
												// installed.
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("fb://page/000000000000000")); // Tries to make
																// intent with
																// FB's URI
		} catch (Exception e) {
			// Falls back to the page's web url
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
		}

		return intent;
	}

	/**
	 * Uses the same connectivity gate as getMenuData. When offline, neither list loads on this
	 * resume, since the module load only starts from the favourites result.
	 */
	private void getFavouriteMenuList() {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected())// Means
																// connected to
																// Internet
		{
			new GetFavouriteMenuList().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
		// Runs before super.onResume and on every resume, so returning to the fragment rebinds the
		// views and reloads both lists.
		initializations();
		super.onResume();
	}

	@Override
	public void onPause() {
		// initializations assigns mProgressbar during onResume, so it is set by the time onPause
		// runs.
		if (mProgressbar.isShowing())
			mProgressbar.dismiss();
		super.onPause();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Hides the action_home item when the host menu contains one. The null check covers menus
		// without it.
		MenuItem searchItem = menu.findItem(R.id.action_home);
		if (searchItem != null)
			searchItem.setVisible(false);
	}

	/**
	 * Runs on the main thread after GetStudentDetailsLearning has set masterClassId and dbName.
	 * Retrofit's enqueue delivers onResponse and onFailure on the main thread, so both callbacks
	 * may touch the dialog and start activities.
	 */
	private void getCoursePacks() {

		if (mProgressbar != null && !mProgressbar.isShowing()) {
			mProgressbar.show();
		}

		// Create instance for ApiInterface
		ApiInterface apiService = ApiClient.getClient().create(
				ApiInterface.class);

		// Use apiService to make network calls and receive the
		// callback method
		Call<ApiResponse<DesignMateCoursePacksModel>> call = apiService
				.getDesginmateSubscribedCoursePacks(
						masterClassId,
						Integer.parseInt(studentEnrollmentID), dbName);

		// Pass the call back method
		call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
			@Override
			public void onResponse(
					Call<ApiResponse<DesignMateCoursePacksModel>> call,
					Response<ApiResponse<DesignMateCoursePacksModel>> response) {

				// In success cases first we dismiss the dialog and check
				// whether response body is empty or not
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				if (response.body() != null) {

					// Status 1 with subscribed packs opens the subscribed
					// view, anything else opens all packs
					int status = response.body().getStatus();
					Intent in = new Intent(context,
							DesignMateContentActivity.class);

					// Worked cases: status 1 with two packs sends To=Subscribed. Status 1 with an
					// empty list, or any other status, sends To=All.
					if (status == 1) {
						ArrayList<DesignMateCoursePacksModel> coursePacks = response
								.body().getResult();
						if (coursePacks.size() > 0) {
							in.putExtra("To", "Subscribed");
						} else {
							in.putExtra("To", "All");
						}
					} else {
						in.putExtra("To", "All");
					}

					startActivity(in);
				} else {
					// Retrofit gives a null body for non-success HTTP replies, and those also
					// reach this generic alert.
					Utility.showAlertDialog(myActivity);
				}

			}

			@Override
			public void onFailure(
					Call<ApiResponse<DesignMateCoursePacksModel>> call,
					Throwable t) {

				// In failure case first we try to dismiss dialog and show error
				// message to user
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				Utility.showAlertDialog(myActivity);
			}
		});

	}

	/**
	 * Looks up learning details for the stored enrolment and academic year on a background thread,
	 * then hands off to getCoursePacks.
	 */
	public class GetStudentDetailsLearning extends
			AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			if (!mProgressbar.isShowing())
				mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// Any exception, including a failed parse of the stored IDs, is swallowed here and
				// leaves soapObject null, which onPostExecute treats as an error.
				soapObject = SoapObjectProvider
						.GetStudentDetailsLearning(context,
								Integer.parseInt(studentEnrollmentID),
								Integer.parseInt(academicYearId));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar.isShowing())
				mProgressbar.dismiss();

			if (soapObject != null) {
				try {
					if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {

						String studentDetailsLearning = soapObject
								.getProperty("GetStudentDetails_LearningResult")
								.toString();
						JSONArray jsonArray = new JSONArray(
								studentDetailsLearning);
						// Only the first row is read. An empty array skips the assignment but
						// still calls getCoursePacks with the previous masterClassId and dbName.
						if (jsonArray.length() > 0) {

							JSONObject jsonObject = jsonArray.getJSONObject(0);
							// getInt and getString throw JSONException when a key is missing or
							// has the wrong type. The catch below turns that into the alert
							// dialog.
							masterClassId = jsonObject.getInt("MasterClassID");
							dbName = jsonObject.getString("DBName");

						}

						if (Utility.hasNetworkConnection(context)) {
							getCoursePacks();
						} else {
							Toast.makeText(context,
									"Check your Network Connection",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Utility.showAlertDialog(myActivity);
					}
				} catch (Exception e) {

					Utility.showAlertDialog(myActivity);
					e.printStackTrace();
				}
			} else {
				Utility.showAlertDialog(myActivity);

			}
		}
	}

	/**
	 * First link of the load chain. Fetches favourites for the stored organisation, user type and
	 * branch.
	 */
	public class GetFavouriteMenuList extends
			AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				soapObject = SoapObjectProvider.GetFavouriteMenuList(context,
						Integer.parseInt(orgId),
						Integer.parseInt(userTypeId),
						Integer.parseInt(branchId));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar != null && mProgressbar.isShowing())
				mProgressbar.dismiss();

			if (soapObject != null) {
				try {
					// If the result property is null, nothing is shown and getMenuData is not
					// called, so the module list stays unloaded without an alert.
					if (soapObject
							.getProperty("Get_MobileApp_FavouriteMenuListResult") != null) {

						String menuResponse = soapObject
								.getProperty(
										"Get_MobileApp_FavouriteMenuListResult")
								.toString();

						// The service answers "0" when there is nothing to show. In that case the
						// favourites area is hidden; the module list is requested either way.
						if (!menuResponse.equals("0")) {

							Gson gson = new Gson();
							Type type = new TypeToken<ArrayList<MenuModelClass>>() {
							}.getType();
							favouriteMenus.clear();
							favouriteMenus = gson.fromJson(menuResponse, type);

							FavouriteViewPagerAdapter adapter = new FavouriteViewPagerAdapter(
									context, myActivity, favouriteMenus);
							pager.setAdapter(adapter);
							mIndicator.setViewPager(pager);

							// Worked example: five favourites show both the area and the page
							// indicator, three show the area without the indicator, and an empty
							// array hides the area.
							if (favouriteMenus.size() > 0) {
								mFavouritesRL.setVisibility(View.VISIBLE);
								if (favouriteMenus.size() > 4) {
									mIndicator.setVisibility(View.VISIBLE);
								} else {
									mIndicator.setVisibility(View.GONE);
								}
							} else {
								mFavouritesRL.setVisibility(View.GONE);
							}
						} else {
							mFavouritesRL.setVisibility(View.GONE);
						}
						// Reached after both a "0" reply and a parsed reply, so the module load
						// follows every favourites result whose property is non-null.
						getMenuData();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Constants.showAlertDialog(myActivity);
				}
			} else {
				Constants.showAlertDialog(myActivity);

			}
		}
	}

	/**
	 * Second link of the chain. Fills the module list and passes moveToMenu to ModuleAdapter so
	 * taps come back to this fragment.
	 */
	public class GetMenuDetailResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				soapObject = SoapObjectProvider
						.GetMenuListNew(context, Integer.parseInt(orgId),
								Integer.parseInt(userTypeId),
								Integer.parseInt(branchId));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar != null && mProgressbar.isShowing())
				mProgressbar.dismiss();

			if (soapObject != null) {
				try {
					if (soapObject.getProperty("GetMobileAppMenuList_NewResult") != null) {

						String menuResponse = soapObject
								.getProperty("GetMobileAppMenuList_NewResult")
								.toString();

						// A "0" reply skips this block, leaving the previous adapter, scroll
						// position and social layout unchanged.
						if (!menuResponse.equals("0")) {

							Gson gson = new Gson();
							Type type = new TypeToken<ArrayList<ModuleModelClass>>() {
							}.getType();
							modules.clear();
							modules = gson.fromJson(menuResponse, type);

							ModuleAdapter adapter = new ModuleAdapter(context,
									myActivity, modules, moveToMenu);
							mMenus.setAdapter(adapter);
							// Scrolls the outer ScrollView back to the top after the list adapter
							// is replaced.
							mScrl.smoothScrollTo(0, 0);

							// The social media row is hidden whenever a parsed module list is
							// shown.
							socialMediaLayout.setVisibility(View.GONE);

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					Constants.showAlertDialog(myActivity);
				}
			} else {
				// A null soapObject, caused by any exception in doInBackground, shows the shared
				// alert instead of a list.
				Constants.showAlertDialog(myActivity);

			}
		}
	}
}
