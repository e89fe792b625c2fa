// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.Player), written for this project: only what the app calls.
package com.google.android.exoplayer2;

/** A media player. */
public interface Player {

	/** Repeat mode: play the current item again and again. */
	int REPEAT_MODE_ONE = 1;
}
