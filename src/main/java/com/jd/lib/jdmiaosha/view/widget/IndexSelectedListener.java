/*
 * Callback that receives the index of a selected item.
 */
package com.jd.lib.jdmiaosha.view.widget;

public interface IndexSelectedListener {
    void onIndexSelected(int index);
}
