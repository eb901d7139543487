/*
 * Plays a stream full screen with the GiraffePlayer library, taking the address from the "stream"
 * extra and setting the screen name on an analytics tracker. onCreate starts playback, then chains
 * info and error listeners plus live, full-screen and title settings onto the player. Three of the
 * handled codes open a dialog whose button finishes the activity, and a timeout code shows a
 * toast. The player is paused, stopped and destroyed both in onStop and in onDestroy, and onStop
 * also finishes the activity, so the screen does not survive going to the background.
 */
package com.norvador.boxs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.norvador.boxs.R;
import com.norvador.boxs.application.AppApplication;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class TimTimVideo extends Activity {
    GiraffePlayer player;

    /**
     * Kept when there is no extras bundle or it has no "stream" key.
     */
    String stream = "rtsp://mpv.cdn3.bigCDN.com:554/bigCDN/definst/mp4:bigbuckbunnyiphone_400.mp4";
    int backPressCount = 0;

    /**
     * The annotation only tells lint that onCreate needs API 17; it performs no runtime check.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tim_tim_video);
        AppApplication application = (AppApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        // setScreenName only sets the name used for later hits; no hit is sent here.
        mTracker.setScreenName("Image~" + TimTimVideo.class.getSimpleName());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            stream = extras.getString("stream", stream);
            Log.d("aaaaaaaaaaaa", stream);
        }

        player = new GiraffePlayer(this);
        player.play(stream);
        // Each call returns the player, which lets onInfo, onError and the settings chain off one
        // another.
        player.onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        dialog("Problem occurred !!!", "This Live Stream cant Play.Please Try Again Later");
                        Log.e("aaaaaaaaaaaaa", "download rate:" + extra);
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Toast.makeText(TimTimVideo.this, "TIME OUT", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        })
                .onError(new GiraffePlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                        switch (what) {
                            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                                dialog("We are Sorry", "sorry for inconvenience caused due to server problem");

                                break;
                            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                                dialog("We are Sorry", "sorry for inconvenience caused due to media server died");

                                break;
                        }

                    }
                })
                .live(true)
                .playInFullScreen(true)
                .setTitle("BD LIVE TV");
    }


    /**
     * Not cancelable, so back cannot dismiss it; the "Back" button finishes the activity, which
     * tears the player down in onStop and onDestroy.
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
        b.show();

    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.pause();
            player.stop();
            player.onDestroy();
        }
        super.onDestroy();
        System.gc();

    }

    @Override
    public void onBackPressed() {
        // The first press only warns; the second lets the default handling finish the activity and
        // resets the counter.
        if (backPressCount == 0) {
            Toast.makeText(this, "Press once again to Exit", Toast.LENGTH_SHORT).show();
            backPressCount++;
        } else if (backPressCount == 1) {

            super.onBackPressed();
            backPressCount = 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("DDDD", "SSSSSSSS");
        if (player != null) {
            player.pause();
            player.stop();
            player.onDestroy();
        }
        finish();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Toast.makeText(this, "Memory Slow", Toast.LENGTH_SHORT).show();
    }

}
