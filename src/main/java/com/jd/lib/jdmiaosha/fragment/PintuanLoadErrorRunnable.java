/*
 * Posted after a network error to switch the pintuan fragment to its retry-later state.
 */
package com.jd.lib.jdmiaosha.fragment;

final class PintuanLoadErrorRunnable implements Runnable {
	final PintuanLoadCallback callback;

	PintuanLoadErrorRunnable(final PintuanLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.fragment.showRetryLater();
	}
}
