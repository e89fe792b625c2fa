package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One mother tongue of the enquiry form. Gson fills it inside EnquiryFormDetails.
 */
public class MotherTongue {

	@Expose
	@SerializedName("MotherTongueID")
	private int motherTongueID;

	@Expose
	@SerializedName("MotherTongueName")
	private String motherTongueName;

	public int getMotherTongueID() {
		return motherTongueID;
	}

	public void setMotherTongueID(int motherTongueID) {
		this.motherTongueID = motherTongueID;
	}

	public String getMotherTongueName() {
		return motherTongueName;
	}

	public void setMotherTongueName(String motherTongueName) {
		this.motherTongueName = motherTongueName;
	}

	/**
	 * The mother tongue spinner shows this text.
	 */
	@Override
	public String toString() {
		return motherTongueName;
	}
}
