/*
 * Backs a list view of downloadable files such as documents, e-books, images and videos. Each row
 * shows a type icon: blurred, with a download button, until a copy exists in a fixed folder on
 * external storage, and plain once it does. getView binds each row and stores the row's views back
 * into its FilePathModelClass, so click handlers and DownloadFileAsync can reach them later by the
 * list index read from the view tags. Tapping the icon or the button opens a local copy, with
 * FolioReader for epub or through showPdf for other types, or else starts DownloadFileAsync, which
 * saves the file, marks the row downloaded and swaps its icon. The fields heading, extension and
 * selectedIndex are shared by these paths, so they must be set just before showPdf runs or a new
 * task is built.
 */
package com.dalbenia.parentOrchids.adapter;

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

public class DetailDiaryAdapterOld extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Row models in display order. getCount returns its size, every handler indexes into it, and
     * each element also holds the views last bound for it.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
    private ConnectivityManager conMgr;
    /**
     * Position of the row being bound. It is set at the start of each getView and used there for
     * the tags and the model lookup.
     */
    int pos;
    /**
     * Extension of the path handled last. getView overwrites it on every bind, so the click
     * handlers and onPostExecute recompute it before use, and showPdf relies on their value.
     */
    private String extension;
    DownloadFileAsync downlaodAsynck;
    /**
     * Row index of the latest click. DownloadFileAsync copies it when it is constructed.
     */
    int selectedIndex;
    private ProgressDialog mProgressDialog;
    /**
     * Set by the download task to a status text; onPostExecute only tests whether the task's
     * result is null.
     */
    private String mExceptionString;
    /**
     * Display name of the clicked row. Together with extension it forms the local file name that
     * showPdf reads.
     */
    private String heading;
    public static final String TAG = DetailDiaryAdapterOld.class.getName();
    Typeface fontMuseo;

    /**
     * Keeps a reference to the caller's list rather than a copy, so changes made to that list show
     * on later binds.
     */
    public DetailDiaryAdapterOld(Context contxt, ArrayList<FilePathModelClass> filepathList) {
        mContext = contxt;
        mFilePathList = filepathList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mFilePathList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are reached through mFilePathList by the index stored in each view's tag, not
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        pos = position;

        // A view is inflated and its listeners attached only when no recycled view is offered.
        // Recycled views keep their old listeners, which is why those listeners read the row index
        // from the view tag instead of capturing position.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_download_option, null);

            holder.mDownloadImage = (ImageView) convertView.findViewById(R.id.download_image);
            holder.mImage=(ImageView)convertView.findViewById(R.id.detail_event_imageview_listitem) ;

            holder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position set by the latest bind, for example 3 after the
                    // view last showed row 3. That way a recycled view acts on the row it
                    // currently shows.
                    int index = Integer.parseInt(view.getTag().toString().trim());
                    selectedIndex = index;

                    FilePathModelClass beenclass = mFilePathList.get(index);
                    heading = beenclass.getFileName();
                    final String pdfPath = beenclass.getFilePath();
                    Log.v(TAG, "pdfPath:: "+ pdfPath);
                    Filename myHomePage = new Filename(pdfPath, '/','.');
                    extension = myHomePage.extension();
                    String fileName = heading;
                    // Name rule shared with getView, showPdf and the download task. A heading that
                    // already has a dot is used as is, e.g. "report.docx". Otherwise the path's
                    // extension is appended, so "Week 3" becomes "Week 3.pdf" when extension()
                    // yields pdf.
                    if(!fileName.contains(".")) {
                        fileName = heading+"."+extension;
                    }
                    final File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/ClassDiary/" + fileName);


                    /**
                     * Condition to check if file already exists in device or not
                     */

                    if (file.exists()) {
                        // An epub opens in FolioReader from its local path. Every other type goes
                        // to showPdf, which reads the heading and extension set just above.
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader folioReader = FolioReader.getInstance(mContext);
                            folioReader.openBook(file.getAbsolutePath());
                        }
                        else {
                            showPdf();
                        }

                    } else {
                        // The button is hidden and the bar shown before the connectivity check;
                        // with no network both are put back.
                        final ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();

                        // The button and bar are reached through the model at selectedIndex, which
                        // holds the views last bound for that row.
                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);
                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // getActiveNetworkInfo returns null when there is no active network, so
                        // that test comes first and guards the two calls after it.
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {


                            // A new task is built each time because an AsyncTask can be executed
                            // only once; its constructor copies selectedIndex and heading.
                            downlaodAsynck= new DownloadFileAsync();
                            downlaodAsynck.execute(pdfPath);

                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            pBar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);

                        }
                    }

                }
            });


            // Same steps as the icon's listener, so a tap on either view opens or downloads the
            // row.
            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString().trim());
                    selectedIndex = index;

                    FilePathModelClass beenclass = mFilePathList.get(index);
                    heading = beenclass.getFileName();
                    final String pdfPath = beenclass.getFilePath();
                    Log.v(TAG, "pdfPath:: "+ pdfPath);
                    Filename myHomePage = new Filename(pdfPath, '/','.');
                    extension = myHomePage.extension();
                    String fileName = heading;
                    if(!fileName.contains(".")) {
                        fileName = heading+"."+extension;
                    }
                    final File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/ClassDiary/" + fileName);


                    /**
                     * Condition to check if file already exists in device or not
                     */

                    if (file.exists()) {
                        if (extension.equalsIgnoreCase("epub")) {
                            FolioReader folioReader = FolioReader.getInstance(mContext);
                            folioReader.openBook(file.getAbsolutePath());
                        }
                        else {
                            showPdf();
                        }

                    } else {
                        final ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();

                        mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);
                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {


                            downlaodAsynck= new DownloadFileAsync();
                            downlaodAsynck.execute(pdfPath);

                        } else {
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            pBar.setVisibility(View.GONE);
                            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);

                        }
                    }

                }
            });


            // The holder is stored on the view's tag so a recycled view skips findViewById.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind, recycled or not, so the shared listeners always see this
        // row's position.
        holder.mImage.setTag(pos);
        holder.mDownloadImage.setTag(pos);
        holder.pBar.setTag(pos);

        final FilePathModelClass beenclass = mFilePathList.get(pos);
        // The model takes the views now showing it. DownloadFileAsync and the click handlers later
        // reach them through mFilePathList by index.
        beenclass.setpBar((holder.pBar));

        beenclass.setDownloadImage(holder.mDownloadImage);
        beenclass.setImage(holder.mImage);


        final String pdfPath = beenclass.getFilePath();

        Filename myHomePage = new Filename(pdfPath, '/','.');
        extension = myHomePage.extension();

        Log.e(TAG, "pdfPath:: "+ pdfPath);
        Log.e(TAG, "extension:: "+ extension);
        // Clear any foreground image left by the row this view showed before.
        holder.mImage.setImageResource(android.R.color.transparent);
        // Downloaded icons are set as background resources and blurred previews as foreground
        // bitmaps. The foreground is cleared above so the background icon can show.
        if(mFilePathList.get(pos).isDownloaded()) {
            holder.pBar.setVisibility(View.GONE);
            holder.mDownloadImage.setVisibility(View.GONE);
            if(pdfPath!= null) {
                if (extension.equalsIgnoreCase("pdf")) {

                    holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                } else if(extension.equalsIgnoreCase("epub")) {
                    holder.mImage.setBackgroundResource(R.drawable.epub);
                }
                else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {

                    holder.mImage.setBackgroundResource(R.drawable.excel_icon);
                }

                else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                    holder.mImage.setBackgroundResource(R.drawable.doc_icon);
                }

                else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                    holder.mImage.setBackgroundResource(R.drawable.ppt_icon);
                }
                else {

                    // Types with no bundled icon, meaning anything but pdf, epub, xls(x), doc(x)
                    // and ppt(x), load the path itself as an image through Picasso. Both callbacks
                    // do nothing.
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
        }else {
            heading = beenclass.getFileName();
           String fileName = heading;
            if(!fileName.contains(".")) {
                fileName = heading+"."+extension;
            }
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/ClassDiary/" + fileName);

            if (file.exists()) {
                // A copy found on disk marks the row downloaded, so later binds take the first
                // branch without checking the file again.
                mFilePathList.get(pos).setDownloaded(true);
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);

                if(pdfPath!= null) {
                    if (extension.equalsIgnoreCase("pdf")) {

                        holder.mImage.setBackgroundResource(R.drawable.pdf_icon);
                    } else if (extension.equalsIgnoreCase("epub")) {
                        holder.mImage.setBackgroundResource(R.drawable.epub);
                    }

                    else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {

                        holder.mImage.setBackgroundResource(R.drawable.excel_icon);
                    }

                    else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                        holder.mImage.setBackgroundResource(R.drawable.doc_icon);
                    }

                    else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                        holder.mImage.setBackgroundResource(R.drawable.ppt_icon);
                    }

                    else {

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
                // Both controls start hidden. Each preview case below shows the button again; for
                // other types this happens only once Picasso reports success.
                holder.pBar.setVisibility(View.GONE);
                holder.mDownloadImage.setVisibility(View.GONE);
                // Not downloaded yet: show a blurred preview with the download button
                if(pdfPath!= null) {
                    if (extension.equalsIgnoreCase("pdf")) {
                        // The bundled icon is decoded and passed through applyGaussianBlur, so
                        // each bind of a row not yet downloaded decodes and blurs a new bitmap.
                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                        Bitmap bitmap = applyGaussianBlur(bm);
                        holder.mImage.setImageBitmap(bitmap);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);

                    } else if (extension.equalsIgnoreCase("epub")) {

                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                        Bitmap bitmap = applyGaussianBlur(bm);
                        holder.mImage.setImageBitmap(bitmap);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    }

                    else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {

                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                        Bitmap bitmap = applyGaussianBlur(bm);
                        holder.mImage.setImageBitmap(bitmap);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    }

                    else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                        Bitmap bitmap = applyGaussianBlur(bm);
                        holder.mImage.setImageBitmap(bitmap);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    }

                    else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                        Bitmap bitmap = applyGaussianBlur(bm);
                        holder.mImage.setImageBitmap(bitmap);
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    }
                    else {

                        // Other types load the remote path through Picasso with
                        // BlurTransformation(mContext, 20). The download button appears only in
                        // onSuccess, so if the load fails the row shows neither a preview nor the
                        // button.
                        Picasso.with(mContext).load(pdfPath).transform(new BlurTransformation(mContext, 20)).into(holder.mImage, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        holder.mDownloadImage.setVisibility(View.VISIBLE);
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
     * Caches the three views of one row layout so they are looked up once per inflated view.
     */
    public static class ViewHolder {
        ImageView mDownloadImage,mImage;
        ProgressBar pBar;

    }

    public static Bitmap applyGaussianBlur(Bitmap src) {
        // The nine weights add up to 32, the value set as Factor below. The centre is weighted 8,
        // the edges 4 and the corners 2, so each pixel counts most in its own result.
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 32;
        convMatrix.Offset = 0;

        // The caller sets the returned bitmap on the row's image view in place of the decoded
        // icon.
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }


    /**
     * Opens the local copy, named from the heading and extension fields, in whatever app handles
     * its MIME type. Callers must set both fields first, as the click handlers do just before
     * calling.
     */
    public void showPdf() {
        try{
            String fileName = heading;
            if(!fileName.contains(".")) {
                fileName = heading+"."+extension;
            }
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/ClassDiary/" + fileName);
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // MimeTypeMap returns null for an unknown extension, which leaves the intent with no
            // type.
            String mimeType = myMime.getMimeTypeFromExtension(extension);

            // Builds a content URI from the app's FileProvider, whose authority is the package
            // name plus ".fileprovider". getUriForFile throws IllegalArgumentException for a file
            // outside the provider's configured paths, and the outer catch reports that.
            Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            Log.e(TAG, "photoURI======="+photoURI.toString());
            mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK lets mContext start the activity even when it is not an
            // Activity. The read grant lets the receiving app open the content URI.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setDataAndType(photoURI, mimeType);
            try {
                // When no app handles the type, startActivity throws ActivityNotFoundException,
                // which is caught here and shown as two toasts.
                mContext.startActivity(newIntent);
            } catch (Exception e) {
                Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();

                Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Compares canonical paths, which resolve ".." and links. The trailing separator stops a
     * sibling such as "/s/Diary2/x" from passing as inside "/s/Diary". Example: folder "/s/Diary"
     * with name "../x.pdf" resolves to "/s/x.pdf", which fails.
     */
    private static boolean isInsideFolder(File folder, File file) throws java.io.IOException {
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * Runs one download at a time for the row selected when the task was created; that row's
     * index and name are taken at that moment.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Because these copies are taken at construction, a later click that changes selectedIndex
         * or heading cannot move this task's progress, file or result to another row.
         */
        private final int rowIndex = selectedIndex;
        private final String rowHeading = heading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File outputFile = null;
            try {
                try {


                    URL url = new URL(aurl[0]);
                    URLConnection conexion = url.openConnection();
                    conexion.connect();

                    int lenghtOfFile = conexion.getContentLength();

                    File folder = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/ClassDiary/");
                    boolean success = false;
                    // mkdirs also creates missing parent folders. A folder that cannot be made
                    // shows up as FileNotFoundException when the FileOutputStream is opened below.
                    if (!folder.exists()) {
                        success = folder.mkdirs();
                    }

                    // Save under the same name that is later checked for existence
                    String fileName = rowHeading;
                    if(!fileName.contains(".")) {
                        fileName = rowHeading+"."+new Filename(aurl[0], '/','.').extension();
                    }
                    outputFile = new File(folder, fileName);
                    // A heading holding path parts such as "../" could resolve outside the folder.
                    // Such a name is refused with FileNotFoundException before any stream is
                    // opened, so the task returns null.
                    if (!isInsideFolder(folder, outputFile)) {
                        throw new FileNotFoundException(fileName);
                    }

                    input = new BufferedInputStream(url.openStream());

                    output = new FileOutputStream(outputFile);

                    // Reads in 1024-byte chunks. total is a long, so total * 100 does not overflow
                    // for large files.
                    byte data[] = new byte[1024];

                    long total = 0;

                    // The bar is looked up through the model by the captured row index, which
                    // gives the view last bound for that row.
                    final ProgressBar pBar = mFilePathList.get(rowIndex).getpBar();

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent of bytes read so far: 512000 of 2048000 gives 25, and the
                        // secondary progress is set 5 ahead at 30.
                        int pStatus = (int) ((total * 100) / lenghtOfFile);
                            Log.e(TAG, "pStatus@@@@@@@@@@:: " + pStatus);
                            pBar.setProgress(pStatus);
                            pBar.setSecondaryProgress(pStatus+5);

                        output.write(data, 0, count);
                    }

                    output.flush();

                    output.close();
                    input.close();
                    mExceptionString = "Download has completed";
                    return mExceptionString;
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    // The status text is set and control falls through to return null, so
                    // onPostExecute brings the download button back.
                    mExceptionString = "File not found";
                } finally {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                }
            } catch (Exception e) {
                // An IOException from the close calls in finally also lands here, even after the
                // success return. In that case the file is deleted and null is returned in place
                // of the completion text.
                e.printStackTrace();
                // A partial file would be taken for a finished download on the next bind.
                if (output != null) {
                    outputFile.delete();
                }
            }
            return null;

        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {

            // The row is looked up again through the index taken when the task was created. After
            // a successful download it is marked downloaded and its icon is swapped from the
            // blurred preview to the plain one; after a failure the download button returns.
            final FilePathModelClass beenclass = mFilePathList.get(rowIndex);
            // The bar is hidden after both success and failure.
            beenclass.getpBar().setVisibility(View.GONE);
            if (unused == null) {
                beenclass.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // Marked downloaded so getView shows the plain icon on later binds without checking
            // the file.
            beenclass.setDownloaded(true);
            final String pdfPath = beenclass.getFilePath();

            Filename myHomePage = new Filename(pdfPath, '/','.');
            // Recomputed because getView overwrites the shared extension field on each bind.
            extension = myHomePage.extension();

            Log.e(TAG, "onPostExecute pdfPath:: "+ pdfPath);
            Log.e(TAG, "onPostExecute extension:: "+ extension);
            if(pdfPath!= null) {
               // Clears the blurred foreground bitmap so the plain background icon set below can
               // show.
               beenclass.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.pdf_icon);
                } else if(extension.equalsIgnoreCase("epub")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.epub);
                }
                else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.excel_icon);
                }

                else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.doc_icon);
                }

                else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    beenclass.getImage().setBackgroundResource(R.drawable.ppt_icon);
                }
                else if(extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P")|| extension.equalsIgnoreCase("M4V")|| extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV")){

                    beenclass.getImage().setBackgroundResource(R.drawable.video_icon);
                }

                else if(extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") ) {

                    // Images load unblurred from the same path. Any other type keeps the cleared
                    // foreground and its background as before.
                    Picasso.with(mContext).load(pdfPath).into(beenclass.getImage());

                }
            }

        }
    }

}
