/*
 * Binds a list of announcement attachments to rows. Each row shows a type icon or remote image, a
 * download button and a progress bar. A row whose file already sits under
 * MyClassboard/Announcements on external storage shows a plain icon; any other row shows a blurred
 * one with the download button. Tapping a row's image or button opens the stored file, or starts a
 * DownloadFileAsync when the file is missing and a network is connected. The adapter and its task
 * share the heading, extension and selectedIndex fields, which each tap sets before showFile or a
 * new task reads them. They also share the row views that getView stores into each
 * FilePathModelClass and the task later updates.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class DetailAnnouncementAdapter extends BaseAdapter {
    public static final String TAG = DetailAnnouncementAdapter.class.getName();
    /**
     * Holds only the most recently started task. A later tap replaces the reference, and nothing
     * here cancels the earlier task, so it keeps running.
     */
    DownloadFileAsync downlaodAsynck;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public LayoutInflater inflater;
    public Context mContext;
    private ConnectivityManager conMgr;
    /**
     * Shared between taps, getView and showFile. showFile reads heading and extension, so a caller
     * must set both just before calling it.
     */
    private String heading;
    /**
     * getView and onPostExecute also overwrite this for every row they handle, so it holds the
     * last row touched, not the tapped one, until a tap sets it again.
     */
    private String extension;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();

    /**
     * The list is kept by reference, not copied. getCount and getView read it by position.
     */
    public DetailAnnouncementAdapter(Context contxt, ArrayList<FilePathModelClass> filepathList) {
        mContext = contxt;
        mFilePathList = filepathList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Rows are reached only through mFilePathList by position: getItem returns null and
        // getItemId returns 0.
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
     * Set on every bind to the position being bound and used to tag that row's views. The click
     * handlers read their own position from the tag instead.
     */
    int pos;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        pos = position;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(
                    R.layout.list_item_download_option, null);
            holder.mDownloadImage = (ImageView) convertView
                    .findViewById(R.id.download_image);
            holder.mImage = (ImageView) convertView
                    .findViewById(R.id.detail_event_imageview_listitem);
            holder.pBar = (ProgressBar) convertView
                    .findViewById(R.id.progressBar1);
            // Registered once per inflated row, not once per bind. It reads the position from the
            // view tag, which every bind refreshes, so a recycled row acts on its current item.
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag is the Integer position stored during binding, turned back into an
                    // int through its string form.
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    // Must be set before DownloadFileAsync is created, because the task copies
                    // selectedIndex and heading in its field initializers.
                    selectedIndex = pos;
                    FilePathModelClass beenclass = mFilePathList.get(pos);
                    heading = beenclass.getFileName();
                    String pdfPath = beenclass.getFilePath();
                    Log.v(TAG, "pdfPath:: " + pdfPath);
                    // The extension comes from the remote path, while the local name comes from
                    // the heading.
                    Filename myHomePage = new Filename(
                            pdfPath, '/', '.');
                    extension = myHomePage.extension();
                    // The heading is used as is when it already contains a dot. If extension is
                    // "pdf", heading "Circular" becomes "Circular.pdf", but "Circular.v2" stays
                    // unchanged even when the path ends in .pdf.
                    String fileName = heading;
                    if (!fileName.contains(".")) {
                        fileName = heading + "." + extension;
                    }

                    // The same folder and naming rule appear in getView, showFile and the download
                    // task. All four must agree, or a finished download would not be found again.
                    File file = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Announcements/" + fileName);
                    // Only existence is checked, so any file present counts as complete. The task
                    // deletes a partly written file for this reason.
                    if (file.exists()) {
                        // EPUB files open in FolioReader. Every other type goes to showFile, which
                        // reads the heading and extension just set above.
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader folioReader = FolioReader.getInstance(mContext);
                            folioReader.openBook(file.getAbsolutePath());
                        } else {
                            showFile();
                        }
                    } else {
                        // These views were stored in the model by getView for this position.
                        ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);
                        // check Network conncetion availability
                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // A download starts only when an active network exists and reports both
                        // available and connected. Otherwise the spinner is swapped back for the
                        // download button and a toast is shown.
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {

                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(pdfPath);
                        } else {
                            pBar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                            Toast toast = Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                }
            });

            // Repeats the image tap handler step for step, so any change to opening or downloading
            // must be made in both.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex = pos;
                    FilePathModelClass beenclass = mFilePathList.get(pos);
                    heading = beenclass.getFileName();
                    String pdfPath = beenclass.getFilePath();
                    Log.v(TAG, "pdfPath:: " + pdfPath);
                    Filename myHomePage = new Filename(
                            pdfPath, '/', '.');
                    extension = myHomePage.extension();
                    String fileName = heading;
                    if (!fileName.contains(".")) {
                        fileName = heading + "." + extension;
                    }
                    File file = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Announcements/" + fileName);
                    if (file.exists()) {
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader folioReader = FolioReader.getInstance(mContext);
                            folioReader.openBook(file.getAbsolutePath());
                        } else {
                            showFile();
                        }
                    } else {
                        ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);
                        // check Network conncetion availability
                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {

                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(pdfPath);
                        } else {
                            pBar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);

                            Toast toast = Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                }
            });


            // Lets a recycled convertView reuse its holder instead of calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are refreshed on every bind so the listeners, which are attached only once, resolve
        // the current position.
        holder.mImage.setTag(pos);
        holder.mDownloadImage.setTag(pos);
        holder.pBar.setTag(pos);
        FilePathModelClass beenclass = mFilePathList.get(pos);
        // Stores this row's views in the model so the click handlers and the download task can
        // reach them by index later.
        beenclass.setpBar(holder.pBar);
        beenclass.setDownloadImage(holder.mDownloadImage);
        beenclass.setImage(holder.mImage);
        String pdfPath = beenclass.getFilePath();
        Filename myHomePage = new Filename(
                pdfPath, '/', '.');
        extension = myHomePage.extension();
        Log.e(TAG, "pdfPath:: " + pdfPath);
        Log.e(TAG, "extension:: " + extension);
        // A recycled row may still hold a blurred bitmap set for another item.
        holder.mImage.setImageResource(android.R.color.transparent);
        // Icons are drawn as the background while blurred or remote images are set as the image,
        // so both must be cleared before either is chosen.
        holder.mImage.setBackgroundResource(0);
        // There are three states: already flagged as downloaded; not flagged but present on disk;
        // absent. The absent case gets a blurred preview and the download button.
        if (mFilePathList.get(pos).isDownloaded()) {
            holder.pBar.setVisibility(View.GONE);
            holder.mDownloadImage.setVisibility(View.GONE);
            // A null remote path leaves the row with no image at all.
            if (pdfPath != null) {
                if (extension.equalsIgnoreCase("pdf")) {
                    holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    holder.mImage.setBackgroundResource(R.drawable.epub);
                }  else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    holder.mImage.setBackgroundResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    holder.mImage.setBackgroundResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    holder.mImage.setBackgroundResource(R.drawable.ppt_icon);
                } else {
                    // Any other extension is treated as an image and loaded unblurred from the
                    // remote path. Both callbacks do nothing.
                    Picasso.with(mContext).load(pdfPath)
                            .into(holder.mImage, new com.squareup.picasso.Callback() {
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
            heading = beenclass.getFileName();

            String fileName = heading;
            if (!fileName.contains(".")) {
                fileName = heading + "." + extension;
            }
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Announcements/" + fileName);
            if (file.exists()) {
                // Caching the flag lets later binds of this row skip the file check.
                mFilePathList.get(pos).setDownloaded(true);
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                if (pdfPath != null) {
                    if (extension.equalsIgnoreCase("pdf")) {
                        holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                    } else if (extension.equalsIgnoreCase("epub")) {
                        holder.mImage.setBackgroundResource(R.drawable.epub);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        holder.mImage.setBackgroundResource(R.drawable.excel_icon);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        holder.mImage.setBackgroundResource(R.drawable.doc_icon);
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        holder.mImage.setBackgroundResource(R.drawable.ppt_icon);
                    } else {
                        Picasso.with(mContext).load(pdfPath)
                                .into(holder.mImage, new com.squareup.picasso.Callback() {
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
                // Both controls are hidden first. The download button is shown again only once a
                // blurred preview is in place.
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                if (pdfPath != null) {
                    if (extension.equalsIgnoreCase("pdf")) {
                        // The resource is decoded and blurred on the UI thread on every bind of an
                        // absent file.
                        Bitmap bmOriginal = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bmOriginal));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("epub")) {
                        Bitmap bmOriginal = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bmOriginal));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {

                        Bitmap bmOriginal = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bmOriginal));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                        Bitmap bmOriginal = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bmOriginal));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                        Bitmap bmOriginal = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                        holder.mImage.setImageBitmap(applyGaussianBlur(bmOriginal));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    } else {
                        // A final copy is needed because the anonymous callback cannot capture the
                        // non-final holder variable.
                        final ViewHolder blurHolder = holder;
                        Picasso.with(mContext).load(pdfPath).transform(new BlurTransformation(mContext, 20))
                                .into(holder.mImage, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // The download button appears only after the blurred image
                                        // loads. onError does nothing, so a failed load leaves the
                                        // row without a button.
                                        blurHolder.mDownloadImage.setVisibility(View.VISIBLE);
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
     * Downloads one file into the announcements folder, using the heading and selectedIndex current
     * when the task is created.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Because these are copied at construction, a tap on another row while this task runs does
         * not change its output name or its target row.
         */
        private final int downloadIndex = selectedIndex;
        private final String downloadHeading = heading;

        @Override
        protected String doInBackground(String... aurl) {
            try {
                try {
                    URL url = new URL(aurl[0]);

                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // This is the divisor for the percentage below. The first connection is used
                    // only for this length and the folder setup.
                    int lenghtOfFile = connection.getContentLength();
                    File folder = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Announcements/");

                    boolean success = false;
                    // mkdirs also creates any missing parent folders.
                    if (!folder.exists()) {
                        success = folder.mkdirs();
                    }

                    // save under the same name that the list and showFile() look for
                    String fileName = downloadHeading;
                    // Same naming rule as the click handlers, with the extension taken from the
                    // download URL.
                    if (!fileName.contains(".")) {
                        fileName = downloadHeading + "." + new Filename(aurl[0], '/', '.').extension();
                    }
                    File outFile = new File(folder, fileName);
                    // Compares canonical paths. A heading such as "../x.pdf" resolves outside the
                    // folder and is refused; the catch below turns that into a null result.
                    if (!outFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                        throw new IOException("File name outside download folder: " + fileName);
                    }
                    // openStream opens a new connection to the same URL rather than reusing the
                    // one connected above.
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = null;
                    boolean complete = false;
                    try {
                    output = new FileOutputStream(outFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;

                    // The progress bar is fetched once, from the row this task was started for.
                    final ProgressBar pBar = mFilePathList.get(downloadIndex).getpBar();
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // total is a long, so total * 100 is computed in long arithmetic. Example:
                        // 12,500 of 50,000 bytes gives 1,250,000 / 50,000 = 25.
                        final int pStatus = (int) ((total * 100) / lenghtOfFile);
                        Log.e(TAG, "pStatus@@@@@@@@@@:: " + pStatus);
                        pBar.setProgress(pStatus);
                        // The secondary bar is kept five points ahead of the primary progress.
                        pBar.setSecondaryProgress(pStatus + 5);
                        output.write(data, 0, count);

                    }
                    output.flush();
                    // Set only after every byte was written and flushed. Any exception before this
                    // point leaves complete false.
                    complete = true;
                    } finally {
                        try {
                            if (output != null) {
                                output.close();
                            }
                        } finally {
                            // A partial file would be taken for a finished download on the next bind.
                            if (!complete && output != null) {
                                // The file is deleted only when the stream was opened. If
                                // FileOutputStream failed, nothing was created to remove.
                                outFile.delete();
                            }
                            input.close();
                        }
                    }
                    // A non-null path tells onPostExecute the download succeeded.
                    return outFile.getPath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Exceptions are caught above, so the task returns null when the file was not written
            // and the saved path otherwise.
            return null;

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        /**
         * Runs on the UI thread and always works on the row captured at creation, never the
         * current selectedIndex.
         */
        @Override
        protected void onPostExecute(String unused) {
            FilePathModelClass beenclass = mFilePathList.get(downloadIndex);
            beenclass.getpBar().setVisibility(View.GONE);
            // On failure the spinner is already hidden. Restoring the button lets the user try
            // again.
            if (unused == null) {
                beenclass.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // Setting the flag makes later binds of this row show the unblurred state without
            // checking the disk.
            beenclass.setDownloaded(true);
            String pdfPath = beenclass.getFilePath();
            Filename myHomePage = new Filename(
                    pdfPath, '/', '.');
            // This overwrites the shared extension field used by showFile.
            extension = myHomePage.extension();
            Log.e(TAG, "onPostExecute pdfPath:: " + pdfPath);
            Log.e(TAG, "onPostExecute extension:: " + extension);
            if (pdfPath != null) {
                // Clears the blurred preview so the type icon, set as the background, shows
                // through.
                beenclass.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.epub);
                }else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.ppt_icon);
                } else {
                    // Types outside the known list reload the remote image, this time unblurred.
                    Picasso.with(mContext).load(pdfPath).into(beenclass.getImage());
                }
            }
        }
    }

    /**
     * Caches one row's views. It is stored as the convertView tag and read back when the row is
     * recycled.
     */
    public static class ViewHolder {

        ImageView mImage;
        ImageView mDownloadImage;
        ProgressBar pBar;
    }

    /**
     * This is the row of the most recent tap. Each download task copies it when created.
     */
    int selectedIndex;
    /**
     * The kernel weights sum to 2+4+2+4+8+4+2+4+2 = 32, the same value assigned to Factor below.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 32;
        convMatrix.Offset = 0;

        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * Opens the stored file in another app through a content URI. The file name is built from the
     * heading and extension fields, with the same rule used elsewhere.
     */
    public void showFile() {
        try {
            String fileName = heading;

            if (!fileName.contains(".")) {
                fileName = heading + "." + extension;
            }
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Announcements/" + fileName);
            Log.e(TAG, "file=======" + file.toString());
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // An extension unknown to MimeTypeMap yields null here, so the intent is sent with no
            // type.
            String mimeType = myMime.getMimeTypeFromExtension(extension);

            // getUriForFile throws when no provider with this authority is set up to cover the
            // file. The outer catch turns that into a toast.
            Uri photoURI = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".fileprovider",
                    file);
            Log.e(TAG, "photoURI=======" + photoURI.toString());
            mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider",
                    photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity. The read
            // flag lets the receiving app open the content URI.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            newIntent.setDataAndType(photoURI, mimeType);
            try {
                // When no installed app handles the intent, startActivity throws and both toasts
                // are shown instead.
                mContext.startActivity(newIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "==============" + e.toString());
                Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "==============" + e.toString());
            Toast.makeText(mContext, "Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();

        }
    }
}
