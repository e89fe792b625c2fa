package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One academic year of the enquiry form. Gson fills it inside EnquiryFormDetails;
 * AdmissionsEnquiryActivity adds a placeholder through the setters.
 */
public class AcademicYearModelClass {

	@Expose
	@SerializedName("AcademicYearID")
	private int academicYearId;

	@Expose
	@SerializedName("AcademicYear")
	private String academicYear;

	public int getAcademicYearId() {
		return academicYearId;
	}

	public void setAcademicYearId(int academicYearId) {
		this.academicYearId = academicYearId;
	}

	public void setAcademicYear(String academicYear) {
		this.academicYear = academicYear;
	}

	/**
	 * The academic year spinner shows this text.
	 */
	@Override
	public String toString() {
		return academicYear;
	}
}
