/*
 * Shows a list of attachments, each row built as one of three cards chosen by file extension: a
 * video card with a frame thumbnail and an in-row ExoPlayer, an image card, or a generic file card
 * with a type icon. Tapping an image or file row opens the local copy under external storage at
 * MyClassBoard/<from>/<name> if it exists; otherwise a DownloadFileAsync streams the URL to that
 * same path and then updates the row. While binding, getView stores each row's widgets on its
 * model, so click handlers and the download task reach a row's progress bar, download icon, image
 * and player by list index. The fields selectedIndex, heading and extension are shared between
 * getView, downloadFiles, showPdf and the task, so showPdf relies on downloadFiles having set them
 * just before it runs.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.folioreader.FolioReader;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.FilePathModelClass;
import com.dalbenia.parentOrchids.utils.ConvolutionMatrix;
import com.dalbenia.parentOrchids.utils.Filename;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Rows are driven by index into mFilePathList. The index travels in view tags rather than through
 * getItem or getItemId.
 */
public class DetailAdapter extends BaseAdapter {

    /**
     * Log tag used by every log call in this adapter.
     */
    public static final String TAG = DetailAdapter.class.getName();
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public Context mContext;
    public LayoutInflater inflater;
    Activity activity;
    /**
     * Holds only the most recently started download. Starting a new one replaces this reference
     * and does not stop the earlier task.
     */
    DetailAdapter.DownloadFileAsync downlaodAsynck;
    /**
     * Replaced by the constructor's list, which is kept by reference. getView later attaches row
     * views to its models.
     */
    ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
    Typeface fontMuseo;
    /**
     * Set to the position at the start of getView and read by the rest of that bind, including the
     * tags the click handlers later parse.
     */
    int pos;
    /**
     * Overwritten for each bound row, on each tap and in onPostExecute. showPdf reads whatever
     * value was written last.
     */
    private String extension;
    private String heading;
    /**
     * Folder segment between MyClassBoard and the file name, used in every local path built here.
     */
    String from;
    private ConnectivityManager conMgr;
    /**
     * Index of the row last tapped for opening or download. A download task copies it when the
     * task is created.
     */
    int selectedIndex;
    /**
     * Status text written by the download task: a completion message on success, "File not found"
     * when a FileNotFoundException is caught.
     */
    private String mExceptionString;
    MediaPlayer mMediaPlayer;

    public DetailAdapter(Context contxt, Activity activity,
                         ArrayList<FilePathModelClass> filepathList, String from) {
        this.mContext = contxt;
        this.activity = activity;
        this.from = from;
        mFilePathList = filepathList;
        // The inflater is taken from the context's system service once and reused for every new
        // row.
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of throwing.
        return mFilePathList == null ? 0 : mFilePathList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are looked up directly in mFilePathList by the index stored in view tags, so this
        // and getItemId return placeholders.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        pos = position;
        // A new row view is inflated and its click handlers are attached only when there is no
        // recycled view. Recycled views reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_detail_diary,
                    null);
            holder.mFileCV = (CardView) convertView
                    .findViewById(R.id.cv_files);
            holder.mImgCV = (CardView) convertView
                    .findViewById(R.id.cv_images);
            holder.mVideoCV = (CardView) convertView
                    .findViewById(R.id.cv_videos);
            holder.mFileIcon = (ImageView) convertView
                    .findViewById(R.id.img_file_icon);
            holder.mFileDownload = (ImageView) convertView
                    .findViewById(R.id.img_file_download);
            holder.mImg = (ImageView) convertView.findViewById(R.id.img);
            holder.mImgDownload = (ImageView) convertView
                    .findViewById(R.id.img_download);
            holder.mVideoImg = (ImageView) convertView.findViewById(R.id.img_video);
            holder.mPlay = (ImageView) convertView.findViewById(R.id.img_play);
            holder.mFilePB = (ProgressBar) convertView
                    .findViewById(R.id.pb_file);
            holder.mImgPB = (ProgressBar) convertView.findViewById(R.id.pb_img);
            holder.mFileName = (TextView) convertView
                    .findViewById(R.id.txv_file_name);
            holder.mVV = (VideoView) convertView.findViewById(R.id.vv);
            holder.simpleExoPlayerView = (SimpleExoPlayerView)convertView.findViewById(R.id.exoplayer);

