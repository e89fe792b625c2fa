/*
 * Forms the middle level of a three-level order tree: a vendor holds these categories and each
 * category holds its items. The setters store the list reference as given, so later changes to
 * that list show through the getter.
 */
package com.dalbenia.parentOrchids.model;

import java.util.ArrayList;

/**
 * One category of a vendor's order with its items, filled through its setters in
 * MySchoolStoreOrdersItemsToPayActivity.
 */
public class SchoolStoreItemsVendorCatsModelClass {

	private int schoolStoreCategoryId;
	private String schoolStoreCategoryName;
	/**
	 * Null until setSchoolStoreVendorCatItems is called; the getter then returns that same list.
	 */
	private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreVendorCatItems;

	public void setSchoolStoreCategoryId(int schoolStoreCategoryId) {
		this.schoolStoreCategoryId = schoolStoreCategoryId;
	}

	public String getSchoolStoreCategoryName() {
		return schoolStoreCategoryName;
	}

	public void setSchoolStoreCategoryName(String schoolStoreCategoryName) {
		this.schoolStoreCategoryName = schoolStoreCategoryName;
	}

	public ArrayList<SchoolStoreItemsVendorCatItemsModelClass> getSchoolStoreVendorCatItems() {
		return schoolStoreVendorCatItems;
	}

	public void setSchoolStoreVendorCatItems(ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreVendorCatItems) {
		this.schoolStoreVendorCatItems = schoolStoreVendorCatItems;
	}
}
