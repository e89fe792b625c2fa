package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One academic year. Gson fills it from the "AcademicYears" array of the enquiry masters
 * (EnquiryFormActivity); HandBookFragment and ReportCardFragment fill it through the setters.
 */
public class AcademicYearsModelClass {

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

	public String getAcademicYear() {
		return academicYear;
	}

	public void setAcademicYear(String academicYear) {
		this.academicYear = academicYear;
	}

	/**
	 * The academic year spinners show this text.
	 */
	@Override
	public String toString() {
		return academicYear;
	}
}
