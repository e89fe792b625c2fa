/*
 * Holds one medical history record for reading only. Gson writes the seven exposed fields by their
 * JSON keys, and each getter returns its field unchanged. There are no setters.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One medical history entry of the student. Gson fills it from the GET_StudentHealthHistory answer
 * (HealthHistoryFragment); HealthHistoryAdapter shows it.
 */
public class GeneralHealthModelClass {

	/**
	 * Each field is a String, the dates included, so parsing or formatting falls to whatever shows
	 * it. A key missing from the JSON leaves its field null.
	 */
	@Expose
	@SerializedName("StudentMedicalHistoryType")
	private String studentMedicalHistoryType;

	@Expose
	@SerializedName("CreatedDate")
	private String createdDate;

	@Expose
	@SerializedName("ObservedAt")
	private String observedAt;

	@Expose
	@SerializedName("MedicineGiven")
	private String medicineGiven;

	@Expose
	@SerializedName("WhatMedicine")
	private String whatMedicine;

	@Expose
	@SerializedName("DoctorName")
	private String doctorName;

	@Expose
	@SerializedName("Description")
	private String description;

	public String getStudentMedicalHistoryType() {
		return studentMedicalHistoryType;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getObservedAt() {
		return observedAt;
	}

	public String getMedicineGiven() {
		return medicineGiven;
	}

	public String getWhatMedicine() {
		return whatMedicine;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDescription() {
		return description;
	}
}
