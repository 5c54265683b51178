/*
 * Runnable that ends the pull-to-refresh, hides the list and shows the error layout on a white
 * background.
 */
package com.jd.lib.jdmiaosha.activity;

import android.graphics.Color;
import android.view.View;

final class BannerLoadErrorRunnable implements Runnable {
    final MiaoShaBannerInnerActivity activity;

    BannerLoadErrorRunnable(MiaoShaBannerInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only the content view is null-checked, so the list and the error layout must already be
        // set when this runs.
        activity.refreshListView.onRefreshComplete();
        activity.refreshListView.setVisibility(View.GONE);
        activity.loadingErrorLayout.setVisibility(View.VISIBLE);
        if (activity.contentView != null) {
            activity.contentView.setBackgroundColor(Color.WHITE);
        }
    }
}
