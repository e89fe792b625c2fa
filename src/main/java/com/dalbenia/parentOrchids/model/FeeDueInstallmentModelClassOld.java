/*
 * Groups FeeDueDetailsModelClass rows by an int fee account id and a fee account name, along with
 * a start effective date, a selected flag and a reference to a checkbox ImageView; it only stores
 * values and has no logic.
 */
package com.dalbenia.parentOrchids.model;

import android.widget.ImageView;

import java.util.ArrayList;

public class FeeDueInstallmentModelClassOld {
	ArrayList<FeeDueDetailsModelClass> feeDuesDetails;
/**
 * A package-private int, so it reads 0 until set and can be assigned directly by classes in this
 * package.
 */
int feeAccountId;
private ImageView checkboxImg;
/**
 * Starts false, and setSelected is its only setter.
 */
private boolean selected;
private String startEffectiveDate;
 String feeaccountName;

public ImageView getCheckboxImg() {
	return checkboxImg;
}

public void setCheckboxImg(ImageView checkboxImg) {
	this.checkboxImg = checkboxImg;
}

public String getStartEffectiveDate() {
	return startEffectiveDate;
}

public void setStartEffectiveDate(String startEffectiveDate) {
	this.startEffectiveDate = startEffectiveDate;
}

public boolean isSelected() {
	return selected;
}

public String getFeeaccountName() {
	return feeaccountName;
}

public void setFeeaccountName(String feeaccountName) {
	this.feeaccountName = feeaccountName;
}

public int getFeeAccountId() {
	return feeAccountId;
}

public void setFeeAccountId(int feeAccountId) {
	this.feeAccountId = feeAccountId;
}

public void setSelected(boolean selected) {
	this.selected = selected;
}

public ArrayList<FeeDueDetailsModelClass> getFeeDuesDetails() {
	return feeDuesDetails;
}

public void setFeeDuesDetails(ArrayList<FeeDueDetailsModelClass> feeDuesDetails) {
	this.feeDuesDetails = feeDuesDetails;
}



}
