package com.jd.lib.jdmiaosha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.DataStore;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaSellOutFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public RequestLog requests = new RequestLog("seckillAlmostSoldOut");

    private String host;
    private ActivityController<TabHostActivity> controller;

    @Before
    public void setUp() {
        host = System.getProperty(StubApiServer.HOST_PROPERTY);
    }

    @After
    public void tearDown() {
        // a stopped fragment leaves the event bus, so later tests' events reach only their own
        controller.pause().stop().destroy();
        System.clearProperty(DataStore.DATA_PROPERTY);
    }

    private Activity start() throws Exception {
        Intent intent = new Intent().putExtra("fragment", MiaoShaSellOutFragment.class.getName());
        controller = Robolectric.buildActivity(TabHostActivity.class, intent).setup();
        Activity activity = controller.get();
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    private List<JSONObject> sent() {
        return requests.of("seckillAlmostSoldOut");
    }

    private void writeGoods(String goods) throws Exception {
        File dir = folder.newFolder();
        String json = "{\"goods\": [" + goods + "]}";
        Files.write(new File(dir, "sellout.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(DataStore.DATA_PROPERTY, dir.getPath());
    }

    private static int rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview).findViewById(android.R.id.list);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listShowsFirstPageThenAsksForTheRemainingIds() throws Exception {
        Activity activity = start();

        assertEquals(2, sent().size());
        assertFalse(sent().get(0).containsKey("goodsIds"));
        assertEquals("7005,7006,7007", sent().get(1).getString("goodsIds"));
        assertEquals(7, rows(activity));
        ListView list = (ListView) activity.findViewById(R.id.listview).findViewById(android.R.id.list);
        // nothing left to ask for: the load-more footer is gone
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void tappingARowOpensItsDetailPage() throws Exception {
        Activity activity = start();

        activity.findViewById(R.id.layout).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("jdhost://productDetail?skuId=7001", next.getDataString().split("&")[0]);
    }

    @Test
    public void pullToRefreshReplacesTheListWithTheFirstPage() throws Exception {
        // one page only, so no second page is asked for while the list refreshes
        writeGoods("{\"wareId\": \"1\", \"name\": \"Tea\", \"miaoShaPrice\": \"1.00\", \"jdPrice\": \"2.00\", \"soldRate\": 90}");
        Activity activity = start();
        requests.clear();

        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_SELLOUT_REFRESH_DATA"));
        ActivityRunner.idleUntilAnswered();

        assertEquals(1, sent().size());
        assertFalse(sent().get(0).containsKey("goodsIds"));
        assertEquals(1, rows(activity));
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        System.setProperty(StubApiServer.HOST_PROPERTY, "localhost:1");
        Activity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_miaosha_liangfan_loading_error_tips).getVisibility());

        System.setProperty(StubApiServer.HOST_PROPERTY, host);
        activity.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview).getVisibility());
        assertEquals(7, rows(activity));
    }

    @Test
    public void failedLaterPageKeepsTheListAndOffersAPullToReload() throws Exception {
        requests.failWhen("seckillAlmostSoldOut", body -> body.containsKey("goodsIds"));

        Activity activity = start();

        assertEquals(4, rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview).getVisibility());
        assertEquals("上拉重新加载", ((TextView) activity.findViewById(R.id.miaosha_list_footer_text)).getText().toString());
    }

    @Test
    public void noGoodsShowsTheEmptyLayout() throws Exception {
        writeGoods("");

        Activity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_empty_layout).getVisibility());
        assertTrue(activity.findViewById(R.id.listview).getVisibility() != View.VISIBLE);
    }
}
