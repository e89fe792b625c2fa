package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One branch of the enquiry forms. Gson fills it from the "Branches" array of the enquiry masters
 * (EnquiryFormActivity, and inside EnquiryFormDetails); the screens add a placeholder through the
 * setters.
 */
public class BranchesModelClass {

	@Expose
	@SerializedName("BranchID")
	private int branchId;

	@Expose
	@SerializedName("BranchName")
	private String branchName;

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	/**
	 * The branch spinners show this text, and AdmissionsEnquiryActivity sorts the branches by it.
	 */
	@Override
	public String toString() {
		return branchName;
	}
}
