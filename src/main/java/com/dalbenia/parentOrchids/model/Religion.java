package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One religion of the enquiry form. Gson fills it inside EnquiryFormDetails.
 */
public class Religion {

	@Expose
	@SerializedName("ReligionID")
	private int religionID;

	@Expose
	@SerializedName("Religion")
	private String religion1;

	public int getReligionID() {
		return religionID;
	}

	public void setReligionID(int religionID) {
		this.religionID = religionID;
	}

	public void setReligion1(String religion1) {
		this.religion1 = religion1;
	}

	/**
	 * The religion spinner shows this text.
	 */
	@Override
	public String toString() {
		return religion1;
	}
}
