/*
 * Holds one entry in two parts. The annotated fields carry the diary text bound to JSON keys,
 * while the two file lists have no key and are filled only through setFileList and
 * setVideoOrImgList. Every field also has a setter, for code that builds the entry by hand.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One class diary entry. ClassDiaryFragment fills it through its setters from the
 * Get_StudentDairy answer, splitting its "dairyfiles" into the two file lists; ClassDiaryFragmentOld
 * has Gson fill the same keys.
 */
public class DiaryModelClass {

	/**
	 * StaffDairyID in the JSON maps to dairyId, and the key spelling must match the answer exactly
	 * for Gson to fill the field.
	 */
	@Expose
	@SerializedName("StaffDairyID")
	private int dairyId;

	@Expose
	@SerializedName("CreatedDate")
	private String createdDate;

	/**
	 * date1 sits beside CreatedDate as a second date string; it can be set, but this class has no
	 * getter for it.
	 */
	@Expose
	@SerializedName("date1")
	private String date1;

	@Expose
	@SerializedName("ClassWork")
	private String classWork;

	@Expose
	@SerializedName("HomeWork")
	private String homeWork;

	@Expose
	@SerializedName("Assignment")
	private String assignment;

	@Expose
	@SerializedName("ProjectWork")
	private String projectWork;

	@Expose
	@SerializedName("SubjectName")
	private String subjectName;

	@Expose
	@SerializedName("Title")
	private String title;

	@Expose
	@SerializedName("Description")
	private String description;

	/**
	 * FileStatus is the int as sent, and this class does not check it against whether the file
	 * lists are empty.
	 */
	@Expose
	@SerializedName("FileStatus")
	private int fileStatus;

	/**
	 * Files that are not images or videos.
	 */
	private ArrayList<FilePathModelClass> fileList;

	/**
	 * Image and video files.
	 */
	private ArrayList<FilePathModelClass> videoOrImgList;

	public int getDairyId() {
		return dairyId;
	}

	public void setDairyId(int dairyId) {
		this.dairyId = dairyId;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setDate1(String date1) {
		this.date1 = date1;
	}

	public String getClassWork() {
		return classWork;
	}

	public void setClassWork(String classWork) {
		this.classWork = classWork;
	}

	public String getHomeWork() {
		return homeWork;
	}

	public void setHomeWork(String homeWork) {
		this.homeWork = homeWork;
	}

	public String getAssignment() {
		return assignment;
	}

	public void setAssignment(String assignment) {
		this.assignment = assignment;
	}

	public String getProjectWork() {
		return projectWork;
	}

	public void setProjectWork(String projectWork) {
		this.projectWork = projectWork;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(int fileStatus) {
		this.fileStatus = fileStatus;
	}

	/**
	 * The lists are returned as held, not copied, and stay null until their setters run. A caller
	 * that adds to a returned list changes the entry, and a caller that reads a list before it is
	 * set gets null.
	 */
	public ArrayList<FilePathModelClass> getFileList() {
		return fileList;
	}

	/**
	 * The setters store the list reference they are given, so splitting the files between the two
	 * lists is the caller's job.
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
