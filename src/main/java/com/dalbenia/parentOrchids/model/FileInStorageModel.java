package com.dalbenia.parentOrchids.model;

/**
 * One file on the device, filled through its setters in FilePickerActivity and shown by
 * FilesInStorageAdapter. The date is in seconds since the epoch and the size in bytes. Its natural
 * order is by file name (FilePickerActivity's "File Name" sort).
 */
public class FileInStorageModel implements Comparable<FileInStorageModel> {

	private String filePath;
	private String fileName;
	private String extension;
	private long dateTime;
	private long size;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public int compareTo(FileInStorageModel other) {
		return fileName.compareToIgnoreCase(other.fileName);
	}
}
