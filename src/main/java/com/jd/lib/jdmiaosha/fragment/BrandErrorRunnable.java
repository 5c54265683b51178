package com.jd.lib.jdmiaosha.fragment;

final class BrandErrorRunnable implements Runnable {
	final BrandListCallback callback;

	BrandErrorRunnable(final BrandListCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// A network error reports this callback's page to showLoadError.
		BrandTabItemFragment.showLoadError(this.callback.fragment,
				this.callback.page);
	}
}
