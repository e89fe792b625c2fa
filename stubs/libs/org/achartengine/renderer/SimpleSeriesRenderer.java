// Stand-in for the achartengine library (org.achartengine.renderer.SimpleSeriesRenderer), written for this project: only what the app calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/** How one series (or one pie slice) is drawn. */
public class SimpleSeriesRenderer {

	private int color = Color.BLUE;
	private boolean displayChartValues = false;
	private float chartValuesTextSize = 10f;
	private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	/** Whether each bar has its value written above it. */
	public void setDisplayChartValues(boolean display) {
		this.displayChartValues = display;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	/** In pixels. */
	public void setChartValuesTextSize(float size) {
		this.chartValuesTextSize = size;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}

	public void setChartValuesTextAlign(Paint.Align align) {
		this.chartValuesTextAlign = align;
	}

	public Paint.Align getChartValuesTextAlign() {
		return chartValuesTextAlign;
	}
}
