/*
 * Stand-in for GiraffePlayer (tcking.github.com.giraffeplayer), which no registry here serves.
 * It plays through Android's own VideoView, added to the activity's content, and hands the media
 * player's info and error events to the listeners.
 */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.VideoView;

public class GiraffePlayer {
    private final Activity activity;
    private final VideoView videoView;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    public GiraffePlayer(Activity activity) {
        this.activity = activity;
        // This stub makes its own VideoView and lays it over the activity's whole content, unlike
        // GiraffePlayer, which plays in the view from its own layout that the activity must
        // include.
        videoView = new VideoView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(videoView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                return false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                return true;
            }
        });
    }

    public void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public GiraffePlayer onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public GiraffePlayer onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    /** A live stream cannot be sought; this player shows no seek controls in either case. */
    public GiraffePlayer live(boolean live) {
        return this;
    }

    public GiraffePlayer playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return this;
    }

    public GiraffePlayer setTitle(String title) {
        activity.setTitle(title);
        return this;
    }

    public void pause() {
        videoView.pause();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }
}
