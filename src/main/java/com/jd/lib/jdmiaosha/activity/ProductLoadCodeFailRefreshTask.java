/*
 * Posted by NewProductLoadListener when the response code is not "0" and data is already shown. It
 * only ends pull-to-refresh.
 */
package com.jd.lib.jdmiaosha.activity;

final class ProductLoadCodeFailRefreshTask implements Runnable {
    final NewProductLoadListener listener;

    ProductLoadCodeFailRefreshTask(NewProductLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.refreshLayout.onRefreshComplete();
    }
}
