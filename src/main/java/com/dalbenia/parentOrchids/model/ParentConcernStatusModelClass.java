package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One status of parent concerns, a tab of ParentConcernRequestsActivity. Gson fills it from the
 * Get_ServiceTicketStatus answer; the activity adds an "All" entry through the setters.
 */
public class ParentConcernStatusModelClass {

	@Expose
	@SerializedName("StatusID")
	private int statusId;

	@Expose
	@SerializedName("Status")
	private String status;

	public int getStatusId() {
		return statusId;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
