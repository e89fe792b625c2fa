/*
 * Binds each SchoolStoreItemsCatsModelClass into the list_item_school_store_cats cell, which is
 * also used for kit categories, showing the name and item count. This adapter sets no click
 * handling of its own.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

/**
 * Grid of the store's item categories on the store home screen, each cell with the category name
 * and its item count.
 */
public class SchoolStoreCatsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * The empty list is replaced by the constructor's argument, so the adapter reads the caller's
	 * list object.
	 */
	private ArrayList<SchoolStoreItemsCatsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsCatsModelClass>();
	private Typeface fontMuseo;

	public SchoolStoreCatsAdapter(Context context, ArrayList<SchoolStoreItemsCatsModelClass> itemCatsList) {
		mContext = context;
		this.itemCatsList = itemCatsList;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
	}

	@Override
	public int getCount() {
		return itemCatsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and a zero id; rows are read from itemCatsList by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Fonts and hidden lines are set only on inflation because they are the same for every
		// category, and a recycled cell keeps them.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_school_store_cats, null);
			holder.mCatName = (TextView) convertView.findViewById(R.id.txv_cat_name);
			holder.mItemsCount = (TextView) convertView.findViewById(R.id.txv_items_count);
			holder.mQuantity = (TextView) convertView.findViewById(R.id.txv_quantity);
			holder.mPurchased = (TextView) convertView.findViewById(R.id.txv_purchased);

			holder.mCatName.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mItemsCount.setTypeface(fontMuseo);

			// The store's categories carry no quantity or purchase state; those lines belong to
			// kit categories.
			holder.mQuantity.setVisibility(View.GONE);
			holder.mPurchased.setVisibility(View.GONE);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		SchoolStoreItemsCatsModelClass model = itemCatsList.get(position);

		holder.mCatName.setText(model.getSchoolStoreSubCategoryName());
		// For example, an item count of 12 shows as "Items: 12".
		holder.mItemsCount.setText("Items: " + model.getItemsCount());

		return convertView;
	}

	/**
	 * mQuantity and mPurchased are held only so they can be hidden once, when the cell is
	 * inflated.
	 */
	public static class ViewHolder {
		TextView mCatName, mItemsCount, mQuantity, mPurchased;
	}
}
