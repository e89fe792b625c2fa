// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.extractor.ExtractorsFactory), written for this project: only what the app calls.
package com.google.android.exoplayer2.extractor;

/** Supplies the parsers for media container formats (none in this build). */
public interface ExtractorsFactory {
}
