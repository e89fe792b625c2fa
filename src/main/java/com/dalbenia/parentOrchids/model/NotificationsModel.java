package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school store notification. Gson fills it from the GET_SMSToStudent_SchoolStore answer
 * (SchoolStoreNotificationsActivity); ListItemSchoolStoreNotificationsBinding shows it.
 */
public class NotificationsModel {

	@Expose
	@SerializedName("Message")
	private String message;

	@Expose
	@SerializedName("MobileNo")
	private String mobileNo;

	@Expose
	@SerializedName("Type")
	private String type;

	@Expose
	@SerializedName("Date")
	private String date;

	public String getMessage() {
		return message;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getType() {
		return type;
	}

	public String getDate() {
		return date;
	}
}
