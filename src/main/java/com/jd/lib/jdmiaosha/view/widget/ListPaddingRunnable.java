package com.jd.lib.jdmiaosha.view.widget;

import android.widget.AbsListView;

final class ListPaddingRunnable implements Runnable {
    final BrandPullToRefreshListView listView;
    final int listViewHeight;

    ListPaddingRunnable(BrandPullToRefreshListView listView, int listViewHeight) {
        this.listView = listView;
        this.listViewHeight = listViewHeight;
    }

    @Override
    public final void run() {
        // When the footer is shorter than contentHeight, it is reset to match-parent width and
        // wrap-content height.
        if (this.listView.footerView != null && this.listView.fillFooter && this.listView.footerView.getHeight() < this.listView.contentHeight && this.listViewHeight > 1) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
            this.listView.footerView.setLayoutParams(layoutParams);
        }

        // Pads the footer bottom so content and footer fill the list. A height of 1200 with
        // content 900 gives 300 px of padding.
        if (this.listView.footerView != null && this.listView.fillFooter && this.listViewHeight > this.listView.contentHeight) {
            this.listView.footerContent.setPadding(0, 0, 0, this.listViewHeight - this.listView.contentHeight);
        }
    }
}
