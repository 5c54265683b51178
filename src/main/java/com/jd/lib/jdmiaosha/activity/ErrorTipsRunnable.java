/*
 * Shows a search failure. When pageLoader exists and a page beyond the first is current, it sets
 * the list footer to state 2. Otherwise it reveals the loading_error_tips view and wires its
 * button to a RetryClickListener that restarts the search.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;
import android.widget.Button;

import com.jd.lib.jdmiaosha.R;

final class ErrorTipsRunnable implements Runnable {
    final MiaoShaSearchResultActivity activity;

    ErrorTipsRunnable(MiaoShaSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(this.activity.pageLoader != null && this.activity.currentPage > 1) {
            this.activity.showFooter(2);
        } else {
            View errorView = this.activity.findViewById(R.id.loading_error_tips);
            Button errorBtn = (Button)errorView.findViewById(R.id.loading_error_but);
            errorView.setVisibility(View.VISIBLE);
            errorBtn.setOnClickListener(new RetryClickListener(this, errorView));
        }

    }
}
