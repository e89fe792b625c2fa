/*
 * Lists one vendor's store categories as the middle level of a three-level display, each row
 * holding a bold category name and a non-scrolling list of that category's items. On every bind it
 * builds a fresh SchoolStoreVendorCatItemsAdapter for the category at that position, passing isKit
 * through. Rows reuse their views through a ViewHolder kept in the row tag.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.parentOrchids.utils.NonScrollListView;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreVendorCatsAdapter extends BaseAdapter {

	private ArrayList<SchoolStoreItemsVendorCatsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsVendorCatsModelClass>();
	private Context mContext;
	private Activity activity;
	private boolean isKit;

	private LayoutInflater inflater;
	private Typeface fontMuseo;
	/**
	 * Written at the start of getView and read in that same call, so it always equals the position
	 * argument there.
	 */
	private int pos;

	public SchoolStoreVendorCatsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsVendorCatsModelClass> itemCatsList, boolean isKit) {
		mContext = context;
		this.activity = activity;
		this.itemCatsList = itemCatsList;
		this.isKit = isKit;

		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
	}

	@Override
	public int getCount() {
		return itemCatsList.size();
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

		pos = position;

		ViewHolder holder;

		// Lookups and the bold font are applied only once per inflated view; recycled rows get
		// their holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_school_store_vendor_cats, null);

			holder.mCatName = (TextView) convertView.findViewById(R.id.txv_cat_name);
			holder.mItemsList = (NonScrollListView) convertView.findViewById(R.id.lst_item);

			holder.mCatName.setTypeface(fontMuseo, Typeface.BOLD);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SchoolStoreItemsVendorCatsModelClass model = itemCatsList.get(pos);

		holder.mCatName.setText(model.getSchoolStoreCategoryName());

		// Replacing the adapter on each bind keeps the nested list in step with whichever category
		// now occupies this recycled row.
		SchoolStoreVendorCatItemsAdapter adapter = new SchoolStoreVendorCatItemsAdapter(mContext, activity, model.getSchoolStoreVendorCatItems(), isKit);
		holder.mItemsList.setAdapter(adapter);

		return convertView;
	}

	public static class ViewHolder {
		TextView mCatName;
		NonScrollListView mItemsList;
	}
}
