/*
 * Holds one event, newsletter or synopsis row as five text fields with a getter and setter each.
 * Nothing is checked or converted, so each value stays null until its setter runs, and any date or
 * path formatting happens in the code that reads it.
 */
package com.dalbenia.parentOrchids.model;

/**
 * One event, newsletter or synopsis, filled through its setters in EventsFragment,
 * NewsLetterFragment and SynopsisFragment and shown by their adapters.
 */
public class EventModelClass {

	private String eventID;
	private String eventName;
	private String classNames;
	/**
	 * createdDate is kept as plain text and is never parsed here.
	 */
	private String createdDate;
	/**
	 * filePath is stored exactly as given; this class builds no URL or file from it.
	 */
	private String filePath;

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getClassNames() {
		return classNames;
	}

	public void setClassNames(String classNames) {
		this.classNames = classNames;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
