/*
 * Groups nine master lists that Gson parses in one pass from a single answer, each list typed by
 * the element class named in its field.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The master lists of the admission enquiry form. Gson fills it from the GetMastersForEnquiry
 * answer (AdmissionsEnquiryActivity).
 */
public class EnquiryFormDetails {

	/**
	 * A list whose key is absent stays null, not empty, so callers must check before looping over
	 * it.
	 */
	@Expose
	@SerializedName("AcademicYears")
	private List<AcademicYearModelClass> academicYears;

	@Expose
	@SerializedName("Branches")
	private List<BranchesModelClass> branches;

	@Expose
	@SerializedName("Countries")
	private List<Country> countries;

	@Expose
	@SerializedName("States")
	private List<State> states;

	@Expose
	@SerializedName("Cities")
	private List<City> cities;

	@Expose
	@SerializedName("MotherTongues")
	private List<MotherTongue> motherTongues;

	@Expose
	@SerializedName("Nationalities")
	private List<Nationality> nationalities;

	@Expose
	@SerializedName("Religions")
	private List<Religion> religions;

	@Expose
	@SerializedName("QueryContactSources")
	private List<QueryContactSource> queryContactSources;

	/**
	 * The getters return the parsed lists themselves, so any change a screen makes to a returned
	 * list shows up in this object too.
	 */
	public List<AcademicYearModelClass> getAcademicYears() {
		return academicYears;
	}

	public List<BranchesModelClass> getBranches() {
		return branches;
	}

	public List<Country> getCountries() {
		return countries;
	}

	public List<State> getStates() {
		return states;
	}

	public List<City> getCities() {
		return cities;
	}

	public List<MotherTongue> getMotherTongues() {
		return motherTongues;
	}

	public List<Nationality> getNationalities() {
		return nationalities;
	}

	public List<Religion> getReligions() {
		return religions;
	}

	public List<QueryContactSource> getQueryContactSources() {
		return queryContactSources;
	}
}
