/*
 * Posted for the repeated-claim codes. It sets canUserNowGet to "N" so rebinding keeps the
 * received state, then restyles the held holder at once.
 */
package com.jd.lib.jdmiaosha.model.adapter;

final class NowGetClosedRetryUpdater implements Runnable {
	final CouponRequestListener parent;

	NowGetClosedRetryUpdater(CouponRequestListener instance) {
		this.parent = instance;
	}

	@Override
	public final void run() {
		parent.entity.canUserNowGet = "N";
		parent.adapter.showReceived(parent.holder);
	}
}
