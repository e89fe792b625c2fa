/*
 * Shows a topic's learning contents (files, videos and links) as rows and opens each one on tap.
 * getView binds each row and stores that row's progress bar and download icon on the model item,
 * so the shared click handler and DownloadFileAsync can reach them by list index. A file that is
 * not yet on disk is downloaded first, and a later tap opens it through FolioReader for epub or
 * through showFile for other types. Videos and links go to their own screens. Each open is
 * recorded on the server by SaveLearningAnalytics, which writes the returned row ID into the
 * static analyticsId.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.folioreader.FolioReader;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.LearningLinkActivity;
import com.dalbenia.parentOrchids.activity.LearningVideoActivity;
import com.dalbenia.parentOrchids.model.LearningTopicContentModelClass;
import com.dalbenia.parentOrchids.utils.Filename;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.ksoap2.serialization.SoapObject;

public class LearningTopicContentsAdapter extends BaseAdapter {

	public static final String TAG = LearningTopicContentsAdapter.class.getName();
	/**
	 * Static, so it is shared by every adapter instance; SaveLearningAnalytics sets it from the
	 * "ID" of the first row the server returns and leaves it unchanged when the array is empty.
	 */
	public static int analyticsId;
	public Context mContext;
	private int bgs[] = { R.drawable.timetable_bg_gradient1,
			R.drawable.timetable_bg_gradient2, R.drawable.timetable_bg_gradient3,
			R.drawable.timetable_bg_gradient4};

	ArrayList<LearningTopicContentModelClass>topicContents=new ArrayList<LearningTopicContentModelClass>();
	public LayoutInflater inflater;
	Typeface fontMuseo;
	Activity activity;
	/**
	 * Set by the click handler for the last tapped file item; showFile and each new
	 * DownloadFileAsync read them, so both must be assigned before either is used.
	 */
	private String heading,extension;
	DownloadFileAsync downlaodAsynck;
	private ConnectivityManager conMgr;
	private TransparentProgressDialog mProgressbar;
	/**
	 * selectedIndex is the position of the last tapped row, and pos is the position of the last
	 * row bound in getView.
	 */
	int pos=0,selectedIndex=0;
	/**
	 * The first three come from shared preferences in the constructor and the last three from the
	 * caller; all six go into every analytics record.
	 */
	int orgId,branchId,userId,subjectId,chapterId,topicId;

	public LearningTopicContentsAdapter(Context contxt, Activity activity, ArrayList<LearningTopicContentModelClass>topicContents, int subjectId, int chapterId, int topicId) {
		mContext = contxt;
		this.activity = activity;
		this.topicContents = topicContents;
		this.subjectId = subjectId;
		this.chapterId = chapterId;
		this.topicId = topicId;
		inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
		// Missing keys fall back to "0", so a user with no stored ids sends ids of 0.
		SharedPreferences mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
		userId = Integer.parseInt(mSharedPref.getString("UseridKey", "0"));
		orgId= Integer.parseInt(mSharedPref.getString("orgnizationIdKey", "0"));
		branchId= Integer.parseInt(mSharedPref.getString("branchid", "0"));
		// A single dialog serves every analytics task: onPreExecute shows it and onPostExecute
		// dismisses it.
		mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
	}

	@Override
	public int getCount() {
		return topicContents.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		pos=position;
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.grid_item_learning_topic_content, null);
			holder.mTopic = (TextView) view.findViewById(R.id.txv_topic);
			holder.mImg = (ImageView) view.findViewById(R.id.img);
			holder.mRLImg= (LinearLayout) view.findViewById(R.id.rl_img);
			holder.mDownloadImage= (ImageView) view.findViewById(R.id.download_image);
			holder.pBar=(ProgressBar)view.findViewById(R.id.progressBar1);
			holder.mContentRL = (RelativeLayout) view.findViewById(R.id.rl_content);
			holder.mBelowView = view.findViewById(R.id.view_below);
			holder.mTopic.setTypeface(fontMuseo);
			// The listener is attached only when a row is first inflated, so it cannot capture a
			// position; it reads the row index from the tag that is rewritten on each bind.
			holder.mContentRL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					boolean isAnalyticsAttach = true;

					// The tag holds the Integer position set on mContentRL in getView, which is
					// turned back into an index here.
					int id = Integer.parseInt(v.getTag().toString().trim());
					selectedIndex = id;
					LearningTopicContentModelClass beenclass = topicContents.get(id);
					String type = beenclass.getTypeName();
					if (type.equalsIgnoreCase("File")) {
						
						heading = beenclass.getTopicFileName();
						String pdfPath = beenclass.getTopicFilePath();
						Log.v(TAG,"pdfPath:: "+ pdfPath);
						final Filename myHomePage = new Filename(pdfPath, '/', '.');
						final String ext = myHomePage.extension();
						extension=ext;
						String name = heading;

						// The extension from the server path is added only when the display name
						// has no dot: "Notes" with a path ending in ".pdf" becomes "Notes.pdf",
						// while "Notes.pdf" is used unchanged.
						if (!name.contains(".")) {
							name = name + '.' + ext;
						}
						// A null result, for a name that resolves outside the learning folder, is
						// treated as not downloaded.
						File file = learningFile(name);

						// Epub files open in FolioReader; any other extension goes to showFile,
						// which relies on the heading and extension assigned just above.
						if (file != null && file.exists()) {
							if (extension.equalsIgnoreCase("epub")) {

								FolioReader folioReader  = FolioReader.getInstance(activity);
								folioReader.openBook(file.getAbsolutePath());

							}
							else 
							{
								showFile();
							}
						} else {
							// Analytics are sent only when the file is opened, not while it downloads
							isAnalyticsAttach = false;
							// These views were stored on the model by getView; the download icon
							// is swapped for the spinner until the task ends or the network check
							// fails.
							ProgressBar pBar=topicContents.get(selectedIndex).getpBar();
							topicContents.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
							pBar.setVisibility(View.VISIBLE);
							conMgr = (ConnectivityManager) mContext
									.getSystemService(Context.CONNECTIVITY_SERVICE);
							// getActiveNetworkInfo returns null when there is no network, so it is
							// checked before isAvailable and isConnected.
							if (conMgr.getActiveNetworkInfo() != null
									&& conMgr.getActiveNetworkInfo().isAvailable()
									&& conMgr.getActiveNetworkInfo().isConnected()) {
								// The new task copies selectedIndex, heading and extension when it
								// is created; pdfPath is the URL it downloads from.
								downlaodAsynck = new DownloadFileAsync();
								downlaodAsynck.execute(pdfPath);
							} else {
								pBar.setVisibility(View.GONE);
								topicContents.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
								Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
							}
						}

					} else if (type.equalsIgnoreCase("Video")) {

						// NEW_TASK lets startActivity work from a Context that is not an Activity;
						// the server path is passed as the "Path" extra.
						Intent in = new Intent(mContext,LearningVideoActivity.class);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						in.putExtra("Path", beenclass.getTopicFilePath());
						mContext.startActivity(in);


					} else if (type.equalsIgnoreCase("Link")) {

						Intent in = new Intent(mContext,LearningLinkActivity.class);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						in.putExtra("Path", beenclass.getTopicFilePath());
						mContext.startActivity(in);

					}

					// Reached for opened files, videos, links and any other type name; an unknown
					// type is sent with all three ids at 0.
					if (isAnalyticsAttach) {
						if (Utility.hasNetworkConnection(mContext)) {

							new SaveLearningAnalytics(beenclass.getFileId(),
									type).execute();
						} else {
							Toast.makeText(
											mContext,
											"Check your Network Connection",
											Toast.LENGTH_SHORT).show();
						}
					}

				}
			});
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Recycled views keep their old tag, so the current position is written on every bind.
		holder.mContentRL.setTag(pos);
		// The divider under the last row is hidden but keeps its space.
		if (position == topicContents.size() - 1) {
			holder.mBelowView.setVisibility(View.INVISIBLE);
		} else {
			holder.mBelowView.setVisibility(View.VISIBLE);
		}

		LearningTopicContentModelClass beenclass = topicContents.get(position);
		// Because the model holds this row's progress bar and icon, the click handler and download
		// task can find them by index.
		beenclass.setpBar(holder.pBar);
		beenclass.setDownloadImage(holder.mDownloadImage);

		holder.mTopic.setText(beenclass.getTopicFileName());
		// Both are reset first; a file row then shows the download icon only when its file is not
		// yet on disk.
		holder.pBar.setVisibility(View.GONE);
		holder.mDownloadImage.setVisibility(View.GONE);

		String type = beenclass.getTypeName();
		if (type.equalsIgnoreCase("File")) {
			holder.mImg.setImageResource(R.drawable.file1);
			String pdfPath = beenclass.getTopicFilePath();
			final Filename myHomePage = new Filename(pdfPath, '/', '.');
			final String ext = myHomePage.extension();
			String name = beenclass.getTopicFileName();
			// The name is built the same way as in the click handler and the download, so this
			// check looks for the exact file the download writes.
			if (!name.contains(".")) {
				name = name + '.' + ext;
			}
			Log.e(TAG,"pdfPath:: "+ pdfPath);
			Log.e(TAG,"ext:: "+ ext);
			File file = learningFile(name);

			if (file != null && file.exists()) {
				holder.mDownloadImage.setVisibility(View.GONE);
			} else {
				holder.mDownloadImage.setVisibility(View.VISIBLE);
			}
		} else if (type.equalsIgnoreCase("Video")) {
			holder.mImg.setImageResource(R.drawable.video1);
		} else if (type.equalsIgnoreCase("Link")) {
			holder.mImg.setImageResource(R.drawable.link1);
		}


		return view;
	}

	/**
	 * Opens the downloaded file named by heading and extension in another app through a
	 * FileProvider content URI. A missing file, or a listed video type with no app to play it,
	 * ends in a toast from the outer catch.
	 */
	public void showFile() {
		try {
			String name = heading;

			if (!name.contains(".")) {
				name = name + '.' + extension;
			}

			File file = learningFile(name);
			// A null file raises FileNotFoundException, which the outer catch turns into a toast.
			if (file == null) {
				throw new FileNotFoundException(name);
			}
			if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") || 
					extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || 
					extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || 
					extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {

				// The content URI uses the authority formed from the package name plus
				// ".fileprovider", and the READ grant lets the receiving app open it.
				Uri videoUri = FileProvider.getUriForFile(mContext,mContext.getPackageName()+".fileprovider",file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(videoUri, "video/*");
				mContext.startActivity(intent);
			}
			else
			{
				MimeTypeMap myMime = MimeTypeMap.getSingleton();

				Intent newIntent = new Intent(Intent.ACTION_VIEW);
				// Returns null for an extension MimeTypeMap does not know, and the intent is still
				// sent with that type.
				String mimeType = myMime
						.getMimeTypeFromExtension(extension);

				Uri photoURI = FileProvider.getUriForFile(mContext,mContext.getPackageName()+".fileprovider",file);

				mContext.grantUriPermission(mContext.getPackageName()+".fileprovider", photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_GRANT_READ_URI_PERMISSION);

				newIntent.setDataAndType(photoURI,mimeType);
				// When no installed app handles the type, startActivity throws; the exception is
				// caught here and two toasts are shown.
				try {
					mContext.startActivity(newIntent);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,"==============" + e.toString());
					Toast.makeText(mContext, "No handler for this type of file./ No file has found",Toast.LENGTH_SHORT).show();
					Toast.makeText(mContext,"Please download the Docs supported App from Play store to view the file",Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"==============" + e.toString());
			Toast.makeText(mContext,"Please download the supported App from Play store to view the file./ No file has found",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the file inside the learning folder only when its canonical path lies under that
	 * folder: "../a.pdf" resolves outside it and gives null, and so does an IOException.
	 */
	private static File learningFile(String name) {
		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/MyClassboard/Learning/");
		File file = new File(folder, name);
		try {
			// The trailing separator stops a sibling folder that begins with the same name from
			// passing the prefix check.
			String base = folder.getCanonicalPath() + File.separator;
			if (file.getCanonicalPath().startsWith(base)) {
				return file;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Downloads one file into the learning folder and then updates the row that started it; the
	 * index, heading and extension copied at creation decide which file and which row.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		// Taken when the task is created, because the click handler changes the adapter fields
		// again before a queued or running task finishes.
		private final int index = selectedIndex;
		private final String fileHeading = heading, fileExtension = extension;
		/**
		 * Set only after the whole stream has been written and closed; onPostExecute uses it to
		 * choose between success and the failure toast.
		 */
		private boolean completed;

		@Override
		protected String doInBackground(String... aurl) {

			try {

				try {
					URL url = new URL(aurl[0]);
					URLConnection conexion = url.openConnection();
					conexion.connect();
					// this will be useful so that you can show a tipical 0-100%
					// progress bar
					int lenghtOfFile = conexion.getContentLength();

					File folder = new File(Environment
							.getExternalStorageDirectory()
								+ "/MyClassboard/Learning/");
					// The folder has to exist before FileOutputStream can create the target inside
					// it.
					if (!folder.exists()) {
						folder.mkdirs();
					}

					String name = fileHeading;

					if (!name.contains(".")) {
						name = name + '.' + fileExtension;
					}
					File target = learningFile(name);
					if (target == null) {
						throw new FileNotFoundException(name);
					}
					// openStream opens a second connection for the body; the first connection is
					// only used to read the content length.
					InputStream input = new BufferedInputStream(url.openStream());
					try {
						OutputStream output = new FileOutputStream(target);
						try {

							byte data[] = new byte[1024];

							long total = 0;

							ProgressBar pBar=topicContents.get(index).getpBar();

							int count;
							while ((count = input.read(data)) != -1) {
								total += count;
								// For example, after 512 of 2048 bytes pStatus is 25 and the
								// secondary bar is at 30.
								int pStatus=(int) (total * 100 / lenghtOfFile);
								Log.e(TAG,"pStatus@@@@@@@@@@:: "+pStatus);
								pBar.setProgress(pStatus);
								pBar.setSecondaryProgress(pStatus+5);
								output.write(data, 0, count);
							}
							output.flush();
						} finally {
							// closing streams
							output.close();
						}
					} catch (IOException e) {
						// A partial file would later open as if complete.
						target.delete();
						throw e;
					} finally {
						input.close();
					}
					// Reached only when no exception was thrown; a null target throws before the
					// streams open and lands in the catch below, leaving completed false.
					completed = true;

				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is always null; the outcome is carried to onPostExecute by completed.
			return null;

		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {

			// index was taken when this download was created, so it points at the item that
			// started it.
			LearningTopicContentModelClass beenclass = topicContents.get(index);
			// The spinner is hidden in both cases; on failure the download icon comes back so the
			// user can tap again.
			beenclass.getpBar().setVisibility(View.GONE);
			if (completed) {
				beenclass.setDownloaded(true);
			} else {
				beenclass.getDownloadImage().setVisibility(View.VISIBLE);
				Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Records one open of a file, video or link on the server for the current user, topic and
	 * device, showing the shared dialog while the call runs.
	 */
	public class SaveLearningAnalytics extends AsyncTask<String, String, String> {

		SoapObject soapObject;	
		int id;
		String typeName;

		SaveLearningAnalytics(int id, String typeName) {
			this.id = id;
			this.typeName = typeName;
		}

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Only the id slot that matches the type gets the item's id and the others stay 0:
				// a video with id 17 is sent as 0, 17, 0.
				int fileId=0,VideoId=0,LinkId=0;
				if(typeName.equalsIgnoreCase("File"))
				{
					fileId=id;
				}
				else if(typeName.equalsIgnoreCase("Video"))
				{
					VideoId=id;
				}
				else if(typeName.equalsIgnoreCase("Link"))
				{
					LinkId=id;
				}
				// Any exception here leaves soapObject null, and onPostExecute then shows the
				// alert dialog.
				soapObject = SoapObjectProvider.SaveLearningAnalytics(mContext, mContext.getResources().getString(R.string.app_name), "Learning", orgId, branchId, 
						userId, subjectId, chapterId, topicId, Utility.getDeviceId(activity), fileId,VideoId, LinkId);
				Log.e(TAG,"soapObject:: "+ soapObject);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			
			// The dialog is dismissed before the result is checked, so it closes on every path.
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			if (soapObject != null) {
				try {
					if (soapObject.getProperty("Save_LearningAnalyticsResult") != null) {

						String saveLearningAnalyticsResult = soapObject.getProperty("Save_LearningAnalyticsResult").toString();
						Log.e(TAG,"saveLearningAnalyticsResult"+ saveLearningAnalyticsResult);
						JSONArray jsonArray = new JSONArray(saveLearningAnalyticsResult);
						// An empty array leaves the previous analyticsId in place.
						if (jsonArray.length() > 0) {
							analyticsId = jsonArray.getJSONObject(0).getInt("ID");
						}

					} else {
						Utility.showAlertDialog(activity);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utility.showAlertDialog(activity);
			}
		}
	}


	/**
	 * Caches the row's views, looked up once per inflated row and reached again through the view's
	 * tag.
	 */
	public static class ViewHolder {
		TextView mTopic;
		ImageView mImg,mDownloadImage;
		LinearLayout mRLImg;
		RelativeLayout mContentRL;
		View mBelowView;
		ProgressBar pBar;

	}



}
