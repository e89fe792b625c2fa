/*
 * Carries one question's server data together with the student's local choice. Every JSON-backed
 * field has only a getter, so once Gson has built the object the only state that changes is
 * selectedAnswerNo. The answer number from the server and the student's pick sit on the same
 * object.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of an online examination. Gson fills it from the
 * GET_StudentOnlineExaminations_Questions answer (OnlineExamQuestionsActivity). selectedAnswerNo is
 * not in the JSON: it holds the option the student picked, 0 while none is picked.
 */
public class OnlineExamQuestionModelClass {

	@Expose
	@SerializedName("OnlineExaminationID")
	private int onlineExaminationId;

	@Expose
	@SerializedName("OnlineExaminationSegementID")
	private int onlineExaminationSegementId;

	@Expose
	@SerializedName("OnlineExaminationQuestionID")
	private int onlineExaminationQuestionId;

	@Expose
	@SerializedName("QuestionBankQuestionID")
	private int questionBankQuestionId;

	/**
	 * Kept as double so fractional marks in the JSON are not truncated; a whole number such as 1
	 * reads back as 1.0.
	 */
	@Expose
	@SerializedName("CorrectAnsCarries")
	private double correctAnsCarries;

	@Expose
	@SerializedName("WrongAnsCarries")
	private double wrongAnsCarries;

	@Expose
	@SerializedName("DifficultyLevel")
	private int difficultyLevel;

	@Expose
	@SerializedName("AnswerNo")
	private int answerNo;

	/**
	 * The option count comes from the server; the value stored in selectedAnswerNo is not checked
	 * against it anywhere in this class.
	 */
	@Expose
	@SerializedName("NoOfOptions")
	private int noOfOptions;

	@Expose
	@SerializedName("SubjectName")
	private String subjectName;

	@Expose
	@SerializedName("QuestionText")
	private String questionText;

	@Expose
	@SerializedName("QuestionImage")
	private String questionImage;

	private int selectedAnswerNo;

	public int getOnlineExaminationId() {
		return onlineExaminationId;
	}

	public int getOnlineExaminationSegementId() {
		return onlineExaminationSegementId;
	}

	public int getOnlineExaminationQuestionId() {
		return onlineExaminationQuestionId;
	}

	public int getQuestionBankQuestionId() {
		return questionBankQuestionId;
	}

	public double getCorrectAnsCarries() {
		return correctAnsCarries;
	}

	public double getWrongAnsCarries() {
		return wrongAnsCarries;
	}

	public int getDifficultyLevel() {
		return difficultyLevel;
	}

	public int getAnswerNo() {
		return answerNo;
	}

	public int getNoOfOptions() {
		return noOfOptions;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getQuestionText() {
		return questionText;
	}

	public String getQuestionImage() {
		return questionImage;
	}

	public int getSelectedAnswerNo() {
		return selectedAnswerNo;
	}

	/**
	 * Any int is stored as given, with no range check; setting 0 again puts the question back into
	 * the state the class comment calls none picked.
	 */
	public void setSelectedAnswerNo(int selectedAnswerNo) {
		this.selectedAnswerNo = selectedAnswerNo;
	}
}
