package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One nationality of the enquiry form. Gson fills it inside EnquiryFormDetails.
 */
public class Nationality {

	@Expose
	@SerializedName("NationalityID")
	private int nationalityID;

	@Expose
	@SerializedName("Nationality")
	private String nationality1;

	public int getNationalityID() {
		return nationalityID;
	}

	public void setNationalityID(int nationalityID) {
		this.nationalityID = nationalityID;
	}

	public void setNationality1(String nationality1) {
		this.nationality1 = nationality1;
	}

	/**
	 * The nationality spinner shows this text.
	 */
	@Override
	public String toString() {
		return nationality1;
	}
}
