/*
 * Runs GoddessStyleActivity under Robolectric against StubApiServer and checks what its window
 * shows once the server has answered. Each test opens the activity through `open`, which stores
 * the controller so that @After can tear the activity down. Tests that need different data first
 * call GoddessTestSupport.useDataCopy, then edit the copied JSON files, either before opening or
 * between actions. @After clears the data property, so the next test reads the default files
 * again. The tests cover channel content, retry after an unknown channel, the title fade and back
 * button, card swipes and taps, tab switching with page locking, pull to refresh, and wifi-only
 * video playback.
 */
package com.jd.lib.jdgoddess.activity;

import static com.jd.lib.jdgoddess.GoddessTestSupport.edit;
import static com.jd.lib.jdgoddess.GoddessTestSupport.find;
import static com.jd.lib.jdgoddess.GoddessTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.jdgoddess.GoddessTestSupport;
import com.jd.lib.jdgoddess.view.view.video.ItemVideoView;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.weltetia.common.widget.custom.CustomIjkPlayer;
import com.weltetia.jdsdk.utils.DPIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubApiServer;

import java.io.File;
import java.time.Duration;

/**
 * The fixed 360x900 dp screen keeps laid-out sizes the same on every run, and the scroll distances
 * and alpha checks below depend on those sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class GoddessStyleActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ActivityController<GoddessStyleActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Runs before each test, so every test opens against a started server.
        StubApiServer.start();
    }

    @After
    public void closeAndRestoreData() {
        // stopped activities leave the event bus, which outlives a test
        controller.pause().stop().destroy();
        // Runs after destroy, so that a data copy set up by one test never becomes the data source
        // of the next.
        GoddessTestSupport.restoreData();
    }

    /**
     * `setup()` runs the activity through create, start and resume. `idleUntilAnswered` then waits
     * for the server replies, so callers can assert on loaded content straight away.
     */
    private GoddessStyleActivity open(String fromName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoddessStyleActivity.class)
                .putExtra("fromName", fromName);
        controller = Robolectric.buildActivity(GoddessStyleActivity.class, intent).setup();
        ActivityRunner.idleUntilAnswered();
        return controller.get();
    }

    /**
     * Searching from the decor view covers the whole window, including the head bar, the cards,
     * the tabs and the feed.
     */
    private static View root(GoddessStyleActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void channelShowsTitleCardsTabsAndFirstTabFeed() throws Exception {
        // The default goddess_home data should produce the title, three card titles, two tab names
        // and the first tab's feed item. The missing retry text confirms that no load failed.
        GoddessStyleActivity activity = open("goddess_home");
        View root = root(activity);
        assertNotNull(findText(root, "Goddess Style"));
        assertNotNull(findText(root, "Spring dresses"));
        assertNotNull(findText(root, "Silk scarves"));
        assertNotNull(findText(root, "Light perfumes"));
        assertNotNull(findText(root, "Picks"));
        assertNotNull(findText(root, "Outfits"));
        assertNotNull(findText(root, "A linen dress for warm days"));
        assertNull(findText(root, "重新加载"));
    }

    @Test
    public void unknownChannelShowsRetryFooterWhichReloads() throws Exception {
        // Renaming the channel key in a private copy makes the goddess_home request find nothing,
        // which should show the retry text.
        File data = GoddessTestSupport.useDataCopy(temp);
        edit(data, "goddess_channels", "\"goddess_home\"", "\"goddess_later\"");
        GoddessStyleActivity activity = open("goddess_home");
        View retry = findText(root(activity), "重新加载");
        assertNotNull(retry);

        // The key is restored before the click, so the reload reads the original data. The `retry`
        // reference taken earlier is still the view that gets clicked.
        edit(data, "goddess_channels", "\"goddess_later\"", "\"goddess_home\"");
        retry.performClick();
        ActivityRunner.idleUntilAnswered();
        assertNotNull(findText(root(activity), "Picks"));
        assertNull(findText(root(activity), "重新加载"));
    }

    @Test
    public void titleFadesInWithScrollAndBackCloses() throws Exception {
        GoddessStyleActivity activity = open("goddess_home");
        View title = findText(activity.headView, "Goddess Style");
        // Before any scroll, the title is fully transparent.
        assertEquals(0f, title.getAlpha(), 0.01f);

        // fully shown from 40% of the screen height on, half way at 30%
        activity.recyclerView.scrollBy(0, (int) (DPIUtil.getHeight() * 0.3));
        // The 0.05 tolerance allows for the int cast of the scroll distance and for the pixel
        // rounding in the fade.
        assertEquals(0.5f, title.getAlpha(), 0.05f);

        // `callOnClick` only runs a listener that is set, so clicking every child only has an
        // effect on the back button.
        for (int i = 0; i < activity.headView.getChildCount(); i++) {
            // the back button is the bar's only clickable child
            activity.headView.getChildAt(i).callOnClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardsSwipeToTheNextAndTapRunsTheJump() throws Exception {
        GoddessStyleActivity activity = open("goddess_home");
        View swipeView = activity.findViewById(R.id.swipe_view);
        // These are the centre of the swipe view. `setup()` has already laid it out, so its width
        // and height are non-zero.
        int y = swipeView.getHeight() / 2;
        int x = swipeView.getWidth() / 2;

        // Dragging half the view width to the left swipes to the next card. One second of idling
        // lets the settle animation finish before the cursor is expected to show "2".
        drag(swipeView, x, y, x - swipeView.getWidth() / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(findText(activity.findViewById(R.id.cursor_layout), "2"));

        // With toX equal to x, `drag` sends only a down and an up event, which is a tap. The tap
        // should start an activity whose URI carries the card's jump: des "m" and a params JSON
        // holding the topic URL.
        drag(swipeView, x, y, x);
        Uri jump = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("m", jump.getQueryParameter("des"));
        assertEquals("{\"url\":\"http://localhost/topic/802\"}", jump.getQueryParameter("params"));
    }

    /**
     * Builds a synthetic gesture with one shared down time: a down at (x, y), then, if toX differs
     * from x, a move to the midpoint at +50 ms and a move to toX at +100 ms, then an up at toX at
     * +150 ms. For example, x = 540 and toX = 0 gives moves at 270 and 0.
     */
    private static void drag(View view, int x, int y, int toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (toX != x) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2f, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void tabSwitchShowsItsFeedAndTappingItAtTheBottomUnpinsThePage() throws Exception {
        // Tapping the second tab should set `currentTab` to 1 and, once the server has answered,
        // show that tab's feed.
        GoddessStyleActivity activity = open("goddess_home");
        findText(root(activity), "Outfits").performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(1, activity.currentTab);
        assertNotNull(findText(root(activity), "Office outfit with a white shirt"));

        // at its bottom the page list locks and the tab floor's feed takes the scrolling
        activity.recyclerView.scrollBy(0, 5000);
        // 5000 px is well past the page bottom, so the page's layout manager should now refuse
        // vertical scrolling.
        assertFalse(activity.layoutManager.canScrollVertically());
        // Tapping the tab that is already selected, while the list is at the bottom, should make
        // the page scrollable again.
        findText(root(activity), "Outfits").performClick();
        assertTrue(activity.layoutManager.canScrollVertically());
    }

    @Test
    public void pullToRefreshLoadsThePageAgain() throws Exception {
        File data = GoddessTestSupport.useDataCopy(temp);
        GoddessStyleActivity activity = open("goddess_home");
        // The title is edited after the first load, so the new title can only appear if the
        // refresh fetches the page again.
        edit(data, "goddess_channels", "\"Goddess Style\"", "\"Goddess Style Weekly\"");

        // `setRefreshing()` starts a refresh as a pull would, without any touch events.
        activity.refreshView.setRefreshing();
        ActivityRunner.idleUntilAnswered();
        assertNotNull(findText(activity.headView, "Goddess Style Weekly"));
        // The RESET state shows that the refresh view was told the refresh had completed after the
        // answer arrived.
        assertEquals(PullToRefreshBase.State.RESET, activity.refreshView.getState());
    }

    @Test
    public void videoPlaysByItselfOnlyOnWifiAndStopsWithThePage() throws Exception {
        File data = GoddessTestSupport.useDataCopy(temp);
        // Replaces the whole feed with a single item that carries `videoInfo`, so the first
        // `ItemVideoView` found belongs to that item.
        GoddessTestSupport.write(data, "goddess_feed", "{\"goddess_picks\": [{\"id\": \"7001\", \"title\": \"Morning routine\","
                + " \"videoInfo\": {\"videoId\": \"v7\", \"videoUrl\": \"http://localhost/video/v7.mp4\"}}]}");
        GoddessStyleActivity activity = open("goddess_home");
        ItemVideoView video = find(root(activity), ItemVideoView.class);
        // Before wifi is reported, the video view should hold no player.
        assertNull(find(video, CustomIjkPlayer.class));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, the subtype, availability and
        // the connection state, which together make an active, connected wifi network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Pause followed by resume makes the activity run its resume path again with wifi active.
        // Idling then runs any work that was posted.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(video, CustomIjkPlayer.class));

        // Pausing should remove the player from the video view again.
        controller.pause();
        assertNull(find(video, CustomIjkPlayer.class));
    }
}
