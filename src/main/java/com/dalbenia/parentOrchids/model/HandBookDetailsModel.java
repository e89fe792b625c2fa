/*
 * Holds one hand book entry. The screen writes it through setters and the adapter reads it back.
 * Attachments sit in two separate lists of FilePathModelClass: one for files and one for videos or
 * images.
 */
package com.dalbenia.parentOrchids.model;

import java.util.ArrayList;

/**
 * One hand book entry, filled through its setters in HandBookFragment and shown by
 * HandBookRecyclerAdapter.
 */
public class HandBookDetailsModel {

	private int handBookId;
	private String handBookName;
	private String handBookDesc;
	private String handBookDate;
	/**
	 * Both lists stay null until their setters run, so a reader must handle null before iterating.
	 */
	private ArrayList<FilePathModelClass> fileList;
	private ArrayList<FilePathModelClass> videoOrImgList;

	public void setHandBookId(int handBookId) {
		this.handBookId = handBookId;
	}

	public String getHandBookName() {
		return handBookName;
	}

	public void setHandBookName(String handBookName) {
		this.handBookName = handBookName;
	}

	public String getHandBookDesc() {
		return handBookDesc;
	}

	public void setHandBookDesc(String handBookDesc) {
		this.handBookDesc = handBookDesc;
	}

	public String getHandBookDate() {
		return handBookDate;
	}

	public void setHandBookDate(String handBookDate) {
		this.handBookDate = handBookDate;
	}

	public ArrayList<FilePathModelClass> getFileList() {
		return fileList;
	}

	/**
	 * The setter keeps the caller's list object itself, so later changes the caller makes to that
	 * list show through getFileList as well.
	 */
	public void setFileList(ArrayList<FilePathModelClass> fileList) {
		this.fileList = fileList;
	}

	public ArrayList<FilePathModelClass> getVideoOrImgList() {
		return videoOrImgList;
	}

	public void setVideoOrImgList(ArrayList<FilePathModelClass> videoOrImgList) {
		this.videoOrImgList = videoOrImgList;
	}
}
