/*
 * Groups FeeDueDetailsModelClass rows under one installment name and due date, along with a
 * selected flag, an int freezeBit and a reference to an Android ImageView so that the object can
 * reach its checkbox view.
 */
package com.dalbenia.parentOrchids.model;

import android.widget.ImageView;

import java.util.ArrayList;

public class FeeDueInstallmentModelClass {

    private int freezeBit;

    public int getFreezeBit() {
        return freezeBit;
    }

    public void setFreezeBit(int freezeBit) {
        this.freezeBit = freezeBit;
    }

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private String InstallmentName;
private String DueDate1;

/**
 * Null until setFeeDuesDetails is called; the getter hands back this same list, not a copy, so
 * edits made through it change this object.
 */
private ArrayList<FeeDueDetailsModelClass> feeDuesDetails;
private ImageView checkboxImg;

public String getInstallmentName() {
	return InstallmentName;
}

public void setInstallmentName(String installmentName) {
	this.InstallmentName = installmentName;
}

public String getDueDate1() {
	return DueDate1;
}

public void setDueDate1(String dueDate1) {
	DueDate1 = dueDate1;
}

public ArrayList<FeeDueDetailsModelClass> getFeeDuesDetails() {
	return feeDuesDetails;
}

public void setFeeDuesDetails(ArrayList<FeeDueDetailsModelClass> feeDuesDetails) {
	this.feeDuesDetails = feeDuesDetails;
}

public ImageView getCheckboxImg() {
	return checkboxImg;
}

public void setCheckboxImg(ImageView checkboxImg) {
	this.checkboxImg = checkboxImg;
}



	

}
