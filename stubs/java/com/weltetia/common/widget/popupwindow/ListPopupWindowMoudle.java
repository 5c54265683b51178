// Stand-in for the host's ListPopupWindowMoudle: one row of a JDPopupWindow menu.
package com.weltetia.common.widget.popupwindow;

import android.graphics.drawable.Drawable;

public class ListPopupWindowMoudle {
    public Drawable drawable;
    public String text;
    /** When true, the row carries a red dot. */
    public boolean showDot;
    /** Caller's id of the row. */
    public int id;

    public ListPopupWindowMoudle(Drawable drawable, String text, boolean showDot, int id) {
        this.drawable = drawable;
        this.text = text;
        this.showDot = showDot;
        this.id = id;
    }
}
