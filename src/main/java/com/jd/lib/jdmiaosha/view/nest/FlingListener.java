/*
 * Callback that takes a vertical fling velocity; ParentFlingListener starts a fling with it.
 */
package com.jd.lib.jdmiaosha.view.nest;

/**
 * Fling滑动事件监听器
 */
public interface FlingListener {
    void onFling(int velocityY);
}
