package com.jd.lib.jdmiaosha.fragment;

final class BrandEmptyListRunnable implements Runnable {
	final BrandListCallback callback;

	BrandEmptyListRunnable(final BrandListCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// A missing or empty "list" reports this page through showLoadError.
		BrandTabItemFragment.showLoadError(this.callback.fragment,
				this.callback.page);
	}
}
