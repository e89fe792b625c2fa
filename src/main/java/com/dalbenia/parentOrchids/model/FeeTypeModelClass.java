/*
 * Gson maps one fee type JSON object onto this class, including a nested Installmentdata array
 * that it turns into FeeInstallmentModelClass objects. Missing keys leave objects null and numbers
 * at 0.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeTypeModelClass {

	/**
	 * The JSON key is DueDate1, while the field and its accessors use dueDate.
	 */
	@Expose
	@SerializedName("DueDate1")
	private String dueDate;

	@Expose
	@SerializedName("Installmentdata")
	private ArrayList<FeeInstallmentModelClass> feeInstallments;

	@Expose
	@SerializedName("FeeTypeID")
	private int feeTypeId;

	/**
	 * Mapped from the key FeeTypeAmmount. The field name starts with a capital letter, and the
	 * setter assigns it without this, which works because the parameter name differs in case.
	 */
	@Expose
	@SerializedName("FeeTypeAmmount")
	private double FeeTypeAmount;

	@Expose
	@SerializedName("FeeType")
	private String feeType;

	@Expose
	@SerializedName("TotalBalance")
	private double totalBalance;

	public ArrayList<FeeInstallmentModelClass> getFeeInstallments() {
		return feeInstallments;
	}

	public double getFeeTypeAmount() {
		return FeeTypeAmount;
	}

	public void setFeeTypeAmount(double feeTypeAmount) {
		FeeTypeAmount = feeTypeAmount;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setFeeInstallments(ArrayList<FeeInstallmentModelClass> feeInstallments) {
		this.feeInstallments = feeInstallments;
	}

	public int getFeeTypeId() {
		return feeTypeId;
	}

	public void setFeeTypeId(int feeTypeId) {
		this.feeTypeId = feeTypeId;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public double getTotalBalance() {
		return totalBalance;
	}

	public void setTotalBalance(double totalBalance) {
		this.totalBalance = totalBalance;
	}
}
