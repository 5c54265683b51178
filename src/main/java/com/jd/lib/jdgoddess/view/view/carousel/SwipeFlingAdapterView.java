package com.jd.lib.jdgoddess.view.view.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Adapter;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * A stack of cards taken from an Adapter: position 0 is the top card (the last child), and up to
 * maxVisibleCount - 1 cards show behind it, each moved, shrunk and faded by adjustChildView.
 * Dragging the top card sideways brings the cards behind it forward (updateChildrenOnScroll); a
 * drag past a quarter of the width, or a fling, throws it out and reports the slide: to the left
 * means the next card, to the right the previous one. The listener then moves the adapter, whose
 * change rebuilds the stack. A tap on the top card reports its item.
 */
public class SwipeFlingAdapterView extends BaseFlingAdapterView {

    public interface SwipeItemClickListener {
        void onPicClick(Object data);
    }

    public interface SwipeStateListener {
        /** true: the card was thrown to the left (next card); false: to the right (previous). */
        void onSlideStateChanged(boolean moveToFinal);
    }

    /** Cards shown at once, the top one included. */
    protected int maxVisibleCount = 4;
    /** Cards behind the top one are moved down (true) or to the right (false). */
    protected boolean vertical = false;
    protected boolean alphaEnabled = true;
    /** Alpha lost per slot behind the top card when no alphas are given. */
    protected float alphaStep = 0.1f;
    /** Child index of the top card, -1 when there is none. */
    protected int topViewIndex = -1;
    /** Where the top card rests; every card is laid out there before adjustChildView moves it. */
    protected int originTop;
    protected int originLeft;

    private final int defaultOffset;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final DataSetObserver dataObserver = new StackDataObserver(this);

    private Adapter adapter;
    private SwipeStateListener swipeStateListener;
    private SwipeItemClickListener itemClickListener;
    boolean dataDirty = true;
    boolean animating;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean moved;

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        defaultOffset = DPIUtil.dip2px(10);
    }

    public void setSwipeStateListener(SwipeStateListener listener) {
        swipeStateListener = listener;
    }

    public void setItemClickListener(SwipeItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        dataDirty = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topViewIndex >= 0 ? getChildAt(topViewIndex) : null;
    }

    /** Rebuilds the children from the adapter, reusing the old ones as convert views. */
    private void refill() {
        dataDirty = false;
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(old.length - 1 - i);
        }
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), maxVisibleCount);
        for (int position = count - 1; position >= 0; position--) {
            View child = adapter.getView(position, position < old.length ? old[position] : null, this);
            child.setTranslationX(0f);
            child.setTranslationY(0f);
            child.setRotation(0f);
            child.setScaleX(1f);
            child.setScaleY(1f);
            child.setAlpha(1f);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        topViewIndex = getChildCount() - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dataDirty && !animating) {
            refill();
        }
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int extra = vertical ? defaultOffset * Math.max(0, getChildCount() - 1) : 0;
        setMeasuredDimension(
                resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + extra + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (animating) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childLeft = getPaddingLeft() + (contentWidth - child.getMeasuredWidth()) / 2;
            int childTop = getPaddingTop();
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            if (i == topViewIndex) {
                originLeft = childLeft;
                originTop = childTop;
            }
            adjustChildView(child, topViewIndex - i);
        }
    }

    /** Puts a freshly laid out card in its slot: position 0 is the top card. */
    protected void adjustChildView(View view, int position) {
        if (position < 0 || position >= maxVisibleCount) {
            return;
        }
        if (vertical) {
            view.offsetTopAndBottom(defaultOffset * position);
        } else {
            view.offsetLeftAndRight(defaultOffset * position);
        }
        float scale = 1f - 0.05f * position;
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (alphaEnabled) {
            view.setAlpha(1f - alphaStep * position);
        }
    }

    /**
     * Moves the cards behind the top one toward the slot in front of them; offset is the drag
     * progress, 0 (at rest) to 1 (the top card is out), and its sign is ignored.
     */
    protected void updateChildrenOnScroll(float offset) {
        float progress = Math.min(1f, Math.abs(offset));
        for (int i = 0; i < topViewIndex; i++) {
            View view = getChildAt(i);
            float slot = topViewIndex - i - progress;
            int target = (int) (defaultOffset * slot);
            if (vertical) {
                view.offsetTopAndBottom(target - view.getTop() + originTop);
            } else {
                view.offsetLeftAndRight(target - view.getLeft() + originLeft);
            }
            float scale = 1f - 0.05f * slot;
            view.setScaleX(scale);
            view.setScaleY(scale);
            if (alphaEnabled) {
                view.setAlpha(1f - alphaStep * slot);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return topViewIndex >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            return true;
        }
        if (topViewIndex < 0) {
            return false;
        }
        View topView = getChildAt(topViewIndex);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    } else if (Math.abs(dy) > touchSlop) {
                        moved = true;
                    }
                }
                if (dragging) {
                    moved = true;
                    topView.setTranslationX(dx);
                    topView.setRotation(10f * dx / Math.max(1, getWidth()));
                    updateChildrenOnScroll(dragProgress(dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                recycleTracker();
                if (dragging) {
                    dragging = false;
                    boolean farEnough = Math.abs(dx) > getWidth() / 4f;
                    boolean flung = Math.abs(velocity) > minFlingVelocity && velocity * dx > 0;
                    animateTop(topView, farEnough || flung, dx < 0);
                } else if (!moved && itemClickListener != null && adapter != null && adapter.getCount() > 0) {
                    itemClickListener.onPicClick(adapter.getItem(0));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                if (dragging) {
                    dragging = false;
                    animateTop(topView, false, dx < 0);
                }
                return true;
            default:
                return true;
        }
    }

    private float dragProgress(float dx) {
        return Math.min(1f, Math.abs(dx) / Math.max(1f, getWidth() / 2f));
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Throws the top card out (to the left when toLeft) or brings it back to rest. */
    private void animateTop(final View topView, final boolean throwOut, final boolean toLeft) {
        final float startX = topView.getTranslationX();
        final float endX = throwOut ? (toLeft ? -getWidth() : getWidth()) : 0f;
        final float startProgress = dragProgress(startX);
        final float endProgress = throwOut ? 1f : 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                float x = startX + (endX - startX) * fraction;
                topView.setTranslationX(x);
                topView.setRotation(10f * x / Math.max(1, getWidth()));
                updateChildrenOnScroll(startProgress + (endProgress - startProgress) * fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (throwOut) {
                    dataDirty = true;
                    if (swipeStateListener != null) {
                        swipeStateListener.onSlideStateChanged(toLeft);
                    }
                    requestLayout();
                } else {
                    topView.setRotation(0f);
                    topView.setTranslationX(0f);
                }
            }
        });
        animating = true;
        animator.start();
    }

    /** Marks the stack for a rebuild when the adapter's data changes. */
    static final class StackDataObserver extends DataSetObserver {
        final SwipeFlingAdapterView view;

        StackDataObserver(SwipeFlingAdapterView view) {
            this.view = view;
        }

        @Override
        public void onChanged() {
            view.dataDirty = true;
            view.requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    }
}
