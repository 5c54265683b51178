/*
 * Scroll listener that keeps activity.maxVisiblePosition as a running maximum of
 * getSecondMeasure().
 */
package com.jd.lib.jdmiaosha.activity;

import android.widget.AbsListView;

final class BannerScrollListener implements AbsListView.OnScrollListener {
    final MiaoShaBannerInnerActivity activity;

    BannerScrollListener(MiaoShaBannerInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Sampled only when scrolling stops at SCROLL_STATE_IDLE, and written only when larger, so
        // the value never decreases.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && activity.maxVisiblePosition < activity.getSecondMeasure()) {
            activity.maxVisiblePosition = activity.getSecondMeasure();
        }
    }
}
