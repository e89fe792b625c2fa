package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One country of the enquiry form. Gson fills it inside EnquiryFormDetails.
 */
public class Country {

	@Expose
	@SerializedName("CountryID")
	private int countryID;

	@Expose
	@SerializedName("CountryName")
	private String countryName;

	public int getCountryID() {
		return countryID;
	}

	/**
	 * The country spinner shows this text.
	 */
	@Override
	public String toString() {
		return countryName;
	}
}
