/*
 * Holds one row for several list screens. Callers write the message fields through setters, and
 * the file fields are read through getters. Every id is kept as text. status is the only number.
 */
package com.dalbenia.parentOrchids.model;

import java.util.ArrayList;

/**
 * One message, announcement, alert or lunch menu row, filled through its setters by the fragments that
 * list them. The file fields are only read.
 */
public class MessagesModelClass {

	/**
	 * ids, fromId, toId and replyId are Strings, so comparing them needs equals rather than ==.
	 */
	private String ids;
	private String heading;
	private String description;
	private String duration;
	/**
	 * status defaults to 0 until setStatus runs, so a row whose status was never set reads the
	 * same as one set to 0.
	 */
	private int status;
	private String fromId;
	private String toId;
	private String messageFrom;
	private String messageTo;
	private String replyId;
	private String month;
	private String year;
	private String filePath;
	private String fileName;
	private String fileStatus;
	private String announceFrom;
	/**
	 * fileList and videoOrImgList are separate lists of FilePathModelClass. Each getter returns
	 * the stored list object itself, so changes made through it are seen by every holder of this
	 * row.
	 */
	private ArrayList<FilePathModelClass> fileList;
	private ArrayList<FilePathModelClass> videoOrImgList;

	public String getIds() {
		return ids;
	}

	/**
	 * The setter is named setIDs while the getter is getIds. Both work on the same ids field.
	 */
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

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getToId() {
		return toId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public String getMessageFrom() {
		return messageFrom;
	}

	public void setMessageFrom(String messageFrom) {
		this.messageFrom = messageFrom;
	}

	public String getMessageTo() {
		return messageTo;
	}

	public void setMessageTo(String messageTo) {
		this.messageTo = messageTo;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	/**
	 * month and year are stored as text, not numbers, so "3" and "03" count as different values.
	 */
	public void setMonth(String month) {
		this.month = month;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileStatus() {
		return fileStatus;
	}

	public String getAnnounceFrom() {
		return announceFrom;
	}

	public ArrayList<FilePathModelClass> getFileList() {
		return fileList;
	}

	public ArrayList<FilePathModelClass> getVideoOrImgList() {
		return videoOrImgList;
	}
}
