/*
 * Runnable that displays sold-out list data after a load. An empty result shows the empty layout
 * when there is no adapter or this was a first-page load. Otherwise a first page builds a fresh
 * adapter and adds the header once, and a later page appends moreProducts. The footer then
 * reflects whether allGoodsIds remain. Finally it clears firstPage and sends the page view; any
 * exception shows the loading error.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.adapter.MiaoshaSelloutAdapter;
import com.weltetia.common.utils.ImageUtil;

final class SellOutDataTask implements Runnable {
    final MiaoShaSellOutFragment fragment;
    SellOutDataTask(MiaoShaSellOutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        try {
            if (this.fragment.products == null || this.fragment.products.size() == 0) {
                if (this.fragment.adapter == null) {
                    this.fragment.showEmptyLayout();
                    return;
                } else if (this.fragment.firstPage) {
                    this.fragment.showEmptyLayout();
                    return;
                }
            }
            this.fragment.listView.setVisibility(View.VISIBLE);
            this.fragment.listView.onRefreshComplete();
            if (this.fragment.firstPage) {
                // A first page replaces the adapter, which drops any pages appended earlier.
                this.fragment.adapter = new MiaoshaSelloutAdapter(this.fragment.thisActivity, this.fragment.products);
                this.fragment.listView.setAdapter(this.fragment.adapter);
                // loadingView is kept across refreshes, so the header view is added only once.
                if (this.fragment.loadingView == null) {
                    this.fragment.loadingView = ImageUtil.inflate(R.layout.miaosha_sell_out_headerview, null);
                    this.fragment.listView.getRefreshableView().addHeaderView(this.fragment.loadingView);
                }
            } else if (this.fragment.adapter == null) {
                this.fragment.adapter = new MiaoshaSelloutAdapter(this.fragment.thisActivity, this.fragment.products);
                this.fragment.listView.setAdapter(this.fragment.adapter);
            } else {
                if (this.fragment.moreProducts == null || this.fragment.moreProducts.size() <= 0) {
                    // A later page with nothing new decrements position. SellOutScrollListener
                    // compares position with totalItemCount, so at the same list length it can
                    // call loadMore again.
                    this.fragment.position--;
                } else {
                    this.fragment.adapter.appendSellouts(this.fragment.moreProducts);
                }
                this.fragment.adapter.notifyDataSetChanged();
            }
            // With no remaining ids the footer is hidden; otherwise the list is marked as having
            // more.
            if (this.fragment.allGoodsIds == null || this.fragment.allGoodsIds.size() == 0) {
                this.fragment.listView.hideFooter();
            } else {
                this.fragment.listView.setHasMore(true);
            }
            this.fragment.firstPage = false;
            this.fragment.sendPagePv();
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.showLoadingError();
        }
    }
}
