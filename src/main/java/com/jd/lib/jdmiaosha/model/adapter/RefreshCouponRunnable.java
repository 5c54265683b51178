/*
 * Posted after a successful claim. It sets canUserNowGet to N, so later binds show the received
 * state, and stamps the held view holder as received right away.
 */
package com.jd.lib.jdmiaosha.model.adapter;

final class RefreshCouponRunnable implements Runnable {
    final CouponRequestCallback owner;

    RefreshCouponRunnable(CouponRequestCallback couponRequestCallback) {
        this.owner = couponRequestCallback;
    }

    @Override
    public final void run() {
        this.owner.entity.canUserNowGet = "N";
        this.owner.adapter.showReceived(this.owner.holder);
    }
}
