/*
 * Dismisses the title view's concernTipPopup when it exists and is showing, and prints any
 * exception instead of letting it escape run.
 */
package com.jd.lib.jdmiaosha.view.widget;

final class DismissPopupRunnable implements Runnable {
    final MiaoshaTitleView titleView;

    DismissPopupRunnable(MiaoshaTitleView view) {
        this.titleView = view;
    }

    @Override
    public final void run() {
        try {
            if (titleView.concernTipPopup != null && titleView.concernTipPopup.isShowing()) {
                titleView.concernTipPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
