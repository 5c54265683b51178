/*
 * Watches a view's layout changes and passes its new height to PinPaiNestLayout.onFling, which
 * resizes the pager, but only for a positive height that differs from the last one applied.
 */
package com.jd.lib.jdmiaosha.view.nest;

import android.view.View;

final class LayoutChangeListener
        implements View.OnLayoutChangeListener
{
    final PinPaiNestLayout layout;

    LayoutChangeListener(PinPaiNestLayout pinnestlayout)
    {
        layout = pinnestlayout;
    }

    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, 
            int oldBottom)
    {
        try
        {
            int height = view.getHeight();
            // Skipping zero and repeated heights means the pager's layout params are not reset,
            // and no layout is requested, on every layout pass.
            if(height > 0 && height != layout.measuredHeight) {
                layout.onFling(height);
            }
        }
        catch(Exception exception) { }
    }
}
