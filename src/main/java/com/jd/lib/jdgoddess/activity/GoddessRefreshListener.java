package com.jd.lib.jdgoddess.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.jdgoddess.presenter.style.GoddessStylePresenter;

/**
 * Pull to refresh: reloads the whole page. The presenter posts GODDESS_ONREFRESHCOMOLETE when the
 * answer is applied, which ends the refresh.
 */
final class GoddessRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final GoddessStyleActivity activity;

    GoddessRefreshListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.layoutManager.reset();
        ((GoddessStylePresenter) activity.getPresenter()).refresh();
    }
}
