package com.jd.lib.jdmiaosha.view.widget;


import com.jd.lib.jdmiaosha.common.MiaoShaEvent;

import de.greenrobot.event.EventBus;

/**
 * 加载更多时的 Runnable
 *
 */
final class LoadMoreTask implements Runnable {

	private final BannerActionListener listView;

	LoadMoreTask(final BannerActionListener listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {

		// History loads only when allowed, not already loading, and headerOffset is not -1; any
		// other case moves to the next group.
		if (listView.canLoadHistory && !listView.loadingHistory
				&& BannerActionListener.headerOffset != -1) {
			// A headerOffset of 0 neither loads history nor moves on; only finishLoadMore runs.
			if (BannerActionListener.headerOffset != 0) {
				// Set before posting, so another run skips a second history load while this one is
				// in flight.
				listView.loadingHistory = true;

				// 发送加载历史记录事件
				EventBus.getDefault().post(
						new MiaoShaEvent(
								"MIAOSHA_LIST_APPEND_HISTORY_DATA",
								listView.historyData));

				// 提升一个 view
				listView.getRefreshableView()
						.setSelection(listView.getRefreshableView()
								.getFirstVisiblePosition() + 1);
			}
		} else {
			// 切换到下一组
			EventBus.getDefault().post(
					new MiaoShaEvent("MIAOSHA_LIST_TO_NEXT"));
		}

		listView.finishLoadMore();
	}
}
