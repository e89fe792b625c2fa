// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection), written for this project: only what the app calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/** A track selection that follows the measured bandwidth (no tracks are selected in this build). */
public class AdaptiveTrackSelection implements TrackSelection {

	public static class Factory implements TrackSelection.Factory {

		public Factory(BandwidthMeter bandwidthMeter) {
		}
	}
}
