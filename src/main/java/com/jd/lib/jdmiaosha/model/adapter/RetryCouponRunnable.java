/*
 * Posted for the retry codes 4-2 and 4-3 and has the same effect as RefreshCouponRunnable:
 * canUserNowGet becomes N and the held view holder shows the received stamp.
 */
package com.jd.lib.jdmiaosha.model.adapter;

final class RetryCouponRunnable implements Runnable {
    final CouponRequestCallback owner;

    RetryCouponRunnable(CouponRequestCallback couponRequestCallback) {
        this.owner = couponRequestCallback;
    }

    @Override
    public final void run() {
        this.owner.entity.canUserNowGet = "N";
        this.owner.adapter.showReceived(this.owner.holder);
    }
}
