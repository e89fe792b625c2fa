/*
 * Plays the video at the "Path" extra in a VideoView with standard media controls. Playback starts
 * as soon as the screen is built and pauses whenever the screen leaves the foreground.
 */
package com.dalbenia.parentOrchids.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dalbenia.parentOrchids.R;

/**
 * Plays a learning content item of type "Video". Started from LearningTopicContentsAdapter with
 * the extra "Path", the video's address.
 */
public class LearningVideoActivity extends AppCompatActivity {

    VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_video);

        // An absent Path gives an empty string, which is what Uri.parse receives.
        String path = getIntent().getExtras().getString("Path", "");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Learning");

        mVideoView = (VideoView) findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controller's bar over the video view.
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(Uri.parse(path));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing resumes playback in onResume, so after a pause the user presses play again.
        mVideoView.pause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
