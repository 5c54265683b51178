package com.jd.lib.jdgoddess.activity;

import android.graphics.Color;

/**
 * Applies a collect answer on the main thread: a success flips favoriteState; the star then shows
 * the state and further taps are taken again.
 */
final class CollectResultRunnable implements Runnable {
    final SingleGoodDetailActivity activity;
    final boolean success;

    CollectResultRunnable(SingleGoodDetailActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            activity.favoriteState = activity.favoriteState == 1 ? 0 : 1;
        }
        activity.collectInProgress = false;
        showCollectState(activity);
    }

    /** The star icon and text are selected (and the icon opaque) while the content is collected. */
    static void showCollectState(SingleGoodDetailActivity activity) {
        boolean collected = activity.favoriteState == 1;
        activity.starLayout.setSelected(collected);
        activity.starIcon.setSelected(collected);
        activity.starIcon.setAlpha(collected ? 1f : 0.4f);
        activity.starText.setSelected(collected);
        activity.starText.setTextColor(collected ? Color.parseColor("#FF5C8D") : Color.parseColor("#333333"));
    }
}
