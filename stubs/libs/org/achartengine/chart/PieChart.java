// Stand-in for the achartengine library (org.achartengine.chart.PieChart), written for this project: only what the app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Draws a category series as a pie, one slice per value in the colours of the series renderers
 * (repeated when there are fewer renderers than values), each slice labelled with its category
 * (and its value when the renderer displays values).
 */
public class PieChart extends AbstractChart {

	private final CategorySeries dataset;
	private final DefaultRenderer renderer;

	public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		double total = 0;
		for (int i = 0; i < dataset.getItemCount(); i++) {
			total += dataset.getValue(i);
		}
		if (total <= 0) {
			return;
		}
		paint.setAntiAlias(true);
		float cx = x + width / 2f;
		float cy = y + height / 2f;
		float radius = Math.min(width, height) * 0.35f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float textSize = renderer.getLabelsTextSize();

		float angle = 0f;
		for (int i = 0; i < dataset.getItemCount(); i++) {
			double value = dataset.getValue(i);
			float sweep = (float) (value / total * 360d);
			if (sweep <= 0f) {
				continue;
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
			canvas.drawArc(oval, angle, sweep, true, paint);

			if (renderer.isShowLabels()) {
				double mid = Math.toRadians(angle + sweep / 2f);
				float cos = (float) Math.cos(mid);
				float sin = (float) Math.sin(mid);
				String label = dataset.getCategory(i);
				if (renderer.isDisplayValues()) {
					label = label + " " + format.format(value);
				}
				paint.setColor(renderer.getLabelsColor());
				canvas.drawLine(cx + cos * radius, cy + sin * radius,
						cx + cos * radius * 1.1f, cy + sin * radius * 1.1f, paint);
				paint.setTextSize(textSize);
				paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
				canvas.drawText(label, cx + cos * radius * 1.15f, cy + sin * radius * 1.15f + textSize / 3f, paint);
			}
			angle += sweep;
		}
	}
}