            // Each handler reads the row index from the tapped view's tag at click time. The tags
            // are reset on every bind below, so a recycled row acts on the item it currently
            // shows.
            holder.mImgCV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });

            holder.mFileDownload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });
            holder.mImgDownload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });
            holder.mFileCV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    downloadFiles(v);
                }
            });
            // Plays a video inside its own row using the player view that getView attached to the
            // model.
            holder.mPlay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stops and releases every other player and brings back its thumbnail and play
                    // button, so at most one video plays at a time. Only models bound to a video
                    // row have a player view.
                    for(FilePathModelClass model : mFilePathList) {
                        if(model.getPlayerView() != null) {
                            if (model.getPlayerView().getPlayer() != null) {
                                model.getPlayerView().getPlayer().stop();
                                model.getPlayerView().getPlayer().release();
                                model.getPlayerView().setPlayer(null);
                            }
                            model.getDownloadImage().setVisibility(View.VISIBLE);
                            model.getImage().setVisibility(View.VISIBLE);
                            model.getVideoView().setVisibility(View.GONE);
                            model.getPlayerView().setVisibility(View.GONE);
                        }
                    }

                    // The tag holds the position written during the last bind of this row, for
                    // example "3" selects mFilePathList.get(3).
                    int index = Integer.parseInt(v.getTag().toString().trim());
                    FilePathModelClass beenclass = mFilePathList.get(index);
                    String pdfPath = beenclass.getFilePath();

                    // Hides the play button, thumbnail and VideoView so only the ExoPlayer view
                    // shows in the card.
                    beenclass.getDownloadImage().setVisibility(View.GONE);
                    beenclass.getImage().setVisibility(View.GONE);
                    beenclass.getVideoView().setVisibility(View.GONE);
                    beenclass.getPlayerView().setVisibility(View.VISIBLE);

                    // The bandwidth meter feeds adaptive track selection, which picks among video
                    // tracks by measured throughput.
                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    TrackSelection.Factory videoTrackSelectionFactory =
                            new AdaptiveTrackSelection.Factory(bandwidthMeter);

                    TrackSelector trackSelector =
                            new DefaultTrackSelector(videoTrackSelectionFactory);


                    // A new player is built for every tap; the loop above releases earlier ones.
                    SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);

                    // Nothing is prepared when the model has no path. The player view is then
                    // visible with no player attached.
                    if(pdfPath != null) {
                        // The default data source factory handles both local and http(s) URIs, so
                        // the same path works for remote and stored files. "ORCHIDS" is used in
                        // the user agent string.
                        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "ORCHIDS"));

                        // This is the MediaSource representing the media to be played.
                        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                        Uri videoUri = Uri.parse(pdfPath);

                        // The null handler and listener arguments mean no load events are reported
                        // back here.
                        MediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory,
                                extractorsFactory, null, null);
                        beenclass.getPlayerView().setPlayer(player);
                        player.prepare(videoSource);
                        // REPEAT_MODE_ONE loops the current video. setPlayWhenReady starts it as
                        // soon as enough is buffered.
                        player.setRepeatMode(Player.REPEAT_MODE_ONE);
                        player.setPlayWhenReady(true);
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every clickable view gets the current position on every bind, not just on inflate.
        // Otherwise a recycled row would open or download the item it showed before.
        holder.mImgCV.setTag(pos);
        holder.mFileDownload.setTag(pos);
        holder.mImgDownload.setTag(pos);
        holder.mFileCV.setTag(pos);
        holder.mPlay.setTag(pos);
        holder.mVV.setTag(pos);
        holder.mVideoCV.setTag(pos);

        final FilePathModelClass beenclass = mFilePathList.get(pos);
        String pdfPath = beenclass.getFilePath();

        // The extension comes from the file path, not from the display name, and drives which card
        // the row shows.
        Filename myHomePage = new Filename(pdfPath, '/', '.');
        extension = myHomePage.extension();

        Log.e(TAG, "pdfPath:: " + pdfPath);
        Log.e(TAG, "extension:: " + extension);
        heading = beenclass.getFileName();

        // The display name gets the path's extension only when it has no dot. For example, "Notes"
        // with a path ending in "a.pdf" becomes "Notes.pdf", while "Notes.docx" is kept as is.
        String fileName = heading;
        if (!fileName.contains(".")) {
            fileName = heading + "." + extension;
        }
        // The same path is rebuilt in downloadFiles, showPdf and the download task. All four must
        // match, or a finished download will not be found.
        final File file = new File(Environment.getExternalStorageDirectory() + "/" + "MyClassBoard" + "/" + from + "/" + fileName);

        // Recycled rows may still hold the previous item's picture or icon, so both images and the
        // icon background are cleared before the new content is chosen.
        holder.mImg.setImageResource(android.R.color.transparent);
        holder.mFileIcon.setImageResource(android.R.color.transparent);
        holder.mFileIcon.setBackgroundResource(0);

        // All three cards start hidden, and exactly one branch below shows one of them.
        holder.mFileCV.setVisibility(View.GONE);
        holder.mImgCV.setVisibility(View.GONE);
        holder.mVideoCV.setVisibility(View.GONE);
        // This list differs from showPdf's video list. AVI, M4P, FLV and 3G2 fall through to the
        // file card with a video icon, and MKV is listed only here.
        if (extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4V")
                || extension.equalsIgnoreCase("WMV")
                || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM")
                || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2")
                || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE")
                || extension.equalsIgnoreCase("MPV")
                || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("MKV")) {
            holder.mVideoCV.setVisibility(View.VISIBLE);
            // The model keeps references to this row's widgets. The play handler uses them to swap
            // thumbnail and player, and to reset them when another video starts.
            beenclass.setDownloadImage(holder.mPlay);
            beenclass.setImage(holder.mVideoImg);
            beenclass.setVideoView(holder.mVV);
            beenclass.setPlayerView(holder.simpleExoPlayerView);

            holder.mVideoImg.setVisibility(View.VISIBLE);
            holder.mVV.setVisibility(View.GONE);
            holder.simpleExoPlayerView.setVisibility(View.GONE);

            holder.mPlay.setVisibility(View.VISIBLE);

            try {
                // Glide's frame option takes microseconds, so 5,000,000 picks the frame at 5
                // seconds as the thumbnail.
                long interval = 5000000;
                RequestOptions options = new RequestOptions().frame(interval);
                Glide.with(mContext)
                        .load(pdfPath)
                        .apply(options).into(holder.mVideoImg);
            } catch (Throwable throwable) {
                // A thumbnail failure is only printed. The row still shows the play button, so the
                // video can be played.
                throwable.printStackTrace();
            }
        } else if (extension.equalsIgnoreCase("png")
                || extension.equalsIgnoreCase("jpg")
                || extension.equalsIgnoreCase("jpeg")) {
            holder.mImgCV.setVisibility(View.VISIBLE);
            beenclass.setpBar(holder.mImgPB);
            beenclass.setDownloadImage(holder.mImgDownload);
            beenclass.setImage(holder.mImg);
            // When the local copy exists, the download button is hidden, but Glide still loads
            // from the model's path, not from the local file.
            if (file.exists()) {
                holder.mImgPB.setVisibility(View.GONE);
                holder.mImgDownload.setVisibility(View.GONE);
                Glide.with(mContext).load(pdfPath).into(holder.mImg);
            } else {
                holder.mImgPB.setVisibility(View.GONE);
                holder.mImgDownload.setVisibility(View.VISIBLE);
                // When the file is not stored, the download button shows and Glide loads the
                // picture from the path as a preview.
                Glide.with(mContext)
                        .load(pdfPath).listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide still handles the result itself: it
                    // sets the drawable or runs its own error handling.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.mImgDownload.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(holder.mImg);
            }
        } else {
            // Generic file card for every extension not caught above, including unknown ones,
            // which end with an empty icon.
            holder.mFileCV.setVisibility(View.VISIBLE);
            beenclass.setpBar(holder.mFilePB);
            beenclass.setDownloadImage(holder.mFileDownload);
            beenclass.setImage(holder.mFileIcon);
            holder.mFileName.setText(fileName);
            // A stored file gets its plain type icon as the view background, and the download
            // button is hidden.
            if (file.exists()) {
                holder.mFilePB.setVisibility(View.GONE);
                holder.mFileDownload.setVisibility(View.GONE);
                if (extension.equalsIgnoreCase("pdf"))
                    holder.mFileIcon.setBackgroundResource(R.drawable.pdf_icon);
                else if (extension.equalsIgnoreCase("epub"))
                    holder.mFileIcon.setBackgroundResource(R.drawable.epub);
                else if (extension.equalsIgnoreCase("xls")
                        || extension.equalsIgnoreCase("xlsx"))
                    holder.mFileIcon
                            .setBackgroundResource(R.drawable.excel_icon);
                else if (extension.equalsIgnoreCase("doc")
                        || extension.equalsIgnoreCase("docx"))
                    holder.mFileIcon.setBackgroundResource(R.drawable.doc_icon);
                else if (extension.equalsIgnoreCase("ppt")
                        || extension.equalsIgnoreCase("pptx"))
                    holder.mFileIcon.setBackgroundResource(R.drawable.ppt_icon);
                else if (extension.equalsIgnoreCase("AVI")
                        || extension.equalsIgnoreCase("M4P")
                        || extension.equalsIgnoreCase("FLV")
                        || extension.equalsIgnoreCase("3G2")) {
                    holder.mFileIcon
                            .setBackgroundResource(R.drawable.video_icon);
                }
            } else {
                // A file that is not yet stored shows the download button and a blurred type icon
                // set as the image bitmap. It stays transparent when the extension matches none of
                // the types below.
                holder.mFilePB.setVisibility(View.GONE);
                holder.mFileDownload.setVisibility(View.VISIBLE);
                Bitmap icon = null;
                if (extension.equalsIgnoreCase("pdf"))
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                else if (extension.equalsIgnoreCase("epub"))
                    icon = BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.epub);
                else if (extension.equalsIgnoreCase("xls")
                        || extension.equalsIgnoreCase("xlsx"))
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                else if (extension.equalsIgnoreCase("doc")
                        || extension.equalsIgnoreCase("docx"))
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                else if (extension.equalsIgnoreCase("ppt")
                        || extension.equalsIgnoreCase("pptx"))
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                else if (extension.equalsIgnoreCase("AVI")
                        || extension.equalsIgnoreCase("M4P")
                        || extension.equalsIgnoreCase("FLV")
                        || extension.equalsIgnoreCase("3G2")) {
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon);
                }
                // icon stays null for unrecognised extensions, so no blur is attempted on a
                // missing bitmap.
                if (icon != null) {
                    holder.mFileIcon.setImageBitmap(applyGaussianBlur(icon));
                }
            }
        }

        return convertView;
    }

    /**
     * Opens the local copy if it exists, otherwise starts a download. It sets selectedIndex,
     * heading and extension, which showPdf reads at once and the download task copies when it is
     * created.
     */
    private void downloadFiles(View v) {
        // The tag is the position written in getView, so the index always refers to the row as
        // currently bound.
        int index = Integer.parseInt(v.getTag().toString().trim());
        selectedIndex = index;
        FilePathModelClass beenclass = mFilePathList.get(index);
        heading = beenclass.getFileName();
        String pdfPath = beenclass.getFilePath();
        Log.v(TAG, "pdfPath:: " + pdfPath);
        Filename myHomePage = new Filename(pdfPath, '/', '.');
        extension = myHomePage.extension();
        String fileName = heading;
        if (!fileName.contains(".")) {
            fileName = heading + "." + extension;
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "MyClassBoard" + "/" + from + "/" + fileName);
        // The check uses the same path the download task writes to, so a finished download opens
        // instead of downloading again.
        if (file.exists()) {
            // EPUB books open in FolioReader inside the app. Every other stored type goes to
            // showPdf, which hands it to another app.
            if(extension.equalsIgnoreCase("epub")) {
                FolioReader folioReader = FolioReader.getInstance(mContext);
                folioReader.openBook(file.getAbsolutePath());
            }else
            showPdf();
        } else {
            // Only image and file rows reach this method, and both set the progress bar and
            // download icon on their model in getView.
            ProgressBar pBar = mFilePathList.get(
                    selectedIndex).getpBar();
            ImageView mDownloadImage = mFilePathList.get(
                    selectedIndex).getDownloadImage();

            mDownloadImage.setVisibility(View.GONE);
            pBar.setVisibility(View.VISIBLE);
            // A download starts only when an active network exists and reports itself both
            // available and connected.
            conMgr = (ConnectivityManager) mContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (conMgr.getActiveNetworkInfo() != null
                    && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {

                // A new task is created per tap, capturing selectedIndex, heading and extension at
                // this moment. AsyncTask.execute runs tasks one after another on its default
                // serial executor.
                downlaodAsynck = new DetailAdapter.DownloadFileAsync();
                downlaodAsynck.execute(pdfPath);
            } else {
                Toast.makeText(mContext, "Check your Network Connection",
                        Toast.LENGTH_SHORT).show();
                mDownloadImage.setVisibility(View.VISIBLE);
                pBar.setVisibility(View.GONE);
            }


        }
    }

    /**
     * The 3x3 kernel weights sum to 32, and so does Factor, so brightness is kept.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        // Weights fall from 8 at the centre to 4 on the edges and 2 at the corners, an integer
        // approximation of a Gaussian bell.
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
     * Opens the local copy of the last selected row with another app through an ACTION_VIEW
     * intent. It reads heading, extension and from, so it must run right after downloadFiles has
     * set them.
     */
    public void showPdf() {
        try {
            String fileName = heading;
            if (!fileName.contains(".")) {
                fileName = heading + "." + extension;
            }
            final File file = new File(Environment.getExternalStorageDirectory()
                    + "/" + "MyClassBoard" + "/" + from + "/" + fileName);


            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P")
                    || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV")
                    || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM")
                    || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2")
                    || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE")
                    || extension.equalsIgnoreCase("MPV")
                    || extension.equalsIgnoreCase("OGG")
                    || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {

                // FileProvider turns the external file into a content URI under the authority
                // packageName + ".fileprovider". It throws for files outside its configured paths,
                // which the outer catch reports with a toast.
                Uri videoUri = FileProvider.getUriForFile(mContext,
                        mContext.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, videoUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The type must be set together with the data here, because setType alone would
                // clear the URI.
                intent.setDataAndType(videoUri, "video/*");
                mContext.startActivity(intent);
            } else {
                // Non-video files get a MIME type looked up from the extension. For an extension
                // MimeTypeMap does not know, this is null and the intent carries no type.
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                String mimeType = myMime.getMimeTypeFromExtension(extension);
                Uri photoURI = FileProvider.getUriForFile(mContext,
                        mContext.getPackageName() + ".fileprovider", file);
                Log.e(TAG, "photoURI=======" + photoURI.toString());
                mContext.grantUriPermission(mContext.getPackageName()
                        + ".fileprovider", photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // setFlags replaces any earlier flags. NEW_TASK lets startActivity work when
                // mContext is not an Activity, and the read grant lets the viewer open the content
                // URI.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                newIntent.setDataAndType(photoURI, mimeType);
                // startActivity throws when no installed app handles the URI and type. The user
                // then sees two toasts in turn.
                try {
                    mContext.startActivity(newIntent);
                } catch (Exception e) {
                    Toast.makeText(
                            mContext,
                            "No handler for this type of file./ No file has found",
                            Toast.LENGTH_SHORT).show();
                    Toast.makeText(
                            mContext,
                            "Please download the file support App from Play store to view the file",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Catches failures while building the URI or intent, such as a file outside the
            // FileProvider paths.
            Toast.makeText(
                    mContext,
                    "Please download the file support App from Play store to view the file./ No file has found",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Caches a row's views so findViewById runs once per inflated row. Only one of the three cards
     * is visible per bind.
     */
    public static class ViewHolder {
        CardView mFileCV, mImgCV, mVideoCV;
        ImageView mFileIcon, mFileDownload, mImg, mImgDownload, mVideoImg, mPlay;
        ProgressBar mFilePB, mImgPB;
        TextView mFileName;
        VideoView mVV;
        SimpleExoPlayerView simpleExoPlayerView;
    }

    /**
     * Downloads one URL, passed as the first execute argument, to the row's local path. It then
     * updates that row on the UI thread.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        // Taken when the task is created, since the adapter fields change as rows are bound and
        // tapped.
        private final int taskIndex = selectedIndex;
        private final String taskHeading = heading;
        private final String taskExtension = extension;
        /**
         * Set just before the output file is opened, so a failed download knows which partial file
         * to remove.
         */
        private File taskFile;
        /**
         * Becomes true only after every byte is written and both streams are closed. onPostExecute
         * uses it to tell success from failure.
         */
        private boolean taskDone;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a background thread. All exceptions are caught here, and the result string is
         * always null.
         */
        @Override
        protected String doInBackground(String... aurl) {

            try {
                // Declared outside the try so the finally block can close whichever streams were
                // opened.
                InputStream input = null;
                OutputStream output = null;
                try {
                    java.net.URL url = new java.net.URL(aurl[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // this will be useful so that you can show a typical 0-100% progress bar
                    int lenghtOfFile = connection.getContentLength();

                    // download the file
                    File folder = new File(Environment.getExternalStorageDirectory() + "/"
                            + "MyClassBoard" + "/" + from + "/");
                    // mkdirs creates MyClassBoard and the from folder together when either is
                    // missing.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // same name the list and the viewer look for
                    String fileName = taskHeading;
                    if (!fileName.contains(".")) {
                        fileName = taskHeading + "." + taskExtension;
                    }
                    // The name comes from the model's file name, so it can contain path segments.
                    File outFile = new File(folder, fileName);
                    // Resolves the target and refuses any name that lands outside the folder. For
                    // example, "../x.pdf" resolves above it and is rejected as
                    // FileNotFoundException, so no file is created.
                    String folderPath = folder.getCanonicalPath() + File.separator;
                    if (!outFile.getCanonicalPath().startsWith(folderPath)) {
                        throw new FileNotFoundException(fileName);
                    }
                    // A second stream is opened from the URL. The earlier connection is used only
                    // to read the content length.
                    input = new BufferedInputStream(url.openStream());

                    taskFile = outFile;
                    output = new FileOutputStream(outFile);

                    // Reads up to 1024 bytes per pass and writes exactly count bytes, so the last
                    // short read is not padded.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    ProgressBar pBar = mFilePathList.get(
                            taskIndex).getpBar();
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // The long total keeps total * 100 from overflowing int. For example,
                        // 51,200 bytes of 102,400 gives 50.
                        int pStatus = (int) ((total * 100) / lenghtOfFile);
                        Log.e(TAG, "pStatus@@@@@@@@@@:: " + pStatus);
                        pBar.setProgress(pStatus);
                        // The secondary progress is drawn 5 points ahead of the primary progress.
                        pBar.setSecondaryProgress(pStatus + 5);
                        // writing data to file
                        output.write(data, 0, count);

                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                    // Status text is set only after both streams close without error.
                    mExceptionString = "Download has completed";
                    taskDone = true;

                } catch (FileNotFoundException e) {
                    // HttpURLConnection also throws FileNotFoundException for a missing remote
                    // file, such as an HTTP 404. This catch then leaves taskDone false, so the row
                    // offers the download again.
                    e.printStackTrace();
                    mExceptionString = "File not found";
                } finally {
                    // Closes whatever was opened, whether the download succeeded or failed. A
                    // close failure here goes to the outer catch.
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                }

            } catch (Exception e) {
                // IOExceptions other than FileNotFoundException end here. taskDone is still false,
                // so onPostExecute shows the download button again.
                e.printStackTrace();
                // A partial file would later be taken for a finished download.
                if (!taskDone && taskFile != null) {
                    taskFile.delete();
                }
            }
            // The return value is ignored. onPostExecute relies on taskDone instead.
            return null;

        }

        /**
         * Only logs the first value of each progress update.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);

        }

        /**
         * Runs on the UI thread, so the row's views can be changed here.
         */
        @Override
        protected void onPostExecute(String unused) {
            // Updates the row that was tapped when this task was created.
            FilePathModelClass beenclass = mFilePathList.get(
                    taskIndex);
            ProgressBar pBar = beenclass.getpBar();
            // The progress bar is hidden on both success and failure.
            pBar.setVisibility(View.GONE);
            // On failure the download button comes back so the user can tap again, and nothing
            // else changes.
            if (!taskDone) {
                beenclass.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // Marks the model as downloaded. The file is not opened automatically, so the user
            // taps the row again to open it.
            beenclass.setDownloaded(true);

            String pdfPath = beenclass.getFilePath();
            Filename myHomePage = new Filename(pdfPath, '/', '.');
            // Writes the shared extension field again, computed from this row's path rather than
            // the value captured at creation.
            extension = myHomePage.extension();
            Log.e(TAG, "onPostExecute pdfPath:: " + pdfPath);
            Log.e(TAG, "onPostExecute extension:: " + extension);

            if (pdfPath != null) {
                // Clears the row image before the plain type icon is set. For file rows this
                // replaces the blurred icon shown while the file was missing.
                beenclass.getImage().setImageResource(
                        android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf"))
                    beenclass.getImage().setImageResource(R.drawable.pdf_icon);
                else if (extension.equalsIgnoreCase("epub"))
                    beenclass.getImage().setImageResource(R.drawable.epub);
                else if (extension.equalsIgnoreCase("xls")
                        || extension.equalsIgnoreCase("xlsx"))
                    beenclass.getImage()
                            .setImageResource(R.drawable.excel_icon);
                else if (extension.equalsIgnoreCase("doc")
                        || extension.equalsIgnoreCase("docx"))
                    beenclass.getImage().setImageResource(R.drawable.doc_icon);
                else if (extension.equalsIgnoreCase("ppt")
                        || extension.equalsIgnoreCase("pptx"))
                    beenclass.getImage().setImageResource(R.drawable.ppt_icon);
                else if (extension.equalsIgnoreCase("AVI")
                        || extension.equalsIgnoreCase("MP4")
                        || extension.equalsIgnoreCase("M4P")
                        || extension.equalsIgnoreCase("M4V")
                        || extension.equalsIgnoreCase("WMV")
                        || extension.equalsIgnoreCase("MOV")
                        || extension.equalsIgnoreCase("WEBM")
                        || extension.equalsIgnoreCase("MPG")
                        || extension.equalsIgnoreCase("MP2")
                        || extension.equalsIgnoreCase("MPEG")
                        || extension.equalsIgnoreCase("MPE")
                        || extension.equalsIgnoreCase("MPV")
                        || extension.equalsIgnoreCase("OGG")
                        || extension.equalsIgnoreCase("FLV")
                        || extension.equalsIgnoreCase("3G2")) {
                    // Video files get the generic video icon here, whichever card shows them.
                    beenclass.getImage().setImageResource(R.drawable.video_icon);
                }else if (extension.equalsIgnoreCase("png")
                        || extension.equalsIgnoreCase("jpg")
                        || extension.equalsIgnoreCase("jpeg")) {
                    // Image rows reload the picture from the model's path into the image view.
                    Glide.with(mContext).load(pdfPath).into(beenclass.getImage());
                }
            }
        }
    }
}
