/*
 * Default scroll listener for the base list: each time scrolling stops, it raises maxPosition to
 * getSecondMeasure if that is larger; onScroll does nothing.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final BaseMiaoshaListView owner;

    LoadMoreScrollListener(BaseMiaoshaListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (owner.maxPosition < owner.getSecondMeasure()) {
                owner.maxPosition = owner.getSecondMeasure();
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
