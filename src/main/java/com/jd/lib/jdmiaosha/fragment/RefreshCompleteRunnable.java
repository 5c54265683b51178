/*
 * Ends the refreshLayout's pull-to-refresh indicator; RefreshListener posts it 10 seconds after a
 * refresh starts.
 */
package com.jd.lib.jdmiaosha.fragment;

final class RefreshCompleteRunnable implements Runnable {
	final RefreshListener listener;

	RefreshCompleteRunnable(final RefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.fragment.refreshLayout.onRefreshComplete();
	}
}
