/*
 * Hosts two tabs, "Health Details" and "Health History", over a ViewPager. initializations builds
 * the tabs, gives the pager a HealthViewPagerAdapter sized by the tab count, and links the two
 * both ways: swiping the pager moves the tab indicator, and choosing a tab moves the pager.
 * onResume reports the screen to Firebase Analytics.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.adapter.HealthViewPagerAdapter;

public class HealthTabsFragment extends Fragment {


    private Activity activity;
    /**
     * This static field is set in initializations, so it is shared by every instance and holds
     * whatever the latest one stored.
     */
    public static SharedPreferences mSharedPref;
    Context context;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain the tabs and pager views used in initializations.
        return inflater.inflate(R.layout.activity_maintabs_new,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // initializations calls getView(), which onCreateView's inflated layout has already
        // supplied by the time onActivityCreated runs.
        initializations();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mSharedPref.edit();
        // This is logged on each resume with the stored user name, or an empty one if none is
        // stored.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Health Tabs Screen", null /* class override */);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_HEALTH", bundle);
    }

    @SuppressLint("NewApi")
    private void initializations() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        // The order in which tabs are added fixes their positions, 0 and 1, and the adapter
        // receives a count of 2; tab positions map straight to pager pages.
        tabLayout.addTab(tabLayout.newTab().setText("Health Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Health History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);

        // Child pages are managed by this fragment's child manager.
        HealthViewPagerAdapter adapter = new HealthViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        // The pager and its pages belong to this fragment's child fragment manager, so they live
        // and die with this fragment.
        viewPager.setAdapter(adapter);
        // This listener moves the tab indicator when the user swipes pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This is the opposite direction, where a tap on a tab selects the page at the
                // same index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
