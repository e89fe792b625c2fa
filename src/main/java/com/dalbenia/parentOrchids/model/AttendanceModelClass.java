/*
 * A plain holder filled field by field through setters, one object per month. The fragment and
 * Graph only read it back, so each value is whatever the filling code set, and any setter never
 * called leaves its field at 0 or null.
 */
package com.dalbenia.parentOrchids.model;

/**
 * The attendance of one month, filled through its setters in AttendanceFragment and read by
 * AttendanceFragment and Graph. pwp/twp are present and working days as sent; pwps/twps are the
 * same counts parsed back from their printed form.
 */
public class AttendanceModelClass {

	private int isMonthlyAttendance;
	/**
	 * Month and year are ints, while monthName and monthYear hold their printed text. Both forms
	 * are set separately, and this class does not keep them in step.
	 */
	private int month;
	private String monthName;
	private String monthYear;
	/**
	 * The percentage is stored, not worked out here from the day counts, so it can disagree with
	 * pwp and twp if the caller sets them apart.
	 */
	private double percentages;
	private double pwp;
	private double pwps;
	private double substract;
	private double twp;
	private double twps;
	private double weekdays;
	private int year;

	public int getIsMonthlyAttendance() {
		return isMonthlyAttendance;
	}

	public void setIsMonthlyAttendance(int isMonthlyAttendance) {
		this.isMonthlyAttendance = isMonthlyAttendance;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public String getMonthName() {
		return monthName;
	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}

	public String getMonthYear() {
		return monthYear;
	}

	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}

	public double getPercentages() {
		return percentages;
	}

	public void setPercentages(double percentages) {
		this.percentages = percentages;
	}

	public double getPwp() {
		return pwp;
	}

	public void setPwp(double pwp) {
		this.pwp = pwp;
	}

	/**
	 * These accessors are spelt in lower case, unlike the others, and callers must use the exact
	 * names.
	 */
	public double getpwps() {
		return pwps;
	}

	public void setpwps(double pwps) {
		this.pwps = pwps;
	}

	public double getsubstract() {
		return substract;
	}

	public void setsubstract(double substract) {
		this.substract = substract;
	}

	public double getTwp() {
		return twp;
	}

	public void setTwp(double twp) {
		this.twp = twp;
	}

	public double gettwps() {
		return twps;
	}

	public void settwps(double twps) {
		this.twps = twps;
	}

	public double getWeekdays() {
		return weekdays;
	}

	public void setWeekdays(double weekdays) {
		this.weekdays = weekdays;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
