/*
 * Robolectric tests of the almost-sold-out tab, opened through the main screen with tab
 * "almost_soldout" or hosted alone. RequestLog records every seckillAlmostSoldOut body. In these
 * tests the first request carries no goodsIds, and later requests list the ids still missing, at
 * most twenty at a time. writeGoods replaces the goods list by writing a sellout.json into a temp
 * folder and pointing DataStore.DATA_PROPERTY at it. A refresh is started by posting an event on
 * the default EventBus, and tearDown destroys the stored controller and clears the property.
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
import com.jd.lib.jdmiaosha.tools.ActivityRunner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.DataStore;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaSellOutFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public RequestLog requests = new RequestLog("seckillAlmostSoldOut");

    /**
     * Set by openTab or start; tearDown destroys whichever activity it holds.
     */
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        // a stopped fragment leaves the event bus, so later tests' events reach only their own
        controller.pause().stop().destroy();
        System.clearProperty(DataStore.DATA_PROPERTY);
    }

    /** The tab as the main screen opens it. */
    private MiaoShaSellOutFragment openTab() throws Exception {
        ActivityController<MiaoShaActivity> main = TabScreens.mainScreen("almost_soldout");
        controller = main;
        return TabScreens.fragment(main.get(), MiaoShaSellOutFragment.class);
    }

    /** The tab alone (with data of a test's own). */
    private MiaoShaSellOutFragment start() throws Exception {
        ActivityController<TabHostActivity> host = TabScreens.hosted(MiaoShaSellOutFragment.class, new Intent());
        controller = host;
        return TabScreens.fragment(host.get(), MiaoShaSellOutFragment.class);
    }

    private List<JSONObject> sent() {
        return requests.of("seckillAlmostSoldOut");
    }

    /**
     * goods is a comma-joined list of JSON objects without brackets; an empty string gives an
     * empty goods array. Each call uses a new folder, so earlier data files stay untouched.
     */
    private void writeGoods(String goods) throws Exception {
        File dir = folder.newFolder();
        String json = "{\"goods\": [" + goods + "]}";
        Files.write(new File(dir, "sellout.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(DataStore.DATA_PROPERTY, dir.getPath());
    }

    private static ListView list(MiaoShaSellOutFragment tab) {
        return (ListView) tab.listView.getRefreshableView();
    }

    private static int rows(MiaoShaSellOutFragment tab) {
        return tab.adapter == null ? 0 : tab.adapter.getCount();
    }

    @Test
    public void listShowsFirstPageThenAsksForTheRemainingIds() throws Exception {
        MiaoShaSellOutFragment tab = openTab();

        // Default data: the first page gives 4 rows, and the second request asks for the remaining
        // 7005, 7006 and 7007, so the list ends with 7 rows.
        assertEquals(2, sent().size());
        assertFalse(sent().get(0).containsKey("goodsIds"));
        assertEquals("7005,7006,7007", sent().get(1).getString("goodsIds"));
        assertEquals(7, rows(tab));
        assertEquals("Stainless Steel Kettle", ((TextView) tab.getView().findViewById(R.id.limit_buy_product_item_name)).getText().toString());
        // nothing left to ask for: the load-more footer is gone
        assertEquals(0, list(tab).getFooterViewsCount());
    }

    @Test
    public void tappingARowOpensItsDetailPage() throws Exception {
        MiaoShaSellOutFragment tab = openTab();

        // The first view with id layout belongs to the first row. Only the part before the first
        // "&" is compared, so any further query parameters are ignored.
        tab.getView().findViewById(R.id.layout).performClick();

        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals("jdhost://productDetail?skuId=7001", next.getDataString().split("&")[0]);
    }

    @Test
    public void laterPagesAskForAtMostTwentyIdsEach() throws Exception {
        StringBuilder goods = new StringBuilder();
        // This builds 29 goods with wareIds 1 to 29. The first page shows 4 of them, so the second
        // request asks for ids 5 to 24 (20 ids), which gives 24 rows.
        for (int i = 1; i <= 29; i++) {
            goods.append(i == 1 ? "" : ",").append("{\"wareId\": \"").append(i).append("\", \"name\": \"Item ").append(i)
                    .append("\", \"miaoShaPrice\": \"1.00\", \"jdPrice\": \"2.00\", \"soldRate\": 90}");
        }
        writeGoods(goods.toString());
        MiaoShaSellOutFragment tab = start();
        assertEquals("5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24", sent().get(1).getString("goodsIds"));
        assertEquals(24, rows(tab));

        // Selecting the last position scrolls to the end of the list, which asks for the next
        // batch: the 5 ids left, 25 to 29, for 29 rows in all.
        list(tab).setSelection(list(tab).getCount() - 1);
        ActivityRunner.idleUntilAnswered();

        assertEquals(3, sent().size());
        assertEquals("25,26,27,28,29", sent().get(2).getString("goodsIds"));
        assertEquals(29, rows(tab));
    }

    @Test
    public void pullToRefreshReplacesTheListWithTheFirstPage() throws Exception {
        // one page only, so no second page is asked for while the list refreshes
        writeGoods("{\"wareId\": \"1\", \"name\": \"Tea\", \"miaoShaPrice\": \"1.00\", \"jdPrice\": \"2.00\", \"soldRate\": 90}");
        MiaoShaSellOutFragment tab = start();
        // Clearing the log means sent() below holds only the requests caused by the refresh.
        requests.clear();

        // After the refresh there is a single request without goodsIds and 1 row, so the refresh
        // starts again from the first page and replaces the list.
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SELLOUT_REFRESH_DATA"));
        ActivityRunner.idleUntilAnswered();

        assertEquals(1, sent().size());
        assertFalse(sent().get(0).containsKey("goodsIds"));
        assertEquals(1, rows(tab));
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // Every request fails, so the error tips show in place of the list.
        requests.failWhen("seckillAlmostSoldOut", body -> true);
        MiaoShaSellOutFragment tab = start();
        assertEquals(View.VISIBLE, tab.errorTipsView.getVisibility());

        // Failing is switched off before retry, so the retry loads the default 7 rows and shows
        // the list again.
        requests.failWhen("seckillAlmostSoldOut", body -> false);
        tab.getView().findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();

        assertEquals(View.VISIBLE, tab.listView.getVisibility());
        assertEquals(7, rows(tab));
    }

    @Test
    public void failedLaterPageKeepsTheListAndOffersAPullToReload() throws Exception {
        // Only requests that carry goodsIds fail, so the first page's 4 rows stay on screen and
        // the footer switches to its reload text.
        requests.failWhen("seckillAlmostSoldOut", body -> body.containsKey("goodsIds"));

        MiaoShaSellOutFragment tab = start();

        assertEquals(4, rows(tab));
        assertEquals(View.VISIBLE, tab.listView.getVisibility());
        assertEquals("上拉重新加载", ((TextView) tab.getView().findViewById(R.id.miaosha_list_footer_text)).getText().toString());
    }

    @Test
    public void noGoodsShowsTheEmptyLayout() throws Exception {
        // An empty goods array shows the empty layout and leaves the list not visible.
        writeGoods("");

        MiaoShaSellOutFragment tab = start();

        assertEquals(View.VISIBLE, tab.emptyLayout.getVisibility());
        assertTrue(tab.listView.getVisibility() != View.VISIBLE);
    }
}
