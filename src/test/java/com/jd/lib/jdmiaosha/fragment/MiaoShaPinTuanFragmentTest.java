/*
 * Robolectric tests of the group-buy tab, opened either through the main screen (openTab) or
 * hosted alone (start). The RequestLog rule records every seckillPintuanTabs and
 * seckillPintuanList request body, so tests can check both what was sent and what the pages show.
 * openTab and start both store their activity controller, and tearDown uses it to destroy the
 * activity and clear the data folder override. A test that needs its own data writes a changed
 * JSON copy into a temporary folder and points DataStore.DATA_PROPERTY at that folder before
 * starting the host.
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
import com.jd.lib.jdmiaosha.model.entity.Product;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.DataStore;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaPinTuanFragmentTest {

    /**
     * Gives each test a fresh directory for changed data files, and JUnit deletes it after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The rule starts the server before each test and wraps the handlers of these two function
     * ids, so every request is logged before it is answered.
     */
    @Rule
    public RequestLog requests = new RequestLog("seckillPintuanTabs", "seckillPintuanList");

    /**
     * Set by openTab or start, so every test must call one of them before tearDown runs, or
     * tearDown throws a NullPointerException.
     */
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        // The activity is taken down before the data property is cleared, so the next test starts
        // from the default stubs data with no screen left over.
        controller.pause().stop().destroy();
        System.clearProperty(DataStore.DATA_PROPERTY);
    }

    /** The tab as the main screen opens it. */
    private MiaoShaPinTuanFragment openTab(Intent intent) throws Exception {
        ActivityController<MiaoShaActivity> main = TabScreens.mainScreen(intent);
        controller = main;
        return TabScreens.fragment(main.get(), MiaoShaPinTuanFragment.class);
    }

    /** The tab alone (with data of a test's own). */
    private MiaoShaPinTuanFragment start() throws Exception {
        ActivityController<TabHostActivity> host = TabScreens.hosted(MiaoShaPinTuanFragment.class, new Intent());
        controller = host;
        return TabScreens.fragment(host.get(), MiaoShaPinTuanFragment.class);
    }

    /**
     * Pages come from the outer fragment's pager adapter, and position 0 is the first tab.
     */
    private static PintuanTabItemFragment page(MiaoShaPinTuanFragment fragment, int position) {
        return (PintuanTabItemFragment) fragment.adapter.getItem(position);
    }

    private static int rows(PintuanTabItemFragment page) {
        // A page whose adapter has not been created yet counts as 0 rows, so a check on an
        // unloaded page fails on the count instead of throwing.
        return page.adapter == null ? 0 : page.adapter.getCount();
    }

    /** The seckillPintuanList requests of tab id. */
    private List<JSONObject> listRequests(String id) {
        List<JSONObject> list = new ArrayList<>();
        // requests.of keeps the order the requests were sent in, so index 0 of the result is the
        // tab's first list request.
        for (JSONObject body : requests.of("seckillPintuanList")) {
            if (id.equals(body.getString("id"))) {
                list.add(body);
            }
        }
        return list;
    }

    @Test
    public void tabsShowTheirNamesAndSwitchPages() throws Exception {
        MiaoShaPinTuanFragment fragment = openTab(new Intent().putExtra("secKillKeyTabType", "pin_tuan"));

        // Opening the tab asks for the tab list exactly once, and the three tabs become three
        // pager pages.
        assertEquals(1, requests.of("seckillPintuanTabs").size());
        assertEquals(3, fragment.adapter.getCount());
        assertEquals("Daily Groups", ((TextView) fragment.tabView.findViewById(0)).getText().toString());
        assertEquals("Home", ((TextView) fragment.tabView.findViewById(1)).getText().toString());
        assertEquals("Rules", ((TextView) fragment.tabView.findViewById(2)).getText().toString());

        // The tab strip's child views have ids 0, 1 and 2, so clicking id 1 selects the second
        // page; idling lets that page's list request be answered before the checks.
        fragment.tabView.findViewById(1).performClick();
        ActivityRunner.idleUntilAnswered();

        assertEquals(1, fragment.viewPager.getCurrentItem());
        assertEquals(3, rows(page(fragment, 1)));
    }

    @Test
    public void listShowsTheFirstPageThenAsksForTheRemainingIds() throws Exception {
        MiaoShaPinTuanFragment fragment = openTab(new Intent().putExtra("secKillKeyTabType", "pin_tuan"));

        // For tab pt1 the first request has no pintuanSkuIds and an empty innerLink, and the
        // second asks for the remaining ids; together they fill 8 rows.
        List<JSONObject> sent = listRequests("pt1");
        assertEquals(2, sent.size());
        assertFalse(sent.get(0).containsKey("pintuanSkuIds"));
        assertEquals("", sent.get(0).getString("innerLink"));
        assertEquals("pt1_t2,8104,8105", sent.get(1).getString("pintuanSkuIds"));
        assertEquals(8, rows(page(fragment, 0)));
        assertEquals("Two people, one price", ((Product) page(fragment, 0).adapter.getItem(0)).pintuanFloorText);
    }

    @Test
    public void tappingAProductOpensItsDetailPage() throws Exception {
        MiaoShaPinTuanFragment fragment = openTab(new Intent().putExtra("secKillKeyTabType", "pin_tuan"));
        // The pull-to-refresh wrapper holds a ListView whose header rows come first, so the
        // clicked child sits one position past the last header.
        ListView list = (ListView) page(fragment, 0).listView.getRefreshableView();
        View productRow = list.getChildAt(list.getHeaderViewsCount() + 1);

        productRow.performClick();

        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertTrue(next.getDataString(), next.getDataString().contains("8101"));
    }

    @Test
    public void innerLinkGoesWithTheFirstRequestOnlyWhenOpenedAsTabFour() throws Exception {
        // Index "4" together with an innerLink extra puts "8103" in the first request only; the
        // follow-up request sends an empty innerLink again.
        openTab(new Intent().putExtra("secKillKeyTabIndex", "4").putExtra("innerLink", "8103"));

        List<JSONObject> sent = listRequests("pt1");
        assertEquals("8103", sent.get(0).getString("innerLink"));
        assertEquals("", sent.get(1).getString("innerLink"));
    }

    @Test
    public void failedListShowsTheErrorViewAndRetryStartsOverFromPageOne() throws Exception {
        // Every list request fails here, so the first page shows its error tips instead of the
        // list.
        requests.failWhen("seckillPintuanList", body -> true);
        MiaoShaPinTuanFragment fragment = start();
        View pageView = page(fragment, 0).getView();
        assertEquals(View.VISIBLE, pageView.findViewById(R.id.id_miaosha_liangfan_loading_error_tips).getVisibility());

        // Failing is switched off and the log is cleared before the retry, so index 0 below is the
        // retry's first request; having no pintuanSkuIds shows that it starts again at page one.
        requests.failWhen("seckillPintuanList", body -> false);
        requests.clear();
        pageView.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();

        assertFalse(listRequests("pt1").get(0).containsKey("pintuanSkuIds"));
        assertEquals(8, rows(page(fragment, 0)));
        assertEquals(View.VISIBLE, page(fragment, 0).listView.getVisibility());
    }

    @Test
    public void listEndLeadsToTheNextTabButTheLastTabHasNoFooter() throws Exception {
        MiaoShaPinTuanFragment fragment = start();
        // all of tab 1 is loaded: its footer offers the next tab
        TextView footer = (TextView) page(fragment, 0).getView().findViewById(R.id.miaosha_list_footer_text);
        // The footer text is fixed in the app's resources and is compared as it stands.
        assertEquals("上拉查看下一个分类", footer.getText().toString());

        // tab 2 of 2 native tabs is the last one
        File dir = folder.newFolder();
        // The default file is read from stubs/data relative to the working directory, its third
        // tab is removed, and the copy is written to the temp folder so that the second tab
        // becomes the last one.
        String json = new String(Files.readAllBytes(new File("stubs/data/pintuan.json").toPath()), StandardCharsets.UTF_8);
        JSONObject data = JSONObject.parseObject(json);
        data.getJSONArray("tabs").remove(2);
        Files.write(new File(dir, "pintuan.json").toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(DataStore.DATA_PROPERTY, dir.getPath());
        // The first host is destroyed before a second one starts, and start then points the
        // controller field at the new host for tearDown.
        controller.pause().stop().destroy();
        fragment = start();

        ListView last = (ListView) page(fragment, 1).listView.getRefreshableView();
        assertEquals(3, rows(page(fragment, 1)));
        // The last tab has 3 rows and no footer views at all.
        assertEquals(0, last.getFooterViewsCount());
    }
}
