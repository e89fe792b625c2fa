package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One topic of the online examination syllabus. Gson fills it inside SyllabusChaptersModelClass.
 */
public class SyllabusTopicsModelClass {

	@Expose
	@SerializedName("TopicName")
	private String topicName;

	public String getTopicName() {
		return topicName;
	}
}
