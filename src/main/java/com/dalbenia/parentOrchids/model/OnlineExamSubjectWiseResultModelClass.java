/*
 * Holds one subject's marks, maximum, percentage and rank as parsed; there are only getters.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The result of one subject. Gson fills it inside OnlineExamResultModelClass.
 */
public class OnlineExamSubjectWiseResultModelClass {

	@Expose
	@SerializedName("SubjectName")
	private String subjectName;

	@Expose
	@SerializedName("SubjectTotalMarks")
	private double subjectTotalMarks;

	@Expose
	@SerializedName("SubjectTotalMax")
	private double subjectTotalMax;

	/**
	 * Nothing here computes this from subjectTotalMarks and subjectTotalMax (45 of 60 would be
	 * 75.0), so the three values agree only as far as the JSON does.
	 */
	@Expose
	@SerializedName("SubjectPercentage")
	private double subjectPercentage;

	@Expose
	@SerializedName("SubjectRank")
	private int subjectRank;

	public String getSubjectName() {
		return subjectName;
	}

	public double getSubjectTotalMarks() {
		return subjectTotalMarks;
	}

	public double getSubjectTotalMax() {
		return subjectTotalMax;
	}

	public double getSubjectPercentage() {
		return subjectPercentage;
	}

	public int getSubjectRank() {
		return subjectRank;
	}
}
