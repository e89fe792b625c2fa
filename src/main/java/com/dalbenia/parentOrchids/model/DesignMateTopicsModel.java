package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One DesignMate topic. Retrofit fills it as the Result list of the ApiInterface topic calls
 * (DesignMateTopicsActivity, DesignMateSubjectsActivity), and Gson from the "Result" array of
 * GetDesignMateTopicVedios (DesignMateTopicsFragment). The login and ids open the topic in the
 * content player.
 */
public class DesignMateTopicsModel {

	@Expose
	@SerializedName("TopicId")
	private int topicId;

	@Expose
	@SerializedName("TopicName")
	private String topicName;

	@Expose
	@SerializedName("CoursePack")
	private String coursePack;

	@Expose
	@SerializedName("LicenseId")
	private int licenseId;

	@Expose
	@SerializedName("LangId")
	private int langId;

	@Expose
	@SerializedName("Username")
	private String username;

	@Expose
	@SerializedName("Password")
	private String password;

	public int getTopicId() {
		return topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getCoursePack() {
		return coursePack;
	}

	public int getLicenseId() {
		return licenseId;
	}

	public int getLangId() {
		return langId;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
