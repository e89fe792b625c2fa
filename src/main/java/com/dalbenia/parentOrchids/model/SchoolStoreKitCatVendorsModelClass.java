/*
 * Pairs a vendor name with the items that vendor offers in a kit category, using the same item
 * class as the order screens.
 */
package com.dalbenia.parentOrchids.model;

import java.util.ArrayList;

/**
 * One vendor of a kit category with its items, shown by SchoolStoreCatVendorsAdapter.
 */
public class SchoolStoreKitCatVendorsModelClass {

	private String vendorName;
	/**
	 * Stored by reference and null until set; the getter returns that same list.
	 */
	private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreItems;

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public ArrayList<SchoolStoreItemsVendorCatItemsModelClass> getSchoolStoreItems() {
		return schoolStoreItems;
	}

	public void setSchoolStoreItems(ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreItems) {
		this.schoolStoreItems = schoolStoreItems;
	}
}
