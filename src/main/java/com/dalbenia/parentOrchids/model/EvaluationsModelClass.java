package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One evaluation of a term. Gson fills it inside TermEvaluationsModelClass
 * (get_EvaluationReportCardTerms answer, EvaluationReportCardFragment).
 */
public class EvaluationsModelClass {

	@Expose
	@SerializedName("EvaluationID")
	private String evaluationId;

	@Expose
	@SerializedName("EvaluationName")
	private String evaluationName;

	public String getEvaluationId() {
		return evaluationId;
	}

	public String getEvaluationName() {
		return evaluationName;
	}

	/**
	 * The evaluation spinner shows this text.
	 */
	@Override
	public String toString() {
		return evaluationName;
	}
}
