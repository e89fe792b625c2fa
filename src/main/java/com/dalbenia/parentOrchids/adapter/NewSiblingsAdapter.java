/*
 * Shows a list of sibling students, one row each with name, class and section, branch, a rounded
 * profile photo and a delete icon. getView inflates a row once and caches its views in a
 * ViewHolder kept as the row's tag. On every bind it refills those views from the sibling at that
 * position. Tapping delete asks for confirmation in a dialog, then hands the sibling's enrolment
 * id, parsed to an int, to the DeleteSibling callback; the adapter itself never removes rows. The
 * row for the logged-in student has no delete icon.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.interfaces.DeleteSibling;
import com.dalbenia.parentOrchids.model.UserModelClass;
import com.dalbenia.parentOrchids.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewSiblingsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Static, so every adapter instance shares these two preference fields and each constructor
     * overwrites them.
     */
    static SharedPreferences.Editor mEditor;
    static SharedPreferences mSharedPref;
    private Activity activity;
    private Typeface fontMuseo;
    private ArrayList<UserModelClass> mSiblingsList = new ArrayList<>();
    DeleteSibling deleteSibling;
    /**
     * Compared as a decimal string against each sibling's enrolment id to hide the delete icon on
     * the logged-in student's own row.
     */
    private int loggedInStudentEnrollmentId;

    public NewSiblingsAdapter(Context contxt, Activity activity, ArrayList<UserModelClass> siblingsList, DeleteSibling deleteSibling,int loggedInStudentEnrollmentId) {
        mContext = contxt;
        this.activity = activity;
        this.mSiblingsList = siblingsList;
        this.deleteSibling = deleteSibling;
        this.loggedInStudentEnrollmentId = loggedInStudentEnrollmentId;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
    }

    @Override
    public int getCount() {
        return mSiblingsList.size();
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
        final ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.new_list_item_siblings, null);
            holder.name = (TextView) convertView.findViewById(R.id.txv_name);
            holder.className = (TextView) convertView.findViewById(R.id.txv_class);
            holder.branchName = (TextView) convertView.findViewById(R.id.txv_branch_name);
            holder.profilePic = (ImageView) convertView.findViewById(R.id.img_profile_pic);
            holder.mDelete = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.name.setTypeface(fontMuseo);
            holder.className.setTypeface(fontMuseo);
            holder.branchName.setTypeface(fontMuseo, Typeface.BOLD);

            // The listener is attached only once, when the row is inflated, so it must not capture
            // the position. It reads the sibling from the icon's tag, which every bind resets to
            // the row's current sibling.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final UserModelClass model = (UserModelClass) view.getTag();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Are you sure, you want to delete sibling : " + model.getName())
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // Integer.parseInt throws NumberFormatException if the
                                    // enrolment id is not a plain integer string.
                                    deleteSibling.deleteSibling(Integer.parseInt(model.getStudentEnrolmentId()));
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
            // Stores the holder so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserModelClass model = mSiblingsList.get(position);
        // Must run on every bind, including recycled rows, so the delete dialog names and removes
        // the sibling now shown.
        holder.mDelete.setTag(model);

        // Example: with loggedInStudentEnrollmentId 42, the row whose enrolment id is "42" hides
        // its delete icon and all others show it.
        if(model.getStudentEnrolmentId().equalsIgnoreCase(String.valueOf(loggedInStudentEnrollmentId))) {
            holder.mDelete.setVisibility(View.GONE);
        } else {
            holder.mDelete.setVisibility(View.VISIBLE);
        }

        holder.name.setText(Html.fromHtml(model.getName()));
        holder.className.setText(Html.fromHtml(model.getClassName())+" >> "+model.getSectionName());
        holder.branchName.setText(Html.fromHtml(model.getBranchName()));

        String path = model.getProfilePicPath();
        if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
            holder.profilePic.setVisibility(View.VISIBLE);
            // Removes every tilde, so a path such as "~/Images/x.png" becomes "/Images/x.png".
            path = path.replace("~", "");
            // A relative path naming NoPicture gets the payonline_url string prefixed, unless that
            // string is already present, so Picasso receives a full address.
            if (path.contains("NoPicture") && !path.contains(mContext.getString(R.string.payonline_url))) {
                path = mContext.getString(R.string.payonline_url) + path;
            }

            // Checked again because stripping tildes can empty the path, e.g. "~" becomes "",
            // which then falls back to the bundled nopicture drawable.
            if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {

                Picasso.with(mContext).load(path).transform(new RoundedTransformation(100, 2))
                        .resize(100, 100).centerCrop().into(holder.profilePic );
            } else {

                Picasso.with(mContext).load(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(100, 100).centerCrop().into(holder.profilePic );
            }
        } else {

            holder.profilePic.setVisibility(View.VISIBLE);
            // With no path at all, the nopicture drawable is loaded without the rounding and
            // resize applied in the other branches.
            Picasso.with(mContext).load(R.drawable.nopicture).into(holder.profilePic);
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView name, className, branchName;
        ImageView profilePic, mDelete;
    }
}
