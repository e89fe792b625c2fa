/*
 * Shows handbook entries in a RecyclerView, each with an HTML title, date and description and with
 * cards for its attached files, images and videos, and lets the user download, open or play those
 * attachments. onBindViewHolder fills a row and calls displayListItem once per attachment.
 * displayListItem picks a card from the URL's extension, stores that card's views in the
 * FilePathModelClass entry and tags the clickable views with the entry's index. Taps go either to
 * downloadFiles, which opens a copy already saved under MyClassBoard/HandBook on external storage
 * or starts a DownloadFileAsync, or to an inline ExoPlayer for videos. The fields heading,
 * extension and selectedIndex are shared by all rows, and the download task copies them when it is
 * created.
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
import com.dalbenia.parentOrchids.model.HandBookDetailsModel;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.Filename;
import com.dalbenia.parentOrchids.utils.PicassoImageGetter;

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

/**
 * One row per HandBookDetailsModel. Besides the row views, the adapter keeps mutable fields that
 * every row writes, so code that reads them must run right after the code that set them.
 */
public class HandBookRecyclerAdapter extends RecyclerView.Adapter<HandBookRecyclerAdapter.DiaryViewHolder> {
    private static final String TAG = HandBookRecyclerAdapter.class.getName();
    Context mContext;
    Activity activity;
    /**
     * The list handed to the constructor is used as is, so getItemCount and onBindViewHolder
     * follow whatever that list holds.
     */
    ArrayList<HandBookDetailsModel> handBookList = new ArrayList<HandBookDetailsModel>();
    Typeface mLatoFont;
    private ConnectivityManager conMgr;
    /**
     * Index into the attachment list of the last tapped download or open. It is read when a
     * DownloadFileAsync is constructed.
     */
    int selectedIndex;
    private String mExceptionString;
    /**
     * Written by displayListItem, downloadFiles and onPostExecute. showPdf rebuilds the local file
     * name from heading and extension as they were last written.
     */
    private String extension;
    private String heading;
    DownloadFileAsync downlaodAsynck;

    public HandBookRecyclerAdapter(Context context, Activity activity,
                                   ArrayList<HandBookDetailsModel> handBookList) {
        mContext=context;
        this.activity=activity;
        this.handBookList=handBookList;

        // Loaded once here. Every DiaryViewHolder applies it in its constructor instead of reading
        // the asset again.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. Passing the parent
        // still gives the inflater layout parameters to apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_full_announcements, parent, false);
        DiaryViewHolder mDiaryViewHolder = new DiaryViewHolder(itemView);
        return mDiaryViewHolder;
    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, int position) {

        HandBookDetailsModel model = handBookList.get(position);

        // The name and date go through Html.fromHtml, so markup or entities in them render as text
        // and not as raw tags.
        holder.mSubject.setText(Html.fromHtml(model.getHandBookName()));
        holder.mDate.setText(Html.fromHtml(model.getHandBookDate()));

        String desc = model.getHandBookDesc();

        // Without LinkMovementMethod, links in the HTML description would show but would not
        // respond to taps.
        holder.mDesc.setMovementMethod(LinkMovementMethod.getInstance());

        // Picks one of three layouts. A non-empty description shows under "Description". With no
        // description but at least one file or video/image attachment, the block shows the heading
        // "Attachments" and empty text. Otherwise the block is hidden.
        if (desc != null && desc.length() > 0) {
            holder.mDescLL.setVisibility(View.VISIBLE);
            holder.mDescHeading.setText("Description");


            // PicassoImageGetter supplies the drawables for img tags in the description and is
            // bound to mDesc, which is the view it loads into.
            PicassoImageGetter imageGetter = new PicassoImageGetter(mContext, holder.mDesc);
            Spannable html;
            // From API 24 the flagged overload is used with legacy mode. Older releases only have
            // the three-argument form. Both use the same image getter and no tag handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = (Spannable) Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {
                html = (Spannable) Html.fromHtml(desc, imageGetter, null);
            }

            holder.mDesc.setText(html);
        } else if ((model.getFileList() != null && model.getFileList().size() > 0) ||
                (model.getVideoOrImgList() != null && model.getVideoOrImgList().size() > 0)) {
            // Clears text left over from an earlier bind, because holders are reused for other
            // positions.
            holder.mDesc.setText("");
            holder.mDescHeading.setText("Attachments");
            holder.mDescLL.setVisibility(View.VISIBLE);
        } else {
            holder.mDescLL.setVisibility(View.GONE);
        }




