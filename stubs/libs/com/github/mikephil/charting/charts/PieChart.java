// Stand-in for the MPAndroidChart library (com.github.mikephil.charting.charts.PieChart), written for this project: only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A pie chart view: draws one slice per entry of its data set (sized by the entry's share of the
 * total), the values and labels on the slices, an optional hole, the legend and the description.
 * It has no touch gestures.
 */
public class PieChart extends View {

	private static final float SELECTION_SHIFT_DP = 10f;
	private static final float LEGEND_TEXT_DP = 12f;

	private PieData data;
	private Highlight highlight;
	private final Legend legend = new Legend();
	private final ViewPortHandler viewPortHandler = new ViewPortHandler();
	private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");

	private boolean usePercentValues = false;
	private String description = "";
	private boolean drawHole = true;
	private int holeColor = Color.WHITE;
	private float holeRadiusPercent = 50f;
	private int transparentCircleColor = Color.WHITE;
	private int transparentCircleAlpha = 100;
	private float transparentCircleRadiusPercent = 55f;
	private float rotationAngle = 270f;
	private float offsetLeft, offsetTop, offsetRight, offsetBottom;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Removes the data; the chart then draws nothing. */
	public void clear() {
		data = null;
		highlight = null;
		invalidate();
	}

	public void setData(PieData data) {
		this.data = data;
		highlight = null;
		invalidate();
	}

	public PieData getData() {
		return data;
	}

	/** Draws the given slice pushed out from the centre (if its data set allows highlighting). */
	public void highlightValue(Highlight highlight) {
		this.highlight = highlight;
		invalidate();
	}

	/** When true the slices show their share of the total in percent instead of their values. */
	public void setUsePercentValues(boolean enabled) {
		this.usePercentValues = enabled;
		invalidate();
	}

	public void setDescription(String description) {
		this.description = description;
		invalidate();
	}

	/** Space in dp kept free around the chart. */
	public void setExtraOffsets(float left, float top, float right, float bottom) {
		offsetLeft = left;
		offsetTop = top;
		offsetRight = right;
		offsetBottom = bottom;
		invalidate();
	}

	/** This stand-in has no touch gestures, so there is no fling to slow down. */
	public void setDragDecelerationFrictionCoef(float coef) {
	}

	public void setDrawHoleEnabled(boolean enabled) {
		this.drawHole = enabled;
		invalidate();
	}

	public void setHoleColor(int color) {
		this.holeColor = color;
		invalidate();
	}

	public void setTransparentCircleColor(int color) {
		this.transparentCircleColor = color;
		invalidate();
	}

	/** 0 - 255. */
	public void setTransparentCircleAlpha(int alpha) {
		this.transparentCircleAlpha = alpha;
		invalidate();
	}

	/** In percent of the pie's radius. */
	public void setHoleRadius(float percent) {
		this.holeRadiusPercent = percent;
		invalidate();
	}

	/** In percent of the pie's radius. */
	public void setTransparentCircleRadius(float percent) {
		this.transparentCircleRadiusPercent = percent;
		invalidate();
	}

	/** The app never sets a centre text, so there is nothing to draw in the hole. */
	public void setDrawCenterText(boolean enabled) {
	}

	/** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
	public void setRotationAngle(float angle) {
		this.rotationAngle = angle;
		invalidate();
	}

	/** This stand-in has no touch gestures, so the chart never rotates by touch. */
	public void setRotationEnabled(boolean enabled) {
	}

	/** This stand-in has no touch gestures, so a tap never highlights. */
	public void setHighlightPerTapEnabled(boolean enabled) {
	}

	public Legend getLegend() {
		return legend;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.getDataSet() == null) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		PieDataSet dataSet = data.getDataSet();
		List<Entry> entries = dataSet.getEntries();
		List<String> xVals = data.getXVals();

		float legendTextSize = LEGEND_TEXT_DP * density;
		boolean showDescription = description != null && description.length() > 0;
		float bottomSpace = (legend.isEnabled() || showDescription) ? legendTextSize * 2f : 0f;

		float left = getPaddingLeft() + offsetLeft * density;
		float top = getPaddingTop() + offsetTop * density;
		float right = getWidth() - getPaddingRight() - offsetRight * density;
		float bottom = getHeight() - getPaddingBottom() - offsetBottom * density - bottomSpace;
		if (right <= left || bottom <= top) {
			return;
		}

