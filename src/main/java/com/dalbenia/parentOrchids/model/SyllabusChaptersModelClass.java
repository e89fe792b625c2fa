package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One chapter of the online examination syllabus. Gson fills it inside SyllabusSubjectsModelClass.
 */
public class SyllabusChaptersModelClass {

	@Expose
	@SerializedName("Chapter")
	private String chapter;

	@Expose
	@SerializedName("OnlineSyllabusTopics")
	private ArrayList<SyllabusTopicsModelClass> onlineSyllabusTopics;

	public String getChapter() {
		return chapter;
	}

	public ArrayList<SyllabusTopicsModelClass> getOnlineSyllabusTopics() {
		return onlineSyllabusTopics;
	}
}
