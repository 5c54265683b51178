package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ErrorTipsRunnable parent;
    final View tipsView;

    RetryClickListener(ErrorTipsRunnable parent, View tipsView) {
        this.parent = parent;
        this.tipsView = tipsView;
    }

    @Override
    public final void onClick(View v) {
        // Hides the tips and restarts from page 1 with the current keyword and
        // sort.
        this.tipsView.setVisibility(View.GONE);
        this.parent.activity.requestSearch(this.parent.activity.keyWord, 1, this.parent.activity.sortType);
        this.parent.activity.resetCurrentPage();
    }
}
