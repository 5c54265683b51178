/*
 * Calls the item view's updateBuyButton with 0 when run, so it can be posted.
 */
package com.jd.lib.jdmiaosha.view.widget;

final class ResetFooterRunnable implements Runnable {
    final MiaoShaNewProductPageItemView itemView;

    ResetFooterRunnable(MiaoShaNewProductPageItemView view) {
        this.itemView = view;
    }

    public void run() {
        this.itemView.updateBuyButton(0);
    }
}
