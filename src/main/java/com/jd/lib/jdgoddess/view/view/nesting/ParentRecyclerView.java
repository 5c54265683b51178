/*
 * A RecyclerView acting as a nested-scrolling parent that accepts every nested scroll. In
 * onNestedPreScroll it takes the child's scroll for itself until it can scroll no further down.
 * Once at the bottom, it takes upward drags only when the last child is ready, and unlocks
 * NestLayoutManager when it does. isLastChildReady is also used by the pull-to-refresh wrapper.
 */
package com.jd.lib.jdgoddess.view.view.nesting;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ParentRecyclerView extends RecyclerView implements NestedScrollingParent {


    public ParentRecyclerView(Context context) {
        super(context);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }


    @Override
    public void onStopNestedScroll(View target) {

    }


    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // True when this list cannot scroll further down.
        boolean firstIsReady = !ViewCompat.canScrollVertically(this, 1);
        boolean lastIsReady = isLastChildReady();
        //已到底部且子视图就绪时，向上滚动则解除锁定
        if (firstIsReady && lastIsReady) {
            // Negative dy moves the content back toward the top.
            if (dy < 0) {
                ((NestLayoutManager) getLayoutManager()).setScrollLocked(false);
                scrollBy(0, dy);
                consumed[1] = dy;
            }
        }

        // While this list can still scroll down, all of dy in either direction is consumed here,
        // so the child gets none of it.
        if (!firstIsReady) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }


    /**
     * Counts as ready when there are no children or the last visible child is not a
     * NestedScrollChild. getChildAt returns null for index -1.
     */
    public final boolean isLastChildReady() {
        View child = getChildAt(getChildCount() - 1);
        if (child != null && child instanceof NestedScrollChild) {
            return ((NestedScrollChild) child).isLastChildReady();
        }
        return true;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Reports every nested fling as consumed by this parent.
        return true;
    }


    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returns false, so the child is not stopped before it flings.
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }


}
