/*
 * Records one fee payment transaction: the mode, date, amount, receipt number, class, account and
 * mode ids, bank, draft and cheque details, further grouped fields, and an optional list of
 * FeeChequeModelClass entries. Every value is set and read through plain accessors. The only
 * behaviour is toString, which writes all the fields into one line.
 */
package com.dalbenia.parentOrchids.model;

import java.util.ArrayList;

public class FeeTransactionDetailsModelClass {
	String mcbTransactionID;
	String paymentMode;
	String paidDate;
	/**
	 * Amounts, dates and the receipt number are Strings, so they are kept exactly as given and
	 * must be parsed before any arithmetic or date comparison.
	 */
	String paidAmount;
	String receiptNo;
	String financialYear;
	String className;
	int pType;
	int feeAccountID;
	int paymentModeID;
	/**
	 * An int, not a boolean, so callers test it against a number, whereas isTransportFee below is
	 * a true boolean.
	 */
	int isOnlineReceipt;
	/**
	 * Because this field is a boolean, its accessors follow the bean pattern isTransportFee and
	 * setTransportFee rather than getIsTransportFee; FeeDueDetailsModelClass stores a field of
	 * this name as an int.
	 */
	boolean isTransportFee;
	String BankName;
	String ddNo;
	String chequeDate;

	/**
	 * The accessors use these field names exactly as they stand, for example getSWBankName and
	 * getaCode.
	 */
	String SWBankName;
	String MID;
	String aCode;
	String SWDate;
	String NetDate;
	String NetRemarks;
	String TransactionID;
	/**
	 * An explicit null, which is also the default, so getChequeModelClasses returns null until a
	 * list is set and callers must check before iterating.
	 */
	ArrayList<FeeChequeModelClass> chequeModelClasses = null;

	public String getMcbTransactionID() {
		return mcbTransactionID;
	}

	public void setMcbTransactionID(String mcbTransactionID) {
		this.mcbTransactionID = mcbTransactionID;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getPaidDate() {
		return paidDate;
	}

	public void setPaidDate(String paidDate) {
		this.paidDate = paidDate;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getFinancialYear() {
		return financialYear;
	}

	public void setFinancialYear(String financialYear) {
		this.financialYear = financialYear;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getpType() {
		return pType;
	}

	public void setpType(int pType) {
		this.pType = pType;
	}

	public int getFeeAccountID() {
		return feeAccountID;
	}

	public void setFeeAccountID(int feeAccountID) {
		this.feeAccountID = feeAccountID;
	}

	public int getPaymentModeID() {
		return paymentModeID;
	}

	public void setPaymentModeID(int paymentModeID) {
		this.paymentModeID = paymentModeID;
	}

	public int getIsOnlineReceipt() {
		return isOnlineReceipt;
	}

	public void setIsOnlineReceipt(int isOnlineReceipt) {
		this.isOnlineReceipt = isOnlineReceipt;
	}

	public boolean isTransportFee() {
		return isTransportFee;
	}

	public void setTransportFee(boolean transportFee) {
		isTransportFee = transportFee;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getDdNo() {
		return ddNo;
	}

	public void setDdNo(String ddNo) {
		this.ddNo = ddNo;
	}

	public String getChequeDate() {
		return chequeDate;
	}

	public void setChequeDate(String chequeDate) {
		this.chequeDate = chequeDate;
	}

	public String getSWBankName() {
		return SWBankName;
	}

	public void setSWBankName(String SWBankName) {
		this.SWBankName = SWBankName;
	}

	public String getMID() {
		return MID;
	}

	public void setMID(String MID) {
		this.MID = MID;
	}

	public String getaCode() {
		return aCode;
	}

	public void setaCode(String aCode) {
		this.aCode = aCode;
	}

	public String getSWDate() {
		return SWDate;
	}

	public void setSWDate(String SWDate) {
		this.SWDate = SWDate;
	}

	public String getNetDate() {
		return NetDate;
	}

	public void setNetDate(String netDate) {
		NetDate = netDate;
	}

	public String getNetRemarks() {
		return NetRemarks;
	}

	public void setNetRemarks(String netRemarks) {
		NetRemarks = netRemarks;
	}

	public String getTransactionID() {
		return TransactionID;
	}

	public void setTransactionID(String transactionID) {
		TransactionID = transactionID;
	}

	public ArrayList<FeeChequeModelClass> getChequeModelClasses() {
		return chequeModelClasses;
	}

	public void setChequeModelClasses(ArrayList<FeeChequeModelClass> chequeModelClasses) {
		this.chequeModelClasses = chequeModelClasses;
	}

	/**
	 * Builds the text by plain concatenation. A null String prints as null inside the quotes, ints
	 * print as numbers without quotes, and the cheque list prints through ArrayList's own
	 * toString, which calls toString on each FeeChequeModelClass. For example, paidAmount "500",
	 * pType 2 and no cheque list give ..., paidAmount='500', ..., pType=2, ...,
	 * chequeModelClasses=null}.
	 */
	@Override
	public String toString() {
		return "FeeTransactionDetailsModelClass{" +
				"mcbTransactionID='" + mcbTransactionID + '\'' +
				", paymentMode='" + paymentMode + '\'' +
				", paidDate='" + paidDate + '\'' +
				", paidAmount='" + paidAmount + '\'' +
				", receiptNo='" + receiptNo + '\'' +
				", financialYear='" + financialYear + '\'' +
				", className='" + className + '\'' +
				", pType=" + pType +
				", feeAccountID=" + feeAccountID +
				", paymentModeID=" + paymentModeID +
				", isOnlineReceipt=" + isOnlineReceipt +
				", isTransportFee=" + isTransportFee +
				", BankName='" + BankName + '\'' +
				", ddNo='" + ddNo + '\'' +
				", chequeDate='" + chequeDate + '\'' +
				", SWBankName='" + SWBankName + '\'' +
				", MID='" + MID + '\'' +
				", aCode='" + aCode + '\'' +
				", SWDate='" + SWDate + '\'' +
				", NetDate='" + NetDate + '\'' +
				", NetRemarks='" + NetRemarks + '\'' +
				", TransactionID='" + TransactionID + '\'' +
				", chequeModelClasses=" + chequeModelClasses +
				'}';
	}
}
