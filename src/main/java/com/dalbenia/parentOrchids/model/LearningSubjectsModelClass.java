package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject of the class. Gson fills it from the Get_ClassSubjects answer (LearningFragment), and
 * LearningActivity parses the same JSON again from its "SubjectsJson" extra.
 */
public class LearningSubjectsModelClass {

	@Expose
	@SerializedName("SubjectID")
	private int subjectId;

	@Expose
	@SerializedName("SubjectName")
	private String subjectName;

	public int getSubjectId() {
		return subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	/**
	 * The action bar drop-down of LearningActivity shows this text.
	 */
	@Override
	public String toString() {
		return subjectName;
	}
}
