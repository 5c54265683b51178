package com.jd.lib.jdgoddess.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.jdgoddess.view.view.nesting.NestedScrollChild;

/**
 * Fades the title bar in with the scroll, and locks the page list once it reaches its bottom with
 * the tab floor (a NestedScrollChild) filling it, so the tab floor's own list scrolls from then on.
 * ParentRecyclerView unlocks it again.
 */
final class GoddessScrollListener extends RecyclerView.OnScrollListener {
    final GoddessStyleActivity activity;

    GoddessScrollListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GoddessStyleActivity.updateHeadProgress(activity, recyclerView);
        lockAtBottom(recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            lockAtBottom(recyclerView);
        }
    }

    private void lockAtBottom(RecyclerView recyclerView) {
        View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        if (last instanceof NestedScrollChild && activity.layoutManager.canScrollVertically()
                && !recyclerView.canScrollVertically(1)) {
            activity.layoutManager.setScrollLocked(true);
        }
    }
}
