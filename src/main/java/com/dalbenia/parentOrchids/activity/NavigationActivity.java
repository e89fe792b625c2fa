/*
 * Hosts the parent's drawer screen: on creation it reads the signed-in student's identifiers from
 * shared preferences, fills the drawer header and requests the module menu over SOAP in a
 * background task. When that task gets JSON back, createMenus inflates one section per module with
 * one clickable row per menu, and loadPage opens the screen named by the launching intent's
 * ToActivity extra. A row click either opens its redirect link through a chooser or goes to
 * onNavigationItemSelected(String, String). That method, like its MenuItem twin, maps a menu key
 * to a fragment, logs an analytics event and passes the fragment to replaceFragment.
 * replaceFragment uses the title as both screen title and fragment tag, and onBackPressed reads
 * the tag "home" to decide between finishing and going back to the home fragment; static
 * references set here are cleared in onDestroy.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.SiblingsAdapter;
import com.dalbenia.parentOrchids.fragment.AlertsFragment;
import com.dalbenia.parentOrchids.fragment.AnecdotesFragment;
import com.dalbenia.parentOrchids.fragment.AssignmentsFragment;
import com.dalbenia.parentOrchids.fragment.AttendanceFragment;
import com.dalbenia.parentOrchids.fragment.ClassDiaryFragment;
import com.dalbenia.parentOrchids.fragment.DynamicFormsFragment;
import com.dalbenia.parentOrchids.fragment.EvaluationReportCardFragment;
import com.dalbenia.parentOrchids.fragment.EventCalenderFragment;
import com.dalbenia.parentOrchids.fragment.EventsFragment;
import com.dalbenia.parentOrchids.fragment.FeedbackFormsFragment;
import com.dalbenia.parentOrchids.fragment.HandBookFragment;
import com.dalbenia.parentOrchids.fragment.HealthTabsFragment;
import com.dalbenia.parentOrchids.fragment.ImpressAccountFragment;
import com.dalbenia.parentOrchids.fragment.LearningFragment;
import com.dalbenia.parentOrchids.fragment.LibraryClassFragment;
import com.dalbenia.parentOrchids.fragment.LunchMenuFragment;
import com.dalbenia.parentOrchids.fragment.MenuHomeFragment;
import com.dalbenia.parentOrchids.fragment.MessagesTabsFragment;
import com.dalbenia.parentOrchids.fragment.NewGalleryFragment;
import com.dalbenia.parentOrchids.fragment.OnlineExamsFragment;
import com.dalbenia.parentOrchids.fragment.ParentChatFragment;
import com.dalbenia.parentOrchids.fragment.ParentConcernFormFragment;
import com.dalbenia.parentOrchids.fragment.ReportCardFragment;
import com.dalbenia.parentOrchids.fragment.SynopsisFragment;
import com.dalbenia.parentOrchids.fragment.TimetableFragment;
import com.dalbenia.parentOrchids.fragment.TransportInfoFragment;
import com.dalbenia.parentOrchids.model.MenuModelClass;
import com.dalbenia.parentOrchids.model.ModuleModelClass;
import com.dalbenia.parentOrchids.model.UserModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.RoundedTransformation;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Registered in onCreate as the NavigationView's item listener, so taps on standard drawer menu
 * items arrive in onNavigationItemSelected(MenuItem); rows built by createMenus use their own
 * click listeners instead.
 */
