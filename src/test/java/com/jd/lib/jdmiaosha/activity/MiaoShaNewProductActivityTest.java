/*
 * Robolectric tests of the new-product screen, started with the three product ids 801, 802 and 803
 * plus whatever extras a test adds. Tests click tabs, the buy and remind buttons, coupons and
 * share, then read the recorded request bodies, the started intents and the page the ViewPager
 * currently shows. Signing in is simulated through the jdmiaosha.login.user system property. The
 * @After method clears it and destroys the screen, so a signed-in test does not carry into the
 * next.
 */
package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.fragment.RequestLog;
import com.jd.lib.jdmiaosha.model.adapter.MiaoShaNewProductCouponAdapter;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.tools.InnerTestViews;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaNewProductFloatMessage;
import com.jd.lib.jdmiaosha.view.widget.MiaoShaNewProductPageItemView;
import com.weltetia.common.utils.JDReminderNewUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaNewProductActivityTest {

    /**
     * Records request bodies under these six names; failWhen makes a named request fail whenever
     * its predicate accepts the body.
     */
    @Rule
    public RequestLog requests = new RequestLog("seckillNewGoods", "purchasingUserPins", "miaoShaClock",
            "seckillDataCommit", "seckillCouponList", "babelAwardCollection");

    private ActivityController<MiaoShaNewProductActivity> controller;

    /** Destroyed, so that its pages stop listening to the event bus. */
    @After
    public void destroy() {
        // Cleared before destroying, so the next test starts signed out whatever this one set.
        System.clearProperty("jdmiaosha.login.user");
        controller.pause().stop().destroy();
    }

    /**
     * The product ids are added to the caller's intent, so callers pass only extras such as index.
     * setup() drives the screen to resumed, and the idle waits for the first loads.
     */
    private MiaoShaNewProductActivity start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MiaoShaNewProductActivity.class,
                intent.putExtra("newGoodsId", "801,802,803")).setup();
        ActivityRunner.idleUntilAnswered();
        return controller.get();
    }

    /** The page item view the pager shows. */
    private static MiaoShaNewProductPageItemView page(MiaoShaNewProductActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.id_newproduct_viewpage);
        // Each page view is tagged with its position. findViewWithTag compares with equals, so the
        // boxed current index matches that tag; it returns null when no descendant carries it.
        return (MiaoShaNewProductPageItemView) pager.findViewWithTag(pager.getCurrentItem());
    }

    /** The buy button of the page that shows text. */
    private static View button(View page, String text) {
        return MiaoShaMyConcernInnerActivityTest.clickable(InnerTestViews.findText(page, text));
    }

    @Test
    public void oneTabAndPagePerProductFromTheFirst() throws Exception {
        MiaoShaNewProductActivity activity = start(new Intent());
        View root = activity.getWindow().getDecorView();

        // The three ids go out together as one comma-separated newGoodsIdList in a single request.
        assertEquals("801,802,803", requests.of("seckillNewGoods").get(0).getString("newGoodsIdList"));
        assertNotNull(InnerTestViews.findText(root, "Aurora Phone X"));
        assertNotNull(InnerTestViews.findText(root, "Pebble Watch 2"));
        assertNotNull(InnerTestViews.findText(page(activity), "Aurora Phone X 128GB Midnight Blue"));
        assertNotNull(InnerTestViews.findText(page(activity), "立即抢购"));

        // Clicking another product's tab moves the pager to that product's page.
        InnerTestViews.findText(root, "Cloud Pillow").performClick();
        ActivityRunner.idleUntilAnswered();
        assertNotNull(InnerTestViews.findText(page(activity), "Cloud Memory Foam Pillow"));
    }

    @Test
    public void theIndexExtraOpensThatPage() throws Exception {
        // Index 1 opens the second product, 802, whose page shows the countdown text instead of
        // the buy button.
        MiaoShaNewProductActivity activity = start(new Intent().putExtra("index", 1));
        assertNotNull(InnerTestViews.findText(page(activity), "Pebble Watch 2 Sport Edition"));
        assertNotNull(InnerTestViews.findText(page(activity), "距开始"));
    }

    @Test
    public void aProductOnSaleShowsItsBuyers() throws Exception {
        MiaoShaNewProductActivity activity = start(new Intent());
        // The buyers request is sent for the first product, 801, the page shown at start.
        assertEquals(801, requests.of("purchasingUserPins").get(0).getIntValue("newGoodsId"));
        MiaoShaNewProductFloatMessage buyers = find(page(activity), MiaoShaNewProductFloatMessage.class);
        assertEquals(View.VISIBLE, buyers.getVisibility());
        assertTrue(buyers.messages.contains("j***n just bought one"));
    }

    @Test
    public void remindingANotStartedProductSetsTheReminderAndTellsTheServer() throws Exception {
        MiaoShaNewProductActivity activity = start(new Intent().putExtra("index", 1));
        View page = page(activity);
        // The remind button is found through its text on the page for product 802.
        button(page, "提醒我").performClick();
        ActivityRunner.idleUntilAnswered();

        JSONObject clock = requests.of("miaoShaClock").get(0);
        // The spu id, state 1 and the clock type are compared as one list in a single assertion.
        assertEquals(Arrays.asList("7002", 1, "seckillnewgoods"),
                Arrays.asList(clock.getString("spuId"), clock.getIntValue("state"), clock.getString("clockType")));
        assertNotNull(InnerTestViews.findText(page, activity.getString(R.string.miaosha_newproduct_countdown_btn_on)));
        // This is the start of the current hour. The reminder for 802 is expected 5,400,000 ms (90
        // minutes) later, so an hour begun at 7,200,000 gives 12,600,000.
        long hour = System.currentTimeMillis() - System.currentTimeMillis() % 3600000L;
        assertTrue(JDReminderNewUtils.checkReminder("SECKILLNEW", "802", hour + 5400000L));
    }

    @Test
    public void buyingOpensTheDetailAndCommitsOnlyWhenSignedIn() throws Exception {
        MiaoShaNewProductActivity activity = start(new Intent());
        // On the first click, made while signed out, the detail opens but nothing is committed.
        button(page(activity), "立即抢购").performClick();
        ActivityRunner.idleUntilAnswered();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("7001", detail.getData().getQueryParameter("skuId"));
        assertTrue(requests.of("seckillDataCommit").isEmpty());

        // Signing in through the property makes the second click also send seckillDataCommit for
        // product 801.
        System.setProperty("jdmiaosha.login.user", "alice");
        button(page(activity), "立即抢购").performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(801, requests.of("seckillDataCommit").get(0).getIntValue("newGoodsId"));
    }

    @Test
    public void thePagesCouponsShowAndAreClaimedOnlyWhenSignedIn() throws Exception {
        MiaoShaNewProductActivity activity = start(new Intent());
        JSONObject list = requests.of("seckillCouponList").get(0);
        // The coupon list is requested with the activity and module ids of product 801.
        assertEquals(Arrays.asList("np_act_801", "np_mod_801"), Arrays.asList(list.getString("activityId"), list.getString("moduleId")));
        RecyclerView coupons = find(page(activity), RecyclerView.class);
        assertTrue(coupons.getAdapter() instanceof MiaoShaNewProductCouponAdapter);
        // getChildAt indexes laid-out children, not adapter positions, so this is the first row
        // currently attached.
        View first = coupons.getChildAt(0);
        assertNotNull(InnerTestViews.findText(first, "Phone coupon"));

        first.performClick();
        // While signed out, the coupon click starts the login page instead of claiming.
        assertEquals("login", shadowOf(activity).getNextStartedActivity().getData().getAuthority());
        System.setProperty("jdmiaosha.login.user", "alice");
        first.performClick();
        ActivityRunner.idleUntilAnswered();
        JSONObject claim = requests.of("babelAwardCollection").get(0);
        // The claim keeps the list's activity id but sends the coupon's own module id c801a rather
        // than np_mod_801.
        assertEquals(Arrays.asList("np_act_801", "c801a"), Arrays.asList(claim.getString("activityId"), claim.getString("moduleId")));
    }

    @Test
    public void shareOpensThePanelWithTheProductsShareTitle() throws Exception {
        MiaoShaNewProductActivity activity = start(new Intent());
        // The share button opens a chooser; the intent it wraps carries the first product's share
        // title.
        activity.findViewById(R.id.id_newproduct_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Aurora Phone X launch",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TITLE));

        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshLoadsAgainWithTheFirstTabChecked() throws Exception {
        MiaoShaNewProductActivity activity = start(new Intent());
        // Triggers the refresh as a pull would. Afterwards a second seckillNewGoods request is
        // logged, and the first tab is checked again.
        activity.refreshLayout.setRefreshing();
        ActivityRunner.idleUntilAnswered();
        assertEquals(2, requests.of("seckillNewGoods").size());
        assertTrue(((RadioButton) InnerTestViews.findText(activity.getWindow().getDecorView(), "Aurora Phone X")).isChecked());
    }

    @Test
    public void afterAFailedLoadRetryLoadsThePages() throws Exception {
        // Every seckillNewGoods request fails, so the first load shows the error layout and no
        // tabs.
        requests.failWhen("seckillNewGoods", body -> true);
        MiaoShaNewProductActivity activity = start(new Intent());
        View error = activity.findViewById(R.id.loading_error_tips_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(InnerTestViews.findText(activity.getWindow().getDecorView(), "Aurora Phone X"));

        // Lifting the failure before retrying lets the next request succeed. The log holds both
        // the failed and the successful request, hence size 2.
        requests.failWhen("seckillNewGoods", body -> false);
        error.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(2, requests.of("seckillNewGoods").size());
        assertNotNull(InnerTestViews.findText(activity.getWindow().getDecorView(), "Aurora Phone X"));
    }

    /**
     * Depth-first search that returns the view itself if it has the type, otherwise the first
     * descendant of that type in child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
