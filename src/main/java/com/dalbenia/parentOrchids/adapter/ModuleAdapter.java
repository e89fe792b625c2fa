/*
 * Fills a list with one row per module, each row a bold heading above a grid of that module's
 * menus. getView reuses inflated rows through a ViewHolder tag. On every bind it builds a new
 * NewMenuGridAdapter for the row's grid from the module's menu list, passing on the context,
 * activity and MoveToMenu callback this adapter was built with. A null module list gives an empty
 * list rather than an error.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.interfaces.MoveToMenu;
import com.dalbenia.parentOrchids.model.ModuleModelClass;
import com.dalbenia.parentOrchids.utils.MyGridView;

import java.util.ArrayList;

public class ModuleAdapter extends BaseAdapter {
	private Context context;
	private Activity activity;
	private Typeface fontMuseo;
	ArrayList<ModuleModelClass> modules;
	/**
	 * This adapter never calls it; it is handed unchanged to each nested grid adapter.
	 */
	private MoveToMenu moveToMenu;
	public LayoutInflater inflater;
	int nonStudentMenus;
	public ModuleAdapter(Context context, Activity activity,
			ArrayList<ModuleModelClass> modules,MoveToMenu moveToMenu) {
		this.context = context;
		this.activity = activity;
		this.modules = modules;
		this.moveToMenu = moveToMenu;
		this.nonStudentMenus = nonStudentMenus;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Typeface
				.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
	}

	@Override
			public int getCount() {
		int count = 0;
		if (modules != null) {
			count = modules.size();
		}

		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_menu, null);
			holder.title = (TextView) convertView.findViewById(R.id.txv_heading);
			holder.mMenus = (MyGridView) convertView.findViewById(R.id.grd_menus);
			holder.mMainLL = (LinearLayout) convertView.findViewById(R.id.ll_main);
			// The bold font is set only at inflation, because recycled rows keep it.
			holder.title.setTypeface(fontMuseo, Typeface.BOLD);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ModuleModelClass moduleModelClass = modules.get(position);
		holder.title.setText(moduleModelClass.getModule());
		// A fresh grid adapter is made on every bind because a recycled row may have shown another
		// module; for example, row 0's view reused at position 5 must now list module 5's menus.
		NewMenuGridAdapter mAdapter = new NewMenuGridAdapter(context, activity, moduleModelClass.getMenus(),moveToMenu);
		holder.mMenus.setAdapter(mAdapter);
		return convertView;
	}

	private class ViewHolder {
		TextView title;
		MyGridView mMenus;
		LinearLayout mMainLL;
	}

}
