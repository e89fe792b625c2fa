// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.upstream.BandwidthMeter), written for this project: only what the app calls.
package com.google.android.exoplayer2.upstream;

/** Estimates the network bandwidth. */
public interface BandwidthMeter {
}
