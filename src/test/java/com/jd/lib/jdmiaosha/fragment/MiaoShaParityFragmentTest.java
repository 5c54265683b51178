/*
 * Checks the parity tab under Robolectric: its categories shown as tabs, the goods of each
 * category page, product taps, the reminder button, refreshing, and error tips with retry. The
 * RequestLog rule records the request bodies of three functions and can make them fail by a
 * predicate, so tests can count requests, read their fields and force failures before the tab
 * opens. Each test opens the tab either inside the main screen with the tabs_h5 tab list (openTab)
 * or alone in a host activity (start). Both keep the controller, so tearDown() can pause, stop and
 * destroy it and clear the tab-list property.
 */
package com.jd.lib.jdmiaosha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.activity.MiaoShaActivity;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.weltetia.common.utils.JDReminderNewUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaParityFragmentTest {

    /**
     * Only paritySeckillCategory, paritySeckillGoods and miaoShaClock bodies are logged; other
     * calls are not recorded.
     */
    @Rule
    public RequestLog requests = new RequestLog("paritySeckillCategory", "paritySeckillGoods", "miaoShaClock");

    /**
     * Set by openTab() or start(). tearDown() dereferences it, so every test must call one of
     * them.
     */
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        System.clearProperty("jdmiaosha.stub.tabs");
    }

    /** The tab as the main screen opens it (its tab list tabs_h5 has the parity tab). */
    private MiaoShaParityFragment openTab() throws Exception {
        // Must be set before the main screen is built, so that the stubbed tab list includes the
        // parity tab.
        System.setProperty("jdmiaosha.stub.tabs", "tabs_h5");
        ActivityController<MiaoShaActivity> main = TabScreens.mainScreen("parity");
        controller = main;
        return TabScreens.fragment(main.get(), MiaoShaParityFragment.class);
    }

    /** The tab alone. */
    private MiaoShaParityFragment start() throws Exception {
        ActivityController<TabHostActivity> host = TabScreens.hosted(MiaoShaParityFragment.class, new Intent());
        controller = host;
        return TabScreens.fragment(host.get(), MiaoShaParityFragment.class);
    }

    private static MiaoshaParityItemFragment page(MiaoShaParityFragment fragment, int position) {
        return (MiaoshaParityItemFragment) fragment.adapter.getItem(position);
    }

    /** The names of the goods rows of a category page. */
    private static List<String> goods(MiaoshaParityItemFragment page) {
        List<String> names = new ArrayList<>();
        // Skips rows whose pintuanFloortype is not 1, so only goods rows count. A null adapter
        // yields an empty list.
        for (int i = 0; page.adapter != null && i < page.adapter.getCount(); i++) {
            Product product = (Product) page.adapter.getItem(i);
            if (product.pintuanFloortype == 1) {
                names.add(product.getName());
            }
        }
        return names;
    }

    /** The list row showing the adapter item at position. */
    private static View row(MiaoshaParityItemFragment page, int position) {
        ListView list = (ListView) page.listView.getRefreshableView();
        // getChildAt only reaches rows currently laid out, hence the subtraction of the first
        // visible position after adding the header count. For example, with one header and first
        // visible 0, item 3 is child 4. An off-screen row gives null.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    private List<String> categoriesAsked() {
        List<String> ids = new ArrayList<>();
        // Collects the categoryId of every logged goods request, in the order the requests were
        // sent.
        for (JSONObject body : requests.of("paritySeckillGoods")) {
            ids.add(body.getString("categoryId"));
        }
        return ids;
    }

    @Test
    public void categoriesShowAsTabs() throws Exception {
        MiaoShaParityFragment fragment = openTab();

        // One category request is expected. The tab bar's views carry ids 0 to 2, matching their
        // positions.
        assertEquals(1, requests.of("paritySeckillCategory").size());
        assertEquals(3, fragment.adapter.getCount());
        assertEquals("Food", ((TextView) fragment.tabBar.findViewById(0)).getText().toString());
        assertEquals("Kitchen", ((TextView) fragment.tabBar.findViewById(1)).getText().toString());
        assertEquals("Baby", ((TextView) fragment.tabBar.findViewById(2)).getText().toString());
    }

    @Test
    public void eachCategoryShowsItsOwnGoods() throws Exception {
        MiaoShaParityFragment fragment = openTab();

        assertTrue(categoriesAsked().contains("c1"));
        assertEquals("[Jasmine Rice 5kg, Extra Virgin Olive Oil, Buckwheat Noodles]", goods(page(fragment, 0)).toString());
        // the hot goods carousel heads the first category
        assertEquals(1, page(fragment, 0).headerContainer.getChildCount());

        // Clicking the second tab switches the pager and loads c2's goods, and that page gets no
        // carousel header.
        fragment.tabBar.findViewById(1).performClick();
        ActivityRunner.idleUntilAnswered();

        assertEquals(1, fragment.viewPager.getCurrentItem());
        assertTrue(categoriesAsked().contains("c2"));
        assertEquals("[Cast Iron Skillet, Silicone Spatula Set]", goods(page(fragment, 1)).toString());
        assertEquals(0, page(fragment, 1).headerContainer.getChildCount());
    }

    @Test
    public void tappingAProductOpensItsDetailPage() throws Exception {
        MiaoShaParityFragment fragment = openTab();

        // The row for adapter item 1 of the first page. Its click starts a productDetail jump
        // carrying 9101.
        row(page(fragment, 0), 1).performClick();

        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertTrue(next.getDataString(), next.getDataString().startsWith("jdhost://jump?des=productDetail"));
        assertTrue(next.getDataString(), next.getDataString().contains("9101"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void reminderButtonSetsAndCancelsTheReminder() throws Exception {
        // start() hosts the tab alone. The tall screen qualifier lets the list lay out enough rows
        // for row(page, 3) to exist.
        MiaoShaParityFragment fragment = start();
        MiaoshaParityItemFragment page = page(fragment, 0);
        // Adapter item 3 is the product with spu 9103. Its start time is part of the key the local
        // reminder check uses.
        Product noodles = (Product) page.adapter.getItem(3);
        View button = row(page, 3).findViewById(R.id.button_layout);

        // The first click sets the reminder locally, changes the label to 已设提醒 and sends
        // miaoShaClock with state 1.
        button.performClick();
        ActivityRunner.idleUntilAnswered();

        assertTrue(JDReminderNewUtils.checkReminder("SECKILL", "9103", noodles.startTimeMills));
        assertEquals("已设提醒", ((TextView) row(page, 3).findViewById(R.id.button_txt)).getText().toString());
        JSONObject set = requests.of("miaoShaClock").get(0);
        assertEquals("9103", set.getString("spuId"));
        assertEquals(1, set.getIntValue("state"));

        // A second click on the same button cancels: the local reminder is gone and the second
        // clock request has state 2.
        button.performClick();
        ActivityRunner.idleUntilAnswered();

        assertFalse(JDReminderNewUtils.checkReminder("SECKILL", "9103", noodles.startTimeMills));
        assertEquals(2, requests.of("miaoShaClock").get(1).getIntValue("state"));
    }

    @Test
    public void pullToRefreshAsksForTheCategoryAgain() throws Exception {
        MiaoShaParityFragment fragment = start();
        // Clears the log, so only requests caused by the refresh event are counted.
        requests.clear();

        // Posting this event on the default EventBus triggers the refresh, and only the current
        // category c1 is asked for again.
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_PARITY_REFRESH_DATA"));
        ActivityRunner.idleUntilAnswered();

        assertEquals("[c1]", categoriesAsked().toString());
        assertEquals(3, goods(page(fragment, 0)).size());
    }

    @Test
    public void categoryWithoutGoodsShowsTheErrorTips() throws Exception {
        MiaoShaParityFragment fragment = start();

        // Baby, the third category, returns no goods, so its page shows the error tips instead of
        // a list.
        fragment.viewPager.setCurrentItem(2);
        ActivityRunner.idleUntilAnswered();

        View baby = page(fragment, 2).getView();
        assertEquals(View.VISIBLE, baby.findViewById(R.id.id_miaosha_liangfan_loading_error_tips).getVisibility());
    }

    @Test
    public void failedGoodsShowTheErrorTipsAndRetryLoadsThem() throws Exception {
        // Every goods request fails while this predicate returns true, so the first page starts in
        // error.
        requests.failWhen("paritySeckillGoods", body -> true);
        MiaoShaParityFragment fragment = start();
        View food = page(fragment, 0).getView();
        assertEquals(View.VISIBLE, food.findViewById(R.id.id_miaosha_liangfan_loading_error_tips).getVisibility());

        // Replacing the predicate with one that returns false lets the retry request succeed.
        requests.failWhen("paritySeckillGoods", body -> false);
        food.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();

        assertEquals(View.VISIBLE, page(fragment, 0).listView.getVisibility());
        assertEquals(3, goods(page(fragment, 0)).size());
    }

    @Test
    public void failedCategoriesShowTheErrorTipsAndRetryLoadsThem() throws Exception {
        // Category requests fail before any tab exists, so the fragment's own error tips show.
        requests.failWhen("paritySeckillCategory", body -> true);
        MiaoShaParityFragment fragment = start();
        View tips = fragment.getView().findViewById(R.id.id_miaosha_group_newproduct_loading_error_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());

        requests.failWhen("paritySeckillCategory", body -> false);
        tips.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();

        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(3, fragment.adapter.getCount());
    }
}
