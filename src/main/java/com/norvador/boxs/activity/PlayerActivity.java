/*
 * Plays one video or stream full screen in a VideoViews view, taking its address from the "stream"
 * extra and a live flag from the "isLive" extra. onCreate hides the title and status bar, sizes
 * the view to the display through init, hands it the URI and registers listeners. The prepared
 * listener starts playback, hides the spinner and, for non-live content, attaches a
 * MediaController whenever the video size is reported. Info callbacks show the spinner while
 * buffering, server-died and unknown errors open a dialog whose button closes the activity, and
 * leaving by back takes two presses.
 */
package com.norvador.boxs.activity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;

import com.norvador.boxs.R;
import com.norvador.boxs.application.VideoViews;

/**
 * Full-screen player for the URL passed in the "stream" extra; the field value is used when the
 * activity is started without it.
 */
public class PlayerActivity extends AppCompatActivity {
    VideoViews videoView;
    ContentLoadingProgressBar progressBar;
    MediaController mc;

    /**
     * Kept when there are no extras, and also when extras exist without a "stream" key, because
     * getString falls back to its second argument.
     */
    String stream = "http://content.jwplatform.com/videos/7RtXk3vl-52qL9xLP.mp4";
    DisplayMetrics dm;
    /**
     * Read with getInt, which returns 0 for a missing key, so content counts as non-live and gets
     * controls unless the sender passes a nonzero value.
     */
    int isLive = 0;
    /**
     * Holds only 0 or 1; there is no timeout, so the second press exits however long after the
     * first it comes.
     */
    int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView or the framework throws, which is
        // why the window is set up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.player_layout);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            stream = extras.getString("stream", stream);
            isLive = extras.getInt("isLive");
        }
        videoView = (VideoViews) findViewById(R.id.vitamio_videoView);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);

        progressBar.setProgress(0);
        // ContentLoadingProgressBar.show may postpone its appearance, so visibility is also forced
        // to make the spinner appear at once.
        progressBar.show();
        progressBar.setVisibility(View.VISIBLE);

        Uri video = Uri.parse(stream);
        // init needs videoView, so it runs after findViewById; on a 1080 by 1920 display it sets
        // those as the view's minimum width and height before the URI is set.
        init();
        videoView.setVideoURI(video);
        videoView.setKeepScreenOn(true);

        // The buffering and size listeners go on the MediaPlayer passed here, since the activity
        // gets that player only through this callback.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                videoView.start();

                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        Log.d("aaaaaaaaaaaa", percent + "");
                    }
                });

                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                        // Playback controls are only offered for non-live streams
                        if (isLive == 0) {
                            mc = new MediaController(PlayerActivity.this);
                            videoView.setMediaController(mc);
                            mc.setAnchorView(videoView);
                        }

                    }
                });

                // Later stalls bring the spinner back through the buffering cases of the info
                // listener.
                progressBar.hide();
                progressBar.setVisibility(View.GONE);

            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true reports the error as handled under the OnErrorListener contract;
                // codes other than the two cases below only hide the spinner, with no message.
                progressBar.setVisibility(View.GONE);
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        dialog("We are Sorry", "sorry for inconvenience caused due to media server died");

                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        dialog("We are Sorry", "sorry for inconvenience caused due to server problem");

                        break;
                }
                return true;
            }
        });

        videoView.requestFocus();

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.d("aaaaaaaaaaaaa", "what=" + what + "extra=" + extra);
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                        break;
                    case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Toast.makeText(PlayerActivity.this, "TIME OUT", Toast.LENGTH_SHORT).show();
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        Log.e("aaaaaaaaaaaaa", "download rate:" + extra);
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // Buffering start and end bracket a stall, so the spinner is shown for its
                        // length.
                        if (progressBar != null) {
                            progressBar.show();
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (progressBar != null) {
                            progressBar.hide();
                            progressBar.setVisibility(View.GONE);
                        }
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        dialog("Problem occurred !!!", "This Live Stream cant Play.Please Try Again Later");
                        Log.e("aaaaaaaaaaaaa", "download rate:" + extra);
                        break;

                }
                return false;
            }
        });

    }

    /**
     * The dialog is not cancelable, so neither back nor a touch outside dismisses it; its "Back"
     * button finishes the activity, which then reaches stopPlayback in onDestroy.
     */
    public void dialog(String title, String msg) {

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(title);
        b.setMessage(msg);
        b.setCancelable(false);
        b.setPositiveButton("Back", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                finish();

            }

        });
        b.show();

    }

    /**
     * Fills dm with the default display's size in pixels and sets both as minimums, so the layout
     * gives the video at least the whole screen.
     */
    public void init() {

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;


        videoView.setMinimumWidth(width);
        videoView.setMinimumHeight(height);

    }

    @Override
    protected void onDestroy() {
        // The views are null only if onCreate stopped before finding them.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // The first press only warns; the second hides the spinner, lets the default handling
        // finish the activity and resets the counter.
        if (backPressCount == 0) {
            Toast.makeText(this, "Press once again to Exit", Toast.LENGTH_SHORT).show();
            backPressCount++;
        } else if (backPressCount == 1) {
            progressBar.setProgress(0);
            progressBar.hide();
            progressBar.setVisibility(View.GONE);
            super.onBackPressed();
            backPressCount = 0;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Toast.makeText(this, "Memory Slow", Toast.LENGTH_SHORT).show();
    }

}
