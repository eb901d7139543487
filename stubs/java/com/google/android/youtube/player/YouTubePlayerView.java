/*
 * Stand-in for the YouTube Android Player API's view. The YouTube service is not rebuilt: the
 * view initialises without checking the key, and its player shows the id of the video it is
 * asked to load.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider, YouTubePlayer {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // This always reports success, never onInitializationFailure; the real view can fail.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, YouTubePlayerView.this, false);
            }
        });
    }

    @Override
    public void loadVideo(String videoId) {
        setText("YouTube video " + videoId);
    }
}
