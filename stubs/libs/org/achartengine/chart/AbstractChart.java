// Stand-in for the achartengine library (org.achartengine.chart.AbstractChart), written for this project: only what the app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A chart that a GraphicalView draws into the given area of its canvas. */
public abstract class AbstractChart {

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
