package com.jd.lib.jdmiaosha.view.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Collapses the footer to 1 px at full width, only when load-more is enabled and the list is
 * visible.
 */
final class PintuanHeightResetRunnable implements Runnable {
    final PintuanToRefreshListView listView;

    PintuanHeightResetRunnable(PintuanToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        try {
            AbsListView.LayoutParams params;
            if (this.listView.footerView != null && this.listView.enableLoadMore && this.listView.getVisibility() == View.VISIBLE) {
                params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
                this.listView.footerView.setLayoutParams(params);
            }
        } catch (Exception ignored) {
        }
    }
}
