/*
 * Gathers one examination's totals and rank with two nested lists, one per subject and one per
 * question. Gson builds each element from the ArrayList type argument. Only getters exist, so the
 * object stays as parsed.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The result of an online examination. Gson fills it from the GET_StudentOnlineExaminations_Answers
 * answer (OnlineExamResultActivity).
 */
public class OnlineExamResultModelClass {

	@Expose
	@SerializedName("TotalMarks")
	private double totalMarks;

	/**
	 * The key ToalMax is matched as spelled; if the JSON spells it any other way, the field stays
	 * 0.0.
	 */
	@Expose
	@SerializedName("ToalMax")
	private double toalMax;

	@Expose
	@SerializedName("TotalPercentage")
	private double totalPercentage;

	@Expose
	@SerializedName("Rank")
	private int rank;

	/**
	 * If the JSON lacks this array, Gson leaves the field null rather than an empty list.
	 */
	@Expose
	@SerializedName("OnlineSubjectResults")
	private ArrayList<OnlineExamSubjectWiseResultModelClass> onlineSubjectResults;

	@Expose
	@SerializedName("OnlineQuestionResults")
	private ArrayList<OnlineExamQuestionWiseResultModelClass> onlineQuestionResults;

	public double getTotalMarks() {
		return totalMarks;
	}

	public double getToalMax() {
		return toalMax;
	}

	public double getTotalPercentage() {
		return totalPercentage;
	}

	public int getRank() {
		return rank;
	}

	public ArrayList<OnlineExamSubjectWiseResultModelClass> getOnlineSubjectResults() {
		return onlineSubjectResults;
	}

	public ArrayList<OnlineExamQuestionWiseResultModelClass> getOnlineQuestionResults() {
		return onlineQuestionResults;
	}
}
