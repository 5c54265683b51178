package com.jd.lib.jdmiaosha.fragment;

import com.jd.lib.jdmiaosha.view.layout.LayoutUtils;

final class ParityRefreshTask implements Runnable {
    final MiaoshaParityItemFragment fragment;
    ParityRefreshTask( MiaoshaParityItemFragment f) {
        this.fragment = f;
    }

    public final void run() {
        // Acts only when both the hot-goods view and its data exist. It releases them and clears
        // the header before showing the hot goods again.
        if (this.fragment.hotGoodsView != null && this.fragment.hotGoods != null) {
            this.fragment.releaseHotGoods();
            LayoutUtils.clearViews(this.fragment.headerContainer);
            this.fragment.showHotGoods();
        }
    }
}
