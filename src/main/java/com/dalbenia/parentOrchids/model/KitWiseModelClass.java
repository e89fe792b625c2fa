/*
 * Holds one kit row for reading only. Gson maps the eight exposed JSON keys to fields, and the
 * getters return them unchanged with no setters.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school store kit of an academic year. Gson fills it as an element of
 * AcademicYearWiseKitsModel.getKits() (GET_SchoolStore_StudentKits answer); KitWiseAdapter shows it.
 */
public class KitWiseModelClass {

	/**
	 * A numeric key missing from the JSON leaves its field at 0, which looks the same as a real 0.
	 */
	@Expose
	@SerializedName("KitID")
	private int kitId;

	@Expose
	@SerializedName("KitName")
	private String kitName;

	@Expose
	@SerializedName("AssignedLevel")
	private int assignedLevel;

	@Expose
	@SerializedName("TotalItems")
	private int totalItems;

	@Expose
	@SerializedName("ItemQuantity")
	private int itemQuantity;

	/**
	 * kitAmount is a double, so adding several amounts can show binary rounding. For example, 0.1
	 * + 0.2 gives 0.30000000000000004, so round or format before display.
	 */
	@Expose
	@SerializedName("KitAmount")
	private double kitAmount;

	/**
	 * isPurchased is an int, not a boolean. Gson rejects a JSON true or false for it.
	 */
	@Expose
	@SerializedName("IsPurchased")
	private int isPurchased;

	@Expose
	@SerializedName("PaymentModeID")
	private int paymentModeId;

	public int getKitId() {
		return kitId;
	}

	public String getKitName() {
		return kitName;
	}

	public int getAssignedLevel() {
		return assignedLevel;
	}

	public int getTotalItems() {
		return totalItems;
	}

	public int getItemQuantity() {
		return itemQuantity;
	}

	public double getKitAmount() {
		return kitAmount;
	}

	public int getIsPurchased() {
		return isPurchased;
	}

	public int getPaymentModeId() {
		return paymentModeId;
	}
}
