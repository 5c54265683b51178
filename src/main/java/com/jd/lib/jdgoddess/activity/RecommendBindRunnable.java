package com.jd.lib.jdgoddess.activity;

/**
 * Shows the similar recommendations under the header; the "similar recommendation" title only
 * when there are some.
 */
final class RecommendBindRunnable implements Runnable {
    final SingleGoodDetailActivity activity;

    RecommendBindRunnable(SingleGoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.itemCount = activity.recommendGoods == null ? 0 : activity.recommendGoods.size();
        activity.adapter.setRecommendGoods(activity.recommendGoods);
        if (activity.itemCount > 0) {
            activity.headerView.showRecommendHeader();
        } else {
            activity.headerView.hideRecommendHeader();
        }
    }
}
