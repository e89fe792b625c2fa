package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject of a DesignMate course pack. Retrofit fills it as the Result list of
 * ApiInterface.getDesginmateCoursePackSubjects (DesignMateSubjectsActivity).
 */
public class DesignMateSubjectsModel {

	@Expose
	@SerializedName("SubjectId")
	private int subjectId;

	@Expose
	@SerializedName("SubjectName")
	private String subjectName;

	@Expose
	@SerializedName("TopicsCount")
	private int topicsCount;

	public int getSubjectId() {
		return subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public int getTopicsCount() {
		return topicsCount;
	}
}
