/*
 * Shows a list of school store orders, one row each, with amount, date, payment mode, status,
 * receipt, kit name and delivery address, plus Pay Now, View Items, Track and Cancel actions. Each
 * action button carries its row position as a tag, refreshed on every bind, so listeners attached
 * once per inflated row always look up the order the row currently shows. One cancel dialog is
 * built in the constructor and shared by all rows. A row's Cancel button stores that order's sale
 * id in a field and shows the dialog. The dialog's confirm button then passes that id and a
 * non-empty reason to the CancelSchoolStoreOrder callback.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.MySchoolStoreOrdersItemsActivity;
import com.dalbenia.parentOrchids.activity.MySchoolStoreOrdersItemsToPayActivity;
import com.dalbenia.parentOrchids.activity.TrackOrderActivity;
import com.dalbenia.parentOrchids.adapter.interfaces.CancelSchoolStoreOrder;
import com.dalbenia.parentOrchids.model.MySchoolStoreOrdersModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MySchoolStoreOrdersAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's list itself rather
	 * than a copy.
	 */
	private ArrayList<MySchoolStoreOrdersModelClass> orderList = new ArrayList<MySchoolStoreOrdersModelClass>();
	private Context mContext;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Position of the row being bound by the current getView call; set at its start and used for
	 * the button tags and the model lookup.
	 */
	private int pos;
	private Typeface fontMuseo;
	/**
	 * Decides whether Pay Now appears on unpaid orders.
	 */
	private boolean hasPaymentGateways;
	private CancelSchoolStoreOrder cancelSchoolStoreOrder;
	private EditText mReason;
	/**
	 * Sale id of the row whose Cancel was tapped last; read when the dialog's confirm button is
	 * pressed.
	 */
	private int schoolStoreSaleId;
	/**
	 * Single dialog shared by every row, created once in the constructor.
	 */
	private Dialog mCancelDialog;

	public MySchoolStoreOrdersAdapter(Context context, Activity activity, ArrayList<MySchoolStoreOrdersModelClass> kitWiseList, boolean hasPaymentGateways, CancelSchoolStoreOrder cancelSchoolStoreOrder) {
		mContext = context;
		this.activity = activity;
		this.orderList = kitWiseList;
		this.hasPaymentGateways = hasPaymentGateways;
		this.cancelSchoolStoreOrder = cancelSchoolStoreOrder;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
		// The dialog is built here, before any row exists, so the activity passed in must be able
		// to host a Dialog.
		createCancelOrder();
	}

	/**
	 * Wires the dialog's close image to dismiss it and its confirm button to validate the reason
	 * and call the cancel callback.
	 */
	private void createCancelOrder(){
		mCancelDialog = new Dialog(activity);
		mCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mCancelDialog.setContentView(R.layout.dialog_cancel_order);
		mCancelDialog.setCancelable(true);
		ImageView mClose = (ImageView) mCancelDialog.findViewById(R.id.img_close);
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCancelDialog != null && mCancelDialog.isShowing()){
					mCancelDialog.dismiss();
				}
			}
		});

		mReason = (EditText) mCancelDialog.findViewById(R.id.edt_comment);
		TextView mCancelOrder = (TextView) mCancelDialog.findViewById(R.id.txv_cancel);
		mCancelOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String reason = mReason.getText().toString().trim();
				// The reason is trimmed first, so a whitespace-only entry counts as empty, shows
				// the toast and leaves the dialog open.
				if (reason.length() > 0) {
					if (mCancelDialog != null && mCancelDialog.isShowing()) {
						mCancelDialog.dismiss();
					}
					// The dialog is dismissed before the callback runs, and the callback gets the
					// sale id stored by the row's Cancel button.
					cancelSchoolStoreOrder.cancelSchoolStoreOrder(schoolStoreSaleId,reason);
				}else{
					Toast.makeText(mContext,"Please enter reason",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		final ViewHolder holder;
		pos = position;

		// Listeners are attached only when a row view is first inflated; recycled views keep them
		// and rely on the tags set further down.
		if(convertview==null){
			holder = new ViewHolder();
			convertview = inflater.inflate(R.layout.list_item_my_orders, null);
			holder.mTransactionId  = (TextView)convertview.findViewById(R.id.txv_transaction_id);
			holder.mAmount  = (TextView)convertview.findViewById(R.id.txv_amount);
			holder.mDate  = (TextView)convertview.findViewById(R.id.txv_date);
			holder.mPaymentMode  = (TextView)convertview.findViewById(R.id.txv_payment_mode);
			holder.mPayNow = (TextView) convertview.findViewById(R.id.txv_pay_now);
			holder.mViewItems  = (TextView)convertview.findViewById(R.id.txv_view_items);
			holder.mCancelOrder  = (TextView)convertview.findViewById(R.id.txv_cancel_order);
			holder.mOrderStatus  = (TextView)convertview.findViewById(R.id.txv_status);
			holder.mReceiptNo = (TextView) convertview.findViewById(R.id.txv_receipt_no);
			holder.mKitName = (TextView) convertview.findViewById(R.id.txv_kit_name);
			holder.mDeliveryAddressHeader = (TextView) convertview.findViewById(R.id.txv_delivery_address_header);
			holder.mAddressTitle = (TextView) convertview.findViewById(R.id.txv_address_title);
			holder.mobileNo = (TextView) convertview.findViewById(R.id.txv_personmobile);
			holder.address = (TextView) convertview.findViewById(R.id.txv_address);
			holder.nearestAddress = (TextView) convertview.findViewById(R.id.txv_nearest_locality);
			holder.mTrackOrder = (TextView) convertview.findViewById(R.id.txv_track);

			holder.mTransactionId.setTypeface(fontMuseo,Typeface.BOLD);
			holder.mAmount.setTypeface(fontMuseo);
			holder.mDate.setTypeface(fontMuseo);
			holder.mPaymentMode.setTypeface(fontMuseo);
			holder.mOrderStatus.setTypeface(fontMuseo);
			holder.mReceiptNo.setTypeface(fontMuseo);
			holder.mKitName.setTypeface(fontMuseo);
			holder.mPayNow.setTypeface(fontMuseo,Typeface.BOLD);
			holder.mTrackOrder.setTypeface(fontMuseo,Typeface.BOLD);
			holder.mCancelOrder.setTypeface(fontMuseo,Typeface.BOLD);
			holder.mViewItems.setTypeface(fontMuseo,Typeface.BOLD);
			holder.mDeliveryAddressHeader.setTypeface(fontMuseo,Typeface.BOLD);
			holder.mAddressTitle.setTypeface(fontMuseo);
			holder.mobileNo.setTypeface(fontMuseo);
			holder.address.setTypeface(fontMuseo);
			holder.nearestAddress.setTypeface(fontMuseo);
			holder.mCancelOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag is the Integer set during binding; toString and parseInt turn it
					// back into the row index.
					int position = Integer.parseInt(view.getTag().toString().trim());
					MySchoolStoreOrdersModelClass order = orderList.get(position);
					// Clears text left from an earlier cancel so each order starts with an empty
					// reason.
					mReason.setText("");
					if (mCancelDialog != null && !mCancelDialog.isShowing()) {
						mCancelDialog.show();
					}
					// Stored after show() because show() does not block; the confirm click that
					// reads it can only come after the user types a reason.
					schoolStoreSaleId = order.getSchoolStoreSaleId();
				}
			});
			holder.mPayNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = Integer.parseInt(view.getTag().toString().trim());
					MySchoolStoreOrdersModelClass order = orderList.get(position);
					Intent in = new Intent(mContext,MySchoolStoreOrdersItemsToPayActivity.class);
					// NEW_TASK lets startActivity work when mContext is not an Activity context.
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("TransactionId",order.getTransactionId());
					// The academic year id is sent as a String, while the other ids are put as
					// their own types.
					in.putExtra("AcademicYearId",String.valueOf(order.getAcademicYearId()));
					in.putExtra("SaleTotal",order.getSaleTotal());
					in.putExtra("DeliveryCharges",order.getDeliveryCharges());
					in.putExtra("DeliveryChargesDisplayName",order.getDeliveryChargesDisplayName());
					in.putExtra("SchoolStoreSaleId",order.getSchoolStoreSaleId());
					in.putExtra("Date",order.getDate());
					in.putExtra("IsKit",order.isKit());
					mContext.startActivity(in);
				}
			});


			holder.mViewItems.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = Integer.parseInt(view.getTag().toString().trim());
					MySchoolStoreOrdersModelClass order = orderList.get(position);
					Intent in = new Intent(mContext, MySchoolStoreOrdersItemsActivity.class);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("TransactionId", order.getTransactionId());
					in.putExtra("ReceiptNo", order.getReceiptNo());
					in.putExtra("PaidDate", order.getPaidDate());
					in.putExtra("SaleTotal", order.getSaleTotal());
					in.putExtra("DeliveryCharges",order.getDeliveryCharges());
					in.putExtra("SchoolStoreSaleId", order.getSchoolStoreSaleId());
					in.putExtra("Date",order.getDate());
					// Orders opened from this button are always marked as paid.
					in.putExtra("IsPaid",true);
					in.putExtra("IsKit",order.isKit());
					mContext.startActivity(in);
				}
			});

			holder.mTrackOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = Integer.parseInt(view.getTag().toString().trim());
					MySchoolStoreOrdersModelClass order = orderList.get(position);
					Intent in = new Intent(mContext, TrackOrderActivity.class);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("TransactionId", order.getTransactionId());
					in.putExtra("SchoolStoreSaleId", order.getSchoolStoreSaleId());
					mContext.startActivity(in);
				}
			});

			convertview.setTag(holder);
		}else{
			holder = (ViewHolder) convertview.getTag();
		}

		// Tags are reset on every bind, including recycled views, so each button points at the row
		// now shown.
		holder.mPayNow.setTag(pos);
		holder.mViewItems.setTag(pos);
		holder.mCancelOrder.setTag(pos);
		holder.mTrackOrder.setTag(pos);

		MySchoolStoreOrdersModelClass model = orderList.get(pos);

		holder.mTransactionId.setText(model.getTransactionId());
		// The pattern prints at most two decimals and drops trailing zeros: 1250.5 shows
		// "Rs.1250.5" and 1250.0 shows "Rs.1250".
		holder.mAmount.setText("Rs."+new DecimalFormat("##.##").format(model.getSaleTotal()));
		holder.mDate.setText(model.getDate());
		// Null, empty and the literal text "null" are all treated as missing here and in the
		// checks below.
		if (model.getPaymentTypeText()!=null && model.getPaymentTypeText().length()>0 && !model.getPaymentTypeText().equalsIgnoreCase("null")){
			holder.mPaymentMode.setVisibility(View.VISIBLE);
			holder.mPaymentMode.setText(model.getPaymentTypeText());
			// Cash on delivery replaces any payment text, and it is still shown when the payment
			// text is missing.
			if (model.isCashDelivery()){
				holder.mPaymentMode.setText("Cash On Delivery");
			}
		}else {
			holder.mPaymentMode.setVisibility(View.GONE);
			if (model.isCashDelivery()){
				holder.mPaymentMode.setText("Cash On Delivery");
				holder.mPaymentMode.setVisibility(View.VISIBLE);
			}
		}

		int orderStatusId = model.getOrderStatusId();
		// A status id above zero is a live order; zero or less shows "Cancelled" and hides both
		// Pay Now and Cancel.
		if (orderStatusId > 0){
			if (model.getOrderStatus()!=null && model.getOrderStatus().length()>0 && !model.getOrderStatus().equalsIgnoreCase("null")){
				holder.mOrderStatus.setVisibility(View.VISIBLE);
				holder.mOrderStatus.setText(model.getOrderStatus());
				// Unpaid orders that are not cash on delivery get a suffix: status "X" becomes "X
				// / Payment Pending".
				if (model.getPaymentModeId() == 0 && !model.isCashDelivery()){
					holder.mOrderStatus.setText(model.getOrderStatus() + " / Payment Pending");
				}
			}else {
				holder.mOrderStatus.setVisibility(View.GONE);
			}
			// A payment mode id of 0 keeps Cancel visible; Pay Now appears only when payment
			// gateways are available.
			if (model.getPaymentModeId()==0){
				if (hasPaymentGateways){
					holder.mPayNow.setVisibility(View.VISIBLE);
				}else{
					holder.mPayNow.setVisibility(View.GONE);
				}
				holder.mCancelOrder.setVisibility(View.VISIBLE);
			}else{
				holder.mCancelOrder.setVisibility(View.GONE);
				holder.mPayNow.setVisibility(View.GONE);
			}
		}else {
			holder.mOrderStatus.setVisibility(View.VISIBLE);
			holder.mOrderStatus.setText("Cancelled");
			holder.mCancelOrder.setVisibility(View.GONE);
			holder.mPayNow.setVisibility(View.GONE);
		}

		// Track appears only when the order has a waybill.
		if (model.getWaybill()!=null && model.getWaybill().length()>0 && !model.getWaybill().equalsIgnoreCase("null")){
			holder.mTrackOrder.setVisibility(View.VISIBLE);
		}else{
			holder.mTrackOrder.setVisibility(View.GONE);
		}

		if (model.getReceiptNo()!=null && model.getReceiptNo().length()>0 && !model.getReceiptNo().equalsIgnoreCase("null")){
			holder.mReceiptNo.setVisibility(View.VISIBLE);
			holder.mReceiptNo.setText(model.getReceiptNo());
		}else {
			holder.mReceiptNo.setVisibility(View.GONE);
		}

		// Kit name is shown only for kit orders that have a name.
		if (model.isKit()){
			if (model.getKitName()!=null && model.getKitName().length()>0 && !model.getKitName().equalsIgnoreCase("null")){
				holder.mKitName.setVisibility(View.VISIBLE);
				holder.mKitName.setText(model.getKitName());
			}else {
				holder.mKitName.setVisibility(View.GONE);
			}
		}else {
			holder.mKitName.setVisibility(View.GONE);
		}

		String addressTitle = model.getAddressTitle();
		String nearestLocation = model.getSelectedLocality();
		String address1 = model.getAddress1();
		String address2 = model.getAddress2();
		String name = model.getFirstName()+" "+model.getLastName();
		String mobileNo = model.getMobileNo();
		if (addressTitle!=null && addressTitle.length()>0 && !addressTitle.equalsIgnoreCase("null")){
			holder.mAddressTitle.setText(addressTitle);
			holder.mAddressTitle.setVisibility(View.VISIBLE);
		}else {
			// The text is cleared as well as hidden.
			holder.mAddressTitle.setText("");
			holder.mAddressTitle.setVisibility(View.GONE);
		}
		if (mobileNo!=null && mobileNo.length()>0 && !mobileNo.equalsIgnoreCase("null")){
			// Shown as the full name, " - ", then the mobile number.
			holder.mobileNo.setText(name+" - "+mobileNo);
			holder.mobileNo.setVisibility(View.VISIBLE);
		}else{
			holder.mobileNo.setVisibility(View.GONE);
		}
		if (nearestLocation!=null && nearestLocation.length()>0 && !nearestLocation.equalsIgnoreCase("null")){
			// The locality is cut at its first comma, so "Sector 5, Town" shows "Sector 5"; the
			// delivery address header appears only with a locality.
			if (nearestLocation.indexOf(",") > -1) {
				nearestLocation = nearestLocation.substring(0,nearestLocation.indexOf(","));
			}
			holder.nearestAddress.setText(nearestLocation);
			holder.nearestAddress.setVisibility(View.VISIBLE);
			holder.mDeliveryAddressHeader.setVisibility(View.VISIBLE);
		}else{
			holder.nearestAddress.setVisibility(View.GONE);
			holder.mDeliveryAddressHeader.setVisibility(View.GONE);
		}
		if (address1!=null && address1.length()>0 && !address1.equalsIgnoreCase("null")){
			String address = address1;
			// The second address line is added only after a present first line, joined by ", ".
			if (address2!=null && address2.length()>0 && !address2.equalsIgnoreCase("null")) {
				address = address1+", "+address2;
			}
			holder.address.setText(address);
			holder.address.setVisibility(View.VISIBLE);
		}else {
			holder.address.setVisibility(View.GONE);
		}

		return convertview;
	}

	/**
	 * Caches a row's views; stored as the row view's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView mTransactionId;
		TextView mAmount;
		TextView mDate;
		TextView mPaymentMode;
		TextView mPayNow;
		TextView mViewItems;
		TextView mCancelOrder;
		TextView mOrderStatus;
		TextView mReceiptNo;
		TextView mTrackOrder;
		TextView mKitName;
		TextView mDeliveryAddressHeader;
		TextView mAddressTitle;
		TextView mobileNo;
		TextView address;
		TextView nearestAddress;
	}

}
