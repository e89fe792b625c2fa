/*
 * Shows one gallery album: the title, date and description come from Intent extras, and the images
 * come from a SOAP call made on a background AsyncTask. onCreate reads the extras and calls
 * loadDetailAssignmentData, which starts the task only when a connected network is reported. The
 * task's onPostExecute parses the returned JSON array into FilePathModelClass entries in the
 * static mFilepthList and passes them to addImagesQuilts. addImagesQuilts builds one tappable
 * ImageView per file for the QuiltView, and a tap opens GalleryImageViewPagerActivity at that
 * image. Server or parse failures show a message, and the error dialog closes the screen.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.quiltview.QuiltView;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailGalleryActivity extends PermissionsActivity {
	private Typeface fontMuseo;
	private TransparentProgressDialog mProgressbar;
    private AppCompatActivity myActivity;
	private String mAssinId;
	TextView mHeadingText,mEventDateText,mDescriptionText;
	private String heading;
	/**
	 * The "description" extra overwrites this, so it can become null; onCreate and the share text
	 * both read it.
	 */
	String description = "";
	public static final String TAG = DetailGalleryActivity.class.getName();
	/**
	 * Static, so it outlives this screen; it is replaced on each successful response.
	 */
	public static ArrayList<FilePathModelClass> mFilepthList=new ArrayList<FilePathModelClass>();
	private Context mContext;
	private ConnectivityManager conMgr;
	TableLayout mGallery;
	private String name;

	FirebaseAnalytics mFirebaseAnalytics;
    QuiltView quiltView;
	RecyclerView galImgsRv;

	@Override
	protected void onResume() {
		super.onResume();

		mFirebaseAnalytics.setCurrentScreen(this, "Detail Gallery Screen", null /* class override */);

		SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
		mSharedPref.edit();
		Bundle bundle = new Bundle();
		bundle.putString("user_name",mSharedPref.getString("usernamekey",""));
		mFirebaseAnalytics.logEvent("PAGE_DETAIL_GALLERY",bundle);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
		mContext=getApplicationContext();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
        	fontMuseo=Typeface.createFromAsset(getAssets(),"museo_sans_500.ttf");
        else
        	fontMuseo=Typeface.createFromAsset(getAssets(),"museo_sans_500.ttf");
        // Must follow the font load, since it applies fontMuseo. It must also come before
        // loadDetailAssignmentData, which needs the progress dialog and quiltView that it creates.
        setUpIds();
        
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        
        // Parsed with Integer.parseInt in the background task; a non-numeric or missing id is
        // caught there, leaves soapObject null and ends in the error dialog.
        mAssinId=getIntent().getExtras().getString("id"); 
        
        heading=getIntent().getExtras().getString("heading");
        String date=getIntent().getExtras().getString("date");
        description=getIntent().getExtras().getString("description");

        
        // Kept separately as name for the share text.
        name=heading;
        
        // Only starts the task; results arrive later in onPostExecute on the main thread, after
        // the title, date and description below are already set.
        loadDetailAssignmentData();
        getSupportActionBar().setTitle(heading);
        mEventDateText.setText(Html.fromHtml(date));
        // The description view is hidden when the value is null, the literal text "null" in any
        // letter case, or empty.
        if (description!=null && !description.equalsIgnoreCase("null") && !description.equals("")) {
			mDescriptionText.setText(Html.fromHtml(description));
		}else{
			mDescriptionText.setVisibility(View.GONE);
		}

        
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
        	getMultiplePermissions();
		}
    }
    private void setUpIds() {

        galImgsRv = (RecyclerView) findViewById(R.id.gal_imgs_rv);
        galImgsRv.setLayoutManager(new LinearLayoutManager(this));
        galImgsRv.setNestedScrollingEnabled(false);

        mEventDateText=(TextView)findViewById(R.id.event_date_detail);
        mHeadingText=(TextView)findViewById(R.id.event_heading_detail);
        
        mDescriptionText=(TextView)findViewById(R.id.event_description_detail);
        mEventDateText.setTypeface(fontMuseo);
        mHeadingText.setTypeface(fontMuseo);
        mDescriptionText.setTypeface(fontMuseo);
        
        mProgressbar=new TransparentProgressDialog(this,R.drawable.spinner_loading_imag);
        mGallery=(TableLayout)findViewById(R.id.tl_gallery);

        quiltView = (QuiltView) findViewById(R.id.quilt_view);
        quiltView.setChildPadding(5);
    }
    
    private void loadDetailAssignmentData(){
		conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// All three checks must pass. If there is no active network, or it is not available or not
		// connected, only a toast is shown and no request is made.
		if ( conMgr.getActiveNetworkInfo() != null 
		&& conMgr.getActiveNetworkInfo().isAvailable() 
		&& conMgr.getActiveNetworkInfo().isConnected() ) {
			GetDetailAssignmentResult mGetAssignmentResult = new GetDetailAssignmentResult();
			mGetAssignmentResult.execute();
			
		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * The String type parameters are unused: doInBackground always returns null, and the response
	 * is passed to onPostExecute through the soapObject field.
	 */
	public class GetDetailAssignmentResult extends AsyncTask<String,String,String> {
		SoapObject soapObject;
		@Override
		protected void onPreExecute() {
			if (mProgressbar!=null && !mProgressbar.isShowing()) {
				mProgressbar.show();
			}
		}
		@Override
		protected String doInBackground(String... params) { 
			try {

				// Any failure, including a bad id, is only printed, which leaves soapObject null
				// for onPostExecute to report.
				soapObject=SoapObjectProvider.GetEventsDetails(getApplicationContext(), Integer.parseInt(mAssinId));



			} catch (Exception e) {
				e.printStackTrace();
			}
			return null; 
		}   
		@Override
		protected void onPostExecute(String result) {
			if (soapObject!=null) {

				try {
					if (soapObject.getProperty("get_EventFilesByIDResult")!=null) {
						
						String GetAnnouncementResult = soapObject.getProperty("get_EventFilesByIDResult").toString();
						// The list is replaced before parsing. If a JSONException stops the loop
						// partway, the static list keeps the entries parsed so far, but no images
						// are added.
						mFilepthList=null;
						mFilepthList=new ArrayList<FilePathModelClass>();
						try {
							JSONArray jsonArray=new JSONArray(GetAnnouncementResult); 

							// An empty array adds no images and shows no message; the spinner is
							// still dismissed below.
							if(jsonArray.length()>0){
								
								for(int i=0;i<jsonArray.length();i++)
								{
									JSONObject jsonObj=jsonArray.getJSONObject(i);

									// getString throws JSONException when "FilePath" is absent,
									// which ends the loop with the toast. The display name comes
									// from the path, for example "Gallery\\Sports Day\\img 1.jpg"
									// becomes "Gallery/Sports%20Day/img%201.jpg" and the name
									// "img%201.jpg".
									String filepath=jsonObj.getString("FilePath");
									jsonObj.getString("FileName");
									
									filepath=filepath.replace("\\", "/");
									filepath=filepath.replace(" ", "%20");
									
									String filename=filepath.substring(filepath.lastIndexOf("/")+1);
									FilePathModelClass modelclass=new FilePathModelClass();
									modelclass.setFileName(filename);
									
									modelclass.setFilePath(filepath);
									mFilepthList.add(modelclass);
								}
								addImagesQuilts(mFilepthList);

							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(DetailGalleryActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
						} 
						
					}else{
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DetailGalleryActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
				} 
			}else{
				showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
			}
			// Reached on every path, because both inner failures are caught, so the spinner never
			// stays up after the task ends.
			if (mProgressbar!=null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
		}   


	} 
    


	public static final int DIALOG_DOWNLOAD_PROGRESS = 0; //progress dialog type (0 - for horizontal progress bar)

	private ProgressDialog mProgressDialog;

	/**
	 * Id 0 builds a horizontal, non-cancelable "Downloading file.." dialog, shows it and keeps it
	 * in mProgressDialog; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Downloading file..");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			default:
				return null;
		}
	}
   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back-key handling as the event detail screen: on key down it sets result code 565,
        // finishes and plays the slide-out animation.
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
    
    /**
     * Returns true without inflating any menu items, so the options menu is shown empty apart from
     * the up button.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
			super.onBackPressed();
			return true;
        }

        switch (item.getItemId()) {
            case R.id.action_share:

				 try
                 {
                   Intent textShareIntent = new Intent(Intent.ACTION_SEND);
                   // The HTML name and description are converted to plain text before sharing,
                   // followed by the store link built from the package name.
                   textShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n Using CampusLink : Maple Grove Academy Parent Mobile App\n"+Html.fromHtml(name)+"\n"+Html.fromHtml(description)+"\n App available at \n "+getResources().getString(R.string.playstore_url)+getApplicationContext().getPackageName());
                   textShareIntent.setType("text/plain");
                   textShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Using CampusLink : Maple Grove Academy Parent Mobile App");
                    startActivity(Intent.createChooser(textShareIntent,"Share via..."));
                 }
                catch(Exception e)
                  {
                    e.printStackTrace();
                  }
                
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * The dialog cannot be dismissed by back or an outside tap; its one button cancels it and
     * finishes the activity, so every server error ends this screen.
     */
    private void showAlertDialog(String alertMessage){
    	new AlertDialog.Builder(new ContextThemeWrapper(DetailGalleryActivity.this, R.style.MyDialogTheme))
        .setMessage(alertMessage)
        .setCancelable(false)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			DetailGalleryActivity.this.finish();
		}
		})
		.show();
		
	}

    /**
     * Builds one ImageView per entry, in list order, and adds them to the quilt in a single call.
     */
    public void addImagesQuilts(final ArrayList<FilePathModelClass> filePathModelClasses){
        int num = filePathModelClasses.size();

        ImageView tempImage;
        ArrayList<ImageView> images = new ArrayList<>();
        for(int i = 0; i < num; i++) {

            // Copied into a final local so each click listener opens the pager at its own image,
            // for example the third view passes position 2.
            final int index = i;
            tempImage = new ImageView(getApplicationContext());

            tempImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(),GalleryImageViewPagerActivity.class);
                    // The whole list goes with every tap, so the pager can page through all images
                    // starting at the tapped one.
                    intent.putParcelableArrayListExtra("array", filePathModelClasses);
                    intent.putExtra("position", index);
                    intent.putExtra("title", heading);
                    startActivity(intent);
                }
            });

            tempImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide shows default_image while loading and error_images if the path cannot be
            // loaded.
            Glide.with(getApplicationContext())
                    .load(filePathModelClasses.get(i).getFilePath())
                    .apply(new RequestOptions().placeholder(R.drawable.default_image)
                            .error(R.drawable.error_images))
                    .into(tempImage);
            images.add(tempImage);
        }
        quiltView.addPatchImages(images);
    }
}
