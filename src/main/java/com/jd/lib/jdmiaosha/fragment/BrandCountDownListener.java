/*
 * Countdown listener for BrandTabItemFragment that makes the fragment's dialog visible when the
 * timer finishes.
 */
package com.jd.lib.jdmiaosha.fragment;

import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class BrandCountDownListener implements JDMiaoShaUtil.CountDownListener {
    final BrandTabItemFragment fragment;

    BrandCountDownListener(BrandTabItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean finish(MyCountdownTimer timer, long remaining, int flag) {
        this.fragment.setDialogVisible(true);
        return false;
    }

    /**
     * Per-tick updates are ignored; only completion acts.
     */
    @Override
    public void changed(MyCountdownTimer timer, long total, long[] parts, int flag) {
    }
}
