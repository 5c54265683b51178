/*
 * Robolectric tests that start one of the two brand screens with a brand_id extra, let the stubbed
 * requests answer, then check the recorded request bodies and what the window shows. Each test
 * calls start first, which stores the controller that the @After method destroys. The helpers walk
 * the view tree to the first category's page so that only its goods are read.
 */
package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.jd.lib.jdmiaosha.view.nest.NestContainerView;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.JDReminderNewUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The brand landing pages (PinPaiPinLeiLuoDiFragment) of both brand activities. */
@RunWith(RobolectricTestRunner.class)
public class MiaoShaNewBrandInnerActivityTest {

    /**
     * Records the bodies of requests sent under these five names; requests.of(name) returns them
     * in the order they were sent, so get(0) is the first.
     */
    @Rule
    public RequestLog requests = new RequestLog("seckillBrandDetailSection", "seckillNewBrandDetailSection",
            "seckillBrandGoodsSection", "seckillNewBrandGoodsSection", "miaoShaClock");

    private ActivityController<? extends Activity> controller;

    /** Destroyed, so that its pages stop listening to the event bus. */
    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    private Activity start(Class<? extends Activity> type, long brandId) throws Exception {
        Intent intent = new Intent().putExtra("brand_id", brandId);
        controller = Robolectric.buildActivity(type, intent).setup();
        ActivityRunner.idleUntilAnswered();
        return controller.get();
    }

    /** The names shown on the first category's page, in order. */
    private static List<String> names(Activity activity, int id) {
        return MiaoShaMyConcernInnerActivityTest.texts(firstPage(activity.getWindow().getDecorView()), id);
    }

    /**
     * Depth-first search in child order. The view itself wins if it is a NestContainerView at tab
     * index 0; otherwise the first match among its descendants is returned, or null when the tree
     * has none. A view that is not a ViewGroup ends the loop at once because the instanceof check
     * fails.
     */
    private static View firstPage(View view) {
        if (view instanceof NestContainerView && ((NestContainerView) view).tabIndex == 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View page = firstPage(((ViewGroup) view).getChildAt(i));
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void aBrandShowsItsTitleCategoriesAndFirstCategoryGoods() throws Exception {
        Activity activity = start(MiaoShaNewBrandCategoryInnerActivity.class, 301);
        View root = activity.getWindow().getDecorView();

        // The category variant sends its brand request as seckillBrandDetailSection, while
        // MiaoShaNewBrandInnerActivity uses seckillNewBrandDetailSection, as the next test shows.
        assertEquals(301, requests.of("seckillBrandDetailSection").get(0).getLongValue("brandId"));
        JSONObject goods = requests.of("seckillBrandGoodsSection").get(0);
        // The first goods request uses sortType 1, the starting order before any tab is clicked.
        assertEquals(1, goods.getIntValue("sortType"));
        assertNotNull(InnerTestViews.findText(root, "Northwind Audio Week"));
        assertNotNull(InnerTestViews.findText(root, "Headphones"));
        assertNotNull(InnerTestViews.findText(root, "Speakers"));
        assertEquals(Arrays.asList("Northwind Wireless Headphones", "Northwind Sport Earbuds"), names(activity, R.id.title));
    }

    @Test
    public void aClosedBrandShowsTheDialogThatClosesThePage() throws Exception {
        Activity activity = start(MiaoShaNewBrandInnerActivity.class, 303);

        assertEquals(303, requests.of("seckillNewBrandDetailSection").get(0).getLongValue("brandId"));
        // getLatestDialog returns the last dialog shown. Brand 303 is answered as closed, so that
        // dialog is the closing one.
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.miaosha_newbrand_close), dialog.messageView.getText().toString());
        // The positive button must finish the activity; isFinishing turns true once finish has
        // been called.
        dialog.posButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePriceTabSortsTheGoodsRisingThenFalling() throws Exception {
        Activity activity = start(MiaoShaNewBrandCategoryInnerActivity.class, 301);
        View price = InnerTestViews.findText(activity.getWindow().getDecorView(), "价格");

        price.performClick();
        ActivityRunner.idleUntilAnswered();
        // Keeps the two clicks at least 250 ms apart by the wall clock, which the idle calls do
        // not advance.
        Thread.sleep(250);
        price.performClick();
        ActivityRunner.idleUntilAnswered();

        List<String> sorts = new ArrayList<>();
        // Only requests for category c301a are kept, so loads for other categories stay out of the
        // list.
        for (JSONObject goods : requests.of("seckillBrandGoodsSection")) {
            if ("c301a".equals(goods.getString("categoryId"))) {
                sorts.add(goods.getIntValue("sortType") + "/" + goods.getIntValue("orderType"));
            }
        }
        // The initial load is 1/1, the first price click 4/1 and the second 4/2. sortType switches
        // to 4 and orderType flips from 1 to 2, and the two names then appear in the opposite
        // order.
        assertEquals(Arrays.asList("1/1", "4/1", "4/2"), sorts);
        assertEquals(Arrays.asList("Northwind Studio Headphones", "Northwind Wireless Headphones"), names(activity, R.id.title));
    }

    @Test
    public void shareAndTheReminderIconAndARemindButton() throws Exception {
        // The brand starts two hours after the current hour began; its goods offer reminders.
        Activity activity = start(MiaoShaNewBrandInnerActivity.class, 304);
        View root = activity.getWindow().getDecorView();

        root.findViewById(R.id.title_share0).performClick();
        // The share click starts a chooser; the intent it wraps carries the brand's share title.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Crestline Outdoor Preview",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TITLE));

        root.findViewById(R.id.title_tixing0).performClick();
        assertEquals(MiaoShaMyConcernInnerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TextView remind = InnerTestViews.findText(root, "提醒我");
        remind.performClick();
        ActivityRunner.idleUntilAnswered();
        long now = System.currentTimeMillis();
        // The reminder is keyed by the start of the current hour plus two hours. For now =
        // 7,500,000 ms: now % 3,600,000 = 300,000, so 7,200,000 + 7,200,000 = 14,400,000.
        assertTrue(JDReminderNewUtils.checkReminder("SECKILL", "5501", now - now % 3600000L + 2 * 3600000L));
        // A clock request with state 1 goes with the reminder just set.
        assertEquals(1, requests.of("miaoShaClock").get(0).getIntValue("state"));
    }

    @Test
    public void tappingAProductOpensItsDetail() throws Exception {
        Activity activity = start(MiaoShaNewBrandCategoryInnerActivity.class, 301);
        // The click goes to the clickable view that holds the product name, not to the text view
        // itself.
        MiaoShaMyConcernInnerActivityTest.clickable(
                InnerTestViews.findText(activity.getWindow().getDecorView(), "Northwind Sport Earbuds")).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("productDetail", detail.getData().getAuthority());
        assertEquals("5102", detail.getData().getQueryParameter("skuId"));
    }
}
