package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chapter of a subject. Gson fills it from the Get_SubjectChapters answer (LearningActivity).
 */
public class LearningChapterModelClass {

	@Expose
	@SerializedName("ChapterID")
	private int chapterId;

	@Expose
	@SerializedName("ChapterName")
	private String chapterName;

	public int getChapterId() {
		return chapterId;
	}

	public String getChapterName() {
		return chapterName;
	}
}
