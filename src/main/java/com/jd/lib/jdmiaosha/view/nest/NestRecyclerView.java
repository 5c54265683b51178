/*
 * Inner RecyclerView of a nested page that its parent can drive. It records the velocity of upward
 * flings it starts and keeps a FlingListener, both for use by the NestScrollListener added in
 * init, and it accepts scroll deltas forwarded from ParentRecyclerView through onNestedScroll.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class NestRecyclerView extends RecyclerView {
    FlingListener scrollListener;
    int flingVelocity;
    int pendingScroll;
    boolean flinging;

    private FlingCalculator flingHelper;

    public NestRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        flingHelper = new FlingCalculator(context);
        addOnScrollListener(new NestScrollListener(this));
    }

    public final void setFlingListener(FlingListener flingListener) {
        scrollListener = flingListener;
    }

    public static boolean isAtTop(View view) {
        return !view.canScrollVertically(-1);
    }

    /**
     * 嵌套滚动
     */
    public void onNestedScroll(View target, int dxConsume, int dyConsume, int dxUnconsumed,
                               int dyUnconsumed) {
        // Only the unconsumed vertical delta is applied; ParentRecyclerView passes the finger
        // movement here while it sits at its own bottom.
        scrollBy(0, dyUnconsumed);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean flung = super.fling(velocityX, velocityY);
        // Only a fling the superclass accepted with negative velocityY, toward the top of the
        // list, is recorded; any other fling clears the stored velocity. flinging is set to true
        // here and not reset by this method.
        if (!flung || velocityY >= 0) {
            flingVelocity = 0;
        } else {
            flinging = true;
            flingVelocity = velocityY;
        }
        return flung;
    }
}
