/*
 * Drives scroll-based paging on the search result list. Each scroll update refreshes the floating
 * view and may request the next page. When scrolling goes idle it records the farthest scroll
 * position reached.
 */
package com.jd.lib.jdmiaosha.activity;

import android.widget.AbsListView;

final class SearchResultScrollListener implements AbsListView.OnScrollListener {
    final MiaoShaSearchResultActivity activity;

    SearchResultScrollListener(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if(AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState && this.activity.lastScrollPos < this.activity.getScrollPosition()) {
            this.activity.lastScrollPos = this.activity.getScrollPosition();
        }

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = this.activity.listView.getRefreshableView().getLastVisiblePosition();
        this.activity.updateFloatingView(firstVisibleItem);
        // Example: with 20 rows, row 16 visible triggers this. It also needs no load running,
        // pages left, no failed-page flag, a non-empty adapter and this item count not already
        // requested.
        if(lastItem >= totalItemCount - 4 && totalItemCount > 0 && this.activity.pendingRequests != totalItemCount && !this.activity.loading && this.activity.pageCount - this.activity.currentPage > 0 && !this.activity.refreshing && this.activity.pageLoader != null && this.activity.pageLoader.getCount() > 0) {
            // Storing the count blocks repeated scroll events from re-requesting until new items
            // change totalItemCount.
            this.activity.pendingRequests = totalItemCount;
            this.activity.requestSearch(this.activity.keyWord, this.activity.currentPage + 1, this.activity.sortType);
        }

    }
}
