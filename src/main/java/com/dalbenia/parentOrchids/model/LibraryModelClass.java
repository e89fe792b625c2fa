package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One book of the library log, shown by LibraryAdapter. Gson fills it from the GetBooksLog_App
 * answer (LibraryClassFragment), which hands the status, dates and access number on to
 * DetailLibraryActivity.
 */
public class LibraryModelClass {

	@Expose
	@SerializedName("BookTitle")
	private String bookTitle;

	@Expose
	@SerializedName("Author")
	private String author;

	@Expose
	@SerializedName("BookStatus")
	private String bookStatus;

	@Expose
	@SerializedName("IssueDate")
	private String issueDate;

	@Expose
	@SerializedName("ReturnDate")
	private String returnDate;

	@Expose
	@SerializedName("AccessNumber")
	private String accessNumber;

	public String getBookTitle() {
		return bookTitle;
	}

	public String getAuthor() {
		return author;
	}

	public String getBookStatus() {
		return bookStatus;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public String getAccessNumber() {
		return accessNumber;
	}
}
