/*
 * Click listener for the title back button of MiaoShaMyConcernInnerActivity; it passes the click
 * to that activity's onTitleBack.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

final class ConcernBackListener implements View.OnClickListener {
    final MiaoShaMyConcernInnerActivity activity;

    ConcernBackListener(MiaoShaMyConcernInnerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.onTitleBack();
    }
}
