package com.jd.lib.jdgoddess.view;

import android.view.View;

/**
 * Retry button of GoddessFooterView: shows the loading state and asks the footer's listener to
 * load again.
 */
final class RetryClickListener implements View.OnClickListener {
    final GoddessFooterView footer;

    RetryClickListener(GoddessFooterView footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (footer.retryListener != null) {
            footer.setState(1);
            footer.retryListener.onRetry();
        }
    }
}
