/*
 * Turns the new-product activity's error view into a retry point when run. Each run attaches a
 * fresh ErrorRetryClickListener to the reload button, which replaces any listener set before.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;
import android.widget.Button;

import com.jd.lib.jdmiaosha.R;

// 展示错误提示页：绑定重试按钮、结束下拉刷新
final class ErrorViewShowTask implements Runnable {

    final MiaoShaNewProductActivity activity;

    ErrorViewShowTask(MiaoShaNewProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Button reloadBtn = (Button) activity.loadingErrorTipsView.findViewById(R.id.loading_error_but);
        reloadBtn.setOnClickListener(new ErrorRetryClickListener(this));
        // Ends any pull-to-refresh still running, so the indicator does not stay on screen behind
        // the error view.
        activity.refreshLayout.onRefreshComplete();
        activity.loadingErrorTipsView.setVisibility(View.VISIBLE);
    }
}
