/*
 * Plays a video or stream full screen in a VideoViews view, taking the address from the "stream"
 * extra and setting the screen name on an analytics tracker. onCreate shows a spinner, sets the
 * URI and registers listeners; the prepared listener starts playback and hides the spinner, and
 * buffering info shows and hides it again. Server-died and unknown errors, and the unsupported
 * code in the info listener, open a dialog whose button finishes the activity, after which
 * onDestroy stops playback. No playback controls are attached, and leaving by back takes two
 * presses.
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
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.norvador.boxs.R;
import com.norvador.boxs.application.AppApplication;
import com.norvador.boxs.application.VideoViews;

/**
 * Full-screen VideoView player for the URL in the "stream" extra, with the field value used when
 * there is no such extra.
 */
public class VideoViewActivity extends AppCompatActivity {
    VideoViews videoView;
    ContentLoadingProgressBar progressBar;
    ImageButton button;
    /**
     * Kept when there are no extras, and also when extras lack "stream", since getString falls
     * back to its second argument.
     */
    String stream = "rtsp://mpv.cdn3.bigCDN.com:554/bigCDN/definst/mp4:bigbuckbunnyiphone_400.mp4";
    DisplayMetrics dm;
    /**
     * Holds only 0 or 1 with no timeout, so the second press exits whenever it comes.
     */
    int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_extra_tv_shows);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            stream = extras.getString("stream", stream);
            Log.d("aaaaaaaaaaaa", stream);

        }
        AppApplication application = (AppApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Image~" + VideoViewActivity.class.getSimpleName());
        videoView = (VideoViews) findViewById(R.id.vitamio_videoView);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        // ContentLoadingProgressBar.show may postpone its appearance, so visibility is also forced
        // until preparation ends.
        progressBar.show();
        progressBar.setVisibility(View.VISIBLE);

        Uri video = Uri.parse(stream);
        videoView.setVideoURI(video);
        videoView.setKeepScreenOn(true);

        // Playback starts only once the player is prepared, and the buffering listener is attached
        // to the MediaPlayer that only this callback supplies.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        Log.d("aaaaaaaaaaaa", percent + "");

                    }


                });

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
                // codes other than the two cases only hide the spinner.
                progressBar.setVisibility(View.GONE);
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        dialog("We are Sorry", "sorry for inconvenience caused due to media server died");
                        Log.e("aaaaaaaaaaaaa", "MEDIA_ERROR_SERVER_DIED");
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        dialog("We are Sorry", "sorry for inconvenience caused due to server problem");
                        Log.e("aaaaaaaaaaaaa", "MEDIA_ERROR_UNKNOWN");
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
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        dialog("Problem occurred !!!", "This Live Stream cant Play.Please Try Again Later");
                        Log.e("aaaaaaaaaaaaa", "MEDIA_ERROR_UNSUPPORTED");
                        break;
                    case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Toast.makeText(VideoViewActivity.this, "TIME OUT", Toast.LENGTH_SHORT).show();
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        Log.e("aaaaaaaaaaaaa", "download rate:" + extra);
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                        break;
                    // Buffering start and end bracket a stall, so the spinner is visible for its
                    // length.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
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
                }
                // Returning false marks the info as not consumed.
                return false;
            }
        });

    }

    /**
     * Non-cancelable, so back and outside touches cannot dismiss it; its "Back" button finishes
     * the activity.
     */
    public void dialog(String title, String msg) {

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(title);
        b.setIcon(R.drawable.tv_icon);
        b.setMessage(msg);
        b.setCancelable(false);
        b.setPositiveButton("Back", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                finish();
            }

        });
        // An activity that is already finishing no longer has a usable window, and showing a
        // dialog on it can fail with a bad-token error.
        if (!isFinishing()) {
            b.show();
        }

    }

    public void init() {

        // Fills dm with the default display's size in pixels before the two values go to measure.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        videoView.measure(height, width);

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
        // System.gc is only a hint, and the runtime may do nothing.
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
