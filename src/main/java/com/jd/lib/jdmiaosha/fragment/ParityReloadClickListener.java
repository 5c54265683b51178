package com.jd.lib.jdmiaosha.fragment;

import android.view.View;

final class ParityReloadClickListener implements View.OnClickListener {
    final MiaoshaParityItemFragment fragment;
    ParityReloadClickListener(MiaoshaParityItemFragment f) {
        this.fragment = f;
    }

    /**
     * Calls access$200, then access$1000. Unlike the retry listeners, it leaves isFirst unchanged.
     */
    public final void onClick(View view) {
        MiaoshaParityItemFragment.access$200(this.fragment);
        MiaoshaParityItemFragment.access$1000(this.fragment);
    }
}
