// Stand-in for the MPAndroidChart library (com.github.mikephil.charting.data.PieDataSet), written for this project: only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie: their entries, colours and value formatter. */
public class PieDataSet {

	private final List<Entry> entries;
	private List<Integer> colors = new ArrayList<Integer>();
	private ValueFormatter valueFormatter;
	private boolean highlightEnabled = true;

	/** The label names the set; a pie's legend shows the chart data's x-values instead. */
	public PieDataSet(List<Entry> entries, String label) {
		this.entries = entries != null ? entries : new ArrayList<Entry>();
		colors.add(Color.rgb(140, 234, 255));
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public float getValueSum() {
		float sum = 0f;
		for (Entry e : entries) {
			sum += e.getVal();
		}
		return sum;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public void setColors(int[] colors) {
		List<Integer> list = new ArrayList<Integer>();
		for (int c : colors) {
			list.add(c);
		}
		this.colors = list;
	}

	/** Colours repeat when there are fewer colours than entries. */
	public int getColor(int index) {
		return colors.get(index % colors.size());
	}

	public void setValueFormatter(ValueFormatter valueFormatter) {
		this.valueFormatter = valueFormatter;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public void setHighlightEnabled(boolean enabled) {
		this.highlightEnabled = enabled;
	}

	public boolean isHighlightEnabled() {
		return highlightEnabled;
	}
}
