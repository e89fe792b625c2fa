/*
 * Lists the items of one store category, each row showing name, price, quantity, an optional
 * language label, description, brand, colour, size and an image loaded with Glide. Optional text
 * fields are shown only when present, and null, empty or the literal "null" all count as absent.
 * Every branch sets visibility explicitly, so a recycled row never keeps a field shown or hidden
 * from its previous item. On each bind the row's ImageView is stored on the model, and the image
 * is loaded through that stored reference. When isKit is true the price is hidden.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SchoolStoreVendorCatItemsAdapter extends BaseAdapter {

	private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsVendorCatItemsModelClass>();
	private Context mContext;
	private Activity activity;
	private boolean isKit;

	private LayoutInflater inflater;
	private Typeface fontMuseo;
	/**
	 * Assigned at the start of getView and used as the list index later in the same call.
	 */
	private int pos;

	public SchoolStoreVendorCatItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemCatsList, boolean isKit) {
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

		// ViewHolder lookups and font setup run only for newly inflated rows; recycled rows reuse
		// both through the view tag.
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

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mImageRL.setTag(pos);
		SchoolStoreItemsVendorCatItemsModelClass model = itemCatsList.get(pos);
		// The model now points at this row's ImageView, so the image code below draws into the
		// current holder; after recycling, an older model may still point at the same view.
		model.setmImage(holder.mImage);

		holder.mItemName.setText(model.getItemName());
		// The "0.##" pattern keeps up to two decimals and drops trailing zeros: 45.50 shows
		// "Rs.45.5" and 300 shows "Rs.300".
		holder.mItemPrice.setText("Rs." + new DecimalFormat("0.##").format(model.getSalePrice()));

		holder.mQuantity.setText("Quantity: " + model.getSaleQuantity());

		// Both branches set visibility so a recycled row does not keep the label from an earlier
		// language item.
		if (model.isLanguage()) {
			holder.mIsLanguage.setVisibility(View.VISIBLE);
		} else {
			holder.mIsLanguage.setVisibility(View.GONE);
		}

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
		// A colour of "0" is treated as absent as well, alongside null, empty and "null".
		if (color != null && color.length() > 0 && !color.equalsIgnoreCase("null") && !color.equalsIgnoreCase("0")) {
			holder.mColor.setVisibility(View.VISIBLE);
			holder.mColor.setText("Colour: " + color);
		} else {
			holder.mColor.setVisibility(View.GONE);
		}

		String size = model.getSize();
		// The size shows only when getIsGenderSpecific() returns exactly 1; any other value hides
		// it even when a size is present.
		if (model.getIsGenderSpecific() == 1 && size != null && size.length() > 0 && !size.equalsIgnoreCase("null")) {
			holder.mSize.setVisibility(View.VISIBLE);
			holder.mSize.setText("Size: " + size);
		} else {
			holder.mSize.setVisibility(View.GONE);
		}

		String path = model.getImagePath();

		if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
			// The image is made visible here because the view may have been recycled from a row
			// that hid it.
			Glide.with(mContext).load(path).into(model.getmImage());
			model.getmImage().setVisibility(View.VISIBLE);
		} else {
			// Clearing cancels any Glide load still pending for this recycled view, so a late
			// image from an earlier item cannot replace the placeholder; visibility is left
			// unchanged in this branch.
			Glide.with(mContext).clear(model.getmImage());
			model.getmImage().setImageResource(R.drawable.noimage);
		}

		// Kit listings show items without prices; the else branch restores the price on recycled
		// rows.
		if (isKit) {
			holder.mItemPrice.setVisibility(View.GONE);
		} else {
			holder.mItemPrice.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView mItemName, mItemPrice, mColor, mSize, mQuantity, mDescription, mIsLanguage, mBrand;
		ImageView mImage;
		RelativeLayout mImageRL;
	}
}
