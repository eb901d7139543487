/*
 * Drives the launcher activity under Robolectric against the local server that Host runs, checking
 * each of its three tabs. Each test registers its replies first, then starts the activity and runs
 * the main looper through Host.waitFor until rows or toasts appear, since Volley answers on its
 * own threads. setUp signs the package so the app can compute its auth key, and tearDown stops the
 * server and clears the recorded requests so no test sees another's replies.
 */
package com.norvador.boxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.norvador.boxs.activity.BanglaTvActivity;
import com.norvador.boxs.activity.TimTimVideo;
import com.norvador.boxs.activity.VideoViewActivity;
import com.norvador.boxs.activity.YoutubeViewActivity;
import com.norvador.boxs.application.AppApplication;
import com.norvador.boxs.model.ModelChannel;
import com.norvador.boxs.utill.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The launcher and its three tabs, against a server at the address IDContainer names.
 */
@RunWith(RobolectricTestRunner.class)
public class BanglaTvActivityTest {
    BanglaTvActivity activity;

    @Before
    public void setUp() {
        Host.sign();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Launches the app and waits for the channel list, the toast or both, as wanted. */
    ListView launch(final boolean rows, final boolean toast) throws Exception {
        // setup() runs create, start and resume, so the first tab is already showing before the
        // wait begins.
        activity = Robolectric.buildActivity(BanglaTvActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.all_channel_list);
        // A false flag drops its condition: launch(false, true) waits only for a toast,
        // launch(true, false) only for rows. If nothing appears, waitFor gives up after ten
        // seconds and the following asserts report the failure.
        Host.waitFor(() -> (!rows || list.getChildCount() > 0) && (!toast || ShadowToast.shownToastCount() > 0));
        return list;
    }

    /**
     * Row counts from the first child on screen, which is the first item only while the list is
     * not scrolled.
     */
    static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.channel_name)).getText().toString();
    }

    /**
     * The tab switch runs its fragment change through the main looper; idling it lets the new
     * tab's view exist before the caller looks it up.
     */
    void select(int tab) {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley's network threads now running; each request queue starts its own. */
    static int dispatchers() {
        // Counts by type over every live thread in the JVM, so threads from earlier tests count
        // too; callers compare two counts rather than expect a fixed number.
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread instanceof NetworkDispatcher ? 1 : 0;
        }
        return count;
    }

    Intent tap(ListView list, int row) {
        // The row is passed as both position and id, as the adapter's getItemId does;
        // getNextStartedActivity returns and removes the started intent, so null means the tap
        // started nothing.
        list.performItemClick(list.getChildAt(row), row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsThreeTabsAndListsEveryChannel() throws Exception {
        Host.serve("/channels", 200, Host.channels());
        activity = Robolectric.buildActivity(BanglaTvActivity.class).setup().get();
        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the tabs' specs and makes no indicator views.
        String[][] tabs = {{"all", "All Channels"}, {"sports", "Sports"}, {"news", "Sports News"}};
        for (String[] tab : tabs) {
            assertEquals(tab[1], shadowOf(shadowOf(tabHost).getSpecByTag(tab[0])).getIndicatorLabel());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checked straight after setup, while the loading dialog is still the latest one.
        assertTrue(dialog instanceof CustomProgressDialog);

        final ListView list = (ListView) activity.findViewById(R.id.all_channel_list);
        // Waiting for a second request too makes sure the logo fetch has reached the server, which
        // requests.get(1) below needs.
        Host.waitFor(() -> list.getChildCount() > 0 && Host.requests.size() > 1);
        // The loading dialog is only dismissed once it has been shown.
        assertTrue(shadowOf(dialog).hasBeenDismissed());
        // The four channels come from channels.json; the third of them is named News Hour.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("News Hour", name(list, 2));
        TextView nameView = (TextView) list.getChildAt(0).findViewById(R.id.channel_name);
        assertEquals("font/Oswald_Stencil.ttf", shadowOf(nameView.getTypeface()).getFontDescription().getFamilyName());
        // The auth key is the SHA-1 of the signing certificate, in the query and the form body.
        String key = "0CA623E2855F2C75C842AD302FE820E41B4D197D";
        String post = Host.requests.get(0);
        // The message argument puts the whole recorded request in a failure report; the space
        // after the key ends the uri, since Host records "METHOD uri body".
        assertTrue(post, post.startsWith("POST /channels?authKey=" + key + " ") && post.contains("authKey=" + key));
        assertTrue(post.contains("tv=tv"));
        // The logos are fetched from new_image_url.
        assertTrue(Host.requests.get(1).startsWith("GET /logo.png"));
        List<String> sports = new ArrayList<>();
        // Two of the four channels are expected in the application's sports list, in their list
        // order.
        for (ModelChannel channel : ((AppApplication) activity.getApplication()).getSportsArray()) {
            sports.add(channel.getTv_name());
        }
        assertEquals("[Sports One, Cricket Live]", sports.toString());
    }

    @Test
    public void failedLoadsShowTheirToast() throws Exception {
        // A 200 whose status is false counts as a failed load: a toast and no rows.
        Host.serve("/channels", 200, "{\"status\":false,\"data\":[]}");
        ListView list = launch(false, true);
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());

        // A reply other than 200 warns, and its channels are still listed.
        ShadowToast.reset();
        Host.serve("/channels", 203, Host.channels());
        list = launch(true, true);
        assertEquals("Due to Server Problem,we cant sync!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getCount());

        // Nobody listening.
        Host.stop();
        ShadowToast.reset();
        launch(false, true);
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOpensThePlayerForTheChannelType() throws Exception {
        Host.serve("/channels", 200, Host.channels());
        ListView list = launch(true, false);
        // Each row opens a different player: row 2 the YouTube view with its video id in "v", row
        // 0 TimTimVideo and row 1 VideoViewActivity, both with "stream"; row 3 starts nothing.
        Intent youtube = tap(list, 2);
        assertEquals(YoutubeViewActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("M7lc1UVf-VE", youtube.getStringExtra("v"));
        Intent tv = tap(list, 0);
        assertEquals(TimTimVideo.class.getName(), tv.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/live/sports-one.m3u8", tv.getStringExtra("stream"));
        Intent m3u8 = tap(list, 1);
        assertEquals(VideoViewActivity.class.getName(), m3u8.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/live/cricket.m3u8", m3u8.getStringExtra("stream"));
        assertNull(tap(list, 3));
    }

    @Test
    public void sportsTabListsTheSportsChannels() throws Exception {
        Host.serve("/channels", 200, Host.channels());
        launch(true, false);
        select(1);
        // The sports tab's list is found by the same id, all_channel_list.
        final ListView list = (ListView) activity.findViewById(R.id.all_channel_list);
        Host.waitFor(() -> list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sports One", name(list, 0));
        assertEquals("Cricket Live", name(list, 1));
        Intent m3u8 = tap(list, 1);
        assertEquals(VideoViewActivity.class.getName(), m3u8.getComponent().getClassName());

        // Back to all channels, which load again through the same request queue.
        int threads = dispatchers();
        select(0);
        // This is the dialog the reload opened; once it is hidden the reload has finished.
        final Dialog loading = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !loading.isShowing());
        assertEquals(threads, dispatchers());
    }

    @Test
    public void newsTabListsScoresAndPullToRefreshLoadsAgain() throws Exception {
        Host.serve("/channels", 200, Host.channels());
        Host.serve("/cricket", 200, Host.sample("scores.json"));
        launch(true, false);
        select(2);
        final RecyclerView news = (RecyclerView) activity.findViewById(R.id.sportsNews);
        Host.waitFor(() -> news.getChildCount() > 0);
        // scores.json holds two boxes; the second one's status is checked.
        assertEquals(2, news.getAdapter().getItemCount());
        assertEquals("England won by 6 wickets",
                ((TextView) news.getChildAt(1).findViewById(R.id.score_status)).getText().toString());

        // Pull to refresh, while the server fails.
        Host.serve("/cricket", 500, "");
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swiperefresh);
        int threads = dispatchers();
        swipe.setRefreshing(true);
        // Robolectric performs no pull gesture, so the listener the fragment registered is read
        // from the private field mListener and called as the gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The refresh is over once the fragment turns the indicator off, after the failed reply.
        Host.waitFor(() -> !swipe.isRefreshing());
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals(threads, dispatchers());
        int loads = 0;
        for (String request : Host.requests) {
            loads += request.startsWith("GET /cricket ") ? 1 : 0;
        }
        // Two GETs of /cricket: the load when the tab was chosen and the one from the refresh.
        assertEquals(2, loads);
    }
}
