package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.SchoolStoreCatItemDetailActivity;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Items of one vendor inside a kit category, nested in SchoolStoreCatVendorsAdapter's grid. Cells
 * use the same item layout as SchoolStoreVendorCatItemsAdapter. The price shows only when the
 * store settings stored "ShowItemPrice" as true (SchoolStoreHomeActivity).
 */
public class SchoolStoreKitItemsAdapter extends BaseAdapter {

	private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemsList = new ArrayList<SchoolStoreItemsVendorCatItemsModelClass>();
	private Context mContext;
	private Activity activity;
	private String from;
	private boolean isList;
	private int academicYearId;
	private boolean showItemPrice;

	private LayoutInflater inflater;
	private Typeface fontMuseo;
	private int pos;

	public SchoolStoreKitItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemsList, String from, boolean isList, int academicYearId) {
		mContext = context;
		this.activity = activity;
		this.itemsList = itemsList;
		this.from = from;
		this.isList = isList;
		this.academicYearId = academicYearId;

		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
		showItemPrice = Utility.getSharedPrefs(context).getBoolean("ShowItemPrice", false);
	}

	@Override
	public int getCount() {
		return itemsList.size();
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

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_school_store_vendor_cat_items, null);

			holder.mItemName = (TextView) convertView.findViewById(R.id.txv_item_name);
			holder.mItemPrice = (TextView) convertView.findViewById(R.id.txv_item_price);
			holder.mColor = (TextView) convertView.findViewById(R.id.txv_color);
			holder.mSize = (TextView) convertView.findViewById(R.id.txv_size);
			holder.mQuantity = (TextView) convertView.findViewById(R.id.txv_quantity);
			holder.mDescription = (TextView) convertView.findViewById(R.id.txv_description);
			holder.mIsLanguage = (TextView) convertView.findViewById(R.id.txv_is_language);
			holder.mBrand = (TextView) convertView.findViewById(R.id.txv_brand);
			holder.mImage = (ImageView) convertView.findViewById(R.id.img_item);
			holder.mImageRL = (RelativeLayout) convertView.findViewById(R.id.rl_img_item);

			holder.mItemName.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mItemPrice.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mColor.setTypeface(fontMuseo);
			holder.mSize.setTypeface(fontMuseo);
			holder.mQuantity.setTypeface(fontMuseo);
			holder.mDescription.setTypeface(fontMuseo);
			holder.mBrand.setTypeface(fontMuseo);
			holder.mIsLanguage.setTypeface(fontMuseo, Typeface.BOLD);

			// The item's picture opens its detail; the position comes from the tag set on bind.
			holder.mImageRL.setOnClickListener(new View.OnClickListener() {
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

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mImageRL.setTag(pos);
		SchoolStoreItemsVendorCatItemsModelClass model = itemsList.get(pos);
		// The model keeps this row's ImageView, and the image is loaded through it below.
		model.setmImage(holder.mImage);

		holder.mItemName.setText(model.getItemName());
		holder.mItemPrice.setText("Rs." + new DecimalFormat("##.##").format(model.getSalePrice()));

		holder.mQuantity.setText("Quantity: " + model.getSaleQuantity());

		if (model.isLanguage()) {
			holder.mIsLanguage.setVisibility(View.VISIBLE);
		} else {
			holder.mIsLanguage.setVisibility(View.GONE);
		}

		// Text fields count as absent when null, empty or the literal "null"; each branch sets
		// visibility because rows are recycled.
		String description = model.getItemDesctiption();

		if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {
			holder.mDescription.setVisibility(View.VISIBLE);
			holder.mDescription.setText(description);
		} else {
			holder.mDescription.setVisibility(View.GONE);
		}

		String brand = model.getBrand();

		if (brand != null && brand.length() > 0 && !brand.equalsIgnoreCase("null")) {
			holder.mBrand.setVisibility(View.VISIBLE);
			holder.mBrand.setText(brand);
		} else {
			holder.mBrand.setVisibility(View.GONE);
		}

		String color = model.getColour();
		if (color != null && color.length() > 0 && !color.equalsIgnoreCase("null") && !color.equalsIgnoreCase("0")) {
			holder.mColor.setVisibility(View.VISIBLE);
			holder.mColor.setText("Colour: " + color);
		} else {
			holder.mColor.setVisibility(View.GONE);
		}

		String size = model.getSize();
		// Size is shown only for gender-specific items.
		if (model.getIsGenderSpecific() == 1 && size != null && size.length() > 0 && !size.equalsIgnoreCase("null")) {
			holder.mSize.setVisibility(View.VISIBLE);
			holder.mSize.setText("Size: " + size);
		} else {
			holder.mSize.setVisibility(View.GONE);
		}

		String path = model.getImagePath();

		if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
			Glide.with(mContext).load(path).into(model.getmImage());
			model.getmImage().setVisibility(View.VISIBLE);
		} else {
			model.getmImage().setImageResource(R.drawable.noimage);
		}

		if (showItemPrice) {
			holder.mItemPrice.setVisibility(View.VISIBLE);
		} else {
			holder.mItemPrice.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView mItemName, mItemPrice, mColor, mSize, mQuantity, mDescription, mIsLanguage, mBrand;
		ImageView mImage;
		RelativeLayout mImageRL;
	}
}
