/*
 * Lists library books, showing each item's title and author in the Museo font. A row's views are
 * found once when it is inflated and kept in a ViewHolder on the view's tag, so recycled rows only
 * get their text set again.
 */
package com.dalbenia.parentOrchids.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.LibraryModelClass;

import java.util.ArrayList;

public class LibraryAdapter extends BaseAdapter {
	ArrayList<LibraryModelClass> mLibraryDetailsList = new ArrayList<LibraryModelClass>();
	public Context mContext;
	public LayoutInflater inflater;
	Typeface fontMuseo;

	public LibraryAdapter(Context contxt, ArrayList<LibraryModelClass> feeList) {
		mContext = contxt;
		// The caller's list is kept by reference, and getCount and getView read whatever it holds
		// at that moment.
		mLibraryDetailsList = feeList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
				"museo_sans_500.ttf");
	}

	@Override
	public int getCount() {
		return mLibraryDetailsList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned as the item, and getItemId also returns the position, so
		// item ids match row positions.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.list_item_library, null);
			holder.bookTitle = (TextView) view.findViewById(R.id.title_name);
			holder.author = (TextView) view.findViewById(R.id.author_name);
			holder.bookTitle.setTypeface(fontMuseo);
			holder.author.setTypeface(fontMuseo);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Each bind logs the title of the book shown in that row.
		Log.v("In GetView", mLibraryDetailsList.get(position).getBookTitle());
		holder.bookTitle.setText(mLibraryDetailsList.get(position)
				.getBookTitle());
		holder.author.setText(mLibraryDetailsList.get(position).getAuthor());
		return view;
	}

	/**
	 * Caches the text views of a library row; getView sets bookTitle and author on each bind.
	 */
	public static class ViewHolder {
		TextView author;
		TextView bookCondition;
		TextView dueDate;
		TextView returnDate;
		TextView bookTitle;
		TextView issueDate;

	}

}
