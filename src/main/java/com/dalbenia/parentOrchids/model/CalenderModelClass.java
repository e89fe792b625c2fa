package com.dalbenia.parentOrchids.model;

/**
 * One calendar event, filled through its setters in EventCalenderFragment and shown by
 * CalenderAdapter.
 */
public class CalenderModelClass {

	private String date;
	private String holiday;
	private String eventTypeName;
	private String ids;
	private String descriptions;
	private String titles;
	private String fileName;
	private String filePath;

	public String getdate() {
		return date;
	}

	public void setdate(String date) {
		this.date = date;
	}

	public void setholiday(String holiday) {
		this.holiday = holiday;
	}

	public String getEventTypeName() {
		return eventTypeName;
	}

	public void setEventTypeName(String eventTypeName) {
		this.eventTypeName = eventTypeName;
	}

	public String getids() {
		return ids;
	}

	public void setids(String ids) {
		this.ids = ids;
	}

	public String getdescriptions() {
		return descriptions;
	}

	/**
	 * The setter is spelt with a double s; it sets what getdescriptions returns.
	 */
	public void setdescriptionss(String descriptions) {
		this.descriptions = descriptions;
	}

	public String gettitles() {
		return titles;
	}

	public void settitles(String titles) {
		this.titles = titles;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
