/*
 * A plain holder with no JSON binding: each value reaches it only through a setter, and the
 * adapter reads it back through the getters.
 */
package com.dalbenia.parentOrchids.model;

/**
 * One anecdote, filled through its setters in AnecdotesFragment and shown by
 * AnecdotalDetailsAdapter.
 */
public class AnecdotalDetailModelClass {

	/**
	 * The anecdote id and the enrollment id have setters but no getters, so they are stored but
	 * not read back through this class; an int left unset stays 0.
	 */
	private int anecdotesId;
	private String anecdotesName;
	private String appliedBy;
	/**
	 * The date is kept as the text it was set with, and nothing here parses or formats it.
	 */
	private String date;
	private String imageURL;
	private String remaks;
	private int studentEnrollmentId;
	private String studentName;

	public void setAnecdotesId(int anecdotesId) {
		this.anecdotesId = anecdotesId;
	}

	public String getAnecdotesName() {
		return anecdotesName;
	}

	public void setAnecdotesName(String anecdotesName) {
		this.anecdotesName = anecdotesName;
	}

	public String getAppliedBy() {
		return appliedBy;
	}

	public void setAppliedBy(String appliedBy) {
		this.appliedBy = appliedBy;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getRemaks() {
		return remaks;
	}

	public void setRemaks(String remaks) {
		this.remaks = remaks;
	}

	public void setStudentEnrollmentId(int studentEnrollmentId) {
		this.studentEnrollmentId = studentEnrollmentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
}
