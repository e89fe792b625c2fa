package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One term with its evaluations. Gson fills it from the get_EvaluationReportCardTerms answer
 * (EvaluationReportCardFragment).
 */
public class TermEvaluationsModelClass {

	@Expose
	@SerializedName("TermID")
	private int termId;

	@Expose
	@SerializedName("TermName")
	private String termName;

	@Expose
	@SerializedName("Evaluations")
	private ArrayList<EvaluationsModelClass> evaluations;

	public int getTermId() {
		return termId;
	}

	public String getTermName() {
		return termName;
	}

	public ArrayList<EvaluationsModelClass> getEvaluations() {
		return evaluations;
	}

	/**
	 * The term spinner shows this text.
	 */
	@Override
	public String toString() {
		return termName;
	}
}
