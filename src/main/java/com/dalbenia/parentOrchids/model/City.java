package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One city of the enquiry form. Gson fills it inside EnquiryFormDetails; AdmissionsEnquiryActivity
 * adds a placeholder through the setters.
 */
public class City {

	@Expose
	@SerializedName("CityID")
	private int cityID;

	@Expose
	@SerializedName("CityName")
	private String cityName;

	/**
	 * An Integer: the caller unboxes it with intValue().
	 */
	@Expose
	@SerializedName("StateID")
	private Integer stateID;

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public Integer getStateID() {
		return stateID;
	}

	/**
	 * The city spinner shows this text.
	 */
	@Override
	public String toString() {
		return cityName;
	}
}
