package com.jd.lib.jdmiaosha.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ParityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MiaoshaParityItemFragment fragment;
    ParityRefreshListener(MiaoshaParityItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pull-to-refresh handler. It logs the click, marks the load as first, clears the carried floor
     * text and requests the goods again.
     */
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        JDMtaUtils.onClick(this.fragment.thisActivity, "SuperValue_PullRefresh", MiaoShaPinTuanFragment.class.getName());
        this.fragment.isFirst = true;
        this.fragment.lastFloorText = null;
        this.fragment.requestParityGoods();
        // Ends the refresh indicator after 10000 ms even if the load never ends it.
        this.fragment.post(new ParityRefreshCompleteTask(this), 10000);
    }
}
