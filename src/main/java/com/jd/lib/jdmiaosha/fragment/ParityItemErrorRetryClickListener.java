package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ParityItemErrorRetryClickListener implements View.OnClickListener {
    final MiaoshaParityItemFragment fragment;
    ParityItemErrorRetryClickListener(MiaoshaParityItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * isFirst is set before requestParityGoods. While it is true, ParityPageLoadTask skips its retryCount
     * footer logic.
     */
    public final void onClick(View view) {
        this.fragment.isFirst = true;
        this.fragment.requestParityGoods();
    }
}
