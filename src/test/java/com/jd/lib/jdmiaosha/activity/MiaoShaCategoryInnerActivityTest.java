/*
 * Tests the category inner screen against the stub API server. The tabs come either from the
 * server or from a categoryJson extra, and the "id" extra picks the selected tab and the goods its
 * page shows. The tests also cover paging of the goods list when a MiaoShaEvent asks for more,
 * picking a category from the popup grid, retry after a failed load, and opening a product's
 * detail. Views are reached through the activity's fields (channelTab, viewPager, the popup and
 * its grid adapter) and by searching the pager for shown texts.
 */
package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.tools.InnerTestViews;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaCategoryInnerActivityTest {

    @Before
    public void startServer() throws Exception {
        StubApiServer.start();
    }

    private static MiaoShaCategoryInnerActivity start(Intent intent) throws Exception {
        // Setup plus idling returns the screen after its first answers have arrived.
        MiaoShaCategoryInnerActivity activity = Robolectric.buildActivity(MiaoShaCategoryInnerActivity.class, intent).setup().get();
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    /** Rows of the goods list that shows the given text. */
    private static int rows(MiaoShaCategoryInnerActivity activity, String shown) {
        // Climbs from the view showing the text up to its ListView, then counts the rows of the
        // adapter that HeaderViewListAdapter wraps, so header and footer views are left out of the
        // count.
        View view = InnerTestViews.findText(activity.viewPager, shown);
        while (!(view instanceof ListView)) {
            view = (View) view.getParent();
        }
        return ((HeaderViewListAdapter) ((ListView) view).getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void tabsComeFromTheServerAndTheTabOfIdShowsItsGoods() throws Exception {
        MiaoShaCategoryInnerActivity activity = start(new Intent().putExtra("id", 12));
        // The stub list gives four tabs, and each tab's id is its category id, which is why
        // findViewById(12) finds the Digital button.
        assertEquals(4, activity.channelTab.getTabCount());
        assertEquals(12, activity.channelTab.getSelectedTabId());
        assertEquals("Digital", ((RadioButton) activity.channelTab.findViewById(12)).getText().toString());
        assertNotNull(InnerTestViews.findText(activity.viewPager, "USB Cable"));
        assertNotNull(InnerTestViews.findText(activity.viewPager, "Phone Stand"));
    }

    /** With categoryJson the tabs are built from it and no category list is asked for. */
    @Test
    public void categoryJsonGivesTheTabs() throws Exception {
        MiaoShaCategoryInnerActivity activity = start(new Intent().putExtra("id", 13)
                .putExtra("categoryJson", "{\"categories\":[{\"cateId\":13,\"categoryName\":\"Only food\"}]}"));
        // Only the one category in the JSON becomes a tab, and its cateId 13 is both the tab id
        // and the selected category.
        assertEquals(1, activity.channelTab.getTabCount());
        assertEquals("Only food", ((RadioButton) activity.channelTab.findViewById(13)).getText().toString());
        assertNotNull(InnerTestViews.findText(activity.viewPager, "Green Tea"));
    }

    @Test
    public void nearTheEndTheNextPageIsAdded() throws Exception {
        MiaoShaCategoryInnerActivity activity = start(new Intent().putExtra("id", 11));
        // The first page of category 11 holds 10 rows, and the event carrying the same category id
        // adds the second page's 3 rows, giving 13.
        assertEquals(10, rows(activity, "Desk Lamp"));
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_CATEGORY_INNER_GET_LIST", 11));
        ActivityRunner.idleUntilAnswered();
        assertEquals(13, rows(activity, "Desk Lamp"));
        // page 2 is the last: no further request changes the goods
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_CATEGORY_INNER_GET_LIST", 11));
        ActivityRunner.idleUntilAnswered();
        assertEquals(13, rows(activity, "Desk Lamp"));
    }

    @Test
    public void popupPicksAnotherCategory() throws Exception {
        MiaoShaCategoryInnerActivity activity = start(new Intent().putExtra("id", 11));
        // Tapping the icon container opens the category popup.
        activity.tabIconContainer.performClick();
        assertTrue(activity.categoryPopupWindow.isShowing());
        // the third cell of the popup grid, as the grid builds it
        activity.categoryGoodsModel.getView(2, null, activity.categoryGridView)
                .findViewById(R.id.id_miaosha_category_item_name_tv).performClick();
        // Grid cell 2 is category 13. Picking it closes the popup, selects tab 13 and loads its
        // goods, which include "Green Tea".
        ActivityRunner.idleUntilAnswered();
        assertFalse(activity.categoryPopupWindow.isShowing());
        assertEquals(13, activity.channelTab.getSelectedTabId());
        assertNotNull(InnerTestViews.findText(activity.viewPager, "Green Tea"));
    }

    @Test
    public void failedRequestShowsRetryThatLoadsTheCategories() throws Exception {
        String host = System.getProperty(StubApiServer.HOST_PROPERTY);
        // The real host is kept for the retry; localhost:1 makes the category load fail, so the
        // loading error view shows.
        System.setProperty(StubApiServer.HOST_PROPERTY, "localhost:1");
        MiaoShaCategoryInnerActivity activity = start(new Intent().putExtra("id", 12));
        assertEquals(View.VISIBLE, activity.loadingErrorView.getVisibility());

        System.setProperty(StubApiServer.HOST_PROPERTY, host);
        // The retry button sits inside loadingErrorView and, with the host restored, loads the
        // categories and then the goods of tab 12.
        activity.loadingErrorView.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(View.GONE, activity.loadingErrorView.getVisibility());
        assertNotNull(InnerTestViews.findText(activity.viewPager, "USB Cable"));
    }

    @Test
    public void tappingAProductOpensItsDetail() throws Exception {
        MiaoShaCategoryInnerActivity activity = start(new Intent().putExtra("id", 12));
        View card = InnerTestViews.findText(activity.viewPager, "Power Bank");
        // The test taps the card_layout ancestor of the name, so the loop climbs from the text up
        // to it.
        while (card.getId() != R.id.card_layout) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("productDetail", detail.getData().getAuthority());
        // "Power Bank" in the stub data has sku 600202, passed as skuId in the detail link.
        assertEquals("600202", detail.getData().getQueryParameter("skuId"));
    }
}
