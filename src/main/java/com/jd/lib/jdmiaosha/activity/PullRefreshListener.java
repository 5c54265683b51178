/*
 * Pull-to-refresh handler for the banner activity: it reloads the brand data and posts a
 * RefreshCompleteRunnable with a 10000 ms argument, closing the indicator after that fixed delay.
 */
package com.jd.lib.jdmiaosha.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MiaoShaBannerInnerActivity activity;

    PullRefreshListener(MiaoShaBannerInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadBrandData();
        this.activity.post(new RefreshCompleteRunnable(this), 10000);
    }
}
