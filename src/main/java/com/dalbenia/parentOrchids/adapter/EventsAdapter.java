/*
 * Renders events as list rows with an HTML-formatted name, the created date as plain text, and a
 * download icon shown only when the event has a non-empty file path. Row views are recycled
 * through a ViewHolder kept in each row's tag. Each bind reads the item straight from the list by
 * position rather than through getItem.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.EventModelClass;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter {
	public Context mContext;
	public LayoutInflater inflater;
	ArrayList<EventModelClass> mList = new ArrayList<EventModelClass>();
	Typeface fontMuseo;

	public EventsAdapter(Context contxt, ArrayList<EventModelClass> list) {
		mContext = contxt;
		mList = list;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only the heading gets this font; the date keeps the typeface from the layout.
		fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
				"museo_sans_500.ttf");
	}

	@Override
	public int getCount() {
		return mList.size();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_events, null);
			holder.heading = (TextView) convertView
					.findViewById(R.id.heading_messages);
			holder.date = (TextView) convertView
					.findViewById(R.id.time_duration);
			holder.mFileStatusImage = (ImageView) convertView.findViewById(R.id.filestatus_image);
			holder.heading.setTypeface(fontMuseo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name goes through Html.fromHtml so markup in it renders as styled text, while the
		// date on the next line is shown as given.
		holder.heading.setText(Html.fromHtml(mList.get(position)
				.getEventName()));
		holder.date.setText(mList.get(position).getCreatedDate());
		holder.mFileStatusImage.setVisibility(View.VISIBLE);
		// Because rows are recycled, visibility is set in both branches; a row reused from an
		// event with a file would otherwise keep showing the icon.
		if (mList.get(position).getFilePath() != null && mList.get(position).getFilePath().length() > 0) {
			holder.mFileStatusImage.setVisibility(View.VISIBLE);
		} else {
			holder.mFileStatusImage.setVisibility(View.GONE);
		}
		holder.mFileStatusImage.setBackgroundResource(R.drawable.downloadnew);

		return convertView;
	}

	public static class ViewHolder {
		TextView heading;
		TextView date;
		ImageView mFileStatusImage;
	}

}
