/*
 * Lists downloadable study files and lets the user open or download each one. getView binds each
 * row to a FilePathModelClass and stores that row's views back into the model, so click handlers
 * and the download task can reach a row's progress bar and icons by list index. A file is found by
 * its display name in a Synopsis folder on external storage. Files already there show a plain type
 * icon. Missing files show a blurred icon and a download button. A tap on either the image or the
 * button opens an existing file (EPUB through FolioReader, anything else through showFile) or
 * starts a DownloadFileAsync. The fields heading, extension and selectedIndex are shared state. A
 * click handler writes them, and showFile and the task's constructor read them, so they must be
 * set first.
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
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DetailEventsAdapter extends BaseAdapter {

    public static final String TAG = DetailEventsAdapter.class.getName();
    /**
     * The constructor replaces this empty list with the caller's list object, so getCount and
     * every index lookup in this class work on the same list the caller holds.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;
    private ConnectivityManager conMgr;
    /**
     * Display name of the last tapped file, with the extension appended when it has no dot.
     * showFile reads it, and DownloadFileAsync copies it when constructed.
     */
    private String heading;
    /**
     * Written by getView for every row it binds, by both click handlers and by onPostExecute, so
     * it holds whichever of these ran last. showFile depends on a click handler having just set
     * it.
     */
    private String extension;
    /**
     * List index parsed from the tapped view's tag, copied by DownloadFileAsync when it is
     * created.
     */
    int selectedIndex;
    /**
     * Position from the most recent getView call, used for that bind's view tags and model
     * lookups.
     */
    int pos;
    /**
     * Each start creates a new task here, and earlier tasks keep running with their own captured
     * name and index.
     */
    DownloadFileAsync downlaodAsynck;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;


    /**
     * The inflater is taken from the given context once and reused for every new row.
     */
    public DetailEventsAdapter(Context contxt, ArrayList<FilePathModelClass> filepathList) {
        this.mContext = contxt;
        this.mFilePathList = filepathList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Caches a row's child views. It is stored as the row's tag so a recycled row skips
     * findViewById.
     */
    public static class ViewHolder {
        ImageView mImage;
        ImageView mDownloadImage;
        ProgressBar pBar;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Set before anything else because the tags and list lookups below read pos rather than
        // position.
        pos = position;
        ViewHolder holder;
        // Listeners are attached only when a row is first inflated. A recycled row keeps them, and
        // they find their item through the view tag, so the tags must be refreshed on every bind.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(com.dalbenia.parentOrchids.R.layout.list_item_download_option, null);
            holder.mDownloadImage = (ImageView) convertView.findViewById(com.dalbenia.parentOrchids.R.id.download_image);
            holder.mImage = (ImageView) convertView.findViewById(com.dalbenia.parentOrchids.R.id.detail_event_imageview_listitem);
            holder.pBar = (ProgressBar) convertView.findViewById(com.dalbenia.parentOrchids.R.id.progressBar1);
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Integer row position set during binding. For example, tag 3
                    // becomes "3" and then index 3.
                    String tag = v.getTag().toString().trim();
                    selectedIndex = Integer.parseInt(tag);
                    FilePathModelClass beenclass = mFilePathList.get(selectedIndex);
                    heading = beenclass.getFileName();
                    String pdfPath = beenclass.getFilePath();
                    // The extension is taken from the file URL, not from the display name, and it
                    // chooses both the opener and the icon.
                    final Filename myHomePage = new Filename(pdfPath, '/', '.');
                    extension = myHomePage.extension();

                    // A name without a dot gets the URL's extension. For example, "Notes" with a
                    // URL ending in ".pdf" becomes "Notes.pdf", the same name the download writes
                    // to disk.
                    if (!heading.contains(".")) {
                        heading = heading + "." + extension;
                    }
                    String s2 = heading;
                    if (!s2.contains(".")) {
                        s2 = heading + "." + extension;
                    }
                    // The existence check uses the same folder and name that DownloadFileAsync
                    // writes, so a completed download is opened on the next tap instead of
                    // downloaded again.
                    File f1 = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Synopsis/" + s2);
                    if (f1.exists()) {
                        // EPUB files open inside the app. Other types go to showFile, which reads
                        // the heading and extension fields set just above.
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader folioReader = FolioReader.getInstance(mContext);
                            folioReader.openBook(f1.getAbsolutePath());
                        } else {
                            showFile();
                        }


                    } else {
                        // The model holds the views from the last bind of this position, so the
                        // row on screen switches from the download button to its progress bar.
                        ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);

                        conMgr = (android.net.ConnectivityManager) mContext.getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                        // The download starts only when there is an active network that is both
                        // available and connected. Otherwise a toast is shown and the download
                        // button returns.
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            // The task captures heading and selectedIndex in its field
                            // initializers, so both must be set before this constructor runs, as
                            // done above.
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(pdfPath);


                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            pBar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                        }


                    }
                }
            });


            // Same lookup, open-or-download flow as the image tap, so tapping the icon or the
            // button behaves alike.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = v.getTag().toString().trim();
                    selectedIndex = Integer.parseInt(tag);
                    FilePathModelClass beenclass = mFilePathList.get(selectedIndex);
                    heading = beenclass.getFileName();
                    String pdfPath = beenclass.getFilePath();
                    final Filename myHomePage = new Filename(pdfPath, '/', '.');
                    extension = myHomePage.extension();

                    if (!heading.contains(".")) {
                        heading = heading + "." + extension;
                    }
                    String s2 = heading;
                    if (!s2.contains(".")) {
                        s2 = heading + "." + extension;
                    }
                    File f1 = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Synopsis/" + s2);
                    if (f1.exists()) {
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader folioReader = FolioReader.getInstance(mContext);
                            folioReader.openBook(f1.getAbsolutePath());
                        } else {
                            showFile();
                        }


                    } else {
                        ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);
                        conMgr = (android.net.ConnectivityManager) mContext.getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected()) {
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(pdfPath);



                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            pBar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                        }


                    }
                }
            });


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Refreshed on every bind so reused listeners resolve the position this view now shows.
        holder.mImage.setTag(pos);
        holder.mDownloadImage.setTag(pos);
        holder.pBar.setTag(pos);

        // The model keeps references to this row's views so click handlers and onPostExecute can
        // update them by index. A later bind of the same position overwrites them.
        FilePathModelClass beenclass = mFilePathList.get(pos);
        beenclass.setpBar(holder.pBar);
        beenclass.setDownloadImage(holder.mDownloadImage);
        beenclass.setImage(holder.mImage);

        final String pdfPath = beenclass.getFilePath();

        Filename myHomePage = new Filename(pdfPath, '/', '.');
        extension = myHomePage.extension();

        // Every branch below hides the progress bar and download button again, so only the main
        // image's visibility from this check lasts. The button may reappear only in the
        // blurred-preview branch.
        if (mFilePathList.get(pos).getFileName() != null && mFilePathList.get(pos).getFileName().length() > 0
                && mFilePathList.get(pos).getFilePath() != null && mFilePathList.get(pos).getFilePath().length() > 0) {
            holder.mDownloadImage.setVisibility(View.VISIBLE);
            holder.mImage.setVisibility(View.VISIBLE);
            holder.pBar.setVisibility(View.VISIBLE);
        } else {
            holder.mDownloadImage.setVisibility(View.GONE);
            holder.mImage.setVisibility(View.GONE);
            holder.pBar.setVisibility(View.GONE);
        }
        // Rows already flagged as downloaded skip the disk check and show the plain icon straight
        // away.
        if (mFilePathList.get(pos).isDownloaded()) {
            holder.pBar.setVisibility(View.GONE);
            holder.mDownloadImage.setVisibility(View.GONE);
            if (null != pdfPath && pdfPath.trim().length() > 0) {
                // Clears any bitmap left by a recycled row so the background icon set next can
                // show.
                holder.mImage.setImageResource(android.R.color.transparent);

                // Document types use bundled icons. Any other extension is treated as an image and
                // loaded from its URL by Picasso.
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
                    Picasso.with(mContext).load(pdfPath).into(holder.mImage, new Callback() {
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
            // Not flagged yet, so the disk is checked. When the file exists the flag is set and
            // later binds of this row skip the check.
            heading = beenclass.getFileName();
            String s2 = heading;
            if (!s2.contains(".")) {
                s2 = heading + "." + extension;
            }
            File f1 = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Synopsis/" + s2);
            if (f1.exists()) {
                mFilePathList.get(pos).setDownloaded(true);
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                if (null != pdfPath && pdfPath.trim().length() > 0) {
                    holder.mImage.setImageResource(android.R.color.transparent);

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
                        Picasso.with(mContext).load(pdfPath).into(holder.mImage, new Callback() {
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
                // Both controls start hidden. The download button is shown again only once a
                // blurred preview is in place.
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                if (null != pdfPath && pdfPath.trim().length() > 0) {
                    // Not yet downloaded: show a blurred preview with the download button
                    if (extension.equalsIgnoreCase("pdf")) {


                        // The bundled icon is decoded and blurred on the UI thread on every bind
                        // of an undownloaded row.
                        Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                        Bitmap bitmap = applyGaussianBlur(image);
                        holder.mImage.setImageBitmap(bitmap);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else if (extension.equalsIgnoreCase("epub")) {


                        Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                        Bitmap bitmap = applyGaussianBlur(image);
                        holder.mImage.setImageBitmap(bitmap);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                        Bitmap bitmap = applyGaussianBlur(image);
                        holder.mImage.setImageBitmap(bitmap);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                        Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                        Bitmap bitmap = applyGaussianBlur(image);
                        holder.mImage.setImageBitmap(bitmap);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                        Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                        Bitmap bitmap = applyGaussianBlur(image);
                        holder.mImage.setImageBitmap(bitmap);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else {
                        // The anonymous callback needs a final reference to the holder. If the
                        // image fails to load, the download button stays hidden.
                        final ViewHolder holder1 = holder;
                        Picasso.with(mContext).load(pdfPath).transform(new BlurTransformation(mContext, 20)).into(holder.mImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                holder1.mDownloadImage.setVisibility(View.VISIBLE);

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
     * Builds a 3x3 kernel with weight 8 at the centre, 4 on the edge neighbours and 2 in the
     * corners. It passes the kernel with Factor 64 and Offset 0 to
     * ConvolutionMatrix.computeConvolution3x3 and returns that result.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 64;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }


    /**
     * Downloads the URL passed to execute() into the Synopsis folder under the heading current
     * when the task is created. Then, on the UI thread, it replaces the row's blurred preview with
     * the plain type icon, or shows the download button again when the download did not complete.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        /**
         * Copied when the task is created on the UI thread, so taps on other rows during the
         * download do not change which file or row this task uses.
         */
        private final String mHeading = heading;
        private final int mIndex = selectedIndex;

        @Override
        protected String doInBackground(String... aurl) {
            InputStream input = null;
            OutputStream output = null;
            File outFile = null;
            boolean failed = false;
            try {

                // Only the first argument passed to execute is downloaded.
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // Used only to turn the bytes read so far into a percentage for the progress bar.
                int lenghtOfFile = conexion.getContentLength();
                File folder = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Synopsis/");
                boolean success = false;
                if (!folder.exists()) {
                    // mkdirs also creates any missing parent folders of the Synopsis path.
                    success = folder.mkdirs();
                }
                outFile = new File(folder, mHeading);
                String folderPath = folder.getCanonicalPath();
                // The file must resolve inside the folder. A name such as "../x" fails and throws.
                // The added separator stops a sibling such as ".../SynopsisX" from passing as if
                // it were inside ".../Synopsis".
                if (!outFile.getCanonicalPath().startsWith(folderPath + File.separator)) {
                    throw new IOException("Invalid file name: " + mHeading);
                }
                // openStream makes a fresh connection for the body. The connection above supplied
                // only the length.
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(outFile);
                long total = 0;
                byte data[] = new byte[1024];
                int count;
                ProgressBar pBar = mFilePathList.get(mIndex).getpBar();
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // For example, 51200 of 204800 bytes gives 25, and the secondary progress runs
                    // 5 ahead at 30.
                    int pStatus = (int) ((total * 100) / lenghtOfFile);
                    pBar.setProgress(pStatus);
                    pBar.setSecondaryProgress(pStatus + 5);
                    output.write(data, 0, count);
                }

                // The finally block closes both streams again through closeQuietly so they are
                // also released on error paths. Closing an already closed Closeable has no effect.
                output.flush();
                output.close();
                input.close();
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
                failed = true;
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            } finally {
                closeQuietly(output);
                closeQuietly(input);
            }
            // A partly written file would later be taken as downloaded, so it is removed.
            if (failed && output != null) {
                outFile.delete();
            }
            // onPostExecute treats any non-null result as failure and null as success.
            return failed ? "failed" : null;
        }


        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(String unused) {
            // Runs on the UI thread and updates the row captured at creation, not the current
            // selectedIndex.
            FilePathModelClass beenclass = mFilePathList.get(mIndex);
            beenclass.getpBar().setVisibility(View.GONE);
            if (unused != null) {
                // On failure only the download button returns, and the blurred preview stays.
                beenclass.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // The flag lets later binds show this row as downloaded without checking the disk.
            beenclass.setDownloaded(true);
            final String pdfPath = beenclass.getFilePath();

            Filename myHomePage = new Filename(pdfPath, '/', '.');
            // Also overwrites the shared extension field that showFile reads.
            extension = myHomePage.extension();
            if (null != pdfPath) {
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
                } else {
                    // Other types are treated as images, and the full image replaces the blurred
                    // preview.
                    Picasso.with(mContext).load(pdfPath).into(beenclass.getImage());
                }


            }

        }
    }

    /**
     * Logs a close failure instead of throwing, so a failed close in a finally block cannot
     * replace the outcome already recorded.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the file named by the shared heading and extension fields, which a click handler sets
     * just before the call. The file is shared through a FileProvider content URI, whose authority
     * is the package name plus ".fileprovider" and must match a provider declared in the manifest.
     */
    public void showFile() {
        try {
            String s2 = heading;
            if (!s2.contains(".")) {
                s2 = heading + "." + extension;
            }
            File f1 = new File(Environment.getExternalStorageDirectory() + "/MyClassboard/Synopsis/" + s2);
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // getMimeTypeFromExtension returns null for an extension it does not know, and the
            // intent is then sent with a null type.
            String mimeType = myMime.getMimeTypeFromExtension(extension);
            Uri photoURI = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".fileprovider",
                    f1);
            mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", photoURI,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity. The read grant
            // lets the viewer app open the content URI.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setDataAndType(photoURI, mimeType);
            // The inner catch covers a device with no app for this type. The outer catch covers
            // failures building the URI, such as a file outside the provider's configured paths.
            try {
                mContext.startActivity(newIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();

                Toast.makeText(mContext, "Please download " +
                        "the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Please download " +
                            "the Docs supported App from Play store to view the file./ No file has found",
                    Toast.LENGTH_SHORT).show();
        }
    }


}
