/*
 * Drives MiaoShaActivity under Robolectric, with its tabs coming from StubApiServer. It checks the
 * tab bar, the starting tab, fragment switching, events on the default greenrobot EventBus, m_page
 * web tabs and the XView overlay. Tabs are taken from the default tabs.json, from another data
 * file named through the jdmiaosha.stub.tabs property, or from literal JSON written to a temp
 * folder named through DataStore.DATA_PROPERTY. Both helpers reset their property in a finally
 * block, so a failed open does not change later tests. Tabs are found among the MiaoshaTabView
 * children of the tab group by page name.
 */
package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.fragment.MiaoShaListFragment;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.view.widget.MiaoshaTabView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.XView.XView;
import com.weltetia.common.web.ui.CommonMFragment;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.DataStore;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaActivityTest {

    @Before
    public void startServer() throws Exception {
        StubApiServer.start();
    }

    /**
     * The extras are read as key/value pairs, so open("a", "1", "b", "2") puts two extras. An odd
     * count makes `extras[i + 1]` go past the end of the array.
     */
    private static MiaoShaActivity open(String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiaoShaActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        MiaoShaActivity activity = Robolectric.buildActivity(MiaoShaActivity.class, intent).setup().get();
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    /**
     * Page names are returned in the tab group's child order, which is the order the tabs are
     * shown.
     */
    private static List<String> tabNames(MiaoShaActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.tabGroup.getChildCount(); i++) {
            names.add(((MiaoshaTabView) activity.tabGroup.getChildAt(i)).getPageName());
        }
        return names;
    }

    /**
     * Fails the test with a clear message when no tab has that page name.
     */
    private static MiaoshaTabView tab(MiaoShaActivity activity, String pageName) {
        for (int i = 0; i < activity.tabGroup.getChildCount(); i++) {
            MiaoshaTabView tab = (MiaoshaTabView) activity.tabGroup.getChildAt(i);
            if (tab.getPageName().equals(pageName)) {
                return tab;
            }
        }
        throw new AssertionError("no tab " + pageName);
    }

    /**
     * Returns the first checked tab's page name, or null when none is checked.
     */
    private static String checkedTab(MiaoShaActivity activity) {
        for (int i = 0; i < activity.tabGroup.getChildCount(); i++) {
            MiaoshaTabView tab = (MiaoshaTabView) activity.tabGroup.getChildAt(i);
            if (tab.isChecked()) {
                return tab.getPageName();
            }
        }
        return null;
    }

    /** Opens the screen with the stand-in server reading its tabs from stubs/data/KIND.json. */
    private static MiaoShaActivity openWithTabs(String kind, String... extras) throws Exception {
        // The property only needs to hold while the activity loads its tabs, so it is cleared as
        // soon as `open` returns or throws.
        System.setProperty("jdmiaosha.stub.tabs", kind);
        try {
            return open(extras);
        } finally {
            System.clearProperty("jdmiaosha.stub.tabs");
        }
    }

    /** Opens the screen with the stand-in server reading the given tabs.json text. */
    private static MiaoShaActivity openWithTabData(String tabsJson) throws Exception {
        // Only tabs.json is written into the new folder.
        File dir = Files.createTempDirectory("tabs").toFile();
        Files.write(new File(dir, "tabs.json").toPath(), tabsJson.getBytes(StandardCharsets.UTF_8));
        // The earlier value is saved and put back afterwards, so a data folder set by the caller
        // is restored rather than cleared.
        String old = System.getProperty(DataStore.DATA_PROPERTY);
        System.setProperty(DataStore.DATA_PROPERTY, dir.getPath());
        try {
            return open();
        } finally {
            if (old == null) {
                System.clearProperty(DataStore.DATA_PROPERTY);
            } else {
                System.setProperty(DataStore.DATA_PROPERTY, old);
            }
        }
    }

    @Test
    public void opensWithTheServersTabsAndShowsTheFirst() throws Exception {
        MiaoShaActivity activity = open();
        // tabs.json: sorted, the unknown type dropped, cut to five (parity and m_page come after).
        assertEquals(Arrays.asList("seckill", "new_brand", "almost_soldout", "brand", "pin_tuan"), tabNames(activity));
        // The tab group layout is visible when the server's tabs load.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_group_layout).getVisibility());
        assertEquals("seckill", checkedTab(activity));
        // `fragments` is keyed by page name, and the first tab's fragment is the one on screen.
        assertTrue(activity.fragments.get("seckill").isVisible());
        assertEquals("seckill", activity.titleView.getTabType());
        // tabGroup.tabBackground of the answer, and the seckill tab's colours for the time slots.
        assertEquals(0xFFF7F7F7, ((ColorDrawable) activity.tabGroup.getBackground()).getColor());
        MiaoShaListFragment list = (MiaoShaListFragment) activity.fragments.get("seckill");
        assertFalse(list.useDefaultTabStyle);
        // These are ARGB colour values: opaque white for the maximum and a light pink for the
        // minimum.
        assertEquals(0xFFFFFFFF, list.tabMaxValue);
        assertEquals(0xFFFFD6D6, list.tabMinValue);
    }

    @Test
    public void initialTabComesFromTheExtras() throws Exception {
        // Index "4" selects the fifth tab in the default order, which is pin_tuan.
        assertEquals("pin_tuan", checkedTab(open("secKillKeyTabIndex", "4")));
        // With the m_page type, the tab checked is the one whose page name is the given page id.
        assertEquals("mpage_1001",
                checkedTab(openWithTabs("tabs_h5", "secKillKeyTabType", "m_page", "secKillKeyMPageId", "mpage_1001")));
        // The tab type wins over the index; a page not among the tabs shown falls back to the first tab.
        assertEquals("brand", checkedTab(open("secKillKeyTabType", "brand", "secKillKeyTabIndex", "4")));
        assertEquals("seckill", checkedTab(open("secKillKeyTabType", "parity")));
    }

    @Test
    public void badOrMissingTabDataShowsTheDefaultTab() throws Exception {
        // Unreadable data: the server fails (request error path).
        assertEquals(Arrays.asList("seckill"), tabNames(openWithTabData("{not json")));
        // An answer without "tab" (parse error path).
        assertEquals(Arrays.asList("seckill"), tabNames(openWithTabData("{\"shareUrl\":\"http://localhost/m/s.html\"}")));
        // Only unknown types: the tab group adds the default itself.
        MiaoShaActivity activity = openWithTabData("{\"tabs\":[{\"tabType\":\"live_show\"}]}");
        // Besides the tab bar falling back to seckill, the default tab's fragment must also be
        // shown.
        assertEquals(Arrays.asList("seckill"), tabNames(activity));
        assertTrue(activity.fragments.get("seckill").isVisible());
    }

    @Test
    public void tappingATabSwitchesFragmentsAndTappingItAgainRefreshesIt() throws Exception {
        MiaoShaActivity activity = open();
        // The recorder is registered after opening, so it only sees events caused by the clicks
        // below. The finally block unregisters it, because the default EventBus outlives the test.
        EventRecorder recorder = new EventRecorder();
        EventBus.getDefault().register(recorder);
        try {
            // The title takes the seckill list to the top.
            activity.titleView.performClick();
            tab(activity, "pin_tuan").performClick();
            assertTrue(activity.fragments.get("pin_tuan").isVisible());
            assertTrue(activity.fragments.get("seckill").isHidden());
            assertEquals("pin_tuan", activity.titleView.getTabType());
            // The first tap on pin_tuan only switches to it and must not refresh it.
            assertFalse(recorder.types.contains("MIAOSHA_PINTUAN_TOP_REFRESH_DATA"));
            // A second tap on the already-checked tab is what should post the pin_tuan refresh
            // event.
            tab(activity, "pin_tuan").performClick();
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        // The message lists every recorded event type if the assertion fails.
        assertTrue(recorder.types.toString(), recorder.types.contains("MIAOSHA_LIST_TOTOP"));
        assertTrue(recorder.types.toString(), recorder.types.contains("MIAOSHA_PINTUAN_TOP_REFRESH_DATA"));
    }

    /**
     * de.greenrobot EventBus finds subscribers through public methods named onEvent. This one
     * takes BaseEvent, so it records the type of each event of that kind.
     */
    public static class EventRecorder {
        final List<String> types = new ArrayList<>();

        public void onEvent(BaseEvent event) {
            types.add(event.getType());
        }
    }

    @Test
    public void toTabEventSelectsTheTab() throws Exception {
        MiaoShaActivity activity = open();
        // No idle is run here, so the tab is expected to switch while the post is being delivered.
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_TOTAB_BRANDCATEGORY"));
        assertEquals("brand", checkedTab(activity));
        assertTrue(activity.fragments.get("brand").isVisible());
    }

    @Test
    public void mPageTabLoadsItsUrl() throws Exception {
        // The tabs_h5 data includes an m_page tab named mpage_1001.
        MiaoShaActivity activity = openWithTabs("tabs_h5");
        tab(activity, "mpage_1001").performClick();
        CommonMFragment fragment = (CommonMFragment) activity.fragments.get("mpage_1001");
        assertTrue(fragment.isVisible());
        WebView webView = (WebView) fragment.getView();
        // The fragment's view is a WebView, and its shadow reports the last URL asked for, which
        // should be the page's URL.
        assertEquals("http://localhost/m/page1001.html", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Counts only the direct XView children of the content frame, which is where the overlay is
     * expected to be added.
     */
    private static int xViewCount(MiaoShaActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof XView) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void xViewIsPreloadedAndShownOnlyWhenAsked() throws Exception {
        MiaoShaActivity activity = open();
        String url = "http://localhost/m/xview_1.html";
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_XVIEW_LOAD", url));
        XView xView = activity.xView;
        // The XView holds its WebView as its first child.
        WebView webView = (WebView) xView.getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the test calls the client's onPageFinished
        // itself to mark the page as ready.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // Ready, but nobody asked to show it.
        assertEquals(View.GONE, xView.getVisibility());

        // The same url again only shows the layer that is there, and only when asked (MIAOSHA_XVIEW).
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_XVIEW_LOAD", url));
        assertSame(xView, activity.xView);
        assertEquals(View.GONE, xView.getVisibility());
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_XVIEW", url));
        assertSame(xView, activity.xView);
        assertEquals(View.VISIBLE, xView.getVisibility());

        // Another url replaces the layer.
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_XVIEW", "http://localhost/m/xview_2.html"));
        assertNotSame(xView, activity.xView);
        // The replaced layer must have been removed from the view tree.
        assertFalse(xView.getParent() != null);
        // After the replacement, exactly one XView remains in the content frame.
        assertEquals(1, xViewCount(activity));
    }
}
