package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The student's baseline uniform measurements. Gson fills it inside
 * SchoolStoreStudentMeasurementsModel; the activity_base_line_measurements layout binds its getters.
 * Values are kept as text to show as they come.
 */
public class SchoolStoreStudentUniFormMeasurementsModel {

	@Expose
	@SerializedName("Height")
	private String height;

	@Expose
	@SerializedName("Chest")
	private String chest;

	@Expose
	@SerializedName("Waist")
	private String waist;

	@Expose
	@SerializedName("ShirtSize")
	private String shirtSize;

	@Expose
	@SerializedName("TrouserSize")
	private String trouserSize;

	public String getHeight() {
		return height;
	}

	public String getChest() {
		return chest;
	}

	public String getWaist() {
		return waist;
	}

	public String getShirtSize() {
		return shirtSize;
	}

	public String getTrouserSize() {
		return trouserSize;
	}
}
