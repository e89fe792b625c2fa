package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One transaction of the impress account. Gson fills it from the "Transactions" array of the
 * get_StudentDepositsTransactions answer (ImpressAccountFragment).
 */
public class TransactionsModelClass {

	@Expose
	@SerializedName("TransactionID")
	private String transactionId;

	@Expose
	@SerializedName("Date")
	private String date;

	@Expose
	@SerializedName("Amount")
	private double amount;

	@Expose
	@SerializedName("CategoryName")
	private String categoryName;

	@Expose
	@SerializedName("Description")
	private String description;

	public String getTransactionId() {
		return transactionId;
	}

	public String getDate() {
		return date;
	}

	public double getAmount() {
		return amount;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getDescription() {
		return description;
	}
}
