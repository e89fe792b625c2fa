// Stand-in for the achartengine library (org.achartengine.chart.BarChart), written for this project: only what the app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/**
 * Draws the series of a dataset as upright bars over the renderer's x and y ranges, with the axes,
 * y labels (and grid lines), the x text labels and, where the series renderer asks, each bar's
 * value. Several series stand side by side. Points outside the x range are not shown.
 */
public class BarChart extends AbstractChart {

	/** DEFAULT: bars of several series side by side; the only type there is here. */
	public enum Type {
		DEFAULT
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(renderer.getMarginsColor());
		canvas.drawRect(x, y, x + width, y + height, paint);

		float textSize = renderer.getLabelsTextSize();
		float left = x + textSize * 3f;
		float top = y + textSize * 1.5f;
		float right = x + width - textSize;
		float bottom = y + height - textSize * 4f;

		// Axis ranges: the renderer's, or else those of the data
		double xMin = renderer.getXAxisMin();
		double xMax = renderer.getXAxisMax();
		double yMin = renderer.getYAxisMin();
		double yMax = renderer.getYAxisMax();
		if (Double.isNaN(xMin) || Double.isNaN(xMax) || Double.isNaN(yMin) || Double.isNaN(yMax)) {
			double dxMin = Double.MAX_VALUE, dxMax = -Double.MAX_VALUE, dyMin = 0, dyMax = 0;
			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				XYSeries series = dataset.getSeriesAt(s);
				for (int i = 0; i < series.getItemCount(); i++) {
					dxMin = Math.min(dxMin, series.getX(i) - 1);
					dxMax = Math.max(dxMax, series.getX(i) + 1);
					dyMin = Math.min(dyMin, series.getY(i));
					dyMax = Math.max(dyMax, series.getY(i));
				}
			}
			xMin = Double.isNaN(xMin) ? dxMin : xMin;
			xMax = Double.isNaN(xMax) ? dxMax : xMax;
			yMin = Double.isNaN(yMin) ? dyMin : yMin;
			yMax = Double.isNaN(yMax) ? dyMax : yMax;
		}
		if (right <= left || bottom <= top || xMax <= xMin || yMax <= yMin) {
			return;
		}
		double xScale = (right - left) / (xMax - xMin);
		double yScale = (bottom - top) / (yMax - yMin);

		// Y labels and grid lines
		paint.setTextSize(textSize);
		Paint.Align yAlign = renderer.getYLabelsAlign();
		paint.setTextAlign(yAlign);
		float labelX = yAlign == Paint.Align.LEFT ? left + textSize / 3f : left - textSize / 3f;
		double step = niceStep((yMax - yMin) / 5d);
		for (double v = Math.ceil(yMin / step) * step; v <= yMax + step / 1000d; v += step) {
			float py = (float) (bottom - (v - yMin) * yScale);
			if (renderer.isShowGridX()) {
				paint.setColor(renderer.getGridColor());
				canvas.drawLine(left, py, right, py, paint);
			}
			paint.setColor(renderer.getYLabelsColor());
			canvas.drawText(format.format(v), labelX, py + textSize / 3f, paint);
		}

		// Bars
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		int seriesCount = dataset.getSeriesCount();
		float barWidth = renderer.getBarWidth() > 0 ? renderer.getBarWidth() : (float) (xScale / 2d);
		float seriesWidth = seriesCount > 0 ? barWidth / seriesCount : barWidth;
		double base = yMin > 0 ? yMin : (yMax < 0 ? yMax : 0);
		float baseY = (float) (bottom - (base - yMin) * yScale);
		for (int s = 0; s < seriesCount; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				float px = (float) (left + (series.getX(i) - xMin) * xScale);
				float barLeft = px - barWidth / 2f + s * seriesWidth;
				float py = (float) (bottom - (series.getY(i) - yMin) * yScale);
				paint.setColor(seriesRenderer.getColor());
				canvas.drawRect(barLeft, Math.min(py, baseY), barLeft + seriesWidth, Math.max(py, baseY), paint);
				if (seriesRenderer.isDisplayChartValues()) {
					paint.setTextSize(seriesRenderer.getChartValuesTextSize());
					paint.setTextAlign(seriesRenderer.getChartValuesTextAlign());
					canvas.drawText(format.format(series.getY(i)), barLeft + seriesWidth / 2f, py - textSize / 3f, paint);
				}
			}
		}
		canvas.restore();

		// X text labels
		paint.setTextSize(textSize);
		paint.setTextAlign(renderer.getXLabelsAlign());
		paint.setColor(renderer.getXLabelsColor());
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			double lx = label.getKey();
			if (lx < xMin || lx > xMax) {
				continue;
			}
			float px = (float) (left + (lx - xMin) * xScale);
			float py = bottom + textSize * 1.2f;
			canvas.save();
			canvas.rotate(renderer.getXLabelsAngle(), px, py);
			canvas.drawText(label.getValue(), px, py, paint);
			canvas.restore();
		}

		// Axes
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
	}

	/** A step of 1, 2 or 5 times a power of ten, near the given one. */
	private static double niceStep(double raw) {
		double power = Math.pow(10, Math.floor(Math.log10(raw)));
		double fraction = raw / power;
		if (fraction < 1.5) {
			return power;
		} else if (fraction < 3.5) {
			return 2 * power;
		} else if (fraction < 7.5) {
			return 5 * power;
		}
		return 10 * power;
	}
}
