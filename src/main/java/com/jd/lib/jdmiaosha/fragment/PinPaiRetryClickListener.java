/*
 * Retry handler set by PinPaiLoadErrorTask; it hides the error view it was given, then calls
 * requestBrandDetail on the task's fragment.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class PinPaiRetryClickListener implements View.OnClickListener {
    final PinPaiLoadErrorTask task;
    final View errorView;

    PinPaiRetryClickListener(PinPaiLoadErrorTask t, View errorView) {
        this.task = t;
        this.errorView = errorView;
    }
    public final void onClick(View view) {
        this.errorView.setVisibility(View.GONE);
        this.task.fragment.requestBrandDetail();
    }
}
