/*
 * Touch listener that reports each event as handled, so the view it is attached to never passes a
 * touch on to its own default handling.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.MotionEvent;
import android.view.View;

final class GroupNewProductTouchListener implements View.OnTouchListener {
    final MiaoshaGroupNewProductFragment fragment;
    GroupNewProductTouchListener(MiaoshaGroupNewProductFragment fragment) {
        this.fragment = fragment;
    }
    // Consumes every touch event
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
