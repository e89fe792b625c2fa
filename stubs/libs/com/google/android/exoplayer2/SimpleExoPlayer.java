// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.SimpleExoPlayer), written for this project: only what the app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * The player. There is no decoder or renderer in this build: nothing is played, so the calls
 * below change nothing.
 */
public class SimpleExoPlayer implements Player {

	SimpleExoPlayer() {
	}

	public void prepare(MediaSource mediaSource) {
	}

	public void setPlayWhenReady(boolean playWhenReady) {
	}

	public void setRepeatMode(int repeatMode) {
	}

	/** Stops playback; the player can be prepared again. */
	public void stop() {
	}

	/** Frees the player; it is not used again. */
	public void release() {
	}
}
