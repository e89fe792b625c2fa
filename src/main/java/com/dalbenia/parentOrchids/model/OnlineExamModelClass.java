/*
 * Keeps an examination's plain data next to references to the row views that show it, so the
 * expand state and the arrow and subject list it applies to travel with the item rather than with
 * a view holder. Every field starts at its Java default (null, 0 or false) until its setter runs.
 * Nothing here keeps expanded in step with arrowImg or subjectsView, so whoever flips the flag
 * also updates those views.
 */
package com.dalbenia.parentOrchids.model;

import android.widget.ImageView;

import com.dalbenia.parentOrchids.utils.ExpandedListViewCustom;

import java.util.ArrayList;

/**
 * One online examination with its subjects, filled through its setters in OnlineExamsFragment. The
 * adapter keeps the row's arrow and subject list here to expand and collapse it.
 */
public class OnlineExamModelClass {

	private String examName;
	private String examDate;
	/**
	 * Both flags are stored as int rather than boolean; this class gives no meaning to any
	 * particular value and only returns what the setter was given.
	 */
	private int isExamDone;
	private int isValidExamDate;
	private int onlineExaminationId;
	private ArrayList<OnlineExamSubjectModelClass> onlineExamSubjects;
	/**
	 * These two views are not read by this class; each holds whatever view its setter last
	 * received, or null before that.
	 */
	private ImageView arrowImg;
	private ExpandedListViewCustom subjectsView;
	/**
	 * Defaults to false, so a newly built item starts collapsed until setExpanded(true) is called.
	 */
	private boolean expanded;

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getExamDate() {
		return examDate;
	}

	public void setExamDate(String examDate) {
		this.examDate = examDate;
	}

	public int getIsExamDone() {
		return isExamDone;
	}

	public void setIsExamDone(int isExamDone) {
		this.isExamDone = isExamDone;
	}

	public int getIsValidExamDate() {
		return isValidExamDate;
	}

	public void setIsValidExamDate(int isValidExamDate) {
		this.isValidExamDate = isValidExamDate;
	}

	public int getOnlineExaminationId() {
		return onlineExaminationId;
	}

	public void setOnlineExaminationId(int onlineExaminationId) {
		this.onlineExaminationId = onlineExaminationId;
	}

	public ArrayList<OnlineExamSubjectModelClass> getOnlineExamSubjects() {
		return onlineExamSubjects;
	}

	public void setOnlineExamSubjects(ArrayList<OnlineExamSubjectModelClass> onlineExamSubjects) {
		this.onlineExamSubjects = onlineExamSubjects;
	}

	public ImageView getArrowImg() {
		return arrowImg;
	}

	public void setArrowImg(ImageView arrowImg) {
		this.arrowImg = arrowImg;
	}

	public ExpandedListViewCustom getSubjectsView() {
		return subjectsView;
	}

	public void setSubjectsView(ExpandedListViewCustom subjectsView) {
		this.subjectsView = subjectsView;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
