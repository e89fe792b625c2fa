/*
 * Lists one row per academic year of school store kits, each row showing the year and then either
 * a message or a nested grid of kits. Rows are recycled through a holder stored in the view's tag.
 * The BuyKits callback given to the constructor is passed unchanged into each nested kit adapter.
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
import com.dalbenia.parentOrchids.activity.interfaces.BuyKits;
import com.dalbenia.parentOrchids.model.AcademicYearWiseKitsModel;
import com.dalbenia.parentOrchids.utils.MyGridView;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreAcademicYearWiseKitsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<AcademicYearWiseKitsModel> itemCatsList = new ArrayList<AcademicYearWiseKitsModel>();
	private BuyKits buyKits;
	private int pos;
	private Typeface fontMuseo;

	public SchoolStoreAcademicYearWiseKitsAdapter(Context context, ArrayList<AcademicYearWiseKitsModel> itemCatsList, BuyKits buyKits) {
		mContext = context;
		this.itemCatsList = itemCatsList;
		this.buyKits = buyKits;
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

		// Set at the start of each call and read later in the same call to pick the row's model.
		pos = position;

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_school_store_academic_year_wise_kits, null);
			holder.mAcademicYear = (TextView) convertView.findViewById(R.id.txv_academic_year);
			holder.mMessage = (TextView) convertView.findViewById(R.id.txv_message);
			holder.mKits = (MyGridView) convertView.findViewById(R.id.lst_kits);

			holder.mAcademicYear.setTypeface(fontMuseo, Typeface.BOLD);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		AcademicYearWiseKitsModel model = itemCatsList.get(pos);

		int status = model.getStatus();

		holder.mAcademicYear.setText(model.getAcademicYear());
		// Status 0 shows only the model's message and hides the grid; any other value, such as 1
		// or -1, hides the message and fills the grid.
		if (status == 0) {
			holder.mMessage.setText(model.getMessage());
			holder.mMessage.setVisibility(View.VISIBLE);
			holder.mKits.setVisibility(View.GONE);
		}
		else {
			holder.mMessage.setVisibility(View.GONE);
			holder.mKits.setVisibility(View.VISIBLE);

			// A new nested adapter is built on every bind, recycled rows included, carrying the
			// row's kits along with its academic year id and class id.
			KitWiseAdapter adapter = new KitWiseAdapter(mContext, model.getKits(), model.getAcademicYearId(), model.getClassId(), buyKits);
			holder.mKits.setAdapter(adapter);
		}
		return convertView;
	}

	/**
	 * Caches the row's views so recycled rows skip the lookups.
	 */
	public static class ViewHolder {
		TextView mAcademicYear;
		TextView mMessage;
		MyGridView mKits;
	}
}
