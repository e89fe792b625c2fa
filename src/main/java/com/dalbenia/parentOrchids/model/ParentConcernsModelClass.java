/*
 * Holds one raised concern as the server reports it: ticket id and number, category name, message,
 * file name, remarks, status text, two flags and the creation date. Every field has only a getter,
 * so the values stay as Gson parsed them.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One concern raised by the parent. Gson fills it from the Get_ServiceTicketsRaisings answer
 * (ParentConcernFormFragment).
 */
public class ParentConcernsModelClass {

	@Expose
	@SerializedName("ServiceRequestTicketID")
	private int serviceRequestTicketId;

	@Expose
	@SerializedName("TicketNumber")
	private String ticketNumber;

	@Expose
	@SerializedName("ServiceName")
	private String serviceName;

	@Expose
	@SerializedName("Message")
	private String message;

	@Expose
	@SerializedName("FileName")
	private String fileName;

	@Expose
	@SerializedName("Remarks")
	private String remarks;

	@Expose
	@SerializedName("Status")
	private String status;

	/**
	 * IsSatisfied and IsZonal map to primitive booleans, so a missing key or a JSON null leaves
	 * them false.
	 */
	@Expose
	@SerializedName("IsSatisfied")
	private boolean satisfied;

	@Expose
	@SerializedName("IsZonal")
	private boolean zonal;

	/**
	 * The date stays as the server's string; no parsing happens here, so any format is accepted.
	 */
	@Expose
	@SerializedName("CreatedDate")
	private String createdDate;

	public int getServiceRequestTicketId() {
		return serviceRequestTicketId;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getMessage() {
		return message;
	}

	public String getFileName() {
		return fileName;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getStatus() {
		return status;
	}

	public boolean isSatisfied() {
		return satisfied;
	}

	public boolean isZonal() {
		return zonal;
	}

	public String getCreatedDate() {
		return createdDate;
	}
}
