/*
 * Pull-to-refresh handler for the pintuan list. It records a SuperValue_PullRefresh click,
 * restarts loading from the first page and schedules the refresh indicator to close.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PintuanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final PintuanTabItemFragment fragment;

	PintuanRefreshListener(final PintuanTabItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		JDMtaUtils.onClick(this.fragment.thisActivity,
				"SuperValue_PullRefresh", MiaoShaPinTuanFragment.class
						.getName());

		// firstPage is set before clearFloorText and refreshList so the reload replaces the list.
		this.fragment.firstPage = true;
		PintuanTabItemFragment.clearFloorText(this.fragment);
		PintuanTabItemFragment.refreshList(this.fragment);
		// The indicator closes after 10000 ms even if the reload has not answered by then.
		this.fragment.post(new PintuanRefreshCompleteRunnable(this), 10000);
	}
}
