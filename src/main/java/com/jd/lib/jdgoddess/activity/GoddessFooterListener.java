/*
 * Retries the channel page from the footer by calling refresh on the activity's presenter, which
 * sends the channel request again with the channel given to init.
 */
package com.jd.lib.jdgoddess.activity;

import com.jd.lib.jdgoddess.presenter.style.GoddessStylePresenter;
import com.jd.lib.jdgoddess.view.GoddessFooterView;

/**
 * Retry button of the empty/error footer: loads the page again.
 */
final class GoddessFooterListener implements GoddessFooterView.RetryListener {
    final GoddessStyleActivity activity;

    GoddessFooterListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        ((GoddessStylePresenter) activity.getPresenter()).refresh();
    }
}
