/*
 * A mutable holder with no JSON binding: every field starts null, the fragment fills the text
 * fields through setters, and the adapter reads them back and attaches a view. A getter called
 * before its setter has run returns null.
 */
package com.dalbenia.parentOrchids.model;

import android.view.View;

/**
 * One assignment, filled through its setters in AssignmentsFragment and shown by
 * AssignmentsAdapter, which also keeps the row view it was last bound to.
 */
public class AssignmentModelClass {

	private String ids;
	private String heading;
	private String description;
	/**
	 * The due and start dates are stored as the strings given, and no date parsing or ordering
	 * happens in this class.
	 */
	private String due;
	private String subject;
	private String assgnmentStart;
	private String assgnmentStatus;
	/**
	 * Max marks are kept as text, so any arithmetic on them is left to a caller, who must parse
	 * the value first.
	 */
	private String maxMarks;
	private String assgnmentCategory;
	private String fileStatus;
	/**
	 * Not fragment data but a View stored by the adapter; it is null until setView runs, so
	 * getView may return null.
	 */
	private View view;

	/**
	 * getIds and setIDs read and write the same id.
	 */
	public String getIds() {
		return ids;
	}

	public void setIDs(String ids) {
		this.ids = ids;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDue() {
		return due;
	}

	public void setDue(String due) {
		this.due = due;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAssgnmentStart() {
		return assgnmentStart;
	}

	public void setAssgnmentStart(String assgnmentStart) {
		this.assgnmentStart = assgnmentStart;
	}

	public String getAssgnmentStatus() {
		return assgnmentStatus;
	}

	public void setAssgnmentStatus(String assgnmentStatus) {
		this.assgnmentStatus = assgnmentStatus;
	}

	public String getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(String maxMarks) {
		this.maxMarks = maxMarks;
	}

	public String getAssgnmentCategory() {
		return assgnmentCategory;
	}

	public void setAssgnmentCategory(String assgnmentCategory) {
		this.assgnmentCategory = assgnmentCategory;
	}

	public String getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
