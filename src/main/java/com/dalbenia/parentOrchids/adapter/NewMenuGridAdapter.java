/*
 * Shows menu entries as grid tiles, each with a title and an icon loaded through Glide or a
 * placeholder image. Tapping a tile passes its MenuModelClass to the MoveToMenu callback. The
 * click listener is attached once when a tile is inflated and reads the model from the tile
 * layout's tag, which is reset on every bind so recycled tiles dispatch the menu they now show.
 * showCount maps a menu title to a counter in shared preferences and shows a badge when that
 * counter is positive.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.interfaces.MoveToMenu;
import com.dalbenia.parentOrchids.model.MenuModelClass;

import java.util.ArrayList;

public class NewMenuGridAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	/**
	 * Preferences holding the per-section counters read by showCount.
	 */
	SharedPreferences mSharedPref;
	private Context context;
	private Activity activity;
	private Typeface fontMuseo;
	private ArrayList<MenuModelClass> menus;
	private MoveToMenu moveToMenu;
	int primaryColor;

	public NewMenuGridAdapter(Context context, Activity activity,
							  ArrayList<MenuModelClass> menus, MoveToMenu moveToMenu) {
		this.context = context;
		this.activity = activity;
		this.menus = menus;
		this.moveToMenu = moveToMenu;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Font from the app's assets, applied to every tile title.
		fontMuseo = Typeface.createFromAsset(context.getAssets(),
				"Roboto-Regular.ttf");
		mSharedPref = context.getSharedPreferences("",
				Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return menus.size();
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

		// A new tile is inflated and given its listener only here; recycled tiles reuse both.
		if (convertview == null) {
			holder = new ViewHolder();

			convertview = inflater.inflate(R.layout.new_custom_grid, null);

			holder.title = (TextView) convertview
					.findViewById(R.id.grid_item_label);
			holder.imageView = (ImageView) convertview
					.findViewById(R.id.grid_item_image);
			holder.mMainLL = (RelativeLayout) convertview.findViewById(R.id.main_ll);
			holder.notificationBadgeCountTv = (TextView) convertview.findViewById(R.id.badge_notification_tv);

			holder.title.setTypeface(fontMuseo);
			holder.mMainLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is the MenuModelClass set during the latest bind.
					MenuModelClass menu = (MenuModelClass) v.getTag();
					moveToMenu.moveToMenu(menu);
				}
			});

			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		// Reset on every bind so a recycled tile reports the right menu on click.
		holder.mMainLL.setTag(menus.get(position));

		holder.title.setText(menus.get(position).getMenuTitle());
		String path = menus.get(position).getIconURL();
		// Null, empty and the text "null" all count as no icon.
		if (path!=null && path.length()>0 && !path.equalsIgnoreCase("null")) {
			Glide.with(context).load(path).into(holder.imageView);
		}else {
			// Clearing cancels any Glide load still pending from the view's earlier use, so it
			// cannot replace the placeholder set next.
			Glide.with(context).clear(holder.imageView);
			holder.imageView.setImageResource(R.drawable.noimage);
		}
		return convertview;
	}

	/**
	 * Lowercases the title and checks keywords in a fixed order, so the first match picks the key;
	 * "gallery" must match the whole title, the rest only need to appear in it. For
	 * "Announcements" with a stored count of 3, the badge shows "3"; a missing key reads as 0,
	 * which hides both the layout and the text.
	 */
	private void showCount(LinearLayout layout,TextView countTV, String menuTitle) {
		menuTitle = menuTitle.toLowerCase();
		if (menuTitle.contains("announcements")) {
			int count = mSharedPref.getInt("Announcement", 0);
			if (count > 0) {
				layout.setVisibility(View.VISIBLE);
				countTV.setVisibility(View.VISIBLE);
				countTV.setText(count+"");
			} else {
				countTV.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
			}
		} else if (menuTitle.contains("classdiary")) {
			int count = mSharedPref.getInt("Diary", 0);
			if (count > 0) {
				layout.setVisibility(View.VISIBLE);
				countTV.setVisibility(View.VISIBLE);
				countTV.setText(count+"");
			} else {
				countTV.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
			}
		} else if (menuTitle.equalsIgnoreCase("gallery")) {
			int count = mSharedPref.getInt("Event", 0);
			if (count > 0) {
				layout.setVisibility(View.VISIBLE);
				countTV.setVisibility(View.VISIBLE);
				countTV.setText(count+"");
			} else {
				countTV.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
			}
		} else if (menuTitle.contains("messages")) {
			int count = mSharedPref.getInt("Message", 0);

			if (count > 0) {
				layout.setVisibility(View.VISIBLE);
				countTV.setVisibility(View.VISIBLE);
				countTV.setText(count+"");
			} else {
				layout.setVisibility(View.GONE);
				countTV.setVisibility(View.GONE);
			}
		} else if (menuTitle.contains("assignment")) {
			int count = mSharedPref.getInt("Assignments", 0);
			if (count > 0) {
				countTV.setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);
				countTV.setText(count+"");
			} else {
				countTV.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
			}
		} else if (menuTitle.contains("transport")) {
			int count = mSharedPref.getInt("Transport", 0);
			if (count > 0) {
				countTV.setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);
				countTV.setText(count+"");
			} else {
				countTV.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Caches a tile's views; stored as the tile view's tag.
	 */
	public static class ViewHolder {
		TextView title;
		ImageView imageView;
		RelativeLayout mMainLL;
		TextView notificationBadgeCountTv;
	}

}
