package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The school store kits of one academic year. Gson fills it from the GET_SchoolStore_StudentKits
 * answer (SchoolStoreHomeActivity); SchoolStoreAcademicYearWiseKitsAdapter shows it. Status 0 means
 * no kits, and Message says why.
 */
public class AcademicYearWiseKitsModel {

	@Expose
	@SerializedName("AcademicYearID")
	private int academicYearId;

	@Expose
	@SerializedName("AcademicYear")
	private String academicYear;

	@Expose
	@SerializedName("ClassID")
	private int classId;

	@Expose
	@SerializedName("Status")
	private int status;

	@Expose
	@SerializedName("Message")
	private String message;

	@Expose
	@SerializedName("Kits")
	private ArrayList<KitWiseModelClass> kits;

	public int getAcademicYearId() {
		return academicYearId;
	}

	public String getAcademicYear() {
		return academicYear;
	}

	public int getClassId() {
		return classId;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<KitWiseModelClass> getKits() {
		return kits;
	}
}
