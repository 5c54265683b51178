package com.jd.lib.jdgoddess.view.view.floor;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolling of a feed page: loads more near the end, checks videos when the list comes to rest.
 */
final class FeedScrollListener extends RecyclerView.OnScrollListener {
    final GoddessFeedPage page;

    FeedScrollListener(GoddessFeedPage page) {
        this.page = page;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        page.loadMoreIfNeeded();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            page.autoPlay();
        }
    }
}
