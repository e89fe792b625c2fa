package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The classes and counsellors of one branch. Gson fills it from the GetBranchClassesForEnquiry
 * answer (AdmissionsEnquiryActivity).
 */
public class EnquiryBranchWiseDetails {

	@Expose
	@SerializedName("Classes")
	private List<ClassesModelClass> classes;

	@Expose
	@SerializedName("FrontOfficeUsers")
	private List<ConsultantModelClass> frontOfficeUsers;

	public List<ClassesModelClass> getClasses() {
		return classes;
	}

	public List<ConsultantModelClass> getFrontOfficeUsers() {
		return frontOfficeUsers;
	}
}
