/*
 * Lists downloadable documents and e-books for one subfolder of external storage, named by the
 * from argument, and lets a tap either open the local copy or fetch it. getView works out each
 * item's local file name, shows a plain type icon when that file exists or a blurred icon with a
 * download button when it does not, and stores the row's progress bar and image views in the item
 * model. A tap runs downloadFiles, which opens the file or starts DownloadFileAsync, and that task
 * writes the file and later updates the views stored in the model.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.folioreader.FolioReader;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.ConvolutionMatrix;
import com.dalbenia.parentOrchids.utils.Filename;
import com.squareup.picasso.Picasso;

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
import java.util.HashMap;

public class DetailAdapterNew extends BaseAdapter {

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	public static final String TAG = DetailAdapterNew.class.getName();
	/**
	 * Held by reference from the caller; each item also keeps the progress bar and image views of
	 * the row that last displayed it, set in getView.
	 */
	ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();

	private ConnectivityManager conMgr;

	public Context mContext;
	public LayoutInflater inflater;
	/**
	 * Name of the subfolder under external storage where files for this list are looked for and
	 * saved.
	 */
	String from;
	Typeface fontMuseo;

	private String mExceptionString;
	DownloadFileAsync downlaodAsynck;
	int pos;

	/**
	 * Index of the last tapped item, written by downloadFiles and read by the download task.
	 */
	int selectedIndex;

	public DetailAdapterNew(Context contxt,
			ArrayList<FilePathModelClass> filepathList, String from) {
		mContext = contxt;
		this.from = from;
		mFilePathList = filepathList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
				"DroidSerif-Regular.ttf");
	}

	@Override
	public int getCount() {

		return mFilePathList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * Last computed extension and item name; getView, downloadFiles and onPostExecute overwrite
	 * them, and showPdf reads whatever was set last.
	 */
	private String extension;
	private String heading;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		pos = position;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_detail_diary_new, null);

			holder.mFileRL = (RelativeLayout) convertView
					.findViewById(R.id.rl_files);
			holder.mFileCV = (CardView) convertView.findViewById(R.id.cv_files);
			holder.mImgCV = (CardView) convertView
					.findViewById(R.id.cv_images);
			holder.mVideoCV = (CardView) convertView
					.findViewById(R.id.cv_videos);

			holder.mFileIcon = (ImageView) convertView
					.findViewById(R.id.img_file_icon);
			holder.mFileDownload = (ImageView) convertView
					.findViewById(R.id.img_file_download);
			holder.mFilePB = (ProgressBar) convertView
					.findViewById(R.id.pb_file);
			holder.mFileName = (TextView) convertView
					.findViewById(R.id.txv_file_name);

			// Attached once per inflated row, so the item index is read from the tag set below,
			// not captured here.
			holder.mFileRL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(mContext, "file", Toast.LENGTH_SHORT).show();
					downloadFiles(v);
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Refreshed on every bind because a recycled row keeps the listener created for the item
		// it first showed.
		holder.mFileRL.setTag(pos);

		FilePathModelClass beenclass = mFilePathList.get(pos);

		String pdfPath = (beenclass.getFilePath());

		// The extension comes from the remote file path, while the name shown comes from the item.
		Filename myHomePage = new Filename(pdfPath, '/', '.');
		extension = myHomePage.extension();
		Log.e(TAG, "pdfPath:: " + pdfPath);
		Log.e(TAG, "extension:: " + extension);
		heading = beenclass.getFileName();

		String fileName = heading;
		// A name without a dot gets the path's extension appended, e.g. name Notes with path
		// .../notes.pdf gives Notes.pdf; a name with a dot is used as it stands.
		if(!fileName.contains(".")) {
			fileName = heading+"."+extension;
		}

		// downloadFiles, showPdf and the download task build this same path, so the exists check
		// here matches where files are saved.
		File file = new File(
				Environment.getExternalStorageDirectory() + "/MyClassBoard/"
						+ from + "/" + fileName);

		// Clears any blurred bitmap or icon left over from the row's previous item.
		holder.mFileIcon.setImageResource(android.R.color.transparent);
		holder.mFileIcon.setBackgroundResource(0);
		// Binding the row's views into the model lets downloadFiles and the download task update
		// this row later without a reference to the list view.
		beenclass.setpBar(holder.mFilePB);
		beenclass.setDownloadImage(holder.mFileDownload);
		beenclass.setImage(holder.mFileIcon);
		holder.mFileName.setText(fileName);
		if (file.exists()) {
			holder.mFilePB.setVisibility(View.GONE);
			holder.mFileDownload.setVisibility(View.GONE);

			// Extensions outside these five groups leave the icon empty.
			if (extension.equalsIgnoreCase("pdf")) { //pdf
				holder.mFileIcon.setBackgroundResource(R.drawable.pdf_icon);
			} else if (extension.equalsIgnoreCase("epub")) { //epub
				holder.mFileIcon.setBackgroundResource(R.drawable.epub);
			} else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) { //excel
				holder.mFileIcon.setBackgroundResource(R.drawable.excel_icon);
			} else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) { //doc
				holder.mFileIcon.setBackgroundResource(R.drawable.doc_icon);
			} else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) { //ppt
				holder.mFileIcon.setBackgroundResource(R.drawable.ppt_icon);
			}

		} else {

			holder.mFilePB.setVisibility(View.GONE);
			holder.mFileDownload.setVisibility(View.VISIBLE);
			// Stays null for extensions not listed, in which case no blurred bitmap is set and the
			// icon stays transparent.
			Bitmap evilBmp = null;

			if (extension.equalsIgnoreCase("pdf")) {
				evilBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
			} else if (extension.equalsIgnoreCase("epub")) { //epub
				evilBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
			} else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) { //excel
				evilBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
			} else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) { //doc
				evilBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
			} else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) { //ppt
				evilBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
			}

			// Not-yet-downloaded files show a blurred icon
			if (evilBmp != null) {
				Bitmap well = applyGaussianBlur(evilBmp);
				holder.mFileIcon.setImageBitmap(well);
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		RelativeLayout mFileRL;
		CardView mFileCV;
		CardView mImgCV;
		CardView mVideoCV;
		ImageView mFileIcon;
		TextView mFileName;
		ImageView mFileDownload;
		ProgressBar mFilePB;

		ImageView mImg;
		ImageView mImgDownload;
		ProgressBar mImgPB;

		VideoView mVV;
		ImageView mVideoImg;
		ImageView mPlay;

	}

	/**
	 * Reads the frame nearest to 1 microsecond into the video at videoPath. Any exception is
	 * printed and rethrown as a Throwable carrying the original message, and the retriever is
	 * released in finally whether or not the read succeeded.
	 */
	public static Bitmap retriveVideoFrameFromVideo(String videoPath)
			throws Throwable {
		Bitmap bitmap = null;
		MediaMetadataRetriever mediaMetadataRetriever = null;
		try {
			mediaMetadataRetriever = new MediaMetadataRetriever();

			// The overload taking a header map is used from API 14 on; older versions take only
			// the path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				mediaMetadataRetriever.setDataSource(videoPath,
						new HashMap<String, String>());
			else
				mediaMetadataRetriever.setDataSource(videoPath);

			bitmap = mediaMetadataRetriever.getFrameAtTime(1,
					MediaMetadataRetriever.OPTION_CLOSEST);

		} catch (Exception e) {
			e.printStackTrace();
			throw new Throwable(
					"Exception in retriveVideoFrameFromVideo(String videoPath)"
							+ e.getMessage());

		} finally {
			if (mediaMetadataRetriever != null) {
				mediaMetadataRetriever.release();
			}
		}
		return bitmap;
	}

	public Bitmap createThumbnailFromPath(String filePath, int type) {
		// The type argument is a ThumbnailUtils kind constant such as MINI_KIND or MICRO_KIND,
		// which sets the thumbnail size.
		return ThumbnailUtils.createVideoThumbnail(filePath, type);
	}

	private void downloadFiles(View v) {

		// The tag holds the position set in getView, so parsing its text gives the item index.
		int index = Integer.parseInt(v.getTag().toString().trim());

		// The download task copies selectedIndex when it is created, so a later tap does not
		// move where progress and completion are shown.
		selectedIndex = index;

		FilePathModelClass beenclass = mFilePathList.get(index);

		heading = beenclass.getFileName();

		String pdfPath = (beenclass.getFilePath());
		Log.v(TAG, "pdfPath:: " + pdfPath);

		Filename myHomePage = new Filename(pdfPath, '/', '.');
		extension = myHomePage.extension();
		String fileName = heading;
		if(!fileName.contains(".")) {
			fileName = heading+"."+extension;
		}

		File file = new File(
				Environment.getExternalStorageDirectory() + "/MyClassBoard/"
						+ from + "/" + fileName);

		// An existing local copy is opened instead of downloaded: epub goes to FolioReader, every
		// other extension to showPdf, which relies on heading and extension having just been set
		// above.
		if (file.exists()) {
			if(extension.equalsIgnoreCase("epub")) {
				FolioReader folioReader = FolioReader.getInstance(mContext);
				folioReader.openBook(file.getAbsolutePath());
			}else {
				showPdf();
			}

		} else {

			// The views stored in the model by getView swap the download button for the progress
			// bar before the network is checked.
			ProgressBar pBar = (mFilePathList.get(selectedIndex)).getpBar();
			mFilePathList.get(selectedIndex).getDownloadImage()
					.setVisibility(View.GONE);
			pBar.setVisibility(View.VISIBLE);

			conMgr = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// A download starts only when an active network reports itself both available and
			// connected.
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {

				downlaodAsynck = new DownloadFileAsync();
				downlaodAsynck.execute(pdfPath);
			} else {
				Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	class DownloadFileAsync extends AsyncTask<String, String, String> {

		// Taken when the task is created, so later taps or scrolling do not change them.
		private final int selectedIndex = DetailAdapterNew.this.selectedIndex;
		private final String heading = DetailAdapterNew.this.heading;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {

			try {
				try {
					int count;

					// This connection only supplies the content length; the bytes come from a
					// second stream opened by url.openStream below.
					URL url = new URL(aurl[0]);
					URLConnection conexion = url.openConnection();
					conexion.connect();

					int lenghtOfFile = conexion.getContentLength();
					long total = 0;

					File folder = new File(Environment
							.getExternalStorageDirectory()
							+ "/MyClassBoard/" + from + "/");

					// mkdirs also creates any missing parent folders on the first download.
					if (!folder.exists()) {
						folder.mkdirs();
					}

					InputStream input = new BufferedInputStream(url.openStream());

					// Save under the same name that getView and downloadFiles look for
					String fileName = heading;
					if (fileName != null && !fileName.contains(".")) {
						fileName = heading + "." + new Filename(aurl[0], '/', '.').extension();
					}

					File outputFile = new File(folder + "/" + fileName);
					// Rejects a name whose canonical path falls outside the folder, e.g. ../x.pdf
					// resolves beside the folder; the FileNotFoundException is caught below and
					// the task returns null.
					if (!isInsideFolder(folder, outputFile)) {
						input.close();
						throw new FileNotFoundException(fileName);
					}

					OutputStream output = new FileOutputStream(outputFile);
					// complete becomes true only after every byte is written and both streams are
					// closed, so the finally block deletes a partly written file when any step
					// throws.
					boolean complete = false;
					try {

					byte data[] = new byte[1024];

					ProgressBar pBar = (mFilePathList.get(selectedIndex))
							.getpBar();

					while ((count = input.read(data)) != -1) {
						total += count;
						// Percentage done, e.g. 512 of 2048 bytes gives 25, with the secondary
						// progress 5 ahead; a content length of 0 makes this long division throw
						// ArithmeticException, which the outer catch turns into a null result.
						int pStatus = (int) ((total * 100) / lenghtOfFile);
						Log.e(TAG,
								"pStatus@@@@@@@@@@:: "
										+ pStatus);
						pBar.setProgress(pStatus);
						pBar.setSecondaryProgress(pStatus + 5);

						output.write(data, 0, count);
					}

					output.flush();
					output.close();
					input.close();
					complete = true;
					} finally {
						if (!complete) {
							outputFile.delete();
							output.close();
							input.close();
						}
					}

					// A non-null return is what onPostExecute reads as success.
					mExceptionString = "Download has completed";
					return mExceptionString;

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					mExceptionString = "File not found";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached after any caught exception; onPostExecute treats null as a failed download.
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {

			// Runs after every attempt. Only a completed download marks the item as downloaded.
			FilePathModelClass beenclass = mFilePathList.get(selectedIndex);
			// The progress bar is hidden on both outcomes; on failure the download button returns
			// so the item can be tapped again.
			beenclass.getpBar().setVisibility(View.GONE);
			if (unused == null) {
				beenclass.getDownloadImage().setVisibility(View.VISIBLE);
				Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
				return;
			}
			beenclass.setDownloaded(true);

			// The extension is recomputed from this item's path and written to the shared field,
			// replacing the value left by the last getView or downloadFiles.
			String pdfPath = (beenclass.getFilePath());

			Filename myHomePage = new Filename(pdfPath, '/', '.');
			extension = myHomePage.extension();
			Log.e(TAG, "onPostExecute pdfPath:: "+pdfPath);
			Log.e(TAG, "onPostExecute extension:: "+extension);

			if (pdfPath != null) {

				// Clears the blurred bitmap set in getView so the background icon shows.
				beenclass.getImage().setImageResource(android.R.color.transparent);

				if (extension.equalsIgnoreCase("pdf")) {
					beenclass.getImage().setBackgroundResource(R.drawable.pdf_icon);
				} else if (extension.equalsIgnoreCase("epub")) {
					beenclass.getImage().setBackgroundResource(R.drawable.epub);
				} else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
					beenclass.getImage().setBackgroundResource(R.drawable.excel_icon);
				} else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
					beenclass.getImage().setBackgroundResource(R.drawable.doc_icon);
				} else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
					beenclass.getImage().setBackgroundResource(R.drawable.ppt_icon);
				} else if (extension.equalsIgnoreCase("AVI")|| extension.equalsIgnoreCase("MP4")|| extension.equalsIgnoreCase("M4P")||
						extension.equalsIgnoreCase("M4V")|| extension.equalsIgnoreCase("WMV")|| extension.equalsIgnoreCase("MOV")||
						extension.equalsIgnoreCase("WEBM")|| extension.equalsIgnoreCase("MPG")|| extension.equalsIgnoreCase("MP2")||
						extension.equalsIgnoreCase("MPEG")|| extension.equalsIgnoreCase("MPE")|| extension.equalsIgnoreCase("MPV")||
						extension.equalsIgnoreCase("OGG")|| extension.equalsIgnoreCase("FLV")
						) {
					beenclass.getImage().setBackgroundResource(R.drawable.video_icon);
				} else if ((extension.equalsIgnoreCase("png")||extension.equalsIgnoreCase("jpg")||extension.equalsIgnoreCase("jpeg"))) {
					// Images are loaded by Picasso from the item's remote path, not from the saved
					// file.
					Picasso.with(mContext)
							.load(pdfPath)
							.into(beenclass.getImage());
				}
			}

		}

	}

	private static boolean isInsideFolder(File folder, File file) throws IOException {
		// Both paths are made canonical so .. segments and symbolic links are resolved first; the
		// trailing separator stops a sibling such as Notes2/a.pdf from matching folder Notes.
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Returns the image after a Gaussian blur over the 8-neighbourhood.
	 *
	 * @param src The bitmap to blur
	 * @return The bitmap after a blur effect has been applied
	 */

	public static Bitmap applyGaussianBlur(Bitmap src) {
		// 3x3 Gaussian kernel weighted 2 4 2 / 4 8 4 / 2 4 2, normalised by 32
		double[][] GaussianBlurConfig = new double[][] { { 2, 4, 2 },
				{ 4, 8, 4 }, { 2, 4, 2 }, };
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(GaussianBlurConfig);
		// 32 is the sum of the nine kernel weights, 2+4+2+4+8+4+2+4+2.
		convMatrix.Factor = 32;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

	/**
	 * Opens the local copy named from the shared heading and extension fields with an app that
	 * handles its MIME type, passing a FileProvider content URI rather than a file path. Any
	 * failure, such as a null heading or a file outside the provider's configured paths, ends in a
	 * toast rather than an exception.
	 */
	public void showPdf() {
		try {
			String fileName = heading;
			if(!fileName.contains(".")) {
				fileName = heading+"."+extension;
			}

			File file = new File(
					Environment.getExternalStorageDirectory() + "/MyClassBoard/" + from + "/" + fileName);
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			Intent newIntent = new Intent(Intent.ACTION_VIEW);

			// Null when MimeTypeMap does not know the extension; the intent is then sent with a
			// null type.
			String mimeType = myMime.getMimeTypeFromExtension(extension);

			// The authority is the package name plus .fileprovider, which getUriForFile must find
			// among the app's declared providers.
			Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
			Log.e(TAG, "photoURI======="+photoURI.toString());

			mContext.grantUriPermission(mContext.getPackageName()+".fileprovider", photoURI,
					Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			// FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, and the read
			// grant goes with the intent to the receiving app.
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			newIntent.setDataAndType(photoURI, mimeType);
			try {
				mContext.startActivity(newIntent);
			} catch (Exception e) {
				Toast.makeText(mContext,
						"No handler for this type of file./ No file has found",
						Toast.LENGTH_SHORT).show();
				Toast.makeText(
						mContext,
						"Please download the file support App from Play store to view the file",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(
					mContext,
					"Please download the file support App from Play store to view the file./ No file has found",
					Toast.LENGTH_SHORT).show();
		}
	}
}
