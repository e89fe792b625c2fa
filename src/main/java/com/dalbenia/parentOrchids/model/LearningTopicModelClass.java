package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One topic of a chapter. Gson fills it from the Get_ChapterTopics answer (LearningTopicsFragment).
 */
public class LearningTopicModelClass {

	@Expose
	@SerializedName("TopicID")
	private int topicId;

	@Expose
	@SerializedName("TopicName")
	private String topicName;

	public int getTopicId() {
		return topicId;
	}

	public String getTopicName() {
		return topicName;
	}
}
