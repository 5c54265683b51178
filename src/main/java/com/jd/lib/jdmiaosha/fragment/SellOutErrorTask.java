/*
 * Runnable posted by SellOutRequestListener on a network error; it shows the sold-out fragment's
 * loading error.
 */
package com.jd.lib.jdmiaosha.fragment;

final class SellOutErrorTask implements Runnable {
    final SellOutRequestListener parent;
    SellOutErrorTask(SellOutRequestListener parent) {
        this.parent = parent;
    }
    @Override
    public final void run() {
        this.parent.fragment.showLoadingError();
    }
}
