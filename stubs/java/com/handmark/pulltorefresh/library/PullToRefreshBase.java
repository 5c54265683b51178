// Stand-in for the pull-to-refresh library the host ships (a modified fork): a vertical LinearLayout that holds
// a header above its refreshable view T. Dragging down while isReadyForPullStart() holds scrolls the layout to
// show the header; releasing past the header height enters REFRESHING and calls OnRefreshListener.onRefresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** A drag of 2 px moves the header 1 px. */
    private static final float FRICTION = 2.0f;
    private static final int HEADER_HEIGHT_DP = 60;

    public enum Mode {
        /** No pulls at all. */
        DISABLED,
        /** Pull down from the top of the refreshable view. */
        PULL_FROM_START
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** Header animation style; this stand-in draws a plain text header for every style. */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    protected T mRefreshableView;

    private TextView mHeaderView;
    private int mHeaderHeight;
    private int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnPullEventListener<T> mOnPullEventListener;
    private float mInitialX;
    private float mInitialY;
    private float mLastY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        init(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        super(context);
        init(context, null, mode);
    }

    private void init(Context context, AttributeSet attrs, Mode mode) {
        setOrientation(VERTICAL);
        mMode = mode;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = Math.round(HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);

        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextColor(0xff666666);
        mHeaderView.setVisibility(INVISIBLE);
        // The negative top margin keeps the header just above the visible area until the layout is scrolled.
        LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight);
        headerParams.topMargin = -mHeaderHeight;
        super.addView(mHeaderView, -1, headerParams);

        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Builds the view that is pulled; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when a pull down may start, i.e. the refreshable view is scrolled to its top. */
    protected abstract boolean isReadyForPullStart();

    /** Pulls from the end are not supported here; kept as a hook that subclasses may override. */
    protected boolean isReadyForPullEnd() {
        return false;
    }

    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Children declared inside this layout in XML go into the refreshable view when it is a ViewGroup. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /** Starts a refresh from code: shows the header and calls the refresh listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Like setRefreshing(); with doScroll false the header is not scrolled into view. */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /** Ends a refresh: hides the header and goes back to RESET. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    private boolean isPullEnabled() {
        return mMode != Mode.DISABLED;
    }

    private void setState(State state, boolean doScroll) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderView.setVisibility(INVISIBLE);
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                mHeaderView.setText("下拉刷新");
                mHeaderView.setVisibility(VISIBLE);
                break;
            case RELEASE_TO_REFRESH:
                mHeaderView.setText("松开刷新");
                mHeaderView.setVisibility(VISIBLE);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                mHeaderView.setText("正在刷新…");
                mHeaderView.setVisibility(VISIBLE);
                if (doScroll) {
                    scrollTo(0, -mHeaderHeight);
                }
                break;
            default:
                break;
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, mMode);
        }
        if (isRefreshing() && mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialX = event.getX();
            mInitialY = mLastY = event.getY();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(event);
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isRefreshing() || !isReadyForPullStart()) {
                    return false;
                }
                mInitialX = event.getX();
                mInitialY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfPulled(event);
                }
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setState(State.REFRESHING, true);
                    } else if (isRefreshing()) {
                        scrollTo(0, -mHeaderHeight);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** A mostly vertical move down by more than the touch slop, while ready, starts a pull. */
    private void startDragIfPulled(MotionEvent event) {
        if (isRefreshing() || !isReadyForPullStart()) {
            return;
        }
        float dy = event.getY() - mLastY;
        float dx = event.getX() - mInitialX;
        if (dy > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            mLastY = event.getY();
            mIsBeingDragged = true;
        }
    }

    private void pullEvent() {
        int scroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
        scrollTo(0, scroll);
        if (scroll != 0 && !isRefreshing()) {
            State next = Math.abs(scroll) >= mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (next != mState) {
                setState(next, true);
            }
        }
    }
}
