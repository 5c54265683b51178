/*
 * Runnable that hides the activity's refresh list, shows the supplied layout, gives the content
 * view a white background and puts the page title in the title text. Each view is null-checked, so
 * a missing view is skipped instead of throwing.
 */
package com.jd.lib.jdmiaosha.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

final class BannerLayoutRunnable implements Runnable {
    final MiaoShaBannerInnerActivity activity;
    final LinearLayout layout;

    BannerLayoutRunnable(MiaoShaBannerInnerActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void run() {
        if (activity.refreshListView != null) {
            activity.refreshListView.setVisibility(View.GONE);
        }
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        if (activity.contentView != null) {
            activity.contentView.setBackgroundColor(Color.WHITE);
        }
        if (activity.titleText != null) {
            activity.titleText.setText(activity.pageTitle);
        }
    }
}
