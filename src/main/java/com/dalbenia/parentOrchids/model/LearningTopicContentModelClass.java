package com.dalbenia.parentOrchids.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One file of a learning topic, filled through its setters in LearningTopicWiseContentActivity. The
 * adapter also keeps the row's progress bar and download image here while a file downloads.
 */
public class LearningTopicContentModelClass {

	private String topicFileName;
	private String topicFilePath;
	private String typeName;
	private int fileId;
	private ProgressBar pBar;
	private ImageView downloadImage;
	private boolean downloaded;

	public String getTopicFileName() {
		return topicFileName;
	}

	public void setTopicFileName(String topicFileName) {
		this.topicFileName = topicFileName;
	}

	public String getTopicFilePath() {
		return topicFilePath;
	}

	public void setTopicFilePath(String topicFilePath) {
		this.topicFilePath = topicFilePath;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public ProgressBar getpBar() {
		return pBar;
	}

	public void setpBar(ProgressBar pBar) {
		this.pBar = pBar;
	}

	public ImageView getDownloadImage() {
		return downloadImage;
	}

	public void setDownloadImage(ImageView downloadImage) {
		this.downloadImage = downloadImage;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
}
