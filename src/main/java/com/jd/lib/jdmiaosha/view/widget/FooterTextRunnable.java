/*
 * Sets the list footer's label from the state it was built with: -2 shows the ready text, -1 shows
 * the not-ready text, and any other value leaves the label unchanged.
 */
package com.jd.lib.jdmiaosha.view.widget;

import com.jd.lib.jdmiaosha.R;

final class FooterTextRunnable implements Runnable {
    final BrandPullToRefreshListView listView;
    final int state;

    FooterTextRunnable(BrandPullToRefreshListView listView, int state) {
        this.listView = listView;
        this.state = state;
    }

    @Override
    public final void run() {
        if (-2 == this.state) {
            this.listView.footerText.setText(this.listView.getResources().getString(R.string.miaosha_category_footer_ready));
            return;
        }
        if (-1 == this.state) {
            this.listView.footerText.setText(this.listView.getResources().getString(R.string.miaosha_category_footer_not_ready));
            return;
        }
        return;
    }
}
