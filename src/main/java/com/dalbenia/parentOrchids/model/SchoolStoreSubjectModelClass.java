package com.dalbenia.parentOrchids.model;

/**
 * One subject of a language, filled through its setters in SchoolStoreHomeActivity and offered in
 * the language row's spinner.
 */
public class SchoolStoreSubjectModelClass {

	private int subjectId;
	private String subjectName;
	private int selected;
	private int itemCount;
	private int itemQuantity;
	private double itemGroupPrice;
	private double taxValue;
	private int languageTypeId;

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setItemQuantity(int itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public void setItemGroupPrice(double itemGroupPrice) {
		this.itemGroupPrice = itemGroupPrice;
	}

	public void setTaxValue(double taxValue) {
		this.taxValue = taxValue;
	}

	public void setLanguageTypeId(int languageTypeId) {
		this.languageTypeId = languageTypeId;
	}

	/**
	 * The subject spinner shows this text.
	 */
	@Override
	public String toString() {
		return subjectName;
	}
}
