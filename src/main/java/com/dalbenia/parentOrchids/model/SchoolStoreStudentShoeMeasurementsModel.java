package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The student's baseline shoe measurement. Gson fills it inside SchoolStoreStudentMeasurementsModel;
 * the activity_base_line_measurements layout binds its getters. Values are kept as text to show as
 * they come.
 */
public class SchoolStoreStudentShoeMeasurementsModel {

	@Expose
	@SerializedName("ShoeSize")
	private String shoeSize;

	@Expose
	@SerializedName("FootLength")
	private String footLength;

	public String getShoeSize() {
		return shoeSize;
	}

	public String getFootLength() {
		return footLength;
	}
}
