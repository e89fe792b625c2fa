package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One report card term. Gson fills it from the "Message" array of the Get_StudentCCEReportCardTerms
 * answer (ReportCardFragment). A term status of 1 means its report card is available.
 */
public class TermsModelClass {

	@Expose
	@SerializedName("TermID")
	private int termId;

	@Expose
	@SerializedName("TermName")
	private String termName;

	@Expose
	@SerializedName("TermStatus")
	private int termStatus;

	public int getTermId() {
		return termId;
	}

	public String getTermName() {
		return termName;
	}

	public int getTermStatus() {
		return termStatus;
	}
}