        View filepathView=null;
        View filepathVideosView = null;
        //Load attachments and videos
        holder.mListViewFilePath.removeAllViews();
        for (int i=0;i<model.getFileList().size();i++)
        {
            // A fresh item view is inflated for every attachment, with no parent. The LinearLayout
            // then gives it default layout parameters in addView.
            filepathView= LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_detail_diary, null);
            holder.mListViewFilePath.addView(displayListItem(filepathView, model.getFileList(), i));

        }

        // Same as the file loop, but for the video/image list. displayListItem still decides the
        // card from each entry's extension, not from which list it came from.
        holder.mVideoOrImgListView.removeAllViews();
        for (int j=0;j<model.getVideoOrImgList().size();j++)
        {
            filepathVideosView= LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_detail_diary, null);
            holder.mVideoOrImgListView.addView(displayListItem(filepathVideosView, model.getVideoOrImgList(), j));

        }

    }

    @Override
    public int getItemCount() {
        return handBookList.size();
    }

    /**
     * Finds the row's views once per holder and sets the shared typeface, bold for the subject, so
     * binds only set text and children.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {
        TextView mSubject, mDesc, mDate, mDescHeading;
        RelativeLayout mDescLL;
        LinearLayout mListViewFilePath, mVideoOrImgListView;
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

    /**
     * Set at the start of displayListItem and used for the tags and the entry lookup. Click
     * handlers read the view tag and not this field, because the next displayListItem call
     * overwrites it.
     */
    int pos;

    /**
     * Wires one attachment view for filepathList[position] and returns it. It hides all three
     * cards, shows exactly one, stores that card's image, download button and, for files and
     * images, progress bar in the entry, and sets heading and extension as a side effect.
     */
    private View displayListItem(final View v, final ArrayList<FilePathModelClass> filepathList, int position)

    {	pos=position;

        final CardView mFileCV = (CardView) v
                .findViewById(R.id.cv_files);

        final CardView mImgCV = (CardView) v
                .findViewById(R.id.cv_images);

        final CardView mVideoCV = (CardView) v
                .findViewById(R.id.cv_videos);


        final ImageView mFileIcon = (ImageView) v
                .findViewById(R.id.img_file_icon);

        final ImageView mFileDownload = (ImageView) v
                .findViewById(R.id.img_file_download);


        final ImageView mImg = (ImageView) v
                .findViewById(R.id.img);
        final ImageView mImgDownload = (ImageView) v
                .findViewById(R.id.img_download);


        final ImageView mVideoImg = (ImageView) v
                .findViewById(R.id.img_video);
        final ImageView mPlay = (ImageView) v
                .findViewById(R.id.img_play);

        final ProgressBar mFilePB = (ProgressBar) v
                .findViewById(R.id.pb_file);

        final ProgressBar mImgPB = (ProgressBar) v
                .findViewById(R.id.pb_img);

        final TextView mFileName = (TextView) v
                .findViewById(R.id.txv_file_name);

        final VideoView mVV = (VideoView) v
                .findViewById(R.id.vv);

        final SimpleExoPlayerView simpleExoPlayerView = (SimpleExoPlayerView) v.findViewById(R.id.exoplayer);


        // The image card, both download buttons and the file card all go to downloadFiles. The
        // index comes from the tag set further down, not from a captured variable.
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

        // Starts inline playback for the tapped video. It first stops every other player in the
        // same attachment list, so only one video plays per list.
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (FilePathModelClass model : filepathList) {

                    // Only video entries get a player view in displayListItem, so this test skips
                    // file and image entries. Each stopped entry gets its thumbnail and play
                    // button back.
                    if (model.getPlayerView() != null) {
                        if (model.getPlayerView().getPlayer() != null) {
                            model.getPlayerView().getPlayer().release();
                            model.getPlayerView().setPlayer(null);
                        }

                        model.getDownloadImage().setVisibility(View.VISIBLE);

                        model.getImage().setVisibility(View.VISIBLE);
                        model.getVideoView().setVisibility(View.GONE);
                        model.getPlayerView().setVisibility(View.GONE);
                    }
                }
                // The tag holds the entry's index as an Integer. toString and parseInt turn it
                // back, for example tag 2 gives filepathList.get(2).
                int index = Integer.parseInt(v.getTag().toString().trim());
                FilePathModelClass beenclass = filepathList.get(index);

                String pdfPath = beenclass.getFilePath();

                // For the tapped entry, the play button, thumbnail and VideoView are hidden and
                // the ExoPlayer view is shown in their place.
                beenclass.getDownloadImage().setVisibility(View.GONE);

                beenclass.getImage().setVisibility(View.GONE);
                beenclass.getVideoView().setVisibility(View.GONE);

                beenclass.getPlayerView().setVisibility(View.VISIBLE);

                // Create a default TrackSelector
                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                TrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(bandwidthMeter);
                TrackSelector trackSelector =
                        new DefaultTrackSelector(videoTrackSelectionFactory);

                // Create the player
                SimpleExoPlayer player =
                        ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
                // When the path is null the player is created but never attached or prepared, so
                // the view stays empty.
                if (pdfPath != null) {
                    // Produces DataSource instances through which media data is loaded.
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                            Util.getUserAgent(mContext,
                                    mContext.getResources().getString(R.string.app_name)));

                    // This is the MediaSource representing the media to be played.
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                    Uri videoUri = Uri.parse(pdfPath);

                    // The two nulls are the event handler and listener, so load errors are not
                    // reported back to this adapter.
                    MediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);

                    // Prepare the player with the source.
                    beenclass.getPlayerView().setPlayer(player);
                    player.prepare(videoSource);
                    // REPEAT_MODE_ONE loops the video until the next play tap releases this
                    // player.
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                    player.setPlayWhenReady(true);
                }
            }
        });

        // Each clickable view carries the same index, so any handler can find the entry in
        // filepathList.
        mImgCV.setTag(pos);
        mFileDownload.setTag(pos);
        mImgDownload.setTag(pos);
        mFileCV.setTag(pos);
        mPlay.setTag(pos);
        mVV.setTag(pos);
        mVideoCV.setTag(pos);


        FilePathModelClass beenclass = filepathList.get(pos);

        String pdfPath = beenclass.getFilePath();
        // The extension comes from the URL, not from the display name. It is kept in a shared
        // field, so every bind, click and finished download overwrites it. showPdf reads
        // whatever value was written last.
        extension = new Filename(pdfPath, '/', '.').extension();

        Log.e(TAG, "pdfPath:: " + pdfPath);
        Log.e(TAG, "extension:: " + extension);

        heading = beenclass.getFileName();
        // getName drops any directory part of the display name. For example "docs/Term1" becomes
        // "Term1" and, with extension "pdf", the local file is "Term1.pdf". "Term1.docx" already
        // has a dot and stays unchanged.
        String fileName = new File(heading).getName();
        if (!fileName.contains(".")) {
            fileName += "." + extension;
        }
        // Same folder and naming rule as downloadFiles, DownloadFileAsync and showPdf. If any of
        // them changed, a downloaded file would no longer be found.
        File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/" + "HandBook" + "/" + fileName);


        // The chain below turns on exactly one of the three cards: video, image or the generic
        // file card.
        mImg.setImageResource(android.R.color.transparent);
        mFileIcon.setImageResource(android.R.color.transparent);

        mFileCV.setVisibility(View.GONE);
        mImgCV.setVisibility(View.GONE);
        mVideoCV.setVisibility(View.GONE);

        // Video types shown inline. AVI, M4P, FLV and 3G2 are not in this list, so they fall
        // through to the file card with a video icon and are opened by showPdf after download.
        if (extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") ||
                extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") ||
                extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") ||
                extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG")||extension.equalsIgnoreCase("MKV")) {
            mVideoCV.setVisibility(View.VISIBLE);
            // The model keeps references to this card's views, so the play handler and a finished
            // download can reach them after this method returns.
            beenclass.setDownloadImage(mPlay);
            beenclass.setImage(mVideoImg);
            beenclass.setVideoView(mVV);
            beenclass.setPlayerView(simpleExoPlayerView);

            mVideoImg.setVisibility(View.VISIBLE);
            mVV.setVisibility(View.GONE);
            simpleExoPlayerView.setVisibility(View.GONE);
            mPlay.setVisibility(View.VISIBLE);
            // Glide's frame option takes microseconds, so 5,000,000 asks for the frame at 5
            // seconds as the thumbnail.
            long interval = 5000000;
            try {
                RequestOptions options = new RequestOptions().frame(interval);
                Glide.with(mContext).load(pdfPath).apply(options).into(mVideoImg);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") ||
                extension.equalsIgnoreCase("jpeg")) {
            mImgCV.setVisibility(View.VISIBLE);
            beenclass.setpBar(mImgPB);
            beenclass.setDownloadImage(mImgDownload);
            beenclass.setImage(mImg);

            // A saved copy hides the download button, but the preview is still loaded from the
            // remote path and not from the local file.
            if (file.exists()) {
                mImgPB.setVisibility(View.GONE);
                mImgDownload.setVisibility(View.GONE);
                Glide.with(mContext).load(pdfPath).into(mImg);
            } else {
                mImgPB.setVisibility(View.GONE);
                mImgDownload.setVisibility(View.VISIBLE);

                // Both callbacks return false, so Glide still puts the drawable into mImg itself.
                // The listener only re-shows the download button once the image is ready.
                Glide.with(mContext).load(pdfPath)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mImgDownload.setVisibility(View.VISIBLE);

                                return false;
                            }
                        })
                        .into(mImg);
            }
        } else {
            // Everything that is neither an inline video nor a png/jpg/jpeg image uses the file
            // card, with the name built above.
            mFileCV.setVisibility(View.VISIBLE);
            beenclass.setpBar(mFilePB);
            beenclass.setDownloadImage(mFileDownload);
            beenclass.setImage(mFileIcon);
            mFileName.setText(fileName);

            if (file.exists()) {
                mFilePB.setVisibility(View.GONE);
                mFileDownload.setVisibility(View.GONE);

                // A saved file shows its type icon as the view background. An extension outside
                // these groups leaves the icon empty.
                if (extension.equalsIgnoreCase("pdf")) {
                    mFileIcon.setBackgroundResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    mFileIcon.setBackgroundResource(R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") ||
                        extension.equalsIgnoreCase("xlsx")) {
                    mFileIcon.setBackgroundResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") ||
                        extension.equalsIgnoreCase("docx")) {
                    mFileIcon.setBackgroundResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") ||
                        extension.equalsIgnoreCase("pptx")) {
                    mFileIcon.setBackgroundResource(R.drawable.ppt_icon);
                } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                    mFileIcon.setBackgroundResource(R.drawable.video_icon);
                }

            } else {
                // A file that is not saved yet shows the download button. Its type icon is decoded
                // as a bitmap and replaced by the result of Constants.applyGaussianBlur.
                mFilePB.setVisibility(View.GONE);
                mFileDownload.setVisibility(View.VISIBLE);
                Bitmap icon = null;

                if (extension.equalsIgnoreCase("pdf")) {
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") ||
                        extension.equalsIgnoreCase("xlsx")) {
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") ||
                        extension.equalsIgnoreCase("docx")) {
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") ||
                        extension.equalsIgnoreCase("pptx")) {
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);
                } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon);
                }

                // decodeResource is not called for unlisted extensions, so icon stays null and the
                // image stays transparent.
                if (icon != null) {
                    Bitmap blurredBitmap = Constants.applyGaussianBlur(icon);
                    mFileIcon.setImageBitmap(blurredBitmap);
                }
            }
        }

        return v;

    }

    /**
     * Handles a tap on a file or image card. It opens the saved copy if one exists, otherwise it
     * downloads it.
     */
    private void downloadFiles(View v, ArrayList<FilePathModelClass> mFilePathList) {
        int index = Integer.parseInt(v.getTag().toString().trim());
        // selectedIndex, heading and extension are all set here before a DownloadFileAsync is
        // constructed. The task copies them in its field initializers, so this order is required.
        selectedIndex = index;
        FilePathModelClass beenclass = mFilePathList.get(index);
        heading = beenclass.getFileName();

        String pdfPath = beenclass.getFilePath();
        Log.v(TAG, "pdfPath:: " + pdfPath);

        Filename myHomePage = new Filename(pdfPath, '/', '.');
        extension = myHomePage.extension();

        String fileName = new File(heading).getName();
        if (!fileName.contains(".")) {
            fileName += "." + extension;
        }

        File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/" + "HandBook" + "/" + fileName);
        if (file.exists()) {
            // EPUB files open in FolioReader. Every other type goes to showPdf, which reads the
            // heading and extension set just above.
            if (extension.equalsIgnoreCase("epub")) {
                FolioReader folioReader = FolioReader.getInstance(mContext);
                folioReader.openBook(file.getAbsolutePath());
            } else {
                showPdf();
            }
        } else {

            // Only image and file cards call this method, and displayListItem gave both kinds a
            // progress bar, so getpBar is set here.
            ProgressBar pBar = mFilePathList.get(selectedIndex).getpBar();
            mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
            pBar.setVisibility(View.VISIBLE);

            conMgr = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // A download starts only when there is an active network that is both available and
            // connected. Otherwise the spinner is hidden again and the download button comes back.
            if (conMgr.getActiveNetworkInfo() != null
                    && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {

                downlaodAsynck = new DownloadFileAsync(mFilePathList);
                downlaodAsynck.execute(pdfPath);
            } else {
                Toast.makeText(mContext, "Check your Network Connection",
                        Toast.LENGTH_SHORT).show();
                pBar.setVisibility(View.GONE);
                mFilePathList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Downloads one attachment to the HandBook folder off the main thread and then updates the
     * entry's card. The index, heading and extension are frozen at creation, so a later tap or
     * bind cannot redirect where the file is written or which card is updated.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        private ArrayList<FilePathModelClass> mFilePathList = new ArrayList<FilePathModelClass>();
        // Captured when the task is created, so later binds and clicks do not change them.
        private final int mIndex = selectedIndex;
        private final String mHeading = heading;
        private final String mExtension = extension;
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
                int count;
                InputStream input = null;
                OutputStream output = null;
                File outFile = null;
                try {
                    // connect() is used here to read the content length. The bytes themselves come
                    // from url.openStream(), which opens a second connection.
                    URL url = new URL(aurl[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getting file length
                    int lenghtOfFile = connection.getContentLength();

                    File folder;
                    folder = new File(Environment.getExternalStorageDirectory()
                            + "/MyClassBoard/" + "HandBook" + "/");
                    // mkdirs creates MyClassBoard and HandBook together if neither exists yet.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    // input stream to read file - with 8k buffer
                    input = new BufferedInputStream(
                            url.openStream());

                    // Output stream to write file, named as the existence check expects it
                    String fileName = new File(mHeading).getName();
                    // Must match the name built in displayListItem and downloadFiles. It reads the
                    // heading and extension captured when this task was created.
                    if (!fileName.contains(".")) {
                        fileName += "." + mExtension;
                    }
                    outFile = new File(folder + "/" + fileName);
                    output = new FileOutputStream(outFile);

                    byte data[] = new byte[1024];

                    long total = 0;

                    // The bar comes from the entry captured at creation, not the currently
                    // selected one.
                    ProgressBar pBar = mFilePathList.get(mIndex).getpBar();


                    while ((count = input.read(data)) != -1) {
                        total += count;

                        // Finding progress in percentage
                        int pStatus = (int) ((total * 100) / lenghtOfFile);

                        Log.e(TAG, "pStatus@@@@@@@@@@:: " + pStatus);
                        pBar.setProgress(pStatus);
                        pBar.setSecondaryProgress(pStatus + 5);

                        output.write(data, 0, count);
                    }

                    output.flush();

                    // closing streams
                    output.close();

                    input.close();
                    // Reached only after flush and both closes succeed. The finally block and
                    // onPostExecute treat anything else as a failed download.
                    mCompleted = true;
                    mExceptionString = "Download has completed";
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mExceptionString = "File not found";
                } finally {
                    if (output != null) {
                        try { output.close(); } catch (IOException ignored) { }
                    }
                    if (input != null) {
                        try { input.close(); } catch (IOException ignored) { }
                    }
                    // Deleting the partial file matters because a file's existence alone marks an
                    // attachment as downloaded in displayListItem and downloadFiles.
                    if (!mCompleted && outFile != null) {
                        outFile.delete();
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

        @Override
        protected void onPostExecute(String unused) {
            // Uses the index captured when this task was created.
            FilePathModelClass beenclass = mFilePathList.get(mIndex);
            beenclass.getpBar().setVisibility(View.GONE);
            if (!mCompleted) {
                beenclass.getDownloadImage().setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            beenclass.setDownloaded(true);

            String pdfPath = beenclass.getFilePath();

            Filename myHomePage = new Filename(pdfPath, '/', '.');
            // Recomputes the extension from the entry's URL and overwrites the shared field, so
            // whatever showPdf runs next sees this download's type.
            extension = myHomePage.extension();

            Log.e(TAG, "onPostExecute pdfPath:: " + pdfPath);
            Log.e(TAG, "onPostExecute extension:: " + extension);

            // Clears the image first, then sets the type icon. Images are reloaded with Glide from
            // the remote path. Unlisted extensions are left blank.
            if (pdfPath != null) {
                beenclass.getImage().setImageResource(android.R.color.transparent);
                if (extension.equalsIgnoreCase("pdf")) {
                    beenclass.getImage().setImageResource(R.drawable.pdf_icon);
                } else if (extension.equalsIgnoreCase("epub")) {
                    beenclass.getImage().setImageResource(R.drawable.epub);
                } else if (extension.equalsIgnoreCase("xls") ||
                        extension.equalsIgnoreCase("xlsx")) {
                    beenclass.getImage().setImageResource(R.drawable.excel_icon);
                } else if (extension.equalsIgnoreCase("doc") ||
                        extension.equalsIgnoreCase("docx")) {
                    beenclass.getImage().setImageResource(R.drawable.doc_icon);
                } else if (extension.equalsIgnoreCase("ppt") ||
                        extension.equalsIgnoreCase("pptx")) {
                    beenclass.getImage().setImageResource(R.drawable.ppt_icon);
                } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") ||
                        extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") ||
                        extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") ||
                        extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") ||
                        extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") ||
                        extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") ||
                        extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")) {
                    beenclass.getImage().setImageResource(R.drawable.video_icon);
                } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") ||
                        extension.equalsIgnoreCase("jpeg")) {
                    Glide.with(mContext).load(pdfPath).into(beenclass.getImage());

                }
            }

        }
    }

    /**
     * Opens the saved copy of the current attachment in another app through a FileProvider content
     * URI. The file is chosen from the shared heading and extension, so it opens whatever those
     * fields were last set to.
     */
    public void showPdf(){
        try {
            String fileName = new File(heading).getName();
            if (!fileName.contains(".")) {
                fileName += "." + extension;
            }
            File file = new File(Environment
                    .getExternalStorageDirectory() + "/MyClassBoard/" +"HandBook"+  "/" + fileName);
            if (extension.equalsIgnoreCase("AVI") ||
                    extension.equalsIgnoreCase("MP4") ||
                    extension.equalsIgnoreCase("M4P") ||
                    extension.equalsIgnoreCase("M4V") ||
                    extension.equalsIgnoreCase("WMV") ||
                    extension.equalsIgnoreCase("MOV") ||
                    extension.equalsIgnoreCase("WEBM") ||
                    extension.equalsIgnoreCase("MPG") ||
                    extension.equalsIgnoreCase("MP2") ||
                    extension.equalsIgnoreCase("MPEG") ||
                    extension.equalsIgnoreCase("MPE") ||
                    extension.equalsIgnoreCase("MPV") ||
                    extension.equalsIgnoreCase("OGG") ||
                    extension.equalsIgnoreCase("FLV") ||
                    extension.equalsIgnoreCase("3G2")) {
                // The authority must match a FileProvider declared for this package. getUriForFile
                // throws when the file is outside that provider's configured paths, and the outer
                // catch turns that into a toast.
                Uri videoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW, videoURI);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                // The read grant lets the viewer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Video types use a content URI with a generic video MIME type. This call
                // replaces the URI passed to the constructor.
                intent.setDataAndType(videoURI, "video/*");
                mContext.startActivity(intent);
            } else {
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                // getMimeTypeFromExtension returns null for an extension it does not know, and the
                // intent then carries no type.
                String mimeType = myMime.getMimeTypeFromExtension(extension);

                Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Log.e(TAG, "photoURI=======" + photoURI.toString());
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                newIntent.setDataAndType(photoURI, mimeType);


                // A missing handler app is caught here and shows two toasts instead of crashing.
                try {
                    mContext.startActivity(newIntent);

                } catch (Exception e) {
                    Toast.makeText(mContext, "No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext, "Please download the file support App from Play store to view the file", Toast.LENGTH_SHORT).show();

                }

            }
        } catch (Exception e) {
            // Reached by failures outside the inner try, such as building the content URI.
            Toast.makeText(mContext, "Please download the file support App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
        }
    }

}
