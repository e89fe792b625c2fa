package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One fee account of the student. Gson fills it from the Get_StudentFee_MakePay answer
 * (FeeActivity), and FeeAccountsAdapter shows it; FeeDueDetailsFragment fills the name and id
 * through the setters. ImmediateBalance is the amount due by DueDate; OverAllBalance is the total
 * of all accounts, sent on each of them.
 */
public class FeeAccountsModelClass {

	@Expose
	@SerializedName("FeeAccountID")
	private int feeAccountId;

	@Expose
	@SerializedName("FeeAccountName")
	private String feeAccount;

	@Expose
	@SerializedName("FeeAccountBalance")
	private double feeAccountBalance;

	@Expose
	@SerializedName("ImmediateBalance")
	private double immediateBalance;

	@Expose
	@SerializedName("DueDate")
	private String dueDate;

	@Expose
	@SerializedName("OverAllBalance")
	private double overAllBalance;

	@Expose
	@SerializedName("FeeTypes")
	private ArrayList<FeeTypeModelClass> feeTypes;

	public int getFeeAccountId() {
		return feeAccountId;
	}

	public void setFeeAccountId(int feeAccountId) {
		this.feeAccountId = feeAccountId;
	}

	public String getFeeAccount() {
		return feeAccount;
	}

	public void setFeeAccount(String feeAccount) {
		this.feeAccount = feeAccount;
	}

	public double getFeeAccountBalance() {
		return feeAccountBalance;
	}

	public double getImmediateBalance() {
		return immediateBalance;
	}

	public String getDueDate() {
		return dueDate;
	}

	public double getOverAllBalance() {
		return overAllBalance;
	}

	public ArrayList<FeeTypeModelClass> getFeeTypes() {
		return feeTypes;
	}

	/**
	 * The fee account spinner shows this text.
	 */
	@Override
	public String toString() {
		return feeAccount;
	}
}
