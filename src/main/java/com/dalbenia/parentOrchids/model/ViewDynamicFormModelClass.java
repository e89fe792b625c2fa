package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One filled field of a dynamic form. Gson fills it from the Get_StudentDynamicFormData answer
 * (ViewDynamicFormActivity). A data type of "Image" means the data is an image path.
 */
public class ViewDynamicFormModelClass {

	@Expose
	@SerializedName("ColumnName")
	private String columnName;

	@Expose
	@SerializedName("ColumnData")
	private String columnData;

	@Expose
	@SerializedName("DataType")
	private String dataType;

	public String getColumnName() {
		return columnName;
	}

	public String getColumnData() {
		return columnData;
	}

	public String getDataType() {
		return dataType;
	}
}
