package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.SchoolStoreCatItemDetailActivity;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

/**
 * Items of one vendor inside a kit category, nested in SchoolStoreCatVendorsAdapter's grid: the
 * rows of SchoolStoreVendorCatItemsAdapter, with the price shown only when the store settings
 * stored "ShowItemPrice" as true (SchoolStoreHomeActivity), and the picture opening the item's
 * detail.
 */
public class SchoolStoreKitItemsAdapter extends SchoolStoreVendorCatItemsAdapter {

	private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemsList;
	private Activity activity;

	public SchoolStoreKitItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemsList, String from, boolean isList, int academicYearId) {
		super(context, activity, itemsList, !Utility.getSharedPrefs(context).getBoolean("ShowItemPrice", false));
		this.activity = activity;
		this.itemsList = itemsList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The position comes from the tag that the rows' binding sets on the picture.
		view.findViewById(R.id.rl_img_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SchoolStoreItemsVendorCatItemsModelClass model = itemsList.get(Integer.parseInt(view.getTag().toString()));
				Intent in = new Intent(activity, SchoolStoreCatItemDetailActivity.class);
				in.putExtra("ImagePath", model.getImagePath());
				in.putExtra("ItemName", model.getItemName());
				in.putExtra("SchoolStoreItemCategoryName", model.getSchoolStoreItemCategoryName());
				in.putExtra("AssignedItemPrice", model.getSalePrice());
				in.putExtra("AssignedItemQuantity", model.getSaleQuantity());
				activity.startActivity(in);
			}
		});
		return view;
	}
}