		float shift = SELECTION_SHIFT_DP * density;
		float cx = (left + right) / 2f;
		float cy = (top + bottom) / 2f;
		float radius = Math.min(right - left, bottom - top) / 2f - shift;
		if (radius <= 0) {
			return;
		}
		float total = dataSet.getValueSum();

		// Slices
		paint.setStyle(Paint.Style.FILL);
		float angle = rotationAngle;
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			float sweep = total != 0f ? e.getVal() / total * 360f : 0f;
			if (sweep <= 0f) {
				continue;
			}
			float dx = 0f;
			float dy = 0f;
			if (isHighlighted(e, dataSet)) {
				double mid = Math.toRadians(angle + sweep / 2f);
				dx = (float) (Math.cos(mid) * shift);
				dy = (float) (Math.sin(mid) * shift);
			}
			paint.setColor(dataSet.getColor(i));
			oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
			canvas.drawArc(oval, angle, sweep, true, paint);
			angle += sweep;
		}

		// Hole, with the translucent ring around it
		float holeRadius = radius * holeRadiusPercent / 100f;
		if (drawHole) {
			float ringRadius = radius * transparentCircleRadiusPercent / 100f;
			if (ringRadius > holeRadius) {
				paint.setColor(transparentCircleColor);
				paint.setAlpha(transparentCircleAlpha);
				canvas.drawCircle(cx, cy, ringRadius, paint);
			}
			paint.setColor(holeColor);
			canvas.drawCircle(cx, cy, holeRadius, paint);
		}

		// Values and labels on the slices
		float valueTextSize = data.getValueTextSize() * density;
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(data.getValueTextColor());
		textPaint.setTextSize(valueTextSize);
		float textRadius = drawHole ? (radius + holeRadius) / 2f : radius * 0.6f;
		ValueFormatter formatter = dataSet.getValueFormatter();
		angle = rotationAngle;
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			float sweep = total != 0f ? e.getVal() / total * 360f : 0f;
			if (sweep <= 0f) {
				continue;
			}
			double mid = Math.toRadians(angle + sweep / 2f);
			float tx = cx + (float) (Math.cos(mid) * textRadius);
			float ty = cy + (float) (Math.sin(mid) * textRadius);
			float value = usePercentValues ? e.getVal() * 100f / total : e.getVal();
			String text = formatter != null
					? formatter.getFormattedValue(value, e, 0, viewPortHandler)
					: defaultFormat.format(value);
			String label = labelOf(e, xVals);
			if (label != null && label.length() > 0) {
				canvas.drawText(text, tx, ty, textPaint);
				canvas.drawText(label, tx, ty + valueTextSize * 1.1f, textPaint);
			} else {
				canvas.drawText(text, tx, ty + valueTextSize / 2f, textPaint);
			}
			angle += sweep;
		}

		// Legend: a colour box and the label of each entry, in one row at the bottom left
		float baseline = getHeight() - getPaddingBottom() - offsetBottom * density - legendTextSize * 0.6f;
		if (legend.isEnabled()) {
			textPaint.setTextAlign(Paint.Align.LEFT);
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(legendTextSize);
			float x = getPaddingLeft() + offsetLeft * density;
			for (int i = 0; i < entries.size(); i++) {
				String label = labelOf(entries.get(i), xVals);
				if (label == null) {
					continue;
				}
				paint.setColor(dataSet.getColor(i));
				canvas.drawRect(x, baseline - legendTextSize * 0.8f, x + legendTextSize * 0.8f, baseline, paint);
				x += legendTextSize * 1.2f;
				canvas.drawText(label, x, baseline, textPaint);
				x += textPaint.measureText(label) + legendTextSize;
			}
		}

		// Description at the bottom right
		if (showDescription) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(legendTextSize);
			canvas.drawText(description, getWidth() - getPaddingRight() - offsetRight * density, baseline, textPaint);
		}
	}

	private boolean isHighlighted(Entry e, PieDataSet dataSet) {
		return highlight != null && dataSet.isHighlightEnabled()
				&& highlight.getDataSetIndex() == 0 && highlight.getXIndex() == e.getXIndex();
	}

	private static String labelOf(Entry e, List<String> xVals) {
		int index = e.getXIndex();
		return index >= 0 && index < xVals.size() ? xVals.get(index) : null;
	}
}
