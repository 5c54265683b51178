/*
 * Runnable that closes a given popup when run, used by MiaoShaHelper.showToastWindow to end its
 * toast.
 */
package com.jd.lib.jdmiaosha.common;

import android.widget.PopupWindow;

final class ToastDismissTask implements Runnable {

    final PopupWindow window;

    ToastDismissTask(PopupWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        try {
            // Skips a window that is already closed, and prints an error instead of throwing it.
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
