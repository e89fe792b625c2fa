package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.MenuModelClass;

import java.util.ArrayList;

/**
 * Grid of menu tiles for the home screen. Unlike NewMenuGridAdapter it sets no click listener on
 * the tile: the grid's own item click (MenuHomeActivity) opens the menu.
 */
public class MenuGridAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	private Activity activity;
	private Typeface fontMuseo;
	private ArrayList<MenuModelClass> menus;

	public MenuGridAdapter(Activity activity, ArrayList<MenuModelClass> menus) {
		this.activity = activity;
		this.menus = menus;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Typeface.createFromAsset(activity.getAssets(),
				"Roboto-Regular.ttf");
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

		if (convertview == null) {
			holder = new ViewHolder();

			convertview = inflater.inflate(R.layout.new_custom_grid, null);

			holder.title = (TextView) convertview
					.findViewById(R.id.grid_item_label);
			holder.imageView = (ImageView) convertview
					.findViewById(R.id.grid_item_image);

			holder.title.setTypeface(fontMuseo);

			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		holder.title.setText(menus.get(position).getMenuTitle());
		String path = menus.get(position).getIconURL();
		// A missing, empty or "null" URL shows the noimage placeholder, which also replaces an icon
		// left from the tile's earlier use.
		if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
			Glide.with(activity).load(path).into(holder.imageView);
		} else {
			Glide.with(activity).clear(holder.imageView);
			holder.imageView.setImageResource(R.drawable.noimage);
		}
		return convertview;
	}

	public static class ViewHolder {
		TextView title;
		ImageView imageView;
	}

}
