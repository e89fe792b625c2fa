/*
 * Renders a message thread in a pull-to-refresh list, putting messages whose sender id equals the
 * logged-in user id on the right and all others on the left. Attachments show as file-type icons,
 * blurred and paired with a download button until a file with the row's name exists in the
 * Announcements folder on external storage. A tap on an attachment then opens the file or starts
 * DownloadFileAsync. A reply dialog sends through sendReplyResult, which on success refetches,
 * sorts and rebinds the whole thread. Handlers pass state to showPdf and the tasks through shared
 * fields such as heading, extension and selectedIndex, so these must be set before those calls
 * run.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.folioreader.FolioReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.model.ReplyModelClass;
import com.dalbenia.parentOrchids.utils.BlurTransformation;
import com.dalbenia.parentOrchids.utils.ConvolutionMatrix;
import com.dalbenia.parentOrchids.utils.Filename;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unused")
public class ReplyMessageAdapter extends BaseAdapter{

    public Context mContext;

    /**
     * Reassigned from the system service before every connectivity check, so it carries no state
     * from one check to the next.
     */
    private ConnectivityManager conMgr;
    /**
     * Created and shown only by sendReplyResult before a reply goes out. Every task's
     * onPostExecute dismisses it if it is still showing.
     */
    private TransparentProgressDialog mProgressbar;
    Activity activity;
    PullToRefreshListView listView;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Filled from shared preferences in the constructor. mUserID, orgId, branchId, classId and
     * sectionid are later passed to Integer.parseInt, so they must hold digits by the time those
     * calls run.
     */
    String orgId,mUserID,academicYearId,locId,branchId,classId,sectionid;
    private static final String TAG =  ReplyMessageAdapter.class.getName();

    /**
     * heading is the file name of the attachment being opened or downloaded, and extension is its
     * type. Both are overwritten by every bind and tap, and showPdf reads whatever was set last.
     */
    String heading,extension;
    DownloadFileAsync downlaodAsynck;
    /**
     * Copied from the model of the message whose reply button was tapped. message is replaced by
     * the typed text before sendReplyResult sends it.
     */
    String from,isReply,message,messageFrom,replyOrForwardedMessageID,subject,to;
    /**
     * Sent unchanged as the read flag by GetUpdateMessageResult.
     */
    int isRead = 1;
    /**
     * selectedIndex is the row of the attachment tapped last. staffUserId comes from the last
     * reply tapped; it is passed to the inbox request and stamped onto every reloaded row.
     */
    int messageID,selectedIndex,staffUserId;
    /**
     * The reply dialog and its input box are kept in fields so sendReplyResult can clear the text
     * and close the dialog after a successful send.
     */
    Dialog dialog;
    /**
     * The rows the adapter shows. It starts as the list given to the constructor and is swapped
     * for a new list after each inbox reload.
     */
    ArrayList<ReplyModelClass> mReplyList = new ArrayList<>();
    ArrayList<ReplyModelClass> mReplyListDup = new ArrayList<>();
    ListView mListView;
    EditText userInput;

    /**
     * Keeps a reference to the caller's list, not a copy, so the caller's changes appear after
     * notifyDataSetChanged until an inbox reload swaps in a new list. The font and the preference
     * values are read only once, here.
     */
    public ReplyMessageAdapter(Context contxt, Activity myActivity, ArrayList<ReplyModelClass> msgList,
                               PullToRefreshListView listView){
        mContext = contxt;
        activity = myActivity;
        mReplyList = msgList;
        this.listView = listView;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),"DroidSerif-Regular.ttf");

        mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each getString falls back to the field's current value, which is still null at this
        // point. A missing key therefore leaves that field null.
        orgId = mSharedPref.getString("orgnizationIdKey",orgId);
        mUserID = mSharedPref.getString("UseridKey",mUserID);
        academicYearId = mSharedPref.getString("academicyearIdKey",academicYearId);
        locId = mSharedPref.getString("locationid",locId);
        branchId = mSharedPref.getString("branchid",branchId);
        classId = mSharedPref.getString("ClassidKey",classId);
        sectionid = mSharedPref.getString("BranchSectionIDKey",sectionid);

        // The inner ListView is kept so that an inbox reload can scroll it to the newest message.
        mListView = listView.getRefreshableView();

    }

    @Override
    public int getCount() {
        return mReplyList.size();
    }

    /**
     * Rows are read by position straight from mReplyList; this adapter exposes neither items
     * through getItem nor ids through getItemId.
     */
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

        final ViewHolder holder;

        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_reply, null);

            holder.leftLayout = (LinearLayout)convertView.findViewById(R.id.left);
            holder.rightLayout = (LinearLayout)convertView.findViewById(R.id.right);
            holder.left_duration = (TextView)convertView.findViewById(R.id.from_time_duration);
            holder.right_duration = (TextView)convertView.findViewById(R.id.to_time_duration);
            holder.left_msg = (TextView)convertView.findViewById(R.id.from_messages);
            holder.right_msg = (TextView)convertView.findViewById(R.id.to_messages);
            holder.left_replyMessage = (TextView)convertView.findViewById(R.id.from_reply_messages);
            holder.right_replyMessage = (TextView)convertView.findViewById(R.id.to_reply_messages);
            holder.mReply = (ImageButton)convertView.findViewById(R.id.reply_chat);
            holder.mDownloadImage = (ImageView)convertView.findViewById(R.id.download_image);
            holder.mImage = (ImageView)convertView.findViewById(R.id.detail_event_imageview_listitem);
            holder.pBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

            holder.mAttachment = (RelativeLayout)convertView.findViewById(R.id.rl_attachment);
            holder.mAttachment.setVisibility(View.GONE);

            holder.left_msg.setTypeface(fontMuseo);
            holder.right_msg.setTypeface(fontMuseo);

            holder.left_duration.setTypeface(fontMuseo);
            holder.right_duration.setTypeface(fontMuseo);

            // Tapping the attachment icon opens the file or downloads it; the download button
            // below uses the same logic.
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position set by the latest bind, so a recycled view
                    // resolves to the row it currently shows. selectedIndex and heading are set
                    // here for showPdf and DownloadFileAsync to read.
                    int index = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex = index;
                    ReplyModelClass beenclass = mReplyList.get(index);
                    heading = beenclass.getFileName();
                    String pdfPath = beenclass.getFilePath();
                    Log.v(TAG, "pdfPath:: " + pdfPath);

                    Filename myHomePage = new Filename(pdfPath, '/', '.');
                    extension = myHomePage.extension();

                    // The local copy is found by file name alone, so two attachments with the same
                    // name share one file and both count as downloaded.
                    File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/" + heading);

                    if(file.exists()){
                        // EPUB files open in FolioReader. Every other type goes to showPdf, which
                        // relies on the heading and extension just set.
                        if(extension.equalsIgnoreCase("epub")) {

                            FolioReader folioReader = FolioReader.getInstance(mContext);
                            folioReader.openBook(file.getAbsolutePath());


                        }
                        else
                        {
                            showPdf();
                        }
                    }
                    else {
                        // The spinner and download button come from the model, where the latest
                        // bind stored this row's views. The button is hidden while the download
                        // runs, and DownloadFileAsync shows it again if nothing is saved.
                        ProgressBar pBar = mReplyList.get(selectedIndex).getpBar();
                        mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);

                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Downloads only when there is an active network that is both available
                        // and connected. Otherwise the spinner is hidden again and the download
                        // button comes back so the user can retry.
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() &&
                                conMgr.getActiveNetworkInfo().isConnected()) {

                            // The task copies heading and selectedIndex when it is constructed, so
                            // it must be created after those fields are set above.
                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(new String[]{pdfPath});
                        } else {
                            pBar.setVisibility(View.GONE);
                            mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            holder.mDownloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the icon handler: the tag gives the row, and the shared fields
                    // are set before showPdf or the download task reads them.
                    int index = Integer.parseInt(v.getTag().toString().trim());
                    selectedIndex = index;
                    ReplyModelClass beenclass = mReplyList.get(index);
                    heading = beenclass.getFileName();
                    String pdfPath = beenclass.getFilePath();
                    Log.v(TAG, "pdfPath:: " + pdfPath);

                    Filename myHomePage = new Filename(pdfPath, '/', '.');
                    extension = myHomePage.extension();

                    File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/" + heading);

                    if(file.exists()){

                        if(extension.equalsIgnoreCase("epub")) {

                            FolioReader folioReader = FolioReader.getInstance(mContext);
                            folioReader.openBook(file.getAbsolutePath());

                        }

                        else
                        {
                            showPdf();
                        }
                    }
                    else {
                        ProgressBar pBar = mReplyList.get(selectedIndex).getpBar();
                        mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.GONE);
                        pBar.setVisibility(View.VISIBLE);

                        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() &&
                                conMgr.getActiveNetworkInfo().isConnected()) {

                            downlaodAsynck = new DownloadFileAsync();
                            downlaodAsynck.execute(new String[]{pdfPath});
                        } else {
                            pBar.setVisibility(View.GONE);
                            mReplyList.get(selectedIndex).getDownloadImage().setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder)convertView.getTag();
        }

        // Links @name mentions. The filter swaps the whole match for the name in group 1, and
        // Linkify combines that name with the scheme to form the link target. For example,
        // @class_7 is linked with a target built from class_7.
        Linkify.TransformFilter mentionFilter = new Linkify.TransformFilter() {
            @Override
            public final String transformUrl(final Matcher match, final String url) {
                return match.group(1);
            }
        };
        Pattern pattern   = Pattern.compile("@([A-Za-z0-9_-]+)");
        String scheme = "http";

        // A row is the user's own message when its sender id equals mUserID. Integer.parseInt
        // throws if mUserID is null or not numeric, and that fails the whole bind.
        int fromId = mReplyList.get(position).getFromId();
        Log.e("UserID && FromID::",mUserID +"::"+ Integer.toString(fromId));

        if(fromId == Integer.parseInt(mUserID)){
            holder.right_msg.setText(Html.fromHtml(mReplyList.get(position).getMessage()));
            holder.right_duration.setText(Html.fromHtml(mReplyList.get(position).getCreatedDate()));

            String replyMessage = mReplyList.get(position).getReplyMessage();
            // The quoted reply is hidden when the field is Java null or the text "null". Otherwise
            // it is set visible again, because a recycled view keeps the previous row's
            // visibility.
            if (replyMessage != null && !"null".equals(replyMessage)) {
                holder.right_replyMessage.setVisibility(View.VISIBLE);
                holder.right_replyMessage.setText(Html.fromHtml(replyMessage));
            }else{
                holder.right_replyMessage.setVisibility(View.GONE);
            }
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        }else{
            holder.left_msg.setText(Html.fromHtml(mReplyList.get(position).getMessage()));
            holder.left_duration.setText(Html.fromHtml(mReplyList.get(position).getCreatedDate()));

            String replyMessage = mReplyList.get(position).getReplyMessage();
            if (replyMessage != null && !"null".equals(replyMessage)) {
                holder.left_replyMessage.setVisibility(View.VISIBLE);
                holder.left_replyMessage.setText(Html.fromHtml(replyMessage));
            }else{
                holder.left_replyMessage.setVisibility(View.GONE);
            }
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);

            // The reply listener is set on each bind of a message from another user. Like the
            // attachment handlers, it reads its row from the view tag.
            holder.mReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    ReplyModelClass modelClass =  mReplyList.get(position);

                    // These values go into shared fields because sendReplyResult reads them later
                    // on its background thread instead of receiving them as arguments.
                    from = modelClass.getFrom();
                    isReply = modelClass.getIsReply();
                    message = modelClass.getMessage();
                    messageFrom = modelClass.getMessageFrom();
                    replyOrForwardedMessageID = modelClass.getReplyOrForwardedMessageID();
                    subject = modelClass.getSubject();
                    messageID = modelClass.getMessageID();
                    to = modelClass.getTo();
                    staffUserId = modelClass.getStaffUserId();

                    // The dialog is built on the root view's context and stored in a field so
                    // sendReplyResult can close it after a successful send.
                    dialog = new Dialog(view.getRootView().getContext());

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_reply);

                    final TextView msg = (TextView) dialog.findViewById(R.id.message);
                    userInput = (EditText) dialog.findViewById(R.id.chat_edit_text_reply);
                    ImageButton mSend = (ImageButton) dialog.findViewById(R.id.enter_chat_reply);

                    msg.setText(message);

                    mSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The typed text overwrites message, which until now held the original
                            // text shown in the dialog. sendReplyResult sends this field.
                            message = userInput.getText().toString().trim();  //get message

                            // Subject is checked before the typed text, so a message with an empty
                            // subject can only show Enter Subject. The dialog closes as soon as
                            // the request is started, before its result is known.
                            if (subject.length() > 0 && message.length() > 0) {
                                replyMessage();
                                dialog.cancel();
                            } else if (subject.length() == 0) {
                                Toast.makeText(mContext, "Enter Subject", Toast.LENGTH_SHORT).show();
                            } else if (message.length() == 0) {
                                Toast.makeText(mContext, "Enter Message", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }

        // Web URLs are linked only when the text contains http. The mention pass below runs for
        // every row, on both text views.
        if(mReplyList.get(position).getMessage().contains("http")){
            Linkify.addLinks(holder.left_msg, Linkify.WEB_URLS);
            Linkify.addLinks(holder.right_msg, Linkify.WEB_URLS);
        }
        Linkify.addLinks(holder.left_msg, pattern, scheme, null, mentionFilter);
        Linkify.addLinks(holder.right_msg, pattern, scheme, null, mentionFilter);

        // Tags are refreshed on every bind because the listeners were attached when the view was
        // first inflated, and they read the position from these tags.
        holder.mReply.setTag(position);
        holder.mImage.setTag(position);
        holder.mDownloadImage.setTag(position);
        holder.pBar.setTag(position);

        // Storing this row's views on its model lets the click handlers and DownloadFileAsync
        // reach the spinner, button and icon by list index rather than through the holder.
        ReplyModelClass beenclass = mReplyList.get(position);
        beenclass.setpBar(holder.pBar);
        beenclass.setDownloadImage(holder.mDownloadImage);
        beenclass.setImage(holder.mImage);

        String pdfPath = beenclass.getFilePath();
        Filename myHomePage = new Filename(pdfPath, '/', '.');
        // This overwrites the shared extension field with the bound row's type. Any handler that
        // calls showPdf therefore sets it again first.
        extension = myHomePage.extension();

        Log.e(TAG, "pdfPath:: " + pdfPath);
        Log.e(TAG, "extension:: " + extension);

        // All attachment views are hidden before deciding what to show, since a recycled view may
        // still show the previous row's attachment state.
        holder.pBar.setVisibility(View.GONE);
        holder.mDownloadImage.setVisibility(View.GONE);
        holder.mImage.setVisibility(View.GONE);
        holder.mAttachment.setVisibility(View.GONE);

        // A row has an attachment only when its path is non-empty and not the text "null".
        if(pdfPath.length() > 0 && !pdfPath.equalsIgnoreCase("null")){
            holder.mAttachment.setVisibility(View.VISIBLE);
            holder.mImage.setVisibility(View.VISIBLE);
            heading = beenclass.getFileName();

            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/" + heading);

            if(file.exists()){

                // The model is marked downloaded whenever its file is on disk, even if another row
                // with the same file name saved it.
                mReplyList.get(position).setDownloaded(true);

                if (pdfPath != null) {
                    // Known document types get a fixed icon. Any other extension is treated as an
                    // image, which Picasso loads from the attachment path.
                    if (extension.equalsIgnoreCase("pdf")) {
                        holder.mImage.setImageResource(R.drawable.pdf_icon);
                    }
                    else if(extension.equalsIgnoreCase("epub")){
                        holder.mImage.setImageResource(R.drawable.epub);
                    }
                    else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")){
                        holder.mImage.setImageResource(R.drawable.excel_icon);
                    }
                    else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")){
                        holder.mImage.setImageResource(R.drawable.doc_icon);
                    }else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        holder.mImage.setImageResource(R.drawable.ppt_icon);
                    } else {
                        Picasso.with(mContext)
                                .load(pdfPath)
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
            }

            else {
                if (pdfPath != null) {
                    // Not yet downloaded: the same icons are shown blurred through
                    // applyGaussianBlur, with the download button visible.
                    if(extension.equalsIgnoreCase("pdf")) {
                        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_icon);

                        // apply gaussian blur effect on icon bitmap and image into imageview
                        holder.mImage.setImageBitmap(applyGaussianBlur(icon));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    }
                    else if(extension.equalsIgnoreCase("epub")){
                        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub);

                        // apply gaussian blur effect on icon bitmap and image into imageview
                        holder.mImage.setImageBitmap(applyGaussianBlur(icon));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    }
                    else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")){
                        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.excel_icon);

                        // apply gaussian blur effect on icon bitmap and image into imageview
                        holder.mImage.setImageBitmap(applyGaussianBlur(icon));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    }
                    else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")){
                        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.doc_icon);

                        // apply gaussian blur effect on icon bitmap and image into imageview
                        holder.mImage.setImageBitmap(applyGaussianBlur(icon));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    }
                    else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")){
                        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ppt_icon);

                        // apply gaussian blur effect on icon bitmap and image into imageview
                        holder.mImage.setImageBitmap(applyGaussianBlur(icon));
                        holder.mDownloadImage.setVisibility(View.VISIBLE);
                    }
                    else {
                        // For images, the blurred preview is loaded from the remote path through
                        // BlurTransformation. The download button appears only when that load
                        // succeeds, so after a failed load it stays hidden from the reset above.
                        Picasso.with(mContext)
                                .load(pdfPath)
                                .transform(new BlurTransformation(mContext, 20))
                                .into(holder.mImage, new com.squareup.picasso.Callback() {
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
     * Blurs a bitmap with one pass of a 3x3 kernel weighted toward the centre: 8 in the middle, 4
     * on the edges and 2 in the corners. It is used to blur file-type icons for attachments not yet
     * downloaded.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {

        double[][] GaussianBlurConfig = new double[][] { { 2, 4, 2 }, { 4, 8, 4 }, { 2, 4, 2 } };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        // The kernel weights add up to 32 (four corners of 2, four edges of 4, and a centre of 8),
        // which matches the Factor set here.
        convMatrix.Factor = 32;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);

    }

    /**
     * Starts sendReplyResult only when a network is active, available and connected; otherwise it
     * just shows a toast. The reply fields must already be set by the reply dialog.
     */
    private void replyMessage(){

        conMgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new sendReplyResult().execute();
        }else{
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Reloads the thread through GetInBoxMessagesResult behind the same connectivity check. It is
     * called after a reply is sent, whether or not the server accepted it.
     */
    private void GetInBoxMessages(){

        conMgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetInBoxMessagesResult().execute();
        }else{
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Applies the same connectivity check before GetUpdateMessageResult, which sends staffUserId
     * with the isRead flag.
     */
    private void GetUpdateMessage(){

        conMgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetUpdateMessageResult().execute();
        }else{
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows a message themed with MyDialogTheme on the activity. Its single button only closes the
     * dialog, and since it is not cancelable, back does not dismiss it.
     */
    private void showAlertDialog(String text){

        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();


    }

    /**
     * Opens the file named by the shared heading field in an external app, choosing the MIME type
     * from the shared extension field. Both must be set for the tapped row just before this call.
     */
    public void showPdf() {
        try{
            File file = new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/Announcements/" + heading);
            if(extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") || extension.equalsIgnoreCase("M4P")
                    || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                    || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2")
                    || extension.equalsIgnoreCase("MPEG") || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                    || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("3G2")){

                // The file is passed as a FileProvider content URI, and
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it. The authority is
                // the package name plus .fileprovider and must match the provider declared for the
                // app.
                Uri videoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW,videoURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(videoURI,"video/*");
                mContext.startActivity(intent);
            } else{

                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                String mimeType = myMime.getMimeTypeFromExtension(extension);

                Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                mContext.grantUriPermission(mContext.getPackageName() + ".fileprovider", photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                newIntent.setDataAndType(photoURI,mimeType);
                // When no app can handle the intent, two toasts are shown. Failures before this
                // point, such as getUriForFile rejecting a path outside its configured roots, fall
                // through to the outer catch.
                try{
                    mContext.startActivity(newIntent);
                }catch (Exception ex){
                    Toast.makeText(mContext,"No handler for this type of file./ No file has found",Toast.LENGTH_SHORT).show();
                    Toast.makeText(mContext,"Please download the Docs supported App from Play store to view the file",Toast.LENGTH_SHORT).show();
                }

            }
        }catch (Exception ex){
            Toast.makeText(mContext,"Please download the supported App from Play store to view the file./ No file has found",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the URL in aurl[0] to Announcements/heading. It copies the shared fields heading
     * and selectedIndex when it is created, right after a tap on an attachment sets them.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        /**
         * These copies are taken when the task is constructed on the UI thread, so a later tap
         * that changes heading or selectedIndex does not redirect a download already under way.
         */
        private final String fileName = heading;
        private final int rowIndex = selectedIndex;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Connects once to read the content length and then opens a separate stream for the body.
         * The target folder is created if it is missing.
         */
        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                try {
                    URL url = new URL(aurl[0]);
                    URLConnection conexion = url.openConnection();
                    conexion.connect();

                    // If the length reported is 0 while bytes still arrive, the progress division
                    // below throws. The partial file is then deleted and the task returns null.
                    int lenghtOfFile = conexion.getContentLength();

                    File folder = new File(Environment.getExternalStorageDirectory() +
                            "/MyClassBoard"+"/Announcements/");

                    boolean success = false;
                    // If the folder cannot be created, the FileOutputStream constructor throws and
                    // the download ends with a null result.
                    if (!folder.exists()) {
                        success = folder.mkdirs();
                    }

                    // The target's canonical path must lie inside the Announcements folder. A name
                    // such as ../x.pdf resolves outside it, so the download stops with null before
                    // anything is written.
                    File outFile = new File(folder, fileName);
                    String folderPath = folder.getCanonicalPath() + File.separator;
                    if (!outFile.getCanonicalPath().startsWith(folderPath)) {
                        Log.e(TAG, "Invalid file name:: " + fileName);
                        return null;
                    }

                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = null;
                    try {
                        output = new FileOutputStream(outFile);

                    byte data[] = new byte[1024];

                    long total = 0;

                    // Progress goes to the bar of the row at rowIndex. That index is read
                    // once, before the copy loop starts.
                    ProgressBar pBar = mReplyList.get(rowIndex).getpBar();

                    while ((count = input.read(data)) != -1) {

                        total += count;
                        // Percentage done: for example, 512000 of 1024000 bytes gives 50, and the
                        // secondary bar is set 5 points ahead at 55.
                        int pStatus = (int)((total*100)/lenghtOfFile);

                        Log.e(TAG, "pStatus@@@@@@@@@@:: " + pStatus);
                        pBar.setProgress(pStatus);
                        pBar.setSecondaryProgress(pStatus+5);
                        output.write(data, 0, count);
                    }

                    output.flush();
                    } catch (Exception e) {
                        // A partial file would count as downloaded at the next bind or tap.
                        outFile.delete();
                        throw e;
                    } finally {
                        if (output != null) {
                            output.close();
                        }
                        input.close();
                    }
                    // Reached only after the full copy has finished and both streams have closed
                    // without error.
                    return fileName;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result tells onPostExecute that nothing was saved.
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        /**
         * Runs on the UI thread with the row captured at construction. The spinner is always
         * hidden, and on a null result the download button comes back for a retry. On success the
         * row is marked downloaded, the sharp icon replaces the blurred one, and the shared
         * extension field is overwritten with this row's type.
         */
        @Override
        protected void onPostExecute(String unused) {
            ReplyModelClass beenclass = mReplyList.get(rowIndex);
            beenclass.getpBar().setVisibility(View.GONE);
            if (unused == null) {
                beenclass.getDownloadImage().setVisibility(View.VISIBLE);
                return;
            }
            beenclass.setDownloaded(true);
            String pdfPath = beenclass.getFilePath();

            Filename myHomePage = new Filename(pdfPath, '/', '.');
            extension = myHomePage.extension();

            Log.e(TAG, "onPostExecute pdfPath:: " + pdfPath);
            Log.e(TAG, "onPostExecute extension:: " + extension);

            if(pdfPath != null){
                // Clearing to transparent first drops the blurred bitmap before the new icon or
                // image is set.
                beenclass.getImage().setImageResource(android.R.color.transparent);
                if(extension.equalsIgnoreCase("pdf")) {
                    beenclass.getImage().setImageResource(R.drawable.pdf_icon);
                }
                else if(extension.equalsIgnoreCase("epub")){
                    beenclass.getImage().setImageResource(R.drawable.epub);
                }
                else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")){
                    beenclass.getImage().setImageResource(R.drawable.excel_icon);
                }
                else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")){
                    beenclass.getImage().setImageResource(R.drawable.doc_icon);
                }
                else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")){
                    beenclass.getImage().setImageResource(R.drawable.ppt_icon);
                }
                else {
                    Picasso.with(mContext)
                            .load(pdfPath)
                            .into(beenclass.getImage());
                }
            }
        }
    }

    /**
     * Sends staffUserId and isRead to the update service and checks UpdateMessage_AppResult. A
     * result other than 1 is only logged; a missing property or a failed call shows the network
     * error alert.
     */
    private class GetUpdateMessageResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            // Any exception is logged and leaves soapObject null, which onPostExecute treats as a
            // network error.
            try{

                soapObject = SoapObjectProvider.GetUpdateMessage(mContext,staffUserId,isRead);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if(mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if(soapObject != null){
                if(soapObject.getProperty("UpdateMessage_AppResult") != null){
                    String UpdateMessage_AppResult = soapObject.getProperty("UpdateMessage_AppResult").toString();
                    Log.e("ADPTER", "UpdateMessage_AppResult:: " + UpdateMessage_AppResult);

                    if (!UpdateMessage_AppResult.equals("1")){
                        Log.e("ISREAD :::", UpdateMessage_AppResult );
                    }
                }else{
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");}
            }else{
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");}
        }
    }

    /**
     * Fetches the whole thread between the user and staffUserId, then rebuilds the rows from the
     * JSON array in the result. It sorts them by creation date, scrolls to the newest and
     * refreshes the list. An empty array leaves the current rows untouched.
     */
    private class GetInBoxMessagesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try{

                // A NumberFormatException from any preference string is caught here like a network
                // failure. soapObject stays null, so the user sees the network alert.
                soapObject =  SoapObjectProvider.
                        GetInBoxMessages(mContext,Integer.parseInt(mUserID),staffUserId,
                                Integer.parseInt(branchId),Integer.parseInt(orgId),
                                Integer.parseInt(classId),Integer.parseInt(sectionid));
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if(mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if(soapObject != null){
                if(soapObject.getProperty("GetInBoxMessagesResult") != null){
                    String GetInBoxMessagesResult = soapObject.getProperty("GetInBoxMessagesResult").toString();

                    Log.e("ADAPTER", "GetInBoxMessagesResult:: " + GetInBoxMessagesResult);
                    try {
                        JSONArray jsonArray = new JSONArray(GetInBoxMessagesResult);

                        if(jsonArray.length() != 0) {

                            if (jsonArray.length() > 0) {

                                // Clearing first also empties the list passed to the constructor
                                // if it is still the same object. From here on, the adapter reads
                                // only the new list.
                                mReplyList.clear();
                                mReplyListDup.clear();
                                mReplyList = null;
                                mReplyList = new ArrayList<ReplyModelClass>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    // Every key is read with getString or getInt, so a row missing
                                    // any of them throws JSONException. That aborts the reload
                                    // after the old rows were cleared and before
                                    // notifyDataSetChanged runs.
                                    String from = obj.getString("From");
                                    String isReply = obj.getString("IsReply");
                                    String message = obj.getString("Message");
                                    String messageFrom = obj.getString("MessageFrom");
                                    int messageID = obj.getInt("MessageID");
                                    String replyOrForwardedMessageID = obj.getString("ReplyOrForwardedMessageID");
                                    String subject = obj.getString("Subject");
                                    String to = obj.getString("To");
                                    String createdDate = obj.getString("CreatedDate");
                                    int fromId = obj.getInt("FromId");

                                    String replyMessage = obj.getString("ReplyMessage");

                                    String fileName = obj.getString("FileName");
                                    String filePath = obj.getString("FilePath");

                                    // FilePath may carry the name and the path together, split by
                                    // a comma. For notes.pdf,files/notes.pdf the name becomes
                                    // notes.pdf and the path files/notes.pdf. Parts after the
                                    // second are ignored, and without a comma FileName and
                                    // FilePath are kept as sent.
                                    String[] fileInfo = filePath.split(",");

                                    if(fileInfo.length >= 2){
                                        fileName = fileInfo[0];
                                        filePath = fileInfo[1];
                                    }

                                    ReplyModelClass modelClass = new ReplyModelClass();
                                    modelClass.setFrom(from);
                                    modelClass.setIsReply(isReply);
                                    modelClass.setMessage(message);
                                    modelClass.setMessageFrom(messageFrom);
                                    modelClass.setMessageID(messageID);
                                    modelClass.setReplyOrForwardedMessageID(replyOrForwardedMessageID);
                                    modelClass.setSubject(subject);
                                    modelClass.setTo(to);
                                    modelClass.setCreatedDate(createdDate);
                                    modelClass.setFromId(fromId);
                                    modelClass.setReplyMessage(replyMessage);
                                    // Every row gets the staffUserId of the reply that triggered
                                    // the reload, not a value from the JSON.
                                    modelClass.setStaffUserId(staffUserId);

                                    modelClass.setFileName(fileName);
                                    modelClass.setFilePath(filePath);

                                    mReplyList.add(modelClass);

                                }

                                // Rows sort oldest first by CreatedDate in the dd MMM yyyy HH:mm
                                // pattern with English month names. A date that does not parse
                                // throws IllegalArgumentException, which the JSONException catch
                                // does not handle.
                                Collections.sort(mReplyList, new Comparator<ReplyModelClass>() {
                                    final SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);

                                    @Override
                                    public int compare(final ReplyModelClass o1, final ReplyModelClass o2) {
                                        try {
                                            return f.parse(o1.getCreatedDate()).compareTo(f.parse(o2.getCreatedDate()));
                                        } catch (final ParseException e) {
                                            throw new IllegalArgumentException(e);
                                        }
                                    }
                                });

                                if (mReplyList != null && mReplyList.size() > 0) {
                                    // Both sizes equal the array length here, so the first call
                                    // selects row 0. The second then selects the last position of
                                    // the list view's adapter, which after the ascending sort is
                                    // the newest message.
                                    mListView.setSelection(mReplyList.size() - jsonArray.length());
                                    mListView.setSelection(mListView.getAdapter().getCount() - 1);
                                }

                                // Makes the list call getView again, now against the new
                                // mReplyList.
                                notifyDataSetChanged();
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");}
            }else{
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");}
        }
    }

    /**
     * Sends the reply from the shared fields: the original messageID, the typed message, its
     * subject and messageFrom, with the user and organisation ids parsed from preferences. The
     * progress dialog stays up for the duration of the call.
     */
    public class sendReplyResult extends AsyncTask<String,String,String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute(){
            mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // A failure here, including a non-numeric mUserID or orgId, is only logged and leaves
            // soapObject null, which shows Try again.
            try {

                soapObject = SoapObjectProvider.
                        GetReplyMessage(mContext, messageID, Integer.parseInt(mUserID),
                                subject, message, messageFrom, Integer.parseInt(orgId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if(mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if(soapObject != null) {
                try{

                    if(soapObject.getProperty("ReplyMessageResult") != null){
                        String ReplyMessageResult = soapObject.getProperty("ReplyMessageResult").toString();
                        Log.e("REPLAY","ReplyMessageResult:: " + ReplyMessageResult);

                        // A ReplyMessageResult of 1 means the reply was saved: the input is
                        // cleared, the dialog closed and the thread reloaded. Any other value
                        // shows an error dialog, and its OK button also reloads the thread.
                        if(ReplyMessageResult.equals("1")){
                            userInput.setText("");

                            dialog.cancel();
                            GetInBoxMessages();
                        }
                        else
                        {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setTitle("ERROR");

                            alertDialogBuilder
                                    .setMessage("Message sending error.Try again !!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {
                                            GetInBoxMessages();
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }

                    }else{
                        Toast.makeText(mContext,"Try again!!", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(mContext,"Error While saving activity, Try again", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(mContext,"Try again!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds the views of one inflated row so that rebinding a recycled view skips findViewById.
     * The left_* views are for messages from others and the right_* views for the user's own
     * messages.
     */
    public static class ViewHolder{
        LinearLayout leftLayout,rightLayout;
        TextView left_duration,right_duration;
        TextView left_msg,right_msg;
        ImageButton mReply;
        TextView left_replyMessage,right_replyMessage;

        ImageView mImage;
        ProgressBar pBar;
        RelativeLayout mAttachment;
        ImageView mDownloadImage;
    }
}
