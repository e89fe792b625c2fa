package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Retrofit body of ApiInterface.saveOnlinePaymentDetailsLearning. Status 1 means saved, and Result is
 * the id of the saved payment record.
 */
public class LearningPaymentDetailsResponse {

	@Expose
	@SerializedName("Status")
	private int status;

	@Expose
	@SerializedName("Result")
	private int result;

	public int getStatus() {
		return status;
	}

	public int getResult() {
		return result;
	}
}
