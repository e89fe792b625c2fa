// Stand-in for the MPAndroidChart library (com.github.mikephil.charting.components.Legend), written for this project: only what the app calls.
package com.github.mikephil.charting.components;

/** Whether the chart draws its legend (a colour box and label per slice). */
public class Legend {

	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
