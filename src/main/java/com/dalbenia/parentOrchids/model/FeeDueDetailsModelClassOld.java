/*
 * Describes a fee due entry together with student and enrollment details, the fee plan name, an
 * effective date range and payment options, as a getter and setter bean with no logic. Besides its
 * own values it can carry a list of further instances of this same class, so one object can act as
 * a parent row with child rows beneath it. A selected flag can be toggled by callers. Nothing here
 * fills, sorts or totals those rows; callers do that.
 */
package com.dalbenia.parentOrchids.model;

import java.util.ArrayList;

public class FeeDueDetailsModelClassOld {
	String enrollmentID;
	String studentName;
	String enrollmentCode;
	String feeType;
	String balance;
	String dueDate;
	String installmentName;
	String paymentTypeId;
	/**
	 * A primitive int, so it reads 0 until set; the other identifiers here are Strings.
	 */
	int feeAccountTypeId;
	String fineAmount;
	/**
	 * The field and its accessors share this spelling, so getFeetypemmount and setFeetypemmount
	 * are the names callers must use.
	 */
	String feetypemmount;
	String concession;
	String feeTypeID;
	String paid;
	String effectStartDate;
	String effectEndDate;
	String feePlanName;
	/**
	 * Both option flags are Strings rather than booleans, so callers compare text, and both are
	 * null when unset.
	 */
	String isAllowPartialPayment;
	String isServiceBased;
	/**
	 * Starts false, and only setSelected changes it.
	 */
	private boolean selected;
	/**
	 * Null until setFeeDetailsArrayList is called, so callers iterating the child rows must check
	 * for null first; nothing in this class limits how deeply rows can nest.
	 */
	private ArrayList<FeeDueDetailsModelClassOld> feeDetailsArrayList;
	String feeInstallmentStudentID;

	String assignFeeTypeID;
	String feeAccountName;

	public String getFeeAccountName() {
		return feeAccountName;
	}
	public void setFeeAccountName(String feeAccountName) {
		this.feeAccountName = feeAccountName;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public int getFeeAccountTypeId() {
		return feeAccountTypeId;
	}
	public void setFeeAccountTypeId(int feeAccountTypeId) {
		this.feeAccountTypeId = feeAccountTypeId;
	}
	public String getPaymentTypeId() {
		return paymentTypeId;
	}
	public void setPaymentTypeId(String paymentTypeId) {
		this.paymentTypeId = paymentTypeId;
	}
	/**
	 * Returns the stored list itself rather than a copy, so adding or removing through the result
	 * changes this object's children.
	 */
	public ArrayList<FeeDueDetailsModelClassOld> getFeeDetailsArrayList() {
		return feeDetailsArrayList;
	}
	/**
	 * Stores the passed reference as is, so later changes the caller makes to that list show up
	 * here too, and passing null clears the children.
	 */
	public void setFeeDetailsArrayList(
			ArrayList<FeeDueDetailsModelClassOld> feeDetailsArrayList) {
		this.feeDetailsArrayList = feeDetailsArrayList;
	}
	public String getFeeType() {
		return feeType;
	}
	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}
	public String getDueDate() {
		return dueDate;
	}
	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}
	public String getInstallmentName() {
		return installmentName;
	}
	public void setInstallmentName(String installmentName) {
		this.installmentName = installmentName;
	}
	public String getAssignFeeTypeID() {
		return assignFeeTypeID;
	}
	public void setAssignFeeTypeID(String assignFeeTypeID) {
		this.assignFeeTypeID = assignFeeTypeID;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getFineAmount() {
		return fineAmount;
	}
	public void setFineAmount(String fineAmount) {
		this.fineAmount = fineAmount;
	}
	public String getFeetypemmount() {
		return feetypemmount;
	}
	public void setFeetypemmount(String feetypemmount) {
		this.feetypemmount = feetypemmount;
	}
	public String getConcession() {
		return concession;
	}
	public void setConcession(String concession) {
		this.concession = concession;
	}
	public String getPaid() {
		return paid;
	}
	public void setPaid(String paid) {
		this.paid = paid;
	}
	public String getEffectEndDate() {
		return effectEndDate;
	}
	public void setEffectEndDate(String effectEndDate) {
		this.effectEndDate = effectEndDate;
	}
	public String getEffectStartDate() {
		return effectStartDate;
	}
	public void setEffectStartDate(String effectStartDate) {
		this.effectStartDate = effectStartDate;
	}
	public String getFeePlanName() {
		return feePlanName;
	}
	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}
	
	public String getFeeTypeID() {
		return feeTypeID;
	}
	public void setFeeTypeID(String feeTypeID) {
		this.feeTypeID = feeTypeID;
	}
	public String getIsAllowPartialPayment() {
		return isAllowPartialPayment;
	}
	public void setIsAllowPartialPayment(String isAllowPartialPayment) {
		this.isAllowPartialPayment = isAllowPartialPayment;
	}
	public String getIsServiceBased() {
		return isServiceBased;
	}
	public void setIsServiceBased(String isServiceBased) {
		this.isServiceBased = isServiceBased;
	}
	public String getEnrollmentCode() {
		return enrollmentCode;
	}
	public void setEnrollmentCode(String enrollmentCode) {
		this.enrollmentCode = enrollmentCode;
	}
	public String getEnrollmentID() {
		return enrollmentID;
	}
	public void setEnrollmentID(String enrollmentID) {
		this.enrollmentID = enrollmentID;
	}
	
	public String getFeeInstallmentStudentID() {
		return feeInstallmentStudentID;
	}
	public void setFeeInstallmentStudentID(String feeInstallmentStudentID) {
		this.feeInstallmentStudentID = feeInstallmentStudentID;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	

}
