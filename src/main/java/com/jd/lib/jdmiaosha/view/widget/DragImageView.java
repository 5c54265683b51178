package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Floating icon image. With dragEnabled it can be dragged around inside its parent; on release it
 * slides to the nearer side edge. A tap without a drag is an ordinary click.
 */
public class DragImageView extends SimpleDraweeView {

    /** Whether the icon follows the finger. */
    public boolean dragEnabled;

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragImageView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.abs(dx) + Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setX(downX + dx);
                    setY(downY + dy);
                    updatePosition();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    slideToEdge();
                } else {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    slideToEdge();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Moves the icon to the nearer side edge of its parent, animated from where it was let go. */
    private void slideToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        float fromDx = getX() - targetX;
        setX(targetX);
        TranslateAnimation animation = new TranslateAnimation(fromDx, 0, 0, 0);
        animation.setDuration(200);
        animation.setAnimationListener(new DragImageRestoreListener(this));
        startAnimation(animation);
    }

    /** Keeps the icon inside its parent, e.g. after the parent was resized. */
    public void updatePosition() {
        View parent = (View) getParent();
        if (parent == null || parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }
        float maxX = Math.max(0, parent.getWidth() - getWidth());
        float maxY = Math.max(0, parent.getHeight() - getHeight());
        setX(Math.min(Math.max(0, getX()), maxX));
        setY(Math.min(Math.max(0, getY()), maxY));
    }

    /** Re-places the icon after a configuration change and fades it in again. */
    public void refresh() {
        updatePosition();
        if (getVisibility() == VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(200);
            animation.setAnimationListener(new DragImageShowListener(this));
            startAnimation(animation);
        }
    }
}
