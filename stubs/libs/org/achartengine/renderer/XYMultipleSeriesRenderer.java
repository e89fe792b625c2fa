// Stand-in for the achartengine library (org.achartengine.renderer.XYMultipleSeriesRenderer), written for this project: only what the app calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

/**
 * How an XY (bar) chart is drawn: axis ranges, axis and grid colours, labels and bar width.
 * The stand-in draws no titles and no numeric x labels (only the text labels added with
 * addXTextLabel), and has no pan or zoom; those settings change nothing.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

	/** Bars stand upright on a horizontal x axis; the only layout the stand-in draws. */
	public enum Orientation {
		HORIZONTAL
	}

	private double xAxisMin = Double.NaN;
	private double xAxisMax = Double.NaN;
	private double yAxisMin = Double.NaN;
	private double yAxisMax = Double.NaN;
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private int axesColor = Color.LTGRAY;
	private boolean showGridX = false;
	private int gridColor = Color.argb(75, 200, 200, 200);
	private int xLabelsColor = Color.LTGRAY;
	private int yLabelsColor = Color.LTGRAY;
	private Paint.Align xLabelsAlign = Paint.Align.CENTER;
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;
	private float xLabelsAngle = 0f;
	private int marginsColor = Color.TRANSPARENT;
	private float barWidth = 0f;

	public void setXAxisMin(double min) {
		this.xAxisMin = min;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMax(double max) {
		this.xAxisMax = max;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setYAxisMin(double min) {
		this.yAxisMin = min;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMax(double max) {
		this.yAxisMax = max;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	/** A text written under the x axis at the given x value. */
	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	public void setAxesColor(int color) {
		this.axesColor = color;
	}

	public int getAxesColor() {
		return axesColor;
	}

	/** Lines across the chart at each y label, parallel to the x axis. */
	public void setShowGridX(boolean show) {
		this.showGridX = show;
	}

	public boolean isShowGridX() {
		return showGridX;
	}

	public void setGridColor(int color) {
		this.gridColor = color;
	}

	public int getGridColor() {
		return gridColor;
	}

	public void setXLabelsColor(int color) {
		this.xLabelsColor = color;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	/** There is one y scale (0) here. */
	public void setYLabelsColor(int scale, int color) {
		this.yLabelsColor = color;
	}

	public int getYLabelsColor() {
		return yLabelsColor;
	}

	public void setXLabelsAlign(Paint.Align align) {
		this.xLabelsAlign = align;
	}

	public Paint.Align getXLabelsAlign() {
		return xLabelsAlign;
	}

	/** LEFT writes the y labels inside the chart, RIGHT and CENTER to the left of the y axis. */
	public void setYLabelsAlign(Paint.Align align) {
		this.yLabelsAlign = align;
	}

	public Paint.Align getYLabelsAlign() {
		return yLabelsAlign;
	}

	/** Degrees, clockwise. */
	public void setXLabelsAngle(float angle) {
		this.xLabelsAngle = angle;
	}

	public float getXLabelsAngle() {
		return xLabelsAngle;
	}

	/** The colour around the plot area. */
	public void setMarginsColor(int color) {
		this.marginsColor = color;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	/** In pixels. */
	public void setBarWidth(float width) {
		this.barWidth = width;
	}

	public float getBarWidth() {
		return barWidth;
	}

	/** Bars are drawn getBarWidth() wide, centred on their x value, so the gap follows from that. */
	public void setBarSpacing(double spacing) {
	}

	public void setOrientation(Orientation orientation) {
	}

	public void setXLabels(int count) {
	}

	public void setChartTitle(String title) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setXTitle(String title) {
	}

	public void setYTitle(String title) {
	}

	public void setAxisTitleTextSize(float size) {
	}

	public void setZoomLimits(double[] limits) {
	}

	public void setExternalZoomEnabled(boolean enabled) {
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
	}
}
