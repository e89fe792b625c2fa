package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category a parent can raise a concern in. Gson fills it from the Get_ServiceRequests answer
 * (ParentConcernFormFragment).
 */
public class ParentConcernCategoriesModelClass {

	@Expose
	@SerializedName("ServiceRequestID")
	private int serviceRequestId;

	@Expose
	@SerializedName("ServiceName")
	private String serviceName;

	@Expose
	@SerializedName("Description")
	private String description;

	public int getServiceRequestId() {
		return serviceRequestId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getDescription() {
		return description;
	}
}
