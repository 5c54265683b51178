/*
 * Turns an upward drag at the end of a brand list into a growing footer, and on release either
 * starts a load or collapses the footer. Each move adds the change in raw screen Y, slowed by a
 * factor of 1.5 and capped at 150 dp, to a pull distance that the owner applies as the footer
 * height. Crossing the owner's footerHeight switches the footer state between -2 and -1, once per
 * crossing. Any action other than down or move ends the gesture, and onTouch always returns false
 * so the list still scrolls normally.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.weltetia.jdsdk.utils.DPIUtil;

final class BrandTouchListener implements View.OnTouchListener {

    final BrandPullToRefreshListView owner;
    /**
     * Raw screen Y of the previous event; -1 means no gesture is in progress.
     */
    float lastRawY;
    float downY;
    float pullOffset;
    private final int maxPullOffset;
    private boolean triggered;

    BrandTouchListener(BrandPullToRefreshListView listView) {
        owner = listView;
        maxPullOffset = DPIUtil.dip2px(150f);
        triggered = false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Seeds the position when a gesture starts without a down event, so the first move gives a
        // diff of 0 instead of a jump.
        if (lastRawY == -1) {
            lastRawY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float diff = (event.getRawY() - lastRawY);
                lastRawY = event.getRawY();
                if (owner.loadEnabled) {
                    // A pull greater than 1 means a drag is already in progress, so it keeps
                    // growing or shrinking even if the last item scrolls slightly out of view.
                    if (owner.footerView != null && (isAtListEnd() || pullOffset > 1f)) {
                        // An upward move has a negative diff; for example, 30 px up adds 20 to the
                        // pull.
                        pullOffset += -diff / 1.5f;
                        if (pullOffset > maxPullOffset) {
                            pullOffset = maxPullOffset;
                        }
                        owner.setFooterHeight(pullOffset > maxPullOffset ? maxPullOffset : (int) pullOffset);
                        // The triggered flag makes each state change fire once per crossing, not
                        // on every move.
                        if (pullOffset >= owner.footerHeight && !triggered) {
                            triggered = true;
                            owner.setFooterState(-2);
                        } else if (pullOffset < owner.footerHeight && triggered) {
                            triggered = false;
                            owner.setFooterState(-1);
                        }
                    }
                }
                break;
            default:
                lastRawY = -1;
                if (owner.loadEnabled) {
                    if (isAtListEnd()) {
                        if (pullOffset >= owner.footerHeight && owner.footerView.getHeight() > 1) {
                            owner.onPullReleased();
                        } else {
                            owner.refreshFooter();
                        }
                    } else {
                        owner.refreshFooter();
                    }
                }
                // Resets to 1 rather than 0 so the "> 1f" test fails and the next gesture has to
                // start at the list end again.
                pullOffset = 1f;
                break;
        }
        return false;
    }

    /**
     * True when the last visible position is within one of the last index; for example, with a
     * count of 20, a last visible position of 18 or 19 counts.
     */
    private boolean isAtListEnd() {
        final int lastItem = owner.getRefreshableView().getCount() - 1;
        return Math.abs(owner.getRefreshableView().getLastVisiblePosition() - lastItem) <= 1;
    }
}
