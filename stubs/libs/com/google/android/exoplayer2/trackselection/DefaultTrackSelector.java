// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.trackselection.DefaultTrackSelector), written for this project: only what the app calls.
package com.google.android.exoplayer2.trackselection;

/** The track selector that uses the given track selection factory (no tracks are selected in this build). */
public class DefaultTrackSelector extends TrackSelector {

	public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
	}
}
