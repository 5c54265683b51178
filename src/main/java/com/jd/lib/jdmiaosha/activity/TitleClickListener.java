/*
 * Click handler for the common title activity that delegates to openMyConcernActivity; it holds
 * only the activity reference and ignores the clicked view.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

/**
 * Click handler that opens the my-concern screen.
 */
final class TitleClickListener implements View.OnClickListener {
    final MiaoShaWithCommonTitleActivity activity;

    TitleClickListener(MiaoShaWithCommonTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.openMyConcernActivity();
    }
}
