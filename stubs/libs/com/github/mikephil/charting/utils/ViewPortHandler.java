// Stand-in for the MPAndroidChart library (com.github.mikephil.charting.utils.ViewPortHandler), written for this project: only what the app calls.
package com.github.mikephil.charting.utils;

/** The area of a chart view that the chart draws in; handed to value formatters, which here do not look into it. */
public class ViewPortHandler {
}
