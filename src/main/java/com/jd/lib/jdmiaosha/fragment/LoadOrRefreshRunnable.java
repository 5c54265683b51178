package com.jd.lib.jdmiaosha.fragment;

final class LoadOrRefreshRunnable implements Runnable {
	final PinPaiPinLeiLuoDiFragment fragment;

	LoadOrRefreshRunnable(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// A null or empty categories list shows the empty state, and access$1800 is not called.
		if (this.fragment.categories == null
				|| this.fragment.categories.size() <= 0) {
			this.fragment.showEmptyState();
		} else {
			PinPaiPinLeiLuoDiFragment.access$1800(this.fragment);
		}
	}
}
