package com.jd.lib.jdmiaosha.activity;

import android.view.View;

/**
 * Click handler that calls access$400 on the activity.
 */
final class TitleClickListener implements View.OnClickListener {
    final MiaoShaWithCommonTitleActivity activity;

    TitleClickListener(MiaoShaWithCommonTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MiaoShaWithCommonTitleActivity.access$400(this.activity);
    }
}
