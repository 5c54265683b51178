/*
 * Moves the product pager to the activity's selectedIndex without animation, then calls
 * onPagerInitialized. The index is applied only when it is at least 0 and below the adapter's
 * count, and onPagerInitialized runs even when setCurrentItem throws.
 */
package com.jd.lib.jdmiaosha.activity;

final class DelayedTabSelectRunnable implements Runnable {

    final com.jd.lib.jdmiaosha.model.adapter.ProductPagerAdapter adapter;
    final MiaoShaNewProductActivity activity;

    DelayedTabSelectRunnable(MiaoShaNewProductActivity activity, com.jd.lib.jdmiaosha.model.adapter.ProductPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public final void run() {
        try {
            if (this.activity.selectedIndex >= 0 && this.adapter != null && this.activity.selectedIndex < this.adapter.getCount()) {
                this.activity.viewPager.setCurrentItem(this.activity.selectedIndex, false);
            }

            this.activity.onPagerInitialized();
        } catch (Exception e) {
            this.activity.onPagerInitialized();
        }

    }
}
