/*
 * Robolectric tests of the search result screen, each started with a keyWord extra. They check the
 * recorded seckillGoodsSearch bodies, the product names in its list and the history it stores. The
 * tests expect only goods whose names contain the keyword, delivered in pages, which the
 * empty-view and paging tests rely on.
 */
package com.jd.lib.jdmiaosha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.fragment.RequestLog;
import com.jd.lib.jdmiaosha.tools.ActivityRunner;
import com.jd.lib.jdmiaosha.tools.InnerTestViews;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaSearchResultActivityTest {

    /**
     * Records every search request: the first is the load at start, later ones come from sorting,
     * paging or retrying.
     */
    @Rule
    public RequestLog requests = new RequestLog("seckillGoodsSearch");

    /**
     * setup() drives the screen to resumed; the idle waits for the first search to be answered.
     */
    private static MiaoShaSearchResultActivity start(String keyWord) throws Exception {
        MiaoShaSearchResultActivity activity = Robolectric.buildActivity(MiaoShaSearchResultActivity.class,
                new Intent().putExtra("keyWord", keyWord)).setup().get();
        ActivityRunner.idleUntilAnswered();
        return activity;
    }

    private static List<String> names(MiaoShaSearchResultActivity activity) {
        // Reads the product-name views of listView's rows in order.
        return MiaoShaMyConcernInnerActivityTest.texts(activity.listView, R.id.limit_buy_product_item_name);
    }

    @Test
    public void theGoodsNamingTheKeywordShowAndTheKeywordIsKept() throws Exception {
        MiaoShaSearchResultActivity activity = start("Headphones");
        JSONObject request = requests.of("seckillGoodsSearch").get(0);
        // The first request asks for page 1 with sortType 1, the starting order.
        assertEquals(Arrays.asList("Headphones", 1, 1),
                Arrays.asList(request.getString("keyWord"), request.getIntValue("sortType"), request.getIntValue("page")));
        assertEquals(Arrays.asList("Northwind Wireless Headphones", "Northwind Studio Headphones"), names(activity));
        // Opening the results stores the keyword in the search history as a one-element JSON
        // array.
        assertEquals("[\"Headphones\"]", SharedPreferencesUtil.getString("MIAOSHA_SEARCH_CACHE2", ""));
    }

    @Test
    public void aWordInNoProductShowsTheEmptyView() throws Exception {
        // A keyword that no product name holds shows the empty view and leaves the list with no
        // rows.
        MiaoShaSearchResultActivity activity = start("zzz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertTrue(names(activity).isEmpty());
    }

    @Test
    public void thePriceTabSortsRisingThenFalling() throws Exception {
        MiaoShaSearchResultActivity activity = start("Headphones");
        View price = InnerTestViews.findText(activity.listView, "价格");
        price.performClick();
        ActivityRunner.idleUntilAnswered();
        // Request 0 is the load at start; the first price click sends request 1 with sortType 4.
        assertEquals(4, requests.of("seckillGoodsSearch").get(1).getIntValue("sortType"));
        assertEquals(Arrays.asList("Northwind Wireless Headphones", "Northwind Studio Headphones"), names(activity));

        // Keeps the clicks 600 ms apart by the wall clock. The second click sends sortType 5, and
        // the two names swap places.
        Thread.sleep(600);
        price.performClick();
        ActivityRunner.idleUntilAnswered();
        assertEquals(5, requests.of("seckillGoodsSearch").get(2).getIntValue("sortType"));
        assertEquals(Arrays.asList("Northwind Studio Headphones", "Northwind Wireless Headphones"), names(activity));
    }

    @Test
    public void reachingTheEndLoadsTheNextPage() throws Exception {
        // Five goods hold the brand's name: four on page 1, one on page 2.
        MiaoShaSearchResultActivity activity = start("Northwind");
        List<JSONObject> pages = requests.of("seckillGoodsSearch");
        // The last request asks for page 2: page 1 did not hold all the matches, so reaching the
        // end of the list loaded the next page.
        assertEquals(2, pages.get(pages.size() - 1).getIntValue("page"));
        // Four goods from page 1 and one from page 2 give a count of 5.
        assertEquals(5, activity.pageLoader.getCount());
        assertEquals("Northwind Audio Week", ((android.widget.TextView) activity.findViewById(R.id.miaosha_brand_title)).getText().toString());
    }

    @Test
    public void afterAFailedSearchRetryShowsTheGoods() throws Exception {
        // Every search fails until the predicate is replaced, so the start shows the error tips.
        requests.failWhen("seckillGoodsSearch", body -> true);
        MiaoShaSearchResultActivity activity = start("Headphones");
        View error = activity.findViewById(R.id.loading_error_tips);
        assertEquals(View.VISIBLE, error.getVisibility());

        requests.failWhen("seckillGoodsSearch", body -> false);
        error.findViewById(R.id.loading_error_but).performClick();
        ActivityRunner.idleUntilAnswered();
        // After the retry succeeds, the error view is gone and both Headphones goods are listed.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(2, names(activity).size());
    }

    @Test
    public void tappingAProductOpensItsDetail() throws Exception {
        MiaoShaSearchResultActivity activity = start("Headphones");
        MiaoShaMyConcernInnerActivityTest.clickable(InnerTestViews.findText(activity.listView, "Northwind Studio Headphones"))
                .performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("productDetail", detail.getData().getAuthority());
        // Studio Headphones opens a productDetail link with sku 5103.
        assertEquals("5103", detail.getData().getQueryParameter("skuId"));
    }
}
