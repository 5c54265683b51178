/*
 * Posted by NewProductLoadListener when newGoodsList is absent but data is already shown. It only
 * ends pull-to-refresh.
 */
package com.jd.lib.jdmiaosha.activity;

final class ProductLoadEmptyRefreshTask implements Runnable {
    final NewProductLoadListener listener;

    ProductLoadEmptyRefreshTask(NewProductLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.refreshLayout.onRefreshComplete();
    }
}
