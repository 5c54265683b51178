/*
 * Passes list scroll events to the pinned-header list view. Every scroll refreshes the pinned
 * header. When scrolling stops (state 0, idle), the largest scroll offset reached so far is kept
 * in maxScrollY.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.AbsListView;
import android.widget.ListView;

final class PinnedHeaderScrollListener implements AbsListView.OnScrollListener {
    final MiaoShaPinnedHeaderListView listView;

    PinnedHeaderScrollListener(MiaoShaPinnedHeaderListView view) {
        this.listView = view;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // maxScrollY only grows; scrolling back up leaves it at its peak.
        if (scrollState == 0 && this.listView.maxScrollY < this.listView.getListScrollY()) {
            this.listView.maxScrollY = this.listView.getListScrollY();
        }

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        MiaoShaPinnedHeaderListView headerListView = this.listView;
        ((ListView) this.listView.getRefreshableView()).getHeaderViewsCount();
        headerListView.updatePinnedHeader();
    }
}
