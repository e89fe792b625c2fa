package com.dalbenia.parentOrchids.utils;

/**
 * Global configuration of youtube API keys.
 */
public class Config {
    /**
     * YouTube API developer key.
     */
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Default youtube video code.
     */
    public static final String YOUTUBE_VIDEO_CODE = "_oEA18Y8gM0";
}
