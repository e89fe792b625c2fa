/*
 * Lists school store items grouped by vendor: each row shows an optional vendor name above a
 * nested grid of that vendor's items. The list-or-grid flag, the source string, the activity and
 * the academic year id given to the constructor are passed to every nested item adapter. The same
 * flag sets the nested grid to one or two columns. Rows are recycled through a holder kept in the
 * view's tag.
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
import com.dalbenia.parentOrchids.model.SchoolStoreKitCatVendorsModelClass;
import com.dalbenia.parentOrchids.utils.MyGridView;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreCatVendorsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<SchoolStoreKitCatVendorsModelClass> itemCatsList = new ArrayList<SchoolStoreKitCatVendorsModelClass>();
	private Activity activity;
	private boolean isList;
	private int pos;
	private String from;
	private int academicYearId;
	private Typeface fontMuseo;

	public SchoolStoreCatVendorsAdapter(Context context, Activity activity, ArrayList<SchoolStoreKitCatVendorsModelClass> itemCatsList, String from, boolean isList, int academicYearId) {
		mContext = context;
		this.activity = activity;
		this.itemCatsList = itemCatsList;
		this.from = from;
		this.isList = isList;
		this.academicYearId = academicYearId;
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

		ViewHolder holder;

		pos = position;

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_item_school_store_cats, null);
			holder.mCatVendorName = (TextView) convertView.findViewById(R.id.txv_cat_name);
			holder.mItemsList = (MyGridView) convertView.findViewById(R.id.lst_item);

			holder.mCatVendorName.setTypeface(fontMuseo, Typeface.BOLD);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		SchoolStoreKitCatVendorsModelClass model = itemCatsList.get(pos);

		String vendorName = model.getVendorName();

		// The name shows only when it is non-null, non-empty and not the text "null" in any case;
		// "NULL" or "" hides the heading with GONE, so it takes no space.
		if (vendorName != null && vendorName.length() > 0 && !vendorName.equalsIgnoreCase("null")) {
			holder.mCatVendorName.setText(vendorName);
			holder.mCatVendorName.setVisibility(View.VISIBLE);
		}
		else {
			holder.mCatVendorName.setVisibility(View.GONE);
		}

		// Set on every bind because a recycled row keeps the column count from its last use.
		if (isList) {
			holder.mItemsList.setNumColumns(1);
		}
		else {
			holder.mItemsList.setNumColumns(2);
		}

		// A new item adapter is created per bind, so recycled rows always show the current
		// vendor's items.
		SchoolStoreKitItemsAdapter adapter = new SchoolStoreKitItemsAdapter(mContext, activity, model.getSchoolStoreItems(), from, isList, academicYearId);
		holder.mItemsList.setAdapter(adapter);

		return convertView;
	}

	/**
	 * Caches the row's heading and item grid.
	 */
	public static class ViewHolder {
		TextView mCatVendorName;
		MyGridView mItemsList;
	}
}
