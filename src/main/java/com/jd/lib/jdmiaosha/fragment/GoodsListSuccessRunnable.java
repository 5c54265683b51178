/*
 * Turns one floor's goodsList array into Product rows and passes them to the grid controller for
 * that floor index, using secondTab's listMode.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.jdmiaosha.model.entity.Product;

import java.util.ArrayList;

final class GoodsListSuccessRunnable implements Runnable {
	final GoodsListCallback callback;
	final JDJSONArray array;

	GoodsListSuccessRunnable(final GoodsListCallback callback,
			final JDJSONArray array) {
		this.callback = callback;
		this.array = array;
	}

	@Override
	public final void run() {
		try {
			ArrayList<Product> rowData = new ArrayList<Product>();
			// A null array leaves rowData empty, and that falls through to resetPageScroll below.
			if (this.array != null) {
				// Each product is given the fragment's startTimeRemain before the rows reach the
				// grid.
				rowData = Product.toList(this.array, 33);
				for (int i = 0; i < rowData.size(); i++) {
					rowData.get(i).setStartTime(
							this.callback.fragment.startTimeRemain);
				}
			}
			// Rows are shown only when there is at least one and secondTab is set; otherwise the
			// floor's page scroll is reset.
			if (rowData != null && rowData.size() > 0
					&& this.callback.fragment.secondTab != null) {
				this.callback.fragment.gridController
						.updateProducts(this.callback.index, rowData,
								this.callback.fragment.secondTab.listMode);
			} else {
				this.callback.fragment.gridController.resetPageScroll(this.callback.index);
			}
		} catch (final Exception e) {
			// After any exception the floor is reset only if the controller exists, since a null
			// controller may be the cause.
			if (this.callback.fragment.gridController != null) {
				this.callback.fragment.gridController.resetPageScroll(this.callback.index);
			}
		}
	}
}
