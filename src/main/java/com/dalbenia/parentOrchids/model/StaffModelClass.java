/*
 * Holds a chat contact's display and lookup values as mutable fields with a getter and setter
 * each; no setter checks its input, so each getter returns the value last set, or null for Strings
 * and 0 for ints until then.
 */
package com.dalbenia.parentOrchids.model;

/**
 * One staff member the parent can chat with, filled through its setters in ParentChatFragment.
 */
public class StaffModelClass {

	private String staffname;
	private String subjectName;
	private String type;
	private String staffCode;
	/**
	 * staffCode and staffCode1 are separate fields, each set and read on its own.
	 */
	private String staffCode1;
	/**
	 * branchSectionID and userID are primitive ints, so an unset value reads as 0, not null.
	 */
	private int branchSectionID;
	private int userID;
	private String photoUpload;
	/**
	 * messageCount is text, so any numeric comparison needs Integer.parseInt first.
	 */
	private String messageCount;

	public String getStaffname() {
		return staffname;
	}

	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public String getStaffCode1() {
		return staffCode1;
	}

	public void setStaffCode1(String staffCode1) {
		this.staffCode1 = staffCode1;
	}

	public int getBranchSectionID() {
		return branchSectionID;
	}

	public void setBranchSectionID(int branchSectionID) {
		this.branchSectionID = branchSectionID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getPhotoUpload() {
		return photoUpload;
	}

	public void setPhotoUpload(String photoUpload) {
		this.photoUpload = photoUpload;
	}

	public String getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(String messageCount) {
		this.messageCount = messageCount;
	}
}