public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = NavigationActivity.class.getName();
    /**
     * Filled in onCreate; the logout confirmation writes through this editor and commits it.
     */
    static SharedPreferences.Editor mEditor;
    static SharedPreferences mSharedPref;
    /**
     * Points at the live instance from onCreate until onDestroy resets it to null; the menu task
     * shows its progress dialog only while this is non-null.
     */
    public static Activity mActivityObj;
    /**
     * Application context, used for preferences, fonts, image loading and the chooser launch;
     * activities started from it need FLAG_ACTIVITY_NEW_TASK.
     */
    private static Context context;
    private static ConnectivityManager conMgr;
    /**
     * Both drawer views are looked up in getHeadLayout and dropped in onDestroy so the static
     * fields do not hold views past the activity's life.
     */
    static TableLayout tlAccounts = null;
    static RelativeLayout rlManageAccount = null;
    static ArrayList<UserModelClass> siblingsList = new ArrayList<UserModelClass>();
    String ServiceURL = "";
    /**
     * These identifiers start as "0" and are replaced from shared preferences in onCreate; orgId,
     * userTypeId and branchId are later passed through Integer.parseInt for the menu request.
     */
    String userId = "0";
    String studentEnrolmentId = "0";
    /**
     * Menu key of the page to open after the menus load; null, empty or the text "null" makes
     * loadPage show the home fragment.
     */
    String toActivity = null;
    /**
     * Title for the page named by toActivity; when empty, loadPage falls back to a fixed default
     * title for that page.
     */
    String menuTitle = "";
    String orgId = "0";
    String userTypeId = "0";
    String branchId = "0";
    String mOrgNameStr;
    FirebaseAnalytics mFirebaseAnalytics;
    boolean showMenu = true;
    Dialog dialog = null;
    SiblingsAdapter adapter = null;
    ArrayList<MenuModelClass> menus = new ArrayList<MenuModelClass>();
    ArrayList<ModuleModelClass> modules = new ArrayList<ModuleModelClass>();
    ImageView imgArrow;
    LinearLayout llAccounts;
    Typeface tf;
    NavigationView navigationView;
    Drawable drawable = null;

    /**
     * Created in onCreate before loadMenuData runs, because the task's onPreExecute shows it and
     * onPostExecute dismisses it.
     */
    private TransparentProgressDialog mProgressbar;

    /**
     * Setup order matters: preferences must be read before getHeadLayout and loadMenuData use
     * them, navigationView must be found before getHeadLayout searches it, and the typeface and
     * progress dialog must exist before they are used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        mActivityObj = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar shows the app logo and hides its text title, so titles set later by
        // replaceFragment are not drawn in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context = getApplicationContext();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Aligns the drawer toggle icon with the drawer's current open or closed state.
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        //page to open once the menus are loaded
        Intent in = getIntent();
        Bundle B = in.getExtras();
        // Extras are absent when the activity is started without any, in which case toActivity
        // stays null and loadPage opens home.
        if (B != null) {
            toActivity = B.getString("ToActivity");
            // The default form keeps menuTitle non-null, which the length checks in loadPage rely
            // on.
            menuTitle = B.getString("MenuTitle", "");
        }
        //menu loading progress dialog box
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        //To get sharedPreference data
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
        branchId = mSharedPref.getString("branchid", branchId);
        mOrgNameStr = mSharedPref.getString("organizationname", "");
        // Built before getHeadLayout, which applies it to the three header labels.
        tf = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        Utility utility = new Utility();
        utility.loadLogo(context, mActivityObj);
        // Needs mSharedPref and tf from the lines above; the menu request follows and fills the
        // rest of the drawer asynchronously.
        getHeadLayout();
        //menu loading service call
        loadMenuData();
    }

    /**
     * Fills the drawer header from shared preferences: round profile picture, student name,
     * enrolment code and a class and section line.
     */
    private void getHeadLayout() {
        ScrollView view = (ScrollView) navigationView.findViewById(R.id.scrl);
        imgArrow = (ImageView) navigationView.findViewById(R.id.downarrow);
        ImageView imgIcon = (ImageView) navigationView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) navigationView.findViewById(R.id.title);
        TextView txtEnrolmentId = (TextView) navigationView.findViewById(R.id.enrollmentid);
        TextView txtClass = (TextView) navigationView.findViewById(R.id.classname);


        RelativeLayout layout = (RelativeLayout) navigationView.findViewById(R.id.rl_icon);
        RelativeLayout headerRL = (RelativeLayout) navigationView.findViewById(R.id.nav_header_rl);

        // Header background is forced to the primary colour regardless of the layout's own
        // setting.
        headerRL.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));

        llAccounts = (LinearLayout) navigationView.findViewById(R.id.ll_accounts);
        tlAccounts = (TableLayout) navigationView.findViewById(R.id.tl_accounts);
        RelativeLayout layout1 = (RelativeLayout) navigationView.findViewById(R.id.rl_addaccount);
        rlManageAccount = (RelativeLayout) navigationView.findViewById(R.id.rl_manageaccount);
        RelativeLayout layout2 = (RelativeLayout) navigationView.findViewById(R.id.rl_enrollmentid);
        RelativeLayout layout3 = (RelativeLayout) navigationView.findViewById(R.id.rl_logout);

        String path = "";
        String name = "";
        String className = "";
        String enrolmentCode = "";

        path = mSharedPref.getString("ProfilePicPath", path);
        name = mSharedPref.getString("fullnameKey", name);
        className = mSharedPref.getString("classname", className);
        ServiceURL = mSharedPref.getString("schoolNameURLkey", ServiceURL);
        enrolmentCode = mSharedPref.getString("enrollmentcode", enrolmentCode);

        // A stored picture path is loaded, falling back to the no-picture drawable if loading
        // fails; with no path the same drawable is used directly, so both branches give a 100 by
        // 100 rounded, centre-cropped image.
        if (path.length() > 0) {
            Picasso.with(context).load(path).error(R.drawable.nopicture).transform(new RoundedTransformation(100, 2))
                    .resize(100, 100).centerCrop()
                    .into(imgIcon);
        } else {// load placeholder image
            Picasso.with(context)
                    .load(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop()
                    .into(imgIcon);
        }
        txtTitle.setTypeface(tf);
        txtEnrolmentId.setTypeface(tf);
        txtClass.setTypeface(tf);

        txtTitle.setText(name);
        txtEnrolmentId.setText(enrolmentCode);
        // Class and section are joined with " >> ", so a class "V" and section "A" show as "V >>
        // A"; a missing section leaves "V >> ".
        txtClass.setText(className + " >> " + mSharedPref.getString("sectionname", ""));
    }

    /**
     * Each resume empties the NavigationView's own menu items; the rows built by createMenus live
     * in inflated layouts inside the view and are not part of this menu.
     */
    @Override
    protected void onResume() {
        super.onResume();
        navigationView.getMenu().clear();
    }

    /**
     * Back closes an open drawer first; otherwise, on the fragment tagged "home" (any case) it
     * opens ProfileActivity only if no instance of it is live and then finishes, and on any other
     * fragment it goes back to home.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Fragment tagFragment = getSupportFragmentManager().findFragmentById(R.id.content_navigation);
            // The tag is the title passed to replaceFragment, so only fragments placed with the
            // title "home" count as the home screen here.
            if (tagFragment != null && tagFragment.getTag().equalsIgnoreCase("home")) {
                if (ProfileActivity.mActivityObj == null) {
                    Intent in = new Intent(getApplicationContext(), ProfileActivity.class);
                    in.putExtra("UserId", Integer.parseInt(userId));
                    // The main student's enrolment id is read as an int with 0 as default, unlike
                    // the string ids read in onCreate.
                    in.putExtra("StudentEnrollmentId", mSharedPref.getInt("MainStudentEnrollmentId", 0));
                    startActivity(in);
                }
                finish();
            } else {
                replaceFragment(new MenuHomeFragment(), "home");
            }
        }
    }

    /**
     * Dispatches a standard drawer item using its condensed title as the menu key; the bundle
     * carries only the enrolment id as analytics event parameters and is not handed to the
     * fragments.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        String id = item.getTitleCondensed().toString();
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("student_enrolment_id", studentEnrolmentId);
        switch (id) {
            case "home":
                fragment = new MenuHomeFragment();
                break;
            case "announcements":
                mFirebaseAnalytics.logEvent("ANNOUNCEMENTS", bundle);
                fragment = new AlertsFragment();
                break;
            case "eventcalendar":
                mFirebaseAnalytics.logEvent("EVENT_CALENDER", bundle);
                fragment = new EventCalenderFragment();
                break;
            case "gallery":
                mFirebaseAnalytics.logEvent("GALLERY", bundle);
                fragment = new NewGalleryFragment();
                break;
            case "assignments":
                mFirebaseAnalytics.logEvent("ASSIGNMENTS", bundle);
                fragment = new AssignmentsFragment();
                break;
            // Fee details and school store leave fragment null: home is placed under the item's
            // title and a separate activity is started, so the final replaceFragment below does
            // nothing.
            case "feedetails":
                mFirebaseAnalytics.logEvent("FEE_DETAILS", bundle);
                replaceFragment(new MenuHomeFragment(), item.getTitle().toString());
                startActivity(new Intent(this, FeeActivity.class));
                break;
            case "reportcard":
                mFirebaseAnalytics.logEvent("REPORTCARD", bundle);
                fragment = new ReportCardFragment();
                break;
            case "classdiary":
                mFirebaseAnalytics.logEvent("DIARY", bundle);
                fragment = new ClassDiaryFragment();
                break;
            case "timetable":
                mFirebaseAnalytics.logEvent("TIMETABLE", bundle);
                fragment = new TimetableFragment();
                break;
            case "messages":
                mFirebaseAnalytics.logEvent("MESSAGES", bundle);
                fragment = new MessagesTabsFragment();
                break;
            case "attendance":
                mFirebaseAnalytics.logEvent("ATTENDANCE", bundle);
                fragment = new AttendanceFragment();
                break;
            case "monthlyevents":
                mFirebaseAnalytics.logEvent("MONTHLY_EVENTS", bundle);
                fragment = new EventsFragment();
                break;
            case "transportinfo":
                mFirebaseAnalytics.logEvent("TRANSPORT", bundle);
                fragment = new TransportInfoFragment();
                break;
            case "lunchmenu":
                mFirebaseAnalytics.logEvent("LUNCHMENU", bundle);
                fragment = new LunchMenuFragment();
                break;
            case "library":
                mFirebaseAnalytics.logEvent("LIBRARY", bundle);
                fragment = new LibraryClassFragment();
                break;
            case "health":
                mFirebaseAnalytics.logEvent("HEALTH", bundle);
                fragment = new HealthTabsFragment();
                break;
            case "learning":
                mFirebaseAnalytics.logEvent("LEARNING", bundle);
                fragment = new LearningFragment();
                break;
            case "onlineexam":
                mFirebaseAnalytics.logEvent("ONLINE_EXAMS", bundle);
                fragment = new OnlineExamsFragment();
                break;
            case "anecdotes":
                mFirebaseAnalytics.logEvent("ANECDOTES", bundle);
                fragment = new AnecdotesFragment();
                break;
            case "chat":
                mFirebaseAnalytics.logEvent("CHAT", bundle);
                fragment = new ParentChatFragment();
                break;
            case "parentconcernform":
                mFirebaseAnalytics.logEvent("PARENT_CONCERN_FORM", bundle);
                fragment = new ParentConcernFormFragment();
                break;
            case "synopsis":
                mFirebaseAnalytics.logEvent("SYNOPSIS", bundle);
                fragment = new SynopsisFragment();
                break;
            case "schoolstore":
                mFirebaseAnalytics.logEvent("SCHOOL_STORE", bundle);
                replaceFragment(new MenuHomeFragment(), item.getTitle().toString());
                startActivity(new Intent(this, SchoolStoreHomeActivity.class));
                break;
            case "dynamicforms":
                mFirebaseAnalytics.logEvent("DYNAMIC_FORMS", bundle);
                fragment = new DynamicFormsFragment();
                break;
            case "feedbackforms":
                mFirebaseAnalytics.logEvent("FEEDBACK_FORMS", bundle);
                fragment = new FeedbackFormsFragment();
                break;
            case "evaluationreportcard":
                mFirebaseAnalytics.logEvent("EVALUATION_REPORTCARD", bundle);
                fragment = new EvaluationReportCardFragment();
                break;
            case "impressaccount":
                mFirebaseAnalytics.logEvent("IMPRESS_ACCOUNT", bundle);
                fragment = new ImpressAccountFragment();
                break;

            case "hand_book":
                mFirebaseAnalytics.logEvent("HAND_BOOK", bundle);
                fragment = new HandBookFragment();
                break;
        }
        // The item is checked for every key, including unknown ones that produce no fragment.
        item.setChecked(true);
        // With a null fragment this does nothing, which also leaves the drawer open.
        replaceFragment(fragment, item.getTitle().toString());
        return true;
    }

    /**
     * Same key-to-fragment mapping as the MenuItem overload, but driven by the menu name and title
     * stored on the rows built in createMenus; it does not check any item, and an unknown name
     * leaves the current fragment and open drawer as they are.
     */
    public boolean onNavigationItemSelected(String menuName, String menuTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("student_enrolment_id", studentEnrolmentId);
        Fragment fragment = null;
        switch (menuName) {
            case "home":
                fragment = new MenuHomeFragment();
                break;
            case "announcements":
                mFirebaseAnalytics.logEvent("ANNOUNCEMENTS", bundle);
                fragment = new AlertsFragment();
                break;
            case "eventcalendar":
                mFirebaseAnalytics.logEvent("EVENT_CALENDER", bundle);
                fragment = new EventCalenderFragment();
                break;
            case "gallery":
                mFirebaseAnalytics.logEvent("GALLERY", bundle);
                fragment = new NewGalleryFragment();
                break;
            case "assignments":
                mFirebaseAnalytics.logEvent("ASSIGNMENTS", bundle);
                fragment = new AssignmentsFragment();
                break;
            // Home is placed under the menu's title rather than "home", so onBackPressed later
            // treats it as a non-home page unless that title is "home".
            case "feedetails":
                mFirebaseAnalytics.logEvent("FEE_DETAILS", bundle);
                replaceFragment(new MenuHomeFragment(), menuTitle);
                startActivity(new Intent(this, FeeActivity.class));
                break;
            case "reportcard":
                mFirebaseAnalytics.logEvent("REPORTCARD", bundle);
                fragment = new ReportCardFragment();
                break;
            case "classdiary":
                mFirebaseAnalytics.logEvent("DIARY", bundle);
                fragment = new ClassDiaryFragment();
                break;
            case "timetable":
                mFirebaseAnalytics.logEvent("TIMETABLE", bundle);
                fragment = new TimetableFragment();
                break;
            case "messages":
                mFirebaseAnalytics.logEvent("MESSAGES", bundle);
                fragment = new MessagesTabsFragment();
                break;
            case "attendance":
                mFirebaseAnalytics.logEvent("ATTENDANCE", bundle);
                fragment = new AttendanceFragment();
                break;
            case "monthlyevents":
                mFirebaseAnalytics.logEvent("MONTHLY_EVENTS", bundle);
                fragment = new EventsFragment();
                break;
            case "transportinfo":
                mFirebaseAnalytics.logEvent("TRANSPORT", bundle);
                fragment = new TransportInfoFragment();
                break;
            case "lunchmenu":
                mFirebaseAnalytics.logEvent("LUNCHMENU", bundle);
                fragment = new LunchMenuFragment();
                break;
            case "library":
                mFirebaseAnalytics.logEvent("LIBRARY", bundle);
                fragment = new LibraryClassFragment();
                break;
            case "health":
                mFirebaseAnalytics.logEvent("HEALTH", bundle);
                fragment = new HealthTabsFragment();
                break;
            case "learning":
                mFirebaseAnalytics.logEvent("LEARNING", bundle);
                fragment = new LearningFragment();
                break;
            case "onlineexam":
                mFirebaseAnalytics.logEvent("ONLINE_EXAMS", bundle);
                fragment = new OnlineExamsFragment();
                break;
            case "anecdotes":
                mFirebaseAnalytics.logEvent("ANECDOTES", bundle);
                fragment = new AnecdotesFragment();
                break;
            case "chat":
                mFirebaseAnalytics.logEvent("CHAT", bundle);
                fragment = new ParentChatFragment();
                break;
            case "parentconcernform":
                mFirebaseAnalytics.logEvent("PARENT_CONCERN_FORM", bundle);
                fragment = new ParentConcernFormFragment();
                break;
            case "synopsis":
                mFirebaseAnalytics.logEvent("SYNOPSIS", bundle);
                fragment = new SynopsisFragment();
                break;
            case "schoolstore":
                mFirebaseAnalytics.logEvent("SCHOOL_STORE", bundle);
                replaceFragment(new MenuHomeFragment(), menuTitle);
                startActivity(new Intent(this, SchoolStoreHomeActivity.class));
                break;
            case "dynamicforms":
                mFirebaseAnalytics.logEvent("DYNAMIC_FORMS", bundle);
                fragment = new DynamicFormsFragment();
                break;
            case "feedbackforms":
                mFirebaseAnalytics.logEvent("FEEDBACK_FORMS", bundle);
                fragment = new FeedbackFormsFragment();
                break;
            case "evaluationreportcard":
                mFirebaseAnalytics.logEvent("EVALUATION_REPORTCARD", bundle);
                fragment = new EvaluationReportCardFragment();
                break;
            case "impressaccount":
                mFirebaseAnalytics.logEvent("IMPRESS_ACCOUNT", bundle);
                fragment = new ImpressAccountFragment();
                break;
            case "hand_book":
                mFirebaseAnalytics.logEvent("HAND_BOOK", bundle);
                fragment = new HandBookFragment();
                break;

        }
        // Title becomes the fragment tag too, which onBackPressed compares with "home".
        replaceFragment(fragment, menuTitle);
        return true;
    }

    /**
     * Null check lets this run even when the layout has no drawer.
     */
    private void closeNavDrawer() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Sets the title, swaps the given fragment into the content container under the title as tag,
     * then closes the drawer; a null fragment is ignored entirely, including the drawer close.
     */
    private void replaceFragment(Fragment fragment, String title) {
        if (fragment != null) {
            setTitle(title);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_navigation, fragment, title).commit();
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Starts the menu request only when an active network exists and reports itself available and
     * connected; otherwise a toast is shown and neither menus nor the requested page are loaded.
     */
    private void loadMenuData() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // Runs GetMenuDetailResult, whose onPostExecute builds the drawer and then calls
            // loadPage.
            new GetMenuDetailResult().execute();
        } else {
            Toast.makeText(context,
                    "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the page named by toActivity (compared ignoring case) once menus have loaded, using
     * menuTitle if non-empty and a fixed default title otherwise; for example "Gallery" with an
     * empty menuTitle opens NewGalleryFragment titled "Photo Gallery". An unmatched key places
     * nothing.
     */
    private void loadPage() {
        if (toActivity == null || toActivity.length() == 0 || toActivity.equalsIgnoreCase("null")) {
            String s = "" + Html
                    .fromHtml("<small>ORCHIDS</small>");
            // The home fragment is tagged "home", which onBackPressed needs to recognise it.
            replaceFragment(new MenuHomeFragment(), "home");
        } else if (toActivity.equalsIgnoreCase("announcements")) {
            replaceFragment(new AlertsFragment(), menuTitle.length() > 0 ? menuTitle : "Announcements");
        } else if (toActivity.equalsIgnoreCase("eventcalendar")) {
            replaceFragment(new EventCalenderFragment(), menuTitle.length() > 0 ? menuTitle : "Event Calendar");
        } else if (toActivity.equalsIgnoreCase("gallery")) {
            replaceFragment(new NewGalleryFragment(), menuTitle.length() > 0 ? menuTitle : "Photo Gallery");
        } else if (toActivity.equalsIgnoreCase("assignments")) {
            replaceFragment(new AssignmentsFragment(), menuTitle.length() > 0 ? menuTitle : "Assignments");
        } else if (toActivity.equalsIgnoreCase("feedetails")) {
            // Fee details and school store start their own activities and place no fragment in the
            // container.
            startActivity(new Intent(this, FeeActivity.class));
        } else if (toActivity.equalsIgnoreCase("reportcard")) {
            replaceFragment(new ReportCardFragment(), menuTitle.length() > 0 ? menuTitle : "Report Card");
        } else if (toActivity.equalsIgnoreCase("classdiary")) {
            replaceFragment(new ClassDiaryFragment(), menuTitle.length() > 0 ? menuTitle : "Daily Diary");
        } else if (toActivity.equalsIgnoreCase("timetable")) {
            replaceFragment(new TimetableFragment(), menuTitle.length() > 0 ? menuTitle : "Timetable");
        } else if (toActivity.equalsIgnoreCase("messages")) {
            replaceFragment(new MessagesTabsFragment(), menuTitle.length() > 0 ? menuTitle : "Messages");
        } else if (toActivity.equalsIgnoreCase("attendance")) {
            replaceFragment(new AttendanceFragment(), menuTitle.length() > 0 ? menuTitle : "Attendance");
        } else if (toActivity.equalsIgnoreCase("monthlyevents")) {
            replaceFragment(new EventsFragment(), menuTitle.length() > 0 ? menuTitle : "Monthly Events");
        } else if (toActivity.equalsIgnoreCase("transportinfo")) {
            replaceFragment(new TransportInfoFragment(), menuTitle.length() > 0 ? menuTitle : "Transport");
        } else if (toActivity.equalsIgnoreCase("lunchmenu")) {
            replaceFragment(new LunchMenuFragment(), menuTitle.length() > 0 ? menuTitle : "Lunch Menu");
        } else if (toActivity.equalsIgnoreCase("library")) {
            replaceFragment(new LibraryClassFragment(), menuTitle.length() > 0 ? menuTitle : "Library");
        } else if (toActivity.equalsIgnoreCase("health")) {
            replaceFragment(new HealthTabsFragment(), menuTitle.length() > 0 ? menuTitle : "Health");
        } else if (toActivity.equalsIgnoreCase("learning")) {
            replaceFragment(new LearningFragment(), menuTitle.length() > 0 ? menuTitle : "Learning");
        } else if (toActivity.equalsIgnoreCase("onlineexam")) {
            replaceFragment(new OnlineExamsFragment(), menuTitle.length() > 0 ? menuTitle : "Online Exams");
        } else if (toActivity.equalsIgnoreCase("anecdotes")) {
            replaceFragment(new AnecdotesFragment(), menuTitle.length() > 0 ? menuTitle : "Anecdotes");
        } else if (toActivity.equalsIgnoreCase("chat")) {
            replaceFragment(new ParentChatFragment(), menuTitle.length() > 0 ? menuTitle : "Chat");
        } else if (toActivity.equalsIgnoreCase("parentconcernform")) {
            replaceFragment(new ParentConcernFormFragment(), menuTitle.length() > 0 ? menuTitle : "Parent Concern Form");
        } else if (toActivity.equalsIgnoreCase("schoolstore")) {
            startActivity(new Intent(this, SchoolStoreHomeActivity.class));
        } else if (toActivity.equalsIgnoreCase("synopsis")) {
            replaceFragment(new SynopsisFragment(), menuTitle.length() > 0 ? menuTitle : "Synopsis");
        } else if (toActivity.equalsIgnoreCase("dynamicforms")) {
            replaceFragment(new DynamicFormsFragment(), menuTitle.length() > 0 ? menuTitle : "Student Forms");
        } else if (toActivity.equalsIgnoreCase("feedbackforms")) {
            replaceFragment(new FeedbackFormsFragment(), menuTitle.length() > 0 ? menuTitle : "Feedback Forms");
        } else if (toActivity.equalsIgnoreCase("evaluationreportcard")) {
            replaceFragment(new EvaluationReportCardFragment(), menuTitle.length() > 0 ? menuTitle : "Evaluation Report Card");
        } else if (toActivity.equalsIgnoreCase("impressaccount")) {
            replaceFragment(new ImpressAccountFragment(), menuTitle.length() > 0 ? menuTitle : "Impress Account");
        } else if (toActivity.equalsIgnoreCase("hand_book")) {
            replaceFragment(new HandBookFragment(), menuTitle.length() > 0 ? menuTitle : "Hand Book");
        }
    }


    /**
     * Fetches the menu list off the main thread; the SOAP result passes from doInBackground to
     * onPostExecute through the soapObject field, not through the String result.
     */
    public class GetMenuDetailResult extends AsyncTask<String, String, String> {
        /**
         * Stays null if the request throws, which onPostExecute treats as a failure.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shows the spinner only while the activity is live and the dialog is not already
            // showing.
            if (mActivityObj != null && mProgressbar != null
                    && !mProgressbar.isShowing())
                mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            // A non-numeric id makes parseInt throw inside this try, leaving soapObject null so an
            // alert dialog follows.
            try {
                soapObject = SoapObjectProvider.GetMenuListNew(context, Integer.parseInt(orgId),
                        Integer.parseInt(userTypeId), Integer.parseInt(branchId));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The String result is unused; onPostExecute reads soapObject instead.
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before any result handling, so it closes on success and on
            // failure alike.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    // When the result property is missing nothing further happens: no menus, no
                    // page and no alert.
                    if (soapObject.getProperty("GetMobileAppMenuList_NewResult") != null) {
                        String menuResponse = soapObject.getProperty("GetMobileAppMenuList_NewResult").toString();
                        // The response "0" is handled apart from the JSON case.
                        if (menuResponse.equals("0")) {
                            // no menus returned: leave the drawer as it is, still load the page asked for
                            loadPage();
                        } else {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<ModuleModelClass>>() {
                            }.getType();
                            modules.clear();
                            // The response is parsed as a JSON array of modules, each carrying its
                            // own list of menus read by createMenus.
                            modules = gson.fromJson(menuResponse, type);
                            // Menus are built before loadPage so the drawer is filled before the
                            // first page opens.
                            createMenus();
                            loadPage();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Constants.showAlertDialog(mActivityObj);
                }

            } else {
                // A null soapObject means the request threw or gave no object; the same alert is
                // shown.
                Constants.showAlertDialog(mActivityObj);
            }
        }
    }

    /**
     * Rebuilds the drawer list from modules: a fixed home row, then per module an inflated section
     * holding its name and one row per menu with label, icon and click handling.
     */
    private void createMenus() {
        LinearLayout mHomeLL = (LinearLayout) navigationView.findViewById(R.id.ll_main_home);
        mHomeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home row goes through the string overload with "home" as both key and title,
                // so the placed fragment carries the tag onBackPressed looks for.
                onNavigationItemSelected("home","home");
            }
        });

        LinearLayout mModuleWiseMenusLL = (LinearLayout) navigationView.findViewById(R.id.lst_menu_items);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing first keeps repeated calls from stacking duplicate sections.
        mModuleWiseMenusLL.removeAllViews();
        for (int j = 0; j < modules.size(); j++) {
            final ModuleModelClass module = modules.get(j);
            // Inflated without a parent; the view is attached later with addView on the enclosing
            // layout.
            LinearLayout mModuleLL = (LinearLayout) inflater.inflate(R.layout.nav_menu_item, null);
            TextView mModuleName = (TextView) mModuleLL.findViewById(R.id.nav_item_module);
            LinearLayout mMenusLL = (LinearLayout) mModuleLL.findViewById(R.id.ll_menu_items);
            mModuleName.setText(module.getModule());
            ArrayList<MenuModelClass> menus = module.getMenus();
            for (int i = 0; i < menus.size(); i++) {
                final MenuModelClass menu = menus.get(i);
                LinearLayout mMenuLL = (LinearLayout) inflater.inflate(R.layout.nav_item, null);
                TextView mMenuName = (TextView) mMenuLL.findViewById(R.id.nav_item_label);
                ImageView mMenuIcon = (ImageView) mMenuLL.findViewById(R.id.nav_item_image);
                LinearLayout mLL = (LinearLayout) mMenuLL.findViewById(R.id.ll_main);
                // The row keeps its menu model as a tag so the shared click listener can read it
                // back from the clicked view.
                mLL.setTag(menu);
                mMenuName.setText(menu.getMenuTitle());
                String path = menu.getIconURL();
                // A null, empty or literal "null" icon URL falls back to the no-image drawable;
                // otherwise Glide loads the URL.
                if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
                    Glide
                            .with(context).load(path).into(mMenuIcon);

                } else {// load placeholder image
                    mMenuIcon.setImageResource(R.drawable.noimage);
                }
                // A menu with a usable redirect URL opens externally; any other goes to the in-app
                // page for its menu name.
                mLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuModelClass model = (MenuModelClass) view.getTag();
                        String redirectURL = model.getRedirectURL();
                        // The literal text "null" counts as no URL, the same rule used for icon
                        // paths.
                        if (redirectURL != null && redirectURL.length() > 0 && !redirectURL.equalsIgnoreCase("null")) {
                            String username = mSharedPref.getString("usernamekey", "");
                            String password = mSharedPref.getString("passwordkey", "");
                            String serviceURL = mSharedPref.getString("schoolServiceURLKey", "");
                            String organizationName = mSharedPref.getString("OrganisationNameKey", "");
                            String orgId = mSharedPref.getString("orgnizationIdKey", "");
                            redirectURL = redirectURL + "?OrgName=" + Uri.encode(organizationName) + "&OrgId=" + Uri.encode(orgId) + "&Username=" + Uri.encode(username) + "&Password=" + Uri.encode(password)
                                    + "&ServiceURL=" + Uri.encode(serviceURL);
                            // The view intent is wrapped in a chooser; both carry
                            // FLAG_ACTIVITY_NEW_TASK because they are launched from the
                            // application context.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(redirectURL));
                            Intent chooser = Intent.createChooser(intent, "Choose");
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(chooser);
                        } else {
                            // Menu name is the switch key and menu title becomes the screen title
                            // and fragment tag.
                            onNavigationItemSelected(model.getMenuName(), model.getMenuTitle());
                        }
                    }
                });
                mMenusLL.addView(mMenuLL);
            }
            mModuleWiseMenusLL.addView(mModuleLL);
        }
    }

    /**
     * Inflates the toolbar's options menu; returning true makes it shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation_home_menu, menu);
        return true;
    }

    /**
     * Opens the profile tabs screen; returning true marks the item as handled.
     */
    public boolean showProfile(MenuItem item) {
        Intent profileIntent = new Intent(this, ProfileTabsActivity.class);
        startActivity(profileIntent);
        return true;
    }

    /**
     * Finishes the menu home activity if one is live, then this activity, leaving whatever screen
     * is beneath them.
     */
    public boolean showManageAccounts(MenuItem item) {
        if (MenuHomeActivity.myActivity != null) {
            MenuHomeActivity.myActivity.finish();
        }
        finish();
        return true;
    }

    /**
     * Opens the screen for adding another sibling account on top of this one.
     */
    public boolean addAccount(MenuItem item) {
        Intent intent = new Intent(getApplicationContext(), AddSiblingsActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Places the home fragment under the "home" tag, the same state the back key and home row
     * produce.
     */
    public boolean navigateToHome(MenuItem item) {
        replaceFragment(new MenuHomeFragment(), "home");
        return true;
    }

    /**
     * Opens the info screen on top of this activity.
     */
    public boolean showInfo(MenuItem item) {
        Intent infoIntent = new Intent(this, InfoActivity.class);
        startActivity(infoIntent);
        return true;
    }

    /**
     * The store link is the playstore_url string resource with this app's package name appended,
     * opened with a view intent.
     */
    public boolean rateTheApp(MenuItem item) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.playstore_url) + getPackageName()));
        startActivity(browserIntent);
        return true;
    }

    /**
     * Asks for confirmation first; only YES changes the stored login state and leaves the screen.
     */
    public boolean logout(MenuItem item) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
        alertDialog.setMessage("Are you sure you want logout");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit writes the flag synchronously, so it is stored before the login screen
                // starts.
                mEditor.putBoolean("isloggedin", false);
                mEditor.commit();
                Intent i = new Intent(NavigationActivity.this, LoginActivity.class);
                i.putExtra("From", "FromSplash");
                // NEW_TASK with CLEAR_TASK empties the existing task, so back from the login
                // screen cannot return to this one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO only closes the dialog and leaves the session as it was.
                dialog.cancel();
            }
        });
        alertDialog.show();
        return true;
    }

    /**
     * Clears the static references before the superclass teardown, so later checks of mActivityObj
     * see no live instance and the static view fields no longer hold drawer views.
     */
    @Override
    protected void onDestroy() {
        mActivityObj = null;
        tlAccounts = null;
        rlManageAccount = null;
        super.onDestroy();
    }
}
