/*
 * Gson maps a JSON object's InstallmentName and InstallBalance keys onto these two fields, and a
 * key missing from the JSON leaves the name null and the balance at 0.0. Instances arrive as
 * elements of the Installmentdata list in FeeTypeModelClass.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeInstallmentModelClass {

	@Expose
	@SerializedName("InstallmentName")
	private String feeInstallmentName;

	@Expose
	@SerializedName("InstallBalance")
	private double totalBalance;

	public String getFeeInstallmentName() {
		return feeInstallmentName;
	}

	public void setFeeInstallmentName(String feeInstallmentName) {
		this.feeInstallmentName = feeInstallmentName;
	}

	public double getTotalBalance() {
		return totalBalance;
	}

	public void setTotalBalance(double totalBalance) {
		this.totalBalance = totalBalance;
	}
}
