package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One subject of the online examination syllabus. Gson fills it from the GET_OnlineExaminationSyllabus
 * answer (OnlineExamSyllabusActivity).
 */
public class SyllabusSubjectsModelClass {

	@Expose
	@SerializedName("SubjectName")
	private String subjectName;

	@Expose
	@SerializedName("OnlineSyllabusChapters")
	private ArrayList<SyllabusChaptersModelClass> onlineSyllabusChapters;

	public String getSubjectName() {
		return subjectName;
	}

	public ArrayList<SyllabusChaptersModelClass> getOnlineSyllabusChapters() {
		return onlineSyllabusChapters;
	}
}
