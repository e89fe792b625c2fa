package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One counsellor (front office user) of a branch. Gson fills it inside EnquiryBranchWiseDetails;
 * AdmissionsEnquiryActivity adds a placeholder through the setters.
 */
public class ConsultantModelClass {

	@Expose
	@SerializedName("ID")
	private int id;

	@Expose
	@SerializedName("Name")
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The counsellor spinner shows this text.
	 */
	@Override
	public String toString() {
		return name;
	}
}
