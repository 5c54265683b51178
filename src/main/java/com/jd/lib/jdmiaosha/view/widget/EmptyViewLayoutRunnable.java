package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * 改变空 view 的 runnable
 *
 */
final class EmptyViewLayoutRunnable implements Runnable {

	private final BrandPullToRefreshListView view;

	EmptyViewLayoutRunnable(final BrandPullToRefreshListView view) {
		this.view = view;
	}

	/**
	 * 将空 view 的高度设为 1
	 */
	@Override
	public final void run() {
		// Shrinks the next-tab footer only while its pull is enabled and the list is visible.
		if (this.view.footerView != null && this.view.loadEnabled
				&& this.view.getVisibility() == View.VISIBLE) {
			// Height 1 rather than 0.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 1);
			this.view.footerView.setLayoutParams(lp);
		}
	}

}
