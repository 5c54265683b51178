package com.jd.lib.jdmiaosha.view.nest;

/**
 * Callback for scroll events of ParentRecyclerView
 */
public interface ScrollCallback {
  /**
   * Called on each scroll with whether the parent list is at its bottom
   *
   * @param floating true when the parent list is at its bottom
   */
  void onFloatingChanged(boolean floating);

  /**
   * Reports the current scroll offset of the placeholder view in pixels
   *
   * @param scrollOffset current number of scroll pixels
   */
  void onScrollOffset(int scrollOffset);
}
