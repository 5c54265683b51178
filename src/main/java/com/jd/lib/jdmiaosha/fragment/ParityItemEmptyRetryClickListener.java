package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ParityItemEmptyRetryClickListener implements View.OnClickListener {
    final MiaoshaParityItemFragment fragment;
    ParityItemEmptyRetryClickListener(MiaoshaParityItemFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Same as ParityItemErrorRetryClickListener: marks the next load as first, then calls requestParityGoods.
     */
    public final void onClick(View view) {
        this.fragment.isFirst = true;
        this.fragment.requestParityGoods();
    }
}
