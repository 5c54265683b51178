package com.jd.lib.jdmiaosha.view.nest;

import android.support.v7.widget.RecyclerView;

/**
 * NestRecyclerView滑动Listener，处理惯性滑动的父传子
 */
final class NestScrollListener extends RecyclerView.OnScrollListener {
	final NestRecyclerView recyclerView;

	NestScrollListener(NestRecyclerView xRecyclerView) {
		this.recyclerView = xRecyclerView;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			this.recyclerView.flingVelocity = 0;
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// When a fling starts, pendingScroll is reset, so it counts only the distance scrolled during
		// this fling.
		if (this.recyclerView.flinging) {
			this.recyclerView.pendingScroll = 0;
		}
		NestRecyclerView xRecyclerView = this.recyclerView;
		xRecyclerView.pendingScroll = xRecyclerView.pendingScroll + dy;

		if (this.recyclerView.flinging) {
			this.recyclerView.flinging = false;
		}
		// Once the list reaches the top with fling velocity left, the unused distance is turned
		// back into a velocity and passed on, negated. For example, a 1000 px fling after pendingScroll
		// of -400 leaves 600 px.
		if (NestRecyclerView.isAtTop(recyclerView)
				&& this.recyclerView.flingVelocity != 0) {
			double flingDistance = FlingCalculator
					.getFlingDistance(this.recyclerView.flingVelocity);
			if (flingDistance > Math.abs(this.recyclerView.pendingScroll)) {
				flingDistance += this.recyclerView.pendingScroll;
				int velocity = FlingCalculator.getFlingVelocity(flingDistance);
				if (this.recyclerView.scrollListener != null) {
					this.recyclerView.scrollListener.onFling(-velocity);
				}
			}
		}
	}
}
