package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One dynamic (feedback) form of the student. Gson fills it from the Get_StudentDynamicForms answer
 * (DynamicFormsFragment, FeedbackFormsFragment); DynamicFormsAdapter shows it. IsFilled 1 means
 * filled, on EntryDate.
 */
public class DynamicFormsModelClass {

	@Expose
	@SerializedName("FormID")
	private int formId;

	@Expose
	@SerializedName("FormName")
	private String formName;

	@Expose
	@SerializedName("Disclaimer")
	private String disclaimer;

	@Expose
	@SerializedName("CreatedDate")
	private String createdDate;

	@Expose
	@SerializedName("EntryDate")
	private String entryDate;

	@Expose
	@SerializedName("IsFilled")
	private int isFilled;

	public int getFormId() {
		return formId;
	}

	public String getFormName() {
		return formName;
	}

	public String getDisclaimer() {
		return disclaimer;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getEntryDate() {
		return entryDate;
	}

	public int getIsFilled() {
		return isFilled;
	}
}
