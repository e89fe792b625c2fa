// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.upstream.DefaultBandwidthMeter), written for this project: only what the app calls.
package com.google.android.exoplayer2.upstream;

/** The default bandwidth meter (nothing is measured in this build). */
public class DefaultBandwidthMeter implements BandwidthMeter {
}
