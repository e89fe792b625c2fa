package com.dalbenia.parentOrchids.model;

/**
 * One way of listing fee details (fee type, installment or due date wise), filled through its
 * setters in FeeDetailsActivity and shown in its spinner.
 */
public class FeeDetailsTypeModelClass {

	private String feeDetailsType;
	private int value;

	public void setFeeDetailsType(String feeDetailsType) {
		this.feeDetailsType = feeDetailsType;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * The spinner shows this text.
	 */
	@Override
	public String toString() {
		return feeDetailsType;
	}
}
