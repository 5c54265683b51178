/*
 * Holds the activity passed at construction and forwards each tap to it unchanged.
 */
package com.jd.lib.jdmiaosha.activity;

import android.view.View;

// 标题返回点击：调用 onTitleBack
final class NewProductBackClickListener implements View.OnClickListener {

    final MiaoShaNewProductActivity activity;

    NewProductBackClickListener(MiaoShaNewProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTitleBack();
    }
}
