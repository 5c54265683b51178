/*
 * Posted task that calls requestBrandDetail on the fragment to reload the brand detail.
 */
package com.jd.lib.jdmiaosha.fragment;

final class ReloadRunnable implements Runnable {
	final PinPaiPinLeiLuoDiFragment fragment;

	ReloadRunnable(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.requestBrandDetail();
	}
}
