/*
 * Calls closeCategoryPopup on the activity, reached through the arrow listener, whenever the
 * category popup window is dismissed.
 */
package com.jd.lib.jdmiaosha.activity;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

    final CategoryArrowClickListener owner;

    PopupDismissListener(CategoryArrowClickListener listener) {
        this.owner = listener;
    }

    public final void onDismiss() {
        this.owner.activity.closeCategoryPopup();
    }
}
