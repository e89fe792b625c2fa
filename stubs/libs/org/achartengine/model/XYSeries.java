// Stand-in for the achartengine library (org.achartengine.model.XYSeries), written for this project: only what the app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A series of (x, y) points. */
public class XYSeries {

	private final List<double[]> points = new ArrayList<double[]>();

	/** The title names the series; the stand-in charts draw no legend. */
	public XYSeries(String title) {
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int index) {
		return points.get(index)[0];
	}

	public double getY(int index) {
		return points.get(index)[1];
	}
}
