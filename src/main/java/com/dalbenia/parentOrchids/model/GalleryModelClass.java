/*
 * Holds one gallery item as six Strings: an id, heading, description, date, file path and holiday
 * marker, with toString printing all six; the holiday marker is text, not a boolean.
 */
package com.dalbenia.parentOrchids.model;

public class GalleryModelClass {

	String mId;
	String mDescription;
	String mHeading;
	String mDate;
	String mFilePath;
	String mIsHoliday;

	/**
	 * The accessor names differ from the field names: getIds and setIDs use mId, and getTitle and
	 * setTitle use mHeading, so search by accessor rather than by field name.
	 */
	public String getIds() {
		return mId;
	}

	public void setIDs(String ids) {
		this.mId = ids;
	}

	public String getTitle() {
		return mHeading;
	}

	public void setTitle(String title) {
		this.mHeading = title;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getDate() {
		return mDate;
	}

	public void setDate(String date) {
		this.mDate = date;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filepath) {
		this.mFilePath = filepath;
	}

	public String getIsHoliday() {
		return mIsHoliday;
	}

	public void setIsHoliday(String isholiday) {
		this.mIsHoliday = isholiday;
	}

	@Override
	public String toString() {
		return "GalleryModelClass [mId=" + mId + ", mHeading=" + mHeading
				+ ", mDescription=" + mDescription + ", mDate=" + mDate
				+ ", mFilePath=" + mFilePath + ", mIsHoliday=" + mIsHoliday
				+ "]";
	}

}
