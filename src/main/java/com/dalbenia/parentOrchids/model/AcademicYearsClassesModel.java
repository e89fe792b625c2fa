package com.dalbenia.parentOrchids.model;

/**
 * One academic year with the student's class in it, filled through its setters in FeeActivity and
 * AlertsFragment.
 */
public class AcademicYearsClassesModel {

	private String academicYear;
	private int academicYearID;
	private int branchSectionID;
	private int classID;
	private String className;
	private double prevBalance;
	private String section;
	private int sectionID;

	public void setAcademicYear(String academicYear) {
		this.academicYear = academicYear;
	}

	public int getAcademicYearID() {
		return academicYearID;
	}

	public void setAcademicYearID(int academicYearID) {
		this.academicYearID = academicYearID;
	}

	public void setBranchSectionID(int branchSectionID) {
		this.branchSectionID = branchSectionID;
	}

	public int getClassID() {
		return classID;
	}

	public void setClassID(int classID) {
		this.classID = classID;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setPrevBalance(double prevBalance) {
		this.prevBalance = prevBalance;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public void setSectionID(int sectionID) {
		this.sectionID = sectionID;
	}

	/**
	 * The academic year drop-down and spinner show this text.
	 */
	@Override
	public String toString() {
		return academicYear;
	}
}
