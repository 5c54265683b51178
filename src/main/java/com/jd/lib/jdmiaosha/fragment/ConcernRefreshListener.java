package com.jd.lib.jdmiaosha.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ConcernRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyConcernFragment fragment;
    ConcernRefreshListener(MyConcernFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Reloads through loadConcernList and forces the refresh indicator off after 10000 ms, whatever the
     * outcome.
     */
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadConcernList();
        this.fragment.post(new ConcernRefreshCompleteTask(this), 10000);
    }
}
