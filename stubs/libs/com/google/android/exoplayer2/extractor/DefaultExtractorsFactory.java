// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.extractor.DefaultExtractorsFactory), written for this project: only what the app calls.
package com.google.android.exoplayer2.extractor;

/** The default set of container parsers (none in this build). */
public class DefaultExtractorsFactory implements ExtractorsFactory {
}
