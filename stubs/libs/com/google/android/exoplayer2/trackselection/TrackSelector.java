// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.trackselection.TrackSelector), written for this project: only what the app calls.
package com.google.android.exoplayer2.trackselection;

/** Chooses the tracks a player plays. */
public abstract class TrackSelector {
}
