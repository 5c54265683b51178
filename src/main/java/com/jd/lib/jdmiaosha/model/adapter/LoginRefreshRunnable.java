/*
 * Runs after the login flow started by CouponClickListener and posts a MIAOSHA_NEWPRODUCT_REFRESH
 * event on the default EventBus so subscribers can reload; the stored listener is never read.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import de.greenrobot.event.EventBus;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

final class LoginRefreshRunnable implements Runnable {
    final CouponClickListener owner;

    LoginRefreshRunnable(CouponClickListener couponClickListener) {
        this.owner = couponClickListener;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new MiaoShaEvent("MIAOSHA_NEWPRODUCT_REFRESH"));
    }
}
