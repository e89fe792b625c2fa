package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One transport notification. Gson fills it from the GetTransportNotifications_GPS answer
 * (TransportNotificationsActivity).
 */
public class TransportNotificationsModelClass {

	@Expose
	@SerializedName("Date")
	private String date;

	@Expose
	@SerializedName("Message")
	private String message;

	public String getDate() {
		return date;
	}

	public String getMessage() {
		return message;
	}
}
