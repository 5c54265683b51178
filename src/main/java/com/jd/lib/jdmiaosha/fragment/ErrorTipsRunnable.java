/*
 * Shows the load-error view of MiaoshaGroupNewProductFragment. It first stops the adapter's
 * countdowns and drops the adapter. It then reveals the error tips inside rootView and wires their
 * retry button to GroupNewProductRetryClickListener.
 */
package com.jd.lib.jdmiaosha.fragment;

import android.view.View;
import android.widget.Button;

import com.jd.lib.jdmiaosha.R;

final class ErrorTipsRunnable implements Runnable {
    final MiaoshaGroupNewProductFragment fragment;
    ErrorTipsRunnable(MiaoshaGroupNewProductFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.cancelCountdowns();
            this.fragment.adapter = null;
        }

        View errorView = this.fragment.rootView.findViewById(R.id.id_miaosha_group_newproduct_loading_error_tips);
        Button retryButton = (Button)errorView.findViewById(R.id.loading_error_but);
        errorView.setVisibility(View.VISIBLE);
        // A new listener is set on every run and replaces the one set before.
        retryButton.setOnClickListener(new GroupNewProductRetryClickListener(this, errorView));
    }
}
