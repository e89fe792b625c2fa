package com.dalbenia.parentOrchids.model;

/**
 * One item category of the school store or of a kit, filled through its setters in
 * SchoolStoreHomeActivity and SchoolStoreKitCatsActivity. The getters serve the category adapters.
 */
public class SchoolStoreItemsCatsModelClass {

	private int schoolStoreSubCategoryId;
	private String schoolStoreSubCategoryName;
	private int itemsCount;
	private int itemQuantity;
	private int isPurchased;

	public int getSchoolStoreSubCategoryId() {
		return schoolStoreSubCategoryId;
	}

	public void setSchoolStoreSubCategoryId(int schoolStoreSubCategoryId) {
		this.schoolStoreSubCategoryId = schoolStoreSubCategoryId;
	}

	public String getSchoolStoreSubCategoryName() {
		return schoolStoreSubCategoryName;
	}

	public void setSchoolStoreSubCategoryName(String schoolStoreSubCategoryName) {
		this.schoolStoreSubCategoryName = schoolStoreSubCategoryName;
	}

	public int getItemsCount() {
		return itemsCount;
	}

	public void setItemsCount(int itemsCount) {
		this.itemsCount = itemsCount;
	}

	public int getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(int itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public int getIsPurchased() {
		return isPurchased;
	}

	public void setIsPurchased(int isPurchased) {
		this.isPurchased = isPurchased;
	}
}
