/*
 * Runnable that ends the sold-out list's pull-to-refresh state; SellOutPullRefreshListener posts
 * it with a 10000 argument.
 */
package com.jd.lib.jdmiaosha.fragment;

final class SellOutRefreshCompleteTask implements Runnable {
    final SellOutPullRefreshListener parent;
    SellOutRefreshCompleteTask(SellOutPullRefreshListener parent) {
        this.parent = parent;
    }
    @Override
    public final void run() {
        this.parent.fragment.listView.onRefreshComplete();
    }
}
