// Stand-in for the achartengine library (org.achartengine.chart.AbstractChart), written for this project: only what the app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.DecimalFormat;

/** A chart that a GraphicalView draws into the given area of its canvas. */
public abstract class AbstractChart {

	/** How the charts write values: at most two decimals, e.g. 87.5 or 12. */
	protected final DecimalFormat format = new DecimalFormat("#.##");

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
