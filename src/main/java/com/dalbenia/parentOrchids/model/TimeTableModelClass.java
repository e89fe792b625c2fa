/*
 * Holds one period's subject, timing, class and day as text fields with a getter and setter each;
 * nothing here parses, validates or links the values, so each getter returns exactly what was last
 * set, or null.
 */
package com.dalbenia.parentOrchids.model;

/**
 * One period of the time table, filled through its setters in TimetableFragment.
 */
public class TimeTableModelClass {

	private String subject;
	/**
	 * periods, periodname and periodTime are independent fields; setting one leaves the others as
	 * they were.
	 */
	private String periods;
	private String duration;
	private String periodname;
	private String periodTime;
	private String courseName;
	private String section;
	/**
	 * day is free text, so grouping or sorting periods by day needs callers to agree on one
	 * spelling.
	 */
	private String day;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getPeriods() {
		return periods;
	}

	public void setPeriods(String periods) {
		this.periods = periods;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getPeriodname() {
		return periodname;
	}

	public void setPeriodname(String periodname) {
		this.periodname = periodname;
	}

	public String getPeriodTime() {
		return periodTime;
	}

	public void setPeriodTime(String periodTime) {
		this.periodTime = periodTime;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}
}
