package com.jd.lib.jdmiaosha.fragment;

/**
 * Runs access$2800 for the callback's tab id once the posted delay fires.
 */
final class DelayedReloadTask implements Runnable {
    final BrandListCallback holder;

    DelayedReloadTask(BrandListCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        BrandTabItemFragment.access$2800(holder.fragment, holder.tabId);
    }
}
