package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Retrofit body of the list calls of ApiInterface. Status 1 means Result holds the list.
 */
public class ApiResponse<T> {

	@Expose
	@SerializedName("Status")
	private int status;

	@Expose
	@SerializedName("Result")
	private ArrayList<T> result;

	public int getStatus() {
		return status;
	}

	public ArrayList<T> getResult() {
		return result;
	}
}
