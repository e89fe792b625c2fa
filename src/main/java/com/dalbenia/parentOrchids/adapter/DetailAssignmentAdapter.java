/*
 * Binds a list of assignment attachments to rows, and when a row is tapped it either downloads the
 * file or opens it. Each row shows a file-type icon, a download button and a progress bar. A row's
 * state depends on whether its item is flagged downloaded or its file already exists in the
 * Assignments folder on external storage; rows not yet downloaded show a blurred icon. getView
 * stores each row's views on its list item, so a DownloadFileAsync started from a tap can later
 * find that item's progress bar and icon by index. A tap sets the shared heading, extension and
 * selectedIndex fields before it creates the task, which copies them; showPdf reads the same
 * fields to build the file name.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.folioreader.FolioReader;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.BlurTransformation;
import com.dalbenia.parentOrchids.utils.ConvolutionMatrix;
import com.dalbenia.parentOrchids.utils.Filename;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DetailAssignmentAdapter extends BaseAdapter {

	/**
	 * Log tag for every message this adapter writes, set to the class's full name.
	 */
	public  static final String TAG = DetailAssignmentAdapter.class
			.getName();

	private ProgressDialog mProgressDialog;
	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;
	/**
	 * The constructor replaces this with the caller's list itself, not a copy, so items flagged
	 * downloaded here are also flagged in the caller's list.
	 */
	ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
	/**
	 * Every bind and every tap overwrites heading and extension; showPdf and a newly created
	 * DownloadFileAsync see the values from the latest click.
	 */
	private String heading, extension, mAssinId, pdfPath1, fileNameHeading, mExceptionString;
	private ConnectivityManager conMgr;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Position of the row getView bound most recently; getView reads it back for the tags and for
	 * the list lookup.
	 */
	int pos;

	public DetailAssignmentAdapter(Context contxt, ArrayList<FilePathModelClass> filepathList) {
		mContext = contxt;

		mFilePathList = filepathList;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The typeface is loaded from the app's assets once per adapter, not once per row.
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
				"museo_sans_500.ttf");

	}

	public int getCount() {

		// One row per entry in the list; an empty list gives no rows.
		return mFilePathList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Index of the last tapped row; DownloadFileAsync copies it when constructed and later uses it
	 * to reach that item's views.
	 */
	int selectedIndex;

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		pos = position;

		// Listeners are attached only when a row view is first inflated; recycled views keep them
		// and learn their new position from the tags set below.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_download_option,
					null);
			holder.mDownloadImage = (ImageView) convertView
					.findViewById(R.id.download_image);
			holder.mImage = (ImageView) convertView.findViewById(R.id.detail_event_imageview_listitem);
			holder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

			holder.mImage
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag holds the row position set at bind time, so this listener, kept
					// across rebinds of the same view, always reads the row the view currently
					// shows.
					int index = Integer.parseInt(v.getTag().toString()
							.trim());
					selectedIndex = index;

					FilePathModelClass beenclass = mFilePathList.get(index);

					heading = beenclass.getFileName();
					String pdfPath = beenclass.getFilePath();
					Log.v(TAG,
							"pdfPath:: " + pdfPath);

					Filename myHomePage = new Filename(pdfPath,'/','.');
					extension = myHomePage.extension().toLowerCase();
					String fileName = myHomePage.filename();
					heading = fileName;
					// Example: name "notes.v2" with extension "pdf" is cut at its first dot to
					// "notes" and becomes "notes.pdf"; the download task builds the name the same
					// way, so this existence check matches the saved file.
					if (fileName.contains(".")) {
						int index1 = fileName.indexOf(".");
						fileName = fileName.substring(0, index1);
					}
					fileName = fileName + "." + extension;

					File file = new File(Environment.getExternalStorageDirectory() +"/MyClassBoard/Assignments/"+ fileName);

					// Files already on disk open in place: epub files go to FolioReader and every
					// other type goes to showPdf, which uses the heading and extension fields set
					// just above.
					if (file.exists()) {
						if (extension.equalsIgnoreCase("epub")) {
							FolioReader folioReader = FolioReader.getInstance(mContext);
							folioReader.openBook(file.getAbsolutePath());
						} else {
							showPdf();
						}
					} else {
						// getView stored the item's views on it earlier; here the download icon is
						// hidden and the progress bar shown before the network is checked.
						ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();
						mFilePathList.get(selectedIndex).getDownloadImage()
								.setVisibility(View.GONE);
						pBar.setVisibility(View.VISIBLE);
						conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

						if (conMgr.getActiveNetworkInfo() != null
								&& conMgr.getActiveNetworkInfo().isAvailable()
								&& conMgr.getActiveNetworkInfo().isConnected()) {
							// The task is created only after heading, extension and selectedIndex
							// are set, because it copies those fields in its field initializers.
							downlaodAsynck = new DownloadFileAsync();
							downlaodAsynck.execute(pdfPath);
						} else {
							Toast.makeText(mContext,
									"Check your Network Connection",
									Toast.LENGTH_SHORT).show();
						}
					}
				}

			});

			holder.mDownloadImage
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Same steps as the image's listener, so tapping either the icon or the
					// download button opens or fetches the same file.
					int index = Integer.parseInt(v.getTag().toString()
							.trim());
					selectedIndex = index;

					FilePathModelClass beenclass = mFilePathList.get(index);

					heading = beenclass.getFileName();
					String pdfPath = beenclass.getFilePath();
					Log.v(TAG,
							"pdfPath:: " + pdfPath);

					Filename myHomePage = new Filename(pdfPath,'/','.');
					extension = myHomePage.extension().toLowerCase();
					String fileName = myHomePage.filename();
					heading = fileName;
					if (fileName.contains(".")) {
						int index1 = fileName.indexOf(".");
						fileName = fileName.substring(0, index1);
					}
					fileName = fileName + "." + extension;
					File file = new File(Environment.getExternalStorageDirectory() +"/MyClassBoard/Assignments/"+ fileName);

					if (file.exists()) {
						if (extension.equalsIgnoreCase("epub")) {
							FolioReader folioReader = FolioReader.getInstance(mContext);
							folioReader.openBook(file.getAbsolutePath());
						} else {
							showPdf();
						}
					} else {
						ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();
						mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
						pBar.setVisibility(View.VISIBLE);
						conMgr = (ConnectivityManager) mContext
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						if (conMgr.getActiveNetworkInfo() != null
								&& conMgr.getActiveNetworkInfo().isAvailable()
								&& conMgr.getActiveNetworkInfo().isConnected()) {
							downlaodAsynck = new DownloadFileAsync();
							downlaodAsynck.execute(pdfPath);
						} else {
							Toast.makeText(mContext,
									"Check your Network Connection",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The tags carry the position to the listeners attached at inflation.
		holder.mImage.setTag(pos);
		holder.mDownloadImage.setTag(pos);
		holder.pBar.setTag(pos);

		FilePathModelClass beenclass = mFilePathList.get(pos);
		// Storing the row's views on its item lets the download task and onPostExecute update the
		// row later by index. A later bind of the same view to another position sets the
		// references on that new item only.
		beenclass.setpBar(holder.pBar);
		beenclass.setDownloadImage(holder.mDownloadImage);
		beenclass.setImage(holder.mImage);
		String pdfPath = beenclass.getFilePath();
		Filename myHomePage = new Filename(pdfPath,'/','.');
		extension = myHomePage.extension().toLowerCase();
		Log.e(TAG, "pdfPath:: " + pdfPath);
		Log.e(TAG, "extension:: " + extension);
		// Three cases decide the icon and button visibility: the item is already flagged
		// downloaded, its file is present on disk, or it is not yet downloaded.
		if (mFilePathList.get(pos).isDownloaded()) {
			holder.pBar.setVisibility(View.GONE);
			holder.mDownloadImage.setVisibility(View.GONE);

			if (pdfPath != null) {
				if (extension
						.equalsIgnoreCase("pdf")) {

					// Known document types get a fixed icon as the background; any other extension
					// is treated as an image and Picasso loads it from the path.
					holder.mImage
							.setBackgroundResource(R.drawable.pdf_icon);
				} else if (extension
						.equalsIgnoreCase("epub")) {
					holder.mImage
							.setBackgroundResource(R.drawable.epub);
				} else if (extension
						.equalsIgnoreCase("xls")
						|| extension.equalsIgnoreCase("xlsx")) {

					holder.mImage
							.setBackgroundResource(R.drawable.excel_icon);
				} else if (extension
						.equalsIgnoreCase("doc")
						|| extension.equalsIgnoreCase("docx")) {

					holder.mImage
							.setBackgroundResource(R.drawable.doc_icon);
				} else if (extension
						.equalsIgnoreCase("ppt")
						|| extension.equalsIgnoreCase("pptx")) {

					holder.mImage
							.setBackgroundResource(R.drawable.ppt_icon);
				} else {

					Picasso.with(mContext).load(pdfPath)
							.into(holder.mImage, new Callback() {

								@Override
								public void onSuccess() {
								}

								@Override
								public void onError() {

								}
							});
				}
			}
		} else {
			String fileName = myHomePage.filename();
			if (fileName.contains(".")) {
				int index = fileName.indexOf(".");
				fileName = fileName.substring(0, index);
			}
			fileName = fileName + "." + extension;
			File file = new File(Environment.getExternalStorageDirectory()+"/MyClassBoard/Assignments/" + fileName);
			if (file.exists()) {
				// When the file is found on disk, the item is flagged, so later binds take the
				// first branch without checking storage.
				mFilePathList.get(pos).setDownloaded(true);
				holder.pBar.setVisibility(View.GONE);
				holder.mDownloadImage.setVisibility(View.GONE);
				if (pdfPath != null) {
					if (extension
							.equalsIgnoreCase("pdf")) {

						holder.mImage
								.setBackgroundResource(R.drawable.pdf_icon);
					} else if (extension
							.equalsIgnoreCase("epub")) {
						holder.mImage
								.setBackgroundResource(R.drawable.epub);
					} else if (extension
							.equalsIgnoreCase("xls")
							|| extension.equalsIgnoreCase("xlsx")) {

						holder.mImage
								.setBackgroundResource(R.drawable.excel_icon);
					} else if (extension
							.equalsIgnoreCase("doc")
							|| extension.equalsIgnoreCase("docx")) {

						holder.mImage
								.setBackgroundResource(R.drawable.doc_icon);
					} else if (extension
							.equalsIgnoreCase("ppt")
							|| extension.equalsIgnoreCase("pptx")) {

						holder.mImage
								.setBackgroundResource(R.drawable.ppt_icon);
					} else {

						Picasso.with(mContext).load(pdfPath)
								.into(holder.mImage, new Callback() {

									@Override
									public void onSuccess() {
									}

									@Override
									public void onError() {

									}
								});
					}
				}
			} else {
				// Not on disk: the progress bar is hidden, and the download button is shown only
				// when there is a path, over a blurred copy of the type icon.
				holder.pBar.setVisibility(View.GONE);
				holder.mDownloadImage.setVisibility(View.GONE);
				if (pdfPath != null) {
					holder.mDownloadImage.setVisibility(View.VISIBLE);
					if (extension
							.equalsIgnoreCase("pdf")) {

						Bitmap icon = BitmapFactory.decodeResource(
								mContext.getResources(),
								R.drawable.pdf_icon);

						// The icon is decoded from resources and blurred on every bind of such a
						// row.
						holder.mImage.setImageBitmap(applyGaussianBlur(icon));
					}
					else if (extension
							.equalsIgnoreCase("epub")) {
						Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
						holder.mImage.setImageBitmap(applyGaussianBlur(icon));
					}else if (extension
							.equalsIgnoreCase("xls")
							|| extension.equalsIgnoreCase("xlsx")) {

						Bitmap icon = BitmapFactory.decodeResource(
								mContext.getResources(),
								R.drawable.excel_icon);

						holder.mImage.setImageBitmap(applyGaussianBlur(icon));
					} else if (extension
							.equalsIgnoreCase("doc")
							|| extension.equalsIgnoreCase("docx")) {

						Bitmap icon = BitmapFactory.decodeResource(
								mContext.getResources(),
								R.drawable.doc_icon);

						holder.mImage.setImageBitmap(applyGaussianBlur(icon));
					} else if (extension
							.equalsIgnoreCase("ppt")
							|| extension.equalsIgnoreCase("pptx")) {

						Bitmap icon = BitmapFactory.decodeResource(
								mContext.getResources(),
								R.drawable.ppt_icon);

						holder.mImage.setImageBitmap(applyGaussianBlur(icon));
					} else {

						// Images are blurred by a Picasso transform with radius argument 20, not
						// by applyGaussianBlur.
						Picasso.with(mContext).load(pdfPath)
								.transform(new BlurTransformation(mContext, 20))
								.into(holder.mImage, new Callback() {

									@Override
									public void onSuccess() {
									}

									@Override
									public void onError() {
									}
								});
					}
				}
			}
		}

		return convertView;
	}

	/**
	 * Blurs with a 3x3 weighted kernel: the centre weighs 8, edge neighbours 4 and corners 2, so
	 * nearer pixels count more. Factor is set to 64 and Offset to 0 alongside the kernel before
	 * ConvolutionMatrix computes the result.
	 */
	public static Bitmap applyGaussianBlur(Bitmap src) {
		double[][] GaussianBlurConfig = new double[][] {
				{ 2, 4, 2 },
				{ 4, 8, 4 },
				{ 2, 4, 2 }};

		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(GaussianBlurConfig);
		convMatrix.Factor = 64;
		convMatrix.Offset = 0;

		return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

	/**
	 * Uses a kernel with 9 at the centre and -1 for each of the eight neighbours, so the weights
	 * add up to 1, and passes it to the same 3x3 convolution.
	 */
	public Bitmap doMeanRemoval(Bitmap src) {

		double[][] MeanRemoval = new double[][] { { -1, -1, -1 },
				{ -1, 9, -1 }, { -1, -1, -1 } };

		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(MeanRemoval);
		convMatrix.Factor = 0;
		convMatrix.Offset = 0;

		return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

	/**
	 * Holds the most recently started download; each tap that needs a download replaces it with a
	 * new task.
	 */
	DownloadFileAsync downlaodAsynck;

	/**
	 * For id 0 this builds, shows and returns a horizontal, non-cancelable progress dialog kept in
	 * mProgressDialog; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("Downloading file..");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Downloads the URL passed as the first argument into the Assignments folder, naming the file
	 * from the heading and extension fields as they are when the task is made.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		// Taken when the task is made, since the adapter's fields change as rows are bound and
		// tapped.
		private String heading = DetailAssignmentAdapter.this.heading;
		private String extension = DetailAssignmentAdapter.this.extension;
		private final int selectedIndex = DetailAssignmentAdapter.this.selectedIndex;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... aurl) {
			try {

				int count;

				try {
					// This connection is opened only to read the content length; the bytes come
					// from a second stream that url.openStream opens below.
					URL url = new URL(aurl[0]);
					URLConnection conexion = url.openConnection();
					conexion.connect();
					// this will be useful to display download percentage
					// might be -1: server did not report the length

					int lenghtOfFile = conexion.getContentLength();

					// Output stream to write file
					File folder = new File(Environment.getExternalStorageDirectory() +"/MyClassBoard/Assignments/");

					boolean success = false;
					// Creates the Assignments folder, and any missing parent folders, on the first
					// download.
					if (!folder.exists()) {
						success = folder.mkdirs();

					}

					// Builds the file name the same way as getView and the click handlers: the
					// copied heading cut at its first dot, plus the copied extension.
					if (heading.contains(".")) {
						int index = heading.indexOf(".");
						heading = heading.substring(0, index);
					}
					heading = heading + "." + extension;

					InputStream input = new BufferedInputStream(url.openStream());
					OutputStream output = new FileOutputStream(folder + "/" + heading);

					byte data[] = new byte[1024];

					long total = 0;

					// Views are looked up by the index copied at construction, so a later tap on
					// another row does not redirect this task's progress.
					final ProgressBar pBar = mFilePathList.get(selectedIndex)
							.getpBar();

					while ((count = input.read(data)) != -1) {
						total += count;

						// Percentage of bytes read so far. Example: 512 of 2048 bytes gives 25,
						// and the secondary progress is set to 30. total is a long, so total*100
						// does not overflow for large files.
						int pStatus = (int) ((total * 100) / lenghtOfFile);

						Log.e(TAG, "pStatus@@@@@@@@@@:: "
								+ pStatus);

						pBar.setProgress(pStatus);
						pBar.setSecondaryProgress(pStatus + 5);

						// writing data to file
						output.write(data, 0, count);
					}
					// flushing output
					output.flush();
					// closing streams
					output.close();
					input.close();

					// Only a fully copied stream returns a non-null result; the not-found branch
					// falls through to the null return.
					mExceptionString = "Download has completed";
					return mExceptionString;
				} catch (FileNotFoundException e) {
					e.printStackTrace();

					mExceptionString = "File not found";
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A partial file would be taken for a finished download on the next bind.
				new File(Environment.getExternalStorageDirectory() +"/MyClassBoard/Assignments/" + heading).delete();
			}

			// Null when the download did not complete, so onPostExecute leaves the item as it was.
			return null;
		}

		/**
		 * Logs its first argument; doInBackground never calls publishProgress, so progress goes
		 * straight to the bar instead.
		 */
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		/**
		 * Runs after doInBackground; after a completed download, marks the item at selectedIndex as
		 * downloaded and replaces its blurred bitmap with the plain type icon.
		 */
		protected void onPostExecute(String result) {
			FilePathModelClass beenclass = mFilePathList
					.get(selectedIndex);

			final ProgressBar pbar = beenclass.getpBar();
			pbar.setVisibility(View.GONE);
			// A failed download shows the download button again so the user can retry; the item
			// stays unflagged.
			if (result == null) {
				beenclass.getDownloadImage().setVisibility(View.VISIBLE);
				return;
			}
			beenclass.setDownloaded(true);

			String pdfPath = beenclass.getFilePath();
			Filename myHomePage = new Filename(pdfPath,'/','.');
			// The extension is read again from the item's own path, not from the copied field, and
			// the comparisons below ignore case.
			extension = myHomePage.extension();

			Log.e(TAG,
					"onPostExecute pdfPath:: " + pdfPath);
			Log.e(TAG,
					"onPostExecute extension:: " + extension);
			if (pdfPath != null) {
				// Clears the blurred bitmap set as the image so the plain icon set as the
				// background shows through.
				beenclass.getImage().setImageResource(android.R.color.transparent);
				if (extension
						.equalsIgnoreCase("pdf")) {
					beenclass.getImage().setBackgroundResource(R.drawable.pdf_icon);
				}else if (extension
						.equalsIgnoreCase("epub")) {
					beenclass.getImage().setBackgroundResource(R.drawable.epub);
				}else if (extension
						.equalsIgnoreCase("xls")
						|| extension.equalsIgnoreCase("xlsx")) {

					beenclass.getImage().setBackgroundResource(R.drawable.excel_icon);
				} else if (extension
						.equalsIgnoreCase("doc")
						|| extension.equalsIgnoreCase("docx")) {

					beenclass.getImage().setBackgroundResource(R.drawable.doc_icon);
				} else if (extension
						.equalsIgnoreCase("ppt")
						|| extension.equalsIgnoreCase("pptx")) {

					beenclass.getImage().setBackgroundResource(R.drawable.ppt_icon);

				} else {

					Picasso.with(mContext).load(pdfPath).into(beenclass.getImage());

				}
			}
		}
	}

	/**
	 * Opens the file named by the current heading and extension fields in another app, through a
	 * FileProvider URI whose authority is the package name plus ".fileprovider". The read grant
	 * flag lets the viewer read the file, and the MIME type comes from the lowercased extension.
	 */
	public void showPdf() {
		try {
			String fileName = heading;
			if (fileName.contains(".")) {
				int index = fileName.indexOf(".");
				fileName = fileName.substring(0, index);
			}
			fileName = fileName + "." + extension;
			File file = new File(Environment.getExternalStorageDirectory() +"/MyClassBoard/Assignments/"+ fileName);
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			String mimeType = myMime.getMimeTypeFromExtension(extension.toLowerCase());
			Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
			Log.e(TAG,"photoURI======="+photoURI.toString());
			mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			newIntent.setDataAndType(photoURI, mimeType);
			// The inner catch covers startActivity failing, for example when no installed app
			// handles the type; the outer catch covers failures while building the URI.
			try {
				mContext.startActivity(newIntent);
			} catch (Exception e) {
				Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
				Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();

			}
		} catch (Exception e) {
			Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns a URL's extension, including the dot, in lower case: the query is dropped, then the
	 * text from the last dot is cut at any % or /. Example: "a/b.PDF?x=1" gives ".pdf", while a
	 * URL with no dot gives null.
	 */
	private String fileExt(String url) {
		if (url.indexOf("?") > -1) {
			url = url.substring(0, url.indexOf("?"));
		}
		if (url.lastIndexOf(".") == -1) {
			return null;
		} else {
			String ext = url.substring(url.lastIndexOf("."));
			if (ext.indexOf("%") > -1) {
				ext = ext.substring(0, ext.indexOf("%"));
			}
			if (ext.indexOf("/") > -1) {
				ext = ext.substring(0, ext.indexOf("/"));
			}
			return ext.toLowerCase();

		}
	}

	/**
	 * Caches a row's three views on the row view so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		ImageView mImage, mDownloadImage;
		ProgressBar pBar;

	}
}
