// Stand-in for the achartengine library (org.achartengine.GraphicalView), written for this project: only what the app calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.AbstractChart;
import org.achartengine.tools.ZoomListener;

/** A view that draws one chart over its whole area (less padding). It has no pan or zoom. */
public class GraphicalView extends View {

	private final AbstractChart chart;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		chart.draw(canvas, getPaddingLeft(), getPaddingTop(), width, height, paint);
	}

	/** The view takes no zoom listeners, so there is none to remove. */
	public void removeZoomListener(ZoomListener listener) {
	}
}
