/*
 * Read-only after parsing: Gson fills the due date, the three amounts and the nested list, and the
 * class exposes only getters.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Fee details of one due date. Gson fills it from the FeeDetails_MonthWise_App answer
 * (FeeDetailsActivity); FeeDueDateWiseFeeDetailsAdapter shows it.
 */
public class DueDateWiseFeeDetailsModelClass {

	@Expose
	@SerializedName("DueDate")
	private String dueDate;

	@Expose
	@SerializedName("AmountToBePaid")
	private double amountToBePaid;

	/**
	 * Paid and balance are taken as sent, not derived here from amountToBePaid.
	 */
	@Expose
	@SerializedName("Paid")
	private double paid;

	@Expose
	@SerializedName("Balance")
	private double balance;

	/**
	 * If the key is missing, the nested list stays null rather than empty.
	 */
	@Expose
	@SerializedName("FeeTypeWiseFeeDetails")
	private ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetails;

	public String getDueDate() {
		return dueDate;
	}

	public double getAmountToBePaid() {
		return amountToBePaid;
	}

	public double getPaid() {
		return paid;
	}

	public double getBalance() {
		return balance;
	}

	public ArrayList<FeeTypeWiseFeeDetailsModelClass> getFeeTypeWiseFeeDetails() {
		return feeTypeWiseFeeDetails;
	}
}
