package com.jd.lib.jdmiaosha.view.nest;

import android.support.v7.widget.RecyclerView;

/**
 * Tracks the scroll of a ParentRecyclerView and hands the remaining fling
 * over to its nested child list once the parent reaches the bottom.
 */
final class ParentScrollListener extends RecyclerView.OnScrollListener {
  final ParentRecyclerView parent;

  ParentScrollListener(ParentRecyclerView parent) {
    super();
    this.parent = parent;
  }

  /**
   * Runs on every scroll step. With nested scrolling off, the layout block is always cleared and
   * nothing else happens.
   */
  @Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (parent.nestScrollEnabled) {
      if (parent.flinging) {
        // restart the accumulated distance while flinging
        parent.pendingScroll = 0;
      }
      parent.pendingScroll += dy;
      if (parent.flinging) parent.flinging = false;
      boolean atBottom = parent.isAtBottom();
      if (parent.listener != null) {
        parent.listener.onFloatingChanged(atBottom);
        // mirror the scroll on the placeholder view and report its offset
        if (parent.placeholderView != null) {
          // The placeholder follows the list only while a listener is set, so its scrollY stops
          // tracking dy when none is attached.
          parent.placeholderView.scrollBy(0, dy);
          int scrollOffset = parent.placeholderView.getScrollY();
          parent.listener.onScrollOffset(scrollOffset);
        }
      }
      // Once the parent hits bottom during a fling, the part of the fling the parent did not
      // consume moves to the nested child as a new velocity.
      if (atBottom && parent.flingVelocity != 0) {
        double totalFlingDistance = FlingCalculator.getFlingDistance(parent.flingVelocity);
        // The child gets a fling only when the fling reaches further than the parent's
        // pendingScroll.
        if (totalFlingDistance > parent.pendingScroll) {
          double remainingDistance = totalFlingDistance - parent.pendingScroll;
          int remainingVelocity = FlingCalculator.getFlingVelocity(remainingDistance);
          RecyclerView nestedChild = parent.findNestedChild();
          if (nestedChild != null) nestedChild.fling(0, remainingVelocity);
        }
      }
      parent.setLayoutScrollBlocked(atBottom);
    } else {
      parent.setLayoutScrollBlocked(false);
    }
  }

  @Override public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      parent.flingVelocity = 0;
      // After the fling is cleared, the block state is set again, because no further onScrolled may arrive
      // once scrolling is idle.
      if (parent.nestScrollEnabled) parent.setLayoutScrollBlocked(parent.isAtBottom());
    }
  }
}
