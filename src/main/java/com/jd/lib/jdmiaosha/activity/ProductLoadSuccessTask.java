/*
 * Rebuilds the new-product screen from activity.productList. It shows the share button, fills
 * goodsIdArray and the tabs, gives the ViewPager a new ProductPagerAdapter with one page per
 * product, then reveals the refresh layout and ends its refresh.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

import com.jd.lib.jdmiaosha.model.adapter.ProductPagerAdapter;

final class ProductLoadSuccessTask implements Runnable {

    final NewProductLoadListener listener;

    ProductLoadSuccessTask(NewProductLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.shareButton.setVisibility(View.VISIBLE);

        // goodsIdArray is built from the same list as the tabs and pages. ProductTabChangeListener
        // depends on this to map a checked id to a page index.
        listener.activity.initGoodsIdArray(listener.activity.productList);
        listener.activity.tab.initTabs(listener.activity.productList, listener.activity.tabContainer);

        ProductPagerAdapter pagerAdapter = new ProductPagerAdapter(listener.activity);
        pagerAdapter.addPages(listener.activity.productList);
        listener.activity.viewPager.setAdapter(pagerAdapter);

        listener.activity.refreshLayout.setVisibility(View.VISIBLE);
        listener.activity.refreshLayout.onRefreshComplete();
        // The scroll listener receives the adapter just set on the ViewPager, so it tracks the new
        // pages and not a previous adapter.
        listener.activity.setScrollListener(pagerAdapter);
    }
}
