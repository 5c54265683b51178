/*
 * Pull-to-refresh wrapper whose inner view is always a ParentRecyclerView. Pulling to refresh is
 * refused while the list's scrolling is locked and its last child is not ready; otherwise the
 * library decides.
 */
package com.jd.lib.jdgoddess.view.view.nesting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class PullToRefreshParentRecyclerView extends PullToRefreshRecyclerView {
    /**
     * The library calls this to create the inner view. attrs is not passed on.
     */
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        ParentRecyclerView recyclerView = createParentRecyclerView(context);
        return recyclerView;
    }

    public PullToRefreshParentRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private static ParentRecyclerView createParentRecyclerView(Context context) {
        return new ParentRecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // The cast holds because createRefreshableView only ever returns a ParentRecyclerView.
        ParentRecyclerView refreshableView = (ParentRecyclerView) mRefreshableView;

        boolean flag1 = !refreshableView.getLayoutManager().canScrollVertically();
        boolean flag2 = !refreshableView.isLastChildReady();

        boolean canEnableRefresh = flag1 && flag2;
        // Returns false when both conditions hold; otherwise the superclass's readiness check
        // decides.
        return canEnableRefresh ? false : super.isReadyForPullStart();
    }
}
