package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One health check-up record of the student. Gson fills it from the GET_StudentHealthDetails answer
 * (HealthDetailsFragment); HealthDetailsAdapter shows it. Numbers in the JSON arrive here as text.
 */
public class HealthDetailsModelClass {

	@Expose
	@SerializedName("Name")
	private String name;

	@Expose
	@SerializedName("Height")
	private String height;

	@Expose
	@SerializedName("Weight")
	private String weight;

	@Expose
	@SerializedName("VisionL")
	private String visionL;

	@Expose
	@SerializedName("VisionR")
	private String visionR;

	@Expose
	@SerializedName("Dental")
	private String dental;

	@Expose
	@SerializedName("ChestMeasurement")
	private String chestMeasurement;

	@Expose
	@SerializedName("BMI")
	private String bmi;

	public String getName() {
		return name;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getVisionL() {
		return visionL;
	}

	public String getVisionR() {
		return visionR;
	}

	public String getDental() {
		return dental;
	}

	public String getChestMeasurement() {
		return chestMeasurement;
	}

	public String getBmi() {
		return bmi;
	}
}
