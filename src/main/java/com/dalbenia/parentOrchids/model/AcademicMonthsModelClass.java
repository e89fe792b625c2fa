package com.dalbenia.parentOrchids.model;

/**
 * One academic month of the lunch menu, filled through its setters in LunchMenuFragment.
 */
public class AcademicMonthsModelClass {

	private int month;
	private String monthName;
	private String year;

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
