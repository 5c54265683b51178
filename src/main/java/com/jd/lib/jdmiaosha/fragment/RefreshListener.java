/*
 * Pull-to-refresh handler for the brand detail page. It calls requestBrandDetail and schedules
 * RefreshCompleteRunnable after 10000 ms, so the indicator closes even without a response.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
	final PinPaiPinLeiLuoDiFragment fragment;

	RefreshListener(final PinPaiPinLeiLuoDiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(final PullToRefreshBase<RecyclerView> refreshView) {
		this.fragment.requestBrandDetail();
		this.fragment.post(new RefreshCompleteRunnable(this), 10000);
	}
}
