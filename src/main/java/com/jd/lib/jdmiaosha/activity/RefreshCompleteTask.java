/*
 * Scheduled by ProductRefreshListener on every pull, so the refresh indicator ends even if no load
 * callback does; it skips the call when the layout is null.
 */
package com.jd.lib.jdmiaosha.activity;

final class RefreshCompleteTask implements Runnable {
    final ProductRefreshListener refreshListener;

    RefreshCompleteTask(ProductRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public final void run() {
        if (this.refreshListener.activity.refreshLayout != null) {
            this.refreshListener.activity.refreshLayout.onRefreshComplete();
        }
    }
}
