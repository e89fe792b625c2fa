package com.dalbenia.parentOrchids.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.adapter.ReportCardViewPagerAdapter;

/**
 * One term's grades in two tabs: scholastic (ScholasticFragment) and co-scholastic
 * (CoscholasticFragment), paged by ReportCardViewPagerAdapter. Opened from ReportCardActivity's
 * grades button with its extras ("academicyearId", "TermId", "TermName"); the fragments read yearId, term and
 * branchSectionId from this activity and set its title to the term.
 */
public class ReportCardDetailActivity extends AppCompatActivity {

    public String yearId;
    public int term, branchSectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card_detail);

        Bundle b = getIntent().getExtras();
        yearId = b.getString("academicyearId");
        term = b.getInt("TermId", 0);

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        branchSectionId = Integer.parseInt(mSharedPref.getString("BranchSectionIDKey", "0"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(b.getString("TermName", "Report Card"));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Scholastic"));
        tabLayout.addTab(tabLayout.newTab().setText("Co-Scholastic"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        ReportCardViewPagerAdapter adapter = new ReportCardViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
