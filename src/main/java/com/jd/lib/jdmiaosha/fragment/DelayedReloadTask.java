package com.jd.lib.jdmiaosha.fragment;

/**
 * Reports the callback's page through showLoadError once the posted task runs.
 */
final class DelayedReloadTask implements Runnable {
    final BrandListCallback holder;

    DelayedReloadTask(BrandListCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        BrandTabItemFragment.showLoadError(holder.fragment, holder.page);
    }
}
