// Stand-in for the MPAndroidChart library (com.github.mikephil.charting.utils.ColorTemplate), written for this project: only what the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Ready-made colour sets for data sets. */
public class ColorTemplate {

	/** Five pastel colours. */
	public static final int[] VORDIPLOM_COLORS = {
			Color.rgb(190, 250, 140), Color.rgb(255, 245, 140), Color.rgb(255, 205, 140),
			Color.rgb(140, 230, 255), Color.rgb(255, 140, 160)
	};
}
