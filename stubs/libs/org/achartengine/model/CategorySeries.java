// Stand-in for the achartengine library (org.achartengine.model.CategorySeries), written for this project: only what the app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Values, each with a category name (the slices of a pie, or bars in order). */
public class CategorySeries {

	private final String title;
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title) {
		this.title = title;
	}

	public void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	/** Adds a value whose category is its position, e.g. "0" for the first. */
	public void add(double value) {
		add(String.valueOf(values.size()), value);
	}

	public int getItemCount() {
		return values.size();
	}

	public String getCategory(int index) {
		return categories.get(index);
	}

	public double getValue(int index) {
		return values.get(index);
	}

	/** The values as points: the i-th value (from 0) becomes the point (i + 1, value). */
	public XYSeries toXYSeries() {
		XYSeries xy = new XYSeries(title);
		for (int i = 0; i < values.size(); i++) {
			xy.add(i + 1, values.get(i));
		}
		return xy;
	}
}
