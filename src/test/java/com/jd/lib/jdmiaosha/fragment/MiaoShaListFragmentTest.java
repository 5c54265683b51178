/*
 * Robolectric tests of the seckill list tab inside MiaoShaActivity, run against StubApiServer;
 * SeckillRequests records its miaoShaAreaList, miaoShaClock and seckillListHistory requests. Each
 * test opens the activity with the tab type set, finds the MiaoShaListFragment among its
 * fragments, and drives slot tabs, pull-to-refresh, resume timing, the countdown and the floating
 * pictures. Time-based behaviour is reached by advancing the main looper's clock. Tests that need
 * other answers copy stubs/data to a temporary folder, edit it and point DataStore.DATA_PROPERTY
 * at it. tearDown clears that property and destroys the activity, so the next test sees the shared
 * stubs again.
 */
package com.jd.lib.jdmiaosha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaActivity;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.common.MiaoShaTimeCache;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.view.widget.BannerActionListener;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.JDReminderNewUtils;

import de.greenrobot.event.EventBus;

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
import org.robolectric.util.ReflectionHelpers;

import stubserver.DataStore;
import stubserver.SeckillRequests;
import stubserver.StubApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The seckill tab of the main screen (MiaoShaActivity with secKillKeyTabType "seckill"), against
 * stubs/data/seckill.json: slot 101 is on sale (3 products, the last sold out), slots 102 and 103
 * start later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MiaoShaListFragmentTest {

    /**
     * Each test gets its own folder, deleted afterwards, so edited copies of the data never reach
     * another test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Stays null until open runs; tearDown checks it so that a test failing before it opens
     * anything still tears down.
     */
    private ActivityController<MiaoShaActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Screens that other test classes left started stay registered on the default bus; a fresh
        // bus keeps their answers to this class's list events out of the requests recorded here.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        StubApiServer.start();
        SeckillRequests.record();
        // headerOffset is a static field that the category tests set to 1 or -1. Resetting it
        // keeps one test's value out of the next.
        BannerActionListener.headerOffset = 0;
    }

    @After
    public void tearDown() {
        // Recording stops and the data folder property is dropped, so later tests read stubs/data
        // again.
        SeckillRequests.stop();
        System.clearProperty(DataStore.DATA_PROPERTY);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A copy of stubs/data that the test may change; the server reads it once it is the data folder. */
    private File copyOfData() throws Exception {
        // Copies each entry of stubs/data by name into the new folder, keeping the file names the
        // server looks up.
        File data = temp.newFolder("data");
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        return data;
    }

    private MiaoShaListFragment open() throws Exception {
        return open(new Intent());
    }

    private MiaoShaListFragment open(Intent extras) throws Exception {
        // The tab type is put after the caller's extras, so it replaces any extra of the same
        // name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiaoShaActivity.class)
                .putExtras(extras).putExtra("secKillKeyTabType", "seckill");
        controller = Robolectric.buildActivity(MiaoShaActivity.class, intent).setup();
        ActivityRunner.idleUntilAnswered();
        // Returns the first MiaoShaListFragment the fragment manager holds; if there is none, the
        // test fails with an AssertionError.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MiaoShaListFragment) {
                return (MiaoShaListFragment) fragment;
            }
        }
        throw new AssertionError("no seckill tab");
    }

    private static TextView findText(View view, String text) {
        // A view that is not shown, or has a hidden ancestor, is skipped with its whole subtree.
        // assertNull with this helper therefore proves only that a text is not visible, not that
        // it is absent.
        if (!view.isShown()) {
            return null;
        }
        // The full text is compared with equals, so a partial match never counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the page that shows the product name. */
    private static View row(BannerActionListener page, String name) {
        // Only attached rows are searched, which is why the class runs on a 1200dp-high screen. A
        // row outside the laid-out part of the list fails with "no row".
        ListView list = (ListView) page.getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void selectSlot(MiaoShaListFragment fragment, int gid) throws Exception {
        // Clicks the slot tab whose view id is the slot's gid, then idles until its list request
        // is answered.
        fragment.tabGroup.findViewById(gid).performClick();
        ActivityRunner.idleUntilAnswered();
    }

    @Test
    public void opensOnTheSlotOnSaleWithItsProducts() throws Exception {
        MiaoShaListFragment fragment = open();

        JSONObject request = SeckillRequests.last("miaoShaAreaList");
        // gid -1 asks for the default slot. While signed out, the device identity and the location
        // also go in the request.
        assertEquals(-1, request.getIntValue("gid"));
        assertNotNull(request.getString("identity"));
        assertNotNull(request.getJSONObject("geo"));
        // Three slot tabs; the tab group holds two further children that are not slot tabs.
        assertEquals(3, fragment.tabGroup.getChildCount() - 2);
        assertNotNull(findText(fragment.tabGroup, "抢购中"));
        assertNotNull(findText(fragment.tabGroup, "即将开始"));
        BannerActionListener page = fragment.pagerAdapter.listViews.get(0);
        // Slot 101, the one on sale, is selected first and fills page 0.
        assertEquals(101, fragment.currentTabGid);
        assertNotNull(findText(page, "抢购中 先下单先得哦"));
        View earbuds = row(page, "Wireless Earbuds");
        // The Earbuds row shows both prices, the sold share and the buy button; the sold-out
        // product shows 已抢光 instead.
        assertNotNull(findText(earbuds, "¥99.00"));
        assertNotNull(findText(earbuds, "¥199"));
        assertNotNull(findText(earbuds, "已售35%"));
        assertNotNull(findText(earbuds, "立即抢购"));
        assertNotNull(findText(row(page, "Cotton Towel Set"), "已抢光"));
    }

    @Test
    public void theIntentProductGoesOutOnceAndTheDeviceIdOnlyWhenSignedOut() throws Exception {
        // Signed in through the login property; the finally block clears it even when an assertion
        // fails.
        System.setProperty(LoginUserBase.LOGIN_USER_PROPERTY, "alice");
        try {
            MiaoShaListFragment fragment = open(new Intent().putExtra("productId", 100202L).putExtra("newBrandId", "77"));

            JSONObject first = SeckillRequests.last("miaoShaAreaList");
            assertEquals(100202L, first.getLongValue("skuId"));
            assertEquals("77", first.getString("newBrandId"));
            // While signed in, no identity field is sent.
            assertFalse(first.containsKey("identity"));
            // The requested product is listed in slot 102, so that slot is selected and fills page
            // 1.
            assertEquals(102, fragment.currentTabGid);
            assertNotNull(row(fragment.pagerAdapter.listViews.get(1), "Desk Fan"));

            fragment.pagerAdapter.listViews.get(1).setRefreshing();
            ActivityRunner.idleUntilAnswered();

            JSONObject reload = SeckillRequests.last("miaoShaAreaList");
            assertEquals(102, reload.getIntValue("gid"));
            // The product id goes out only with the first request, while newBrandId stays on every
            // reload.
            assertFalse(reload.containsKey("skuId"));
            assertEquals("77", reload.getString("newBrandId"));
        } finally {
            System.clearProperty(LoginUserBase.LOGIN_USER_PROPERTY);
        }
    }

    @Test
    public void comingBackReloadsOnlyAfterTenMinutesAway() throws Exception {
        MiaoShaListFragment fragment = open();
        // Drops what the first load recorded, so only requests made on returning count.
        SeckillRequests.clear();

        // Pausing and resuming right away sends no new list request.
        controller.pause().resume();
        ActivityRunner.idleUntilAnswered();

        assertNull(SeckillRequests.last("miaoShaAreaList"));

        controller.pause();
        // The leave time is set 601 s back, one second over ten minutes (600 s), so the next
        // resume reloads the slot on sale.
        CommonUtil.setMiaoShaLeaveTime(System.currentTimeMillis() - 601000);
        controller.resume();
        ActivityRunner.idleUntilAnswered();

        assertEquals(101, SeckillRequests.last("miaoShaAreaList").getIntValue("gid"));
        assertNotNull(row(fragment.pagerAdapter.listViews.get(0), "Wireless Earbuds"));
    }

    @Test
    public void theCountdownTicksTowardsTheSlotEnd() throws Exception {
        MiaoShaListFragment fragment = open();
        BannerActionListener page = fragment.pagerAdapter.listViews.get(0);
        // The list's first child is the header; its second child is the countdown text.
        ViewGroup header = (ViewGroup) ((ListView) page.getRefreshableView()).getChildAt(0);
        TextView countdown = (TextView) header.getChildAt(1);
        String before = countdown.getText().toString();
        assertTrue(before, before.startsWith("距结束 "));

        // Advances the main looper's clock three seconds so the countdown's ticks run and the text
        // changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNotEquals(before, countdown.getText().toString());
    }

    @Test
    public void aMinuteBeforeTheSlotEndsTheListIsFetchedAheadAndShownWhenItEnds() throws Exception {
        // The slot on sale lasts an hour longer than in stubs/data, so more than a minute is left.
        File data = copyOfData();
        // Reads the shared seckill.json, sets the first slot's hours to 3 and writes the result
        // into the copy, so the slot on sale has more than a minute left.
        JSONObject seckill = JSONObject.parseObject(new String(Files.readAllBytes(new File("stubs/data/seckill.json").toPath()), StandardCharsets.UTF_8));
        seckill.getJSONArray("slots").getJSONObject(0).put("hours", 3);
        Files.write(new File(data, "seckill.json").toPath(), seckill.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(DataStore.DATA_PROPERTY, data.getPath());
        MiaoShaListFragment fragment = open();
        // Seconds left in slot 101 when the tab opened.
        long remain = fragment.tabs.get(0).timeRemain;
        SeckillRequests.clear();

        // The countdown passes the one-minute mark (miaoShaAdvance 60) and stops short of the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(remain - 50));
        // With remain 4000, for example, the clock moves 3950 s and leaves 50 s: the 60 s mark has
        // passed, but the slot has not ended.
        ActivityRunner.idleUntilAnswered();

        JSONObject advance = SeckillRequests.last("miaoShaAreaList");
        // The early request is flagged isAdvance 1 and asks for the default slot; its answer is
        // held in cachedResponse.
        assertEquals(1, advance.getIntValue("isAdvance"));
        assertEquals(-1, advance.getIntValue("gid"));
        assertNotNull(fragment.cachedResponse);
        SeckillRequests.clear();

        // Another 61 s passes the end, 50 s away. The held answer is used: no new list request
        // goes out, cachedResponse is emptied and the slot's products are still listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ActivityRunner.idleUntilAnswered();

        assertNull(SeckillRequests.last("miaoShaAreaList"));
        assertNull(fragment.cachedResponse);
        assertNotNull(row(fragment.pagerAdapter.listViews.get(0), "Wireless Earbuds"));
    }

    @Test
    public void anotherSlotShowsItsOwnProductsWithReminders() throws Exception {
        MiaoShaListFragment fragment = open();

        selectSlot(fragment, 102);

        // Selecting slot 102 sends a list request for it and fills page 1.
        assertEquals(102, SeckillRequests.last("miaoShaAreaList").getIntValue("gid"));
        BannerActionListener page = fragment.pagerAdapter.listViews.get(1);
        View shoes = row(page, "Running Shoes");
        assertNotNull(findText(shoes, "提醒我"));
        assertNotNull(findText(page, "即将开抢 先设置提醒"));
        // findText skips hidden views, so this shows Earbuds is not visible on page 1.
        assertNull(findText(page, "Wireless Earbuds"));
    }

    @Test
    public void pullToRefreshReloadsTheSlot() throws Exception {
        MiaoShaListFragment fragment = open();
        SeckillRequests.clear();

        // Triggers the refresh as a pull would; once the reload is answered, the refreshing state
        // has ended.
        fragment.pagerAdapter.listViews.get(0).setRefreshing();
        ActivityRunner.idleUntilAnswered();

        assertEquals(101, SeckillRequests.last("miaoShaAreaList").getIntValue("gid"));
        assertFalse(fragment.pagerAdapter.listViews.get(0).isRefreshing());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoads() throws Exception {
        File data = copyOfData();
        // "{broken" is not valid JSON, so the list load fails and the error layout takes the
        // pager's place.
        Files.write(new File(data, "seckill.json").toPath(), "{broken".getBytes(StandardCharsets.UTF_8));
        System.setProperty(DataStore.DATA_PROPERTY, data.getPath());
        MiaoShaListFragment fragment = open();

        assertEquals(View.VISIBLE, fragment.loadingErrorLayout.getVisibility());
        assertEquals(View.GONE, fragment.viewPager.getVisibility());

        // The property is cleared before retrying, so the retry reads the intact stubs/data.
        System.clearProperty(DataStore.DATA_PROPERTY);
        fragment.loadingErrorLayout.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();

        assertEquals(View.GONE, fragment.loadingErrorLayout.getVisibility());
        assertNotNull(row(fragment.pagerAdapter.listViews.get(0), "Wireless Earbuds"));
    }

    @Test
    public void remindMeSetsAndCancelsTheReminderAndTellsTheServer() throws Exception {
        MiaoShaListFragment fragment = open();
        selectSlot(fragment, 102);
        // The reminder is keyed by the slot start time that MiaoShaTimeCache holds under list_102.
        long start = MiaoShaTimeCache.getInstance().getStartTime("list_102");
        TextView button = findText(row(fragment.pagerAdapter.listViews.get(1), "Running Shoes"), "提醒我");

        // The first click sets the reminder for sku 100201 and sends a clock request with state 1
        // for spu 5201.
        button.performClick();
        ActivityRunner.idleUntilAnswered();

        assertEquals("已设提醒", button.getText().toString());
        assertTrue(JDReminderNewUtils.checkReminder("SECKILL", "100201", start));
        JSONObject clock = SeckillRequests.last("miaoShaClock");
        assertEquals("5201", clock.getString("spuId"));
        assertEquals(1, clock.getIntValue("state"));

        // The second click cancels: the reminder is gone, the label reverts and the clock request
        // carries state 2.
        button.performClick();
        ActivityRunner.idleUntilAnswered();

        assertEquals("提醒我", button.getText().toString());
        assertFalse(JDReminderNewUtils.checkReminder("SECKILL", "100201", start));
        assertEquals(2, SeckillRequests.last("miaoShaClock").getIntValue("state"));
    }

    @Test
    public void aReminderShowsAsSetWhenTheScreenIsOpenedAgain() throws Exception {
        MiaoShaListFragment fragment = open();
        selectSlot(fragment, 103);
        // Sets the reminder on Yoga Mat, then destroys the screen so the second open starts anew.
        findText(row(fragment.pagerAdapter.listViews.get(2), "Yoga Mat"), "提醒我").performClick();
        ActivityRunner.idleUntilAnswered();
        controller.pause().stop().destroy();

        fragment = open();
        selectSlot(fragment, 103);

        View mat = row(fragment.pagerAdapter.listViews.get(2), "Yoga Mat");
        // The reminder outlives the destroyed screen: Yoga Mat shows it set with one booking
        // counted, while Rice Cooker keeps its default button.
        assertNotNull(findText(mat, "已设提醒"));
        assertNotNull(findText(mat, "1人已预约"));
        assertNotNull(findText(row(fragment.pagerAdapter.listViews.get(2), "Rice Cooker"), "提醒我"));
    }

    @Test
    public void tappingAProductOpensItsDetailPage() throws Exception {
        MiaoShaListFragment fragment = open();

        // A row click starts an ACTION_VIEW intent whose data carries the product's sku.
        row(fragment.pagerAdapter.listViews.get(0), "Electric Kettle").performClick();

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("100102", started.getData().getQueryParameter("skuId"));
    }

    /**
     * Opens the tab with its window shown, as on a device, so that Fresco loads the pictures of the shown views
     * (under Robolectric's legacy graphics the window is not shown), and waits for them.
     */
    private View openWithPictures() throws Exception {
        View root = open().getView();
        // The decor view's parent is the window's view root. handleAppVisibility(true) marks the
        // window visible, so shown views request their pictures.
        ReflectionHelpers.callInstanceMethod(root.getRootView().getParent(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Runs 100 ms of main-looper time, then waits for the stub answers so the pictures arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ActivityRunner.idleUntilAnswered();
        return root;
    }

    @Test
    public void theFloatingEntriesShowOnceTheirPicturesLoadAndOpenTheirLinks() throws Exception {
        // Robolectric's legacy BitmapFactory does not decode into the reused bitmap that Fresco's own decoder hands
        // it, so here Fresco decodes each picture into a bitmap of its own.
        Fresco.shutDown();
        // Fresco is reinitialized with a decoder that turns each stream into a new bitmap,
        // released through recycle with rotation 0, and with native code disabled.
        Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                .setImageDecoder((encoded, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(encoded.getInputStream()), Bitmap::recycle, quality, 0))
                .experiment().setNativeCodeDisabled(true).build());
        View root = openWithPictures();
        View floatLayer = root.findViewById(R.id.overflow_rl_supernatant);
        View accountLayer = root.findViewById(R.id.overflow_rl);

        // Once its picture has loaded, the float layer is fully opaque while the account layer
        // stays transparent.
        assertEquals(1f, floatLayer.getAlpha(), 0f);
        assertEquals(0f, accountLayer.getAlpha(), 0f);
        // performClick returns true only when a click listener ran; the float then opens a page
        // through an "m" link.
        assertTrue(root.findViewById(R.id.app_big_supernatant).performClick());
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("m", started.getData().getQueryParameter("des"));
        assertTrue(started.getData().getQueryParameter("params").contains("float_2612.html"));

        // Three seconds later the big float is hidden and the account layer is opaque. Its entry's
        // click then opens the newUserGift link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(root.findViewById(R.id.app_big_supernatant).isShown());
        assertEquals(1f, accountLayer.getAlpha(), 0f);
        assertTrue(root.findViewById(R.id.id_miaosha_fragment_list_new_account_iv).performClick());
        assertEquals("newUserGift", shadowOf(controller.get()).getNextStartedActivity().getData().getQueryParameter("des"));

        // Another float shows again; closed, it is hidden and stays hidden when the screen is opened again.
        File data = copyOfData();
        File seckill = new File(data, "seckill.json");
        String text = new String(Files.readAllBytes(seckill.toPath()), StandardCharsets.UTF_8);
        // The copy differs from stubs/data only in the float's link name.
        Files.write(seckill.toPath(), text.replace("float_2612", "float_2613").getBytes(StandardCharsets.UTF_8));
        System.setProperty(DataStore.DATA_PROPERTY, data.getPath());
        // Destroyed and reopened so the changed data is loaded from the start.
        controller.pause().stop().destroy();
        root = openWithPictures();
        assertEquals(1f, root.findViewById(R.id.overflow_rl_supernatant).getAlpha(), 0f);
        // After the looper runs three more seconds, the close button has hidden the float and
        // itself.
        root.findViewById(R.id.bt_close_supernatant).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(root.findViewById(R.id.app_big_supernatant).isShown());
        assertFalse(root.findViewById(R.id.bt_close_supernatant).isShown());

        controller.pause().stop().destroy();
        // A third open over the same data keeps the closed float transparent, so the close is
        // remembered beyond the destroyed screen.
        assertEquals(0f, openWithPictures().findViewById(R.id.overflow_rl_supernatant).getAlpha(), 0f);
    }

    /** Lets the list's scroll come to rest where it is (all rows fit on this screen). */
    private static void settleScroll(BannerActionListener page) throws Exception {
        ListView list = (ListView) page.getRefreshableView();
        // Fetches the list's own scroll listener through reflection and reports the idle state to
        // it, as the end of a fling would. The code that checks for the list's end then runs
        // without any scrolling.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ActivityRunner.idleUntilAnswered();
    }

    @Test
    public void theCategoryEventLoadsHistoryAndTagsThatTheEndOfTheFirstSlotAppends() throws Exception {
        MiaoShaListFragment fragment = open();

        // After this event the tab sends the history request.
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_LIST_GET_CAGEGORY_DATA"));
        ActivityRunner.idleUntilAnswered();

        assertNotNull(SeckillRequests.last("seckillListHistory"));
        BannerActionListener page = fragment.pagerAdapter.listViews.get(0);
        // With history loaded, headerOffset becomes 1, and the ended-seckill heading and the Home
        // tag show, but history products are not yet visible.
        assertEquals(1, BannerActionListener.headerOffset);
        assertNotNull(findText(page, "以下为已结束的秒杀"));
        assertNotNull(findText(page, "Home"));
        assertNull(findText(page, "Bluetooth Speaker"));

        // The first idle scroll at the end appends the history products.
        settleScroll(page);

        assertNotNull(row(page, "Bluetooth Speaker"));
        SeckillRequests.clear();

        // With history appended, a second idle scroll at the end switches to slot 102 and requests
        // it.
        settleScroll(page);

        assertEquals(102, fragment.currentTabGid);
        assertEquals(102, SeckillRequests.last("miaoShaAreaList").getIntValue("gid"));
    }

    @Test
    public void withoutHistoryTheEndOfTheFirstSlotGoesToTheNextSlot() throws Exception {
        MiaoShaListFragment fragment = open();
        // The data is broken after opening, so only the history request made for the event fails.
        File data = copyOfData();
        Files.write(new File(data, "seckill.json").toPath(), "{broken".getBytes(StandardCharsets.UTF_8));
        System.setProperty(DataStore.DATA_PROPERTY, data.getPath());

        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_LIST_GET_CAGEGORY_DATA"));
        ActivityRunner.idleUntilAnswered();
        // Cleared after the event so the slot switch that follows reads intact data.
        System.clearProperty(DataStore.DATA_PROPERTY);
        BannerActionListener page = fragment.pagerAdapter.listViews.get(0);

        // Without history, headerOffset becomes -1 and no heading is added.
        assertEquals(-1, BannerActionListener.headerOffset);
        assertNull(findText(page, "以下为已结束的秒杀"));

        // The first idle scroll at the end goes straight to slot 102.
        settleScroll(page);

        assertEquals(102, fragment.currentTabGid);
    }
}
