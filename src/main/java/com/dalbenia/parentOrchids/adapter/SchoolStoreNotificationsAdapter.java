package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenia.parentOrchids.databinding.ListItemSchoolStoreNotificationsBinding;
import com.dalbenia.parentOrchids.model.NotificationsModel;

import java.util.ArrayList;

/**
 * List of school-store notifications. Each row is the data-binding layout
 * list_item_school_store_notifications, filled by setting its notification variable.
 */
public class SchoolStoreNotificationsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<NotificationsModel> notifications = new ArrayList<NotificationsModel>();

	public SchoolStoreNotificationsAdapter(Context context, ArrayList<NotificationsModel> notifications) {
		mContext = context;
		this.notifications = notifications;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return notifications.size();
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

		ListItemSchoolStoreNotificationsBinding binding;

		// A recycled row already holds its binding, so only a new row is inflated.
		if (convertView == null) {
			binding = ListItemSchoolStoreNotificationsBinding.inflate(inflater, parent, false);
			convertView = binding.getRoot();
		} else {
			binding = DataBindingUtil.getBinding(convertView);
		}

		binding.setNotification(notifications.get(position));
		// Bound at once, so the row shows this notification when it is returned, not a frame later.
		binding.executePendingBindings();

		return convertView;
	}
}
