package com.jd.lib.jdgoddess.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * While the page is pulled or refreshing, the title bar is hidden so the pull header shows; it
 * comes back on RESET.
 */
final class GoddessPullEventListener implements PullToRefreshBase.OnPullEventListener<RecyclerView> {
    final GoddessStyleActivity activity;

    GoddessPullEventListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state,
                            PullToRefreshBase.Mode direction) {
        activity.headView.setVisibility(state == PullToRefreshBase.State.RESET ? View.VISIBLE : View.INVISIBLE);
    }
}
