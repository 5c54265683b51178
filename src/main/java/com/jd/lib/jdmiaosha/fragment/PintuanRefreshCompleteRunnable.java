/*
 * Ends the pull-to-refresh indicator on the pintuan listView; PintuanRefreshListener posts it 10
 * seconds after a refresh starts.
 */
package com.jd.lib.jdmiaosha.fragment;

final class PintuanRefreshCompleteRunnable implements Runnable {
	final PintuanRefreshListener listener;

	PintuanRefreshCompleteRunnable(final PintuanRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.fragment.listView.onRefreshComplete();
	}
}
