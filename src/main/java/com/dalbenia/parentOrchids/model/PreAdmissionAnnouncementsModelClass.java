/*
 * Joins an announcement (id, title, description, date, uploader, file status) and the student it
 * concerns (query code, name, class, branch, academic year, father's name) in one flat record. All
 * twelve fields are filled by Gson and have getters only, so nothing changes after parsing.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One pre-admission announcement. Gson fills it from the Get_PreAdmissionAnnouncements answer
 * (PreAdmissionAnnouncementsActivity).
 */
public class PreAdmissionAnnouncementsModelClass {

	/**
	 * The only numeric field; if the key is missing it stays 0, while every missing string field
	 * stays null.
	 */
	@Expose
	@SerializedName("PreAdmissionAnnouncementID")
	private int preAdmissionAnnouncementId;

	@Expose
	@SerializedName("Title")
	private String title;

	@Expose
	@SerializedName("Description")
	private String description;

	@Expose
	@SerializedName("Date")
	private String date;

	@Expose
	@SerializedName("UploadedBy")
	private String uploadedBy;

	/**
	 * File status is kept as free text; this class gives its values no meaning.
	 */
	@Expose
	@SerializedName("FileStatus")
	private String fileStatus;

	/**
	 * The student fields sit beside the announcement fields, so each announcement object carries
	 * its own copy of the student details from the JSON.
	 */
	@Expose
	@SerializedName("StudentQueryCode")
	private String studentQueryCode;

	@Expose
	@SerializedName("StudentName")
	private String studentName;

	@Expose
	@SerializedName("ClassName")
	private String className;

	@Expose
	@SerializedName("BranchName")
	private String branchName;

	@Expose
	@SerializedName("AcademicYear")
	private String academicYear;

	@Expose
	@SerializedName("FatherName")
	private String fatherName;

	public int getPreAdmissionAnnouncementId() {
		return preAdmissionAnnouncementId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getDate() {
		return date;
	}

	public String getUploadedBy() {
		return uploadedBy;
	}

	public String getFileStatus() {
		return fileStatus;
	}

	public String getStudentQueryCode() {
		return studentQueryCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getClassName() {
		return className;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getAcademicYear() {
		return academicYear;
	}

	public String getFatherName() {
		return fatherName;
	}
}
