package com.jd.lib.jdmiaosha.fragment;

final class LoadOrRefreshRunnable implements Runnable {
	final PinPaiPinLeiLuoDiFragment fragment;

	LoadOrRefreshRunnable(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// A null or empty categories list shows the empty state, and bindContent is not called.
		if (this.fragment.categories == null
				|| this.fragment.categories.size() <= 0) {
			this.fragment.showEmptyState();
		} else {
			PinPaiPinLeiLuoDiFragment.bindContent(this.fragment);
		}
	}
}
