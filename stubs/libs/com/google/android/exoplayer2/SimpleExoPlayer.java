// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.SimpleExoPlayer), written for this project: only what the app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * The player. There is no decoder or renderer in this build: the player keeps its state (the
 * prepared source, play-when-ready, repeat mode), and nothing is played.
 */
public class SimpleExoPlayer implements Player {

	private MediaSource mediaSource;
	private boolean playWhenReady;
	private int repeatMode;

	SimpleExoPlayer() {
	}

	public void prepare(MediaSource mediaSource) {
		this.mediaSource = mediaSource;
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
	}

	public void setRepeatMode(int repeatMode) {
		this.repeatMode = repeatMode;
	}

	/** Stops playback and lets go of the source; the player can be prepared again. */
	public void stop() {
		mediaSource = null;
		playWhenReady = false;
	}
}
