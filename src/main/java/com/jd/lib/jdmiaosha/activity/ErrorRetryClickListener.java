/*
 * Bound by ErrorViewShowTask to the error view's reload button, and reaches the new-product
 * activity through that task's activity field.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

// 错误重试按钮：隐藏错误提示并重新拉取
final class ErrorRetryClickListener implements View.OnClickListener {

    final ErrorViewShowTask task;

    ErrorRetryClickListener(ErrorViewShowTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        // Hidden before reloading so the error view does not stay over the screen while the new
        // request runs.
        task.activity.loadingErrorTipsView.setVisibility(View.GONE);
        task.activity.loadNewProductData();
    }
}
