/*
 * Posted by NewProductLoadListener on a network error while data is already shown. It only ends
 * pull-to-refresh.
 */
package com.jd.lib.jdmiaosha.activity;

final class ProductLoadErrorRefreshTask implements Runnable {
    final NewProductLoadListener listener;

    ProductLoadErrorRefreshTask(NewProductLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.refreshLayout.onRefreshComplete();
    }
}
