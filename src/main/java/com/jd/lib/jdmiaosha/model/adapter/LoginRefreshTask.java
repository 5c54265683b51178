/*
 * Runs through the login helper after a tap made while logged out. It posts two refresh events on
 * the default EventBus, the second carrying the adapter's activity id, so the coupon data is
 * reloaded instead of the claim being retried.
 */
package com.jd.lib.jdmiaosha.model.adapter;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.jd.lib.jdmiaosha.model.entity.LiangfanEvent;

import de.greenrobot.event.EventBus;

final class LoginRefreshTask implements Runnable {
	final CouponCardClickListener clickListener;

	LoginRefreshTask(CouponCardClickListener couponClickListener2) {
		this.clickListener = couponClickListener2;
	}

	@Override
	public final void run() {
		EventBus.getDefault().post(new MiaoShaEvent("BRAND_INNER_REFRESH"));
		EventBus.getDefault().post(new LiangfanEvent(2, "LIANGFAN.EVENT.REFRESH.DATA", clickListener.adapter.activityId));
	}
}
