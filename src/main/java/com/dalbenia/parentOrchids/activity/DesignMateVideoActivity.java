/*
 * Reads one topic from a JSON list passed in by the caller and plays its video in a VideoView with
 * media controls.
 */
package com.dalbenia.parentOrchids.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dalbenia.parentOrchids.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plays a DesignMate topic video. Started from DesignMateTopicsFragment with the extras
 * "TopicsJson" (the topic list of GetDesignMateTopicVedios, a JSON array) and "TopicsPos" (the
 * tapped topic). The topic's "TopicName" is the title and its "VideoURL" is played.
 */
public class DesignMateVideoActivity extends AppCompatActivity {

    VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_mate_video);

        Bundle b = getIntent().getExtras();
        // With no "TopicsJson", the empty array "[]" makes getJSONObject throw, which is caught,
        // so no title is set and nothing plays.
        String topicsJson = b.getString("TopicsJson", "[]");
        int topicsPos = b.getInt("TopicsPos", 0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mVideoView = (VideoView) findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);

        try {
            // A "TopicsPos" outside the array, or a topic without "TopicName" or "VideoURL", also
            // throws into the catch below and leaves the screen blank.
            JSONObject topic = new JSONArray(topicsJson).getJSONObject(topicsPos);
            getSupportActionBar().setTitle(topic.getString("TopicName"));
            mVideoView.setVideoURI(Uri.parse(topic.getString("VideoURL")));
            mVideoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the video when the screen leaves the front stops playback and sound in the
        // background.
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
