package com.jd.lib.jdgoddess.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.jdgoddess.view.view.floor.BabelCarouselSwipePicView;

/**
 * While the page is pulled or refreshing, the title bar is hidden so the pull header shows, and the
 * head card carousel stops taking touches; both come back on RESET.
 */
final class GoddessPullEventListener implements PullToRefreshBase.OnPullEventListener<RecyclerView> {
    final GoddessStyleActivity activity;

    GoddessPullEventListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state,
                            PullToRefreshBase.Mode direction) {
        boolean idle = state == PullToRefreshBase.State.RESET;
        activity.headView.setVisibility(idle ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View child = activity.recyclerView.getChildAt(i);
            if (child instanceof BabelCarouselSwipePicView) {
                ((BabelCarouselSwipePicView) child).setTouchLocked(idle);
            }
        }
    }
}
