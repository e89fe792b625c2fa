/*
 * A read-only record of one pack: Gson sets every field by its key, and the class offers only
 * getters. The catalogue fields and the subscription fields live in the same object, so for an
 * unsubscribed pack the license, date and payment fields are whatever the answer sends, or 0 and
 * null if the keys are absent.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One DesignMate course pack, subscribed or not. Retrofit fills it as the Result list of the
 * ApiInterface course pack calls. A DesignmateLicenseId above 0 means subscribed; the price charged
 * is Amount plus Gst.
 */
public class DesignMateCoursePacksModel {

	@Expose
	@SerializedName("CoursePackId")
	private int coursePackId;

	@Expose
	@SerializedName("CoursePack")
	private String coursePack;

	@Expose
	@SerializedName("MasterClassId")
	private int masterClassId;

	@Expose
	@SerializedName("Grade")
	private String grade;

	@Expose
	@SerializedName("Subjects")
	private String subjects;

	/**
	 * Amount and Gst are separate doubles and no sum is stored, so the caller works out the
	 * charge; for example, 1000.0 plus 180.0 gives 1180.0.
	 */
	@Expose
	@SerializedName("Amount")
	private double amount;

	@Expose
	@SerializedName("Gst")
	private double gst;

	/**
	 * If the key is absent, Gson leaves the id at 0, which the above-0 test reads as not
	 * subscribed.
	 */
	@Expose
	@SerializedName("DesignmateLicenseId")
	private int designmateLicenseId;

	/**
	 * The dates are kept as the strings sent and Licdays as a plain count, and nothing here checks
	 * them against each other.
	 */
	@Expose
	@SerializedName("ActivationDate")
	private String activationDate;

	@Expose
	@SerializedName("ExpiryDate")
	private String expiryDate;

	@Expose
	@SerializedName("Licdays")
	private int licdays;

	@Expose
	@SerializedName("McbTransactionId")
	private String mcbTransactionId;

	@Expose
	@SerializedName("PaidAmount")
	private double paidAmount;

	@Expose
	@SerializedName("PaidDate")
	private String paidDate;

	public int getCoursePackId() {
		return coursePackId;
	}

	public String getCoursePack() {
		return coursePack;
	}

	public int getMasterClassId() {
		return masterClassId;
	}

	public String getGrade() {
		return grade;
	}

	public String getSubjects() {
		return subjects;
	}

	public double getAmount() {
		return amount;
	}

	public double getGst() {
		return gst;
	}

	public int getDesignmateLicenseId() {
		return designmateLicenseId;
	}

	public String getActivationDate() {
		return activationDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public int getLicdays() {
		return licdays;
	}

	public String getMcbTransactionId() {
		return mcbTransactionId;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public String getPaidDate() {
		return paidDate;
	}
}
