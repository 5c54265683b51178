/*
 * Retry button handler created by ErrorTipsRunnable; it hides the error view it was given, then
 * asks the owning fragment to requestData again.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class GroupNewProductRetryClickListener implements View.OnClickListener {
    final ErrorTipsRunnable parent;
    final View errorView;
    GroupNewProductRetryClickListener(ErrorTipsRunnable parent, View errorView) {
        this.parent = parent;
        this.errorView = errorView;
    }

    public final void onClick(View view) {
        this.errorView.setVisibility(View.GONE);
        this.parent.fragment.requestData();
    }
}
