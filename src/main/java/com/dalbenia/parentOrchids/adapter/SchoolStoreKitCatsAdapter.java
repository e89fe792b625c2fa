package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.SchoolStoreKitCatWiseItemsActivity;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

/**
 * Grid of the item categories of one kit. Tapping a category opens that category's items of the
 * kit, with the kit's level, id and name given at construction.
 */
public class SchoolStoreKitCatsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<SchoolStoreItemsCatsModelClass> kitCatsList = new ArrayList<SchoolStoreItemsCatsModelClass>();
	private int assignedLevel, schoolStoreItemGroupId;
	private String kitName;
	private Typeface fontMuseo;

	public SchoolStoreKitCatsAdapter(Context context, ArrayList<SchoolStoreItemsCatsModelClass> kitCatsList, int assignedLevel, int schoolStoreItemGroupId, String kitName) {
		mContext = context;
		this.kitCatsList = kitCatsList;
		this.assignedLevel = assignedLevel;
		this.schoolStoreItemGroupId = schoolStoreItemGroupId;
		this.kitName = kitName;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
	}

	@Override
	public int getCount() {
		return kitCatsList.size();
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
			convertView = inflater.inflate(R.layout.list_item_school_store_cats, null);
			holder.mCatName = (TextView) convertView.findViewById(R.id.txv_cat_name);
			holder.mItemsCount = (TextView) convertView.findViewById(R.id.txv_items_count);
			holder.mQuantity = (TextView) convertView.findViewById(R.id.txv_quantity);
			holder.mPurchased = (TextView) convertView.findViewById(R.id.txv_purchased);

			holder.mCatName.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mItemsCount.setTypeface(fontMuseo);
			holder.mQuantity.setTypeface(fontMuseo);
			holder.mPurchased.setTypeface(fontMuseo, Typeface.BOLD);

			// Attached once per inflated cell; the position comes from the cell's tag at click
			// time, because a recycled cell later shows another category.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ViewHolder clickedHolder = (ViewHolder) view.getTag();
					SchoolStoreItemsCatsModelClass model = kitCatsList.get(clickedHolder.position);
					Intent in = new Intent(mContext, SchoolStoreKitCatWiseItemsActivity.class);
					// The context may be the application context, which has no task of its own.
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("AssignedLevel", assignedLevel);
					in.putExtra("SchoolStoreItemGroupId", schoolStoreItemGroupId);
					in.putExtra("SchoolStoreItemGroupName", kitName);
					in.putExtra("SchoolStoreSubCategoryId", model.getSchoolStoreSubCategoryId());
					in.putExtra("SchoolStoreSubCategoryName", model.getSchoolStoreSubCategoryName());
					mContext.startActivity(in);
				}
			});

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind, so a click maps to the category now shown.
		holder.position = position;

		SchoolStoreItemsCatsModelClass model = kitCatsList.get(position);

		holder.mCatName.setText(model.getSchoolStoreSubCategoryName());
		holder.mItemsCount.setText("Items: " + model.getItemsCount());
		holder.mQuantity.setText("Quantity: " + model.getItemQuantity());

		// Visibility is set on both paths because cells are recycled.
		if (model.getIsPurchased() == 1) {
			holder.mPurchased.setVisibility(View.VISIBLE);
		} else {
			holder.mPurchased.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView mCatName, mItemsCount, mQuantity, mPurchased;
		int position;
	}
}
