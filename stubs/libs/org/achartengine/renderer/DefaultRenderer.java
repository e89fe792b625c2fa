// Stand-in for the achartengine library (org.achartengine.renderer.DefaultRenderer), written for this project: only what the app calls.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * How a chart is drawn: the series renderers (one colour per series or slice) and the labels.
 * The stand-in chart views have no pan, zoom, click or legend, so those settings change nothing.
 */
public class DefaultRenderer {

	private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();
	private boolean showLabels = true;
	private boolean displayValues = false;
	private float labelsTextSize = 10f;
	private int labelsColor = Color.LTGRAY;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	/** Whether a pie writes each slice's category beside it. */
	public void setShowLabels(boolean show) {
		this.showLabels = show;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	/** Whether a pie adds each slice's value to its label. */
	public void setDisplayValues(boolean display) {
		this.displayValues = display;
	}

	public boolean isDisplayValues() {
		return displayValues;
	}

	/** In pixels. */
	public void setLabelsTextSize(float size) {
		this.labelsTextSize = size;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setLabelsColor(int color) {
		this.labelsColor = color;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setShowLegend(boolean show) {
	}

	public void setPanEnabled(boolean enabled) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public void setInScroll(boolean inScroll) {
	}

	public void setClickEnabled(boolean enabled) {
	}
}
