package com.dalbenia.parentOrchids.model;

/**
 * One notification with an optional image path, shown by NotificationsAdapter.
 */
public class NotificationsModelClass {

	private String message;
	private String path;

	public String getMessage() {
		return message;
	}

	public String getPath() {
		return path;
	}
}
