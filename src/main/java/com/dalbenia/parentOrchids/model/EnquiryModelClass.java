/*
 * A flat holder with no JSON binding, where each value arrives through its setter and leaves
 * through its getter. The fields fall into the enquiry itself, the branch, year and class each as
 * an id and a name, the two fee amounts, and two payment blocks: one for the application and one
 * for the registration.
 */
package com.dalbenia.parentOrchids.model;

/**
 * One admission enquiry of the parent, filled through its setters in EnquiryDetailsActivity from the
 * GetEnquiryDetails_App answer and shown by EnquiriesAdapter. An ApplicationFormId above 0 means
 * the application fee is paid, a RegistrationFeeId above 0 that the registration fee is paid.
 */
public class EnquiryModelClass {

	/**
	 * The ids are ints that stay 0 until set, so a caller cannot tell an unset id from one set to
	 * 0.
	 */
	private int queryId;
	private String enquiryCode;
	private String admStatus;
	private String enquiryDate;
	/**
	 * Branch, year and class each keep their id and display name as two fields set separately, and
	 * this class does not keep them consistent.
	 */
	private int branchId;
	private String branchName;
	private int academicYearId;
	private String academicYear;
	private int classId;
	private String className;
	private String studentFullName;
	/**
	 * Dates, including the date of birth, are kept as the strings set, and nothing here parses
	 * them.
	 */
	private String dob;
	private String residentialAddress;
	/**
	 * Both fees are doubles that default to 0.0, and nothing here compares them with the paid
	 * amounts further down.
	 */
	private double applicationFee;
	private double registrationFee;
	/**
	 * With no setter call the form id stays 0, so by the above-0 rule the enquiry reads as unpaid;
	 * setApplicationFormId(15), for example, makes it read as paid, and the number, amount, mode
	 * and receipt fields that follow belong to that payment.
	 */
	private int applicationFormId;
	private String applicationNo;
	private double applicationAmount;
	/**
	 * The payment mode and receipt number are free text as set, and no list of allowed modes is
	 * kept here.
	 */
	private String applicationPaymentMode;
	private String applicationReceiptNo;
	/**
	 * The registration block mirrors the application block field for field and follows the same
	 * rule: a RegistrationFeeId of 0 reads as unpaid and any positive value as paid.
	 */
	private int registrationFeeId;
	private double registrationAmount;
	private String registrationPaymentMode;
	private String registrationReceiptNo;

	public int getQueryId() {
		return queryId;
	}

	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}

	public String getEnquiryCode() {
		return enquiryCode;
	}

	public void setEnquiryCode(String enquiryCode) {
		this.enquiryCode = enquiryCode;
	}

	public String getAdmStatus() {
		return admStatus;
	}

	public void setAdmStatus(String admStatus) {
		this.admStatus = admStatus;
	}

	public String getEnquiryDate() {
		return enquiryDate;
	}

	public void setEnquiryDate(String enquiryDate) {
		this.enquiryDate = enquiryDate;
	}

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public int getAcademicYearId() {
		return academicYearId;
	}

	public void setAcademicYearId(int academicYearId) {
		this.academicYearId = academicYearId;
	}

	public String getAcademicYear() {
		return academicYear;
	}

	public void setAcademicYear(String academicYear) {
		this.academicYear = academicYear;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getStudentFullName() {
		return studentFullName;
	}

	public void setStudentFullName(String studentFullName) {
		this.studentFullName = studentFullName;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getResidentialAddress() {
		return residentialAddress;
	}

	public void setResidentialAddress(String residentialAddress) {
		this.residentialAddress = residentialAddress;
	}

	public double getApplicationFee() {
		return applicationFee;
	}

	public void setApplicationFee(double applicationFee) {
		this.applicationFee = applicationFee;
	}

	public double getRegistrationFee() {
		return registrationFee;
	}

	public void setRegistrationFee(double registrationFee) {
		this.registrationFee = registrationFee;
	}

	public int getApplicationFormId() {
		return applicationFormId;
	}

	public void setApplicationFormId(int applicationFormId) {
		this.applicationFormId = applicationFormId;
	}

	public String getApplicationNo() {
		return applicationNo;
	}

	public void setApplicationNo(String applicationNo) {
		this.applicationNo = applicationNo;
	}

	public double getApplicationAmount() {
		return applicationAmount;
	}

	public void setApplicationAmount(double applicationAmount) {
		this.applicationAmount = applicationAmount;
	}

	public String getApplicationPaymentMode() {
		return applicationPaymentMode;
	}

	public void setApplicationPaymentMode(String applicationPaymentMode) {
		this.applicationPaymentMode = applicationPaymentMode;
	}

	public String getApplicationReceiptNo() {
		return applicationReceiptNo;
	}

	public void setApplicationReceiptNo(String applicationReceiptNo) {
		this.applicationReceiptNo = applicationReceiptNo;
	}

	public int getRegistrationFeeId() {
		return registrationFeeId;
	}

	public void setRegistrationFeeId(int registrationFeeId) {
		this.registrationFeeId = registrationFeeId;
	}

	public double getRegistrationAmount() {
		return registrationAmount;
	}

	public void setRegistrationAmount(double registrationAmount) {
		this.registrationAmount = registrationAmount;
	}

	public String getRegistrationPaymentMode() {
		return registrationPaymentMode;
	}

	public void setRegistrationPaymentMode(String registrationPaymentMode) {
		this.registrationPaymentMode = registrationPaymentMode;
	}

	public String getRegistrationReceiptNo() {
		return registrationReceiptNo;
	}

	public void setRegistrationReceiptNo(String registrationReceiptNo) {
		this.registrationReceiptNo = registrationReceiptNo;
	}
}
