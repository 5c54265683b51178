/*
 * Posted after a network error; resets the page scroll of the callback's floor index when the grid
 * controller exists.
 */
package com.jd.lib.jdmiaosha.fragment;

final class GoodsListErrorRunnable implements Runnable {
	final GoodsListCallback callback;

	GoodsListErrorRunnable(final GoodsListCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (this.callback.fragment.gridController != null) {
			this.callback.fragment.gridController.resetPageScroll(this.callback.index);
		}
	}
}
