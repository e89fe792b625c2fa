/*
 * Holds one item's display data (name, description, brand, colour, size, quantity, price, category
 * name and image path), filled by setters with no checks. Beside it sits mImage, a reference to
 * the ImageView that shows the item's picture, so the item carries that row view along with its
 * data.
 */
package com.dalbenia.parentOrchids.model;

import android.widget.ImageView;

/**
 * One item of an order, filled through its setters in MySchoolStoreOrdersItemsToPayActivity. The
 * adapter keeps the row's image view here.
 */
public class SchoolStoreItemsVendorCatItemsModelClass {

	private String itemName;
	/**
	 * The field and its accessors use the spelling itemDesctiption; callers use that name as
	 * written.
	 */
	private String itemDesctiption;
	private String brand;
	private String colour;
	private String size;
	/**
	 * isGenderSpecific is an int and language a boolean; this class gives neither a meaning beyond
	 * storing it.
	 */
	private int isGenderSpecific;
	private boolean language;
	/**
	 * Quantity and price are kept apart and no line total is computed here; 3 units at 120.5 make
	 * 361.5 only where a caller multiplies them.
	 */
	private int saleQuantity;
	private double salePrice;
	private String schoolStoreItemCategoryName;
	private String imagePath;
	/**
	 * Null until setmImage is called; the class never creates or clears this view.
	 */
	private ImageView mImage;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemDesctiption() {
		return itemDesctiption;
	}

	public void setItemDesctiption(String itemDesctiption) {
		this.itemDesctiption = itemDesctiption;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getColour() {
		return colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getIsGenderSpecific() {
		return isGenderSpecific;
	}

	public void setIsGenderSpecific(int isGenderSpecific) {
		this.isGenderSpecific = isGenderSpecific;
	}

	public boolean isLanguage() {
		return language;
	}

	public void setLanguage(boolean language) {
		this.language = language;
	}

	public int getSaleQuantity() {
		return saleQuantity;
	}

	public void setSaleQuantity(int saleQuantity) {
		this.saleQuantity = saleQuantity;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public String getSchoolStoreItemCategoryName() {
		return schoolStoreItemCategoryName;
	}

	public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
		this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public ImageView getmImage() {
		return mImage;
	}

	public void setmImage(ImageView mImage) {
		this.mImage = mImage;
	}
}
