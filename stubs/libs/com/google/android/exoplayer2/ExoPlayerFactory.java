// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.ExoPlayerFactory), written for this project: only what the app calls.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/** Makes players. */
public class ExoPlayerFactory {

	public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
		return new SimpleExoPlayer();
	}
}
