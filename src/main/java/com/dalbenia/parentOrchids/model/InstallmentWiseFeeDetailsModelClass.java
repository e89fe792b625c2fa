/*
 * Holds one installment's totals and its breakdown by fee type for reading only. Gson fills the
 * amounts and the nested list by JSON key, and the getters return them untouched.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Fee details of one installment. Gson fills it from the FeeDetails_InstallmentWise_App answer
 * (FeeDetailsActivity); FeeInstallmentWiseFeeDetailsAdapter shows it.
 */
public class InstallmentWiseFeeDetailsModelClass {

	@Expose
	@SerializedName("InstallmentName")
	private String installmentName;

	/**
	 * The three amounts are taken as sent, and nothing here derives one from another. For example,
	 * 500 to pay and 200 paid do not make balance 300 unless the JSON says 300.
	 */
	@Expose
	@SerializedName("AmountToBePaid")
	private double amountToBePaid;

	@Expose
	@SerializedName("Paid")
	private double paid;

	@Expose
	@SerializedName("Balance")
	private double balance;

	/**
	 * Gson builds each element as a FeeTypeWiseFeeDetailsModelClass. The list is null when the key
	 * is absent.
	 */
	@Expose
	@SerializedName("FeeTypeWiseFeeDetails")
	private ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetails;

	public String getInstallmentName() {
		return installmentName;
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
