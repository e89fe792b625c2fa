/*
 * Shows a list of announcements, each as a card with heading, date, a description (rendered as
 * HTML when it contains tags) and two stacks of attachment rows. displayListItem builds each row
 * as a video, image or file card, chosen by the extension of the attachment's path. It stores that
 * row's progress bar, action icon, image view and player view on the FilePathModelClass, so click
 * handlers and DownloadFileAsync can reach the same views later. A tap on a file or image goes to
 * downloadFiles. That method opens a copy already saved under the Announcements folder in external
 * storage, or starts DownloadFileAsync when a network is connected. The fields heading and
 * extension are shared: each row binding and each tap overwrites them, and showPdf reads whatever
 * was set last, so it must run right after downloadFiles.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.dalbenia.parentOrchids.model.MessagesModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.Filename;
import com.dalbenia.parentOrchids.utils.PicassoImageGetter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class FullAnnouncementsRecyclerAdapter extends RecyclerView.Adapter<FullAnnouncementsRecyclerAdapter.DiaryViewHolder> {

    /**
     * Index of the attachment last tapped, set by downloadFiles. DownloadFileAsync copies it when
     * the task is created.
     */
    int selectedIndex;
    Typeface mLatoFont;
    /**
     * File name of the attachment most recently bound or tapped. displayListItem overwrites it for
     * every row, and downloadFiles overwrites it on every tap.
     */
    private String heading;
    /**
     * Extension parsed from the most recently bound or tapped attachment path. It is also
     * overwritten by DownloadFileAsync.onPostExecute, and showPdf relies on its current value.
     */
    private String extension;
    DownloadFileAsync downlaodAsynck;
    private ConnectivityManager conMgr;
    private String mExceptionString;
    private static final String TAG = FullAnnouncementsRecyclerAdapter.class.getName();
    /**
     * The constructor stores the caller's list itself rather than a copy, so getItemCount and
     * onBindViewHolder read whatever that list holds at the time.
     */
    ArrayList<MessagesModelClass> announcementList = new ArrayList<>();
    Context mContext;
    Activity activity;

    public FullAnnouncementsRecyclerAdapter(Context context, Activity mActivity, ArrayList<MessagesModelClass> list) {
        this.mContext = context;
        this.activity = mActivity;
        this.announcementList = list;

        // The font is loaded from assets once per adapter and applied to each holder's text views
        // in the DiaryViewHolder constructor.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_full_announcements, viewGroup, false);
        return new DiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DiaryViewHolder holder, int position) {

        MessagesModelClass mDiaryModel = announcementList.get(position);
        // Heading and duration go through Html.fromHtml, so any markup in them is rendered instead
        // of shown as text.
        holder.mSubject.setText(Html.fromHtml(mDiaryModel.getHeading()));
        holder.mDate.setText(Html.fromHtml(mDiaryModel.getDuration()));

        String desc = mDiaryModel.getDescription();

        // Makes links in the rendered description respond to taps.
        holder.mDesc.setMovementMethod(LinkMovementMethod.getInstance());


        // A non-empty description shows the block under a "Description" heading. An empty or null
        // one falls back to an "Attachments" heading, or hides the block.
        if (desc != null && desc.length() > 0) {

            holder.mDescLL.setVisibility(View.VISIBLE);
            holder.mDescHeading.setText("Description");

            // Passed as the image getter to Html.fromHtml, so img tags in the description are
            // resolved through it into holder.mDesc.
            PicassoImageGetter loader = new PicassoImageGetter(mContext, holder.mDesc);

            Spannable html;
            // On N and above, the overload with a mode flag is required. FROM_HTML_MODE_LEGACY
            // keeps the behaviour of the older overload used below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = (Spannable) Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY, loader, null);
            } else {
                html = (Spannable) Html.fromHtml(desc, loader, null);
            }
            // (?s) lets the dot cross newlines, so a tag anywhere in multi-line text counts.
            // "Hi\n<b>x</b>" matches, while "a < b" does not, because no '>' follows. Text without
            // tags is set as is, so its newlines are not treated as HTML whitespace.
            boolean containsHTMLTag = desc.matches("(?s).*\\<[^>]+>.*");
            if (containsHTMLTag) {
                holder.mDesc.setText(html);
            } else {
                holder.mDesc.setText(desc);
            }
        } else {

            // With no description, the block stays visible only if either attachment list has
            // entries, and then it shows just the heading.
            if ((mDiaryModel.getFileList() != null && mDiaryModel.getFileList().size() > 0) || (mDiaryModel.getVideoOrImgList() != null && mDiaryModel.getVideoOrImgList().size() > 0)) {
                holder.mDesc.setText("");
                holder.mDescHeading.setText("Attachments");
                holder.mDescLL.setVisibility(View.VISIBLE);
            } else {
                holder.mDescLL.setVisibility(View.GONE);
            }
        }

        // The holder is recycled, so old rows are removed first. Without this, attachments from a
        // previously bound announcement would pile up. Unlike the check above, both loops need
        // getFileList and getVideoOrImgList to be non-null.
        holder.mListViewFilePath.removeAllViews();
        for (int j = 0; j < mDiaryModel.getFileList().size(); j++) {
            // Each attachment gets a fresh row view. displayListItem fills it and wires its clicks
            // against the same list that is passed here.
            View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
            View mView = displayListItem(v, mDiaryModel.getFileList(), j);
            holder.mListViewFilePath.addView(mView);
        }

        holder.mVideoOrImgListView.removeAllViews();
        for (int j = 0; j < mDiaryModel.getVideoOrImgList().size(); j++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_detail_diary, null);
            View mView = displayListItem(v, mDiaryModel.getVideoOrImgList(), j);
            holder.mVideoOrImgListView.addView(mView);
        }
    }

    @Override
    public int getItemCount() {

        return announcementList.size();
    }


    /**
     * Opens the saved copy of the current attachment with an external viewer. The local name is
     * heading, plus "." and extension when heading has no dot. For example, "Notice" with "pdf"
     * becomes "Notice.pdf", while "Notice.v2" is kept as it is. Both fields must already describe
     * the attachment to open, as downloadFiles ensures just before calling this.
     */
    public void showPdf() {

        try {

            String fileName1 = heading;
            if (!fileName1.contains(".")) {
                fileName1 = heading + "." + extension;
            }

            File file = new File(Environment.getExternalStorageDirectory()
                    + "/MyClassBoard/" + "Announcements" + "/" + fileName1);

            // Video files open with a generic video type. All other files get a MIME type taken
            // from the extension. Both go through FileProvider.
            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P")
                    || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                    || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2")
                    || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                    || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                // The authority is the package name plus ".fileprovider". FileProvider throws
                // IllegalArgumentException if no provider or configured path matches, and the
                // outer catch turns that into a toast.
                Uri videoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW, videoURI);
                // NEW_TASK is needed because mContext is a plain Context, not necessarily an
                // Activity. The read grant lets the receiving app open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(videoURI, "video/*");
                mContext.startActivity(intent);
            } else {

                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);

                // MimeTypeMap returns null for an extension it does not know, and the intent is
                // then sent with a null type.
                String mimeType = myMime.getMimeTypeFromExtension(extension);

                Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);

                Log.e(TAG, "photoURI=======" + photoURI.toString());
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider",
                        photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                newIntent.setDataAndType(photoURI, mimeType);
                // The inner catch covers the case where no installed app handles the intent. The
                // outer catch covers failures before that point, such as building the URI or a
                // null heading or extension.
                try {
                    mContext.startActivity(newIntent);

                } catch (Exception e) {
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The tapped view's tag is the row index that displayListItem set. This method sets
     * selectedIndex, heading and extension for that row, then either opens the saved file or
     * starts a download. The order matters because showPdf and the DownloadFileAsync constructor
     * read those fields.
     */
    private void downloadFiles(View v, ArrayList<FilePathModelClass> mFilePathList) {
        // The tag was set as an Integer, so toString yields its digits, for example "2" for the
        // third attachment.
        int index = Integer.parseInt(v.getTag().toString().trim());
        selectedIndex = index;

        FilePathModelClass beenclass = mFilePathList.get(index);
        heading = beenclass.getFileName();
        String pdfPath = beenclass.getFilePath();
        Log.v(TAG, "pdfPath:: " + pdfPath);
        // The extension comes from the URL path, not from the display name. It picks the viewer
        // and also completes the local name when the display name has no dot.
        Filename myHomePage = new Filename(pdfPath, '/', '.');
        extension = myHomePage.extension();

        String fileName1 = heading;
        if (!fileName1.contains(".")) {
            fileName1 = heading + "." + extension;
        }

        File file = new File(Environment.getExternalStorageDirectory()
                + "/MyClassBoard/" + "Announcements" + "/" + fileName1);
        if (file.exists()) {

            // epub files open in FolioReader from their absolute path. Every other saved file goes
            // through the view intent in showPdf.
            if (extension.equalsIgnoreCase("epub")) {
                FolioReader folioReader = FolioReader.getInstance(mContext);
                folioReader.openBook(file.getAbsolutePath());
            }else{
                showPdf();
            }

        } else {
            // The bar and icon were stored on the model when the row was bound. The icon is hidden
            // and the bar is shown while the download runs, and they are swapped back if there is
            // no network.
            ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();
            ImageView mImgDownload = mFilePathList.get(selectedIndex).getDownloadImage();
            mImgDownload.setVisibility(View.GONE);
            pBar.setVisibility(View.VISIBLE);
            conMgr = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, so that check comes
            // first, before the availability and connection checks.
            if (conMgr.getActiveNetworkInfo() != null && conMgr
                    .getActiveNetworkInfo().isAvailable() && conMgr
                    .getActiveNetworkInfo().isConnected()) {
                // The task's field initializers copy selectedIndex, heading and extension here.
                // Later taps or bindings cannot change which row and file it writes.
                downlaodAsynck = new DownloadFileAsync(mFilePathList);
                downlaodAsynck.execute(pdfPath);
            } else {
                Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                pBar.setVisibility(View.GONE);
                mImgDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Index of the row that displayListItem is currently building. It is set at the start of each
     * call and used as the tag of every clickable view in that row.
     */
    int pos;

    /**
     * Fills one attachment row for filepathList[position]. It wires the clicks, stores the row's
     * views on the model, and shows exactly one of the video, image or file cards. It also leaves
     * heading and extension set for this attachment.
     */
    private View displayListItem(View v, final ArrayList<FilePathModelClass> filepathList, int position) {

        pos = position;

        CardView mFileCV = (CardView) v.findViewById(R.id.cv_files);
        CardView mImgCV = (CardView) v.findViewById(R.id.cv_images);
        CardView mVideoCV = (CardView) v.findViewById(R.id.cv_videos);
        ImageView mFileIcon = (ImageView) v.findViewById(R.id.img_file_icon);
        ImageView mFileDownload = (ImageView) v.findViewById(R.id.img_file_download);
        ImageView mImg = (ImageView) v.findViewById(R.id.img);
        final ImageView mImgDownload = (ImageView) v.findViewById(R.id.img_download);
        ImageView mVideoImg = (ImageView) v.findViewById(R.id.img_video);
        ImageView mPlay = (ImageView) v.findViewById(R.id.img_play);
        ProgressBar mFilePB = (ProgressBar) v.findViewById(R.id.pb_file);
        ProgressBar mImgPB = (ProgressBar) v.findViewById(R.id.pb_img);

        TextView mFileName = (TextView) v.findViewById(R.id.txv_file_name);
        VideoView mVV = (VideoView) v.findViewById(R.id.vv);
        SimpleExoPlayerView simpleExoPlayerView = (SimpleExoPlayerView) v.findViewById(R.id.exoplayer);

        // Image card, both download icons and file card all route to downloadFiles. Each handler
        // reads the row index from its own view's tag.
        mImgCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });

        mFileDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });

        mImgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });

        mFileCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFiles(v, filepathList);
            }
        });

        // Before starting the tapped video, every player in the same list is released and
        // detached, and its thumbnail and play icon are restored, so at most one video in the list
        // plays at a time.
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (FilePathModelClass mModel : filepathList) {

                    // Only video rows have a player view stored, so image and file models are
                    // skipped.
                    if (mModel.getPlayerView() != null) {

                        if (mModel.getPlayerView().getPlayer() != null) {
                            mModel.getPlayerView().getPlayer().release();
                            mModel.getPlayerView().setPlayer(null);
                        }
                        mModel.getDownloadImage().setVisibility(View.VISIBLE);
                        mModel.getImage().setVisibility(View.VISIBLE);
                        mModel.getVideoView().setVisibility(View.GONE);
                        mModel.getPlayerView().setVisibility(View.GONE);
                    }
                }

                // Takes the row from the play icon's tag, then shows its player in place of its
                // thumbnail and play icon.
                int index = Integer.parseInt(v.getTag().toString().trim());
                FilePathModelClass beenclass = filepathList.get(index);
                String pdfPath = beenclass.getFilePath();
                beenclass.getDownloadImage().setVisibility(View.GONE);
                beenclass.getImage().setVisibility(View.GONE);
                beenclass.getVideoView().setVisibility(View.GONE);
                beenclass.getPlayerView().setVisibility(View.VISIBLE);


                // 1. Create a default TrackSelector

                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                // Adaptive selection picks track quality from the bandwidth meter's estimate.
                TrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(bandwidthMeter);
                TrackSelector trackSelector =
                        new DefaultTrackSelector(videoTrackSelectionFactory);

                // 2. Create the player
                SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);

                // With a null path, the player is created but never attached or prepared, and the
                // player view is left visible but empty.
                if (pdfPath != null) {
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                            Util.getUserAgent(mContext, mContext.getResources().getString(R.string.app_name)));
                    // Produces Extractor instances for parsing the media data.
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    // This is the MediaSource representing the media to be played.


                    Uri videoUri = Uri.parse(pdfPath);
                    // Default extractors parse the container. The two nulls are the event handler
                    // and listener, so load errors are not reported to this code.
                    MediaSource videoSource = new ExtractorMediaSource(videoUri,
                            dataSourceFactory, extractorsFactory, null, null);


                    // Prepare the player with the source.
                    beenclass.getPlayerView().setPlayer(player);
                    player.prepare(videoSource);

                    // REPEAT_MODE_ONE loops the clip. setPlayWhenReady starts playback as soon as
                    // enough is buffered.
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                    player.setPlayWhenReady(true);


                }

            }
        });

        // Every clickable view in the row carries the same index, so any handler can find its
        // model in filepathList.
        mImgCV.setTag(pos);
        mFileDownload.setTag(pos);
        mImgDownload.setTag(pos);
        mFileCV.setTag(pos);
        mPlay.setTag(pos);
        mVV.setTag(pos);
        mVideoCV.setTag(pos);


        // Reads this row's path and name into the shared extension and heading fields. After
        // binding, those fields describe the last row built.
        FilePathModelClass beenclass = filepathList.get(pos);
        String pdfPath = beenclass.getFilePath();

        Filename myHomePage = new Filename(pdfPath, '/', '.');
        extension = myHomePage.extension();
        Log.e(TAG, "pdfPath:: " + pdfPath);
        Log.e(TAG, "extension:: " + extension);

        heading = beenclass.getFileName();

        String fileName1 = heading;
        if (!fileName1.contains(".")) {
            fileName1 = heading + "." + extension;
        }


        // The local path is built the same way as in downloadFiles and showPdf, so "is it saved"
        // checks agree with where downloads are written.
        File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/" +
                "Announcements" + "/" + fileName1);

        // A recycled image or icon is cleared and all three cards are hidden before exactly one
        // card is shown for this extension.
        mImg.setImageResource(android.R.color.transparent);
        mFileIcon.setImageResource(android.R.color.transparent);

        mFileCV.setVisibility(View.GONE);
        mImgCV.setVisibility(View.GONE);
        mVideoCV.setVisibility(View.GONE);

        // This set differs from showPdf's video set: MKV plays inline here, while AVI, M4P, FLV
        // and 3G2 fall through to the file card with a video icon.
        if (extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV")
                || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG")
                || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE")
                || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("MKV")) {

            mVideoCV.setVisibility(View.VISIBLE);

            // For video rows the play icon is stored as the download image and the thumbnail as
            // the image. This lets the play handler swap them with the player view.
            beenclass.setDownloadImage(mPlay);
            beenclass.setImage(mVideoImg);
            beenclass.setVideoView(mVV);
            beenclass.setPlayerView(simpleExoPlayerView);

            mVideoImg.setVisibility(View.VISIBLE);
            mVV.setVisibility(View.GONE);
            simpleExoPlayerView.setVisibility(View.GONE);
            mPlay.setVisibility(View.VISIBLE);

            // Thumbnail taken from the frame at 5 seconds (in microseconds)
            long frameTime = 5 * 1000000;

            try {
                // RequestOptions.frame makes Glide decode the video frame at that time for the
                // thumbnail. The catch keeps a thumbnail failure from stopping the row's binding.
                RequestOptions options = new RequestOptions().frame(frameTime);
                Glide.with(mContext).load(pdfPath).apply(options).into(mVideoImg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            mImgCV.setVisibility(View.VISIBLE);

            beenclass.setpBar(mImgPB);
            beenclass.setDownloadImage(mImgDownload);
            beenclass.setImage(mImg);

            // Even when a local copy exists, the preview is loaded from the remote path. Only the
            // download icon is hidden.
            if (file.exists()) {
                mImgPB.setVisibility(View.GONE);
                mImgDownload.setVisibility(View.GONE);
                Glide.with(mContext).load(pdfPath).into(mImg);
            } else {
                mImgPB.setVisibility(View.GONE);
                mImgDownload.setVisibility(View.VISIBLE);

                // Both callbacks return false, so Glide still sets the image or handles the
                // failure itself. On success the download icon stays visible.
                Glide.with(mContext).load(pdfPath).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mImgDownload.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(mImg);
            }

        } else {
            // File rows show the computed local name, for example "Notice.pdf", under an icon
            // chosen by extension.
            mFileCV.setVisibility(View.VISIBLE);

            beenclass.setpBar(mFilePB);
            beenclass.setDownloadImage(mFileDownload);
            beenclass.setImage(mFileIcon);
            mFileName.setText(fileName1);

            if (file.exists()) {
                mFilePB.setVisibility(View.GONE);
                mFileDownload.setVisibility(View.GONE);

                // Saved files get a plain icon as the background. Extensions not listed below
                // leave the icon empty.
                if (extension.equalsIgnoreCase("pdf")) {
                    mFileIcon.setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")){
                    mFileIcon.setBackgroundResource(R.drawable.epub);
                }
                else {
                    if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        mFileIcon.setBackgroundResource(R.drawable.excel_icon);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        mFileIcon.setBackgroundResource(R.drawable.doc_icon);
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        mFileIcon.setBackgroundResource(R.drawable.ppt_icon);
                    } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV")
                            || extension.equalsIgnoreCase("3G2")) {
                        mFileIcon.setBackgroundResource(R.drawable.video_icon);
                    }
                }
            } else {

                // Files not yet saved get a decoded icon passed through
                // Constants.applyGaussianBlur, shown beside a visible download icon.
                mFilePB.setVisibility(View.GONE);
                mFileDownload.setVisibility(View.VISIBLE);
                Bitmap icon = null;
                if (extension.equalsIgnoreCase("pdf")) {

                    icon = BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.pdf_icon);

                } else if (extension.equalsIgnoreCase("epub")){

                    icon = BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.epub);
                }

                else {
                    if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {

                        icon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.excel_icon);

                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                        icon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.doc_icon);

                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                        icon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.ppt_icon);
                    } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV")
                            || extension.equalsIgnoreCase("3G2")) {
                        icon = BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.video_icon);
                    }
                }

                // icon stays null for extensions not listed above, and the icon view is left
                // cleared.
                if (icon != null)
                    mFileIcon.setImageBitmap(
                            Constants.applyGaussianBlur(icon));
            }
        }

        return v;
    }


    /**
     * Downloads one attachment in the background into the Announcements folder and moves the
     * tapped row's progress bar. On success it marks the model downloaded and sets the row's final
     * icon or image.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        private ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
        // Row and name are taken when the task is created, before later taps or bindings change them.
        private final int mIndex = selectedIndex;
        private final String mHeading = heading;
        private final String mExtension = extension;
        /**
         * mOutFile is set just before the output stream opens, so onPostExecute can delete a
         * partial file. mCompleted turns true only after the whole copy finishes.
         */
        private File mOutFile;
        private boolean mCompleted;

        DownloadFileAsync(ArrayList<FilePathModelClass> mFilePathList) {
            this.mFilePathList = mFilePathList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                InputStream input = null;
                OutputStream output = null;
                try {
                    // aurl[0] is the attachment path passed to execute by downloadFiles.
                    URL url = new URL(aurl[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getContentLength returns -1 when the server sends no length, and the
                    // percentage below guards against that.
                    int lenghtOfFile = connection.getContentLength();

                    // mkdirs also creates any missing parent folders.
                    File folder = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/" + "Announcements" + "/");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    // Same name as the one looked up before downloading
                    String fileName1 = mHeading;
                    if (!fileName1.contains(".")) {
                        fileName1 = mHeading + "." + mExtension;
                    }

                    File outFile = new File(folder, fileName1);
                    // The canonical output path must lie inside the folder. A name like "../a.pdf"
                    // resolves outside it, and the task ends without writing, leaving mCompleted
                    // false. The added separator also rejects a sibling folder whose name only
                    // starts with the same text.
                    if (!outFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                        mExceptionString = ("File not found");
                        return null;
                    }

                    // openStream opens a second connection for the body. The first connection only
                    // supplied the length.
                    input = new BufferedInputStream(url.openStream());
                    mOutFile = outFile;
                    output = new FileOutputStream(outFile);

                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;

                    // This is the progress bar of the row that was tapped when the task was
                    // created.
                    ProgressBar pBar = mFilePathList.get(mIndex).getpBar();

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percentage of bytes received so far. For example, 512000 of 2048000
                        // bytes gives 25. It depends on the server reporting a length; without
                        // one it stays 0.
                        int pStatus = lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0;
                        Log.e(TAG, "pStatus@@@@@@@@@@:: " + pStatus);
                        pBar.setProgress(pStatus);
                        pBar.setSecondaryProgress(pStatus + 5);


                        output.write(data, 0, count);
                    }
                    // mCompleted is set only after the streams close without error. Any exception
                    // before this leaves it false.
                    output.flush();
                    output.close();
                    input.close();
                    mCompleted = true;

                    mExceptionString = ("Download has completed");


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mExceptionString = ("File not found");


                } finally {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }


        /**
         * Runs on the UI thread. The bar is hidden in every case before success or failure is
         * handled.
         */
        @Override
        protected void onPostExecute(String unused) {

            // The row is the one tapped when the task was created.
            FilePathModelClass beenclass = mFilePathList.get(mIndex);
            beenclass.getpBar().setVisibility(View.GONE);
            // A failed download leaves no partial file and keeps the row ready for another try.
            if (!mCompleted) {
                if (mOutFile != null) {
                    mOutFile.delete();
                }
                beenclass.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            // Reassigns the shared extension field from this row's own path, so the icon chosen
            // below matches the downloaded file.
            beenclass.setDownloaded(true);

            String pdfPath = beenclass.getFilePath();

            Filename myHomePage = new Filename(pdfPath, '/', '.');
            extension = myHomePage.extension();

            Log.e(TAG, "onPostExecute pdfPath:: " + pdfPath);
            Log.e(TAG, "onPostExecute extension:: " + extension);
            // The placeholder is cleared, then replaced by a type icon, or for images by the
            // picture loaded through Glide. Extensions not listed are left blank.
            if (pdfPath != null) {
                beenclass.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {
                    beenclass.getImage().setImageResource(R.drawable.pdf_icon);
                } else  if (extension.equalsIgnoreCase("epub")) {
                    beenclass.getImage().setImageResource(R.drawable.epub);
                } else {
                    if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        beenclass.getImage().setImageResource(R.drawable.excel_icon);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        beenclass.getImage().setImageResource(R.drawable.doc_icon);
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        beenclass.getImage().setImageResource(R.drawable.ppt_icon);
                    } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P")
                            || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                            || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2")
                            || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                            || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                        beenclass.getImage().setImageResource(R.drawable.video_icon);
                    } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                        Glide.with(mContext).load(pdfPath).into(beenclass.getImage());
                    }
                }
            }
        }
    }


    /**
     * Looks up the card's views once per holder and applies the adapter's font, with the subject
     * in bold.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {

        TextView mSubject, mDate, mDesc, mDescHeading;
        LinearLayout mListViewFilePath, mVideoOrImgListView;
        RelativeLayout mDescLL;

        public DiaryViewHolder(View convertView) {
            super(convertView);
            mSubject = (TextView) convertView.findViewById(R.id.txv_subject);
            mDate = (TextView) convertView.findViewById(R.id.txv_date);
            mDescHeading = (TextView) convertView.findViewById(R.id.txv_desc_heading);
            mDesc = (TextView) convertView.findViewById(R.id.txv_desc);
            mDescLL = (RelativeLayout) convertView.findViewById(R.id.ll_desc);
            mListViewFilePath = (LinearLayout) convertView.findViewById(R.id.lst_dairy_attachments);
            mVideoOrImgListView = (LinearLayout) convertView.findViewById(R.id.lst_dairy_video_attachments);

            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mDescHeading.setTypeface(mLatoFont);
            mDesc.setTypeface(mLatoFont);
            mDate.setTypeface(mLatoFont);

        }

    }
}
