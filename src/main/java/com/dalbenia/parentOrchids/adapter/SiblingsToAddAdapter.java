/*
 * Lets the user pick at most one sibling from a list of cards, each showing a name, "class >>
 * section", a profile picture and a check mark. Selection state lives on each UserModelClass, and
 * each model also keeps the check ImageView it was last bound to. Tapping a card reports the
 * sibling's enrolment id through the SelectSibling callback when selecting, or 0 when deselecting.
 * It then clears every model, sets only the tapped one to its new state, and calls
 * notifyDataSetChanged so getView redraws every check mark from isSelected.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.interfaces.SelectSibling;
import com.dalbenia.parentOrchids.model.UserModelClass;
import com.dalbenia.parentOrchids.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SiblingsToAddAdapter extends BaseAdapter {

	private ArrayList<UserModelClass> mSiblingsList = new ArrayList<UserModelClass>();
	private Context mContext;
	private LayoutInflater inflater;
	private Typeface fontMuseo;
	/**
	 * Receives either the chosen sibling's enrolment id or 0 when the current choice is removed.
	 */
	SelectSibling selectSibling;

	public SiblingsToAddAdapter(Context contxt, ArrayList<UserModelClass> siblingsList, SelectSibling selectSibling) {
		mContext = contxt;
		mSiblingsList = siblingsList;
		this.selectSibling = selectSibling;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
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

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_siblings_to_add, null);

			holder.name = (TextView) convertView.findViewById(R.id.txv_name);
			holder.className = (TextView) convertView.findViewById(R.id.txv_class);
			holder.profilePic = (ImageView) convertView.findViewById(R.id.img_profile_pic);
			holder.mCheck = (ImageView) convertView.findViewById(R.id.img_check);
			holder.mCV = (CardView) convertView.findViewById(R.id.cv);

			holder.name.setTypeface(fontMuseo);
			holder.className.setTypeface(fontMuseo);

			// The listener is attached once per created card, so it takes the model from the card
			// tag, which each bind refreshes.
			holder.mCV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserModelClass userModelClass = (UserModelClass) v.getTag();
					// Holds the state from before the tap, which decides both the callback value
					// and the new state set after the loop.
					boolean check = userModelClass.isSelected();

					if (check) {
						userModelClass.getmCheck().setImageResource(R.drawable.unchecked);
						selectSibling.selectSibling(0);

					} else {
						userModelClass.getmCheck().setImageResource(R.drawable.checked);
						// The enrolment id must be a numeric string, or parseInt throws before any
						// state changes.
						selectSibling.selectSibling(Integer.parseInt(userModelClass.getStudentEnrolmentId()));
					}

					// Trace: with A selected, tapping B reports B's id, this loop clears A and B,
					// then B is set true; tapping B again reports 0 and leaves none selected.
					for (UserModelClass m : mSiblingsList) {
						m.setSelected(false);

						// Models never bound to a row have no check view yet, so they only get
						// their flag cleared.
						if (m.getmCheck() != null) {
							m.getmCheck().setImageResource(R.drawable.unchecked);
						}
					}

					userModelClass.setSelected(!check);
					// The redraw matters because a recycled check view may be stored on more than
					// one model; getView repaints each visible mark from isSelected.
					notifyDataSetChanged();
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserModelClass studentDetailModel = mSiblingsList.get(position);

		// Rebinding moves this check view onto the current model, so the click handler's image
		// change lands on the visible row.
		studentDetailModel.setmCheck(holder.mCheck);

		holder.mCV.setTag(studentDetailModel);

		holder.name.setText(studentDetailModel.getName());

		// A class "V" with section "A" shows as "V >> A".
		holder.className.setText(studentDetailModel.getClassName() + " >> " + studentDetailModel.getSectionName());

		if (studentDetailModel.isSelected()) {
			studentDetailModel.getmCheck().setImageResource(R.drawable.checked);

		} else {
			studentDetailModel.getmCheck().setImageResource(R.drawable.unchecked);
		}

		String profilePic = studentDetailModel.getProfilePicPath();

		if (profilePic != null && profilePic.length() > 0 && !profilePic.equalsIgnoreCase("null")) {
			holder.profilePic.setVisibility(View.VISIBLE);

			// Every "~" is removed, so "~/pics/x.jpg" becomes "/pics/x.jpg".
			profilePic = profilePic.replace("~", "");

			// Only paths containing "NoPicture" that lack the payonline_url base get that base
			// prepended; other paths load as they are.
			if (profilePic.contains("NoPicture") && !profilePic.contains(mContext.getString(R.string.payonline_url))) {
				profilePic = mContext.getString(R.string.payonline_url) + profilePic;
			}

			// Rechecked because removing "~" can empty the path: a path of just "~" becomes "" and
			// falls back to the placeholder.
			if (profilePic != null && profilePic.length() > 0 && !profilePic.equalsIgnoreCase("null")) {
				// Each loaded image is resized to 100 by 100, centre-cropped and passed through
				// RoundedTransformation.
				Picasso.with(mContext).load(profilePic).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(holder.profilePic);
			} else {
				Picasso.with(mContext).load(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(holder.profilePic);
			}

		} else {
			// The placeholder is shown without the rounding or resizing used above.
			holder.profilePic.setVisibility(View.VISIBLE);
			Picasso.with(mContext).load(R.drawable.nopicture).into(holder.profilePic);
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView name, className;
		ImageView profilePic, mCheck;
		CardView mCV;
	}
}
