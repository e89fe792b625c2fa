package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fee details of one fee type. FeeDetailsActivity fills it through its setters; Gson fills it
 * inside InstallmentWiseFeeDetailsModelClass and DueDateWiseFeeDetailsModelClass. The adapter shows
 * DueDate, or InstallmentName when there is no due date.
 */
public class FeeTypeWiseFeeDetailsModelClass {

	@Expose
	@SerializedName("FeeType")
	private String feeType;

	@Expose
	@SerializedName("DueDate")
	private String dueDate;

	@Expose
	@SerializedName("InstallmentName")
	private String installmentName;

	@Expose
	@SerializedName("AmountToBePaid")
	private double amountToBePaid;

	@Expose
	@SerializedName("Paid")
	private double paid;

	@Expose
	@SerializedName("Balance")
	private double balance;

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getInstallmentName() {
		return installmentName;
	}

	public double getAmountToBePaid() {
		return amountToBePaid;
	}

	public void setAmountToBePaid(double amountToBePaid) {
		this.amountToBePaid = amountToBePaid;
	}

	public double getPaid() {
		return paid;
	}

	public void setPaid(double paid) {
		this.paid = paid;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}
}
