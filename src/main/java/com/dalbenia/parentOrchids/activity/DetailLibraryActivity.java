/*
 * Displays one library book record passed in Intent extras, coloring the status by whether it
 * reads "returned". All setup happens in setUpIds, called from onCreate; onResume logs a page view
 * tagged with the stored user name, and the up button goes back.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;

public class DetailLibraryActivity extends AppCompatActivity {

    private static final String TAG = DetailLibraryActivity.class.getName();
    private TextView bookTitle_tv, author_tv, status_tv, reservedDate_tv, returnDate_tv, accessNum_tv, tittle;
    /**
     * These defaults are overwritten by getStringExtra, which returns null for an absent extra; a
     * null value then shows as "null" in the labels.
     */
    private String bookTitle = "", author = "", status = "", reservedDate = "", returnDate = "", accessNum = "";
    private Typeface fontMuseo;
    private AppCompatActivity myActivity;
    Context context;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_details);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        setUpIds();
    }

    @Override
    protected void onResume() {
        super.onResume();



        mFirebaseAnalytics.setCurrentScreen(this, "Library Details Screen", null /* class override */);

        // Same preferences file that setUpIds opens; a missing "usernamekey" logs an empty string.
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mSharedPref.edit();
        Bundle bundle = new Bundle();
        bundle.putString("user_name",mSharedPref.getString("usernamekey",""));
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_LIBRARY",bundle);
    }

    private void setUpIds() {

        context = getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        myActivity = this;
        // "BookStatus" must be present, because status is compared with equalsIgnoreCase below and
        // a null value there would throw.
        bookTitle = getIntent().getStringExtra("BookTitle");
        author = getIntent().getStringExtra("Author");
        status = getIntent().getStringExtra("BookStatus");
        reservedDate = getIntent().getStringExtra("IssueDate");
        returnDate = getIntent().getStringExtra("ReturnDate");
        accessNum = getIntent().getStringExtra("AccessNumber");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The action bar title repeats the book title that is also shown in the first label.
        getSupportActionBar().setTitle(bookTitle);

        // Loaded before the text views below, since each of them gets this typeface.
        fontMuseo = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");

        bookTitle_tv = (TextView) findViewById(R.id.book_title);
        author_tv = (TextView) findViewById(R.id.author_name);
        status_tv = (TextView) findViewById(R.id.book_status);
        reservedDate_tv = (TextView) findViewById(R.id.reserved_date);
        returnDate_tv = (TextView) findViewById(R.id.returned_date);
        accessNum_tv = (TextView) findViewById(R.id.access_num);

        bookTitle_tv.setTypeface(fontMuseo);
        author_tv.setTypeface(fontMuseo);
        status_tv.setTypeface(fontMuseo);
        reservedDate_tv.setTypeface(fontMuseo);
        returnDate_tv.setTypeface(fontMuseo);
        accessNum_tv.setTypeface(fontMuseo);

        bookTitle_tv.setText("Book Title: " + bookTitle);
        author_tv.setText("Author: " + author);
        // Any letter case of "returned", for example "Returned", gets the primary color. Every
        // other status, such as "Issued", is shown in red.
        if (status.equalsIgnoreCase("returned")) {
            status_tv.setText("Status: " + status);
            status_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {

            status_tv.setText("Status: " + status);
            status_tv.setTextColor(context.getResources().getColor(R.color.red));
        }


        // The issue and return dates are shown exactly as passed in, with no parsing or
        // formatting.
        reservedDate_tv.setText("Issue Date: " + reservedDate);
        returnDate_tv.setText("Return Date: " + returnDate);
        accessNum_tv.setText("Access Number: " + accessNum);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up button behaves like the back key; every other item goes to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
