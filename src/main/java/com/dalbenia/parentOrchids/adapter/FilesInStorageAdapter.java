/*
 * Shows the files of a storage folder as selectable rows with a name, a date and size line, a
 * check mark and an icon chosen by extension. The adapter holds no selection state itself. A tap
 * hands the file's path to the SetSelectedFileCountInterface callback, and each bind asks that
 * same callback whether the path is selected. After a tap the adapter rebinds its rows so the
 * check marks follow the callback. Image files get a preview loaded through Glide, and other types
 * use fixed drawables.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.interfaces.SetSelectedFileCountInterface;
import com.dalbenia.parentOrchids.model.FileInStorageModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * This adapter is used for listing of Files In Storage Folder.
 */
public class FilesInStorageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<FileInStorageModel> files = new ArrayList<FileInStorageModel>();
    private SimpleDateFormat sdf;
    Context context;
    /**
     * Receives every tapped path and answers the per-row selection query in getView.
     */
    SetSelectedFileCountInterface setSelectedFileCountInterface;

    public FilesInStorageAdapter(Context context, ArrayList<FileInStorageModel> files, SetSelectedFileCountInterface setSelectedFileCountInterface) {
        this.context = context;
        this.files = files;
        this.setSelectedFileCountInterface = setSelectedFileCountInterface;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // set date and time format
        sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return (files == null) ? 0 : files.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewgroup) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_files_in_storage, null);

            holder = new ViewHolder();

            // get view ID
            holder.mCheck = (ImageView) view.findViewById(R.id.img_check);
            holder.mIcon = (ImageView) view.findViewById(R.id.img_icon);
            holder.mName = (TextView) view.findViewById(R.id.txv_file_name);
            holder.mDateTime = (TextView) view.findViewById(R.id.txv_date_time);
            holder.mMainRL = (RelativeLayout) view.findViewById(R.id.rl_main);

            // apply Font
            Typeface tf = Typeface.createFromAsset(context.getAssets(),
                    "DroidSerif-Regular.ttf");
            holder.mName.setTypeface(tf);
            holder.mDateTime.setTypeface(tf);

            holder.mMainRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read from the tag at click time because getView retags the layout on every
                    // bind, so a recycled row reports the position it currently shows, not the one
                    // it was inflated for.
                    int pos = (int) v.getTag();

                    FileInStorageModel file = files.get(pos);
                    setSelectedFileCountInterface.setSelectedFileCountInterface(file.getFilePath());
                    // Rebinding the rows makes each one query isFileSelected again, which is how
                    // the tapped row's check mark changes.
                    notifyDataSetChanged();
                }
            });

            // set tag
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // set tag
        holder.mMainRL.setTag(pos);

        // get file at position
        FileInStorageModel file = files.get(pos);

        // set name
        holder.mName.setText(file.getFileName());

        // set date & size
        holder.mDateTime.setText(sdf.format(new Date(file.getDateTime() * 1000L)) + "       " + Formatter.formatShortFileSize(context, file.getSize()));

        // check for selection
        if (setSelectedFileCountInterface.isFileSelected(file.getFilePath())) {
            holder.mCheck.setImageResource(R.drawable.checked);
        } else {
            holder.mCheck.setImageResource(R.drawable.unchecked);
        }

        // set icon
        String extension = file.getExtension();
        // A recycled row may still have an image load pending for the file it showed before.
        Glide.with(context).clear(holder.mIcon);
        // Extensions are compared without regard to case, so "PDF" and "pdf" get the same icon.
        // Any extension not listed falls through to the unknown-file icon.
        if (extension.equalsIgnoreCase("pdf")) {
            holder.mIcon.setImageResource(R.drawable.pdf_icon);
        } else if (extension.equalsIgnoreCase("doc")
                || extension.equalsIgnoreCase("docx")) {
            holder.mIcon.setImageResource(R.drawable.doc_icon);
        } else if (extension.equalsIgnoreCase("xls")
                || extension.equalsIgnoreCase("xlsx")) {
            holder.mIcon.setImageResource(R.drawable.excel_icon);
        } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4")
                || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") || extension.equalsIgnoreCase("WMV")
                || extension.equalsIgnoreCase("MOV") || extension.equalsIgnoreCase("WEBM")
                || extension.equalsIgnoreCase("MPG") || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG")
                || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") || extension.equalsIgnoreCase("OGG")
                || extension.equalsIgnoreCase("FLV") || extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("3G2")) {
            holder.mIcon.setImageResource(R.drawable.video_icon);
        } else if (extension.equalsIgnoreCase("epub")) {
            holder.mIcon.setImageResource(R.drawable.epub);
        } else if (extension.equalsIgnoreCase("ppt")
                || extension.equalsIgnoreCase("pptx")) {
            holder.mIcon.setImageResource(R.drawable.ppt_icon);
        } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg")
                || extension.equalsIgnoreCase("jpeg")) {
            // Only png, jpg and jpeg files are decoded from their own path as a preview; every
            // other branch sets a fixed drawable.
            Glide.with(context).load(new File(file.getFilePath())).into(holder.mIcon);
        } else {
            holder.mIcon.setImageResource(R.drawable.icon_file_unknown);
        }

        return view;
    }

    class ViewHolder {
        ImageView mCheck, mIcon;
        TextView mName, mDateTime;
        RelativeLayout mMainRL;
    }
}
