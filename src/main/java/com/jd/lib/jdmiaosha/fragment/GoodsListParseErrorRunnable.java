/*
 * Posted when reading goodsList throws; resets the page scroll of the callback's floor index if
 * gridController is not null.
 */
package com.jd.lib.jdmiaosha.fragment;

final class GoodsListParseErrorRunnable implements Runnable {
	final GoodsListCallback callback;

	GoodsListParseErrorRunnable(final GoodsListCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (this.callback.fragment.gridController != null) {
			this.callback.fragment.gridController.resetPageScroll(this.callback.index);
		}
	}
}
