/*
 * Holds one fee due row as a plain mutable bean: amounts, dates, identifiers and flags, each
 * reached through a getter and setter with no checks or computation. Every money value except
 * gstPercentage is a String, so a caller that adds or compares amounts must parse them first and
 * decide what a null or blank value means. Lists of these rows are held by
 * FeeDueInstallmentModelClass and FeeDueInstallmentModelClassOld.
 */
package com.dalbenia.parentOrchids.model;

public class FeeDueDetailsModelClass {
	/**
	 * Fields without a modifier are package-private, so other classes in this package can read or
	 * write them directly, bypassing the setters; each String starts as null until it is set.
	 */
	String balance;
	String dueDate;
	String amountToBePaid;
	String discount;
	String amountPaid;
	/**
	 * The only numeric amount in this class; when unset it reads as 0.0, which a caller cannot
	 * tell apart from an explicit zero.
	 */
	double gstPercentage;
	String installmentName;
	String feeInstallmentStudentID;
	private String fineAmount;

	/**
	 * Kept as an int rather than a boolean, so callers compare it with a number, and it is 0 when
	 * unset. FeeTransactionDetailsModelClass stores a field of the same name as a boolean, so
	 * copying between the two classes needs a conversion.
	 */
	int isTransportFee;

	private String feeAccountId;
	String fineStatus;
	String postponedDate;

	public String getConcession() {
		return concession;
	}

	public void setConcession(String concession) {
		this.concession = concession;
	}

	/**
	 * Declared below its accessors, which Java allows; getConcession returns null until
	 * setConcession is called.
	 */
	String concession;
	private String installmentId;
	private String assignFeeTypeId;
	private String paymentTypeId;

	/**
	 * A primitive int, so an unset value reads as 0 rather than null, while the other Id and ID
	 * fields in this class are Strings.
	 */
	private int feeTypeId;

	public int getFeeTypeId() {
		return feeTypeId;
	}

	public void setFeeTypeId(int feeTypeId) {
		this.feeTypeId = feeTypeId;
	}

	public double getGstPercentage() {
		return gstPercentage;
	}

	public void setGstPercentage(double gstPercentage) {
		this.gstPercentage = gstPercentage;
	}



	String feePlanFeeTypeID ;
	String occuranceID ;

	String feeType;
	String feeTypeAmmount;
	String feeAccountName;
	/**
	 * The accessors are named getpType and setpType, keeping the lowercase letter after get and
	 * set.
	 */
	int pType;

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getFeeTypeAmmount() {
		return feeTypeAmmount;
	}

	public void setFeeTypeAmmount(String feeTypeAmmount) {
		this.feeTypeAmmount = feeTypeAmmount;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getAmountToBePaid() {
		return amountToBePaid;
	}

	public void setAmountToBePaid(String amountToBePaid) {
		this.amountToBePaid = amountToBePaid;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(String amountPaid) {
		this.amountPaid = amountPaid;
	}

	public String getInstallmentName() {
		return installmentName;
	}

	public void setInstallmentName(String installmentName) {
		this.installmentName = installmentName;
	}

	public String getFeeInstallmentStudentID() {
		return feeInstallmentStudentID;
	}

	public void setFeeInstallmentStudentID(String feeInstallmentStudentID) {
		this.feeInstallmentStudentID = feeInstallmentStudentID;
	}

	public String getFeeAccountId() {
		return feeAccountId;
	}

	public void setFeeAccountId(String feeAccountId) {
		this.feeAccountId = feeAccountId;
	}

	public String getFineAmount() {
		return fineAmount;
	}

	public void setFineAmount(String fineAmount) {
		this.fineAmount = fineAmount;
	}

	public String getAssignFeeTypeId() {
		return assignFeeTypeId;
	}

	public void setAssignFeeTypeId(String assignFeeTypeId) {
		this.assignFeeTypeId = assignFeeTypeId;
	}

	public String getInstallmentId() {
		return installmentId;
	}

	public void setInstallmentId(String installmentId) {
		this.installmentId = installmentId;
	}

	public String getPaymentTypeId() {
		return paymentTypeId;
	}

	public void setPaymentTypeId(String paymentTypeId) {
		this.paymentTypeId = paymentTypeId;
	}

	public String getFeePlanFeeTypeID() {
		return feePlanFeeTypeID;
	}

	public void setFeePlanFeeTypeID(String feePlanFeeTypeID) {
		this.feePlanFeeTypeID = feePlanFeeTypeID;
	}

	public String getOccuranceID() {
		return occuranceID;
	}

	public void setOccuranceID(String occuranceID) {
		this.occuranceID = occuranceID;
	}

	public String getFineStatus() {
		return fineStatus;
	}

	public void setFineStatus(String fineStatus) {
		this.fineStatus = fineStatus;
	}

	public String getPostponedDate() {
		return postponedDate;
	}

	public void setPostponedDate(String postponedDate) {
		this.postponedDate = postponedDate;
	}

	public String getFeeAccountName() {
		return feeAccountName;
	}

	public void setFeeAccountName(String feeAccountName) {
		this.feeAccountName = feeAccountName;
	}

	public int getpType() {
		return pType;
	}

	public void setpType(int pType) {
		this.pType = pType;
	}

	public int getIsTransportFee() {
		return isTransportFee;
	}

	public void setIsTransportFee(int isTransportFee) {
		this.isTransportFee = isTransportFee;
	}
}
