/*
 * Applies a finished pintuan load to the list. A first page builds a new PintuanFloorAdapter and
 * adds a placeholder header once. A later page appends moreProducts to the existing adapter. The
 * footer then follows pendingSkuIds and isLast, and firstPage is cleared.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

import com.jd.lib.jdmiaosha.R;
import com.jd.lib.jdmiaosha.model.adapter.PintuanFloorAdapter;
import com.weltetia.common.utils.ImageUtil;

final class PintuanUpdateAdapterRunnable implements Runnable {
	final PintuanTabItemFragment fragment;

	PintuanUpdateAdapterRunnable(final PintuanTabItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			// Empty products show the error state when there is no adapter yet or this is a first
			// page. A later empty page still goes on to update the footer.
			if ((this.fragment.products == null)
					|| (this.fragment.products.size() == 0)) {
				if (this.fragment.adapter == null) {
					this.fragment.showErrorState();
					return;
				}
				if (this.fragment.firstPage) {
					this.fragment.showErrorState();
					return;
				}
			}
			this.fragment.listView.setVisibility(View.VISIBLE);
			this.fragment.listView.onRefreshComplete();
			if (this.fragment.firstPage) {
				this.fragment.adapter = new PintuanFloorAdapter(
						this.fragment.thisActivity, this.fragment.products,
						this.fragment.mtaData);
				this.fragment.listView.setAdapter(this.fragment.adapter);
				// placeholderView is inflated and added only once, so repeated first-page loads do
				// not stack headers.
				if (this.fragment.placeholderView == null) {
					this.fragment.placeholderView = ImageUtil.inflate(
							R.layout.miaosha_sell_out_headerview, null);
					this.fragment.listView.getRefreshableView()
							.addHeaderView(this.fragment.placeholderView);
				}
			} else if (this.fragment.adapter == null) {
				this.fragment.adapter = new PintuanFloorAdapter(
						this.fragment.thisActivity, this.fragment.products,
						this.fragment.mtaData);
				this.fragment.listView.setAdapter(this.fragment.adapter);
			} else {
				if ((this.fragment.moreProducts == null)
						|| (this.fragment.moreProducts.size() <= 0)) {
					// With no new products pendingOffset drops by one, so it no longer equals the
					// item count and the scroll listener can request again.
					this.fragment.pendingOffset -= 1;
				} else {
					this.fragment.adapter
							.appendProducts(this.fragment.moreProducts);
				}
				this.fragment.adapter.notifyDataSetChanged();
			}
			if ((this.fragment.pendingSkuIds == null)
					|| (this.fragment.pendingSkuIds.size() == 0)) {
				if ("last".equals(this.fragment.isLast)) {
					this.fragment.listView.showLastPageFooter();
				} else {
					this.fragment.listView.setFooterState(false, true);
				}
			} else {
				// Remaining sku ids set the footer to (true, false) so more can be loaded.
				this.fragment.listView.setFooterState(true, false);
			}
			this.fragment.firstPage = false;
			PintuanTabItemFragment.resetPageOffset(this.fragment);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the update falls back to the retry-later view.
			this.fragment.showRetryLater();
		}
	}
}
