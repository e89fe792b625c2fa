/*
 * Holds one message of a thread together with the row state of its attachment. The text fields
 * (ids, sender and receiver, subject, message, reply text, date, file name and path) are set one
 * by one with no checks. The view fields (image, download image, progress bar) hold whatever row
 * views the adapter passes in. messageID and fromId are int while replyOrForwardedMessageID and
 * isReply are String, so each is compared with a value of its own type.
 */
package com.dalbenia.parentOrchids.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One message of a conversation with a staff member, filled through its setters. The adapter also
 * keeps the row's image, progress bar and download image here while an attachment downloads.
 */
public class ReplyModelClass {

	private int messageID;
	/**
	 * A String, not an int, so matching it against messageID means converting one side, for
	 * example Integer.toString(messageID).
	 */
	private String replyOrForwardedMessageID;
	private String from;
	private int fromId;
	private String to;
	private String messageFrom;
	/**
	 * A flag kept as text; this class checks no value, so any string, null included, is stored.
	 */
	private String isReply;
	private String subject;
	private String message;
	private String replyMessage;
	private String createdDate;
	private int staffUserId;
	/**
	 * fileName and filePath are stored separately; nothing here joins them into one path or checks
	 * that either is set.
	 */
	private String fileName;
	private String filePath;
	/**
	 * These views are set from outside and stay null until then; this class never creates or
	 * clears them.
	 */
	private ImageView image;
	private ImageView downloadImage;
	private ProgressBar pBar;
	private boolean downloaded;

	public int getMessageID() {
		return messageID;
	}

	public void setMessageID(int messageID) {
		this.messageID = messageID;
	}

	public String getReplyOrForwardedMessageID() {
		return replyOrForwardedMessageID;
	}

	public void setReplyOrForwardedMessageID(String replyOrForwardedMessageID) {
		this.replyOrForwardedMessageID = replyOrForwardedMessageID;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getMessageFrom() {
		return messageFrom;
	}

	public void setMessageFrom(String messageFrom) {
		this.messageFrom = messageFrom;
	}

	public String getIsReply() {
		return isReply;
	}

	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReplyMessage() {
		return replyMessage;
	}

	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public int getStaffUserId() {
		return staffUserId;
	}

	public void setStaffUserId(int staffUserId) {
		this.staffUserId = staffUserId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public ImageView getImage() {
		return image;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}

	public ImageView getDownloadImage() {
		return downloadImage;
	}

	public void setDownloadImage(ImageView downloadImage) {
		this.downloadImage = downloadImage;
	}

	public ProgressBar getpBar() {
		return pBar;
	}

	public void setpBar(ProgressBar pBar) {
		this.pBar = pBar;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
}
