/*
 * Read-only pairing of the answer given with the answer number for one question; Gson writes the
 * private fields directly, since there are no setters.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The result of one question. Gson fills it inside OnlineExamResultModelClass.
 */
public class OnlineExamQuestionWiseResultModelClass {

	@Expose
	@SerializedName("GivenAnswer")
	private int givenAnswer;

	@Expose
	@SerializedName("AnswerNo")
	private int answerNo;

	/**
	 * The key is spelled IsCurrecrAnswer and must match the JSON exactly, or the field stays 0.
	 */
	@Expose
	@SerializedName("IsCurrecrAnswer")
	private int isCurrecrAnswer;

	public int getGivenAnswer() {
		return givenAnswer;
	}

	public int getAnswerNo() {
		return answerNo;
	}

	public int getIsCurrecrAnswer() {
		return isCurrecrAnswer;
	}
}
