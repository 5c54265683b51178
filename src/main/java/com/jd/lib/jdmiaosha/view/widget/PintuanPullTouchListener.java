/*
 * Turns upward drags at the end of a list with no more data into a footer pull. Moves add to
 * pullOffset, capped at 150 dp; the offset scrolls the list and switches the footer label when it
 * crosses footerHeight. On release, the listener either runs the list's pending actions, when the
 * pull went far enough, or refreshes the footer, and then resets the offset.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

final class PintuanPullTouchListener implements View.OnTouchListener {
    float startY;
    private final int maxPull;
    final PintuanToRefreshListView listView;
    /**
     * Last raw Y seen; -1 means the next event must set it again before a delta is taken.
     */
    float rawY;
    /**
     * Upward pull distance in pixels; it is reset to 1 on release, and any value above 1 keeps the
     * pull going even when the list is no longer near its end.
     */
    float pullOffset;
    private boolean loadingShown;

    PintuanPullTouchListener(PintuanToRefreshListView listView) {
        this.listView = listView;
        this.maxPull = DPIUtil.dip2px(150);
        this.loadingShown = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // After a release rawY is -1, so the first event of the next gesture starts from its own
        // position and gives a zero delta.
        if (this.rawY == -1.0f) {
            this.rawY = event.getRawY();
        }
        switch (event.getAction()) {
            // 0 is ACTION_DOWN and 2 is ACTION_MOVE; every other action, including up and cancel,
            // falls to default.
            case 0:
                this.rawY = event.getRawY();
                this.startY = event.getY();
                break;
            case 2:
                float deltaY = event.getRawY() - this.rawY;
                this.rawY = event.getRawY();
                if (!this.listView.hasMoreData && this.listView.footerView != null && (this.isNearBottom() || this.pullOffset > 1.0F)) {
                    // Dragging up gives a negative delta, so pullOffset grows by two thirds of the
                    // finger's travel: a 30 px upward move adds 20.
                    this.pullOffset = -deltaY / 1.5F+this.pullOffset;
                    if (this.pullOffset > (float) this.maxPull) {
                        this.pullOffset = (float) this.maxPull;
                    }

                    this.listView.postScrollTo((int) (this.pullOffset > (float) this.maxPull ? this.maxPull : (int) this.pullOffset));
                    // loadingShown makes the label switch once per crossing: -2 when the offset
                    // reaches footerHeight, and -1 when it drops back below.
                    if (this.pullOffset >= (float) this.listView.footerHeight && !this.loadingShown) {
                        this.loadingShown = true;
                        this.listView.setFooterVisibility(-2);
                    } else if (this.pullOffset < (float) this.listView.footerHeight && this.loadingShown) {
                        this.loadingShown = false;
                        this.listView.setFooterVisibility(-1);
                    }
                }
                break;
            default:
                this.rawY = -1.0f;
                if (!this.listView.hasMoreData) {
                    if (this.isNearBottom()) {
                        // Pending actions run only if the pull reached footerHeight and the footer
                        // is not collapsed to 1 px; otherwise the footer is refreshed.
                        if (this.pullOffset >= (float) this.listView.footerHeight && this.listView.footerView.getHeight() > 1) {
                            this.listView.postPendingActions();
                        } else {
                            this.listView.refreshFooter();
                        }
                    } else {
                        this.listView.refreshFooter();
                    }
                }

                this.pullOffset = 1.0F;
        }

        return false;
    }

    /**
     * True when the last visible row is within one of the final adapter position; with 20 items,
     * rows 18 and 19 both count.
     */
    private boolean isNearBottom() {
        int lastIndex = this.listView.getRefreshableView().getCount() - 1;
        return Math.abs(this.listView.getRefreshableView().getLastVisiblePosition() - lastIndex) <= 1;
    }
}
