/*
 * Closes the activity's popupWindow only if it exists and is showing; any exception thrown while
 * dismissing is printed and swallowed.
 */
package com.jd.lib.jdmiaosha.activity;

final class DismissDialogRunnable implements Runnable {
    final MiaoShaWithCommonTitleActivity activity;

    DismissDialogRunnable(MiaoShaWithCommonTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if(this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
                this.activity.popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
