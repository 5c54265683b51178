package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ParityRetryClickListener22 implements View.OnClickListener {
    final MiaoshaParityItemFragment fragment;
    ParityRetryClickListener22(MiaoshaParityItemFragment f) {
        this.fragment = f;
    }
    /**
     * Same as ParityRetryClickListener2: marks the next load as first, then calls requestParityGoods.
     */
    public final void onClick(View view) {
        this.fragment.isFirst = true;
        this.fragment.requestParityGoods();
    }
}
