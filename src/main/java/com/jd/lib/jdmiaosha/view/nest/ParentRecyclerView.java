/*
 * Outer RecyclerView that scrolls its own list until it reaches its bottom and then hands vertical
 * movement to the NestRecyclerView inside its last child, when that child is a PinPaiNestLayout.
 * As a nested scrolling parent it takes every child delta while not at its bottom, and takes
 * downward moves back when the child is at its top. While nestScrollEnabled is set, its own touch
 * and fling handling forward movement to the inner list once at the bottom. Blocking goes through
 * the layout manager's ScrollBlockable, and lastTouchY links consecutive touch events.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ParentRecyclerView extends RecyclerView implements NestedScrollingParent {
    ScrollCallback listener;
    View placeholderView;
    /**
     * With flingVelocity, records a downward fling this view started while nest scrolling was
     * enabled; set by fling.
     */
    boolean flinging;
    int flingVelocity;
    int pendingScroll;
    /**
     * Off until enableNestScroll is called; gates touch forwarding, fling recording and fling
     * hand-off, but not the NestedScrollingParent callbacks.
     */
    boolean nestScrollEnabled;

    /**
     * Built with this view and handed to an inner NestRecyclerView in onNestedFling.
     */
    private FlingListener scrollCallback;
    private FlingCalculator flingHelper;
    /**
     * Y of the previous touch event, used to turn each move into a delta.
     */
    private float lastTouchY;

    public ParentRecyclerView(Context context) {
        super(context);
        scrollCallback = new ParentFlingListener(this);
        init(context);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrollCallback = new ParentFlingListener(this);
        init(context);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollCallback = new ParentFlingListener(this);
        init(context);
    }

    public final void setListener(ScrollCallback listener1) {
        listener = listener1;
    }

    private void init(Context context) {
        flingHelper = new FlingCalculator(context);
        placeholderView = new View(context);
        addOnScrollListener(new ParentScrollListener(this));
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll from any descendant on any axis.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxe) {

    }

    @Override
    public void onStopNestedScroll(View child) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Both checks use the state captured here, so at most one branch runs. At the bottom with
        // the child at its top and a downward finger move, e.g. dy = -30, the parent unblocks and
        // scrolls itself up 30px; while not at the bottom it takes every delta, so the child does
        // not scroll.
        boolean isAtBottom = isAtBottom();
        boolean isTargetAtTop = isViewAtTop(target);
        if (isAtBottom && isTargetAtTop && dy < 0) {
            // Unblocking comes first because a blocked layout manager makes scrollBy do nothing.
            setLayoutScrollBlocked(false);
            scrollBy(0, dy);
            consumed[1] = dy;
        }
        if (!isAtBottom) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (target instanceof NestRecyclerView) {
            ((NestRecyclerView) target).setFlingListener(scrollCallback);
        }
        // Returning false leaves the fling to the child after it has been given the listener.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // At the bottom, or with zero velocity, the child keeps the fling; otherwise this view
        // flings itself and reports it consumed so the child does not fling.
        if (isAtBottom() || velocityY == 0) {
            return false;
        } else {
            fling(0, (int) velocityY);
            return true;
        }
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports no active nested scroll axis whatever callbacks have arrived.
        return ViewCompat.SCROLL_AXIS_NONE;
    }

    /**
     * Returns true when the layout manager is blocked and the last child is a PinPaiNestLayout
     * whose current page is not at its top, and false in the other normal cases; if a check
     * throws, for example with no layout manager, the result stays true.
     * PullToRefreshParentRecyclerView reads true as a reason not to start a refresh.
     */
    public final boolean canNestScroll() {
        boolean can = true;
        try {
            if (!getLayoutManager().canScrollVertically()) {
                View item = getChildAt(getChildCount() - 1);
                boolean pageTop = true;
                if (item != null && item instanceof PinPaiNestLayout) {
                    pageTop = ((PinPaiNestLayout) item).isCurrentPageTop();
                }
                if (!pageTop) {
                    return true;
                }
            }
            can = false;
        } catch (Exception e) {
        }
        return can;
    }

    public final void enableNestScroll() {
        nestScrollEnabled = true;
    }

    final boolean isAtBottom() {
        // At bottom means this view cannot scroll further down (direction 1).
        return !ViewCompat.canScrollVertically(this, 1);
    }

    void setLayoutScrollBlocked(boolean blocked) {
        // Has no effect unless the layout manager implements ScrollBlockable, as
        // ParentNestLayoutManager does.
        if (getLayoutManager() instanceof ScrollBlockable) {
            ((ScrollBlockable) getLayoutManager()).setScrollBlocked(blocked);
        }
    }

    private static boolean isViewAtTop(View view) {
        // A null view counts as at its top.
        return view == null || !view.canScrollVertically(-1);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean canFling = super.fling(velocityX, velocityY);

        // Records only downward flings (velocityY > 0) that the superclass accepted while nest
        // scrolling is on; every other case clears the velocity.
        if (!(nestScrollEnabled && canFling && velocityY > 0)) {
            flingVelocity = 0;
        } else {
            flinging = true;
            flingVelocity = velocityY;
        }
        return canFling;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        RecyclerView nestView = findNestedChild();
        // Sends the fling to the inner list only when nest scrolling is on, this view is at its
        // bottom and the inner list exists and can still scroll up. Returning true then makes
        // RecyclerView.fling skip flinging this view.
        if (!nestScrollEnabled || !isAtBottom() || nestView == null || isViewAtTop(nestView)) {
            return super.dispatchNestedPreFling(velocityX, velocityY);
        } else {
            nestView.fling(0, (int) velocityY);
            return true;
        }
    }

    public final NestRecyclerView findNestedChild() {
        // Only the last attached child is checked, so the nested page must be the final item shown
        // by this list.
        View item = getChildAt(getChildCount() - 1);
        RecyclerView currentView = null;
        if (item != null && item instanceof PinPaiNestLayout) {
            currentView = ((PinPaiNestLayout) item).getCurrentRecyclerView();
        }
        NestRecyclerView nest = null;
        if (currentView != null && currentView instanceof NestRecyclerView) {
            nest = (NestRecyclerView) currentView;
        }
        return nest;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A child may take the down event; the new gesture still starts here.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // At the bottom with nest scrolling on, each non-down event moves the inner list by the
        // finger delta. Example: lastTouchY 500 and a new y of 460 give dy = 40, an upward finger
        // move, which always goes to the inner list; dy = -40 goes there only while the inner list
        // can still scroll up, otherwise this view unblocks so it can scroll back itself.
        if (nestScrollEnabled && isAtBottom()) {
            NestRecyclerView nestChild = findNestedChild();
            if (nestChild != null && e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                int dy = (int) (lastTouchY - e.getY());
                if (dy > 0 || !isViewAtTop(nestChild)) {
                    nestChild.onNestedScroll(this, 0, 0, 0, dy);
                } else {
                    setLayoutScrollBlocked(false);
                }
            }
        }
        // Lifting the finger always unblocks the parent.
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            setLayoutScrollBlocked(false);
        }
        // Updated after forwarding, so the next event is measured from this one.
        lastTouchY = e.getY();
        // The superclass still handles every event, so this view scrolls too unless its layout
        // manager is blocked.
        return super.onTouchEvent(e);
    }
}
