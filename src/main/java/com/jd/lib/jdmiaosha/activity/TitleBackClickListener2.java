package com.jd.lib.jdmiaosha.activity;

import android.view.View;

// 标题返回点击：调用 onTitleBack
final class TitleBackClickListener2 implements View.OnClickListener {

    final MiaoShaNewProductActivity activity;

    TitleBackClickListener2(MiaoShaNewProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTitleBack();
    }
}
