package com.jd.lib.jdmiaosha.fragment;

final class PintuanLoadRunnable implements Runnable {
	final PintuanTabItemFragment fragment;

	PintuanLoadRunnable(final PintuanTabItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Posted entry to the refreshList load. firstPage is left unchanged.
		PintuanTabItemFragment.refreshList(this.fragment);
	}
}
