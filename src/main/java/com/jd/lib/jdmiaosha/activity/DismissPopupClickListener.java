/*
 * Closes the category popup when its content view is clicked. CategoryRenderRunnable attaches this
 * listener, and an exception from dismiss is printed and swallowed.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {

    final CategoryRenderRunnable owner;

    DismissPopupClickListener(CategoryRenderRunnable runnable) {
        this.owner = runnable;
    }

    public final void onClick(View view) {
        try {
            this.owner.activity.categoryPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
