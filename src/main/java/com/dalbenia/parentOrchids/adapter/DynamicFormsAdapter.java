/*
 * Shows one list row per form entry, with its name, its creation date and, when present, the date
 * it was filled, plus either a fill link or a view link depending on whether the entry is marked
 * filled. Rows are recycled through a holder kept in the row's tag. The two link listeners are
 * attached once per inflated row and read the position from the link's own tag, which getView
 * refreshes on every bind, so a recycled row opens the entry it currently shows. A tap starts the
 * fill or view screen, passing the entry's id, name and disclaimer or entry date.
 */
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
import com.dalbenia.parentOrchids.activity.FillDynamicFormActivity;
import com.dalbenia.parentOrchids.activity.ViewDynamicFormActivity;
import com.dalbenia.parentOrchids.model.DynamicFormsModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class DynamicFormsAdapter extends BaseAdapter {

	public Context mContext;
	public LayoutInflater inflater;
	ArrayList<DynamicFormsModelClass> formList = new ArrayList<DynamicFormsModelClass>();
	Typeface fontMuseo;

	// Constructor
	public DynamicFormsAdapter(Context context, ArrayList<DynamicFormsModelClass> formList) {
		this.mContext = context;
		// The caller's list reference is kept rather than copied, so later changes to that list
		// are what getCount and getView see.
		this.formList = formList;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Loaded once here and shared by every row instead of being read from assets on each bind.
	    fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
	}

	@Override
	public int getCount() {
		return formList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	/**
	 * View Holder
	 *
	 */
	public static class ViewHolder {
		TextView mFormName;
		TextView mCreatedDate;
		TextView mEntryDate;
		TextView mFillForm;
		TextView mViewForm;
	}

	/**
	 * Inflating and assign the elements
	 *
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder and listeners are built; otherwise the holder saved in the tag is reused.
		if (convertView == null) {

			// Assigning Elements
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_dynamic_forms, null);
			holder.mFormName = (TextView) convertView.findViewById(R.id.txv_form_name);
			holder.mCreatedDate = (TextView) convertView.findViewById(R.id.txv_date);
			holder.mEntryDate = (TextView) convertView.findViewById(R.id.txv_entry_date);
			holder.mFillForm = (TextView) convertView.findViewById(R.id.txv_fill_form);
			holder.mViewForm = (TextView) convertView.findViewById(R.id.txv_view_form);
			holder.mFormName.setTypeface(fontMuseo);
			holder.mCreatedDate.setTypeface(fontMuseo);
			holder.mEntryDate.setTypeface(fontMuseo);
			holder.mFillForm.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mViewForm.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mFillForm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The position comes from the tag refreshed on each bind, not from the getView
					// parameter captured when the listener was made, which would be stale once the
					// row is recycled.
					int pos = (Integer) view.getTag();
					DynamicFormsModelClass model = formList.get(pos);
					Intent in = new Intent(mContext, FillDynamicFormActivity.class);
					// The new-task flag lets startActivity work when mContext is not an Activity.
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("FormId", model.getFormId());
					in.putExtra("FormName", model.getFormName());
					in.putExtra("Disclaimer", model.getDisclaimer());
					mContext.startActivity(in);
				}
			});
			holder.mViewForm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					int pos = (Integer) view.getTag();
					DynamicFormsModelClass model = formList.get(pos);
					Intent in = new Intent(mContext, ViewDynamicFormActivity.class);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("FormId", model.getFormId());
					in.putExtra("FormName", model.getFormName());
					in.putExtra("EntryDate", model.getEntryDate());
					mContext.startActivity(in);
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both links are retagged on every bind, whether the row is new or recycled, because the
		// listeners depend on these tags.
		holder.mFillForm.setTag(position);
		holder.mViewForm.setTag(position);
		
		// Assigning values to the elements
		holder.mFormName.setText(Utility.fromHtml(formList.get(position).getFormName()));
		holder.mCreatedDate.setText(Utility.fromHtml(formList.get(position).getCreatedDate()));
		String date = formList.get(position).getEntryDate();
		// Null, empty and the literal text "null" in any case all count as no date and hide the
		// line; a date such as "12/03" shows as "Form filled on 12/03".
		if(date != null && date.length() > 0 && !date.equalsIgnoreCase("null")){
			holder.mEntryDate.setText("Form filled on " + Utility.fromHtml(date));
			holder.mEntryDate.setVisibility(View.VISIBLE);
		}else{
			holder.mEntryDate.setVisibility(View.GONE);
		}
		// Only the value 1 counts as filled and shows the view link; any other value, such as 0 or
		// 2, shows the fill link instead.
		if(formList.get(position).getIsFilled() == 1){
			holder.mFillForm.setVisibility(View.GONE);
			holder.mViewForm.setVisibility(View.VISIBLE);
		}else{
			holder.mFillForm.setVisibility(View.VISIBLE);
			holder.mViewForm.setVisibility(View.GONE);
		}

		return convertView;
	}
	
}
