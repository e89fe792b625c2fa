package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reason a parent can give for not being satisfied. Gson fills it from the
 * Get_ServiceRequestReasons answer (ParentConcernsDetailsActivity).
 */
public class NotSatisfactoryReasonsModelClass {

	@Expose
	@SerializedName("Reason")
	private String reason;

	public String getReason() {
		return reason;
	}

	/**
	 * The reason spinner shows this text.
	 */
	@Override
	public String toString() {
		return reason;
	}
}
