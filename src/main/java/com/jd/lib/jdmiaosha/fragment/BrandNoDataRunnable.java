package com.jd.lib.jdmiaosha.fragment;

final class BrandNoDataRunnable implements Runnable {
	final BrandListCallback callback;

	BrandNoDataRunnable(final BrandListCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// A response without "data" reports this page through access$2800.
		BrandTabItemFragment.access$2800(this.callback.fragment,
				this.callback.page);
	}
}
