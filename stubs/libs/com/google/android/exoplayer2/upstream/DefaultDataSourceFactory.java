// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.upstream.DefaultDataSourceFactory), written for this project: only what the app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Makes data sources that read media with the given user agent (nothing is read in this build). */
public class DefaultDataSourceFactory {

	public DefaultDataSourceFactory(Context context, String userAgent) {
	}
}
