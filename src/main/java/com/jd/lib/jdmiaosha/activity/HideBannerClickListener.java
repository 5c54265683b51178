package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class HideBannerClickListener implements View.OnClickListener {
    final MiaoShaBannerInnerActivity activity;

    HideBannerClickListener(MiaoShaBannerInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Retry: the error layout is hidden before loadBrandData() requests the data again.
        activity.loadingErrorLayout.setVisibility(View.GONE);
        activity.loadBrandData();
    }
}
