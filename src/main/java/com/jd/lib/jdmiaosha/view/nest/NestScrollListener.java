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
			NestRecyclerView.onScrollIdle(this.recyclerView);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// When a fling starts, totalDy is reset, so it counts only the distance scrolled during
		// this fling.
		if (this.recyclerView.isStartFling) {
			this.recyclerView.totalDy = 0;
		}
		NestRecyclerView xRecyclerView = this.recyclerView;
		xRecyclerView.totalDy = xRecyclerView.totalDy + dy;

		if (this.recyclerView.isStartFling) {
			NestRecyclerView.onFlingScrolled(this.recyclerView);
		}
		// Once the list reaches the top with fling velocity left, the unused distance is turned
		// back into a velocity and passed on, negated. For example, a 1000 px fling after totalDy
		// of -400 leaves 600 px.
		if (NestRecyclerView.isAtTop(recyclerView)
				&& this.recyclerView.velocityY != 0) {
			double flingDistance = FlingCalculator
					.getFlingDistance(this.recyclerView.velocityY);
			if (flingDistance > Math.abs(this.recyclerView.totalDy)) {
				flingDistance += this.recyclerView.totalDy;
				int velocity = FlingCalculator.getFlingVelocity(flingDistance);
				if (this.recyclerView.flingListener != null) {
					this.recyclerView.flingListener.onFling(-velocity);
				}
			}
		}
	}
}
