package com.jd.lib.jdmiaosha.fragment;

final class BrandNoDataRunnable implements Runnable {
	final BrandListCallback callback;

	BrandNoDataRunnable(final BrandListCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// A response without "data" reports this page through showLoadError.
		BrandTabItemFragment.showLoadError(this.callback.fragment,
				this.callback.page);
	}
}
