package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ParityReloadClickListener implements View.OnClickListener {
    final MiaoshaParityItemFragment fragment;
    ParityReloadClickListener(MiaoshaParityItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Requests the goods again, then hides the reload dialog. Unlike the retry listeners, it leaves isFirst unchanged.
     */
    public final void onClick(View view) {
        this.fragment.requestParityGoods();
        this.fragment.setDialogVisible(false);
    }
}
