/*
 * Views implementing this rebuild or resize themselves when refresh is called.
 */
package com.jd.lib.jdmiaosha.view.listener;

public interface RefreshListener {
    void refresh();
}
