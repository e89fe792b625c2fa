package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One fee type choice. Gson fills it from the Get_StudentFee_Types answer (FeeDueDetailsFragment).
 */
public class TypeModelClass {

	@Expose
	@SerializedName("Type")
	private int type;

	@Expose
	@SerializedName("TypeName")
	private String typeName;

	public int getType() {
		return type;
	}

	/**
	 * The type spinner shows this text.
	 */
	@Override
	public String toString() {
		return typeName;
	}
}
