package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One deposit into the impress account. Gson fills it from the "Deposits" array of the
 * get_StudentDepositsTransactions answer (ImpressAccountFragment).
 */
public class DepositsModelClass {

	@Expose
	@SerializedName("Date")
	private String date;

	@Expose
	@SerializedName("Amount")
	private double amount;

	@Expose
	@SerializedName("ReceiptNo")
	private String receipt;

	@Expose
	@SerializedName("CategoryName")
	private String categoryName;

	@Expose
	@SerializedName("FeeAccountName")
	private String feeAccountName;

	public String getDate() {
		return date;
	}

	public double getAmount() {
		return amount;
	}

	public String getReceipt() {
		return receipt;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getFeeAccountName() {
		return feeAccountName;
	}
}
