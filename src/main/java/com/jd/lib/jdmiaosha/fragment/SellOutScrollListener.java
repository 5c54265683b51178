/*
 * Scroll listener for the sold-out list that tracks the deepest row reached and triggers loading
 * of the next page.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.widget.AbsListView;

final class SellOutScrollListener implements AbsListView.OnScrollListener {
    final MiaoShaSellOutFragment fragment;
    SellOutScrollListener(MiaoShaSellOutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops (state 0), maxScrollDepth rises to the last visible position minus
        // 2 and never falls.
        if (scrollState == 0 && this.fragment.maxScrollDepth < this.fragment.listView.getRefreshableView().getLastVisiblePosition() - 2) {
            this.fragment.maxScrollDepth = this.fragment.listView.getRefreshableView().getLastVisiblePosition() - 2;
        }
    }
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page when the list nears its end
        if (this.fragment.listView.getRefreshableView().getLastVisiblePosition() >= totalItemCount - 4 && totalItemCount > 0 && this.fragment.position != totalItemCount && !this.fragment.loadingMore && this.fragment.allGoodsIds != null && this.fragment.allGoodsIds.size() > 0 && this.fragment.pageIndex < 2) {
            this.fragment.position = totalItemCount;
            this.fragment.loadMore();
        }
    }
}
