/*
 * Binds each AddressModel of the caller's list into a recycled list_item_address row, and stores
 * that model as the tag on the row's Edit, Delete and Deliver Here views. Those views' listeners
 * read the model back from the tag when clicked. Deleting goes through four steps in order: a
 * confirmation dialog, a network check in deleteAddress, then the DeleteAddress task, which runs
 * the SOAP call in the background. Its onPostExecute then updates the shared list, this adapter
 * and the list and no-data views on the UI thread.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.AddDeliveryAddressActivity;
import com.dalbenia.parentOrchids.model.AddressModel;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * The student's store delivery addresses. A row can be edited (AddDeliveryAddressActivity with its
 * "addressId") or deleted on the server; deleting the last one swaps the list for the no-address
 * layout. In the delivery flow (isAtDelivery) a row also offers "Deliver Here", which hands the
 * address id back to the screen that asked for it and closes the list.
 */
public class AddressAdapter extends BaseAdapter {

	private Context mContext;
	private Activity activity;
	/**
	 * The empty list is replaced by the constructor's argument, which is the caller's own list
	 * object, so a delete removes the entry from the caller's list as well.
	 */
	private ArrayList<AddressModel> addressList = new ArrayList<AddressModel>();
	/**
	 * This view and mNoDataRL are switched only when the last address has been deleted.
	 */
	private ListView mAddressList;
	private RelativeLayout mNoDataRL;
	/**
	 * Decides on every bind whether the Deliver Here action is shown.
	 */
	private boolean isAtDelivery;

	private LayoutInflater inflater;
	private Typeface fontMuseo;
	private SharedPreferences mSharedPref;
	/**
	 * One dialog per adapter, shown by each DeleteAddress task before its call and dismissed after
	 * it.
	 */
	private TransparentProgressDialog mProgressbar;

