// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.source.ExtractorMediaSource), written for this project: only what the app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** A media file at a URI, to be read through a data source and parsed by the extractors. Nothing is loaded in this build. */
public class ExtractorMediaSource implements MediaSource {

	/** Told of load errors; the app passes none (and nothing is loaded here). */
	public interface EventListener {
	}

	public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, ExtractorsFactory extractorsFactory,
			Handler eventHandler, EventListener eventListener) {
	}
}
