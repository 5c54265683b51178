/*
 * Runnable that calls reload without touching firstPage, so the current page mode is kept.
 */
package com.jd.lib.jdmiaosha.fragment;

final class SellOutReloadTask implements Runnable {
    final MiaoShaSellOutFragment fragment;
    SellOutReloadTask(MiaoShaSellOutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        this.fragment.reload();
    }
}
