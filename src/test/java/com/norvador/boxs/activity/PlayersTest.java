/*
 * Starts each player activity directly with the extras a list tap puts in its intent, then calls
 * the media callbacks itself, since Robolectric's VideoView plays nothing. Listeners come from the
 * shadows or, where no accessor exists, by reflection, and the test checks the progress bar,
 * dialogs, toasts and finishing that the activities answer with. The promoter is checked for its
 * store link, its web fallback and an intent without a package.
 */
package com.norvador.boxs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.norvador.boxs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The players and the store-page promoter, started by the intents that the lists send.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * The stream the channel list gives Cricket Live, so these intents match what a tap sends.
     */
    static final String STREAM = "http://127.0.0.1:8765/live/cricket.m3u8";

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setClass fills in the component, so one helper starts any activity type with the given
        // extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
    }

    static Intent stream() {
        return new Intent().putExtra("stream", STREAM);
    }

    static void info(VideoView video, int what) {
        // The info listener sits in VideoView's private field mOnInfoListener, so reflection reads
        // it and calls it with no player and extra 0.
        ReflectionHelpers.<MediaPlayer.OnInfoListener>getField(video, "mOnInfoListener").onInfo(null, what, 0);
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The first back press only warns; the second leaves. */
    static void assertTwoPressBack(Activity activity) {
        activity.onBackPressed();
        assertEquals("Press once again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoViewActivityPlaysTheStreamWithProgressAndErrorDialog() {
        VideoViewActivity activity = start(VideoViewActivity.class, stream()).get();
        assertEquals(STREAM, shadowOf(activity.videoView).getVideoURIString());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // Calling onPrepared as the platform would once the stream is ready starts playback and
        // hides the bar.
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(activity.videoView.isPlaying());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Buffering start shows the bar again and buffering end hides it.
        info(activity.videoView, MediaPlayer.MEDIA_INFO_BUFFERING_START);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        info(activity.videoView, MediaPlayer.MEDIA_INFO_BUFFERING_END);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        shadowOf(activity.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("sorry for inconvenience caused due to media server died", message(dialog));
        // The button's handler runs through the main looper; idling it lets the dialog finish the
        // activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        assertTwoPressBack(start(VideoViewActivity.class, stream()).get());

        // Extras without a stream play the default one.
        VideoViewActivity other = start(VideoViewActivity.class, new Intent().putExtra("isLive", 1)).get();
        assertEquals(other.stream, shadowOf(other.videoView).getVideoURIString());
    }

    @Test
    public void playerActivityAttachesControlsOnlyToStreamsThatAreNotLive() {
        for (int isLive = 0; isLive < 2; isLive++) {
            PlayerActivity activity = start(PlayerActivity.class, stream().putExtra("isLive", isLive)).get();
            assertEquals(STREAM, shadowOf(activity.videoView).getVideoURIString());
            // A one-element array lets the anonymous player below hand the listener out of its
            // method.
            final MediaPlayer.OnVideoSizeChangedListener[] sizeListener = new MediaPlayer.OnVideoSizeChangedListener[1];
            // The size listener is registered on the player inside onPrepared, so this subclass
            // captures it and the test fires a 640x360 size change.
            shadowOf(activity.videoView).getOnPreparedListener().onPrepared(new MediaPlayer() {
                @Override
                public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
                    sizeListener[0] = listener;
                }
            });
            assertEquals(View.GONE, activity.progressBar.getVisibility());
            sizeListener[0].onVideoSizeChanged(null, 640, 360);
            // isLive 0 gives a MediaController in mc; isLive 1 leaves mc null.
            assertEquals(isLive == 0, activity.mc != null);
        }

        PlayerActivity activity = start(PlayerActivity.class, stream()).get();
        shadowOf(activity.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("sorry for inconvenience caused due to server problem", message(ShadowDialog.getLatestDialog()));
        assertTwoPressBack(start(PlayerActivity.class, stream()).get());
    }

    @Test
    public void timTimVideoPlaysLiveThroughGiraffePlayerUntilStopped() {
        ActivityController<TimTimVideo> controller = start(TimTimVideo.class, stream());
        TimTimVideo activity = controller.get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The video view is found as the last child of the content frame.
        VideoView video = (VideoView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(STREAM, shadowOf(video).getVideoURIString());
        assertEquals("BD LIVE TV", activity.getTitle().toString());

        // The TIMED_OUT code is passed to the info listener, not the error listener; the activity
        // answers it with a toast.
        info(video, MediaPlayer.MEDIA_ERROR_TIMED_OUT);
        assertEquals("TIME OUT", ShadowToast.getTextOfLatestToast());
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals("sorry for inconvenience caused due to media server died",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Pausing and stopping is enough for the activity to finish itself.
        controller.pause().stop();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void youtubeViewActivityLoadsTheVideoNamedInV() {
        YoutubeViewActivity activity = start(YoutubeViewActivity.class, new Intent().putExtra("v", "M7lc1UVf-VE")).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The view with id view names the id given in extra "v".
        assertEquals("YouTube video M7lc1UVf-VE", ((TextView) activity.findViewById(R.id.view)).getText().toString());
    }

    @Test
    public void promoteButtonOpensTheStoreOrItsWebPage() {
        PromoteActivity activity = start(PromoteActivity.class, new Intent().putExtra("package", "com.example.app")).get();
        activity.findViewById(R.id.down).performClick();
        // With no package manager checks, the market link starts at once.
        assertEquals("market://details?id=com.example.app",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // No store app answers: only the browser can show the page.
        String web = "http://play.google.com/store/apps/details?id=com.example.app";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.down).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData().toString());

        // Without a "package" extra the click starts nothing.
        PromoteActivity withoutPackage = start(PromoteActivity.class, new Intent()).get();
        withoutPackage.findViewById(R.id.down).performClick();
        assertNull(shadowOf(withoutPackage).getNextStartedActivity());
    }
}
