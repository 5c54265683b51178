/*
 * Pull-to-refresh wrapper whose refreshable view is a ParentRecyclerView. A pull may start only
 * when the parent is not handing scrolling to an inner page, a layout manager and adapter are set,
 * and the list shows its first item at the top.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class PullToRefreshParentRecyclerView extends PullToRefreshRecyclerView {
    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The created list gets only the Context.
        return createParentRecyclerView(context);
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

    private boolean enableNest = true;

    @Override
    protected boolean isReadyForPullStart() {
        // Refresh cannot start while canNestScroll reports true.
        if (((ParentRecyclerView) mRefreshableView).canNestScroll()) {
            return false;
        }

        RecyclerView.LayoutManager layout = mRefreshableView.getLayoutManager();
        // Without a layout manager or adapter no pull can start.
        if (layout == null || mRefreshableView.getAdapter() == null) {
            return false;
        }

        try {
            View firstChildView = mRefreshableView.getChildAt(0);
            int firstViewHeight = firstChildView == null ? 0 : firstChildView.getHeight();
            int topTop = firstChildView == null ? 0 : firstChildView.getTop();
            // A first child taller than the list can never be completely visible, so for it the
            // check needs its top at 0 and it to be the first visible position instead.
            if (firstViewHeight > mRefreshableView.getHeight()) {
                if (topTop == 0) {
                    int position;
                    if (layout instanceof StaggeredGridLayoutManager) {
                        // With a staggered grid the smallest first position across all spans is
                        // used.
                        position = smallest(((StaggeredGridLayoutManager) layout).findFirstVisibleItemPositions(null));
                    } else {
                        position = ((LinearLayoutManager) layout).findFirstVisibleItemPosition();
                    }
                    if (position == 0) {
                        return true;
                    }
                }
            } else {
                // Otherwise the first completely visible position must be 0.
                int firstVisibleItemPosition = getFirstCompletelyVisiblePosition(layout);
                return (firstVisibleItemPosition == 0);
            }
        } catch (Throwable e) {
        }
        // Reached for a tall first child that is not at the top, or after any throw, e.g. a failed
        // cast for a layout manager that is neither staggered nor linear.
        return false;
    }

    private int getFirstCompletelyVisiblePosition(RecyclerView.LayoutManager layout) {
        // Stays 0 when the lookup throws, which the caller then reads as at the top.
        int position = 0;
        try {
            if (layout instanceof StaggeredGridLayoutManager) {
                position = smallest(((StaggeredGridLayoutManager) layout).findFirstCompletelyVisibleItemPositions(null));
            } else {
                position = ((LinearLayoutManager) layout).findFirstCompletelyVisibleItemPosition();
            }
        } catch (Exception e) {
        }
        return position;
    }

    /**
     * The smallest of the spans' first positions.
     */
    private static int smallest(int[] spanFirst) {
        // Example: spans [3, 1, 2] give 1; an empty array throws.
        int position = spanFirst[0];
        for (int p : spanFirst) {
            position = Math.min(position, p);
        }
        return position;
    }
}
