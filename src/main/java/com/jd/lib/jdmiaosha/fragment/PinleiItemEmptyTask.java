/*
 * Runnable for a category item fragment when no content loaded. If a list adapter already exists,
 * it only ends the pull-to-refresh. Otherwise it stops the countdown, ends and hides the list,
 * turns the root view white and shows the loading tips.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.graphics.Color;
import android.view.View;

final class PinleiItemEmptyTask implements Runnable {
    final MiaoShaPinleiItemFragment fragment;
    PinleiItemEmptyTask(MiaoShaPinleiItemFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        if (fragment.adapter != null) {
            if (fragment.listView != null) {
                fragment.listView.onRefreshComplete();
            }
            return;
        }
        fragment.countdownEnabled = false;
        if (fragment.countdownTimer != null) {
            fragment.countdownTimer.countdownCancel();
        }
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
            fragment.listView.setVisibility(View.GONE);
        }
        fragment.rootView.setBackgroundColor(Color.WHITE);
        fragment.loadingTips.setVisibility(View.VISIBLE);
    }
}
