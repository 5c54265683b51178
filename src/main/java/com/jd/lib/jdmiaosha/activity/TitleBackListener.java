/*
 * Click handler that forwards every click to the activity's onTitleBack method.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class TitleBackListener implements View.OnClickListener {
    final MiaoShaBannerInnerActivity activity;

    TitleBackListener(MiaoShaBannerInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTitleBack();
    }
}