	public AddressAdapter(Context context, Activity activity, ArrayList<AddressModel> addressList, ListView mAddressList, RelativeLayout mNoDataRL, boolean isAtDelivery) {
		mContext = context;
		this.activity = activity;
		this.addressList = addressList;
		this.mAddressList = mAddressList;
		this.mNoDataRL = mNoDataRL;
		this.isAtDelivery = isAtDelivery;

		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
		mSharedPref = Utility.getSharedPrefs(context);
		mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	/**
	 * Returns null and a zero id; rows reach their model through the view tags and addressList
	 * instead.
	 */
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

			convertView = inflater.inflate(R.layout.list_item_address, null);

			holder.mTitle = (TextView) convertView.findViewById(R.id.txv_address_title);
			holder.mName = (TextView) convertView.findViewById(R.id.txv_name);
			holder.mAddress = (TextView) convertView.findViewById(R.id.txv_address);
			holder.mMobile = (TextView) convertView.findViewById(R.id.txv_mobile);
			holder.mDefault = (TextView) convertView.findViewById(R.id.txv_default);
			holder.mEdit = (TextView) convertView.findViewById(R.id.txv_edit);
			holder.mDelete = (TextView) convertView.findViewById(R.id.txv_delete);
			holder.mDeliverHere = (TextView) convertView.findViewById(R.id.txv_deliver_here);

			holder.mTitle.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mName.setTypeface(fontMuseo);
			holder.mAddress.setTypeface(fontMuseo);
			holder.mMobile.setTypeface(fontMuseo);
			holder.mDefault.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mEdit.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mDelete.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mDeliverHere.setTypeface(fontMuseo, Typeface.BOLD);

			// The listeners are attached once per inflated row and read the address from the
			// clicked view's tag, because a recycled row later shows another address.
			holder.mEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddressModel model = (AddressModel) view.getTag();
					Intent in = new Intent(activity, AddDeliveryAddressActivity.class);
					in.putExtra("addressId", model.getAddressId());
					activity.startActivity(in);
				}
			});

			holder.mDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Declared final so the Yes listener of the dialog can pass this model to
					// deleteAddress.
					final AddressModel model = (AddressModel) view.getTag();

					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage("Are you sure, you want to delete this address?")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									deleteAddress(model);
								}
							})
							.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							}).setCancelable(false);
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			});

			holder.mDeliverHere.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddressModel model = (AddressModel) view.getTag();
					Intent data = new Intent();
					data.putExtra("addressId", model.getAddressId());
					// The result is set before finish() so that it is delivered to the activity
					// that started this screen.
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position indexes addressList directly, so it must stay within getCount().
		AddressModel model = addressList.get(position);

		// Set on every bind, so a click acts on the address the row now shows.
		holder.mEdit.setTag(model);
		holder.mDelete.setTag(model);
		holder.mDeliverHere.setTag(model);

		setText(holder.mTitle, model.getAddressTitle());
		// The name parts are joined with spaces and missing parts are skipped: "Asha", null, "Rao"
		// gives "Asha Rao". If every part is missing the result is "", and setText then hides the
		// view.
		setText(holder.mName, join(" ", model.getFirstName(), model.getMiddleName(), model.getLastName()));
		// Example: "12 Main St", "", "Park", "560001" gives "12 Main St, Park, 560001", with no
		// empty slot and no trailing comma.
		setText(holder.mAddress, join(", ", model.getAddress1(), model.getAddress2(), model.getLocality(), model.getPincode()));
		setText(holder.mMobile, model.getMobile());

		// Only the value 1 marks the default address; any other value hides the label.
		if (model.getIsDefault() == 1) {
			holder.mDefault.setVisibility(View.VISIBLE);
		} else {
			holder.mDefault.setVisibility(View.GONE);
		}

		if (isAtDelivery) {
			holder.mDeliverHere.setVisibility(View.VISIBLE);
		} else {
			holder.mDeliverHere.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Shows the text, or hides the view when the text is null, empty or the literal "null". Both
	 * branches set visibility because rows are recycled.
	 */
	private void setText(TextView textView, String text) {
		// Null is checked first so that length() and equalsIgnoreCase never run on null. Unlike
		// join, this check does not trim, so a whitespace-only value counts as present and stays
		// visible.
		if (text != null && text.length() > 0 && !text.equalsIgnoreCase("null")) {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins the parts that are present (see setText) with the separator.
	 */
	private String join(String separator, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			// The separator goes in only before the second and later present parts, so the result
			// never starts with it or holds it twice in a row.
			if (part != null && part.trim().length() > 0 && !part.equalsIgnoreCase("null")) {
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(part.trim());
			}
		}
		return sb.toString();
	}

	private void deleteAddress(AddressModel model) {
		ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo() returns null when there is no active network, so the null test
		// must come first. All three checks must pass before the delete task starts.
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new DeleteAddress(model).execute();
		} else {
			// No task is started and the list is left unchanged.
			Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Deletes one address on the server. A "0" answer means it was not deleted; any other answer
	 * removes the row.
	 */
	public class DeleteAddress extends AsyncTask<String, String, String> {
		/**
		 * Written in doInBackground and read in onPostExecute. It stays null when the call throws.
		 */
		SoapObject soapObject;
		AddressModel model;

		public DeleteAddress(AddressModel model) {
			this.model = model;
		}

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// The enrollment id is kept as a string and defaults to "0". If it is not numeric,
				// parseInt throws, the exception is caught, soapObject stays null, and
				// onPostExecute shows the alert dialog.
				String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
				soapObject = SoapObjectProvider.DeleteSchoolStoreAddressById(mContext, Integer.parseInt(studentEnrollmentId), model.getAddressId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is unused; onPostExecute reads the soapObject field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			try {
				if (soapObject != null && soapObject.getProperty("DeleteSchoolStoreStudentAddressResult") != null) {
					String deleteResult = soapObject.getProperty("DeleteSchoolStoreStudentAddressResult").toString();
					if (!deleteResult.equals("0")) {
						// The model removed here is the one taken from the clicked row's tag, and
						// notifyDataSetChanged redraws the remaining rows.
						addressList.remove(model);
						notifyDataSetChanged();
						// The last address gone, the list gives way to the no-address layout.
						if (addressList.size() == 0) {
							mAddressList.setVisibility(View.GONE);
							mNoDataRL.setVisibility(View.VISIBLE);
						}
						Toast.makeText(mContext, "Deleted Successfully", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "Something went wrong, Try Again!!!", Toast.LENGTH_SHORT).show();
					}
				} else {
					// A missing response, or one without the result property, gets the generic
					// alert and changes no data.
					Utility.showAlertDialog(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Errors while reading the response fall back to the same alert as a missing
				// response.
				Utility.showAlertDialog(activity);
			}
		}
	}

	/**
	 * Static, so it holds no reference to the adapter. One instance is stored as each inflated
	 * row's tag.
	 */
	public static class ViewHolder {
		TextView mTitle, mName, mAddress, mMobile, mDefault, mEdit, mDelete, mDeliverHere;
	}
}
