/*
 * Posted after a successful claim. It sets canUserNowGet to "N" so later binds keep the card
 * received, then restyles the held holder at once.
 */
package com.jd.lib.jdmiaosha.model.adapter;

final class NowGetClosedUpdater implements Runnable {
	final CouponRequestListener parent;

	NowGetClosedUpdater(CouponRequestListener instance) {
		this.parent = instance;
	}

	@Override
	public final void run() {
		parent.entity.canUserNowGet = "N";
		parent.adapter.showReceived(parent.holder);
	}
}
