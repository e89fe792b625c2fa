// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.source.MediaSource), written for this project: only what the app calls.
package com.google.android.exoplayer2.source;

/** Something a player can play. */
public interface MediaSource {
}
