/*
 * Shows one assignment's details, passed in through the launching intent's extras, and downloads
 * its attached file list from a SOAP service. onCreate reads the extras and saved preferences,
 * fills the text views and starts GetDetailAssignmentResult, whose onPostExecute sorts each
 * attachment into a video-or-image list or a plain file list and binds both to list views. The two
 * static lists are shared with the adapters and with resetVideos. That method stops playing videos
 * when the user scrolls far enough or the screen pauses. Back, Up and share menu actions finish
 * the screen or send the assignment text to a chooser.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.adapter.DetailAdapter;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;
import com.dalbenia.parentOrchids.utils.Filename;
import com.dalbenia.parentOrchids.utils.PicassoImageGetter;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailAssignmentActivity extends PermissionsActivity {

    private ConnectivityManager conMgr;
    String heading, description, mAssinId, subject, extension;
    TextView mAssignementDueText, mSubject_Text, mHeadingText, mDescriptionText, mDownloadPDFText, mAssignStartText, mAssgnStatusText, mMaxmarksText, mAssgnCatgryTxt;
    private Typeface fontMuseo;
    private TransparentProgressDialog mProgressbar;
    ExpandedListViewCustom mListViewFilePath;
    ExpandedListViewCustom mVideoOrImgListView;
    /**
     * Static, so every instance of this activity and any outside reader share these lists;
     * onPostExecute clears and refills them on each successful fetch, and the adapters hold the
     * same list objects.
     */
    public static ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
    public static ArrayList<FilePathModelClass> mVideoOrImgPathList = new ArrayList<FilePathModelClass>();
    String mExceptionString;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Scroll offset at the last video reset, not at the last scroll event; small moves add up
     * against it until they pass the threshold.
     */
    int lastScrollPosition;
    ScrollView mScroll;
    FirebaseAnalytics mFirebaseAnalytics;
    MyClassBoardDB db = null;
    String mBranchName = "", userId = "", studentEnrolmentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignments_details);
        fontMuseo = Typeface.createFromAsset(getAssets(),
                "museo_sans_500.ttf");
        this.getSupportActionBar();
        // Use Home back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Assignment");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        setUpIds();
        // The same preference file is read again in onResume for the user name logged to
        // analytics.
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        db = new MyClassBoardDB(DetailAssignmentActivity.this);

        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        mBranchName = mSharedPref.getString("branchnameKey", mBranchName);
        // Falls back to the locally stored profile when no branch name was saved in preferences.
        if (mBranchName.length() == 0 || mBranchName == null) {
            mBranchName = getBranchName();

        }
        // Wraps long names onto two lines near 27 characters. Example: for a 35-character name
        // with letters at 26 and 27 and its last space in the first 27 at index 20, the result is
        // characters 0–20, a newline, then the rest. With no space in that range, index is -1 and
        // the newline goes before the whole name.
        if (mBranchName.length() > 27) {
            if (!(mBranchName.charAt(27) + "").equalsIgnoreCase(" ") && !(mBranchName.charAt(26) + "").equalsIgnoreCase(" ")) {
                int index = mBranchName.substring(0, 27).lastIndexOf(" ");

                mBranchName = mBranchName.substring(0, index + 1) + "\n" + mBranchName.substring(index + 1);
            } else {
                // A space at 26 or 27 means the cut at 27 falls on a word boundary, so the name is
                // split there directly.
                mBranchName = mBranchName.substring(0, 27) + "\n" + mBranchName.substring(27);
            }
        }
        // The id must parse as an int, because doInBackground passes it through Integer.parseInt.
        mAssinId = getIntent().getExtras().getString("id");
        heading = getIntent().getExtras().getString("heading");
        String due = getIntent().getExtras().getString("due");
        description = getIntent().getExtras().getString("description");
        subject = getIntent().getExtras().getString("subject");
        String start = getIntent().getExtras().getString("start");
        String status = getIntent().getExtras().getString("status");
        String maxmarks = getIntent().getExtras().getString("maxmarks");
        String category = getIntent().getExtras().getString("category");
        // Starts the fetch before the texts are set; the result is bound later on the main thread
        // in onPostExecute.
        loadDetailAssignmentData();
        mHeadingText.setText(Html.fromHtml(heading));
        PicassoImageGetter imageGetter = new PicassoImageGetter(getApplicationContext(), mDescriptionText);
        Spannable html ;
        // From Android N the mode-taking overload is used; older versions use the two-argument
        // form. In both, images in the description are loaded through imageGetter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = (Spannable) Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            html = (Spannable) Html.fromHtml(description, imageGetter, null);
        }
        boolean containsHTMLTag = description.matches("(?s).*\\<[^>]+>.*"); // gives result as false if no html-tags found or else returns true;
        // Example: a description of "a < b" has no closing '>' after the '<', so it is shown as
        // plain text and not parsed as HTML.
        if(containsHTMLTag)
            mDescriptionText.setText(html);
        else
            mDescriptionText.setText(description);
        mAssignementDueText.setText("Submission Last Date : "+Html.fromHtml(due));
        mSubject_Text.setText("Subject : "+Html.fromHtml(subject));
        mAssignStartText.setText("Assignment Date : "+Html.fromHtml(start));
        mAssgnStatusText.setText("Status : "+Html.fromHtml(status));
        mMaxmarksText.setText("MaxMarks : "+Html.fromHtml(maxmarks));
        mAssgnCatgryTxt.setText("Assignment Category Type : "+Html.fromHtml(category));
        // Runtime permissions only exist from Android M, so the inherited permission request is
        // made only there.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            getMultiplePermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(DetailAssignmentActivity.this, "Detail Assignments", null);

        // This local variable shadows the field of the same name; only the user name is read from
        // it.
        SharedPreferences mSharedPref;

        mSharedPref = getSharedPreferences("", MODE_PRIVATE);

        SharedPreferences.Editor mEditor = mSharedPref.edit();

        Bundle bundle = new Bundle();
        // The key is lower-case "usernamekey", unlike the mixed-case keys read in onCreate.
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_ASSIGNMENT", bundle);
    }

    // Reads the branch name from the stored profile of the user and student
    private String getBranchName() {
        // Stays empty when the profile query returns no rows.
        String branchName = "";

        Cursor c = db.getProfileDataBasedOnId(userId, studentEnrolmentId);

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                // Visits every row, so when several match, the branch name of the last row is
                // returned.
                do {
                    branchName = c.getString(c.getColumnIndex("Branch_name"));
                } while (c.moveToNext());
            }
        }
        c.close();

        return branchName;
    }

    private void setUpIds() {
        mAssignementDueText = (TextView) findViewById(R.id.assignment_due_detail);
        mSubject_Text = (TextView) findViewById(R.id.assignment_subject_detail);
        mHeadingText = (TextView) findViewById(R.id.assignment_heading_detail);
        mDescriptionText = (TextView) findViewById(R.id.assignment_description_detail);
        mAssignStartText = findViewById(R.id.assignment_start_date);
        mAssgnStatusText =  findViewById(R.id.assignment_status);
        mMaxmarksText = findViewById(R.id.assignment_maxmarks);
        mAssgnCatgryTxt = findViewById(R.id.assignment_category);
        // The category view is hidden, even though onCreate still sets its text.
        mAssgnCatgryTxt.setVisibility(View.GONE);
        mScroll = (ScrollView) findViewById(R.id.scrl);

        mAssignementDueText.setTypeface(fontMuseo);
        mSubject_Text.setTypeface(fontMuseo);
        mHeadingText.setTypeface(fontMuseo);
        mDescriptionText.setTypeface(fontMuseo);
        mAssignStartText.setTypeface(fontMuseo);
        mAssgnStatusText.setTypeface(fontMuseo);
        mMaxmarksText.setTypeface(fontMuseo);
        mAssgnCatgryTxt.setTypeface(fontMuseo);
        // Created here and shown by GetDetailAssignmentResult.onPreExecute, so setUpIds must run
        // before loadDetailAssignmentData.
        mProgressbar = new TransparentProgressDialog(DetailAssignmentActivity.this, R.drawable.spinner_loading_imag);
        mListViewFilePath = (ExpandedListViewCustom) findViewById(R.id.listview_assignments_filepath);
        mVideoOrImgListView = (ExpandedListViewCustom) findViewById(R.id.listview_video_assignments_filepath);
        mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // called when the scroll changes.

                int currentScrollPosition = mScroll.getScrollY();
                // diff is the absolute distance from the last reset position. Example: last 100
                // and current 300 give 200, which passes 150, so lastScrollPosition becomes 300
                // and videos are reset.
                int diff=0;
                if(lastScrollPosition>currentScrollPosition){
                    diff = lastScrollPosition-currentScrollPosition;
                }
                if(currentScrollPosition>lastScrollPosition){
                    diff = currentScrollPosition - lastScrollPosition;

                }
                if (diff > 150) {
                    lastScrollPosition = currentScrollPosition;
                    resetVideos();
                }
            }
        });
    }

    private void resetVideos() {
        // Only entries whose player view and player are both set are touched. Each is stopped and
        // put back to its thumbnail and download icon, with the video and player views hidden.
        for (FilePathModelClass model : mVideoOrImgPathList)
            if (model.getPlayerView()!=null&&model.getPlayerView().getPlayer() != null) {
                model.getPlayerView().getPlayer().stop();
                model.getDownloadImage().setVisibility(View.VISIBLE);
                model.getImage().setVisibility(View.VISIBLE);
                model.getVideoView().setVisibility(View.GONE);
                model.getPlayerView().setVisibility(View.GONE);
            }
    }

    private void loadDetailAssignmentData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The fetch runs only when an active network is both available and connected; otherwise
        // only a toast is shown and the lists are not rebound.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetDetailAssignmentResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key-down only. It sets result code 565 for the caller, finishes and
        // plays a slide-out animation. Other keys return false without calling super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    Intent i = new Intent();
                    setResult(565, i);
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        // Stops playing videos before the activity leaves the foreground.
        resetVideos();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up goes through onBackPressed, not onKeyDown, so the 565 result is not set on
                // this path.
                super.onBackPressed();
                return true;
        }
        switch (item.getItemId()) {
            // Shares the subject and description as plain text; failures are only printed. The
            // switch then falls through to the superclass handler.
            case R.id.action_share:
                try {
                    Intent textShareIntent = new Intent(Intent.ACTION_SEND);
                    textShareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + Utility.fromHtml(subject) + " \n " + Utility.fromHtml(description));
                    textShareIntent.setType("text/plain");
                    textShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Using SchoolDesk : Parent Portal Mobile App ");
                    startActivity(Intent.createChooser(textShareIntent, "Share via..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Matches the framework menu class by simple name and calls its hidden
            // setOptionalIconsVisible through reflection so icons show in the overflow menu.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Takes a MenuItem only so it matches the click-handler signature; the item is not read. It
     * always returns true, even if starting the chooser fails.
     */
    public boolean share(MenuItem item) {
        try {
            Intent textShareIntent = new Intent(Intent.ACTION_SEND);
            // The store link is the string resource followed by this app's package name.
            textShareIntent.putExtra(Intent.EXTRA_TEXT, "\n Using SchoolDesk : Maple Grove Academy Parent Portal Mobile App\n" + Html.fromHtml(heading) + "\n" + Html.fromHtml(description) + "\n App available at \n " + getResources().getString(R.string.playstore_url)+getApplicationContext().getPackageName());
            textShareIntent.setType("text/plain");
            textShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Using SchoolDesk :  Maple Grove Academy Parent Portal Mobile App");
            startActivity(Intent.createChooser(textShareIntent, "Share via..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Runs doInBackground off the main thread; onPreExecute and onPostExecute run on it.
     */
    public class GetDetailAssignmentResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure, including a bad id, is printed and leaves soapObject null, which
                // onPostExecute reports with the alert dialog.
                soapObject = SoapObjectProvider.GetAssignmentDetailsById(getApplicationContext(), Integer.parseInt(mAssinId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String string) {
            // The spinner is dismissed before any result handling, so it also closes on the error
            // paths.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_assignmentFilesByIDResult") != null) {
                        String GetAnnouncementResult = soapObject.getProperty("get_assignmentFilesByIDResult").toString();

                        // Both lists are cleared only once the result property exists, so a failed
                        // fetch leaves earlier contents in place.
                        mFilePathList.clear();
                        mVideoOrImgPathList.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(GetAnnouncementResult);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                String filepath = jsonObj.getString("DirectoryPath");
                                String filename = jsonObj.getString("FileName");

                                // Example: "Uploads\\My File.mp4" becomes "Uploads/My%20File.mp4",
                                // giving the file name "My%20File.mp4".
                                filepath = filepath.replace("\\", "/").replace(" ", "%20");

                                // The FileName read from the JSON is replaced by the last path
                                // segment of the normalized path.
                                filename = filepath.substring(filepath.lastIndexOf("/") + 1);

                                FilePathModelClass modelclass = new FilePathModelClass();
                                modelclass.setFileName(filename);
                                modelclass.setFilePath(filepath);

                                Filename myHomePage = new Filename(filepath, '/', '.');

                                String extension = myHomePage.extension();

                                // Matching ignores case; the listed video and image extensions go
                                // to the media list, and every other extension, including an empty
                                // one, goes to the file list.
                                if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V")
                                        || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG")
                                        || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                                        || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("MKV")
                                        || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                                    mVideoOrImgPathList.add(modelclass);
                                } else
                                    mFilePathList.add(modelclass);
                            }
                            // Both adapters are rebuilt on each result and get the shared static
                            // lists, not copies.
                            DetailAdapter mDetailAdapterFilePath = new DetailAdapter(DetailAssignmentActivity.this, DetailAssignmentActivity.this, mFilePathList, "Assignments");
                            mListViewFilePath.setAdapter(mDetailAdapterFilePath);

                            DetailAdapter adapter = new DetailAdapter(DetailAssignmentActivity.this, DetailAssignmentActivity.this, mVideoOrImgPathList, "Assignments");
                            mVideoOrImgListView.setAdapter(adapter);
                        } catch (JSONException j) {
                            j.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }else {
                        // The call succeeded but returned no file-list property, so only the alert
                        // is shown and the screen stays open.
                        Constants.showAlertDialog(DetailAssignmentActivity.this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Constants.showAlertDialog(DetailAssignmentActivity.this);
            }
        }
    }
}
