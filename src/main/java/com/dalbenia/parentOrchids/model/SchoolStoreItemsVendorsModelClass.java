/*
 * Forms the top level of the order tree: one vendor's sale, with its sale and payment ids, total
 * amount and categories, each of which holds items. Fields are set one at a time with no checks,
 * so until the caller has set them all, ints read 0 and the list reads null.
 */
package com.dalbenia.parentOrchids.model;

import java.util.ArrayList;

/**
 * One vendor's part of an order with its categories, filled through its setters in
 * MySchoolStoreOrdersItemsToPayActivity.
 */
public class SchoolStoreItemsVendorsModelClass {

	private int vendorId;
	private String vendorName;
	/**
	 * The sale id and the payment id are separate values; this class does not tie one to the
	 * other.
	 */
	private int schoolStoreSaleId;
	private int schoolStorePaymentId;
	/**
	 * Stored as given, not summed from the items below; items of 2 at 50.0 and 1 at 30.0 give
	 * 130.0 here only if the caller sets that value.
	 */
	private double totalSaleAmount;
	private int feeAccountId;
	private int paymentModeId;
	private ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats;

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public int getSchoolStoreSaleId() {
		return schoolStoreSaleId;
	}

	public void setSchoolStoreSaleId(int schoolStoreSaleId) {
		this.schoolStoreSaleId = schoolStoreSaleId;
	}

	public int getSchoolStorePaymentId() {
		return schoolStorePaymentId;
	}

	public void setSchoolStorePaymentId(int schoolStorePaymentId) {
		this.schoolStorePaymentId = schoolStorePaymentId;
	}

	public double getTotalSaleAmount() {
		return totalSaleAmount;
	}

	public void setTotalSaleAmount(double totalSaleAmount) {
		this.totalSaleAmount = totalSaleAmount;
	}

	public int getFeeAccountId() {
		return feeAccountId;
	}

	public void setFeeAccountId(int feeAccountId) {
		this.feeAccountId = feeAccountId;
	}

	public void setPaymentModeId(int paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	public ArrayList<SchoolStoreItemsVendorCatsModelClass> getSchoolStoreItemVendorCats() {
		return schoolStoreItemVendorCats;
	}

	public void setSchoolStoreItemVendorCats(ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats) {
		this.schoolStoreItemVendorCats = schoolStoreItemVendorCats;
	}
}
