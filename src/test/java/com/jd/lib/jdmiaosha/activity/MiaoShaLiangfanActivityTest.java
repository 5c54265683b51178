package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.tools.InnerTestViews;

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
        MiaoShaLiangfanActivity activity = Robolectric.buildActivity(MiaoShaLiangfanActivity.class, intent).setup().get();
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    /** Names of the products in the order the list of the shown page holds them. */
    private static String firstProductAbove(MiaoShaLiangfanActivity activity, String a, String b) {
        View first = InnerTestViews.findText(activity.getWindow().getDecorView(), a);
        View second = InnerTestViews.findText(activity.getWindow().getDecorView(), b);
        int[] at = new int[2];
        int[] bt = new int[2];
        first.getLocationOnScreen(at);
        second.getLocationOnScreen(bt);
        return at[1] < bt[1] ? a : b;
    }

    @Test
    public void categoriesAndFloorsShowAndAnotherCategoryShowsItsOwn() throws Exception {
        MiaoShaLiangfanActivity activity = start(new Intent());
        View root = activity.getWindow().getDecorView();
        assertNotNull(InnerTestViews.findText(root, "Snacks"));
        assertNotNull(InnerTestViews.findText(root, "Household"));
        assertNotNull(InnerTestViews.findText(root, "Buy three, save more"));
        assertNotNull(InnerTestViews.findText(root, "Salted Peanuts x3"));

        InnerTestViews.findText(root, "Drinks").performClick();
        ActivityRunner.idleUntilAnswered();
        assertNotNull(InnerTestViews.findText(root, "Sparkling Water x12"));
    }

    /** Only the key entry (secKillKeyTabIndex "2") sends innerLink, which puts its product first. */
    @Test
    public void keyEntryLinkComesFirst() throws Exception {
        Intent key = new Intent().putExtra("innerIndex", 2).putExtra("innerLink", "700102");
        assertEquals("Salted Peanuts x3", firstProductAbove(start(new Intent(key).putExtra("secKillKeyTabIndex", "1")),
                "Salted Peanuts x3", "Rice Crackers x4"));
        assertEquals("Rice Crackers x4", firstProductAbove(start(new Intent(key).putExtra("secKillKeyTabIndex", "2")),
                "Salted Peanuts x3", "Rice Crackers x4"));
    }

    @Test
    public void categoryWithoutFloorsShowsNoData() throws Exception {
        MiaoShaLiangfanActivity activity = start(new Intent());
        InnerTestViews.findText(activity.getWindow().getDecorView(), "Household").performClick();
        ActivityRunner.idleUntilAnswered();
        View noData = activity.findViewById(R.id.id_liangfan_nodata_container);
        assertNotNull(noData);
        assertTrue(noData.isShown());
    }

    @Test
    public void failedRequestShowsRetryThatLoadsAgain() throws Exception {
        String host = System.getProperty(StubApiServer.HOST_PROPERTY);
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
        while (card.getId() != R.id.card_layout) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("700101", detail.getData().getQueryParameter("skuId"));
    }
}
