/*
 * Feeds a list view with one row per parent concern, showing its date, reference number, category
 * and message, each parsed as HTML. Rows are inflated once and then recycled through a holder kept
 * in the row's tag. The shared pos field is set at the start of each getView call and used for the
 * rest of that call. Tapping a row's view-response text opens the concern details screen, with
 * every field of the chosen concern passed as an intent extra.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.ParentConcernsDetailsActivity;
import com.dalbenia.parentOrchids.model.ParentConcernsModelClass;

import java.util.ArrayList;

public class ParentConcernsAdapter extends BaseAdapter
{
	public Context mContext;
	public LayoutInflater inflater;
	ArrayList<ParentConcernsModelClass> concerns = new ArrayList<>();
	/**
	 * Loaded once in the constructor and reused for every row, so the font asset is not read again
	 * on each bind.
	 */
	Typeface mLatoFont;
	int pos;

	public ParentConcernsAdapter(Context context, ArrayList<ParentConcernsModelClass> concerns)
	{
		mContext = context;
		this.concerns = concerns;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLatoFont=Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
	}

	@Override
	public int getCount() {
		return concerns.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Holds the position only for the rest of this call; the click listener does not read it,
		// because by tap time it holds whatever row was bound last.
		pos = position;

		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_parent_concerns, null);

			holder.mDate = (TextView) convertView.findViewById(R.id.txv_date);
			holder.mReferenceNo = (TextView) convertView.findViewById(R.id.txv_reference_no);
			holder.mConcernCategory = (TextView) convertView.findViewById(R.id.txv_concern_category);
			holder.mConcernDetails = (TextView) convertView.findViewById(R.id.txv_details_of_concern);
			holder.mViewResponse = (TextView) convertView.findViewById(R.id.txv_view_details);

			holder.mDate.setTypeface(mLatoFont);
			holder.mReferenceNo.setTypeface(mLatoFont);
			holder.mConcernCategory.setTypeface(mLatoFont);
			holder.mConcernDetails.setTypeface(mLatoFont);
			holder.mViewResponse.setTypeface(mLatoFont, Typeface.BOLD);

			// Attached once per inflated row; since rows are recycled, the listener finds its
			// concern through the view's tag rather than through the position captured when the
			// row was first built.
			holder.mViewResponse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag is the Integer set during the latest bind, turned to text and parsed
					// back; for example, a row last bound at position 3 opens concerns.get(3).
					int index = Integer.parseInt(view.getTag().toString().trim());

					Intent in = new Intent(mContext, ParentConcernsDetailsActivity.class);
					// Needed when mContext is not an activity, since starting an activity from
					// such a context without this flag fails.
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("CreatedDate", concerns.get(index).getCreatedDate());
					in.putExtra("TicketNumber", concerns.get(index).getTicketNumber());
					in.putExtra("ServiceName", concerns.get(index).getServiceName());
					in.putExtra("Message", concerns.get(index).getMessage());
					in.putExtra("FileName", concerns.get(index).getFileName());
					in.putExtra("Remarks", concerns.get(index).getRemarks());
					in.putExtra("IsSatisfied", concerns.get(index).isSatisfied());
					in.putExtra("IsZonal", concerns.get(index).isZonal());
					in.putExtra("Status", concerns.get(index).getStatus());
					in.putExtra("ServiceRequestTicketId", concerns.get(index).getServiceRequestTicketId());
					mContext.startActivity(in);
				}
			});

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Refreshed on every bind, fresh or recycled, so the tag always matches the concern now
		// shown in this row.
		holder.mViewResponse.setTag(pos);

		holder.mDate.setText(Html.fromHtml(concerns.get(pos).getCreatedDate()));
		holder.mReferenceNo.setText(Html.fromHtml(concerns.get(pos).getTicketNumber()));
		holder.mConcernCategory.setText(Html.fromHtml(concerns.get(pos).getServiceName()));
		holder.mConcernDetails.setText(Html.fromHtml(concerns.get(pos).getMessage()));

		return convertView;
	}

	/**
	 * Caches the row's five text views so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder
	{
		TextView mDate, mReferenceNo, mConcernCategory, mConcernDetails, mViewResponse;
	}
}
