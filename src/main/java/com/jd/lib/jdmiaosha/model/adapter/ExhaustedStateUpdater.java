/*
 * Posted when a claim is rejected as ended. It sets canUserGet to "N", so later binds show the
 * card exhausted, and it restyles the held holder at once.
 */
package com.jd.lib.jdmiaosha.model.adapter;

final class ExhaustedStateUpdater implements Runnable {
	final CouponRequestListener parent;

	ExhaustedStateUpdater(CouponRequestListener instance) {
		this.parent = instance;
	}

	@Override
	public final void run() {
		parent.entity.canUserGet = "N";
		parent.adapter.showExhausted(parent.holder);
	}
}
