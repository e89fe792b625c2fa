/*
 * Hosts the fee screens as three scrollable tabs over a ViewPager whose pages come from
 * FeeDetailsViewPagerAdapter. Swipes move the selected tab and tab taps move the pager, so the two
 * stay in step. The options menu hides search, closes the activity from the undo item and swaps in
 * AlertsFragment from the notification item.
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

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.MenuHomeActivity;
import com.dalbenia.parentOrchids.activity.ProfileActivity;
import com.dalbenia.parentOrchids.adapter.FeeDetailsViewPagerAdapter;

public class FeeDetailsTabsFragment extends Fragment implements MenuItem.OnMenuItemClickListener{
    private Activity activity;
    /**
     * Public and static, so the preferences handle is shared by every instance and other classes
     * can reach it; it is reassigned each time initializations runs.
     */
    public static SharedPreferences mSharedPref;
    Context context;
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_maintabs_new,container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();
        initializations();
    }
    @SuppressLint("NewApi")
    private void initializations() {
        // Initializing the TabLayout
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Tabs are added before the adapter is created because the adapter's page count comes from
        // getTabCount(), which is 3 here; tab positions map one to one onto page positions.
        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Make Payment"));
        tabLayout.addTab(tabLayout.newTab().setText("Transactions"));
        tabLayout.addTab(tabLayout.newTab().setText("Online Transactions Status"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Initializing ViewPager
        final ViewPager viewPager = (ViewPager)getView().findViewById(R.id.pager);
        // Creating TabPagerAdapter adapter
        FeeDetailsViewPagerAdapter pagerAdapter = new FeeDetailsViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Set TabSelectedListener
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Together with the page-change listener above, this syncs both ways: swiping to the third
        // page selects the third tab, and tapping the third tab shows the third page.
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
    }
    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater){
        // The item lookups below rely on search_menu containing action_search, action_undo and
        // notification.
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);


        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);


        MenuItem refreshItem = menu.findItem(R.id.action_undo);
        refreshItem.setOnMenuItemClickListener(this);

        MenuItem alertsItem = menu.findItem(R.id.notification);
        alertsItem.setOnMenuItemClickListener(this);

    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_undo:
                // When MenuHomeActivity.myActivity is null, ProfileActivity is started before the
                // current activity finishes; otherwise the activity just finishes.
                if (MenuHomeActivity.myActivity == null) {
                    Intent i = new Intent(context,ProfileActivity.class);
                    startActivity(i);
                }
                activity.finish();
                break;
            case R.id.notification:
                AlertsFragment alert = new AlertsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // Replaces whatever fills content_navigation in this fragment's manager, which
                // removes this fragment from that container.
                fragmentManager.beginTransaction().replace(R.id.content_navigation, alert).commit();
                break;
            default:
                break;
        }

        // Fragment's default returns false, so the click is reported as not handled even after
        // this method has acted on it.
        return super.onOptionsItemSelected(item);
    }
}
