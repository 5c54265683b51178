/*
 * Touch listener that turns an upward drag at the end of a SellOutToRefreshListView into a growing
 * footer once hasMore is false. Move events turn finger travel into a damped, capped pullOffset,
 * resize the footer to it, and switch the footer state between -2 and -1 as the offset crosses
 * footerHeight. Any other action ends the gesture: it calls onPullReleased when the pull went far
 * enough, or otherwise refreshes the footer, and then resets the offset. It always returns false,
 * so the list still handles the touch itself.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

final class SellOutPullTouchListener implements View.OnTouchListener
{
    final SellOutToRefreshListView listView;
    private final int maxPullOffset;
    /**
     * Remembers whether state -2 was set last, so each crossing of footerHeight switches the
     * footer state only once in each direction.
     */
    private boolean loadingReady;
    float downY;
    float pullOffset;
    /**
     * The last raw Y seen; -1 means unset, and the next event stores its raw Y.
     */
    float startY;

    SellOutPullTouchListener(SellOutToRefreshListView selloutpulltorefreshlistview)
    {
        listView = selloutpulltorefreshlistview;
        maxPullOffset = DPIUtil.dip2px(150F);
        loadingReady = false;
    }

    /**
     * True when the last visible position is within one of the last index; with 20 items, last
     * visible 18 or 19 counts.
     */
    private boolean isAtListEnd()
    {
        int i = -1 + listView.getRefreshableView().getCount();
        return Math.abs(listView.getRefreshableView().getLastVisiblePosition() - i) <= 1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if (startY == -1F)
            startY = motionevent.getRawY();
        switch (motionevent.getAction())
        {
        // ACTION_DOWN stores both the raw and the local Y.
        case 0: // '\0'
            startY = motionevent.getRawY();
            downY = motionevent.getY();
            break;

        // ACTION_MOVE: f is the raw travel since the previous event and is negative when the
        // finger moves up.
        case 2: // '\002'
            float f = motionevent.getRawY() - startY;
            startY = motionevent.getRawY();
            // pullOffset > 1 keeps a pull going even after the list end leaves the visible range.
            if (!listView.hasMore && listView.footerView != null && (isAtListEnd() || pullOffset > 1F))
            {
                // dragging upwards grows the footer, damped and capped
                pullOffset = pullOffset + -f / 1.5F;
                // Example: moving up 30px adds 20; a total above 150dp is clamped to the cap.
                if (pullOffset > (float)maxPullOffset)
                    pullOffset = maxPullOffset;
                SellOutToRefreshListView selloutpulltorefreshlistview = listView;
                float f1;
                int i;
                if (pullOffset > (float)maxPullOffset)
                    f1 = maxPullOffset;
                else
                    f1 = pullOffset;
                i = (int)f1;
                selloutpulltorefreshlistview.setFooterHeight(i);
                if (pullOffset >= (float)listView.footerHeight && !loadingReady)
                {
                    loadingReady = true;
                    listView.setFooterVisibility(-2);
                } else
                if (pullOffset < (float)listView.footerHeight && loadingReady)
                {
                    loadingReady = false;
                    listView.setFooterVisibility(-1);
                }
            }
            break;

        default:
            // Any action other than down and move, including ACTION_UP and ACTION_CANCEL, ends the
            // gesture.
            startY = -1F;
            if (!listView.hasMore)
                if (isAtListEnd())
                {
                    // The release calls onPullReleased only when the pull reached footerHeight and
                    // the footer is taller than 1px; otherwise the footer is refreshed.
                    if (pullOffset >= (float)listView.footerHeight && listView.footerView.getHeight() > 1)
                        listView.onPullReleased();
                    else
                        listView.refreshFooter();
                } else
                {
                    listView.refreshFooter();
                }
            // Resetting to 1 rather than 0 still fails the > 1 test, so the next drag has to start
            // at the list end again.
            pullOffset = 1.0F;
            break;
        }
        return false;
    }
}
