/*
 * Posted by CouponRequestCallback for the sold-out codes. It sets canUserGet to N, which
 * onBindViewHolder renders as completed on later binds, and stamps the held view holder as
 * completed straight away.
 */
package com.jd.lib.jdmiaosha.model.adapter;

final class MarkCouponUnavailableRunnable implements Runnable {
    final CouponRequestCallback owner;

    MarkCouponUnavailableRunnable(CouponRequestCallback couponRequestCallback) {
        this.owner = couponRequestCallback;
    }

    @Override
    public final void run() {
        this.owner.entity.canUserGet = "N";
        this.owner.adapter.showCompleted(this.owner.holder);
    }
}
