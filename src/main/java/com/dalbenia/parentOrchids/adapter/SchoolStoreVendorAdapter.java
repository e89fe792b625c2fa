/*
 * Shows a list of school store vendors, one row per vendor, with the vendor name, a formatted
 * invoice amount and a nested non-scrolling list of that vendor's categories. Each category row in
 * turn nests its items through SchoolStoreVendorCatsAdapter and SchoolStoreVendorCatItemsAdapter,
 * and the isKit flag is passed down through both levels. Rows are recycled through a ViewHolder
 * kept in the row's tag. The pay-now click reads the row index from the button's tag and builds a
 * one-element JSON payment array from that vendor's model. It then starts
 * SelectPaymentGateWayActivity with that array plus the transaction and academic-year ids given to
 * the constructor.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.SelectPaymentGateWayActivity;
import com.dalbenia.parentOrchids.model.SchoolStoreItemsVendorsModelClass;
import com.dalbenia.parentOrchids.utils.NonScrollListView;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolStoreVendorAdapter extends BaseAdapter {

	/**
	 * The initializer is replaced by the constructor argument, so the list is the caller's own
	 * instance and a null argument would fail in getCount.
	 */
	private ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList = new ArrayList<SchoolStoreItemsVendorsModelClass>();
	private Context mContext;
	private Activity activity;
	private boolean isKit;

	private LayoutInflater inflater;
	private Typeface fontMuseo;
	/**
	 * Set at the top of every getView call and read later in that same call; the click handler
	 * does not use it and takes its index from the button tag instead.
	 */
	private int pos;
	private String transactionId, academicYearId = "0";

	public SchoolStoreVendorAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList, boolean isKit, String transactionId, String academicYearId) {
		mContext = context;
		this.activity = activity;
		this.itemVendorsList = itemVendorsList;
		this.isKit = isKit;
		this.transactionId = transactionId;
		this.academicYearId = academicYearId;

		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
	}

	@Override
	public int getCount() {
		return itemVendorsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position yields null here and 0 from getItemId, so code needing a vendor must read
		// itemVendorsList directly.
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

		// A listener is attached only when a row view is first created, so it cannot capture a
		// position; a recycled view serves many positions, and the handler reads the current one
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_school_store_vendors, null);

			holder.mVendorName = (TextView) convertView.findViewById(R.id.txv_vendor_name);
			holder.mInvoiceAmount = (TextView) convertView.findViewById(R.id.txv_invoice_amount);
			holder.mPayNow = (TextView) convertView.findViewById(R.id.txv_pay_now);
			holder.mPaymentMode = (TextView) convertView.findViewById(R.id.txv_payment_mode);
			holder.mItemsList = (NonScrollListView) convertView.findViewById(R.id.lst_item);

			holder.mVendorName.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mInvoiceAmount.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mPayNow.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mPaymentMode.setTypeface(fontMuseo, Typeface.BOLD);

			holder.mPayNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag holds the Integer set on each bind, so toString then parseInt turns
					// it back into the index: a tag of 3 gives "3", then 3.
					int index = Integer.parseInt(v.getTag().toString().trim());
					SchoolStoreItemsVendorsModelClass model = itemVendorsList.get(index);

					JSONArray jsonarray = new JSONArray();

					// If any put throws, the stack trace is printed and jsonObj is never added, so
					// the activity still starts, with "[]" as the array.
					try {
						JSONObject jsonObj = new JSONObject();
						// The sale id goes out as AssignFeeTypeID and the payment id as
						// FeeInstallmentID; the fine, quantity, grouping and misc-detail fields
						// are fixed at 0.
						jsonObj.put("FeeAccountID", model.getFeeAccountId());
						jsonObj.put("PaidAmount", model.getTotalSaleAmount());
						jsonObj.put("FineAmount", 0);
						jsonObj.put("PaymentTypeID", 12);
						jsonObj.put("AssignFeeTypeID", model.getSchoolStoreSaleId());
						jsonObj.put("FeeInstallmentID", model.getSchoolStorePaymentId());
						jsonObj.put("Quantity", 0);
						jsonObj.put("IsGroupWise", 0);
						jsonObj.put("StudentMiscFeeDetailsID", 0);

						jsonarray.put(jsonObj);
					} catch (Exception e) {
						e.printStackTrace();
					}

					Intent intent = new Intent(mContext, SelectPaymentGateWayActivity.class);
					// Needed because mContext may not be an Activity, and starting an activity
					// from a non-activity context requires a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("AcademicYearId", String.valueOf(academicYearId));
					intent.putExtra("transactionId", transactionId);
					intent.putExtra("jsonarray", jsonarray.toString());
					intent.putExtra("array", "[]");
					// The amount is passed through String.valueOf, not through the "0.##" format
					// shown in the row, so the two texts can differ.
					intent.putExtra("payingAmount", String.valueOf(model.getTotalSaleAmount()));
					mContext.startActivity(intent);
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Refreshed on every bind because a recycled button may have last been tagged with a
		// different row's index.
		holder.mPayNow.setTag(pos);
		SchoolStoreItemsVendorsModelClass model = itemVendorsList.get(pos);

		// A null value, an empty one or the literal text "null" in any case hides the name rather
		// than showing it.
		if (model.getVendorName() != null && model.getVendorName().length() > 0 && !model.getVendorName().equalsIgnoreCase("null")) {
			holder.mVendorName.setText(model.getVendorName());
			holder.mVendorName.setVisibility(View.VISIBLE);
		} else {
			holder.mVendorName.setVisibility(View.GONE);
		}

		// "0.##" keeps at most two decimals and drops trailing zeros: 1250.0 shows "Rs.1250",
		// 99.999 shows "Rs.100" and 12.346 shows "Rs.12.35".
		holder.mInvoiceAmount.setText("Rs." + new DecimalFormat("0.##").format(model.getTotalSaleAmount()));

		// These run after the amount text is set, so on every bind the amount, pay-now and
		// payment-mode views end up hidden.
		holder.mPayNow.setVisibility(View.GONE);
		holder.mPaymentMode.setVisibility(View.GONE);
		holder.mInvoiceAmount.setVisibility(View.GONE);

		// A fresh category adapter is built on every bind, so the nested list always matches the
		// vendor now at this position.
		SchoolStoreVendorCatsAdapter adapter = new SchoolStoreVendorCatsAdapter(mContext, activity, model.getSchoolStoreItemVendorCats(), isKit);
		holder.mItemsList.setAdapter(adapter);

		return convertView;
	}

	public static class ViewHolder {
		TextView mVendorName, mInvoiceAmount, mPayNow, mPaymentMode;
		NonScrollListView mItemsList;
	}
}
