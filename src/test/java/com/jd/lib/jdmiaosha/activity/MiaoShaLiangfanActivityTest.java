/*
 * Tests the liangfan screen: category tabs above a ViewPager whose pages list floors of products
 * along with a banner carousel. The tests cover switching category by tapping a tab, which product
 * comes first for the key entry's innerLink, and the no-data view for a category without floors.
 * They also cover retry after a failed load and the intents that a product card and a banner open.
 * The stub API server is started before each test.
 */
package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.entity.LiangfanProduct;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.tools.InnerTestViews;
import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaLiangfanActivityTest {

    @Before
    public void startServer() throws Exception {
        StubApiServer.start();
    }

    private static MiaoShaLiangfanActivity start(Intent intent) throws Exception {
        // Setup plus idling returns the screen after its categories and floors have loaded.
        MiaoShaLiangfanActivity activity = Robolectric.buildActivity(MiaoShaLiangfanActivity.class, intent).setup().get();
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    /** Name of the first product row of the shown page's list. */
    private static String firstProduct(MiaoShaLiangfanActivity activity) {
        // The floor title "Buy three, save more" locates the list by climbing from it to its
        // ListView ancestor. The loop then returns the name of the first item that is a
        // LiangfanProduct with a product, skipping every other row, and returns null when there is
        // none.
        View view = InnerTestViews.findText(activity.getWindow().getDecorView(), "Buy three, save more");
        while (!(view instanceof ListView)) {
            view = (View) view.getParent();
        }
        ListAdapter rows = ((ListView) view).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof LiangfanProduct && ((LiangfanProduct) rows.getItem(i)).getProduct() != null) {
                return ((LiangfanProduct) rows.getItem(i)).getProduct().getName();
            }
        }
        return null;
    }

    @Test
    public void categoriesAndFloorsShowAndAnotherCategoryShowsItsOwn() throws Exception {
        MiaoShaLiangfanActivity activity = start(new Intent());
        View root = activity.getWindow().getDecorView();
        assertNotNull(InnerTestViews.findText(root, "Snacks"));
        assertNotNull(InnerTestViews.findText(root, "Household"));
        assertNotNull(InnerTestViews.findText(root, "Buy three, save more"));
        assertNotNull(InnerTestViews.findText(root, "Salted Peanuts x3"));

        ((View) InnerTestViews.findText(root, "Drinks").getParent()).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_miaosha_liangfan_vp)).getCurrentItem());
        assertNotNull(InnerTestViews.findText(root, "Sparkling Water x12"));
    }

    /** Only the key entry (secKillKeyTabIndex "2") sends innerLink, which puts its product first. */
    @Test
    public void keyEntryLinkComesFirst() throws Exception {
        // Both starts share innerIndex 2 and innerLink 700102 and differ only in
        // secKillKeyTabIndex. new Intent(key) copies the extras, so the two starts do not share
        // one intent.
        Intent key = new Intent().putExtra("innerIndex", 2).putExtra("innerLink", "700102");
        assertEquals("Salted Peanuts x3", firstProduct(start(new Intent(key).putExtra("secKillKeyTabIndex", "1"))));
        // With "1" the usual first product stays first; with "2" the linked product, Rice Crackers
        // x4, moves to the top.
        assertEquals("Rice Crackers x4", firstProduct(start(new Intent(key).putExtra("secKillKeyTabIndex", "2"))));
    }

    @Test
    public void categoryWithoutFloorsShowsNoData() throws Exception {
        MiaoShaLiangfanActivity activity = start(new Intent());
        ((View) InnerTestViews.findText(activity.getWindow().getDecorView(), "Household").getParent()).performClick();
        ActivityRunner.idleUntilAnswered();
        // findShown is used because the id may exist on several pages; only a shown container
        // counts.
        assertNotNull(InnerTestViews.findShown(activity.getWindow().getDecorView(), R.id.id_liangfan_nodata_container));
    }

    @Test
    public void failedRequestShowsRetryThatLoadsAgain() throws Exception {
        String host = System.getProperty(StubApiServer.HOST_PROPERTY);
        // The real host is kept for the retry; localhost:1 makes the first load fail, so the error
        // tips show.
        System.setProperty(StubApiServer.HOST_PROPERTY, "localhost:1");
        MiaoShaLiangfanActivity activity = start(new Intent());
        View error = activity.findViewById(R.id.id_miaosha_liangfan_loading_error_tips);
        assertEquals(View.VISIBLE, error.getVisibility());

        System.setProperty(StubApiServer.HOST_PROPERTY, host);
        error.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(View.GONE, error.getVisibility());
        assertNotNull(InnerTestViews.findText(activity.getWindow().getDecorView(), "Salted Peanuts x3"));
    }

    @Test
    public void productOpensItsDetailAndBannerItsJump() throws Exception {
        MiaoShaLiangfanActivity activity = start(new Intent());
        View card = InnerTestViews.findText(activity.getWindow().getDecorView(), "Salted Peanuts x3");
        // The test taps the card_layout ancestor of the product name, so the loop climbs to it.
        while (card.getId() != R.id.card_layout) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // "Salted Peanuts x3" has sku 700101 in the stub data.
        assertEquals("700101", detail.getData().getQueryParameter("skuId"));

        // The carousel is looked up among shown views, so the one on the visible page is used.
        CarouselFigureView carousel = (CarouselFigureView) InnerTestViews.findShown(activity.getWindow().getDecorView(),
                R.id.id_newliangfan_carousel);
        // The first child of the carousel's pager is a banner whose jump params carry skuId
        // 700901.
        View banner = carousel.pager.getChildAt(0);
        banner.performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals("jump", jump.getData().getAuthority());
        assertEquals("700901", JSON.parseObject(jump.getData().getQueryParameter("params")).getString("skuId"));
    }
}
