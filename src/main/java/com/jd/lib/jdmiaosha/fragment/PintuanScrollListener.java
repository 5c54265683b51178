/*
 * Watches the pintuan list's scrolling. It tracks the deepest item reached, starts a load-more
 * near the end and drives the floating floor header. List positions are mapped to adapter items by
 * subtracting 2.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.jdmiaosha.model.entity.Product;

final class PintuanScrollListener implements AbsListView.OnScrollListener {
	final PintuanTabItemFragment fragment;

	PintuanScrollListener(final PintuanTabItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		// When scrolling stops (state 0), scrollDepth only ever grows, to the last visible
		// position minus 2.
		if (scrollState == 0
				&& this.fragment.scrollDepth < (((ListView) this.fragment.listView
						.getRefreshableView()).getLastVisiblePosition() - 2)) {
			this.fragment.scrollDepth = (((ListView) this.fragment.listView
					.getRefreshableView()).getLastVisiblePosition() - 2);
		}
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		try {
			// Load-more fires within 4 items of the end, for example at position 16 of 20. It
			// fires once per totalItemCount through pendingOffset, and only when not already
			// loading, when pending sku ids remain and while pageOffset is below 2.
			if (this.fragment.listView.getRefreshableView()
					.getLastVisiblePosition() >= (totalItemCount - 4)
					&& (totalItemCount > 0)
					&& (this.fragment.pendingOffset != totalItemCount)
					&& (!this.fragment.isLoading)
					&& (this.fragment.pendingSkuIds != null)
					&& (this.fragment.pendingSkuIds.size() > 0)
					&& (this.fragment.pageOffset < 2)) {
				this.fragment.pendingOffset = totalItemCount;
				this.fragment.loadMore();
			}

			// The floating header is hidden when there is no adapter, during any pull-to-refresh
			// state other than RESET, and near the top of the list.
			if ((this.fragment.adapter == null)
					|| (this.fragment.listView.getState() != PullToRefreshBase.State.RESET)) {
				this.fragment.suspendHeaderView.setVisibility(View.GONE);
			} else if ((firstVisibleItem < 2) || (view.getChildCount() <= 0)) {
				this.fragment.suspendHeaderView.setVisibility(View.GONE);
			} else {
				this.fragment.suspendHeaderView.setVisibility(View.VISIBLE);
				final String floorText = ((Product) this.fragment.adapter
						.getItem(firstVisibleItem - 2)).pintuanFloorText;
				// An item with empty floor text hides the header instead of showing blank text.
				if (TextUtils.isEmpty(floorText)) {
					this.fragment.suspendHeaderView.setVisibility(View.GONE);
				} else {
					this.fragment.suspendHeaderText.setText(floorText);
				}
				// Push the floating floor header up as the next floor's title reaches it
				if (this.fragment.adapter.getCount() > firstVisibleItem - 2 + 1
						&& firstVisibleItem - 2 + 1 >= 0
						&& ((Product) this.fragment.adapter.getItem(firstVisibleItem
								- 2 + 1)).pintuanFloortype == 0) {
					// When the next item starts a floor (pintuanFloortype 0), the header moves up
					// by the overlap. With height 60 and the second child's top at 40,
					// translationY is -20.
					final View firstChild = view.getChildAt(1);
					final int bottom = firstChild.getTop();
					if (bottom < this.fragment.suspendHeaderView.getHeight()) {
						this.fragment.suspendHeaderView
								.setTranslationY(bottom
										+ (-this.fragment.suspendHeaderView
												.getHeight()));
					} else {
						this.fragment.suspendHeaderView.setTranslationY(0.0F);
					}
				} else {
					this.fragment.suspendHeaderView.setTranslationY(0.0F);
				}
			}
		} catch (Exception e) {
		}
	}
}
