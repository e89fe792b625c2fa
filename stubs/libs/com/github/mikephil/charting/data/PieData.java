// Stand-in for the MPAndroidChart library (com.github.mikephil.charting.data.PieData), written for this project: only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** The labels (x-values) of a pie and its one data set, with the look of the value texts. */
public class PieData {

	private final List<String> xVals;
	private final PieDataSet dataSet;
	private float valueTextSize = 13f;
	private int valueTextColor = Color.BLACK;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals != null ? xVals : new ArrayList<String>();
		this.dataSet = dataSet;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		dataSet.setValueFormatter(formatter);
	}

	/** Size in dp. */
	public void setValueTextSize(float size) {
		this.valueTextSize = size;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextColor(int color) {
		this.valueTextColor = color;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	public void setHighlightEnabled(boolean enabled) {
		dataSet.setHighlightEnabled(enabled);
	}
}
