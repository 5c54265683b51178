/*
 * Implemented by a layout manager that can be told to stop or resume scrolling.
 */
package com.jd.lib.jdmiaosha.view.nest;

public interface ScrollBlockable {
    void setScrollBlocked(boolean blocked);
}
