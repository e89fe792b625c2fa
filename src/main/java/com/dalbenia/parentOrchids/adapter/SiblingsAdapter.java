/*
 * Shows sibling records, each row with a name, class and branch decoded from HTML, plus a profile
 * picture loaded with Picasso. A single serif typeface is loaded from assets when the adapter is
 * built and shared by every row. Rows recycle their views through a ViewHolder kept in the row
 * tag, and the adapter itself handles no clicks.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.UserModelClass;
import com.dalbenia.parentOrchids.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SiblingsAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	ArrayList<UserModelClass> mSiblingsList = new ArrayList<UserModelClass>();

	Typeface fontMuseo;

	public SiblingsAdapter(Context contxt, ArrayList<UserModelClass> siblingsList) {
		mContext = contxt;
		mSiblingsList = siblingsList;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Loaded once per adapter and applied only to newly inflated rows, so building the adapter
		// costs one asset read no matter how many rows exist.
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Holder lookups and typefaces are set only for new views; recycled views take their
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_siblings, null);

			holder.name = (TextView) convertView.findViewById(R.id.txv_name);
			holder.className = (TextView) convertView.findViewById(R.id.txv_class);
			holder.branchName = (TextView) convertView.findViewById(R.id.txv_branch_name);
			holder.profilePic = (ImageView) convertView.findViewById(R.id.img_profile_pic);

			holder.name.setTypeface(fontMuseo);
			holder.className.setTypeface(fontMuseo);
			holder.branchName.setTypeface(fontMuseo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Passing the text through fromHtml turns any markup or entities in these values into
		// styled text.
		holder.name.setText(Utility.fromHtml(mSiblingsList.get(position).getName()));

		holder.className.setText(Utility.fromHtml(mSiblingsList.get(position).getClassName()));
		holder.branchName.setText(Utility.fromHtml(mSiblingsList.get(position).getBranchName()));

		// The path must not be null here because length() is called on it directly; an empty path
		// hides the picture.
		if (mSiblingsList.get(position).getProfilePicPath().length() > 0) {
			holder.profilePic.setVisibility(View.VISIBLE);
			Picasso.with(mContext).load(mSiblingsList.get(position).getProfilePicPath()).into(holder.profilePic);
		} else {
			// No Picasso call is made in this branch, so a recycled view may still hold an earlier
			// bitmap, but it is hidden.
			holder.profilePic.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView name, className, branchName;
		ImageView profilePic;
	}

}
