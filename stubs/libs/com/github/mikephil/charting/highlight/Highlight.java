// Stand-in for the MPAndroidChart library (com.github.mikephil.charting.highlight.Highlight), written for this project: only what the app calls.
package com.github.mikephil.charting.highlight;

/** Names one entry to highlight: its x-index and the index of its data set. */
public class Highlight {

	private final int xIndex;
	private final int dataSetIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
		this.dataSetIndex = dataSetIndex;
	}

	public int getXIndex() {
		return xIndex;
	}

	public int getDataSetIndex() {
		return dataSetIndex;
	}
}
