/*
 * Shows a list of remote image files, each row loading its image with Glide and showing a download
 * icon while no local copy exists in the app's images folder on external storage. A tap on a row's
 * image opens the local copy through showPdf, or checks the network and starts a DownloadFileAsync
 * that streams the file into that folder and then reloads the row image. The local name is the
 * item name up to its first dot plus the extension that Filename gives for the remote path.
 * Binding, getElementImageView and the tap handler all write the shared heading and extension
 * fields, and showPdf reads them. killDownlandAsyncIfRunning cancels only the task started most
 * recently.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.Filename;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.GalleryViewHolder> {
    private String TAG = GalleryRecyclerViewAdapter.class.getSimpleName();

    Context context;

    /**
     * Held by reference, not copied, so getItemCount and binding always read the caller's current
     * list.
     */
    private List<FilePathModelClass> filePathModelClassList;

    /**
     * heading and extension are shared by every row. Binding and tapping both overwrite them, so
     * they describe only the item touched most recently.
     */
    String filepath, filename, extension, heading;

    /**
     * cacheSize is an eighth of maxMemory; selectedIndex is written on each tap.
     */
    int cacheSize, selectedIndex;
    Picasso myNewPicasso;
    ConnectivityManager conMgr;


    public GalleryRecyclerViewAdapter(Context context, List<FilePathModelClass> filePathModelClassList) {
        this.context = context;
        this.filePathModelClassList = filePathModelClassList;

        // Example: with a 256 MiB heap, maxMemory is 262144 and cacheSize is 32768.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);//take 1/8th of the memory allocated
        cacheSize = maxMemory / 8;

        myNewPicasso = new Picasso.Builder(context)
                .memoryCache(new LruCache(cacheSize))
                .build();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, and RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_gal_list_tiem, parent, false);

        GalleryViewHolder myViewHolder = new GalleryViewHolder(itemView);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, final int position) {


        final FilePathModelClass filePathModelClass = filePathModelClassList.get(position);

        filepath = filePathModelClass.getFilePath();
        filename = filePathModelClass.getFileName();

        // Example: name "photo.1" with an extension of "jpg" gives "photo.jpg". A name with no dot
        // is kept whole, and the file name must not be null.
        heading = filename;
        Filename myHomePage = new Filename(filepath, '/', '.');
        extension = myHomePage.extension();


        String formattedfile = heading;
        if (heading.contains(".")) {
            formattedfile = heading.substring(0, heading.indexOf("."));
        }
        formattedfile = formattedfile + "." + extension;

        File fileExists = new File(Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/" + formattedfile);

        // Only the icon depends on the local file; the progress bar is hidden on every bind, even
        // while a download for this item is still running.
        if (fileExists.exists()) {

            holder.downloadIcon.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);

        } else {

            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.downloadProgress.setVisibility(View.GONE);

        }

        // Returns the same view it is given, and rewrites heading and extension again for this
        // row.
        holder.galImg = getElementImageView(context, filepath, filename, holder.galImg);
        // The listener captures this bind's position and item, so a rebound holder gets a new
        // listener for its new item.
        holder.galImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // showPdf reads these fields; DownloadFileAsync copies them when it is created.
                selectedIndex = position;
                FilePathModelClass beenclass = filePathModelClass;

                heading = beenclass.getFileName();
                final String pdfPath = beenclass.getFilePath();

                Filename myHomePage = new Filename(pdfPath, '/', '.');
                extension = myHomePage.extension();

                String formattedfile = heading;

                if (heading.contains(".")) {

                    formattedfile = heading.substring(0, heading.indexOf("."));

                }

                formattedfile = formattedfile + "." + extension;
                String path = Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/" + formattedfile;
                java.io.File file = new java.io.File(path);

                if (file.exists()) {

                    showPdf();

                } else {

                    // The spinner is shown before the network check and is switched back to the
                    // icon when no connection is found.
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.VISIBLE);

                    //check network connection

                    conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    // A download starts only when an active network exists and reports itself as
                    // both available and connected.
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {

                        // Only the latest task is kept here, so killDownlandAsyncIfRunning cannot
                        // reach tasks started by earlier taps.
                        downlaodAsynck = new DownloadFileAsync(context, filePathModelClass, holder.galImg, holder.downloadIcon, holder.downloadProgress);
                        downlaodAsynck.execute(pdfPath);

                    } else {
                        Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                    }
                }

                //Scanning image for loading in gallery
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return filePathModelClassList.size();
    }

    /**
     * Looks up the three row views once per holder, so binding does not repeat findViewById.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        ImageView galImg, downloadIcon;
        ProgressBar downloadProgress;

        public GalleryViewHolder(View view) {
            super(view);

            galImg = (ImageView) view.findViewById(R.id.gal_list_img);
            downloadIcon = (ImageView) view.findViewById(R.id.download_icon_iv);
            downloadProgress = (ProgressBar) view.findViewById(R.id.download_progress_bar);

        }
    }

    /**
     * Both branches load the same remote path; when no local copy exists, Glide also requests a
     * thumbnail at 1% of full size. A null path loads nothing and leaves whatever the view showed
     * before.
     */
    public ImageView getElementImageView(final Context context, String image, String item, final ImageView imgView) {
        String formattedfile;

        heading = item;
        Filename myHomePage = new Filename(image, '/', '.');
        extension = myHomePage.extension();

        formattedfile = item;
        if (heading.contains(".")) {
            formattedfile = heading.substring(0, heading.indexOf("."));
        }
        formattedfile = formattedfile + "." + extension;

        File fileExists = new File(Environment.getExternalStorageDirectory() + "/Myclassboard/Myclassboard Images/" + formattedfile);

        if (fileExists.exists()) {
            if (image != null) {
                Glide.with(context).load(image).into(imgView);
            }
        } else {
            if (image != null) {
                Glide.with(context)
                        .load(image)
                        .thumbnail(0.01f)
                        .into(imgView);
            }
        }
        return imgView;
    }

    DownloadFileAsync downlaodAsynck;

    /**
     * Takes the URL as its only parameter and returns the written file's path, or null on any
     * failure.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        Context context;
        FilePathModelClass filePathModelClass;
        ImageView mainImage, downloadicon;
        ProgressBar progressBar;
        // Taken when the task is created; a later tap or bind changes the adapter's fields.
        private String heading = GalleryRecyclerViewAdapter.this.heading;
        private final String extension = GalleryRecyclerViewAdapter.this.extension;

        /**
         * These are the holder's views at tap time, and onPostExecute updates them even if the row
         * has since been rebound to another item.
         */
        DownloadFileAsync(Context context, FilePathModelClass filePathModelClass, ImageView mainImage,
                          ImageView downloadicon, ProgressBar progressBar) {

            this.context = context;
            this.filePathModelClass = filePathModelClass;
            this.mainImage = mainImage;
            this.downloadicon = downloadicon;
            this.progressBar = progressBar;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground and repeats the state the tap handler
            // already set.
            downloadicon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * doInBackground uses the heading and extension copied when the task was created, and
         * shortens its own copy of heading.
         */
        protected String doInBackground(String... aurl) {
            int count;

            try {

                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // The length comes from this connection, while the bytes come from a second stream
                // opened on the same URL.
                int lenghtOfFile = conexion.getContentLength();


                File folder = new File(Environment.getExternalStorageDirectory()
                        + "/Myclassboard/Myclassboard Images/");

                // Creates the folder and any missing parents on the first download.
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                InputStream input = new BufferedInputStream(url.openStream());

                if (heading.contains(".")) {
                    heading = heading.substring(0, heading.indexOf("."));
                }

                File outputFile = new File(folder, heading + "." + extension);
                // No file is written when the name resolves outside the folder, for example
                // through "..". The task then returns null, as on any failure.
                if (!isInsideFolder(folder, outputFile)) {
                    input.close();
                    return null;
                }

                // An existing file with the same name is overwritten.
                OutputStream output = new FileOutputStream(outputFile);
                boolean complete = false;
                try {
                byte data[] = new byte[1024];

                long total = 0;

                // Reads in chunks of up to 1024 bytes. The percentage is computed for each chunk:
                // 2048 of 8192 bytes read gives 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    int progress = (int) (100L * total / lenghtOfFile);

                    output.write(data, 0, count);
                }

                output.flush();
                complete = true;
                } finally {
                    // Both streams are closed whether the copy finished or threw.
                    output.close();
                    input.close();
                    // A partial file would later be opened as if complete.
                    if (!complete) outputFile.delete();
                }

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan request names the folder, not the new file.
                Uri contentUri = Uri.fromFile(folder);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
                // onPostExecute treats any non-null result as a completed download.
                return outputFile.getPath();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);

        }

        /**
         * Compares canonical paths, so ".." and symbolic links are resolved first. The added
         * trailing separator keeps a sibling such as "/x/Images2/a" from matching the folder
         * "/x/Images".
         */
        private boolean isInsideFolder(File folder, File file) throws java.io.IOException {
            String folderPath = folder.getCanonicalPath();
            if (!folderPath.endsWith(File.separator)) {
                folderPath = folderPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(folderPath);
        }

        @Override
        protected void onPostExecute(String unused) {

            progressBar.setVisibility(View.GONE);
            if (unused == null) {
                downloadicon.setVisibility(View.VISIBLE);
                return;
            }
            downloadicon.setVisibility(View.GONE);

            //show file in Imageview

            String pdfPath = filePathModelClass.getFilePath();

            if (pdfPath != null) {
                Glide.with(context).load(pdfPath).into(mainImage);
            }
        }
    }

    /**
     * Must run right after heading and extension are set for the tapped item, because it rebuilds
     * the local name from them. The file is shared through a FileProvider content URI under the
     * authority package name plus ".fileprovider". getUriForFile fails for a path outside the
     * provider's configured paths, and the outer catch then shows the toasts.
     */
    public void showPdf() {
        try {

            String formatted = heading;

            if (heading.contains(".")) {
                formatted = heading.substring(0, heading.indexOf("."));
            }
            formatted = formatted + "." + extension;

            java.io.File file = new java.io.File(Environment.getExternalStorageDirectory()
                    + "/Myclassboard/Myclassboard Images/" + formatted);

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);

            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // Null when the extension has no known MIME type.
            String mimeType = myMime.getMimeTypeFromExtension(extension);

            Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            context.grantUriPermission(
                    context.getPackageName() + ".fileprovider",
                    photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            newIntent.setDataAndType(photoURI, mimeType);

            // The inner catch handles the case where no installed app accepts the intent.
            try {
                context.startActivity(newIntent);
            } catch (Exception e) {
                Toast.makeText(context, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "No handler for this type of file./ No file found", Toast.LENGTH_LONG).show();
            Toast.makeText(context, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * cancel(true) interrupts the background thread, and a cancelled task skips onPostExecute, so
     * its row views are not reset.
     */
    public void killDownlandAsyncIfRunning() {

        if (downlaodAsynck != null && downlaodAsynck.getStatus() != AsyncTask.Status.FINISHED) {
            downlaodAsynck.cancel(true);
        }
    }

}
