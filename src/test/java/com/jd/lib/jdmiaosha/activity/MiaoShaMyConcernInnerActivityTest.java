/*
 * Tests the my-concern screen, which lists products the user set reminders for, grouped under
 * their session time. Reminders are written with JDReminderNewUtils before the screen opens. The
 * RequestLog rule records the bodies of the seckillMyAttention and miaoShaClock requests and can
 * make them fail, so the tests check what the screen sent as well as what it shows. The last test
 * sets reminders through the main seckill screen instead. Every activity opened through open is
 * kept, and the after-hook destroys it once the test ends.
 */
package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.fragment.RequestLog;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.tools.InnerTestViews;
import com.weltetia.common.entity.JDReminderNewEntity;
import com.weltetia.common.utils.JDReminderNewUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaMyConcernInnerActivityTest {

    /**
     * Records the JSON body of each seckillMyAttention and miaoShaClock call, read in call order
     * with of(name); failWhen makes a call fail while its predicate returns true for the body.
     */
    @Rule
    public RequestLog requests = new RequestLog("seckillMyAttention", "miaoShaClock");

    /** The start of the sale two hours after the current one (the data's next session). */
    private static long nextSession() {
        // now % 3600000 is the milliseconds since the last whole hour since the epoch, so
        // subtracting it gives that hour's start, and two hours are added. For example, 10:25:30
        // becomes 10:00:00, then 12:00:00.
        long now = System.currentTimeMillis();
        return now - now % 3600000L + 2 * 3600000L;
    }

    private static void remind(String id, String name, long start) {
        // Stores a reminder of type SECKILL for the product id, name and start time, with a jump
        // JSON to productDetail; the screen reads these reminders when it opens.
        JDReminderNewUtils.setReminder(new JDReminderNewEntity.ReminderBuilder("SECKILL", "秒杀", id, name, start,
                "{\"des\":\"productDetail\"}").build());
    }

    /** view or its nearest ancestor that takes clicks. */
    static View clickable(View view) {
        View current = view;
        // Climbing stops at the view root, whose parent is not a View, so the result is null when
        // nothing on the path takes clicks.
        while (current != null && !current.isClickable()) {
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return current;
    }

    /** The texts of the shown TextViews with the given id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // isShown is false for a hidden view and for every view below it, so returning here skips
        // whole hidden subtrees; the walk is depth-first, which gives layout order.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /**
     * Controllers of every activity opened through open, in opening order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Destroyed, so that their screens stop listening to the event bus. */
    @After
    public void destroy() {
        for (ActivityController<?> controller : controllers) {
            // pause, stop and destroy follow the lifecycle order from the resumed state that setup
            // left.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type) throws Exception {
        // setup() takes the activity through create, start and resume before the idle call waits
        // for its answers.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        controllers.add(controller);
        ActivityRunner.idleUntilAnswered();
        return controller.get();
    }

    private View start() throws Exception {
        return open(MiaoShaMyConcernInnerActivity.class).getWindow().getDecorView();
    }

    @Test
    public void remindedProductsAreAskedForAndShownUnderTheirSessionTime() throws Exception {
        long start = nextSession();
        remind("5401", "Sunny Day Folding Umbrella", start);
        remind("5403", "Trailhead Travel Backpack 30L", start);
        View root = start();

        // The first request lists one wareId per reminder, written as the product id, an
        // underscore and the start time in milliseconds.
        JSONObject body = requests.of("seckillMyAttention").get(0);
        assertEquals(2, body.getJSONArray("wareId").size());
        assertTrue(body.getJSONArray("wareId").contains("5401_" + start));
        // The session heading is the start time as HH:mm; Locale.ROOT keeps the digits independent
        // of the machine's locale.
        assertNotNull(InnerTestViews.findText(root, new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(start))));
        assertNotNull(InnerTestViews.findText(root, "Sunny Day Folding Umbrella"));
        assertNotNull(InnerTestViews.findText(root, "Trailhead Travel Backpack 30L"));
        // Product 5402 has no reminder here, so it is not listed.
        assertNull(InnerTestViews.findText(root, "Morning Roast Coffee Beans 1kg"));
    }

    @Test
    public void withoutRemindersTheNextSessionIsRecommended() throws Exception {
        View root = start();
        // With no reminders the request still goes out, with an empty wareId array, and the screen
        // shows its empty hint plus products of the next session.
        assertTrue(requests.of("seckillMyAttention").get(0).getJSONArray("wareId").isEmpty());
        assertNotNull(InnerTestViews.findText(root, "设置了提醒的商品会显示在这里"));
        assertNotNull(InnerTestViews.findText(root, "Sunny Day Folding Umbrella"));
        assertNotNull(InnerTestViews.findText(root, "Morning Roast Coffee Beans 1kg"));
    }

    @Test
    public void afterAFailedLoadRetryAsksAgain() throws Exception {
        // A predicate that always returns true fails every seckillMyAttention call, so the first
        // load shows the error view.
        requests.failWhen("seckillMyAttention", body -> true);
        View root = start();
        assertEquals(View.VISIBLE, root.findViewById(R.id.loading_error_tips_layout).getVisibility());

        // Once the predicate returns false the retry succeeds, giving two recorded calls in all.
        requests.failWhen("seckillMyAttention", body -> false);
        root.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(2, requests.of("seckillMyAttention").size());
        assertNotNull(InnerTestViews.findText(root, "Sunny Day Folding Umbrella"));
    }

    @Test
    public void cancellingAReminderInTheListDropsItLocally() throws Exception {
        long start = nextSession();
        remind("5402", "Morning Roast Coffee Beans 1kg", start);
        View root = start();
        // The single reminded row's button; its text before the tap is kept to compare with
        // afterwards.
        TextView button = (TextView) root.findViewById(R.id.app_limit_buy_sale_ms_button);
        String remindedText = button.getText().toString();

        button.performClick();
        ActivityRunner.idleUntilAnswered();
        assertFalse(JDReminderNewUtils.checkReminder("SECKILL", "5402", start));
        assertFalse(remindedText.equals(button.getText().toString()));
        // Cancelling removes the local reminder, changes the button text and sends a miaoShaClock
        // request with state 2.
        assertEquals(2, requests.of("miaoShaClock").get(0).getIntValue("state"));
    }

    @Test
    public void tappingAProductOpensItsDetail() throws Exception {
        remind("5401", "Sunny Day Folding Umbrella", nextSession());
        MiaoShaMyConcernInnerActivity activity = open(MiaoShaMyConcernInnerActivity.class);
        clickable(InnerTestViews.findText(activity.getWindow().getDecorView(), "Sunny Day Folding Umbrella")).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("productDetail", detail.getData().getAuthority());
        assertEquals("5401", detail.getData().getQueryParameter("skuId"));
    }

    @Test
    public void remindersSetOnTheSeckillTabAreListed() throws Exception {
        MiaoShaActivity main = open(MiaoShaActivity.class);
        View mainRoot = main.getWindow().getDecorView();
        // The next time slot's products have not started: their button sets a reminder.
        clickable(InnerTestViews.findText(mainRoot, "即将开始")).performClick();
        ActivityRunner.idleUntilAnswered();
        List<String> names = new ArrayList<>();
        // The loop relies on a tapped button no longer showing 提醒我, so that the second round finds
        // another product's button.
        for (int i = 0; i < 2; i++) {
            View button = InnerTestViews.findText(mainRoot, "提醒我");
            View row = button;
            // Climbs from the button until the ancestor holds the row's name view, so the name
            // belongs to the same product.
            while (row.findViewById(R.id.limit_buy_product_item_name) == null) {
                row = (View) row.getParent();
            }
            names.add(((TextView) row.findViewById(R.id.limit_buy_product_item_name)).getText().toString());
            button.performClick();
            ActivityRunner.idleUntilAnswered();
        }

        // The my-concern screen opens after both reminders are set and asks for exactly those two
        // products.
        View root = start();
        assertEquals(2, requests.of("seckillMyAttention").get(0).getJSONArray("wareId").size());
        // The ids go out as a set, so the order within the session is not fixed.
        assertEquals(new HashSet<>(names), new HashSet<>(texts(root, R.id.limit_buy_product_item_name)));
    }
}
