/*
 * Adjusts the list's footer toward a target height when load-more is enabled. A footer collapsed
 * below footerHeight is restored to wrap its content, and when the target exceeds footerHeight,
 * the blank view gets the difference as bottom padding.
 */
package com.jd.lib.jdmiaosha.view.widget;

import android.widget.AbsListView;

final class PintuanPaddingRunnable implements Runnable {
    final int targetHeight;
    final PintuanToRefreshListView listView;

    PintuanPaddingRunnable(PintuanToRefreshListView listView, int targetHeight) {
        this.listView = listView;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void run() {
        try {
            AbsListView.LayoutParams params;
            // Expands only a footer shorter than footerHeight, and only for targets above 1 px,
            // the collapsed footer size.
            if (this.listView.footerView != null && this.listView.enableLoadMore && this.listView.footerView.getHeight() < this.listView.footerHeight && this.targetHeight > 1) {
                params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                this.listView.footerView.setLayoutParams(params);

            }

            if (this.listView.footerView != null && this.listView.enableLoadMore && this.targetHeight > this.listView.footerHeight) {
                // Example: target 300 and footerHeight 120 give 180 px of bottom padding.
                this.listView.footerBlankView.setPadding(0, 0, 0, this.targetHeight - this.listView.footerHeight);
            }
        } catch (Exception exception) {
        }
    }
}
