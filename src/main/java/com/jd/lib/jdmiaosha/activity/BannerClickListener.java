/*
 * Click handler that passes its activity and a fixed tag string to the activity's static
 * openMiaoShaHome helper.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
    final MiaoShaBannerInnerActivity activity;

    BannerClickListener(MiaoShaBannerInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MiaoShaBannerInnerActivity.openMiaoShaHome(activity, "miaosha_inner_banner");
    }
}
