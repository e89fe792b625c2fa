/*
 * Hosts a two-page message screen in which a fixed TabLayout with "Regular Messages" and "SMS
 * Messages" drives a ViewPager. The pages come from MessagesViewPagerAdapter through this
 * fragment's child fragment manager. Swiping the pager moves the tab indicator and tapping a tab
 * moves the pager, so the two stay in step. The options menu inflates search_menu, hides its
 * search item and routes two items to onMenuItemClick. onCreate obtains analytics, which onResume
 * then uses to log the screen.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.MenuHomeActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.adapter.MessagesViewPagerAdapter;

@SuppressLint("InlinedApi") public class MessagesTabsFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
private Activity activity;
Context context;

/**
 * Public and static, so the preferences loaded in initializations can be reached without an
 * instance of this fragment.
 */
public static SharedPreferences mSharedPref ; 

@Override
@SuppressLint("NewApi")
public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
    
    return inflater.inflate(R.layout.activity_maintabs_new, container, false);
}

@Override
public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	setHasOptionsMenu(true);

	activity = getActivity();
	context = activity.getApplicationContext();
	
	// initializations calls getView(), which is set by now because onCreateView has returned the
	// layout.
	initializations();

	
	
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	//Initiate analytics.
	mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
}

@Override
public void onResume() {
	super.onResume();

	//Screen to track.
	mFirebaseAnalytics.setCurrentScreen(getActivity(), "Message Tabs Screen", null);

	//User interaction to log.
	Bundle params = new Bundle();
	mFirebaseAnalytics.logEvent("PAGE_MESSAGES_TABS", params);

}

FirebaseAnalytics mFirebaseAnalytics;

@SuppressLint("NewApi") private void initializations() {

mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
	// Adding Tabs dynamically
	TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
	tabLayout.addTab(tabLayout.newTab().setText("Regular Messages"));
	tabLayout.addTab(tabLayout.newTab().setText("SMS Messages"));
	tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
	tabLayout.setTabMode(TabLayout.MODE_FIXED);
	
	 
	
	// Creating ViewPager and ViewPagerAdapter
	final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
	// The pages are built through this fragment's child manager.
	final MessagesViewPagerAdapter adapter = new MessagesViewPagerAdapter(getChildFragmentManager(),
	        tabLayout.getTabCount());
	// The adapter receives the tab count, 2 here, so the number of pages matches the tabs added
	// above.
	viewPager.setAdapter(adapter);
	 
	// Adding ViewPager to the TabLayout.
	viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
	
	// Adding a listener to listen when user has clicked on the Tab.
	tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
	

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Keeps the pager in step when a tab is tapped; reselecting or leaving a tab needs no
		// action.
		viewPager.setCurrentItem(tab.getPosition());
		
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
  
		
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
   
	} 
	});
	
}

@Override 
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.search_menu, menu);

    SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    // Hidden at this level; MessagesFragment turns it back on for its page.
    searchItem.setVisible(false);
    MenuItem item=menu.findItem(R.id.action_undo);
    item.setOnMenuItemClickListener(this);
    MenuItem item1=menu.findItem(R.id.notification);
    item1.setOnMenuItemClickListener(this);
 
}

@Override
public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
        case R.id.action_undo:
            // When the check holds, the profile screen is started. The activity is finished
            // in either case.
            if (MenuHomeActivity.myActivity == null) {
                Intent i = new Intent(context, ProfileActivity.class);
                activity.startActivity(i);
            }
            activity.finish();
            break;
        case R.id.notification:

            AlertsFragment alert = new AlertsFragment();
            FragmentManager fragmentManager =  getFragmentManager();
            // Swaps whatever is in content_navigation for a new AlertsFragment; no back-stack
            // entry is added, so Back does not return to these tabs.
            fragmentManager.beginTransaction().replace(R.id.content_navigation, alert).commit();
            break;
    }
    // Fragment's default onOptionsItemSelected returns false, so the click is reported as not
    // consumed.
    return super.onOptionsItemSelected(item);
}
}
