package com.dalbenia.parentOrchids.model;

/**
 * One plain row of the navigation drawer list: an icon and a title.
 */
public class NavDrawerItem {

	private String title;
	private int icon;

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
