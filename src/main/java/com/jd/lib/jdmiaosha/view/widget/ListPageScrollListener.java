package com.jd.lib.jdmiaosha.view.widget;

import android.widget.AbsListView;

/**
 * Scrolling of a seckill slot page: when a scroll comes to rest, the page records how far the user
 * got and, at the end of the list, loads more.
 */
final class ListPageScrollListener implements AbsListView.OnScrollListener {
    final BannerActionListener page;

    ListPageScrollListener(BannerActionListener page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            page.onScrollSettled(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
