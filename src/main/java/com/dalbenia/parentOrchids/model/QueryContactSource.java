package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer to "how did you hear about us" on the enquiry form. Gson fills it inside
 * EnquiryFormDetails.
 */
public class QueryContactSource {

	@Expose
	@SerializedName("QueryContactSourceID")
	private int queryContactSourceID;

	@Expose
	@SerializedName("SourceOfInformation")
	private String sourceOfInformation;

	public int getQueryContactSourceID() {
		return queryContactSourceID;
	}

	public void setQueryContactSourceID(int queryContactSourceID) {
		this.queryContactSourceID = queryContactSourceID;
	}

	public String getSourceOfInformation() {
		return sourceOfInformation;
	}

	public void setSourceOfInformation(String sourceOfInformation) {
		this.sourceOfInformation = sourceOfInformation;
	}

	/**
	 * The about-us spinner shows this text.
	 */
	@Override
	public String toString() {
		return sourceOfInformation;
	}
}
