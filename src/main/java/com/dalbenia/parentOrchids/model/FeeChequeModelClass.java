package com.dalbenia.parentOrchids.model;

/**
 * One fee line paid by a transaction, filled through its setters in FeeTransactionDetailsActivity
 * and FeeTransactionDetailsFragment and kept in FeeTransactionDetailsModelClass.
 */
public class FeeChequeModelClass {

	private String feePeriod;
	private String feeType;
	private String installmentAmount;

	public void setFeePeriod(String feePeriod) {
		this.feePeriod = feePeriod;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getInstallmentAmount() {
		return installmentAmount;
	}

	public void setInstallmentAmount(String installmentAmount) {
		this.installmentAmount = installmentAmount;
	}
}
