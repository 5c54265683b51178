// Stand-in for the host's JDFixedPopupWindow: a PopupWindow whose MATCH_PARENT height, when shown as a drop-down,
// fills the screen below the anchor instead of covering the anchor (as newer systems do).
package com.weltetia.common.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class JDFixedPopupWindow extends PopupWindow {
    private final boolean fillBelowAnchor;

    public JDFixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        fillBelowAnchor = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (fillBelowAnchor) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            int below = screenHeight - visible.bottom - yoff;
            setHeight(below > 0 ? below : ViewGroup.LayoutParams.MATCH_PARENT);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
