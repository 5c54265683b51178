/*
 * A ViewPager that listens on the default EventBus while attached to a window and uses event flags
 * to decide whether its parent may intercept touches. An update event with index 0 lets the parent
 * intercept again; any other index blocks it. A next event moves one page forward. Exceptions from
 * the base touch handling are caught, so a bad event is dropped rather than crashing.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jd.lib.jdmiaosha.common.MiaoShaEvent;
import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public class ViewPagerFixed extends ViewPager {

    private int touchSlop;
    /**
     * When true, every dispatched touch asks the parent not to intercept.
     */
    private boolean disallowIntercept = false;
    private boolean atEnd = false;


    public ViewPagerFixed(Context context) {
        this(context, null);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * <p>
     * Description : message收发
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof MiaoShaEvent) {
            // 刷新flag
            if ("MIAOSHA_BRAND_INNER_UPDATE_FLAG".equals(event.getType())) {
                if (((MiaoShaEvent) event).index == 0) {
                    atEnd = false;
                    disallowIntercept = false;
                } else {
                    if (((MiaoShaEvent) event).index == -1) {
                        atEnd = true;
                    }
                    disallowIntercept = true;
                }
            }

            // 切换到下一页
            if ("MIAOSHA_BRAND_INNER_NEXT".equals(event.getType())) {
                // ViewPager clamps the index, so a next event on the last page stays there.
                setCurrentItem(getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The checks prevent a second registration, which EventBus rejects with an exception, and
        // unregistering a subscriber that is not registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the pager or its children handle the event, so the parent's intercept
        // setting is current for this event.
        if (disallowIntercept) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event except up asks the parent not to intercept, which overrides the flag set in
        // dispatchTouchEvent for events the pager handles itself. It returns true whatever the
        // base class returns, so the gesture keeps coming here; on an exception it returns false.
        try {
            boolean ret = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }
            super.onTouchEvent(event);
            return ret;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // An IllegalArgumentException from the base check is caught and treated as not
            // intercepting.
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
