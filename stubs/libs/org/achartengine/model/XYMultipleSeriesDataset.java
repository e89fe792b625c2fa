// Stand-in for the achartengine library (org.achartengine.model.XYMultipleSeriesDataset), written for this project: only what the app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series of an XY chart. */
public class XYMultipleSeriesDataset {

	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries xySeries) {
		series.add(xySeries);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public XYSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
