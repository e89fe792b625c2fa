// Stand-in for the ExoPlayer 2.x library (com.google.android.exoplayer2.ui.SimpleExoPlayerView), written for this project: only what the app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** The view a player shows its video in. There is no video output in this build; the view holds its player. */
public class SimpleExoPlayerView extends FrameLayout {

	private SimpleExoPlayer player;

	public SimpleExoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPlayer(SimpleExoPlayer player) {
		this.player = player;
	}

	public SimpleExoPlayer getPlayer() {
		return player;
	}
}
