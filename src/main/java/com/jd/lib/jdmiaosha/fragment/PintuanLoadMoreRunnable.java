/*
 * Posted at the end of a pintuan load cycle to settle the footer and refresh state.
 */
package com.jd.lib.jdmiaosha.fragment;

final class PintuanLoadMoreRunnable implements Runnable {
	final PintuanTabItemFragment fragment;

	PintuanLoadMoreRunnable(final PintuanTabItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			// On every load after the first, pageOffset goes up by one. At 1 the footer is set to
			// (false, false); above 1 it shows the last page when isLast is "last", and (false,
			// true) otherwise.
			if (!this.fragment.firstPage) {
				this.fragment.pageOffset += 1;
				if (this.fragment.pageOffset == 1) {
					this.fragment.listView.setFooterState(false, false);
				}
				if (this.fragment.pageOffset > 1) {
					if ("last".equals(this.fragment.isLast)) {
						this.fragment.listView.showLastPageFooter();
					} else {
						this.fragment.listView.setFooterState(false, true);
					}
				}
			}
			// These steps run for the first page too. Clearing firstPage makes the next run count
			// as a later page, and a missing adapter shows the error state.
			this.fragment.listView.onRefreshComplete();
			PintuanTabItemFragment.resetLoading(this.fragment);
			this.fragment.firstPage = false;
			if (this.fragment.adapter == null) {
				this.fragment.showErrorState();
			}
		} catch (Exception e) {
		}
	}
}
