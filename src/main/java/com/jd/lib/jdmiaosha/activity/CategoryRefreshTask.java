package com.jd.lib.jdmiaosha.activity;

import android.view.View;

/**
 * 二级目录刷新任务
 */
final class CategoryRefreshTask implements Runnable {
    final CategoryDataListener owner;

    CategoryRefreshTask(CategoryDataListener activity) {
        owner = activity;
    }

    public final void run() {
        // With a tracker, hides the footer and progress and shows the retry footer on this
        // listener's category page. Without one there is no page yet, so the error view is shown.
        if (owner.activity.scrollDepthTracker != null) {
            owner.activity.footerInnerView.setVisibility(View.GONE);
            owner.activity.progressBar.setVisibility(View.GONE);

            owner.activity.scrollDepthTracker.refreshTab(owner.categoryId);
        } else {
            owner.activity.showErrorView();
        }
    }
}
