/*
 * Delayed task that ends the owning list's refreshing state through onRefreshComplete.
 */
package com.jd.lib.jdmiaosha.view.widget;

final class RefreshCompleteTask implements Runnable {
    final PullRefreshListener owner;

    RefreshCompleteTask(PullRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 保底，把刷新状态重置
        owner.owner.onRefreshComplete();
    }
}
