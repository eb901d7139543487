/*
 * Plays the YouTube video whose id arrives in the "v" extra, in a full-screen YouTubePlayerView.
 * The view is initialised with a developer key, and the video is loaded only after initialisation
 * succeeds; the failure callback is ignored.
 */
package com.norvador.boxs.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norvador.boxs.R;

public class YoutubeViewActivity extends YouTubeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube_view);
        // The decor-view flag hides the status bar as a view setting, on top of the window flag
        // set before the layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        final YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.view);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY",
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                        YouTubePlayer youTubePlayer, boolean b) {
                        // getStringExtra gives null when "v" is missing; loadVideo starts playing
                        // the id at once rather than only cueing it.
                        youTubePlayer.loadVideo(getIntent().getStringExtra("v"));
                    }
                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                        YouTubeInitializationResult youTubeInitializationResult) {}
                });

    }

}
