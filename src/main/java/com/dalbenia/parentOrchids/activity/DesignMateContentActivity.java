/*
 * Hosts a navigation drawer whose selections swap one of three course-pack fragments into a single
 * content container, keeping the toolbar title in step with the fragment shown. onCreate builds
 * the toolbar, drawer toggle and drawer header, then shows the first fragment based on the
 * launching intent's "To" extra. Drawer selections and that first choice both go through
 * replaceFragment, which sets the title, commits the swap and closes the drawer. The header is
 * filled from the student's saved profile values in shared preferences.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.fragment.DesignMateCoursePacksFragment;
import com.dalbenia.parentOrchids.fragment.DesignMatePaymentsFragment;
import com.dalbenia.parentOrchids.fragment.DesignMateSubscribedCoursePacksFragment;
import com.dalbenia.parentOrchids.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

public class DesignMateContentActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    NavigationView navigationView;
    /**
     * Font loaded once in onCreate and applied to the three header text views.
     */
    Typeface tf;
    Context context;
    /**
     * Private preferences holding the profile values read by getHeadLayout.
     */
    SharedPreferences mSharedPref;
    int primaryColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designmate_content);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = getApplicationContext();
        // Must be assigned before getHeadLayout runs, because the header reads every value from
        // these preferences.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);


        tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);

        // Called only after navigationView is assigned, because the header is inflated into that
        // view.
        getHeadLayout();

        // "To" defaults to "All". "All" in any letter case opens all course packs, and any other
        // value opens the subscribed packs.
        boolean isFromLeftMenu = getIntent().getExtras().getString("To", "All").equalsIgnoreCase("All");
        if (isFromLeftMenu) {
            replaceFragment(new DesignMateCoursePacksFragment(), getResources().getString(R.string.nav_course_packs));
        } else {
            replaceFragment(new DesignMateSubscribedCoursePacksFragment(), getResources().getString(R.string.nav_subscribed_course_packs));
        }
    }

    /**
     * Inflates the drawer header and fills the picture, name, enrolment code and class from
     * preferences. A key that is missing leaves its text view empty.
     */
    private void getHeadLayout() {

        View headerLayout = navigationView.inflateHeaderView(R.layout.nav_designmate_content_navigation);
        ImageView imgIcon = (ImageView) headerLayout.findViewById(R.id.icon);
        TextView txtTitle = (TextView) headerLayout.findViewById(R.id.title);
        TextView txtEnrolmentId = (TextView) headerLayout.findViewById(R.id.enrollmentid);
        TextView txtClass = (TextView) headerLayout.findViewById(R.id.classname);
        LinearLayout layout = (LinearLayout) headerLayout.findViewById(R.id.nav_header_rl);

        String path = "";
        String name = "";
        String className = "";
        String enrolmentCode = "";
        String serviceURL = "";

        path = mSharedPref.getString("ProfilePicPath", path);

        name = mSharedPref.getString("fullnameKey", name);
        className = mSharedPref.getString("classname", className);
        serviceURL = mSharedPref.getString("schoolNameURLkey", serviceURL);
        enrolmentCode = mSharedPref.getString("enrollmentcode", enrolmentCode);
        // The picture is requested only when a path is stored. A failed load shows the nopicture
        // drawable, and a loaded one is scaled to 100x100 and centre-cropped.
        if (path.length() > 0) {
            Picasso.with(context).load(path).error(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);
        }
        txtTitle.setTypeface(tf);
        txtEnrolmentId.setTypeface(tf);
        txtClass.setTypeface(tf);

        txtTitle.setText(name);
        txtEnrolmentId.setText(enrolmentCode);
        txtClass.setText(className);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the screen otherwise untouched.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // When NavigationActivity.mActivityObj is null, a NavigationActivity is started before
            // the default back handling finishes this screen.
            if (NavigationActivity.mActivityObj == null) {
                Intent in = new Intent(context, NavigationActivity.class);
                startActivity(in);
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The home entry closes this screen instead of swapping a fragment.
        if (id == R.id.nav_main_home) {
            DesignMateContentActivity.this.finish();
        } else {
            // Stays null for any other menu id. replaceFragment then does nothing, but true is
            // still returned.
            Fragment fragment = null;
            if (id == R.id.nav_subscribed_course_packs) {
                fragment = new DesignMateSubscribedCoursePacksFragment();
            } else if (id == R.id.nav_course_packs) {
                fragment = new DesignMateCoursePacksFragment();
            } else if (id == R.id.nav_payments) {
                fragment = new DesignMatePaymentsFragment();
            }
            replaceFragment(fragment, item.getTitle().toString());
        }
        return true;
    }

    /**
     * Does nothing when fragment is null. Otherwise it replaces the container's fragment, uses the
     * menu title as the screen title and closes the drawer.
     */
    private void replaceFragment(Fragment fragment, String title) {
        if (fragment != null) {
            setTitle(title);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.design_mate_content_navigation, fragment).commit();
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
