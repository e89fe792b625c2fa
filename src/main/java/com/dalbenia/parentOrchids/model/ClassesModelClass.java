package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class of the enquiry forms. Gson fills it from the "Classes" array of the enquiry masters
 * (EnquiryFormActivity) and inside EnquiryBranchWiseDetails; the screens add a placeholder through
 * the setters.
 */
public class ClassesModelClass {

	@Expose
	@SerializedName("ClassID")
	private int classId;

	@Expose
	@SerializedName("ClassName")
	private String className;

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * The class spinners show this text.
	 */
	@Override
	public String toString() {
		return className;
	}
}
