/*
 * Pull-to-refresh handler that logs the pull and reloads the sold-out list as a first page. It
 * also posts SellOutRefreshCompleteTask with a 10000 argument, which ends the refresh indicator
 * when it runs.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SellOutPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MiaoShaSellOutFragment fragment;
    SellOutPullRefreshListener(MiaoShaSellOutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        JDMtaUtils.onClick(this.fragment.thisActivity, "WillSoldOut_PullRefresh", MiaoShaNewBrandWithTabFragment.class.getName());
        this.fragment.firstPage = true;
        this.fragment.reload();
        this.fragment.post(new SellOutRefreshCompleteTask(SellOutPullRefreshListener.this), 10000);
    }
}
