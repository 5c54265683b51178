/*
 * Ends the pull-to-refresh indicator on the banner activity's refreshListView, posted by
 * PullRefreshListener after each pull.
 */
package com.jd.lib.jdmiaosha.activity;

final class RefreshCompleteRunnable implements Runnable {
    final PullRefreshListener parent;

    RefreshCompleteRunnable(PullRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.refreshListView.onRefreshComplete();
    }
}
