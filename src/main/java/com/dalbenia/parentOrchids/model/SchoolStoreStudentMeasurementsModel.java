package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The student's baseline measurements. Gson fills it from the Get_SchoolStore_StudentBaseLine answer
 * (BaseLineMeasurementsActivity); the screen binds the first entry of each list.
 */
public class SchoolStoreStudentMeasurementsModel {

	@Expose
	@SerializedName("UniformMeasurements")
	private ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements;

	@Expose
	@SerializedName("ShoeMeasurements")
	private ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements;

	public ArrayList<SchoolStoreStudentUniFormMeasurementsModel> getUniformMeasurements() {
		return uniformMeasurements;
	}

	public ArrayList<SchoolStoreStudentShoeMeasurementsModel> getShoeMeasurements() {
		return shoeMeasurements;
	}
}
