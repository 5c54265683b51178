package com.jd.lib.jdgoddess.activity;

import android.view.View;

import com.jd.lib.jdmiaosha.R;

/**
 * Shows the full-page error tips of the detail; their retry button hides them and requests the
 * detail again.
 */
final class ErrorTipsRunnable implements Runnable, View.OnClickListener {
    final SingleGoodDetailActivity activity;
    final View errorView;

    ErrorTipsRunnable(SingleGoodDetailActivity activity, View errorView) {
        this.activity = activity;
        this.errorView = errorView;
    }

    @Override
    public void run() {
        if (errorView == null) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
        View retryButton = errorView.findViewById(R.id.loading_error_but);
        if (retryButton != null) {
            retryButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        errorView.setVisibility(View.GONE);
        activity.requestDetail();
    }
}
