// Stand-in for the MPAndroidChart library (com.github.mikephil.charting.utils.ViewPortHandler), written for this project: only what the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of a chart view that the chart draws in (the view less its offsets); handed to value formatters. */
public class ViewPortHandler {

	private final RectF contentRect = new RectF();

	public void setContentRect(float left, float top, float right, float bottom) {
		contentRect.set(left, top, right, bottom);
	}

	public RectF getContentRect() {
		return contentRect;
	}
}
