/*
 * ViewDragHelper callback for a drag-top layout. A drag that starts on the top view is redirected
 * to the content view. Positions are clamped between the top padding and lastTopOffset, and each
 * move writes topOffset back into the layout and refreshes its slide offset and drag state. On
 * release the content settles open or closed depending on the vertical velocity.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

final class DragCallback extends ViewDragHelper.Callback {

    final MiaoShaDragTopLayout dragLayout;

    DragCallback(MiaoShaDragTopLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        // When dragging is enabled, touching the top view captures the content view instead; false
        // is still returned, because the capture has already been made explicitly.
        if (view == dragLayout.topView && dragLayout.dragEnabled) {
            dragLayout.dragHelper.captureChildView(dragLayout.dragContentView, i);
        } else if (view == dragLayout.dragContentView) {
            return true;
        }
        return false;
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        dragLayout.topOffset = top;
        // Reaching the very top re-applies the current state.
        if (top == 0) {
            dragLayout.setState(dragLayout.state);
        }
        // Layout is requested before the offset-derived updates, which read topOffset, not the
        // layout.
        dragLayout.requestLayout();
        dragLayout.updateSlideOffset(dragLayout.topOffset);
        dragLayout.updateDragState();
    }

    @Override
    public final int getViewVerticalDragRange(View child) {
        // The vertical drag range is the content height.
        return dragLayout.contentHeight;
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        // Clamps to the range paddingTop through lastTopOffset: with padding 0 and lastTopOffset
        // 600, a top of 700 becomes 600 and -20 becomes 0.
        int result = Math.min(dragLayout.lastTopOffset, Math.max(top, dragLayout.getPaddingTop()));
        return result;
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        int top;
        // A downward or zero velocity, or an offset already past lastTopOffset, settles open at
        // lastTopOffset plus padding; an upward fling settles at the top padding.
        if (yvel >= 0 || dragLayout.topOffset > dragLayout.lastTopOffset) {
            top = dragLayout.lastTopOffset + dragLayout.getPaddingTop();
        } else {
            top = dragLayout.getPaddingTop();
        }
        // A settle starts only if the view moved or is off zero, so a plain tap does not animate.
        if (dragLayout.moveCount != 0 || dragLayout.topOffset != 0) {
            dragLayout.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            dragLayout.postInvalidate();
        }
        // The current state is re-applied after every release.
        dragLayout.setState(dragLayout.state);
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
    }
}
