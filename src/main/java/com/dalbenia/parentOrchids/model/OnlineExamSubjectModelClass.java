/*
 * Describes one subject's sitting: its date, its timing text, the number of questions, the lowest
 * and highest marks and its length in minutes. Gson sets every field and there are no setters, so
 * the values stay as parsed.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject of an online examination. Gson fills it from the "onlineExamSubjects" array of the
 * GET_StudentOnlineExaminations answer (OnlineExamsFragment).
 */
public class OnlineExamSubjectModelClass {

	@Expose
	@SerializedName("SubjectName")
	private String subjectName;

	@Expose
	@SerializedName("SubjectExamDate")
	private String subjectExamDate;

	@Expose
	@SerializedName("NumberOfQuestions")
	private int numberOfQuestions;

	/**
	 * Marks are int here, unlike the double marks of the result classes, so a fractional value
	 * such as 12.5 in the JSON makes Gson throw instead of parsing.
	 */
	@Expose
	@SerializedName("MinMarks")
	private int minMarks;

	@Expose
	@SerializedName("MaxMarks")
	private int maxMarks;

	/**
	 * A plain count of minutes; examTimings is separate free text and is not derived from it.
	 */
	@Expose
	@SerializedName("ExamDurationInMinutes")
	private int examDurationInMinutes;

	@Expose
	@SerializedName("ExamTimings")
	private String examTimings;

	public String getSubjectName() {
		return subjectName;
	}

	public String getSubjectExamDate() {
		return subjectExamDate;
	}

	public int getNumberOfQuestions() {
		return numberOfQuestions;
	}

	public int getMinMarks() {
		return minMarks;
	}

	public int getMaxMarks() {
		return maxMarks;
	}

	public int getExamDurationInMinutes() {
		return examDurationInMinutes;
	}

	public String getExamTimings() {
		return examTimings;
	}
}
