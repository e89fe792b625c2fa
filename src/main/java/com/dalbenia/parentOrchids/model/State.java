package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One state of the enquiry form. Gson fills it inside EnquiryFormDetails; AdmissionsEnquiryActivity
 * adds a placeholder through the setters.
 */
public class State {

	@Expose
	@SerializedName("StateID")
	private int stateID;

	@Expose
	@SerializedName("StateName")
	private String stateName;

	/**
	 * An Integer: the caller unboxes it with intValue().
	 */
	@Expose
	@SerializedName("CountryID")
	private Integer countryID;

	public int getStateID() {
		return stateID;
	}

	public void setStateID(int stateID) {
		this.stateID = stateID;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public Integer getCountryID() {
		return countryID;
	}

	/**
	 * The state spinner shows this text.
	 */
	@Override
	public String toString() {
		return stateName;
	}
}
