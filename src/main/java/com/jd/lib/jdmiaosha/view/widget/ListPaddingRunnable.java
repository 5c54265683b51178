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
        // When the footer is shorter than its full height, it is reset to match-parent width and
        // wrap-content height.
        if (this.listView.footerView != null && this.listView.loadEnabled && this.listView.footerView.getHeight() < this.listView.footerHeight && this.listViewHeight > 1) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            this.listView.footerView.setLayoutParams(layoutParams);
        }

        // Pulled past the full height, the blank below the text grows by the excess. A pull of 200
        // px with a 144 px footer gives 56 px of padding.
        if (this.listView.footerView != null && this.listView.loadEnabled && this.listViewHeight > this.listView.footerHeight) {
            this.listView.blankView.setPadding(0, 0, 0, this.listViewHeight - this.listView.footerHeight);
        }
    }
}
