// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.trackselection.TrackSelection), written for this project: only what the app calls.
package com.google.android.exoplayer2.trackselection;

/** A choice among the tracks of a stream. */
public interface TrackSelection {

	/** Makes track selections. */
	interface Factory {
	}
}
